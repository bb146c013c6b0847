package unnamed;

import android.content.ActivityNotFoundException;
import android.widget.Toast;

/**
 * Handles ad item click events and logs install analytics.
 */
public final class UrlClickHandler implements AdActionListener {
    /** Reference to the hosting fragment. */
    public final FeaturedAdsFragment fragment;

    /**
     * Constructor for handling ad clicks.
     *
     * @param fragment The hosting fragment reference.
     */
    public UrlClickHandler(FeaturedAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdvertiseItem advertiseItem) {
        // Requires an ad id and a URL longer than one character. Otherwise the click does nothing
        // and no install analytics are sent.
        if ( advertiseItem.getAdsId() != null && advertiseItem.getUrl() != null && advertiseItem.getUrl().length() > 1 ) {
            try {
                CustomTabHelper.openCustomTab(fragment.activity, advertiseItem.getUrl());
            } catch (ActivityNotFoundException e) {
                Toast.makeText(fragment.activity, StringResourceIds.err_no_app_found, Toast.LENGTH_LONG).show();
            }
            // Sent whether or not the custom tab opened, because a missing browser app is caught
            // above.
            AppInstallAnalytics.getInstance().sendInstallAnalytics( advertiseItem.getAdsId(), 7, true );
        }
    }
}
