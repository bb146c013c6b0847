package unnamed;

/** Lets the picker's border ring record on the picker whether a touch fell outside the ring. */
public final class PickerBorderListener implements BorderImageView.OnBorderTouchListener {
    public final CanvasColorPicker holder;

    public PickerBorderListener(CanvasColorPicker holder) {
        this.holder = holder;
    }
}
