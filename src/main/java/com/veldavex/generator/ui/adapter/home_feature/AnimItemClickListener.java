/*
 * Forwards a tap on an animation card to the adapter's item listener, passing the holder's current
 * binding position and the item captured when the card was bound.
 */
package com.veldavex.generator.ui.adapter.home_feature;

import android.view.View;

import unnamed.JsonListItem;

public final class AnimItemClickListener implements View.OnClickListener
{
    public final HomeFeatureAdapter adapter;
    public final HomeFeatureAdapter.AnimViewHolder holder;
    public final JsonListItem listItem;

    public AnimItemClickListener(JsonListItem jsonListItem, HomeFeatureAdapter.AnimViewHolder animViewHolder, HomeFeatureAdapter homeFeatureAdapter) {
        this.adapter = homeFeatureAdapter;
        this.holder = animViewHolder;
        this.listItem = jsonListItem;
    }

    @Override
    public final void onClick(View view) {
        // While the adapter has no item listener set, taps do nothing.
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onItemClick(this.holder.getBindingAdapterPosition(), this.listItem);
        }
    }
}
