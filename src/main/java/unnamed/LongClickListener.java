package unnamed;

import android.view.View;

/** A long press on a quick-select row's picture or title goes to the row, unconsumed. */
public final class LongClickListener implements View.OnLongClickListener {
    public final QuickSelectAdapter.QuickSelectViewHolder holder;

    public LongClickListener(QuickSelectAdapter.QuickSelectViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        holder.itemView.performLongClick();
        return false;
    }
}
