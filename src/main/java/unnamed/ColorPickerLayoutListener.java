/*
 * One-shot layout callback that applies the picker's starting color once its views are laid out.
 * It derives the color, paints the preview, finds the matching swatch in the palette adapter and
 * scrolls to it. It then hands the color to ShapeCallbacks.applyColor with the picker's own
 * selection listener detached. Finally it clears isFirstLayout and unregisters itself, so this
 * work runs at most once.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ColorPickerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ShapeCallbacks picker;

    public ColorPickerLayoutListener(ShapeCallbacks shapeCallbacks) {
        this.picker = shapeCallbacks;
    }

    @Override
    public final void onGlobalLayout() {
        ShapeCallbacks owner = this.picker;
        if (owner.isFirstLayout) {
            int defaultColor = ShapeCallbacks.defaultColor;
            if (LayoutUtils.isContextAlive(owner.context) && owner.colorPickerView != null) {
                int color = owner.selectedColor;
                // 9999 means no color chosen yet: fall back to the first color of the list
                if (color == 9999) {
                    ArrayList<String> colorList = owner.colorList;
                    if (colorList != null && colorList.size() > 0 && owner.colorAdapter != null) {
                        color = Color.parseColor(owner.colorList.get(0));
                    }
                } else if (owner.forceOpaque) {
                    // Drops the alpha channel; for example 0x80FF0000 becomes 0xFFFF0000.
                    color = Color.argb(255, Color.red(color), Color.green(color), Color.blue(color));
                }
                View previewView = owner.colorPreviewView;
                if (previewView != null) {
                    previewView.setBackgroundColor(color);
                }
                boolean matched;
                if (owner.colorAdapter != null) {
                    // The lookup is case-insensitive only because the normalized hex is uppercased
                    // before indexOf.
                    String hex = LayoutUtils.truncateToSixChars(Integer.toHexString(color));
                    SolidColorPaletteAdapter adapter = owner.colorAdapter;
                    int position = adapter.colors.indexOf(LayoutUtils.normalizeRgbColor(hex).toUpperCase());
                    // When no swatch matches, indexOf gives -1 and that is stored as the adapter's
                    // selection.
                    adapter.selectedPosition = position;
                    if (position >= 0) {
                        owner.selectedColorHex = Integer.toHexString(color);
                        owner.selectedPosition = position;
                        RecyclerView colorRecyclerView = owner.colorRecyclerView;
                        if (colorRecyclerView != null) {
                            colorRecyclerView.smoothScrollToPosition(position);
                        }
                        owner.colorAdapter.notifyDataSetChanged();
                        matched = true;
                    } else {
                        matched = false;
                    }
                } else {
                    matched = false;
                }
                // Detached so that applying the starting color is not reported back to the owner
                // as a user pick; it is reattached right after.
                owner.colorPickerView.setOnColorSelectedListener(null);
                Integer.toHexString(color);
                // matched tells applyColor whether the color was found among the palette swatches.
                owner.applyColor(color, true, matched);
                owner.colorPickerView.setOnColorSelectedListener(owner);
            }
            ShapeCallbacks current = this.picker;
            // Cleared even when the context is gone, so a later layout pass never repeats this
            // work.
            current.isFirstLayout = false;
            current.colorPickerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
