package unnamed;

import android.app.Activity;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class DragDropHelper {

    public static boolean handleDragIntoText(@NonNull DragEvent dragEvent,
                                             @NonNull TextView textView,
                                             @NonNull Activity activity) {
        SystemPolicyUtil.requestDragPermissions(activity, dragEvent);

        int dropPos = textView.getOffsetForPosition(dragEvent.getX(), dragEvent.getY());

        textView.beginBatchEdit();
        try {
            Selection.setSelection((Spannable) textView.getText(), dropPos);
            ReceiveContentCompat.performReceiveContent(
                    textView,
                    new ContentInfoBuilder.Builder(
                            dragEvent.getClipData(),
                            3
                    ).builderCompat.build());
        } finally {
            textView.endBatchEdit();
        }
        return true;
    }

    public static boolean handleDrag(@NonNull DragEvent dragEvent,
                                     @NonNull View view,
                                     @NonNull Activity activity) {
        SystemPolicyUtil.requestDragPermissions(activity, dragEvent);
        ReceiveContentCompat.performReceiveContent(
                view,
                new ContentInfoBuilder.Builder(
                        dragEvent.getClipData(),
                        3
                ).builderCompat.build());
        return true;
    }
}
