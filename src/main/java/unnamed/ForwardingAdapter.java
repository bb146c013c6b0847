/*
 * One callback object serving many unrelated listener and functional interfaces. Each method casts
 * the stored target to the type that callback expects and forwards the call, so pairing the wrong
 * target with a callback ends in a ClassCastException. The kind field picks among alternatives
 * only in transform, execute and then; the other methods ignore it. Several forwards reach private
 * methods by class and method name through PrivateLambdas.call, passing the target as receiver or,
 * with a null receiver, as the first argument.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.IntentSender;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.Response;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.veldavex.generator.core.session.SessionManager;
import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;
import com.talrono.obcolorpicker.ui.view.ObColorPickerGradientSeekBar;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Intrinsics;

public final class ForwardingAdapter implements DialogInterface.OnClickListener, SynchronizationGuard.CriticalSection,
        CanvasCompat.CanvasOperation, BreadcrumbSource, Continuation,
        DoubleTransform, Response.Listener, ObColorPickerGradientSeekBar.OnGradientChangeListener, OnSuccessListener {
    public final int kind;
    public final Object target;

    /**
     * Target and kind are fixed for the object's lifetime; whoever builds it must pair a kind with
     * a target of the matching type.
     */
    public ForwardingAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 passes the value, with the mapper's min and max, through Logger2.clamp before handing
     * it to the inner mapper; every other kind evaluates a two-piece curve from the
     * TransferParameters fields.
     */
    @Override
    public final double transform(double value) {
        // Kind 0 expects a ClampedMapper. Any other kind falls through to TransferParameters.
        switch (kind) {
            case 0: {
                ClampedMapper clampedMapper = (ClampedMapper) target;
                Intrinsics.checkNotNullParameter(clampedMapper, "this$0");
                return (clampedMapper.mapper.transform(Logger2.clamp(value, clampedMapper.min, clampedMapper.max)));
            }
            default: {
                TransferParameters curve = (TransferParameters) target;
                Intrinsics.checkNotNullParameter(curve, "$function");
                final double scale = curve.scale;
                final double offset = curve.offset;
                final double slope = curve.slope;
                final double threshold = curve.threshold;
                final double curveOffset = curve.curveOffset;
                final double linearOffset = curve.linearOffset;
                final double exponent = curve.exponent;
                double result;
                // The split point is threshold times slope. At or above it the result is ((value -
                // curveOffset)^(1/exponent) - offset) / scale; below it the linear part (value -
                // linearOffset) / slope is used. Example with threshold 0.5 and slope 2 (split
                // 1.0), curveOffset 0, offset 0, scale 1, exponent 2, linearOffset 0: value 4
                // gives sqrt(4) = 2, value 0.5 gives 0.25.
                if (value >= threshold * slope) {
                    result = (Math.pow(value - curveOffset, 1.0D / exponent) - offset) / scale;
                } else {
                    result = (value - linearOffset) / slope;
                }

                return result;
            }
        }
    }

    /**
     * Called when the gradient seek bar moves: value is stored as the selected stop's position,
     * and color becomes the stop's opaque colour.
     */
    public final void onColorChanged(int value, int color) {
        GradientColorPickerDialog pickerDialog = (GradientColorPickerDialog) this.target;
        if (pickerDialog.selectedColor != null) pickerDialog.selectedColor.blackAndWhitePosition = value;

        // ✅ Alpha ko remove karo
        int rgbColor = Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
        // The hex string and the three channel fields are all derived from the alpha-free colour,
        // so every field shows the same colour.
        pickerDialog.defaultHexColor = LayoutUtils.normalizeRgbColor(Integer.toHexString(rgbColor));

        // Update hex + RGB from the chosen selected color
        pickerDialog.redValue = Color.red(rgbColor);
        pickerDialog.greenValue = Color.green(rgbColor);
        pickerDialog.blueValue = Color.blue(rgbColor);

        // With no selected stop only the dialog-level values change and no swatch is redrawn.
        if (pickerDialog.selectedColor != null) {
            pickerDialog.selectedColor.color = rgbColor;
            pickerDialog.selectedColor.colorImageView.setBackground(
                    pickerDialog.createSwatchDrawable(pickerDialog.cornerRadius, rgbColor));
        }

        // Recompute gradientColors
        pickerDialog.gradientColors = pickerDialog.getColorArray();
        // A preset stays selected only while its colour list still equals the edited gradient.
        // Once they differ the selection is dropped: the adapter's selected position and the
        // dialog's preset fields are cleared, and the check mark and border are reset on the
        // visible holder. An off-screen holder is null, so only the state is cleared.
        if (pickerDialog.selectedPresetIndex != -1
                && pickerDialog.selectedPreset != null
                && !Arrays.equals(pickerDialog.selectedPreset.getColorList(), pickerDialog.gradientColors)
                && pickerDialog.presetAdapter != null) {
            int position = pickerDialog.selectedPresetIndex;
            ColorPickerAdapter.ColorPickerViewHolder holder = (ColorPickerAdapter.ColorPickerViewHolder)
                    pickerDialog.presetAdapter.recyclerView.findViewHolderForAdapterPosition(position);
            pickerDialog.presetAdapter.selectedPosition = -1;
            if (holder != null) {
                holder.checkIcon.setVisibility(View.GONE);
                holder.borderView.setBackgroundResource(R.drawable.ob_color_picker_selectborder_transperant);
            }
            pickerDialog.selectedPreset = null;
            pickerDialog.selectedPresetIndex = -1;
        } else {
            // Reached when no preset is selected or the selected one still matches: a preset whose
            // colours equal the new gradient is selected and the list redrawn. A negative index
            // leaves the selection as it was.
            int position = pickerDialog.presetAdapter.findColorIndex(pickerDialog.gradientColors);
            if (position >= 0 && pickerDialog.presetList != null && pickerDialog.presetList.size() > 0) {
                pickerDialog.selectedPreset = pickerDialog.presetList.get(position);
                pickerDialog.selectedPresetIndex = position;
                pickerDialog.presetAdapter.notifyDataSetChanged();
            }
        }

        // The flag stays false while the colour fields are rewritten from code below and returns
        // to true only after every update.
        pickerDialog.editTextDirty = false;
        pickerDialog.updatePreview();

        // Update hex field
        String hex = (pickerDialog.defaultHexColor != null) ? pickerDialog.defaultHexColor.replace("#", "").trim() : "";
        // The hex field shows the colour without '#' and cut to six characters.
        if (pickerDialog.hexEditText != null) {
            pickerDialog.hexEditText.setText(LayoutUtils.truncateToSixChars(hex));
        }

        // Update RGB EditTexts
        if (pickerDialog.redEditText != null && pickerDialog.greenEditText != null && pickerDialog.blueEditText != null) {
            pickerDialog.redEditText.setText(String.valueOf(pickerDialog.redValue));
            pickerDialog.greenEditText.setText(String.valueOf(pickerDialog.greenValue));
            pickerDialog.blueEditText.setText(String.valueOf(pickerDialog.blueValue));
        }

        // Replacing the text moves the caret, so the focused field's caret is put back at the end
        // of its new text.
        if (pickerDialog.focusedEditText != null) {
            pickerDialog.focusedEditText.setSelection(pickerDialog.focusedEditText.getText().length());
        }

        pickerDialog.editTextDirty = true;
    }

    /**
     * Kind 3 runs the event store's cleanUp, kind 4 the uploader's private state-logging lambda,
     * and every other kind the work initializer's scheduling lambda.
     */
    @Override
    public final Object execute() {
        return kind == 3 ? ((EventStore) this.target).cleanUp() :
                kind == 4 ? PrivateLambdas.call(Uploader.class, "lambda$logAndUpdateState$6", this.target) :
                        PrivateLambdas.call(WorkInitializer.class, "lambda$ensureContextsScheduled$0", this.target);
    }

    @Override
    public final void registerBreadcrumbHandler(BreadcrumbHandler handler) {
        PrivateLambdas.call(AnalyticsDeferredProxy.class, "lambda$getDeferredBreadcrumbSource$0", this.target, handler);
    }

    @Override
    public final void run(Canvas canvas) {
        PrivateLambdas.call(NavigationView.class, "lambda$dispatchDraw$0", this.target, canvas);
    }

    /**
     * Kinds 9 and the default call instance methods with the target as receiver. Kinds 10 and 11
     * call static methods with a null receiver and pass the target, a latch or a task, as the
     * first argument.
     */
    @Override
    public final Object then(Task task) {
        switch (kind) {
            case 9:
                return PrivateLambdas.call(SessionReportingCoordinator.class, "onReportSendComplete", this.target, task);
            case 10:
                return PrivateLambdas.call(Utils.class, "lambda$awaitEvenIfOnMainThread$4", null, (CountDownLatch) this.target, task);
            case 11:
                return PrivateLambdas.call(FirebaseRemoteConfig.class, "lambda$ensureInitialized$0", null, (Task) this.target, task);
            default:
                return PrivateLambdas.call(FirebaseRemoteConfig.class, "processActivatePutTask", (FirebaseRemoteConfig) this.target, task);
        }
    }

    /**
     * Not an interface override: maps a time in microseconds to a sample number through the
     * target's FLAC stream metadata.
     */
    public final long timeUsToTargetTime(long timeUs) {
        return ((FlacStreamMetadata) this.target).getSampleNumber(timeUs);
    }

    /**
     * which -2 is the negative button and -1 the positive one; any other value returns without
     * acting.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditorFragment fragment = (EditorFragment) this.target;
        float defaultScale = EditorFragment.defaultScale;
        if (which != -2) {
            if (which != -1) {
                return;
            }

            // The default "0" means no stored reward time, so the parse is skipped. A parse
            // failure is printed and swallowed, so the exit dialog still opens.
            String rewardTime = SessionManager.getInstance().preferences.getString("reward_time_watermark", "0");
            if (!rewardTime.equals("0")) {
                try {
                    DateFormat dateFormat = AppUtils.DATE_FORMAT;
                    Date rewardDate = dateFormat.parse(rewardTime);
                    Objects.requireNonNull(rewardDate);
                    rewardDate.before(dateFormat.parse(dateFormat.format(new Date())));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            if (dialog != null) {
                dialog.cancel();
            }

            FragmentActivity activity = fragment.getActivity();
            Bundle bundle = new Bundle();
            ExitDialogHelper exitDialogHelper = ExitDialogHelper.getInstance();
            // The fragment's activity is cast to BaseActivity, so this fragment must be hosted by
            // one.
            exitDialogHelper.show((BaseActivity) activity, bundle);
        } else {
            if (dialog != null) {
                dialog.cancel();
            }

            // Negative button: the dialog is cancelled first, then the export dialog opens.
            fragment.showExportDialog();
        }
    }

    @Override
    public final void onResponse(Object response) {
        ObBgRemoverMainActivity activity = (ObBgRemoverMainActivity) this.target;
        TokenResponse tokenResponse = (TokenResponse) response;
        String tag = ObBgRemoverMainActivity.TAG;
        // Processing starts only when the response carries a non-empty header token; otherwise the
        // response is ignored. The token is stored when the config instance exists, and processing
        // starts either way.
        if (tokenResponse != null && tokenResponse.getResponseData() != null
                && tokenResponse.getResponseData().getHeaderToken() != null
                && !tokenResponse.getResponseData().getHeaderToken().isEmpty()) {
            if (BackgroundRemoverConfig.getInstance() != null) {
                BackgroundRemoverConfig.getInstance().authToken = tokenResponse.getResponseData().getHeaderToken();
            }

            activity.startProcessing();
        }

    }

    @Override
    public final void onSuccess(Object result) {
        AppUpdateChecker checker = (AppUpdateChecker) this.target;
        AppUpdateInfo info = (AppUpdateInfo) result;
        info.updateAvailability();
        // 2 is the Play Core UPDATE_AVAILABLE value. Only then is the flow started with update
        // type 1, the immediate type. A failure to send the intent is printed and not rethrown.
        if (info.updateAvailability() == 2) {
            try {
                checker.appUpdateManager.startUpdateFlowForResult(info, checker.activity,
                        AppUpdateOptions.defaultOptions(1), AppUpdateChecker.REQUEST_CODE);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            info.updateAvailability();
        }

    }
}
