/*
 * Edits the sticker blur value with a seek bar and two step buttons, and reports it to the public
 * EditorCallback listener when it is set. Fragment arguments may overwrite
 * AppConstants.stickerBlur in onCreate; that shared value then loads the bar when the view is
 * built and each time the fragment becomes visible. The progress field is the value the bar is
 * held to: non-user progress callbacks reset the bar to it, so it is updated before code moves the
 * bar. Views and listeners are released in onDestroyView.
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

public class StickerControlFragment extends BaseFragment3 implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    public EditorCallback listener;
    public SeekBar seekBar;
    public TextView valueText;
    public ImageView leftButton, rightButton;
    /**
     * Target for non-user progress changes; it stays 0 until onCreateView or a refresh loads the
     * shared value.
     */
    public int progress = 0;

    public StickerControlFragment() {
    }

    public final void refreshProgress() {
        try{

            if (seekBar != null) {
                // Store the target first so the non-user progress callback keeps it
                progress = (int) AppConstants.stickerBlur;
                seekBar.setProgress((int) AppConstants.stickerBlur);
            }
            // Runs even when the bar is null; any exception from it is caught below and printed.
            valueText.setText(String.valueOf((int) AppConstants.stickerBlur));

        }catch (Throwable t){
            t.printStackTrace();
        }

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (rightButton != null && leftButton != null) {
            rightButton.setOnClickListener(this);
            leftButton.setOnClickListener(this);
        }
        // Listener and thumb are set only when AppUtils.isContextAlive accepts the host and the
        // fragment is added.
        if (seekBar != null && AppUtils.isContextAlive(hostActivity) && isAdded()) {

            seekBar.setOnSeekBarChangeListener(this);
            seekBar.setThumb(ContextCompat.getDrawable(hostActivity, R.drawable.ic_bkg_op_thumb));
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int reportedProgress, boolean fromUser) {
        // A user drag reports the bar's own position, read from the bar rather than from the
        // callback argument.
        if (fromUser) {
            if (listener != null) listener.onStickerBlurChanged(seekBar.getProgress());
            if (valueText != null) valueText.setText(String.valueOf(seekBar.getProgress()));
        } else {
            // Other changes put the bar back to progress and report it; the field is null-checked
            // because onDestroyView clears it.
            if (this.seekBar != null) this.seekBar.setProgress(progress);
            if (listener != null) listener.onStickerBlurChanged(progress);
            if (valueText != null) valueText.setText(String.valueOf(progress));
        }
    }



    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // The listener is told only when a bar is passed; the step buttons pass the field they
        // have already checked.
        if (listener != null && seekBar != null) {
            listener.onControlTouchStopped();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments override the shared value before onCreateView reads it; without the
        // "blur_value" key, getFloat gives 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            AppConstants.stickerBlur = bundle.getFloat("blur_value");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.mg_sticker_control_fragment, container, false);
        try{
            valueText = parentView.findViewById(R.id.txtValue);
            rightButton = parentView.findViewById(R.id.btnControlRight);
            leftButton = parentView.findViewById(R.id.btnControlLeft);
            seekBar = parentView.findViewById(R.id.sbControl);
            // No change listener is attached yet, so this fires no callback; progress is synced by
            // hand after it.
            seekBar.setProgress((int) AppConstants.stickerBlur);
            progress = (int) AppConstants.stickerBlur;
            valueText.setText(String.valueOf((int) AppConstants.stickerBlur));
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
        // Detaching before nulling stops callbacks into this fragment after its view is gone.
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
        if (valueText != null) valueText = null;


    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-syncs on each show, since the shared value may have changed meanwhile.
        if (isVisibleToUser){
            refreshProgress();
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnControlLeft:
                // Steps down unless at 0. progress is set before StringUtils2 moves the bar, so a
                // non-user callback keeps the new value; for example, 10 becomes 9. The step is
                // then reported like a finished drag.
                if (seekBar != null && seekBar.getProgress() != 0) {
                    progress = seekBar.getProgress() - 1;
                    StringUtils2.adjustProgress(seekBar, -1);
                    onStopTrackingTouch(seekBar);
                }
                break;
            case R.id.btnControlRight:
                // Same step upward, stopping at getMax().
                if (seekBar != null && seekBar.getProgress() != seekBar.getMax()){
                    progress = seekBar.getProgress()+ 1;
                    StringUtils2.adjustProgress(seekBar, +1);
                    onStopTrackingTouch(seekBar);
                }
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }
}
