/*
 * A fragment page that edits a shared blur value with a seek bar and two step buttons.
 * onCreateView inflates the layout and seeds the bar and label from AppConstants.blurValue, and
 * onViewCreated attaches the listeners. Button steps and finished drags both end in
 * onStopTrackingTouch, which passes the raw progress to the listener's onBlurChanged. When the
 * page becomes visible, the bar and label are re-read from AppConstants. onDestroyView detaches
 * the listeners and drops the view references.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veldavex.generator.R;

public class BlurOptionsFragment extends BaseFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public EditorCallback listener;
    public SeekBar seekBar;
    public TextView valueText;
    public ImageView leftControl, rightControl;

    /**
     * Null checks matter because this can run from setUserVisibleHint before onCreateView or after
     * onDestroyView. The label shows blurValue / 2, so a stored value of 10 puts the bar at 10 and
     * the label at half that.
     */
    public final void syncSeekBarValue() {
        int alignment = AppConstants.alignmentState;
        try {
            if (seekBar != null)
                seekBar.setProgress((int) AppConstants.blurValue);
            if (valueText != null)
                valueText.setText(String.valueOf(AppConstants.blurValue / 2));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnControlLeft:
                // Progress changes in steps of 2 and the SeekBar clamps to its range, so from 1 it
                // lands at 0. onStopTrackingTouch is then called by hand because a programmatic
                // change alone never reaches the listener.
                if (seekBar != null && seekBar.getProgress() != 0) {
                    seekBar.incrementProgressBy(-2);
                    onStopTrackingTouch(seekBar);
                }
                break;
            case R.id.btnControlRight:
                // Mirror of the left step: skipped at max, otherwise +2 (clamped) and reported.
                if (seekBar != null && seekBar.getProgress() != seekBar.getMax()) {
                    seekBar.incrementProgressBy(2);
                    onStopTrackingTouch(seekBar);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object locales = AppDelegate.sDefaultLocales;
        int value = AppConstants.currentIndex;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Any failure while finding views or seeding the bar, such as a missing seek bar, is
        // caught, and the inflated layout is still returned. Listeners are attached later, in
        // onViewCreated.
        View inflatedLayout = inflater.inflate(R.layout.mg_background_options_blur, container, false);
        try {
            leftControl = inflatedLayout.findViewById(R.id.btnControlLeft);
            rightControl = inflatedLayout.findViewById(R.id.btnControlRight);
            valueText = inflatedLayout.findViewById(R.id.txtValue);
            seekBar = inflatedLayout.findViewById(R.id.sbControl);
            seekBar.setProgress((int) AppConstants.blurValue);
            if (valueText != null)
                valueText.setText(String.valueOf(AppConstants.blurValue / 2));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return inflatedLayout;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching listeners keeps destroyed views from calling back into this fragment, while
        // the fragment's own listener field is kept.
        if (leftControl != null) {
            leftControl.setOnClickListener(null);
            leftControl = null;
        }
        if (rightControl != null) {
            rightControl.setOnClickListener(null);
            rightControl = null;
        }
        if (valueText != null) {
            valueText = null;
        }
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(null);
            seekBar = null;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label uses integer division of the live progress, so progress 7 shows 3.
        if (valueText != null)
            valueText.setText(String.valueOf(seekBar.getProgress() / 2));
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Reports the raw progress, not the halved number shown in the label.
        if (listener != null)
            listener.onBlurChanged(seekBar.getProgress());
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (leftControl != null && rightControl != null) {
            leftControl.setOnClickListener(this);
            rightControl.setOnClickListener(this);
        }

        if (seekBar != null)
            seekBar.setOnSeekBarChangeListener(this);

        // The thumb drawable needs a live context, so it is swapped only while the activity is
        // alive and the fragment is added.
        if (seekBar != null && AppUtils.isContextAlive(hostActivity) && isAdded())
            seekBar.setThumb(ContextCompat.getDrawable(hostActivity, R.drawable.ic_bkg_op_thumb));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The shared blur value may have changed while the page was hidden, so it is re-synced on
        // each show.
        if (isVisibleToUser) {
            syncSeekBarValue();
        }
    }
}
