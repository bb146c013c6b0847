package unnamed;

/** The text panel's Size page: the selected text's size in dp (AppConstants.textSize). */
public class FontSizeFragment extends TextSliderFragment {

    public final void updateValueLabel() {
        refreshValue();
    }

    @Override
    protected float currentValue() {
        return AppConstants.textSize;
    }

    @Override
    protected int maxValue() {
        return 200;
    }

    @Override
    protected void applyValue(float value) {
        AppConstants.textSize = value;
        if (editorListener != null) {
            editorListener.setTextSize(value);
        }
    }
}
