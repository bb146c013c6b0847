/*
 * Forwards a tap on an animation card to the adapter's item listener, reporting the section first
 * and then the card.
 */
package com.veldavex.generator.ui.adapter.home_feature;

import android.view.View;

import unnamed.JsonListItem;

public final class AnimCardItemClickListener implements View.OnClickListener {
    public final HomeCardAdapter adapter;
    public final HomeCardAdapter.AnimCardViewHolder holder;
    public final JsonListItem item;

    public AnimCardItemClickListener(JsonListItem item, HomeCardAdapter.AnimCardViewHolder holder, HomeCardAdapter adapter) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Ignores the tap when no listener is set or the holder has no adapter position (-1), as
        // during a pending data change. The position is read at click time, so it follows moves
        // made after binding.
        if (this.adapter.itemClickListener != null && this.holder.getBindingAdapterPosition() != -1) {
            this.adapter.itemClickListener.onItemClick(this.adapter.sectionId, this.adapter.sectionTitle);
            this.adapter.itemClickListener.onItemClick(this.holder.getBindingAdapterPosition(), this.item);
        }

    }
}
