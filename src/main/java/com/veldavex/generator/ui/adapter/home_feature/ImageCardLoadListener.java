/*
 * Hides an image card's progress bar when its image request ends.
 */
package com.veldavex.generator.ui.adapter.home_feature;

import android.graphics.drawable.Drawable;
import android.view.View;

import unnamed.LoadException;
import unnamed.RequestListener;

public final class ImageCardLoadListener implements RequestListener<Drawable> {
    public final HomeCardAdapter.ImageCardViewHolder holder;

    public ImageCardLoadListener(HomeCardAdapter.ImageCardViewHolder imageCardViewHolder) {
        this.holder = imageCardViewHolder;
    }

    @Override
    public boolean onResourceReady(Drawable resource) {
        this.holder.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public void onLoadFailed(LoadException e) {
        this.holder.progressBar.setVisibility(View.GONE);
    }
}
