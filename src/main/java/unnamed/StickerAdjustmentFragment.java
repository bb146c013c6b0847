/*
 * Drives a saturation slider whose progress uses 50 as the neutral point. The label shows the
 * progress minus 50, so progress 30 reads -20 and progress 50 reads 0. The slider and label are
 * filled from AppConstants.saturation when the view is created and again when the fragment becomes
 * visible. Drags store the value to report in adjustedValue, and user drags between 45 and 55 snap
 * to 50. Releasing the thumb or pressing a step button sends that value to the callback under
 * "Saturation". Listeners are attached in onViewCreated and removed along with the views in
 * onDestroyView.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veldavex.generator.R;

public class StickerAdjustmentFragment extends ProgressDialogBaseFragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    public ImageView leftButton;
    public SeekBar seekBar;
    public ImageView rightButton;
    public TextView valueText;
    /**
     * The number shown in the label, which is the slider progress minus 50.
     */
    public int displayValue = 0;
    public EditorCallback callback;
    /**
     * The value sent to the callback on release: the raw progress, or 50 after a snap.
     */
    public int adjustedValue = 0;
    /**
     * Re-syncs both the slider and the label from the shared AppConstants.saturation; the cast
     * drops any fraction.
     */
    public void updateValueDisplay() {
        // Any error while updating is printed and then ignored.
        try {
            if (seekBar != null)
                seekBar.setProgress((int) AppConstants.saturation);
            displayValue = (int) AppConstants.saturation;
            if (valueText != null) {
                // Both branches give the progress minus 50, so 50 shows 0 and 80 shows 30.
                if (displayValue == 50) {
                    displayValue = 0;
                    valueText.setText(String.valueOf(displayValue));
                } else {
                    displayValue = displayValue - 50;
                    valueText.setText(String.valueOf(displayValue));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnControlLeft:
                // Steps left only when progress is above 0, then reports through
                // onStopTrackingTouch as though a drag had ended.
                if (seekBar != null && seekBar.getProgress() != 0) {
                    StringUtils2.stepProgress(seekBar, -1);
                    onStopTrackingTouch(seekBar);
                }
                break;
            case R.id.btnControlRight:
                // At the maximum no step is taken and nothing is reported.
                if (seekBar != null && seekBar.getProgress() != seekBar.getMax()) {
                    StringUtils2.stepProgress(seekBar, 1);
                    onStopTrackingTouch(seekBar);
                }
                break;

            default:
                break;
        }
    }

    public StickerAdjustmentFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.mg_sticker_adjustment_fragment, container, false);
        // If looking up the views fails, the error is printed and the inflated view is still
        // returned.
        try {
            leftButton = (ImageView) view.findViewById(R.id.btnControlLeft);
            rightButton = (ImageView) view.findViewById(R.id.btnControlRight);
            valueText = (TextView) view.findViewById(R.id.txtValue);
            if (valueText != null) {
                displayValue = (int) AppConstants.saturation;
                if (displayValue == 50) {
                    displayValue = 0;
                    valueText.setText(String.valueOf(displayValue));
                } else {
                    displayValue = displayValue - 50;
                    valueText.setText(String.valueOf(displayValue));
                }
            }
            seekBar = (SeekBar) view.findViewById(R.id.sbControl);
            // The cast drops any fraction of the stored saturation.
            seekBar.setProgress((int) AppConstants.saturation);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the listeners and drops the view references, so the fragment does not hold on to
        // the destroyed views.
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
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes the slider and label from the shared value each time the fragment becomes
        // visible.
        if (isVisibleToUser) {
            updateValueDisplay();
        }

    }





    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (valueText != null) {
            valueText.setText("");
        }
        displayValue = 0;
        displayValue = seekBar.getProgress();
        if (valueText != null && fromUser) {
            // Snap for user drags: progress 53 shows 0 and reports 50, but the slider itself stays
            // at 53.
            if (displayValue >= 45 && displayValue <= 55) {
                displayValue = 0;
                adjustedValue = 50;
                valueText.setText(String.valueOf(displayValue));
            } else {
                displayValue = displayValue - 50;
                adjustedValue = seekBar.getProgress();
                valueText.setText(String.valueOf(displayValue));
            }
        } else {
            // Changes not made by the user, or made while there is no label, take the raw progress
            // without snapping, so 53 reports 53 and shows 3.
            adjustedValue = seekBar.getProgress();
            if (valueText != null) {
                valueText.setText(String.valueOf((seekBar.getProgress() - 50)));
            }

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Sends the last adjustedValue under "Saturation" only when a callback is set.
        if (callback != null)
            callback.onAdjust(adjustedValue, "Saturation");

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (seekBar != null) {
            // The listener and thumb are set only while the context is alive and the fragment is
            // attached; otherwise the slider reports no changes.
            if (AppUtils.isContextAlive(context) && isAdded()) {
                seekBar.setOnSeekBarChangeListener(this);
                seekBar.setThumb(ContextCompat.getDrawable(context, R.drawable.ic_bkg_op_thumb));
            }
        }
        // The step buttons are wired only when both of them were found.
        if (leftButton != null && rightButton != null) {
            leftButton.setOnClickListener(this);
            rightButton.setOnClickListener(this);
        }
    }

}
