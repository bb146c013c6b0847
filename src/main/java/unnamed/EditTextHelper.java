package unnamed;

import android.widget.EditText;

import androidx.annotation.NonNull;

/**
 * Adds emoji handling to an EditText when constructed.
 */
public final class EditTextHelper {

    public final EditTextInitHelper mHelper;

    public static class EditTextHelperBase {
    }

    /**
     * Default constructor.
     *
     * @param editText EditText instance
     */
    public EditTextHelper(@NonNull final EditText editText) {
        // Explicit check, because @NonNull is not enforced at runtime.
        if (editText == null) {
            throw new NullPointerException("editText cannot be null");
        }
        mHelper = new EditTextInitHelper(editText);
    }

    /**
     * Attaches the emoji text watcher and the shared editable factory to the EditText.
     */
    public static final class EditTextInitHelper extends EditTextHelperBase {

        public final EmojiTextWatcher mWatcher;
        public final EditText mEditText;

        public EditTextInitHelper(@NonNull final EditText editText) {
            mEditText = editText;
            mWatcher = new EmojiTextWatcher(mEditText);
            // Each helper adds its own watcher, so two helpers on one EditText add two watchers.
            mEditText.addTextChangedListener(mWatcher);

            // The factory is shared and created only once
            if (EditableFactory.instance == null) {
                // The second check inside the lock keeps two threads that both passed the first
                // check from building two factories.
                synchronized (EditableFactory.instanceLock) {
                    if (EditableFactory.instance == null) {
                        EditableFactory.instance = new EditableFactory();
                    }
                }
            }
            // Every EditText gets the same shared factory.
            editText.setEditableFactory(EditableFactory.instance);
        }

    }
}
