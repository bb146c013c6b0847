/*
 * Lets the user edit the shadow blur value with a seek bar and two one-step buttons, reporting
 * each change to the public EditorCallback listener when it is set. The bar is loaded from
 * AppConstants.shadowBlur when the view is built and again each time the fragment becomes visible.
 * The progress field is the value the bar is held to: progress callbacks not caused by the user
 * reset the bar to it, so code must update it before moving the bar. Listeners are attached in
 * onViewCreated and detached with the view references in onDestroyView.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.veldavex.generator.R;

public class ShadowBlurFragment extends BaseFragment3 implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public ImageView leftButton, rightButton;
    public Activity activity;
    public AppCompatSeekBar seekBar;
    public EditorCallback listener;
    public TextView valueText;
    /**
     * Last value set by code or by the step buttons; it stays 0 until the view is built or a
     * refresh loads the shared value.
     */
    public int progress = 0;

    public ShadowBlurFragment() {
    }

    /**
     * Reloads the bar and label from the shared value; each is skipped when null, so a call after
     * onDestroyView changes nothing.
     */
    public final void refreshProgress() {
        try{
            if (seekBar != null) {
                // Store the target first so the non-user progress callback keeps it
                progress = (int) AppConstants.shadowBlur;
                seekBar.setProgress((int) AppConstants.shadowBlur);
            }
            if (valueText != null) valueText.setText(String.valueOf((int) AppConstants.shadowBlur));
        }catch (Throwable t){
            t.printStackTrace();
        }

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the base class's host activity for loading the thumb drawable in onViewCreated;
        // onDestroy and onDetach drop it.
        activity = hostActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnControlLeft:
                // Steps down one unless at 0. It sets progress first so the non-user callback
                // keeps the new value, then fires the touch-stopped callback as a drag would. For
                // example, at 10 progress becomes 9 and the listener is told 9.
                if (seekBar != null && seekBar.getProgress() != 0) {
                    progress = seekBar.getProgress() - 1;
                    seekBar.setProgress(seekBar.getProgress() - 1);
                    onStopTrackingTouch(seekBar);
                }
                break;
            case R.id.btnControlRight:
                // Same step upward, stopping at getMax().
                if (seekBar != null && seekBar.getProgress() != seekBar.getMax()) {
                    progress = seekBar.getProgress() + 1;
                    seekBar.setProgress(seekBar.getProgress() + 1);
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
        View parentView = inflater.inflate(R.layout.mg_shadow_blur_fragment, container, false);
        valueText = parentView.findViewById(R.id.txtValue);
        leftButton = parentView.findViewById(R.id.btnControlLeft);
        rightButton = parentView.findViewById(R.id.btnControlRight);
        seekBar = parentView.findViewById(R.id.sbControl);
        // The change listener is not attached until onViewCreated, so this call fires no callback;
        // progress is synced by hand on the next line.
        seekBar.setProgress((int) AppConstants.shadowBlur);
        progress = (int) AppConstants.shadowBlur;
        if (valueText != null) valueText.setText(String.valueOf((int) AppConstants.shadowBlur));
        return parentView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (activity != null) activity = null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (seekBar != null) {
            // Detaching before dropping the reference stops callbacks into this fragment once its
            // view is gone.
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
        if (activity != null) activity = null;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {

            // A user drag reports the bar's own position. Any other change, including setProgress
            // from this class, puts the bar back to this.progress and reports that, so a value set
            // without first updating progress is undone.
            if (fromUser) {
                if (listener != null) listener.onShadowBlurChanged(seekBar.getProgress());
            } else {
                seekBar.setProgress(this.progress);
                if (listener != null) listener.onShadowBlurChanged(this.progress);
            }
            // Reads the bar after any reset, so the label matches the bar's final position.
            if (valueText != null) valueText.setText(String.valueOf(seekBar.getProgress()));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Runs both when a drag ends and directly from the step buttons, so the listener gets one
        // notification per step.
        if (listener != null) {
            listener.onControlTouchStopped();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Click handling is attached only when both buttons were found in the layout.
        if (leftButton != null && rightButton != null) {
            leftButton.setOnClickListener(this);
            rightButton.setOnClickListener(this);
        }

        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(this);
            // Loads the thumb with the activity kept in onAttach as its context.
            seekBar.setThumb(ContextCompat.getDrawable(activity, R.drawable.ic_bkg_op_thumb));
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-syncs on each show, since the shared static value may have changed while the fragment
        // was hidden.
        if (isVisibleToUser){
           refreshProgress();
        }
    }
}
