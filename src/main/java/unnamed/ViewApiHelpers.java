/*
 * Each method forwards its arguments to a single platform call on the given view, builder or
 * structure.
 */
package unnamed;

import android.graphics.text.LineBreaker;
import android.view.View;
import android.view.ViewStructure;

/**
 * Static wrappers around newer View and text layout APIs.
 */
public final class ViewApiHelpers {
	public static void setNextClusterForward(int id, View view) {
		view.setNextClusterForwardId(id);
	}

	public static void setJustificationMode(android.text.StaticLayout.Builder builder) {
		// Text is justified by stretching the spaces between words.
		builder.setJustificationMode(LineBreaker.JUSTIFICATION_MODE_INTER_WORD);
	}

	public static void setAutofillHints(ViewStructure child, String[] values) {
		child.setAutofillHints(values);
	}

	/**
	 * mode takes the View IMPORTANT_FOR_AUTOFILL_* constants.
	 */
	public static void setImportantForAutofill(int mode, View view) {
		view.setImportantForAutofill(mode);
	}
}
