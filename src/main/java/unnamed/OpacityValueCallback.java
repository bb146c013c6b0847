package unnamed;

/**
 * Rescales the delegate's opacity by 2.55, so 100 becomes 255 and 50 becomes 127.5. A null value
 * passes through unchanged.
 */
public final class OpacityValueCallback extends ObjectWrapper {
    public final ObjectWrapper delegate;

    public OpacityValueCallback(ObjectWrapper delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object resolveValue(FrameInfo frameInfo) {
        Float value = (Float) this.delegate.resolveValue(frameInfo);
        if (value == null) {
            return null;
        }
        return Float.valueOf(value.floatValue() * 2.55f);
    }
}
