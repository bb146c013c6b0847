/*
 * Shows and adjusts a contrast setting with a seek bar, two step buttons and a text label. The
 * bar's progress mirrors AppConstants.contrast directly, while the label shows progress minus 50,
 * so 50 reads 0 and 30 reads -20. onProgressChanged keeps the progress field and the label in step
 * with the bar. onStopTrackingTouch, which is also called after each button step, passes that
 * field to the EditorCallback under the name "Contrast".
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

public class ContrastFragment extends ProgressDialogBaseFragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Number shown in the label, kept as progress minus 50.
     */
    public int value = 0;
    public SeekBar seekBar;
    public TextView valueText;
    public ImageView leftButton;
    public ImageView rightButton;
    public EditorCallback listener;
    /**
     * Value to report: normally the bar's progress, but 50 when a user drag lands in the 45 to 55
     * band.
     */
    public int progress = 0;

    /**
     * Re-reads AppConstants.contrast into the bar and the label, printing any error instead of
     * throwing it. The value == 50 branch gives the same 0 that the subtraction would.
     */
    public final void applyCurrentValue() {
        try {
            if (seekBar != null) {
                seekBar.setProgress((int) AppConstants.contrast);
            }

            value = (int) AppConstants.contrast;
            if (valueText != null) {
                if (value == 50) {
                    value = 0;
                    this.valueText.setText(String.valueOf(value));
                } else {
                    value = value - 50;
                    this.valueText.setText(String.valueOf(value));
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
                // Steps are skipped at the bar's ends, so neither button can push progress outside
                // 0 to max. onStopTrackingTouch is then called by hand because no touch ends here.
                if (seekBar != null && seekBar.getProgress() != 0) {
                    SessionSaver.stepProgress(seekBar, -1);
                    onStopTrackingTouch(seekBar);
                }
                break;
            case R.id.btnControlRight:
                if (seekBar != null && seekBar.getProgress() != seekBar.getMax()) {
                    SessionSaver.stepProgress(seekBar, 1);
                    onStopTrackingTouch(seekBar);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mg_sticker_adjustment_fragment, container, false);
        try {
            leftButton = (ImageView) root.findViewById(R.id.btnControlLeft);
            rightButton = (ImageView) root.findViewById(R.id.btnControlRight);
            valueText = (TextView) root.findViewById(R.id.txtValue);
            if (valueText != null) {
                value = (int) AppConstants.contrast;
                if (value == 50) {
                    value = 0;
                    this.valueText.setText(String.valueOf(value));
                } else {
                    value = value - 50;
                    this.valueText.setText(String.valueOf(value));
                }
            }
            seekBar = (SeekBar) root.findViewById(R.id.sbControl);
            // Progress is set before onViewCreated registers this fragment as the listener, so
            // this first value fires none of its callbacks. A missing bar throws here and is
            // caught below.
            seekBar.setProgress((int) AppConstants.contrast);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the listeners and view references once the view is gone, so no stale views are
        // held until it is recreated.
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
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (valueText != null) {
            valueText.setText("");
        }
        value = 0;

        value = seekBar.getProgress();
        if (valueText != null && fromUser) {
            // User drags within 45 to 55 snap to a neutral 0 label and report 50, though the bar
            // stays where it was left. For example, progress 47 shows 0 and progress 40 shows -10.
            if (value >= 45 && value <= 55) {
                value = 0;
                this.progress = 50;
                valueText.setText(String.valueOf(value));
            } else {
                value = value - 50;
                this.progress = seekBar.getProgress();
                valueText.setText(String.valueOf(value));
            }
        } else {
            // Programmatic changes, or any change while the label is missing, take the bar's
            // progress unchanged.
            this.progress = seekBar.getProgress();
            if (valueText != null) {
                int x = seekBar.getProgress() - 50;
                valueText.setText(String.valueOf(x));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            // Reports the stored progress field, not the bar's current position, so the 45 to 55
            // snap applies.
            listener.onAdjustmentChanged(progress, "Contrast");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners attach only after onCreateView has run, and only if the bar was found.
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(this);
            seekBar.setThumb(ContextCompat.getDrawable(hostActivity, R.drawable.ic_bkg_op_thumb));
        }

        if (leftButton != null && rightButton != null) {
            leftButton.setOnClickListener(this);
            rightButton.setOnClickListener(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads the shared AppConstants.contrast each time the page becomes visible, so the
        // controls show its current value.
        if (isVisibleToUser) {
            applyCurrentValue();
        }
    }
}
