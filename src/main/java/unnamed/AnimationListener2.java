/*
 * Receives start, cancel and completion notifications from an animation.
 */
package unnamed;

public interface AnimationListener2 {
    void onAnimationStart();

    void onAnimationCancel();

    void onComplete();
}
