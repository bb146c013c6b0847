/*
 * Wraps an EditText's input connection so that deletions the keyboard asks for around the cursor
 * remove whole emoji spans instead of cutting them apart. Both delete calls read the view's
 * current Editable and hand it to the static helper. Only when the helper reports false does the
 * request go on to the wrapped connection. The helper acts only on a collapsed cursor and widens
 * the requested range to the full extent of every EmojiSpan it touches.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.EmojiSpan;

public final class EmojiInputConnection extends InputConnectionWrapper {
    public final SurroundingTextDeleter helper;
    public final TextView editText;

    public EmojiInputConnection(EditText editText, InputConnection inputConnection, EditorInfo editorInfo) {
        // Passing false for mutable means the wrapped connection cannot be swapped later through
        // setTarget.
        super(inputConnection, false);
        SurroundingTextDeleter surroundingTextDeleter = new SurroundingTextDeleter();
        this.editText = editText;
        this.helper = surroundingTextDeleter;
        // EmojiCompat adds its values to the editor info only once it has been configured; before
        // that the info is left as it is.
        if (EmojiCompat.isConfigured()) {
            EmojiCompat.get().updateEditorInfo(editorInfo);
        }
    }

    public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
        Editable editableText = this.editText.getEditableText();
        // Counts here are UTF-16 units, which the helper clamps to the text bounds.
        return SurroundingTextDeleter.deleteSurrounding(this, editableText, beforeLength, afterLength, false) || super.deleteSurroundingText(beforeLength, afterLength);
    }

    public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        Editable editableText = this.editText.getEditableText();
        // Counts here are Unicode code points. An unpaired surrogate in the way makes the helper
        // decline, and the wrapped connection handles the request.
        return SurroundingTextDeleter.deleteSurrounding(this, editableText, beforeLength, afterLength, true) || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }

    public static final class SurroundingTextDeleter {
        // Deletes whole emoji spans touched by the requested range; returns false when nothing was handled.
        public static boolean deleteSurrounding(InputConnection inputConnection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
            // The request is declined unless there is a cursor with no selected text, meaning both
            // ends are known and equal.
            boolean invalidSelection = true;
            if (editable == null || inputConnection == null || beforeLength < 0 || afterLength < 0) {
                return false;
            }
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            if (!(selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd)) {
                invalidSelection = false;
            }
            if (invalidSelection) {
                return false;
            }
            // Example: with "a" followed by a two-unit emoji and the cursor at 3, beforeLength 1
            // steps to 2, a low surrogate, then to 1, its high surrogate. That counts one code
            // point and leaves the start at 1.
            if (inCodePoints) {
                int max = Math.max(beforeLength, 0);
                int length = editable.length();
                if (selectionStart < 0 || length < selectionStart || max < 0) {
                    selectionStart = -1;
                } else {
                    // Walk back over code points; a lone surrogate makes the range invalid.
                    boolean waitingForHighSurrogate = false;
                    while (max != 0) {
                        selectionStart--;
                        if (selectionStart < 0) {
                            // Running out of text before the count is reached stops at 0, unless
                            // half a pair was crossed.
                            selectionStart = waitingForHighSurrogate ? -1 : 0;
                            break;
                        }
                        char charAt = editable.charAt(selectionStart);
                        if (waitingForHighSurrogate) {
                            if (!Character.isHighSurrogate(charAt)) {
                                selectionStart = -1;
                                break;
                            }
                            max--;
                            waitingForHighSurrogate = false;
                        } else if (!Character.isSurrogate(charAt)) {
                            max--;
                        } else if (Character.isHighSurrogate(charAt)) {
                            selectionStart = -1;
                            break;
                        } else {
                            waitingForHighSurrogate = true;
                        }
                    }
                }
                // The forward walk mirrors the backward one: a high surrogate moves end past it
                // and requires the next unit to be its low half.
                int max2 = Math.max(afterLength, 0);
                int length2 = editable.length();
                int end = -1;
                if (selectionEnd >= 0 && length2 >= selectionEnd && max2 >= 0) {
                    // Walk forward over code points; a lone surrogate makes the range invalid.
                    boolean waitingForLowSurrogate = false;
                    end = selectionEnd;
                    while (max2 != 0) {
                        // Reaching the end of the text stops the walk early at the end, or fails
                        // if a pair was left open.
                        if (end >= length2) {
                            if (waitingForLowSurrogate) {
                                end = -1;
                            }
                            break;
                        }
                        char charAt2 = editable.charAt(end);
                        if (waitingForLowSurrogate) {
                            if (!Character.isLowSurrogate(charAt2)) {
                                end = -1;
                                break;
                            }
                            max2--;
                            end++;
                            waitingForLowSurrogate = false;
                        } else if (!Character.isSurrogate(charAt2)) {
                            max2--;
                            end++;
                        } else if (Character.isLowSurrogate(charAt2)) {
                            end = -1;
                            break;
                        } else {
                            end++;
                            waitingForLowSurrogate = true;
                        }
                    }
                }
                selectionEnd = end;
                if (selectionStart == -1 || selectionEnd == -1) {
                    return false;
                }
            } else {
                // Example: a cursor at 5 with beforeLength 10 and afterLength 2 in 6 characters
                // gives the range 0 to 6.
                selectionStart = Math.max(selectionStart - beforeLength, 0);
                selectionEnd = Math.min(selectionEnd + afterLength, editable.length());
            }
            // Only ranges touching an EmojiSpan are handled here. Plain text returns false.
            EmojiSpan[] spans = (EmojiSpan[]) editable.getSpans(selectionStart, selectionEnd, EmojiSpan.class);
            if (spans == null || spans.length <= 0) {
                return false;
            }
            // Each touching span widens the range to its own bounds. For example, a range of 4 to
            // 5 touching a span from 3 to 5 becomes 3 to 5.
            for (EmojiSpan span : spans) {
                int spanStart = editable.getSpanStart(span);
                int spanEnd = editable.getSpanEnd(span);
                selectionStart = Math.min(spanStart, selectionStart);
                selectionEnd = Math.max(spanEnd, selectionEnd);
            }
            int max3 = Math.max(selectionStart, 0);
            int min = Math.min(selectionEnd, editable.length());
            // The delete sits inside a batch edit so the keyboard receives a single update for it.
            inputConnection.beginBatchEdit();
            editable.delete(max3, min);
            inputConnection.endBatchEdit();
            // Returning true stops the caller from also passing the request to the wrapped
            // connection, which would delete a second time.
            return true;
        }
    }
}
