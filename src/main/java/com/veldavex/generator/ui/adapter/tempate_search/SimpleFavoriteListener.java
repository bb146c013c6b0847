/*
 * Toggles the favorite state of a GIF card when its favorite area is tapped. The adapter creates
 * one per bind with the item, its GifViewHolder and itself. The listener uses the adapter's
 * activity and item callback, and it saves changes through the SessionManager singleton. If the
 * item is already a favorite, the tap either opens the removal confirmation dialog or clears the
 * icon and the stored flag at once. Otherwise it plays a zoom animation, then sets the filled icon
 * and stores the favorite.
 */
package com.veldavex.generator.ui.adapter.tempate_search;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;

import unnamed.AppUtils;
import unnamed.JsonListItem;

public final class SimpleFavoriteListener implements View.OnClickListener {
    public final TemplateSearchAdapter adapter;
    public final JsonListItem item;
    public final TemplateSearchAdapter.GifViewHolder holder;

    public SimpleFavoriteListener(JsonListItem item, TemplateSearchAdapter.GifViewHolder holder, TemplateSearchAdapter adapter) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        // Favorites are keyed by json id, so an item without one cannot be toggled.
        if (this.item != null && this.item.getJsonId() != null) {
            if (this.item.getFavorite()) {
                // When the session wants confirmation, the dialog receives the item, button, bound
                // position and callback in place of any change made here.
                if (SessionManager.getInstance().isRemoveFavoriteDialogShow()) {
                    AppUtils.showRemoveFavoriteDialog(this.adapter.activity, item, holder.favoriteButton, holder.getBindingAdapterPosition(), this.adapter.itemClickCallback);
                } else  {
                    holder.favoriteButton.setImageResource(R.drawable.ic_unfavorite);
                    this.item.setFavorite(false);
                    SessionManager.getInstance().updateFavorite(this.item, false);
                }

            } else {
                final int codeNumber = TemplateSearchAdapter.DEFAULT_INDEX;
                final Animation myAnim = AnimationUtils.loadAnimation(this.adapter.activity, R.anim.zoom_in_anim);
                View view = holder.favoriteButton;
                if (view != null) {
                    view.startAnimation(myAnim);
                }
                holder.favoriteButton.setImageResource(R.drawable.ic_favorite);
                this.item.setFavorite(true);
                SessionManager.getInstance().updateFavorite(this.item, true);
            }
        }
    }
}
