/*
 * Image-load listener for one sticker frame. On success it puts the bitmap into the frame view,
 * applies the stored position, scale and rotation, updates the editor's mask background and
 * sticker mask frame, and then counts the load as finished. The editor's lastEditMode field is
 * used as the count of finished loads and editMode as the expected total. The progress dialog is
 * hidden once both are non-zero and equal, and failed loads are counted the same way.
 */
package unnamed;

import android.graphics.Bitmap;

import com.veldavex.generator.ui.view.sticker.MG_StickerView;

public final class StickerBitmapCallback implements RequestListener<Bitmap> {
    public final EditorFragment.StickerUpdateParams state;

    public StickerBitmapCallback(EditorFragment.StickerUpdateParams stickerUpdateParams) {
        this.state = stickerUpdateParams;
    }

    @Override
    public final boolean onResourceReady(Bitmap resource) {
        Bitmap bitmap = (Bitmap) resource;
        this.state.frameView.setImage(bitmap);
        this.state.frameView.setX(this.state.imageParams.getImageXPos());
        this.state.frameView.setY(this.state.imageParams.getImageYPos());
        this.state.frameView.setScaleX(this.state.imageParams.getImageScaleX());
        this.state.frameView.setScaleY(this.state.imageParams.getImageScaleY());
        this.state.frameView.setRotation(this.state.imageParams.getImageAngle());
        this.state.editor.applyMaskBackground(this.state.imageParams);
        MG_StickerView stickerView = this.state.editor.stickerView;
        // The mask frame step is skipped when the editor has no sticker view.
        if (stickerView != null) {
            stickerView.applyMaskFrame(this.state.frameView);
        }
        EditorFragment editorFragment = this.state.editor;
        editorFragment.lastEditMode = editorFragment.lastEditMode + 1;
        EditorFragment editorFragment2 = this.state.editor;
        int finishedLoads = editorFragment2.lastEditMode;
        int expectedLoads = editorFragment2.editMode;
        // For example, with editMode 3, the third finished load makes both values 3 and hides the
        // dialog; while editMode is 0, the dialog is never hidden here.
        if (finishedLoads == 0 || expectedLoads == 0 || finishedLoads != expectedLoads) {
            return false;
        }
        editorFragment2.hideProgressDialog2();
        return false;
    }

    /**
     * A failed load is counted as finished too, so later changes are still recorded.
     */
    @Override
    public final void onLoadFailed(LoadException loadException) {
        EditorFragment editor = this.state.editor;
        // Counting the failure lets the dialog still close when the last expected load fails.
        editor.lastEditMode++;
        if (editor.lastEditMode == editor.editMode) {
            editor.hideProgressDialog2();
        }
    }
}
