/*
 * Edits the vignette adjustment with a seek bar and two step buttons; the label shows the bar
 * position unchanged. The bar and label are loaded from AppConstants.vignette when the view is
 * built and each time the fragment becomes visible. Progress callbacks only update the label. The
 * listener hears of a value only in onStopTrackingTouch, after a drag ends or a button steps, as
 * onAdjustmentChanged with the tag "Vignette".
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

public class VignetteFragment extends BaseFragment3 implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    public EditorCallback listener;
    public SeekBar seekBar;
    /**
     * The last position shown in the label.
     */
    public int value = 0;
    public TextView valueText;
    public ImageView leftButton, rightButton;

    public final void refreshProgress() {
        try{
            // The bar is updated only inside this check, so with no label nothing is reloaded.
            if (valueText != null) {
                if (seekBar != null) seekBar.setProgress((int) AppConstants.vignette);
                value = (int) AppConstants.vignette;
                valueText.setText(String.valueOf(value));
            }
        }catch (Throwable t){
            t.printStackTrace();
        }

    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnControlLeft:
                // Moves the bar one step through StringUtils2 unless it is at the end, then
                // reports a finished drag; if the bar ends at 31, the listener receives 31.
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
                value = (int) AppConstants.vignette;
                valueText.setText(String.valueOf(value));
            }


            seekBar = parentView.findViewById(R.id.sbControl);


            // Set before the listener is attached in onViewCreated, so this fires no callback.
            seekBar.setProgress((int) AppConstants.vignette);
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
        // Detaching listeners before nulling stops callbacks after the view is gone.
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(null);
            seekBar = null;
        }
        if (valueText != null) valueText = null;
        if (leftButton != null) {
            leftButton.setOnClickListener(null);
            leftButton = null;
        }
        if (rightButton != null) {
            rightButton.setOnClickListener(null);
            rightButton = null;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Cleared, then rewritten from the bar rather than the callback argument; nothing is sent
        // to the listener here.
        if (valueText != null) valueText.setText("");
        value = 0;
        value = seekBar.getProgress();
        if (valueText != null) {
            valueText.setText(String.valueOf(value));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            // Sends the bar position as read now, so the step buttons report the value after their
            // move.
            listener.onAdjustmentChanged(seekBar.getProgress(), "Vignette");
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Thumb and listener are set only when AppUtils.isContextAlive accepts the host and the
        // fragment is added.
        if (seekBar != null && AppUtils.isContextAlive(hostActivity) && isAdded()) {
            seekBar.setThumb(ContextCompat.getDrawable(hostActivity, R.drawable.ic_bkg_op_thumb));
            seekBar.setOnSeekBarChangeListener(this);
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
        // Reloads on each show, since the shared value may have changed while the fragment was
        // hidden.
        if (isVisibleToUser){
            refreshProgress();
        }
    }
}
