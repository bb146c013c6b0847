/*
 * Keeps the warmth page in step with the shared AppConstants.warmth value. The bar is filled from
 * that value when the view is built and each time the page becomes visible. A finished drag or an
 * arrow tap sends the raw progress to editorCallback. Mid-drag changes only update the label.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veldavex.generator.R;

/**
 * Warmth page of the adjustment tabs: the bar runs 0 to 100 around 50 and shows -50 to 50. The
 * end of each change reaches the editor as "Warmth".
 */
public class WarmthFragment extends ProgressDialogBaseFragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    /**
     * Set by the hosting screen; while it is null, changes are shown on the label but never
     * reported.
     */
    public EditorCallback editorCallback;
    public SeekBar seekBar;
    public TextView valueText;

    public final void refreshProgress() {
        // The cast truncates the shared float, so 37.9 shows as 37; before the view exists this is
        // a no-op.
        if (seekBar != null) seekBar.setProgress((int) AppConstants.warmth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_sticker_adjustment_fragment, container, false);
        seekBar = view.findViewById(R.id.sbControl);
        valueText = view.findViewById(R.id.txtValue);
        ImageView left = view.findViewById(R.id.btnControlLeft);
        ImageView right = view.findViewById(R.id.btnControlRight);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        seekBar.setMax(100);
        // The listener is attached before refreshProgress, so a changed progress reaches the
        // label.
        seekBar.setOnSeekBarChangeListener(this);
        refreshProgress();
        // Called by hand because setProgress skips the listener when progress doesn't change, e.g.
        // a warmth of 0 on a fresh bar would leave the label empty.
        onProgressChanged(seekBar, seekBar.getProgress(), false);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (seekBar == null) return;
        // Left steps down by one and right steps up; the tap then counts as a finished change, so
        // the editor gets it at once.
        SessionSaver.stepProgress(seekBar, view.getId() == R.id.btnControlLeft ? -1 : 1);
        onStopTrackingTouch(seekBar);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Display only: progress 65 shows 15, and 0 shows -50.
        if (valueText != null) valueText.setText(String.valueOf(progress - 50));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The raw progress is sent, e.g. 65 rather than 15; the minus-50 offset never leaves the
        // label.
        if (editorCallback != null) editorCallback.onAdjustmentChanged(seekBar.getProgress(), "Warmth");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-reads the shared value because another page may have changed it while this one was
        // hidden.
        if (isVisibleToUser) refreshProgress();
    }
}
