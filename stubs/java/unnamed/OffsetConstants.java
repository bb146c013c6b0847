package unnamed;

/**
 * Stand-in: the packed-offset constants of Compose's geometry (not served). UNSPECIFIED is the bit
 * pattern of Float.NaN, the half of a packed offset that is unspecified.
 */
public final class OffsetConstants {
    public static final int UNSPECIFIED = 0x7FC00000;

    private OffsetConstants() {
    }
}
