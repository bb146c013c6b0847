/*
 * Forwards a picked color to the owning fragment's callback and then calls its refresh. It does
 * nothing while that callback is null.
 */
package unnamed;

public final class StickerColorSelectListener implements ColorPickerAdapter2.OnColorSelectedListener {

    public final StickerColorFragment owner;

    public StickerColorSelectListener(StickerColorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onColorSelected(int color) {
        if (owner.callback != null) {
            owner.callback.applyColor(color);
            owner.callback.refresh();
        }
    }
}
