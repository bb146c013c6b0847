package unnamed;

import java.util.List;

/**
 * Exposes one keyframe, the full keyframe list and a static flag.
 */
public interface Keyframes<K, A> {
    m9<K, A> getKeyframe();

    List<hj0<K>> getKeyframes();

    boolean isStatic();
}
