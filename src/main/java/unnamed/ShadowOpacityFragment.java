/*
 * Shows and adjusts a shadow opacity setting with a seek bar, two step buttons and a label that
 * shows the progress as is. value holds the intended progress: it is loaded from
 * AppConstants.shadowOpacity, and the buttons change it before they move the bar. Each progress
 * change goes to the EditorCallback's onShadowOpacityChanged. Each drag end or button step calls
 * onShadowOpacityCommitted.
 */
package unnamed;

import androidx.core.content.ContextCompat;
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

import com.veldavex.generator.R;

public class ShadowOpacityFragment extends ProgressDialogBaseFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public TextView valueText;
    public Activity activity;
    /**
     * Set from outside; while null, no change is reported.
     */
    public EditorCallback listener;

    public ImageView leftButton;
    public ImageView rightButton;
    public AppCompatSeekBar seekBar;
    public int value = 0;

    public final void applyCurrentValue() {
        try {
            if (seekBar != null) {
                // value is refreshed before setProgress, so the programmatic branch of
                // onProgressChanged restores this number rather than an older one.
                value = AppConstants.shadowOpacity;
                seekBar.setProgress(value);
            }
            if (valueText != null) {
                valueText.setText(String.valueOf(AppConstants.shadowOpacity));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Caches the base class's hostActivity for the liveness check in onViewCreated.
        activity = hostActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnControlLeft:
                if (seekBar != null && seekBar.getProgress() != 0) {
                    // value is set before the bar moves because a non-user progress change resets
                    // the bar to value. For example, at 20 the left button makes value 19, and the
                    // bar stays at 19.
                    value = seekBar.getProgress() - 1;
                    seekBar.setProgress(seekBar.getProgress() - 1);
                    onStopTrackingTouch(seekBar);
                }
                break;
            case R.id.btnControlRight:
                if (seekBar != null && seekBar.getProgress() != seekBar.getMax()) {
                    value = seekBar.getProgress() + 1;
                    seekBar.setProgress(seekBar.getProgress() + 1);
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
        View root = inflater.inflate(R.layout.mg_shadow_opacity_fragment, container, false);
        valueText = (TextView) root.findViewById(R.id.txtValue);
        leftButton = (ImageView) root.findViewById(R.id.btnControlLeft);
        rightButton = (ImageView) root.findViewById(R.id.btnControlRight);
        seekBar = (AppCompatSeekBar) root.findViewById(R.id.sbControl);
        value = AppConstants.shadowOpacity;
        // Set before onViewCreated registers the listener, so this first value fires none of this
        // fragment's callbacks.
        seekBar.setProgress(value);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cached activity is cleared in both onDestroy and onDetach, so it is not held past
        // either.
        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(null);
            seekBar = null;
        }
        if (valueText != null) {
            valueText = null;
        }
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
    public void onDetach() {
        super.onDetach();
        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            if (fromUser) {
                if (listener != null) {
                    listener.onShadowOpacityChanged(seekBar.getProgress());
                }
            } else {
                // Non-user changes are forced back to value, so only drags and the step buttons
                // can move the bar.
                seekBar.setProgress(value);
                if (listener != null) {
                    listener.onShadowOpacityChanged(value);
                }
            }
            if(valueText != null) {
                // The label reads the bar after any reset above, so it matches what is shown.
                valueText.setText(String.valueOf(seekBar.getProgress()));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            // Signals the end of an adjustment, separate from the per-step onShadowOpacityChanged
            // calls.
            listener.onShadowOpacityCommitted();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (leftButton != null && rightButton != null) {
            leftButton.setOnClickListener(this);
            rightButton.setOnClickListener(this);
        }
        // The bar listens only when the cached activity passes AppUtils.isContextAlive and the
        // fragment is added; otherwise bar moves go unreported.
        if (seekBar != null && AppUtils.isContextAlive(activity) && isAdded()) {
            seekBar.setOnSeekBarChangeListener(this);
            seekBar.setThumb(ContextCompat.getDrawable(hostActivity,R.drawable.ic_bkg_op_thumb));
        }
        if (valueText != null) {
            valueText.setText(String.valueOf(AppConstants.shadowOpacity));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads the shared value each time the page becomes visible.
        if (isVisibleToUser) {
            applyCurrentValue();
        }
    }
}
