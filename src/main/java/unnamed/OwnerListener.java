/*
 * Holds a ColorFragment as the owner of a color selection listener, declaring no methods of its
 * own.
 */
package unnamed;

public final class OwnerListener implements ColorAdapter.ColorSelectListener {

    public final ColorFragment owner;


    public OwnerListener(ColorFragment colorFragment) {
        this.owner = colorFragment;
    }
}
