/*
 * On each value change, checks whether owner.r.l() is exactly 1f, stores that in owner.x and calls
 * owner.o.invalidateSelf() only when the flag flips.
 */
package unnamed;

public final class ValueChangeListener
        implements BaseKeyframeAnimation.AnimationListener {
    public final o9 owner;

    public ValueChangeListener(o9 owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChanged() {
        boolean isOpaque = owner.r.l() == 1f;
        if (isOpaque != owner.x) {
            owner.x = isOpaque;
            owner.o.invalidateSelf();
        }
    }
}
