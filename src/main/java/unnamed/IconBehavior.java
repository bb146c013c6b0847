package unnamed;

import android.graphics.drawable.PictureDrawable;
import android.view.MotionEvent;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

import com.veldavex.generator.ui.view.sticker.BorderView;
import com.veldavex.generator.ui.view.sticker.MG_StickerView;

/**
 * Icon actions chosen by kind. Kind 1 is the flip icon of the sticker view: lifting the finger
 * on it mirrors the current sticker horizontally. Kind 8 is the delete icon of the sticker view: lifting the finger
 * on it removes the current sticker. Kind 9 is the rotate icon of the border view: moving the
 * finger turns the framed view by the finger's angle about the border centre, measured against
 * the angle and matrix the border view took on touch down. Kind 10 is Glide's SVG transcoder
 * (MyAppGlideModule): it records the document into a picture and hands that on as a drawable.
 */
public final class IconBehavior implements StickerIconTouchListener, BorderListener, ResourceTranscoder<SVG, PictureDrawable> {
    public final int kind;

    public IconBehavior(int kind, int unused) {
        this.kind = kind;
    }

    @Override
    public final void onStickerTouchDown(MG_StickerView view, MotionEvent event) {
    }

    @Override
    public final void onStickerTouchMove(MG_StickerView view, MotionEvent event) {
    }

    @Override
    public final void onStickerTouchUp(MG_StickerView view, MotionEvent event) {
        Sticker sticker = view.currentSticker;
        if (kind == 8 && sticker != null) {
            view.removeSticker(sticker, false);
        }
        if (kind == 1) {
            view.flipSticker(1);
        }
    }

    @Override
    public final void onTouchStart(BorderView view, MotionEvent event) {
    }

    @Override
    public final void onTouchMove(BorderView view, MotionEvent event) {
        if (kind == 9 && view.stickerView != null) {
            float angle = BorderView.angleBetween(view.centerPoint.x, view.centerPoint.y, event.getX(), event.getY());
            view.currentMatrix.set(view.savedMatrix);
            view.currentMatrix.postRotate(angle - view.startAngle, view.centerPoint.x, view.centerPoint.y);
            view.stickerView.setRotation(view.rotationOf(view.currentMatrix));
        }
    }

    @Override
    public final void onTouchEnd(BorderView view, MotionEvent event) {
    }

    @Override
    public final Resource<PictureDrawable> transcode(Resource<SVG> toTranscode, Options options) {
        return new SimpleResource<>(new PictureDrawable(toTranscode.get().renderToPicture()));
    }
}
