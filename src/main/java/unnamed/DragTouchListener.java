package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touching a row's drag handle starts dragging the row, as a long press on the row does.
 */
public final class DragTouchListener implements View.OnTouchListener {
    public final LayerListAdapter.LayerViewHolder holder;

    public DragTouchListener(LayerListAdapter.LayerViewHolder holder) {
        this.holder = holder;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            holder.itemView.performLongClick();
        }
        return false;
    }
}
