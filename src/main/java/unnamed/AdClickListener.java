/*
 * Handles a tap on an advertised item: it opens the item's URL in a custom tab from the host
 * fragment's activity and shows a toast if no app can open it. It then reports the click to
 * install analytics.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.widget.Toast;

public final class AdClickListener implements AdActionListener {
    public final FeaturedAdsFragment host;

    public AdClickListener(FeaturedAdsFragment featuredAdsFragment) {
        this.host = featuredAdsFragment;
    }

    @Override // unnamed.AdActionListener
    public final void onItemClick(AdvertiseItem advertiseItem) {
        // An item with no id, no URL, or a URL one character long or shorter is ignored, and no
        // analytics event is sent for it.
        if (advertiseItem.getAdsId() == null || advertiseItem.getUrl() == null || advertiseItem.getUrl().length() <= 1) {
            return;
        }
        try {
            CustomTabHelper.openCustomTab(this.host.activity, advertiseItem.getUrl());
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.host.context, StringResourceIds.err_no_app_found, Toast.LENGTH_LONG).show();
        }
        // This runs after the try block, so the event is sent whether the tab opened or the toast
        // was shown.
        AppInstallAnalytics.getInstance().sendInstallAnalytics(advertiseItem.getAdsId(), 7, true);
    }
}
