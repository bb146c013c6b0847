/*
 * Wraps one object and a kind code so that a single Runnable class can carry many unrelated
 * deferred calls, such as collapsing a toolbar, writing a profile or replaying a hover event. The
 * constructor only stores the two values. Then run casts target to the type its kind expects and
 * makes one call on it.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.profileinstaller.ProfileInstaller;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.google.firebase.installations.FirebaseInstallations;
import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

import kotlin.jvm.internal.Intrinsics;

// Runs one of several deferred actions on the target, selected by kind.
public final class DispatchRunnable2 implements Runnable {
    /**
     * Chooses the branch in run and must agree with target's runtime type, or that branch's cast
     * throws ClassCastException.
     */
    public final int kind;
    /**
     * Held as Object and cast in run, so depending on kind it may be a Context, a View, a Toolbar
     * or an activity.
     */
    public final Object target;

    public DispatchRunnable2(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    public final void run() {
        switch (kind) {
            case 0:
                DeferredAction.execute((DeferredAction) target);
                return;
            case 1:
                ((Toolbar) target).collapseActionView();
                return;
            case 2:
                ((LongPressTooltip) target).show(false);
                return;
            case 3: {
                // Sets u to false, then requires t to be a non-null event whose masked action is
                // 10 (ACTION_HOVER_EXIT). Any other action throws IllegalStateException, and
                // otherwise the event is passed to v.
                AndroidComposeView target = (AndroidComposeView) this.target;
                Class cls = AndroidComposeView.w;
                Intrinsics.checkNotNullParameter(target, "this$0");
                target.u = false;
                MotionEvent motionEvent = target.t;
                Intrinsics.checkNotNull(motionEvent);
                if (!(motionEvent.getActionMasked() == 10)) {
                    throw new IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.".toString());
                } else {
                    target.v(motionEvent);
                    return;
                }
            }
            case 4:
                ProfileInstaller.writeProfile((Context) target);
                return;
            case 5:
                // Kinds 5, 6, 7 and 9 each pass PrivateLambdas.call the class that owns a lambda,
                // that lambda's method name and the arguments, and kind 7 passes null before the
                // View.
                PrivateLambdas.call(WorkInitializer.class, "lambda$ensureContextsScheduled$1", target);
                return;
            case 6:
                PrivateLambdas.call(DownloadHelper.class, "lambda$onMediaPrepared$4", target);
                return;
            case 7:
                PrivateLambdas.call(BottomAppBar.class, "lambda$onLayout$0", null, (View) target);
                return;
            case 9:
                PrivateLambdas.call(FirebaseInstallations.class, "lambda$getId$1", target);
                return;
            case 11:
                ObBgRemoverMainActivity obBgRemoverMainActivity = (ObBgRemoverMainActivity) target;
                View view = obBgRemoverMainActivity.inputImage;
                // The animation starts only when inputImage is set, so with a null view this kind
                // does nothing.
                if (view != null) {
                    view.startAnimation(obBgRemoverMainActivity.hideScaleAnimation);
                }
                return;
            case 8:
                ((MaterialBackOrchestrator) target).startListeningForBackCallbacksWithPriorityOverlay();
                return;
            // Catches kind 10 and every value without its own case, such as -1 or 12, so any of
            // them must come with a GradientColorPickerDialog target.
            default:
                ((GradientColorPickerDialog) target).colorActionPending = false;
                return;
        }
    }
}
