package unnamed;

import android.view.View;

/**
 * Handles the gradient lists of the text panels (GradientPickerFragment, the text's fill;
 * GradientColorFragment, its background): a tapped gradient goes to the editor as applyBackground
 * type 2, as ColorGradientListener hands on a picked one; the fill list's custom tile opens the
 * gradient picker (ad-free users) with ColorGradientListener, or the premium offer.
 */
public final class GradientSelectListener implements ItemListener {
    public final ProgressDialogBaseFragment owner;

    public GradientSelectListener(GradientPickerFragment owner) {
        this.owner = owner;
    }

    public GradientSelectListener(GradientColorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position, Object data) {
        EditorCallback callback = owner instanceof GradientPickerFragment
                ? ((GradientPickerFragment) owner).callback : ((GradientColorFragment) owner).editorCallback;
        if (callback != null) {
            callback.applyBackground(-1, (HexGradientColor) data, "", 2);
        }
    }

    @Override
    public void onItemChecked(int position, Boolean checked) {
        if (owner instanceof GradientPickerFragment) {
            GradientSelectionListener.openGradientPicker(owner, new ColorGradientListener((GradientPickerFragment) owner));
        }
    }

    @Override
    public void onItemClick(int position, Object data, boolean isSelected) {
    }

    @Override
    public void onItemClick(int position, String data) {
    }

    @Override
    public void onItemClick(View view, int position) {
    }
}
