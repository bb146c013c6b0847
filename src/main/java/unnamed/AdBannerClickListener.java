/*
 * Opens an ad banner's URL in the browser on click and reports the click to install analytics.
 * Both steps happen only when the ad has an id and a non-empty URL.
 */
package unnamed;

import android.view.View;

public final class AdBannerClickListener implements View.OnClickListener {
    public final AdvertiseAdapter host;
    public final AdvertiseItem ad;

    public AdBannerClickListener(AdvertiseAdapter host, AdvertiseItem advertiseItem) {
        this.host = host;
        this.ad = advertiseItem;
    }

    @Override
    public final void onClick(View v) {
        if (ad.getAdsId() != null && ad.getUrl() != null && ad.getUrl().length() > 0) {
            AppUtils.openUrlInBrowser(host.context, ad.getUrl());
            AppInstallAnalytics.getInstance().sendInstallAnalytics(ad.getAdsId(), 2, false);
        }
    }
}
