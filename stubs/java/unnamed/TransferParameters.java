package unnamed;

/**
 * Stand-in: the transfer-function parameters of Compose's RGB colour space (not served), with the
 * fields ForwardingAdapter's inverse transfer curve reads.
 */
public final class TransferParameters {
    public double scale;
    public double offset;
    public double slope;
    public double threshold;
    public double curveOffset;
    public double linearOffset;
    public double exponent;
}
