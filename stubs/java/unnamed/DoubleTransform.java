package unnamed;

/**
 * Stand-in: Compose's colour-space transfer function type (androidx.compose.ui.graphics is not
 * served whole), which ForwardingAdapter implements and ClampedMapper wraps.
 */
public interface DoubleTransform {
    double transform(double value);
}
