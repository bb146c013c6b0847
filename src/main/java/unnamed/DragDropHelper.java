/*
 * Hands the clip data of a drop event to a view's content-receiving path, after first requesting
 * drag permissions for the activity. The text variant first moves the cursor to the character
 * under the drop point, so the content is received at that spot. Both methods always report the
 * drop as handled by returning true.
 */
package unnamed;

import android.app.Activity;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

public final class DragDropHelper {

    public static boolean handleDragIntoText(@NonNull DragEvent dragEvent,
                                             @NonNull TextView textView,
                                             @NonNull Activity activity) {
        SystemPolicyUtil.requestDragPermissions(activity, dragEvent);

        // Converts the drop coordinates to a character offset in the text.
        int dropPos = textView.getOffsetForPosition(dragEvent.getX(), dragEvent.getY());

        // Groups the cursor move and the insertion into one batch edit. The finally block ends the
        // batch even if receiving the content throws.
        textView.beginBatchEdit();
        try {
            // The cast assumes the view holds Spannable text, as editable text does; otherwise it
            // throws ClassCastException.
            Selection.setSelection((Spannable) textView.getText(), dropPos);
            ViewCompat.performReceiveContent(
                    textView,
                    new ContentInfoCompat.Builder(
                            dragEvent.getClipData(),
                            3
                    ).build());
        } finally {
            textView.endBatchEdit();
        }
        return true;
    }

    public static boolean handleDrag(@NonNull DragEvent dragEvent,
                                     @NonNull View view,
                                     @NonNull Activity activity) {
        SystemPolicyUtil.requestDragPermissions(activity, dragEvent);
        ViewCompat.performReceiveContent(
                view,
                new ContentInfoCompat.Builder(
                        dragEvent.getClipData(),
                        3
                ).build());
        return true;
    }
}
