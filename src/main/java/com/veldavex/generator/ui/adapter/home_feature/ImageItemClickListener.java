package com.veldavex.generator.ui.adapter.home_feature;

import android.view.View;

import unnamed.JsonListItem;

public final class ImageItemClickListener implements View.OnClickListener
{
    public final HomeFeatureAdapter adapter;
    public final HomeFeatureAdapter.ImageViewHolder holder;
    public final JsonListItem listItem;

    public ImageItemClickListener(JsonListItem jsonListItem, HomeFeatureAdapter.ImageViewHolder imageViewHolder, HomeFeatureAdapter homeFeatureAdapter) {
        this.adapter = homeFeatureAdapter;
        this.holder = imageViewHolder;
        this.listItem = jsonListItem;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.itemClickListener != null) {
            // Reports the absolute adapter position, while the GIF and animation listeners report
            // the binding position. The two differ only when this adapter is nested in a
            // ConcatAdapter.
            this.adapter.itemClickListener.onItemClick(this.holder.getAbsoluteAdapterPosition(), this.listItem);
        }
    }
}
