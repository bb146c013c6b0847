/*
 * Handles a click on one AdvertiseAdapter entry, bound to its index at construction. Nothing
 * happens unless the adapter's list is non-empty and holds a non-null item at that index. Index 0
 * starts image picking, so the adapter's context must be an MG_HomeActivity. Any other entry opens
 * its URL when it is longer than one character, then reports the entry's ads id to
 * AppInstallAnalytics.
 */
package unnamed;

import android.view.View;

import com.veldavex.generator.ui.activity.MG_HomeActivity;

public final class BannerClickListener implements View.OnClickListener {
    public final AdvertiseAdapter owner;
    public final int index;

    public BannerClickListener(AdvertiseAdapter adapter, int n) {
        this.owner = adapter;
        this.index = n;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.items != null && (this.owner.items == null || this.owner.items.size() != 0) && this.owner.items.get(this.index) != null) {

            if (this.index == 0) {

                if (AppUtils.isActivityAlive(this.owner.context)) {
                    ((MG_HomeActivity) this.owner.context).checkPermissionAndPickImage();
                }
            } else if (this.owner.items.get(this.index).getUrl() != null && this.owner.items.get(this.index).getUrl().length() > 1) {
                AppUtils.openUrlInBrowser(this.owner.context, this.owner.items.get(this.index).getUrl());

                AppInstallAnalytics.getInstance().sendInstallAnalytics(this.owner.items.get(this.index).getAdsId(), 1, false);
            }
        }
    }
}
