/*
 * Image-load listener that, on success, records the source url on the frame view and keeps a
 * mutable ARGB_8888 copy of the bitmap as the editor's preview. It shows that copy in the frame
 * only if the frame already has a drawable, then updates the sticker mask frame, the mask overlay
 * and the sticker list. Any exception is printed and swallowed, and failed loads are ignored.
 */
package unnamed;

import android.graphics.Bitmap;

import com.veldavex.generator.ui.view.sticker.MG_CustomMaskFrameImageView;
import com.veldavex.generator.ui.view.sticker.MG_StickerView;

public final class StickerImageCallback implements RequestListener<Bitmap> {
    public final EditorFragment editor;
    public final MG_CustomMaskFrameImageView frameView;
    public final String url;

    public StickerImageCallback(EditorFragment editorFragment, MG_CustomMaskFrameImageView frameView, String url) {
        this.editor = editorFragment;
        this.frameView = frameView;
        this.url = url;
    }

    @Override
    public final boolean onResourceReady(Bitmap resource) {
        Bitmap bitmap = (Bitmap) resource;
        try {
            this.frameView.setUrl(this.url);
            EditorFragment editorFragment = this.editor;
            // copy with true gives a mutable bitmap separate from the loaded one; it is stored on
            // the editor before any view uses it.
            editorFragment.previewBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            if (this.frameView.getDrawable() != null) {
                this.frameView.getDrawable().getIntrinsicWidth();
                this.frameView.getDrawable().getIntrinsicHeight();
                this.frameView.setImage(this.editor.previewBitmap);
            }
            MG_StickerView stickerView = this.editor.stickerView;
            if (stickerView != null) {
                stickerView.applyMaskFrame(this.frameView);
            }
            this.editor.setupMaskOverlay(this.frameView);
            this.editor.refreshStickerList();
            return false;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }

    @Override
    public final void onLoadFailed(LoadException loadException) {
    }
}
