package unnamed;

import java.util.Collections;

/**
 * An animation with no keyframes that always produces the same value.
 */
public final class ConstantKeyframeAnimation<K, A> extends m9<K, A> {
  public final A constantValue;

  public ConstantKeyframeAnimation(ObjectWrapper obj, A value) {
    super(Collections.<hj0<K>>emptyList());
    k(obj);
    constantValue = value;
  }

  @Override
  public float c() {
    return 1f;
  }

  @Override
  public void i() {
    if (e != null) {
      super.i();
    }
  }

  @Override
  public void j(float progress) {
    d = progress;
  }

  @Override
  public A f() {
    // The start and end are both constantValue, so every progress gets the same pair.
    return (A) e.evaluate(0, 0, constantValue, constantValue, d, d, d);
  }

  @Override
  public A g(hj0<K> keyframe, float keyframeProgress) {
    return f();
  }
}
