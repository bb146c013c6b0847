/*
 * Builds two lookup tables, filled once in the static initializer, that turn a SessionSaver
 * ordinal into a case number from 1 to 5. InterstitialAdManager reads adTypeIndex at position type
 * minus one to pick an ad slot, and any entry never assigned stays 0.
 */
package unnamed;

/**
 * Maps ad type ordinals to the case numbers used when switching over ad types.
 */
public final class AdTypeMapping {
    public static final int[] adTypeIndex;
    public static final int[] adTypeIndexAlt;

    static {
        adTypeIndex = new int[SessionSaver.values(5).length];
        // A NoSuchFieldError is swallowed, so a missing constant only leaves its entry at 0, which
        // falls to the default case of the switches that read this table.
        try {
            adTypeIndex[SessionSaver.ordinal(2)] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            adTypeIndex[SessionSaver.ordinal(3)] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            adTypeIndex[SessionSaver.ordinal(1)] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            adTypeIndex[SessionSaver.ordinal(4)] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            adTypeIndex[SessionSaver.ordinal(5)] = 5;
        } catch (NoSuchFieldError e5) {
        }
        // Same positions in reverse order: ordinal(n) gets 6 minus n, so ordinal(5) maps to 1 here
        // but to 5 in adTypeIndex.
        adTypeIndexAlt = new int[SessionSaver.values(5).length];
        try {
            adTypeIndexAlt[SessionSaver.ordinal(5)] = 1;
        } catch (NoSuchFieldError e6) {
        }
        try {
            adTypeIndexAlt[SessionSaver.ordinal(4)] = 2;
        } catch (NoSuchFieldError e7) {
        }
        try {
            adTypeIndexAlt[SessionSaver.ordinal(3)] = 3;
        } catch (NoSuchFieldError e8) {
        }
        try {
            adTypeIndexAlt[SessionSaver.ordinal(2)] = 4;
        } catch (NoSuchFieldError e9) {
        }
        try {
            adTypeIndexAlt[SessionSaver.ordinal(1)] = 5;
        } catch (NoSuchFieldError e10) {
        }
    }
}
