package unnamed;

import android.content.DialogInterface;

import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.activity.MG_EditActivity;

/**
 * "Remove this card from Favorites?" on MG_EditActivity, asked when a template's details come
 * back without a sample image. Yes drops the card (by its json id) from the stored favourites;
 * loading goes on either way.
 */
public final class RemoveCardListener implements DialogClickListener {
    public final MG_EditActivity activity;
    public final int cardId;

    public RemoveCardListener(MG_EditActivity activity, int cardId) {
        this.activity = activity;
        this.cardId = cardId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // -1 is DialogInterface.BUTTON_POSITIVE.
        if (which == -1) {
            JsonListItem card = new JsonListItem();
            card.setJsonId(cardId);
            SessionManager.getInstance().updateFavorite(card, false);
        }
    }
}
