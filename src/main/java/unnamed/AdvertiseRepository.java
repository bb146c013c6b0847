/*
 * Maps advertisement records to and from rows of the ObAdsContentProvider content URI.
 * toContentValues flattens an AdvertiseItem into a row with both image-cache flags cleared and
 * current timestamps. The two query methods read rows back into AdvertiseItem objects, largest
 * display_order_time first. getFullyCachedAds returns rows whose banner and logo flags are both 1,
 * and getUncachedAds returns rows where either flag is 0. Both queries swallow every error and
 * return whatever rows were mapped before it.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.talrono.obinhouseads.core.database.providers.ObAdsContentProvider;

import java.util.ArrayList;
import java.util.Date;

public final class AdvertiseRepository {

    /**
     * This is null when the constructor got a null context; both queries then skip the provider
     * and return an empty list.
     */
    public ContentResolver resolver;

    public AdvertiseRepository(Context applicationContext) {
        if (applicationContext != null) {
            resolver = applicationContext.getContentResolver();
        }
    }

    /**
     * Builds a full row for one ad, using the column names that both query methods read back.
     * display_order_time takes the item's update time, which sets the order of query results.
     */
    public static ContentValues toContentValues(AdvertiseItem item) {
        ContentValues values = new ContentValues();
        values.put("adv_id", item.getAdsId());
        values.put("adv_name", item.getName());
        values.put("adv_description", item.getAppDescription());
        values.put("adv_rating", item.getRating());
        values.put("adv_call_to_action_text", item.getCtaText());
        values.put("adv_call_to_action_background", item.getCtaBgColor());
        values.put("adv_call_to_action_text_color", item.getCtaTextColor());
        values.put("adv_call_to_action_is_visible", item.getCtaIsVisible());
        values.put("adv_play_url", item.getUrl());
        values.put("adv_banner_image", item.getFgCompressedImg());
        values.put("adv_banner_gif_image", item.getFeatureGraphicGif());
        values.put("adv_logo_image", item.getAppLogoThumbnailImg());
        values.put("adv_is_content_type", item.getContentType());
        // Both cache flags start as "0", so a row built here matches the OR filter of
        // getUncachedAds and is left out of getFullyCachedAds until both flags are stored as 1.
        values.put("adv_is_banner_cache", "0");
        values.put("adv_is_logo_cache", "0");
        values.put("display_order_time", item.getUpdateTime());

        // Created and updated times are both the current moment, formatted by the shared
        // AdRecordChecker.dateFormat. Two separate Date objects are taken, so the two strings can
        // differ if the clock ticks between them.
        Date today_date = new Date();
        values.put("updated_time", AdRecordChecker.dateFormat.format(today_date));

        Date created_date = new Date();
        values.put("created_time", AdRecordChecker.dateFormat.format(created_date));
        return values;
    }

    /**
     * Returns ads whose banner and logo images are both marked cached. Each row is mapped field by
     * field, and a row is added only after every field has been set.
     */
    public final ArrayList<AdvertiseItem> getFullyCachedAds() {
        ArrayList<AdvertiseItem> items = new ArrayList<>();
        Cursor recordCursor = null;
        Uri baseUri = ObAdsContentProvider.contentUri;
        try {
            if (resolver != null && baseUri != null) {
                // The provider binds the params in order: the first "1" is for the banner flag and
                // the second for the logo flag. A row with banner 1 and logo 0 is excluded.
                String selection = "adv_is_banner_cache = ? AND adv_is_logo_cache = ?";
                String[] params = {String.valueOf(1), String.valueOf(1)};
                String order = "display_order_time DESC";
                recordCursor = resolver.query(baseUri, null, selection, params, order);
                // moveToFirst is false on an empty result, so the do-while body never runs for
                // zero rows and an empty list is returned.
                if (recordCursor != null && recordCursor.moveToFirst()) {
                    do {
                        AdvertiseItem item = new AdvertiseItem();
                        item.setAdsId(recordCursor.getInt(recordCursor.getColumnIndexOrThrow("adv_id")));
                        item.setName(recordCursor.getString(recordCursor.getColumnIndexOrThrow("adv_name")));
                        item.setAppDescription(recordCursor.getString(recordCursor.getColumnIndexOrThrow("adv_description")));
                        // The rating is read as text and parsed. A null or non-numeric value
                        // throws, the catch below takes it, the loop ends, and only the rows
                        // already added are returned.
                        item.setRating(Float.parseFloat(recordCursor.getString(recordCursor.getColumnIndexOrThrow("adv_rating"))));
                        item.setCtaText(recordCursor.getString(recordCursor.getColumnIndexOrThrow("adv_call_to_action_text")));
                        item.setCtaBgColor(recordCursor.getString(recordCursor.getColumnIndexOrThrow("adv_call_to_action_background")));
                        item.setCtaTextColor(recordCursor.getString(recordCursor.getColumnIndexOrThrow("adv_call_to_action_text_color")));
                        item.setCtaIsVisible(recordCursor.getInt(recordCursor.getColumnIndexOrThrow("adv_call_to_action_is_visible")));
                        item.setUrl(recordCursor.getString(recordCursor.getColumnIndexOrThrow("adv_play_url")));
                        item.setFgCompressedImg(recordCursor.getString(recordCursor.getColumnIndexOrThrow("adv_banner_image")));
                        item.setFgGifImg(recordCursor.getString(recordCursor.getColumnIndexOrThrow("adv_banner_gif_image")));
                        item.setAppLogoThumbnailImg(recordCursor.getString(recordCursor.getColumnIndexOrThrow("adv_logo_image")));
                        item.setContentType(recordCursor.getInt(recordCursor.getColumnIndexOrThrow("adv_is_content_type")));
                        item.setIsBannerCache(recordCursor.getInt(recordCursor.getColumnIndexOrThrow("adv_is_banner_cache")));
                        item.setIsLogoCache(recordCursor.getInt(recordCursor.getColumnIndexOrThrow("adv_is_logo_cache")));

                        items.add(item);
                    } while (recordCursor.moveToNext());
                }
            }
        } catch (Throwable th) {
            // Any failure, including a missing column from getColumnIndexOrThrow, is only printed.
            // The caller gets a partial list and cannot tell it from a complete one.
            th.printStackTrace();
        } finally {
            // The close sits in finally, so the cursor is released on both the normal path and the
            // failing path.
            if (recordCursor != null && !recordCursor.isClosed()) recordCursor.close();
        }
        Logger2.warn();
        return items;
    }

    /**
     * Uses the same mapping as getFullyCachedAds but with the opposite filter. While the flags
     * hold only 0 or 1, each row lands in exactly one of the two lists: banner 1 with logo 0
     * appears here, banner 1 with logo 1 appears there.
     */
    public final ArrayList<AdvertiseItem> getUncachedAds() {
        ArrayList<AdvertiseItem> items = new ArrayList<>();
        Cursor recordCursor = null;
        Uri baseUri = ObAdsContentProvider.contentUri;
        try {
            if (resolver != null && baseUri != null) {
                // OR makes one uncached image enough to select the row.
                String selection = "adv_is_banner_cache = ? OR adv_is_logo_cache = ?";
                String[] params = {String.valueOf(0), String.valueOf(0)};
                String order = "display_order_time DESC";
                recordCursor = resolver.query(baseUri, null, selection, params, order);
                if (recordCursor != null && recordCursor.moveToFirst()) {
                    do {
                        AdvertiseItem item = new AdvertiseItem();
                        item.setAdsId(recordCursor.getInt(recordCursor.getColumnIndexOrThrow("adv_id")));
                        item.setName(recordCursor.getString(recordCursor.getColumnIndexOrThrow("adv_name")));
                        item.setAppDescription(recordCursor.getString(recordCursor.getColumnIndexOrThrow("adv_description")));
                        item.setRating(Float.parseFloat(recordCursor.getString(recordCursor.getColumnIndexOrThrow("adv_rating"))));
                        item.setCtaText(recordCursor.getString(recordCursor.getColumnIndexOrThrow("adv_call_to_action_text")));
                        item.setCtaBgColor(recordCursor.getString(recordCursor.getColumnIndexOrThrow("adv_call_to_action_background")));
                        item.setCtaTextColor(recordCursor.getString(recordCursor.getColumnIndexOrThrow("adv_call_to_action_text_color")));
                        item.setCtaIsVisible(recordCursor.getInt(recordCursor.getColumnIndexOrThrow("adv_call_to_action_is_visible")));
                        item.setUrl(recordCursor.getString(recordCursor.getColumnIndexOrThrow("adv_play_url")));
                        item.setFgCompressedImg(recordCursor.getString(recordCursor.getColumnIndexOrThrow("adv_banner_image")));
                        item.setFgGifImg(recordCursor.getString(recordCursor.getColumnIndexOrThrow("adv_banner_gif_image")));
                        item.setAppLogoThumbnailImg(recordCursor.getString(recordCursor.getColumnIndexOrThrow("adv_logo_image")));
                        item.setContentType(recordCursor.getInt(recordCursor.getColumnIndexOrThrow("adv_is_content_type")));
                        item.setIsBannerCache(recordCursor.getInt(recordCursor.getColumnIndexOrThrow("adv_is_banner_cache")));
                        item.setIsLogoCache(recordCursor.getInt(recordCursor.getColumnIndexOrThrow("adv_is_logo_cache")));

                        items.add(item);
                    } while (recordCursor.moveToNext());
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            if (recordCursor != null && !recordCursor.isClosed()) recordCursor.close();
        }
        Logger2.warn();
        return items;
    }
}
