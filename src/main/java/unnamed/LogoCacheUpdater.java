/*
 * Copies one advertise item's logo-cache flag into the stored advertise row whose adv_id matches
 * the item's id, then notifies observers of the provider's content URI.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.talrono.obinhouseads.core.database.providers.ObAdsContentProvider;

/**
 * Writes the item's logo-cache flag to the advertise row with the same id, then notifies
 * observers of the content URI.
 */
public final class LogoCacheUpdater implements Runnable {
    public final AdvertiseRepository store;
    public final AdvertiseItem advertise;

    public LogoCacheUpdater(AdvertiseRepository advertiseRepository, AdvertiseItem advertiseItem) {
        this.store = advertiseRepository;
        this.advertise = advertiseItem;
    }

    @Override
    public void run() {
        try {
            ContentResolver resolver = store.resolver;
            // With no resolver or no content URI yet, nothing is written and no observer is told.
            if (resolver != null && ObAdsContentProvider.contentUri != null) {
                ContentValues values = new ContentValues();
                values.put("adv_is_logo_cache", advertise.getIsLogoCache());
                resolver.update(ObAdsContentProvider.contentUri, values, "adv_id =?",
                        new String[]{String.valueOf(advertise.getAdsId())});
                // Observers are notified after the update, even when no row matched the id.
                resolver.notifyChange(ObAdsContentProvider.contentUri, null);
            }
        } catch (Throwable e) {
            // Any failure in the update or the notify is printed and not rethrown, so run never
            // throws.
            e.printStackTrace();
        }
    }
}
