package unnamed;

/**
 * Animations of the rate dialog.
 */
public final class AnimRes {
    public static final int shake = R.anim.shake;
}
