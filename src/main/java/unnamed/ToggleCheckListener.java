/*
 * Flips the editor's default check box on click, then calls EditorFragment.onDefaultCheckChanged
 * so the fragment can react to the new state. If the check box is null, nothing happens, not even
 * the callback.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

public final class ToggleCheckListener implements View.OnClickListener {
    public final EditorFragment owner;

    public ToggleCheckListener(EditorFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        CompoundButton compoundButton = owner.defaultCheckBox;
        if (compoundButton != null) {
            if (compoundButton.isChecked()) {
                owner.defaultCheckBox.setChecked(false);
            } else {
                owner.defaultCheckBox.setChecked(true);
            }
            EditorFragment.onDefaultCheckChanged(owner);
        }
    }
}
