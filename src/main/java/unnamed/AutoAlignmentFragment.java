package unnamed;

/** The text panel's Auto alignment page (AppConstants.autoAlignment; 0 is off). */
public class AutoAlignmentFragment extends TextSliderFragment {

    /** TextEditorFragment's refresh of this page. */
    public final void releaseResources() {
        refreshValue();
    }

    @Override
    protected float currentValue() {
        return AppConstants.autoAlignment;
    }

    @Override
    protected int maxValue() {
        return 100;
    }

    @Override
    protected void applyValue(float value) {
        AppConstants.autoAlignment = value;
        if (editorListener != null) {
            editorListener.setAutoAlignment(value);
        }
    }
}
