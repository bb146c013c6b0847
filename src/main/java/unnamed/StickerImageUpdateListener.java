/*
 * Places one loaded bitmap as a mask frame in the editor and counts the load toward the editor's
 * progress dialog. Parameters with an identity matrix are skipped and are not counted. Otherwise
 * the frame is placed in the sticker view, the frame view gets the image, position, scale and
 * rotation, and the mask background and frame are applied. Both a failed load and an exception
 * during placement also count once, so the dialog can still close.
 */
package unnamed;

import android.graphics.Bitmap;

import com.veldavex.generator.ui.view.sticker.MG_StickerView;

public final class StickerImageUpdateListener implements RequestListener<Bitmap> {
    public final EditorFragment.StickerUpdateParams params;

    @Override
    public final boolean onResourceReady(Bitmap resource) {
        // Pending is true only between the start of placement and the counter increment, so an
        // exception counts the load exactly once and never twice.
        boolean pending = false;

        try {
        float[] values = this.params.imageParams.getValues();
        float scale = EditorFragment.defaultScale;
        // An identity matrix leaves the bitmap unused and the counter untouched.
        if (!EditorFragment.isIdentityMatrix(values)) {
            pending = true;
            EditorFragment.StickerUpdateParams updateParams = this.params;
            EditorFragment editor = updateParams.editor;
            // Placement uses the editor's sticker count, view size and default scale, together
            // with this frame's start point and rotation.
            editor.stickerView.postMaskFramePlace(updateParams.frameData, updateParams.imageParams, editor.stickerCount, updateParams.startX, updateParams.startY, editor.viewWidth, editor.viewHeight, EditorFragment.defaultScale, updateParams.rotation);
            this.params.frameView.setImage(resource);
            this.params.frameView.setX(this.params.imageParams.getImageXPos());
            this.params.frameView.setY(this.params.imageParams.getImageYPos());
            this.params.frameView.setScaleX(this.params.imageParams.getImageScaleX());
            this.params.frameView.setScaleY(this.params.imageParams.getImageScaleY());
            this.params.frameView.setRotation(this.params.imageParams.getImageAngle());
            this.params.editor.applyMaskBackground(this.params.imageParams);
            MG_StickerView stickerView = this.params.editor.stickerView;
            if (stickerView != null) {
                stickerView.applyMaskFrame(this.params.frameView);
            }
            // Hide the progress dialog once every pending frame has been placed
            // lastEditMode counts finished loads. With editMode 3 the third load hides the dialog,
            // and an editMode of 0 never hides it.
            updateParams.editor.lastEditMode++;
            pending = false;
            if (updateParams.editor.lastEditMode != 0) {
                int editMode = updateParams.editor.editMode;
                if (editMode != 0 && updateParams.editor.lastEditMode == editMode) {
                    updateParams.editor.hideProgressDialog2();

                }
            }
        }
        } catch (Throwable th) {
            th.printStackTrace();
            // For example, with editMode 2, a throw during placement still raises the counter. If
            // another load finishes, the total reaches 2 and the dialog is hidden.
            if (pending) {
                EditorFragment ed = this.params.editor;
                ed.lastEditMode++;
                if (ed.editMode != 0 && ed.lastEditMode == ed.editMode) {
                    ed.hideProgressDialog2();
                }
            }
        }
        return false;
    }

    @Override
    public final void onLoadFailed(LoadException loadException) {
        // A failed load counts toward editMode the same way a finished one does.
        EditorFragment ed = this.params.editor;
        ed.lastEditMode++;
        if (ed.editMode != 0 && ed.lastEditMode == ed.editMode) {
            ed.hideProgressDialog2();
        }
    }

    public StickerImageUpdateListener(EditorFragment.StickerUpdateParams stickerUpdateParams) {
        this.params = stickerUpdateParams;
    }
}
