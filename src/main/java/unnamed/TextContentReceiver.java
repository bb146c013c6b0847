/*
 * Inserts pasted or dropped clip content into a TextView's editable text. The first usable item
 * replaces the current selection, and each later item is appended after a newline. Content that
 * comes from the keyboard is returned untouched so it gets default handling.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.Objects;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentListener;

public final class TextContentReceiver implements OnReceiveContentListener {
    public final ContentInfoCompat onReceiveContent(View view, ContentInfoCompat contentInfoBuilder) {
        if (Log.isLoggable("ReceiveContent", 3)) {
            Objects.toString(contentInfoBuilder);
        }
        // Source 2 is SOURCE_INPUT_METHOD. Returning the content unchanged means none of it was
        // consumed here.
        if (contentInfoBuilder.getSource() == 2) {
            return contentInfoBuilder;
        }
        ClipData clip = contentInfoBuilder.getClip();
        int flags = contentInfoBuilder.getFlags();
        // The view must be a TextView whose text is Editable; otherwise these casts fail.
        TextView textView = (TextView) view;
        Editable editable = (Editable) textView.getText();
        Context context = textView.getContext();
        boolean inserted = false;
        for (int i = 0; i < clip.getItemCount(); i++) {
            ClipData.Item itemAt = clip.getItemAt(i);
            CharSequence coerceToText;
            // Flag 1 is FLAG_CONVERT_TO_PLAIN_TEXT, so styled text is flattened to a plain String.
            if ((flags & 1) != 0) {
                coerceToText = itemAt.coerceToText(context);
                if (coerceToText instanceof Spanned) {
                    coerceToText = coerceToText.toString();
                }
            } else {
                coerceToText = itemAt.coerceToStyledText(context);
            }
            // Items with no text form are skipped and do not count as the first insertion.
            if (coerceToText != null) {
                if (!inserted) {
                    int selectionStart = Selection.getSelectionStart(editable);
                    int selectionEnd = Selection.getSelectionEnd(editable);
                    // Selection ends may be reversed or -1. For example, start 7 and end 3 replace
                    // 3 to 7, and a missing selection inserts at 0.
                    int max = Math.max(0, Math.min(selectionStart, selectionEnd));
                    int max2 = Math.max(0, Math.max(selectionStart, selectionEnd));
                    // Collapsing the cursor to the end of the range before replacing leaves the
                    // cursor after the inserted text, which is where later items go.
                    Selection.setSelection(editable, max2);
                    editable.replace(max, max2, coerceToText);
                    inserted = true;
                } else {
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), coerceToText);
                }
            }
        }
        // Returning null tells the caller that all content was consumed, including items that had
        // no text.
        return null;
    }
}
