/*
 * Edits the sharpness adjustment with a seek bar and two step buttons. The bar holds a raw
 * position read from AppConstants.sharpness, and the label shows that position minus 50, so 50
 * reads as zero; some paths also show 45 to 55 as zero. rawProgress records the position to
 * report. When a drag ends or a button steps, onStopTrackingTouch sends it to the listener tagged
 * "Sharpness". The shared value is reloaded into the view when the view is built and whenever the
 * fragment becomes visible.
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

public class SharpnessFragment extends BaseFragment3 implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    public SeekBar seekBar;
    public EditorCallback listener;
    /**
     * value is the last number shown or the raw position, depending on the path; rawProgress is
     * what the listener receives.
     */
    public int value = 0, rawProgress = 0;
    public ImageView leftButton, rightButton;
    public TextView valueText;

    public final void refreshProgress() {
        try{
            // Order matters. If the change listener is attached, setProgress fires a non-user
            // callback that shows raw minus 50 and stores rawProgress, and the lines below then
            // overwrite the label. For example, 52 first shows 2 and ends as 0.
            if (seekBar != null) seekBar.setProgress((int) AppConstants.sharpness);
            value = (int) AppConstants.sharpness;
            if (valueText != null) {
                // Values close to the midpoint are shown as zero
                if (value >= 45 && value <= 55) {
                    value = 0;
                    valueText.setText(String.valueOf(0));
                } else {
                    value = value - 50;
                    valueText.setText(String.valueOf(value));
                }
            }

        }catch (Throwable t){
            t.printStackTrace();
        }

    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnControlLeft:
                // Moves the bar one step through StringUtils2 unless it is already at the end,
                // then reports a finished drag; the listener gets whatever rawProgress the last
                // progress callback stored.
                if (seekBar != null && seekBar.getProgress() != 0) {
                    StringUtils2.adjustProgress(seekBar, -1);
                    onStopTrackingTouch(seekBar);
                }
                break;
            case R.id.btnControlRight:
                if (seekBar != null && seekBar.getProgress() != seekBar.getMax()) {
                    StringUtils2.adjustProgress(seekBar, +1);
                    onStopTrackingTouch(seekBar);
                }
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.mg_sticker_adjustment_fragment, container, false);
        try{
            leftButton = parentView.findViewById(R.id.btnControlLeft);
            rightButton = parentView.findViewById(R.id.btnControlRight);

            valueText = parentView.findViewById(R.id.txtValue);
            if (valueText != null) {
                value = (int) AppConstants.sharpness;
                // Here only exactly 50 reads as zero, so 47 shows -3, while refreshProgress shows
                // 0 for it.
                if (value == 50) {
                    value = 0;
                    valueText.setText(String.valueOf(0));
                } else {
                    value = value - 50;
                    valueText.setText(String.valueOf(value));
                }
            }


            seekBar = parentView.findViewById(R.id.sbControl);


            // Set before the listener is attached in onViewCreated, so no callback fires and
            // rawProgress keeps its old value until the bar next changes.
            seekBar.setProgress((int) AppConstants.sharpness);
        }catch (Throwable t){
            t.printStackTrace();
        }

        return parentView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Detaching before nulling stops callbacks after the view is gone.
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
        if (valueText != null) valueText = null;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label is cleared, then rewritten. value ends as the shown number on the user path
        // but as the raw position on the other.
        if (valueText != null) valueText.setText("");
        value = 0;
        value = seekBar.getProgress();
        if (valueText != null && fromUser) {
            // Snap to the midpoint when the user drags close to it
            if (value >= 45 && value <= 55) {
                value = 0;
                // Only rawProgress snaps to 50; the bar itself stays where the user dragged it,
                // for example at 53.
                rawProgress = 50;
                valueText.setText(String.valueOf(0));
            } else {
                // Outside the band, 70 for example shows 20, and 70 is kept for the listener.
                value = value - 50;
                rawProgress = seekBar.getProgress();

                valueText.setText(String.valueOf(value));
            }
        } else {
            // Non-user changes, or a missing label, store the raw position and show it minus 50
            // with no snapping.
            rawProgress = seekBar.getProgress();
            if (valueText != null)
                valueText.setText(String.valueOf(seekBar.getProgress() - 50));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Sends the raw position, not the offset shown in the label.
        if (listener != null) listener.onAdjustmentChanged(rawProgress, "Sharpness");
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Thumb and change listener are set only when AppUtils.isContextAlive accepts the host
        // activity and the fragment is added; otherwise moves of the bar reach no callback here.
        if (seekBar != null && AppUtils.isContextAlive(hostActivity) && isAdded()) {

            seekBar.setOnSeekBarChangeListener(this);
            seekBar.setThumb(ContextCompat.getDrawable(hostActivity, R.drawable.ic_bkg_op_thumb));
        }
        // Click handling needs both buttons to be found.
        if (leftButton != null && rightButton != null) {
            leftButton.setOnClickListener(this);
            rightButton.setOnClickListener(this);
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads from the shared value each time the fragment is shown.
        if (isVisibleToUser){
            refreshProgress();
        }
    }
}
