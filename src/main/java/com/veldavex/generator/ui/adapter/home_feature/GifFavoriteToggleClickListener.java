/*
 * Toggles the favorite state of a GIF card when its heart area is tapped, keeping the icon, the
 * item's flag and SessionManager in step. Removal can be routed through a confirmation dialog
 * depending on a session setting. Adding plays a zoom-in animation before switching the icon.
 */
package com.veldavex.generator.ui.adapter.home_feature;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;

import unnamed.AppUtils;
import unnamed.JsonListItem;

public final class GifFavoriteToggleClickListener implements View.OnClickListener {
    public final HomeCardAdapter adapter;
    public final JsonListItem item;
    public final HomeCardAdapter.GifCardViewHolder holder;

    public GifFavoriteToggleClickListener(JsonListItem item, HomeCardAdapter.GifCardViewHolder holder, HomeCardAdapter adapter) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Without a jsonId the item cannot be found among saved favorites, so the tap is ignored.
        if (this.item != null && this.item.getJsonId() != null) {
            if (this.item.getFavorite()) {
                // With the dialog enabled, this listener leaves all state alone and passes the
                // item, button, current position and listener to the dialog helper.
                if (SessionManager.getInstance().isRemoveFavoriteDialogShow()) {
                    AppUtils.showRemoveFavoriteDialog(this.adapter.activity, this.item, this.holder.favoriteButton, this.holder.getBindingAdapterPosition(), this.adapter.itemClickListener);
                } else {
                    this.holder.favoriteButton.setImageResource(R.drawable.ic_unfavorite);
                    this.item.setFavorite(false);

                    SessionManager.getInstance().updateFavorite(this.item, false);
                }
            } else {
                int track_item_id = HomeCardAdapter.ZERO_VALUE;
                Animation animation = AnimationUtils.loadAnimation(this.adapter.activity, R.anim.zoom_in_anim);
                if (this.holder.favoriteButton != null) {
                    this.holder.favoriteButton.startAnimation(animation);
                }

                this.holder.favoriteButton.setImageResource(R.drawable.ic_favorite);
                this.item.setFavorite(true);

                // The adapter's next bind reads SessionManager again, so this update controls the
                // icon after a rebind.
                SessionManager.getInstance().updateFavorite(this.item, true);
            }

        }
    }
}
