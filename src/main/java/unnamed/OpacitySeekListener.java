/*
 * Passes every seek bar progress change to the opacity picker's setOp, whether it comes from the
 * user or from code; touch start and stop are ignored.
 */
package unnamed;

import android.widget.SeekBar;

import com.talrono.obcolorpicker.ui.view.ObColorPickerOpacityPicker;

public final class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ObColorPickerOpacityPicker picker;

    public OpacitySeekListener(ObColorPickerOpacityPicker picker) {
        this.picker = picker;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The raw progress value is passed unchanged, with no scaling or bounds check here.
        this.picker.setOp(progress);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
