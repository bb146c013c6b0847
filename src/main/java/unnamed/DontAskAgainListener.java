/*
 * Checkbox listener for the rate-us dialog: each checked change is copied onto the dialog's
 * don't-ask checkbox, then written under a fixed key through the singleton preferences editor and
 * committed at once.
 */
package unnamed;

import android.widget.CompoundButton;

public final class DontAskAgainListener implements CompoundButton.OnCheckedChangeListener {

    public final RateUsDialog dialog;

    public DontAskAgainListener(RateUsDialog dialogInstance) {
        this.dialog = dialogInstance;
    }


    // checkbox listener
    // stores the user's "don't ask again" choice in the preferences.
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        dialog.dontAskCheckBox.setChecked(isChecked);
        RateUsPrefs rateUsPreferences = RateUsPrefs.getInstance();
        rateUsPreferences.editor.putBoolean("obrateusdialog_checked_dont_ask_again", isChecked);
        rateUsPreferences.editor.commit();
    }
}
