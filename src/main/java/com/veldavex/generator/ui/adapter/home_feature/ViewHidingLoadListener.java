/*
 * Hides an image row's loading spinner once its drawable load ends, on success or on failure.
 */
package com.veldavex.generator.ui.adapter.home_feature;

import unnamed.RequestListener;
import android.graphics.drawable.Drawable;
import android.view.View;

import unnamed.LoadException;

public final class ViewHidingLoadListener implements RequestListener<Drawable> {

    public final HomeFeatureAdapter.ImageViewHolder holder;

    public ViewHidingLoadListener(HomeFeatureAdapter.ImageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onResourceReady(Drawable resource) {
        if (holder.progressBar != null) holder.progressBar.setVisibility(View.GONE);
        // Returns false after hiding the spinner; the null check covers holders whose layout has
        // no progress bar.
        return false;
    }

    @Override
    public void onLoadFailed(LoadException e) {
        if (holder.progressBar != null) holder.progressBar.setVisibility(View.GONE);
    }
}
