package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;

/**
 * The remove-favorite dialog's "Yes" button: closes the dialog and removes the item from the
 * favorites, then tells the list's listener, as the adapters do when the dialog is switched off.
 */
public final class RemoveFavoriteYesClickListener implements View.OnClickListener {
    public final JsonListItem item;
    public final ImageView imgHeart;
    public final ItemListener itemListener;
    public final int position;

    public RemoveFavoriteYesClickListener(JsonListItem item, ImageView imgHeart, ItemListener itemListener, int position) {
        this.item = item;
        this.imgHeart = imgHeart;
        this.itemListener = itemListener;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.dismissDialog();
        if (item != null) {
            if (imgHeart != null) {
                imgHeart.setImageResource(R.drawable.ic_unfavorite);
            }
            item.setFavorite(false);
            SessionManager.getInstance().updateFavorite(item, false);
            if (itemListener != null) {
                itemListener.onItemClick(position, item, false);
            }
        }
    }
}
