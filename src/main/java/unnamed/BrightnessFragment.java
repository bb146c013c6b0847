/*
 * Fragment with a brightness SeekBar whose progress mirrors AppConstants.brightness, centred at
 * 50. The label shows progress minus 50, so the midpoint reads 0. Views are found in onCreateView,
 * listeners are attached in onViewCreated and detached in onDestroyView. Dragging updates
 * pendingValue in onProgressChanged. Releasing the bar, or tapping an arrow button, passes
 * pendingValue to listener.onAdjustmentChanged with the tag "Brightness". Becoming visible resyncs
 * the bar and label from the stored brightness.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veldavex.generator.R;

import java.util.Objects;

public class BrightnessFragment extends ProgressDialogBaseFragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Value shown in the label: progress minus 50, or 0 inside the snap zone while dragging.
     */
    public int adjustValue = 0;
    /**
     * Raw progress value that onStopTrackingTouch reports, not the signed label value; 50 means no
     * change.
     */
    public int pendingValue = 0;
    public ImageView leftButton;
    public ImageView rightButton;
    /**
     * Receives the reported value; while null, releases and button taps report nothing.
     */
    public EditorCallback listener;
    public SeekBar seekBar;
    public TextView valueText;

    /**
     * Resyncs the bar and label from AppConstants.brightness, truncated to int. Any exception
     * is logged, not thrown.
     */
    public final void refreshProgress() {
        try {
            if (seekBar != null) {
                seekBar.setProgress((int) AppConstants.brightness);
            }
            adjustValue = (int) AppConstants.brightness;
            if (valueText != null) {
                // Both branches give progress minus 50. For example, brightness 72.9 truncates to
                // 72, and the label shows 22.
                if (adjustValue == 50) {
                    adjustValue = 0;
                    valueText.setText((String.valueOf(adjustValue)));
                } else {
                    adjustValue = (int) AppConstants.brightness - 50;
                    valueText.setText((String.valueOf(adjustValue)));
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnControlLeft:
                // The left button does nothing at progress 0 and the right one does nothing at the
                // bar's maximum, so a step never goes past either end.
                if (seekBar != null && seekBar.getProgress() != 0) {
                    SessionSaver.stepProgress(seekBar, -1);
                    // Calling onStopTrackingTouch directly makes a button step report pendingValue
                    // just as a finished drag does.
                    onStopTrackingTouch(seekBar);
                    return;
                }
                return;
            case R.id.btnControlRight:
                if (seekBar != null && seekBar.getProgress() != seekBar.getMax()) {
                    SessionSaver.stepProgress(seekBar, 1);
                    onStopTrackingTouch(seekBar);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The view is returned even if a lookup below throws, because the catch only prints the
        // error.
        View view = layoutInflater.inflate(R.layout.mg_sticker_adjustment_fragment, viewGroup, false);
        try {
            leftButton = view.findViewById(R.id.btnControlLeft);
            rightButton = view.findViewById(R.id.btnControlRight);
            valueText = view.findViewById(R.id.txtValue);
            if (valueText != null) {
                adjustValue = (int) AppConstants.brightness;
                if (adjustValue == 50) {
                    adjustValue = 0;
                    valueText.setText((String.valueOf(adjustValue)));
                } else {
                    adjustValue = (int) AppConstants.brightness - 50;
                    valueText.setText((String.valueOf(adjustValue)));
                }
            }
            seekBar = view.findViewById(R.id.sbControl);
            // If sbControl is missing, this throws; the catch prints it and the bar stays unset,
            // so later null checks skip it.
            seekBar.setProgress((int) AppConstants.brightness);
            Objects.toString(seekBar);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {

        super.onDestroyView();
        // Detaching listeners and dropping references stops callbacks from reaching a destroyed
        // view; each later use checks these fields for null first.
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(null);
            seekBar = null;
        }
        if (leftButton != null) {
            leftButton.setOnClickListener(null);
            leftButton = null;
        }
        if (rightButton != null) {
            rightButton.setOnClickListener(null);
            rightButton = null;
        }

        if (valueText != null) {
            valueText = null;
        }

    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (valueText != null) {
            valueText.setText((""));
        }
        adjustValue = 0;
        // Progress is read from the bar itself rather than from the progress argument.
        adjustValue = seekBar.getProgress();
        if (valueText != null && fromUser) {
            // values close to the middle snap to zero
            if (adjustValue < 45 || adjustValue > 55) {
                // Outside the 45–55 zone the label is signed and pendingValue is raw. Progress 60
                // shows 10 and reports 60; progress 53 shows 0 and reports 50.
                adjustValue = adjustValue - 50;
                this.pendingValue = seekBar.getProgress();
                valueText.setText((String.valueOf(adjustValue)));
            } else {
                adjustValue = 0;
                this.pendingValue = 50;
                valueText.setText((String.valueOf(adjustValue)));
            }
        } else {
            // Changes made by code, or made while the label is missing, are not snapped;
            // pendingValue keeps the exact progress.
            this.pendingValue = seekBar.getProgress();
            if (valueText != null) {
                valueText.setText((String.valueOf(seekBar.getProgress() - 50)));
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Only pendingValue is sent, so the receiver gets the 0-based progress scale, not the
        // signed label value.
        EditorCallback callback = this.listener;
        if (callback != null) {
            callback.onAdjustmentChanged(this.pendingValue, "Brightness");
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The change listener and custom thumb are set only when the bar exists, the context is
        // alive and the fragment is attached; otherwise dragging updates nothing here.
        if (!(this.seekBar == null || !AppUtils.isContextAlive(context) || !isAdded())) {
            seekBar.setOnSeekBarChangeListener(this);
            seekBar.setThumb(ContextCompat.getDrawable(context, R.drawable.ic_bkg_op_thumb));
        }
        // Click handling is wired only when both buttons were found.
        if (leftButton != null && rightButton != null) {
            leftButton.setOnClickListener(this);
            rightButton.setOnClickListener(this);
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes on becoming visible so that the bar and label match the current
        // brightness.
        if (isVisibleToUser) {
            refreshProgress();
        }
    }

}
