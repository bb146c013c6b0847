/*
 * Toggles the favorite state of a before-and-after animation card when its favorite area is
 * tapped. The adapter builds one instance per bind, handing over the item, its AnimViewHolder and
 * itself. The listener reads the adapter's activity and item callback, and it stores the new state
 * through the SessionManager singleton. Removing a favorite either hands off to a confirmation
 * dialog or changes the icon and the stored state at once. Adding one plays a zoom animation
 * before it sets the filled icon and saves the state.
 */
package com.veldavex.generator.ui.adapter.tempate_search;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;

import unnamed.AppUtils;
import unnamed.JsonListItem;

public final class AnimatedFavoriteListener implements View.OnClickListener {
    public final TemplateSearchAdapter adapter;
    public final JsonListItem item;
    public final TemplateSearchAdapter.AnimViewHolder holder;

    public AnimatedFavoriteListener(JsonListItem item, TemplateSearchAdapter.AnimViewHolder holder, TemplateSearchAdapter adapter) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        // Items without a json id are ignored, because the adapter matches favorites by that id.
        if (this.item != null && this.item.getJsonId() != null) {
            if (this.item.getFavorite()) {
                // With confirmation turned on, the dialog gets the item, the button, the current
                // bound position and the callback, and this listener changes no state itself.
                if (SessionManager.getInstance().isRemoveFavoriteDialogShow()) {
                    AppUtils.showRemoveFavoriteDialog(this.adapter.activity, item, this.holder.favoriteButton,
                            this.holder.getBindingAdapterPosition(), this.adapter.itemClickCallback);
                } else {
                    this.holder.favoriteButton.setImageResource(R.drawable.ic_unfavorite);
                    this.item.setFavorite(false);
                    SessionManager.getInstance().updateFavorite(this.item, false);
                }
            } else {
                int codeNumber = TemplateSearchAdapter.DEFAULT_INDEX;

                Animation myAnim = AnimationUtils.loadAnimation(this.adapter.activity, R.anim.zoom_in_anim);
                View view = this.holder.favoriteButton;
                if (view != null) {
                    view.startAnimation(myAnim);
                }

                this.holder.favoriteButton.setImageResource(R.drawable.ic_favorite);
                this.item.setFavorite(true);
                SessionManager.getInstance().updateFavorite(this.item, true);
            }
        }

    }
}
