/*
 * Turns the blue field's text into owner.blueValue and schedules the colour refresh after each
 * edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the typed blue channel (empty is 0) and applies it through the delayed colour update. */
public final class NumberTextWatcher implements TextWatcher {
    public final GradientColorPickerDialog owner;

    public NumberTextWatcher(GradientColorPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs HexTextWatcher.beginEdit for the blue field before each change lands.
        HexTextWatcher.beginEdit(owner, owner.blueEditText);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty or cleared field counts as 0 and is not parsed; any other text is parsed and
        // passed through LogcatLogger.clampChannel.
        owner.blueValue = s == null || s.length() == 0 ? 0 : LogcatLogger.clampChannel(Integer.parseInt(s.toString()));
        GradientColorPickerDialog.scheduleColorUpdate(owner);
    }
}
