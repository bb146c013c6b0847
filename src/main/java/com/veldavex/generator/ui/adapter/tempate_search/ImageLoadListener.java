/*
 * Hides the progress bar of a still-image card when its load completes or fails; the adapter
 * attaches a new instance on each bind.
 */
package com.veldavex.generator.ui.adapter.tempate_search;

import android.graphics.drawable.Drawable;
import android.view.View;

import unnamed.LoadException;
import unnamed.RequestListener;

public final class ImageLoadListener implements RequestListener<Drawable> {
    public final TemplateSearchAdapter.ImageViewHolder holder;

    public ImageLoadListener(TemplateSearchAdapter.ImageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onResourceReady(Drawable o) {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public final void onLoadFailed(LoadException e) {
        // A failure hides the spinner too, so a failed load does not leave it showing.
        holder.progressBar.setVisibility(View.GONE);
    }
}
