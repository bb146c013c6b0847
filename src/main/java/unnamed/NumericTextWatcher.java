/*
 * Turns edits of a text field into an integer stored on the owning ShapeCallbacks. Before each
 * change it calls prepareChange and, if an edit is pending, copies defaultValue into savedValue.
 * After the change it parses the trimmed text, converts it through LogcatLogger.toStoredValue,
 * stores it in owner.value and calls applyChange. Empty text stores 0.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public final class NumericTextWatcher implements TextWatcher {

    public final ShapeCallbacks owner;

    /**
     * Sets {@link #owner}
     */
    public NumericTextWatcher(ShapeCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // if we have no value
        if (editable == null || editable.toString().isEmpty()){
            // reset it
            owner.value = 0;
        } else {
            // otherwise remove the whitespace
            final String text = editable.toString().trim();

            owner.value = LogcatLogger.toStoredValue(Integer.parseInt(text));
        }

        ShapeCallbacks.applyChange(owner);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // prepare
        ShapeCallbacks.prepareChange(owner);

        if (owner.hasPendingEdit) {
            // This runs before the text changes, so savedValue holds the default rather than the
            // value being edited.
            owner.savedValue = owner.defaultValue;
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
