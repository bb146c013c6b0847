package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

/**
 * The layer list's delete confirmation: Delete (-1) takes the frame layer off the canvas,
 * any other button only closes the dialog.
 */
public final class LayerDeleteDialogListener implements DialogClickListener {
    public final EditorFragment editor;
    public final View layer;

    public LayerDeleteDialogListener(EditorFragment editor, View layer) {
        this.editor = editor;
        this.layer = layer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == -1 && layer.getParent() instanceof ViewGroup) {
            ((ViewGroup) layer.getParent()).removeView(layer);
            editor.refreshStickerList();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
