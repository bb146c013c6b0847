package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.graphics.Typeface;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

/**
 * Runs one of several deferred actions on its target, chosen by {@code kind}.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * kind selects the branch in run(), and target is cast to the type that branch expects, so a
     * mismatched pair fails with ClassCastException.
     */
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Fetches the emoji font, builds its typeface and metadata and reports the result
     * to the loader's callback.
     */
    private final void loadFontMetadata() {
        androidx.emoji2.text.g.b loader = (androidx.emoji2.text.g.b) this.target;
        Object lock = loader.d;
        synchronized (lock) {
            // When loader.h is already null, the method returns without fetching anything. The
            // check is made under loader.d, the same lock used when the callback is read later.
            if (loader.h == null) {
                return;
            }
        }
        try {
            FontResult fontResult = loader.d();
            int status = fontResult.resultCode;
            if (status == 2) {
                Object statusLock = loader.d;
                synchronized (statusLock) {
                }
            }
            // Any non-zero status aborts. The exception is caught below and passed to callback.a
            // rather than escaping run().
            if (status != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + status + ")");
            }
            androidx.emoji2.text.h repo;
            try {
                int level = TraceUtil.apiLevel;
                ((TraceUtil.Section) null).begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                androidx.emoji2.text.g.a helper = loader.c;
                Context context = loader.a;
                helper.getClass();
                FontResult[] fonts = {fontResult};
                Typeface typeface = TypefaceFactory.impl.create(context, fonts, 0);
                MappedByteBuffer buffer = FontFileUtil.map(loader.a, fontResult.source);
                // The metadata repo needs both the typeface and the mapped file, so either one
                // being null is treated as a failure.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    ((TraceUtil.Section) null).begin("EmojiCompat.MetadataRepo.create");
                    repo = new androidx.emoji2.text.h(typeface, MetadataReader.read(buffer));
                } catch (Throwable e) {
                    int innerLevel = TraceUtil.apiLevel;
                    ((TraceUtil.Section) null).end();
                    throw e;
                }
                ((TraceUtil.Section) null).end();
            } catch (Throwable e) {
                int level = TraceUtil.apiLevel;
                ((TraceUtil.Section) null).end();
                throw e;
            }
            ((TraceUtil.Section) null).end();
            // The callback is read again under the lock. If it is null by now, the result is
            // dropped, but loader.b() still runs.
            synchronized (loader.d) {
                androidx.emoji2.text.d.i callback = loader.h;
                if (callback != null) {
                    callback.b(repo);
                }
            }
            loader.b();
        } catch (Throwable error) {
            // Any Throwable from fetching, mapping or reading metadata ends up here, so callback.a
            // is the only failure signal.
            synchronized (loader.d) {
                androidx.emoji2.text.d.i callback = loader.h;
                if (callback != null) {
                    callback.a(error);
                }
            }
            loader.b();
        }
    }

    @Override
    public final void run() {
        // Kinds 1 and 13 have no case of their own and fall to default, which casts target to
        // GradientColorPickerDialog.
        switch (this.kind) {
            case 0:
                ((ComponentActivity) this.target).invalidateMenu();
                return;
            case 2:
                ((LongPressTooltip) this.target).hide();
                return;
            case 3:
                z50 action = (z50) this.target;
                action.invoke();
                return;
            case 4:
                androidx.compose.ui.platform.a composeOwner = (androidx.compose.ui.platform.a) this.target;
                int composeValue = androidx.compose.ui.platform.a.b;
                composeOwner.getClass();
                int interopFlags = ComposeInterop.flags;
                throw null;
            case 5:
                loadFontMetadata();
                return;
            case 6:
                androidx.lifecycle.j owner = (androidx.lifecycle.j) this.target;
                androidx.lifecycle.j instance = androidx.lifecycle.j.m;
                // ON_PAUSE is sent only while owner.c is zero. ON_STOP also needs a_4 to be zero
                // and d to be set, so a stop is never sent before a pause.
                if (owner.c == 0) {
                    owner.d = true;
                    owner.i.f(androidx.lifecycle.e.a.ON_PAUSE);
                }
                if (owner.a_4 == 0 && owner.d) {
                    owner.i.f(androidx.lifecycle.e.a.ON_STOP);
                    owner.f = true;
                    return;
                }
                return;
            case 7:
                InputStream stream = (InputStream) this.target;
                HashMap cache = CompositionFactory.cache;
                StreamUtils.closeQuietly(stream);
                return;
            case 8:
                CallbackTarget callbackTarget = (CallbackTarget) this.target;
                RootLayer layer = callbackTarget.rootLayer;
                if (layer != null) {
                    try {
                        try {
                            // The progress is applied while drawLock is held, and the lock is
                            // released in finally.
                            callbackTarget.drawLock.acquire();
                            layer.setProgress(callbackTarget.animator.currentValue());
                            if (CallbackTarget.invalidateOnMainThread && callbackTarget.asyncEnabled) {
                                // The main-thread handler and its invalidate task are created
                                // once, then reused for every later post.
                                if (callbackTarget.mainHandler == null) {
                                    callbackTarget.mainHandler = new Handler(Looper.getMainLooper());
                                    callbackTarget.invalidateTask = new DispatchTask(callbackTarget, 5);
                                }
                                callbackTarget.mainHandler.post(callbackTarget.invalidateTask);
                            }
                            return;
                        } catch (InterruptedException unused) {
                            return;
                        }
                    } finally {
                        callbackTarget.drawLock.release();
                    }
                } else {
                    return;
                }
            case 9:
                ResultTask task = (ResultTask) this.target;
                ExecutorService executor = ResultTask.EXECUTOR;
                task.notifyListeners();
                return;
            case 10:
                DefaultAnalyticsCollector.f((DefaultAnalyticsCollector) this.target);
                return;
            case 11:
                SphericalGLSurfaceView.b((SphericalGLSurfaceView) this.target);
                return;
            case 12:
                CarouselLayoutManager.a((CarouselLayoutManager) this.target);
                return;
            case 14:
                FocusKeyboardUtils.showKeyboardOnFocus((View) this.target);
                return;
            case 15:
                ((com.veldavex.generator.ui.view.PreviewView) this.target).controller.refresh();
                return;
            case 16:
                ObBgRemoverMainActivity activity = (ObBgRemoverMainActivity) this.target;
                TextView progressText = activity.progressBarText;
                if (progressText != null) {
                    // The label is updated only when the view exists, but the next progress update
                    // is scheduled either way.
                    progressText.setText(R.string.obBgRemoverProcessingStage2Text);
                }
                activity.scheduleProgressUpdate();
                return;
            default:
                ((GradientColorPickerDialog) this.target).applyEditorValue(((GradientColorPickerDialog) this.target).focusedEditText, false);
                return;
        }
    }
}
