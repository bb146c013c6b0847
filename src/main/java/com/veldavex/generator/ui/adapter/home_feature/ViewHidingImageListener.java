package com.veldavex.generator.ui.adapter.home_feature;

import android.graphics.drawable.Drawable;
import android.view.View;

import unnamed.LoadException;
import unnamed.pe2;

/**
 * Hides the GIF holder's progress bar whether loading succeeds or fails, so the bar never stays
 * up. The success callback returns false.
 */
public final class ViewHidingImageListener implements pe2<Drawable> {

    public final HomeFeatureAdapter.GifViewHolder holder;

    public ViewHidingImageListener(HomeFeatureAdapter.GifViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean a(Object resource) {
        if (holder.progressBar != null) holder.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public void b(LoadException e) {
        if (holder.progressBar != null) holder.progressBar.setVisibility(View.GONE);
    }
}
