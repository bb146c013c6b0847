/*
 * Binds the generic text slider to the shared AppConstants.letterSpacing and forwards each new
 * value to the editor listener.
 */
package unnamed;

/** The text panel's Letter spacing page (AppConstants.letterSpacing, 0.02 em a step). */
public class SpacingControlFragment extends TextSliderFragment {

    public final void updateProgress() {
        refreshValue();
    }

    @Override
    protected float currentValue() {
        return AppConstants.letterSpacing;
    }

    @Override
    protected int maxValue() {
        return 50;
    }

    @Override
    protected void applyValue(float value) {
        AppConstants.letterSpacing = value;
        // With no listener set, the value is only stored and the editor is not told.
        if (editorListener != null) {
            editorListener.setLetterSpacing(value);
        }
    }
}
