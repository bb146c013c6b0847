/*
 * Toggles the favorite state of one animation card when its favorite area is tapped, keeping the
 * item's flag, the button icon and the favorites stored through SessionManager in step. When the
 * item is already a favorite, it is either handed to AppUtils' removal dialog, if SessionManager
 * says that dialog should show, or unfavorited at once. Otherwise the button plays a zoom
 * animation and the item is stored as a favorite.
 */
package com.veldavex.generator.ui.adapter.home_feature;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;

import unnamed.AppUtils;
import unnamed.JsonListItem;

/**
 * HomeFeatureAdapter creates a new instance on every bind, so each instance holds the item and
 * holder of exactly one binding.
 */
public final class AnimFavoriteClickListener implements View.OnClickListener {
    public final HomeFeatureAdapter adapter;

    public final HomeFeatureAdapter.AnimViewHolder holder;

    public final JsonListItem listItem;

    public AnimFavoriteClickListener(JsonListItem contextListItem, HomeFeatureAdapter.AnimViewHolder animViewHolder, HomeFeatureAdapter homeFeatureAdapter) {
        this.adapter = homeFeatureAdapter;
        this.listItem = contextListItem;
        this.holder = animViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Items without an id are ignored here, just as the adapter always shows them as not
        // favorite.
        if (this.listItem != null && this.listItem.getJsonId() != null) {
            // This flag was set by onBindViewHolder from the stored favorites, or by an earlier
            // tap on this listener.
            if (this.listItem.getFavorite()) {
                if (SessionManager.getInstance().isRemoveFavoriteDialogShow()) {
                    // On this path nothing is changed here: the dialog gets the button, the
                    // holder's current binding position and the item listener, and acts on them
                    // itself.
                    AppUtils.showRemoveFavoriteDialog(this.adapter.activity, this.listItem, this.holder.favoriteButton, this.holder.getBindingAdapterPosition(), this.adapter.itemClickListener);
                } else {
                    this.holder.favoriteButton.setImageResource(R.drawable.ic_unfavorite);
                    this.listItem.setFavorite(false);
                    SessionManager.getInstance().updateFavorite(this.listItem, false);
                }
            } else {
                int i = HomeFeatureAdapter.defaultIndex;
                // The animation is loaded from the adapter's activity on every tap that adds a
                // favorite.
                Animation animation = AnimationUtils.loadAnimation(this.adapter.activity, R.anim.zoom_in_anim);
                if (this.holder.favoriteButton != null) {
                    this.holder.favoriteButton.startAnimation(animation);
                }
                this.holder.favoriteButton.setImageResource(R.drawable.ic_favorite);
                this.listItem.setFavorite(true);
                SessionManager.getInstance().updateFavorite(this.listItem, true);
            }
        }
    }
}
