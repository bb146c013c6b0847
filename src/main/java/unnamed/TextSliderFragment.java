package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veldavex.generator.R;

/**
 * One slider page of the text panel (size, letter spacing, auto alignment): the bar shows the
 * value that TextEditorFragment copied from the selected text into AppConstants, the step buttons
 * move it by one, and every change goes to the editor, which commits it when the bar is released.
 */
public abstract class TextSliderFragment extends ProgressDialogBaseFragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    public EditorCallback editorListener;
    public SeekBar seekBar;
    public TextView valueText;

    /** The value of the selected text, as AppConstants holds it. */
    protected abstract float currentValue();

    /** The largest value; the smallest is 0. */
    protected abstract int maxValue();

    /** Stores the value in AppConstants and hands it to the editor. */
    protected abstract void applyValue(float value);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_text_curve_ui_control_fragment, container, false);
        seekBar = view.findViewById(R.id.uiControl);
        valueText = view.findViewById(R.id.txtValue);
        seekBar.setMax(maxValue());
        view.findViewById(R.id.btnControlLeft).setOnClickListener(this);
        view.findViewById(R.id.btnControlRight).setOnClickListener(this);
        refreshValue();
        seekBar.setOnSeekBarChangeListener(this);
        return view;
    }

    /** Shows the selected text's value again (a new text was selected, or the page came back). */
    public final void refreshValue() {
        if (seekBar != null) {
            seekBar.setProgress(Math.round(currentValue()));
            valueText.setText(String.valueOf(seekBar.getProgress()));
        }
    }

    @Override
    public void onClick(View view) {
        int step = view.getId() == R.id.btnControlLeft ? -1 : 1;
        seekBar.setProgress(seekBar.getProgress() + step);
        applyValue(seekBar.getProgress());
        onStopTrackingTouch(seekBar);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        valueText.setText(String.valueOf(progress));
        if (fromUser) {
            applyValue(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        if (editorListener != null) {
            editorListener.onAdjustmentFinished();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshValue();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        seekBar = null;
        valueText = null;
    }
}
