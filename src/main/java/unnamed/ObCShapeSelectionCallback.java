/*
 * Listens to a color picker for ObCShapeMainActivity. A picked color is applied as a plain color
 * selection and the background fragment is refreshed. A long press sets keepSelection and restores
 * the selection held in the fields.
 */
package unnamed;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

/**
 * Captures the selection at creation so that onPickerLongPressed can reapply it.
 */
public final class ObCShapeSelectionCallback implements CanvasColorPicker.ColorPickerListener {
    public final ObCShapeMainActivity activity;
    public final Integer value;
    public final PickerGradientColor selectedItem;
    public final String fileName;

    public ObCShapeSelectionCallback(ObCShapeMainActivity activity, Integer value, PickerGradientColor selectedItem2, String fileName2) {
        this.activity = activity;
        this.value = value;
        this.selectedItem = selectedItem2;
        this.fileName = fileName2;
    }

    @Override
    public void onColorPicked(int selectedColor, String colorCode) {
        
        activity.applyColorSelection(null, -11, selectedColor);
         
        ObCShapeMainActivity.refreshBackgroundFragment(activity);
    }

    @Override
    public void onPickerTouched() {
    }

    @Override
    public void onPickerLongPressed() {
        int noValue = ObCShapeMainActivity.NO_VALUE;
        this.activity.keepSelection = true;
        // Restore order: the stored color wins unless it is null or 9999; then the gradient; then
        // the image file. When there is neither a gradient nor a non-empty file name, the
        // background becomes transparent.
        if (this.value == null || this.value.intValue() == 9999) {
            if (this.selectedItem != null) {
                this.activity.applyGradientSelection(null, -11, this.selectedItem);
            } else if (this.fileName == null || this.fileName.isEmpty()) {
                this.activity.showTransparentBackground();
            } else {
                this.activity.applyImageSelection(null, -11, this.fileName);
            }
        } else {
            this.activity.applyColorSelection(null, -11, this.value.intValue());
        }
    }

    @Override
    public void onPickerMoved() {
    }
}
