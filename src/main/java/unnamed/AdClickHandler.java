/*
 * Handles a tap on an ad: if the ad has an id and a URL longer than one character, it opens the
 * URL in a custom tab, and shows a toast when no app can handle it.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.widget.Toast;

public final class AdClickHandler implements AdActionListener {
    public final FeaturedAdsFragment host;

    public AdClickHandler(FeaturedAdsFragment adHost) {
        this.host = adHost;
    }

    @Override
    public final void onItemClick(AdvertiseItem itemBannerData) {
        if (itemBannerData.getAdsId() != null && itemBannerData.getUrl() != null && itemBannerData.getUrl().length() > 1) {

            try {
                CustomTabHelper.openCustomTab(host.activity, itemBannerData.getUrl());
            } catch (ActivityNotFoundException e) {
                Toast.makeText(host.context, StringResourceIds.err_no_app_found, Toast.LENGTH_LONG).show();
            }

            // This runs after the catch, so the click is reported with code 7 even when opening
            // failed.
            AppInstallAnalytics.getInstance().sendInstallAnalytics(
                    itemBannerData.getAdsId(),
                    7,
                    true
            );
        }
    }
}
