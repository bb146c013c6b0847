package unnamed;

/**
 * Stand-in: the clamped transfer function of Compose's RGB colour space (not served), with the
 * members ForwardingAdapter reads: the wrapped function and the range its input is clamped to.
 */
public final class ClampedMapper {
    public DoubleTransform mapper;
    public double min;
    public double max;
}
