package unnamed;

/**
 * The banner slot of AdsManager. DividerMap turns the 1-based mode of loadAdaptiveBannerAd into
 * the dividers shown around the banner: 1 top, 2 bottom, 3 both.
 */
public final class BannerAdHandler {

    public static final class DividerMap {
        public static final int[] POSITIONS = {1, 2, 3};
    }
}
