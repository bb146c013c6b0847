package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.veldavex.generator.core.session.SessionManager;

/**
 * The remove-favorite dialog's "don't ask again" box: a checked box stops the dialog from showing.
 */
public final class FavoriteCheckboxClickListener implements View.OnClickListener {
    public final CheckBox checkBox;

    public FavoriteCheckboxClickListener(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        SessionManager sessionManager = SessionManager.getInstance();
        sessionManager.preferencesEditor.putBoolean("is_remove_favorite_dialog_show", !checkBox.isChecked());
        sessionManager.preferencesEditor.commit();
    }
}
