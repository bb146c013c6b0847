/*
 * Handles a featured ad tap by opening its URL in a Custom Tab from the fragment's activity, then
 * sending install analytics. Ads with no id, no URL, or a URL of one character or fewer are
 * ignored.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.widget.Toast;

public final class AdClickListener2 implements AdActionListener {
    public final FeaturedAdsFragment host;

    public AdClickListener2(FeaturedAdsFragment host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(AdvertiseItem advertiseItem) {
        if (advertiseItem.getAdsId() != null && advertiseItem.getUrl() != null && advertiseItem.getUrl().length() > 1) {
            try {
                CustomTabHelper.openCustomTab(host.activity, advertiseItem.getUrl());
            } catch (ActivityNotFoundException unused) {
                Toast.makeText(host.context, StringResourceIds.err_no_app_found, Toast.LENGTH_LONG).show();
            }
            // This runs after the try block, so the analytics event is sent even when no app could
            // open the tab.
            AppInstallAnalytics.getInstance().sendInstallAnalytics(advertiseItem.getAdsId(), 7, true);
        }
    }
}
