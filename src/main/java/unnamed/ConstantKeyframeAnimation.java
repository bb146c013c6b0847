/*
 * Holds a single constant value with no keyframes; each read passes that value, as both start and
 * end, plus the stored progress to the value callback and returns its result.
 */
package unnamed;

import java.util.Collections;

public final class ConstantKeyframeAnimation<K, A> extends BaseKeyframeAnimation<K, A> {
  public final A constantValue;

  public ConstantKeyframeAnimation(ObjectWrapper obj, A value) {
    super(Collections.<Keyframe<K>>emptyList());
    setValueCallback(obj);
    constantValue = value;
  }

  @Override
  public float getEndProgress() {
    return 1f;
  }

  @Override
  public void notifyListeners() {
    // Listeners are notified only while a value callback is set.
    if (valueCallback != null) {
      super.notifyListeners();
    }
  }

  @Override
  public void setProgress(float progress) {
    this.progress = progress;
  }

  @Override
  public A getValue() {
    return (A) valueCallback.evaluate(0, 0, constantValue, constantValue, progress, progress, progress);
  }

  @Override
  public A getValue(Keyframe<K> keyframe, float keyframeProgress) {
    return getValue();
  }
}
