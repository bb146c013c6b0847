package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.utils.Utils;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function0;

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

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fetches the emoji font, builds its typeface and metadata and reports the result
     * to the loader's callback.
     */
    private final void loadFontMetadata() {
        // The loader is emoji2's FontRequestMetadataLoader, which keeps this work private: its own
        // createMetadata() fetches the font, builds the typeface and metadata and calls back.
        PrivateLambdas.call(this.target.getClass(), "createMetadata", this.target);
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
                Function0 action = (Function0) this.target;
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
                ProcessLifecycleOwner owner = (ProcessLifecycleOwner) this.target;
                // ON_PAUSE is sent only while no activity is resumed. ON_STOP also needs none
                // started and the pause sent, so a stop is never sent before a pause.
                PrivateLambdas.call(ProcessLifecycleOwner.class, "dispatchPauseIfNeeded", owner);
                PrivateLambdas.call(ProcessLifecycleOwner.class, "dispatchStopIfNeeded", owner);
                return;
            case 7:
                InputStream stream = (InputStream) this.target;
                Utils.closeQuietly(stream);
                return;
            case 8:
                // The target is a LottieDrawable: its own progress-update runnable sets the root
                // layer's progress under the draw lock and posts an invalidate to the main thread.
                PrivateLambdas.call(LottieDrawable.class, "lambda$new$2", this.target);
                return;
            case 9:
                ResultTask task = (ResultTask) this.target;
                ExecutorService executor = ResultTask.EXECUTOR;
                task.notifyListeners();
                return;
            case 10:
                PrivateLambdas.call(DefaultAnalyticsCollector.class, "releaseInternal", this.target);
                return;
            case 11:
                PrivateLambdas.call(SphericalGLSurfaceView.class, "lambda$onDetachedFromWindow$0", this.target);
                return;
            case 12:
                PrivateLambdas.call(CarouselLayoutManager.class, "refreshKeylineState", this.target);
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
                ((GradientColorPickerDialog) this.target).applyInputColor(((GradientColorPickerDialog) this.target).focusedEditText, false);
                return;
        }
    }
}
