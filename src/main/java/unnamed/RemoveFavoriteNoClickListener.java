package unnamed;

import android.view.View;

/**
 * The remove-favorite dialog's "No" button: the favorite stays and the dialog closes.
 */
public final class RemoveFavoriteNoClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        AppUtils.dismissDialog();
    }
}
