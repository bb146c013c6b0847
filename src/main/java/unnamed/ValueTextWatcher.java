/*
 * Keeps the color picker's green channel in step with its text field. Before each edit, it cancels
 * the dialog's pending color runnable and, if the dialog marks the text as dirty, records the
 * green field as the focused one. After each edit, it stores the value and schedules a color
 * update.
 */
package unnamed;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Updates the green channel of the color picker dialog when its text field changes.
 */
public final class ValueTextWatcher implements TextWatcher {
  public final GradientColorPickerDialog owner;

  public ValueTextWatcher(GradientColorPickerDialog owner) {
    this.owner = owner;
  }

  @Override
  public void afterTextChanged(Editable ed) {
    int g = 0;
    // Empty or null text counts as 0; other text is parsed as an int and passed through
    // clampChannel.
    if (ed != null && !ed.toString().isEmpty()) {
      g = LogcatLogger.clampChannel(Integer.parseInt(ed.toString()));
    }
    this.owner.greenValue = g;
    GradientColorPickerDialog.scheduleColorUpdate(this.owner);
  }

  @Override // android.text.TextWatcher
  public void onTextChanged(CharSequence seq, int start, int lengthBefore, int lengthAfter) {}

  @Override // android.text.TextWatcher
  public void beforeTextChanged(CharSequence seq, int start, int count, int after) {
    GradientColorPickerDialog dialog = this.owner;
    Handler handler = dialog.removeColorHandler;
    // Both the handler and the runnable are null-checked, since either may be unset.
    if (handler != null) {
      if (dialog.removeColorRunnable != null) {
        handler.removeCallbacks(dialog.removeColorRunnable);
      }
    }
    GradientColorPickerDialog dialog2 = this.owner;
    if (dialog2.editTextDirty) {
      dialog2.focusedEditText = dialog2.greenEditText;
    }
  }
}
