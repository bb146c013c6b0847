package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Applies a typed hex code through the dialog's delayed colour update. */
public final class HexTextWatcher implements TextWatcher {
    public final GradientColorPickerDialog owner;

    public HexTextWatcher(GradientColorPickerDialog owner) {
        this.owner = owner;
    }

    /** Cancels a pending update and, while typing counts, marks field as the one typed in. */
    public static void beginEdit(GradientColorPickerDialog dialog, EditText field) {
        if (dialog.removeColorHandler != null && dialog.removeColorRunnable != null) {
            dialog.removeColorHandler.removeCallbacks(dialog.removeColorRunnable);
        }
        if (dialog.editTextDirty) dialog.focusedEditText = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beginEdit(owner, owner.hexEditText);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        GradientColorPickerDialog.scheduleColorUpdate(owner);
    }
}
