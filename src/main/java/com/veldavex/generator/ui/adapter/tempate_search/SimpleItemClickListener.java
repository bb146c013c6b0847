/*
 * Passes a tap on a GIF card to the adapter's item callback, together with the item captured when
 * the card was bound.
 */
package com.veldavex.generator.ui.adapter.tempate_search;

import android.view.View;

import unnamed.JsonListItem;

public final class SimpleItemClickListener implements View.OnClickListener {
    public final TemplateSearchAdapter adapter;
    public final TemplateSearchAdapter.GifViewHolder holder;
    public final JsonListItem item;

    public SimpleItemClickListener(JsonListItem item, TemplateSearchAdapter.GifViewHolder holder, TemplateSearchAdapter adapter) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // With no callback the tap is dropped; the position comes from the holder at tap time, so
        // later inserts or removals are reflected.
        if (this.adapter.itemClickCallback != null) {
            this.adapter.itemClickCallback.onItemClick(holder.getBindingAdapterPosition(), this.item);
        }

    }
}
