/*
 * Passes a tap on an animation card to the adapter's item callback, together with the item
 * captured at bind time.
 */
package com.veldavex.generator.ui.adapter.tempate_search;

import android.view.View;

import unnamed.JsonListItem;

public final class AnimatedItemClickListener implements View.OnClickListener {
    public final TemplateSearchAdapter adapter;
    public final TemplateSearchAdapter.AnimViewHolder holder;
    public final JsonListItem item;

    public AnimatedItemClickListener(JsonListItem item, TemplateSearchAdapter.AnimViewHolder holder, TemplateSearchAdapter adapter) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // With no callback registered the tap does nothing; the position is read at tap time, not
        // at bind time.
        if (this.adapter.itemClickCallback != null) {
            this.adapter.itemClickCallback.onItemClick(holder.getBindingAdapterPosition(), this.item);
        }

    }
}
