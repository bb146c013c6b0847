/*
 * Draws a vertical divider to the right of each visible RecyclerView child, on top of the
 * children.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DrawableDividerDecoration extends RecyclerView.ItemDecoration {
    public Drawable divider;

    /**
     * Left edge = child right + right margin, width = the drawable's intrinsic height, spanning
     * parent top padding to child bottom. Example: right 200, margin 8, height 4 gives 208..212.
     */
    @Override
    public final void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int top = parent.getPaddingTop();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int right = ((RecyclerView.LayoutParams) child.getLayoutParams()).rightMargin + child.getRight();
            int end = this.divider.getIntrinsicHeight() + right;
            int bottom = child.getBottom();
            this.divider.setBounds(right, top, end, bottom);
            this.divider.draw(c);
        }
    }

    public DrawableDividerDecoration(Drawable divider2) {
        new Rect();
        this.divider = divider2;
    }

}
