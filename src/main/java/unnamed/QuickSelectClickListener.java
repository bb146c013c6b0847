package unnamed;

import android.view.View;

/**
 * A tap on a quick-select row (its picture, title or the row) selects the row's layer in the
 * editor and highlights the row.
 */
public final class QuickSelectClickListener implements View.OnClickListener {
    public final View view;
    public final QuickSelectAdapter.QuickSelectViewHolder holder;
    public final QuickSelectAdapter adapter;

    public QuickSelectClickListener(View view, QuickSelectAdapter.QuickSelectViewHolder holder, QuickSelectAdapter adapter) {
        this.view = view;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View clicked) {
        // -1 means the holder is not bound to a position, so the tap is ignored.
        if (adapter.listener != null && holder.getBindingAdapterPosition() != -1 && view != null) {
            AppConstants.selectedLayerPosition = holder.getBindingAdapterPosition();
            ((EditorQuickSelectListener) adapter.listener).onStickerSelected(view);
        }
    }
}
