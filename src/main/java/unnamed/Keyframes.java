/*
 * A Lottie animation value source. It exposes its keyframe list, a flag for whether the value is
 * static, and the animation built from those keyframes.
 */
package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public interface Keyframes<K, A> {
    BaseKeyframeAnimation<K, A> getKeyframe();

    List<Keyframe<K>> getKeyframes();

    boolean isStatic();
}
