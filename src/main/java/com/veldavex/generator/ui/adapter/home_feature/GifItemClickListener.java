/*
 * Forwards a tap on a gif card to the adapter's item listener with the holder's current binding
 * position and the item captured at bind time.
 */
package com.veldavex.generator.ui.adapter.home_feature;

import android.view.View;

import unnamed.JsonListItem;

public final class GifItemClickListener implements View.OnClickListener
{
    public final HomeFeatureAdapter adapter;
    public final HomeFeatureAdapter.GifViewHolder holder;
    public final JsonListItem listItem;

    public GifItemClickListener(JsonListItem jsonListItem, HomeFeatureAdapter.GifViewHolder gifViewHolder, HomeFeatureAdapter homeFeatureAdapter) {
        this.adapter = homeFeatureAdapter;
        this.holder = gifViewHolder;
        this.listItem = jsonListItem;
    }

    @Override
    public final void onClick(View view) {
        // With no item listener set on the adapter, the tap is ignored.
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onItemClick(this.holder.getBindingAdapterPosition(), this.listItem);
        }
    }
}
