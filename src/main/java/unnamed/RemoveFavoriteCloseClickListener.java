package unnamed;

import android.view.View;

/**
 * The remove-favorite dialog's close icon: the favorite stays and the dialog closes.
 */
public final class RemoveFavoriteCloseClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        AppUtils.dismissDialog();
    }
}
