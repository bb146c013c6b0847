/*
 * Edits a curve value stored in AppConstants.curveValue using a seek bar and step buttons, where
 * seek position equals value plus 360. onCreateView, and updateProgressDisplay (called from
 * onViewCreated and when the fragment becomes visible), push the stored value into the bar and
 * label. onViewCreated registers the listeners, and onDestroyView removes them and drops the view
 * references. Bar changes are converted back by progressToValue and reach callback.onValueChanged
 * only while AppConstants.userAdjusting is 1, which touch start and button clicks set. The step
 * buttons and touch release report onAdjustmentFinished.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veldavex.generator.R;

public class CurveControlFragment extends ProgressDialogBaseFragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Mirrors the last position written to the bar; programmatic change callbacks read it instead
     * of the reported position.
     */
    public int progress;
    public EditorCallback callback;
    public TextView valueText;
    public ImageView leftButton;
    public SeekBar seekBar;
    public ImageView rightButton;

    // Maps a seek bar position to a curve value, with position 360 as the zero point.
    public static float progressToValue(float value) {
        // The formula reduces to value minus 360: 400 gives 360 - 320 = 40, 300 gives 0 - 60 =
        // -60, and 360 gives 0.
        if (value > 360f) {
            return 360 - (720f - value);
        }
        return value < 360f ? 0 - (360f - value) : 0f;
    }

    public final void updateProgressDisplay() {
        try {
            float curveValue = AppConstants.curveValue;

            if (seekBar != null) {
                // Inverse of progressToValue: a curveValue of -45 gives position 315. The (int)
                // cast truncates toward zero, so -45.7 gives 314.
                progress = (int) (curveValue + 360f);
                seekBar.setProgress((int) (curveValue + 360f));
            }

            if (valueText != null) {
                // The label shows the value truncated to an int, so 12.9 displays as 12.
                valueText.setText(String.valueOf((int) AppConstants.curveValue));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnControlLeft: {
                // Marks the change as user-driven so that onProgressChanged forwards it to the
                // callback.
                AppConstants.userAdjusting = 1;
                // At position 0 the step is skipped, because the bar cannot go lower.
                if (seekBar != null && seekBar.getProgress() != 0) {
                    progress = seekBar.getProgress() - 1;
                    seekBar.setProgress(seekBar.getProgress() - 1);
                    // Each step counts as a finished adjustment, so the callback hears
                    // onAdjustmentFinished after every click.
                    onStopTrackingTouch(seekBar);
                }
                break;
            }


            case R.id.btnControlRight: {
                AppConstants.userAdjusting = 1;
                // The step is skipped at getMax; progress is set one higher before
                // SessionSaver.shiftProgress moves the bar.
                if (seekBar != null && seekBar.getProgress() != seekBar.getMax()) {
                    progress = seekBar.getProgress() + 1;
                    SessionSaver.shiftProgress(seekBar, 1);
                    onStopTrackingTouch(seekBar);


                }
                break;
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }


    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Failures during setup are caught and printed, so the view is still returned with
        // whatever references were found.
        View inflate = layoutInflater.inflate(R.layout.mg_text_curve_ui_control_fragment, viewGroup, false);
        try {
            valueText = inflate.findViewById(R.id.txtValue);
            leftButton = (ImageView) inflate.findViewById(R.id.btnControlLeft);
            rightButton = (ImageView) inflate.findViewById(R.id.btnControlRight);
            seekBar = inflate.findViewById(R.id.uiControl);

            if (seekBar != null) {
                float curveValue = AppConstants.curveValue;
                progress = (int) (curveValue + 360f);
                seekBar.setProgress((int) (curveValue + 360f));
            }

            if (valueText != null) {
                valueText.setText(String.valueOf((int) AppConstants.curveValue));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();


        // The listeners are removed and the references dropped so that the destroyed views are not
        // held by this fragment.
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(null);
            seekBar = null;
        }


        if (rightButton != null) {
            rightButton.setOnClickListener(null);
            rightButton = null;
        }
        if (leftButton != null) {
            leftButton.setOnClickListener(null);
            leftButton = null;
        }
        valueText = null;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
        float curveValue;
        seekBar.getProgress();
        // After onDestroyView clears valueText, every change is ignored.
        if (valueText != null) {
            if (fromUser) {
                // Positions 351 to 359 (values -9 to -1) snap to 360, i.e. value 0. progress is
                // set first because setProgress fires a nested non-user callback, and that
                // callback reads the progress field.
                if (seekBar.getProgress() > 350 && seekBar.getProgress() < 360) {
                    progress = 360;
                    seekBar.setProgress(360);
                    curveValue = progressToValue(seekBar.getProgress());
                    valueText.setText(String.valueOf((int) curveValue));
                    if (callback != null && AppConstants.userAdjusting == 1) {
                        callback.onValueChanged(curveValue);
                    }

                } else {
                    curveValue = progressToValue(seekBar.getProgress());
                    valueText.setText(String.valueOf((int) curveValue));
                    if (callback != null && AppConstants.userAdjusting == 1) {
                        callback.onValueChanged(curveValue);
                    }
                }
            } else {
                // Programmatic changes use the stored progress field, not the reported position progressValue.
                curveValue = progressToValue(progress);
                // Re-applies the stored position.
                seekBar.setProgress(progress);
                if (valueText != null) {
                    valueText.setText(String.valueOf((int) curveValue));
                }

                if (callback != null && AppConstants.userAdjusting == 1) {
                    callback.onValueChanged(curveValue);
                }

            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        AppConstants.userAdjusting = 1;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // The callback learns of the end of a drag or a button step, separate from the per-change
        // onValueChanged calls.
        if (callback != null)
            callback.onAdjustmentFinished();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Syncs the bar and label before the listeners are attached.
        updateProgressDisplay();
        if (leftButton != null) {
            leftButton.setOnClickListener(this);
        }

        if (rightButton != null) {
            rightButton.setOnClickListener(this);
        }

        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(this);

        }

        // The thumb drawable is only replaced while the activity context is alive and the fragment
        // is added, because ContextCompat needs that context.
        if (seekBar != null && AppUtils.isContextAlive(activity) && isAdded()) {
            seekBar.setThumb(ContextCompat.getDrawable(activity, R.drawable.ic_bkg_op_thumb));
        }

    }


    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes from AppConstants.curveValue each time the fragment becomes visible, so the
        // bar matches the stored value.
        if (isVisibleToUser) {
            updateProgressDisplay();
        }
    }


}
