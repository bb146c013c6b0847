package unnamed;

/**
 * The eraser's settings before the user first changes them.
 */
public final class EraserDefaults {
    /** Per-channel colour tolerance of the auto tool. */
    public static final int DEFAULT_THRESHOLD = 30;
    /** Distance in pixels between the finger and the brush ring. */
    public static final int DEFAULT_OFFSET = 100;
}
