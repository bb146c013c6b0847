/*
 * Hides the soft keyboard, either for an activity's focused view or for a given view, by passing
 * that view's window token to InputMethodManager with no flags.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {

	public static final int NONE = 0x00;

	public static void hideKeyboard(final Activity activity) {
		if (AppUtils.isContextAlive(activity)) {
			final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

			if (imm != null) {
				View view = activity.getCurrentFocus();
				if (view == null) {
					// With nothing focused, a new unattached View stands in so there is an object
					// to take a token from.
					view = new View(activity);
				}

				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}

	public static void hideKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// A null view or a missing service makes the call do nothing.
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
