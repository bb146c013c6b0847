/*
 * Shows and edits the exposure setting through a seek bar, left and right step buttons and a text
 * field. The bar's progress is the raw value read from AppConstants.exposure, and the text shows
 * it offset so that 50 reads as 0. Views are found in onCreateView, wired in onViewCreated and
 * released in onDestroyView; every view access is null-checked because lookup may have failed.
 * Changes are reported to listener only when a drag ends or a button step is made, passing the
 * stored progress and the label "Exposure".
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

public class ExposureFragment extends ProgressDialogBaseFragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    public SeekBar seekBar;
    public ImageView leftButton;
    public ImageView rightButton;
    public TextView valueText;
    public EditorCallback listener;
    /**
     * Kept in step with what the text field shows.
     */
    public int adjustedValue = 0;
    /**
     * Last progress to report. It is set by onProgressChanged and snapped to 50 when a user drag
     * lands near the middle.
     */
    public int progress = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mg_sticker_adjustment_fragment, container, false);

        // Any failure while finding or casting views is caught and logged, leaving later fields
        // null; the rest of the class checks for null before use.
        try {
            leftButton = (ImageView) rootView.findViewById(R.id.btnControlLeft);
            rightButton = (ImageView) rootView.findViewById(R.id.btnControlRight);

            valueText = (TextView) rootView.findViewById(R.id.txtValue);

            if (valueText != null) {
                adjustedValue = (int) AppConstants.exposure;//get newest value
                // Both branches show exposure minus 50; for example, 50 shows 0 and 30 shows -20.
                if (adjustedValue == 50) {
                    adjustedValue = 0;
                    valueText.setText(String.valueOf(adjustedValue));
                } else {
                    adjustedValue -= 50;

                    valueText.setText(String.valueOf(adjustedValue));
                }
            }

            seekBar = (SeekBar) rootView.findViewById(R.id.sbControl);
            // Set before onViewCreated attaches the change listener, so this initial value fires
            // no onProgressChanged and leaves progress at 0.
            seekBar.setProgress((int)AppConstants.exposure);//get newest value
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener and custom thumb are attached only while the host context is alive and the
        // fragment is added.
        if (seekBar != null && AppUtils.isContextAlive(context) && isAdded()) {
            seekBar.setOnSeekBarChangeListener(this);
            seekBar.setThumb(ContextCompat.getDrawable(context, R.drawable.ic_bkg_op_thumb));
        }

        if (leftButton != null && rightButton != null) {
            leftButton.setOnClickListener(this);
            rightButton.setOnClickListener(this);
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Re-reads the shared exposure each time the page becomes visible, so changes made
        // elsewhere appear here.
        if (isVisibleToUser) {
            syncSeekBarWithValue();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Detaching listeners and dropping view references lets the destroyed view hierarchy go;
        // later calls see null and skip view work.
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
    public final void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
        if (valueText != null) {
            valueText.setText("");
        }

        adjustedValue = 0;
        adjustedValue = seekBar.getProgress();

        // Only user drags snap. A drag to 52 shows 0 and stores 50 while the bar itself stays at
        // 52; a drag to 80 shows 30 and stores 80.
        if (valueText != null && fromUser) {
            // Values close to the middle snap to zero
            if (adjustedValue >= 45 && adjustedValue <= 55) {
                adjustedValue = 0;
                progress = 50;
                valueText.setText(String.valueOf(adjustedValue));
            } else {
                adjustedValue -= 50;

                progress = seekBar.getProgress();

                valueText.setText(String.valueOf(adjustedValue));
            }
        } else {
            // Programmatic changes store the raw progress and show it minus 50, with no snapping.
            progress = seekBar.getProgress();

            if (valueText != null) {
                valueText.setText(String.valueOf(seekBar.getProgress() - 50));
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) { }

    /**
     * Called by the framework when a drag ends and directly by onClick after a step; either way
     * the stored progress, not the bar's current position, is sent.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onAdjustmentChanged(progress, "Exposure");
        }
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
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnControlLeft:
                // Steps stop at the ends: the left button does nothing at 0 and the right one does
                // nothing at the bar's maximum.
                if (seekBar != null && seekBar.getProgress() != 0) {
                    StringUtils2.incrementProgress(seekBar, -1);
                    onStopTrackingTouch(seekBar);
                }
                break;

            case R.id.btnControlRight:
                if (seekBar != null && seekBar.getProgress() != seekBar.getMax()) {
                    StringUtils2.incrementProgress(seekBar, 1);
                    onStopTrackingTouch(seekBar);
                }
                break;

            default:
        }
    }

    public final void syncSeekBarWithValue() {
        try {
            if (seekBar != null) {
                // With the change listener attached, a changed value triggers onProgressChanged
                // with fromUser false, which updates progress before the text below is set again.
                seekBar.setProgress((int)AppConstants.exposure);//get newest value
            }

            adjustedValue = (int) AppConstants.exposure;//get newest value

            if (adjustedValue == 50) {
                adjustedValue = 0;

                if (valueText != null) {
                    valueText.setText(String.valueOf(adjustedValue));
                }
            } else {
                adjustedValue -= 50;

                if (valueText != null) {
                    valueText.setText(String.valueOf(adjustedValue));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
