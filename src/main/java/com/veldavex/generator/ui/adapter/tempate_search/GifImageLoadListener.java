/*
 * Hides the spinner of a GIF card once its image load ends, whether the load succeeded or failed.
 */
package com.veldavex.generator.ui.adapter.tempate_search;

import android.graphics.drawable.Drawable;
import android.view.View;

import unnamed.LoadException;
import unnamed.RequestListener;

public final class GifImageLoadListener implements RequestListener<Drawable> {
    public final TemplateSearchAdapter.GifViewHolder holder;

    public GifImageLoadListener(TemplateSearchAdapter.GifViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onResourceReady(Drawable o) {
        // findViewById returns null when the inflated layout has no such id, so both callbacks
        // check the progress bar before hiding it.
        View progressBar = this.holder.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public final void onLoadFailed(LoadException e) {
        View progressBar = this.holder.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }



}
