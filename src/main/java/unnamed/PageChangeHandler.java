/*
 * Relays a blend-colour pick to the owning fragment. The position is always stored, but the
 * listener reset, the blend apply with value 50 and the tab recolouring run only when a listener
 * exists.
 */
package unnamed;

public final class PageChangeHandler implements BlendColorAdapter.BlendListener {
    public final BackgroundBlendFragment owner;

    public PageChangeHandler(BackgroundBlendFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onColorSelected(int position) {
        owner.selectedPosition = position;
        if (owner.listener != null) {
            owner.listener.resetSelection();
            owner.listener.applyBlendMode(position, 50);
            owner.updateTabColors();
        }
    }
}
