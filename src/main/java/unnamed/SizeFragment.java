/*
 * Keeps a seek bar, its label and the shared AppConstants.strokeWidth in step with the editor.
 * Drags push each width to the callback as it changes and commit once on release; a button tap
 * pushes and commits in one step. refreshSize copies the shared width into the bar, and
 * onDestroyView drops the views so refreshSize does nothing until the page is shown again.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veldavex.generator.R;

/**
 * The stroke panel's size page: the seek bar sets the text layer's stroke width
 * (AppConstants.strokeWidth, 0 to 30); letting go records the change, and the side buttons step
 * it by one.
 */
public class SizeFragment extends ProgressDialogBaseFragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    public EditorCallback callback;
    public SeekBar seekBar;
    public TextView valueText;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_stroke_size_fragment, container, false);
        seekBar = view.findViewById(R.id.sbControl);
        valueText = view.findViewById(R.id.txtValue);
        view.findViewById(R.id.btnControlLeft).setOnClickListener(this);
        view.findViewById(R.id.btnControlRight).setOnClickListener(this);
        // The bar is filled before the listener is attached, so the initial value is not sent back
        // to the editor.
        refreshSize();
        seekBar.setOnSeekBarChangeListener(this);
        return view;
    }

    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        valueText.setText(String.valueOf(progress));
        // Only user drags change the width here; setProgress calls from refreshSize and onClick
        // still update the label but arrive with fromUser false.
        if (fromUser && callback != null) {
            AppConstants.strokeWidth = progress;
            callback.setStrokeWidth(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
        if (callback != null) {
            callback.commitStickerChange();
        }
    }

    @Override
    public final void onClick(View view) {
        // Right adds one and any other clicked view subtracts one; at 30 with a max of 30, right
        // gives 31 and the tap is ignored.
        int progress = seekBar.getProgress() + (view.getId() == R.id.btnControlRight ? 1 : -1);
        if (progress >= 0 && progress <= seekBar.getMax()) {
            seekBar.setProgress(progress);
            AppConstants.strokeWidth = progress;
            if (callback != null) {
                callback.setStrokeWidth(progress);
                callback.commitStickerChange();
            }
        }
    }

    /**
     * Shows the stroke width the text panel last read from the selected layer.
     */
    public final void refreshSize() {
        if (seekBar != null) {
            // The shared width is rounded to the nearest whole step, since the bar holds integers.
            seekBar.setProgress(Math.round(AppConstants.strokeWidth));
            valueText.setText(String.valueOf(seekBar.getProgress()));
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        seekBar = null;
        valueText = null;
    }
}
