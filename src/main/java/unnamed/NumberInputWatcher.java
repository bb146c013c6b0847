/*
 * Watches the red-channel text field of a GradientColorPickerDialog. Before each edit it cancels a
 * pending color-removal callback and, if the dialog is marked dirty, marks the red field as
 * focused. After each edit it stores the parsed value, or 0 when the field is empty, and schedules
 * a color update. Text that is not a whole number, or that falls outside the int range, makes
 * parseInt throw.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public final class NumberInputWatcher implements TextWatcher {
    public final GradientColorPickerDialog editor;

    public NumberInputWatcher(GradientColorPickerDialog editor) {
        this.editor = editor;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Both the handler and the runnable must exist before the pending callback can be
        // cancelled.
        if (this.editor.removeColorHandler != null && this.editor.removeColorRunnable != null) {
            this.editor.removeColorHandler.removeCallbacks(this.editor.removeColorRunnable);
        }
        if (this.editor.editTextDirty) {
            this.editor.focusedEditText = this.editor.redEditText;
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable != null && !editable.toString().isEmpty()) {
            // The parsed integer passes through toChannelValue before being stored as the red
            // value.
            this.editor.redValue = LogcatLogger.toChannelValue(Integer.parseInt(editable.toString()));
        } else {
            this.editor.redValue = 0;
        }
        // Runs for empty text as well, so clearing the field updates the color with red at 0.
        GradientColorPickerDialog.scheduleColorUpdate(this.editor);
    }
}
