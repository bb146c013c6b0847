package unnamed;

/**
 * Log names of the interstitial types (the 1-based numbers AdsManager.showInterstitialAd takes).
 */
public final class AdTypeNames {
    private static final String[] NAMES = {"CARD_CLICK", "SAVE", "INSIDE_EDITOR", "INTERSTITIAL_4", "INTERSTITIAL_5"};

    public static String nameOf(int adType) {
        return adType >= 1 && adType <= NAMES.length ? NAMES[adType - 1] : String.valueOf(adType);
    }
}
