/*
 * Runs EmojiCompat over text as it is typed into one EditText. onTextChanged ignores edit-mode
 * previews, a disabled watcher, net deletions and non-Spannable text. When EmojiCompat has loaded,
 * it processes only the inserted range at once. While EmojiCompat is loading or not yet started,
 * it registers a callback instead. When loading completes, that callback reprocesses the whole
 * field through refreshEmojiSpans and keeps the user's selection.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

public final class EmojiTextWatcher implements TextWatcher {
    public final EditText editText;
    public final boolean emojiOverride;
    public boolean enabled;
    public EditTextRefreshCallback refreshCallback;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
        this.emojiOverride = false;
        this.enabled = true;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        if (this.editText.isInEditMode()) {
            return;
        }
        // emojiOverride is always false here, so the watcher works only while enabled and
        // EmojiCompat.isConfigured() holds.
        boolean skip = !this.enabled || !(this.emojiOverride || EmojiCompat.isConfigured());
        // before > count means more characters were removed than inserted, so there is nothing new
        // to turn into emoji.
        if (skip || before > count || !(sequence instanceof Spannable)) {
            return;
        }
        int loadState = EmojiCompat.get().getLoadState();
        // These are the EmojiCompat load states: 1 (succeeded) processes the range [start, start +
        // count) now, 0 (loading) and 3 (default, not started) fall through to wait for init, and
        // anything else (2, failed) is ignored.
        if (loadState != 0) {
            if (loadState == 1) {
                Spannable spannable = (Spannable) sequence;
                EmojiCompat.get().process(spannable, start, start + count);
                return;
            } else if (loadState != 3) {
                return;
            }
        }
        EmojiCompat emojiCompat = EmojiCompat.get();
        // One callback is created lazily and reused for every later registration from this
        // watcher.
        EditTextRefreshCallback it = this.refreshCallback;
        if (it == null) {
            it = new EditTextRefreshCallback(this.editText);
            this.refreshCallback = it;
        }
        emojiCompat.registerInitCallback(it);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    public static final class EditTextRefreshCallback extends EmojiCompat.InitCallback {
        /**
         * Held weakly so a pending init callback does not keep the view alive after it goes away.
         */
        public final WeakReference<EditText> editTextRef;

        public EditTextRefreshCallback(EditText editText) {
            this.editTextRef = new WeakReference<>(editText);
        }

        @Override
        public final void onInitialized() {
            EmojiTextWatcher.refreshEmojiSpans(this.editTextRef.get(), 1);
        }
    }

    /**
     * Only flag 1 does anything, and a null or detached EditText is skipped.
     */
    public static void refreshEmojiSpans(EditText it, int flag) {
        if (flag == 1) {
            if (it == null || !it.isAttachedToWindow()) {
                return;
            }
            Editable editable = it.getEditableText();
            // The selection is read before processing and restored after it, so the caret stays
            // where it was; -1 means that end is unset.
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            EmojiCompat.get().process(editable, 0, editable == null ? 0 : editable.length());
            // With both ends valid, the full range is restored; with only one valid, the caret
            // collapses to that end.
            if (selectionStart >= 0 && selectionEnd >= 0) {
                Selection.setSelection(editable, selectionStart, selectionEnd);
            } else if (selectionStart >= 0) {
                Selection.setSelection(editable, selectionStart);
            } else if (selectionEnd >= 0) {
                Selection.setSelection(editable, selectionEnd);
            }
        }
    }
}
