/*
 * A ConstraintLayout helper that can push its own visibility and elevation onto the views it
 * references. init records which of the two attributes the XML sets. onAttachedToWindow then
 * copies the helper's visibility to each referenced view and adds its elevation to each one's
 * translationZ. Later setVisibility and setElevation calls run applyLayoutFeatures on a
 * ConstraintLayout parent.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.core.widgets.VirtualLayout;

public abstract class VisibilityElevationHelper extends ConstraintHelper {
    /**
     * Both flags are set only when the XML declares android:elevation or android:visibility;
     * without them nothing is copied on attach.
     */
    public boolean propagatesElevation;
    public boolean propagatesVisibility;

    public VisibilityElevationHelper(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void onPreLayout(VirtualLayout widget, int width, int height) {
    }

    /**
     * Applying a constraint set goes through the same applyLayoutFeatures as setVisibility and
     * setElevation.
     */
    @Override
    public final void applyLayoutFeaturesInConstraintSet(ConstraintLayout constraintLayout) {
        applyLayoutFeatures(constraintLayout);
    }

    @Override
    public void init(AttributeSet attributeSet) {
        super.init(attributeSet);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, androidx.constraintlayout.widget.R.styleable.ConstraintLayout_Layout);
            int indexCount = obtainStyledAttributes.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int index = obtainStyledAttributes.getIndex(i);
                if (index == androidx.constraintlayout.widget.R.styleable.ConstraintLayout_Layout_android_visibility) {
                    this.propagatesVisibility = true;
                } else if (index == androidx.constraintlayout.widget.R.styleable.ConstraintLayout_Layout_android_elevation) {
                    this.propagatesElevation = true;
                }
            }
            // The TypedArray is recycled once the flags are read.
            obtainStyledAttributes.recycle();
        }
    }

    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.propagatesVisibility || this.propagatesElevation) {
            ViewParent parent = getParent();
            // Copying happens only under a ConstraintLayout parent, which resolves the referenced
            // ids to views.
            if (parent instanceof ConstraintLayout) {
                ConstraintLayout constraintLayout = (ConstraintLayout) parent;
                int visibility = getVisibility();
                float elevation = getElevation();
                // mCount and mIds are the helper's referenced ids; ids with no matching view are
                // skipped.
                for (int i = 0; i < this.mCount; i++) {
                    View viewById = constraintLayout.getViewById(this.mIds[i]);
                    if (viewById != null) {
                        if (this.propagatesVisibility) {
                            viewById.setVisibility(visibility);
                        }
                        // Elevation is added to the view's current translationZ: a view at 2 with
                        // helper elevation 4 ends at 6. Zero or negative elevation adds nothing.
                        if (this.propagatesElevation && elevation > 0.0f) {
                            viewById.setTranslationZ(viewById.getTranslationZ() + elevation);
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the new elevation, then has a ConstraintLayout parent apply the helper's layout
     * features again.
     */
    public void setElevation(float f) {
        super.setElevation(f);
        ViewParent parent = getParent();
        if (parent != null && (parent instanceof ConstraintLayout)) {
            applyLayoutFeatures((ConstraintLayout) parent);
        }
    }

    /**
     * Stores the new visibility, then has a ConstraintLayout parent apply the helper's layout
     * features again.
     */
    public void setVisibility(int i) {
        super.setVisibility(i);
        ViewParent parent = getParent();
        if (parent != null && (parent instanceof ConstraintLayout)) {
            applyLayoutFeatures((ConstraintLayout) parent);
        }
    }
}
