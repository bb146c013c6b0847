/*
 * Both methods pass the given interstitial load-config builder straight through, with no checks of
 * their own; a null builder throws NullPointerException.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.internal.bench.Benchmark;

/**
 * Static shortcuts over the builder's build and withBid.
 */
public final class InterstitialAdLoader {

    @Benchmark(failAtMillis = 5, warnAtMillis = 1)
    public static Ad.LoadAdConfig buildLoadConfig(InterstitialAd.InterstitialAdLoadConfigBuilder builder) {
        return builder.build();
    }

    public static Ad.LoadConfigBuilder withBid(InterstitialAd.InterstitialAdLoadConfigBuilder builder, String bid) {
        // Returns the builder's result typed as the general LoadConfigBuilder.
        return builder.withBid(bid);
    }
}
