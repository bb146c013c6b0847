package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoadingTest {
    private LoadException failure;
    private Object ready;

    private final RequestListener<Bitmap> listener = new RequestListener<Bitmap>() {
        @Override
        public boolean onResourceReady(Bitmap resource) {
            ready = resource;
            return true;
        }

        @Override
        public void onLoadFailed(LoadException e) {
            failure = e;
        }
    };

    @Test
    public void glideCallbacksReachTheAppListener() {
        IOException cause = new IOException("404");
        boolean handled = GlideImageLoader.glideListener(listener)
                .onLoadFailed(new GlideException("failed", Collections.singletonList(cause)), "url", null, true);
        assertFalse(handled);
        assertSame(cause, failure.getCauses().get(0));

        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        assertTrue(GlideImageLoader.glideListener(listener)
                .onResourceReady(bitmap, "url", null, DataSource.REMOTE, true));
        assertSame(bitmap, ready);
    }

    @Test
    public void aTargetGetsTheResourceUnderEitherName() {
        ImageTarget<Bitmap> target = new ImageTarget<Bitmap>() {
            @Override
            public void b(Object resource, ItemFilter transition) {
                ready = resource;
            }
        };
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        target.onResourceReady(bitmap, (com.bumptech.glide.request.transition.Transition<? super Bitmap>) null);
        assertSame(bitmap, ready);
    }

    @Test
    public void loadPrioritiesMatchGlidesByName() {
        assertEquals(com.bumptech.glide.Priority.IMMEDIATE, GlideImageLoader.glidePriority(Priority.IMMEDIATE));
        assertEquals(com.bumptech.glide.Priority.LOW, GlideImageLoader.glidePriority(Priority.LOW));
    }
}
