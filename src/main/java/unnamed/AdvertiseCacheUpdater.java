/*
 * Runnable that writes one advertise item's banner-cache flag back through a content provider and
 * then notifies observers of that provider's URI. run skips all work when the resolver or the URI
 * is null, and it catches every Throwable and prints its stack trace.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.talrono.obinhouseads.core.database.providers.ObAdsContentProvider;

public final class AdvertiseCacheUpdater implements Runnable {
    public final AdvertiseItem advertise;
    public final AdvertiseRepository store;

    @Override
    public final void run() {
        try {
            Uri CONTENT_URI = ObAdsContentProvider.contentUri;

            ContentResolver cr = this.store.resolver;

            if (cr != null && CONTENT_URI != null) {
                ContentValues values = new ContentValues();

                AdvertiseItem item = this.advertise;
                values.put("adv_is_banner_cache", item.getIsBannerCache());

                // Only adv_is_banner_cache changes, on rows whose adv_id equals the item's id;
                // when no row matches, nothing is updated but the change notification is still
                // sent.
                cr.update(CONTENT_URI, values, "adv_id =?",
                        new String[]{String.valueOf(advertise.getAdsId())});

                Logger2.flush();
                AdvertiseRepository repository = this.store;
                ContentResolver resolver = repository.resolver;

                resolver.notifyChange(ObAdsContentProvider.contentUri, null);

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public AdvertiseCacheUpdater(AdvertiseRepository advertiseRepository, AdvertiseItem advertiseItem) {
        this.store = advertiseRepository;
        this.advertise = advertiseItem;
    }
}
