/*
 * Fragment that edits one integer setting with a seek bar, a text readout and two step buttons.
 * The bar and the text start from AppConstants.highlights when the view is built, and again each
 * time the fragment becomes visible. Dragging only updates currentValue and the readout. The
 * EditorCallback receives the value, tagged "Highlights", when a drag ends or a step button is
 * used. onViewCreated attaches the listeners, and onDestroyView detaches them and drops all four
 * view references, so the other methods check views for null before using them.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.veldavex.generator.R;

public class AdjustmentFragment extends ProgressDialogBaseFragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Assigned in onCreateView and cleared in onDestroyView.
     */
    public SeekBar seekBar;
    /**
     * Never assigned in this class; while it is null, value changes are not reported anywhere.
     */
    public EditorCallback listener;
    public ImageView leftButton;
    public ImageView rightButton;
    public TextView valueText;
    /**
     * Mirrors the bar's progress and stays 0 until the view is built.
     */
    public int currentValue = 0;

    /**
     * Copies AppConstants.highlights, narrowed to int, back into the bar and the readout; once
     * this fragment listens to the bar, a changed progress also reaches onProgressChanged.
     */
    public final void refreshValue() {

        try {
            if (seekBar != null) {
                seekBar.setProgress((int) AppConstants.highlights);
            }

            if (valueText != null) {
                valueText.setText(String.valueOf((int) AppConstants.highlights));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public final void onClick(View v) {
        // The left button steps down by one unless the bar is already at 0, and the right button
        // steps up by one unless it is at the bar's max; any other view id does nothing.
        int id = v.getId();
        if (id != R.id.btnControlLeft) {
            if (id != R.id.btnControlRight) {

            } else if (this.seekBar != null && this.seekBar.getProgress() != this.seekBar.getMax()) {
                SessionSaver.adjustProgress(this.seekBar, 1);
                // Called directly because the bar fires onStopTrackingTouch only after a touch
                // drag, and this call passes the stepped value to the listener.
                onStopTrackingTouch(this.seekBar);
            }

        } else if (this.seekBar != null && this.seekBar.getProgress() != 0) {
            SessionSaver.adjustProgress(this.seekBar, -1);
            onStopTrackingTouch(this.seekBar);
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (valueText != null) {
            valueText.setText("");
        }
        currentValue = 0;
        // Reads the bar itself rather than the progress argument, and the result becomes the
        // readout text.
        currentValue = seekBar.getProgress();

        int progressValue = currentValue;
        if (valueText != null) {
            valueText.setText(String.valueOf(progressValue));
        }

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Only the value at the end of a drag is reported, not each step; a drag from 10 to 40
        // sends just 40.
        if (listener != null) {
            listener.onValueChanged(seekBar.getProgress(), "Highlights");
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes each time the fragment is shown, so a value changed elsewhere appears.
        if (isVisibleToUser) {
            refreshValue();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        super.onDetach();

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mg_sticker_adjustment_fragment, container, false);

        try {
            leftButton = (ImageView) rootView.findViewById(R.id.btnControlLeft);
            rightButton = (ImageView) rootView.findViewById(R.id.btnControlRight);
            valueText = (TextView) rootView.findViewById(R.id.txtValue);

            // Sets the text directly because the bar's listener is attached only in onViewCreated,
            // so setProgress below does not update the readout.
            if (valueText != null) {
                currentValue = (int) AppConstants.highlights;
                valueText.setText(String.valueOf(currentValue));
            }

            seekBar = (SeekBar) rootView.findViewById(R.id.sbControl);

            seekBar.setProgress((int) AppConstants.highlights);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener and thumb are set only while the context is alive and the fragment is
        // added.
        if (seekBar != null && AppUtils.isContextAlive(context) && isAdded()) {
            seekBar.setOnSeekBarChangeListener(this);
            seekBar.setThumb(AppCompatResources.getDrawable(context, R.drawable.ic_bkg_op_thumb));


        }

        // The buttons are wired only when both were found.
        if (leftButton != null && rightButton != null) {
            leftButton.setOnClickListener(this);
            rightButton.setOnClickListener(this);
        }
    }

    @Override
    public final void onDestroyView() {
        // Listeners are cleared before the references are dropped, so the views no longer call
        // back into this fragment.
        super.onDestroyView();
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
}
