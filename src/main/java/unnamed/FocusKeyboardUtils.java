/*
 * Helpers that show the soft keyboard on a focused view and hide it once focus has left a whole
 * group of text fields.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.internal.ViewUtils;

public final class FocusKeyboardUtils<S> {
    public static void showKeyboardOnFocus(View view) {
        ViewUtils.requestFocusAndShowKeyboard(view, false);
    }

    public static void hideKeyboardOnFocusLoss(EditText... editTextArr) {
        // With no fields there is nothing to watch or focus, so no listener is set.
        if (editTextArr.length == 0) {
            return;
        }
        // Hides the keyboard only once none of the given fields holds focus.
        View.OnFocusChangeListener onFocusChangeListener = (focusedView, hasFocus) -> {
            for (EditText field : editTextArr) {
                if (field.hasFocus()) {
                    return;
                }
            }
            ViewUtils.hideKeyboard(focusedView, false);
        };
        for (EditText editText : editTextArr) {
            editText.setOnFocusChangeListener(onFocusChangeListener);
        }
        // One listener is shared by all fields, and after 100 ms the first field gets focus and
        // the keyboard through DispatchRunnable kind 14, which calls showKeyboardOnFocus.
        final View view = editTextArr[0];
        view.postDelayed(new DispatchRunnable(view, 14), 100L);
    }
}
