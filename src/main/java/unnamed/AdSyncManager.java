/*
 * Keeps a local content-provider table of ads in step with a remote service and pre-loads each
 * ad's images. syncAds reads the stored ad ids ordered by updated_time and posts them as JSON with
 * the saved last-sync time and the platform id. On a reply it saves the new sync time, deletes the
 * ids the server lists, then updates or inserts each returned link and hands it to cacheImages.
 * cacheImages loads the banner (the GIF for content type 2) and the logo through the image loader.
 * When a load finishes it sets the item's cache flag and writes the item back on a background
 * thread.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.talrono.obinhouseads.core.database.providers.ObAdsContentProvider;

import java.util.ArrayList;
import java.util.Date;

public final class AdSyncManager {

    public Context context;
    /**
     * Its resolver is used directly for every query, update, insert, delete and notify here; when
     * the resolver is null those steps are skipped without error.
     */
    public AdvertiseRepository adContentStore;
    /**
     * Replaced by each non-empty link list in a sync reply and then walked to update or insert
     * each ad, so between syncs it holds the last such list.
     */
    public ArrayList<AdvertiseItem> adLinks;
    /**
     * Created in the constructor and created again in cacheImages if it has become null.
     */
    public GlideImageLoader imageLoader;
    /**
     * Tests whether an ad id already has a row before choosing between delete, update or insert.
     */
    public AdRecordChecker adRecordChecker;

    public AdSyncManager(Context context) {
        adLinks = new ArrayList<>();
        this.context = context;
        this.adContentStore = new AdvertiseRepository(context);
        this.adRecordChecker = new AdRecordChecker(context);
        this.imageLoader =  new GlideImageLoader(context);
    }

    /**
     * Does nothing for a null item or when the context is no longer alive, and skips any image
     * whose in-memory cache flag is not 0. The flag becomes 1 only inside the load callback, so
     * two calls made before the first load finishes can both start a load.
     */
    public final void cacheImages(final AdvertiseItem item) {
        Logger2.warn();
        // Rebuilds the loader if it is null, so the loads below never run on a null reference.
        if (imageLoader == null) {
            imageLoader = new GlideImageLoader(context);
        }
        if (item == null) {
            return;
        }
        if(CustomTabHelper.isContextAlive(context)){
            final String banner;
            // Content type 2 uses the GIF banner and any other type uses the compressed image, and
            // a missing URL becomes an empty string. For example, type 2 with a null GIF gives
            // banner "" and no banner request is made.
            if (item.getContentType() == 2) {
                if (item.getFeatureGraphicGif() != null) {
                    banner = item.getFeatureGraphicGif();
                } else {
                    banner = "";
                }
            } else {
                if (item.getFgCompressedImg() != null) {
                    banner = item.getFgCompressedImg();
                } else {
                    banner = "";
                }
            }
            final String logo = item.getAppLogoThumbnailImg();

            // banner is never null at this point; the isEmpty check is what stops a request for a
            // missing URL.
            if (banner != null && !banner.isEmpty() && item.getIsBannerCache() == 0) {
                imageLoader.loadImageNoPlaceholder(banner, new BannerImageListener(), new ImageTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {

                        Logger2.warn();

                        try{
                            // The flag is set on the in-memory item first, and
                            // AdvertiseCacheUpdater then persists it on AsyncTask's shared serial
                            // executor, so the provider write stays off the callback thread.
                            item.setIsBannerCache(1);
                            if (adContentStore != null) {
                                AsyncTask.execute(new AdvertiseCacheUpdater(adContentStore, item));
                            }
                        }catch(Throwable e){
                            e.printStackTrace();
                        }
                    }
                }, Priority.IMMEDIATE);
            }

            // The logo loads independently of the banner at the same immediate priority, so either
            // flag can end up set without the other.
            if (logo != null && !logo.isEmpty() && item.getIsLogoCache() == 0) {
                imageLoader.loadImageNoPlaceholder(logo, new LogoImageListener(), new ImageTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {

                        Logger2.warn();
                        try {

                            item.setIsLogoCache(1);
                            if (adContentStore != null) {
                                // Same pattern as the banner callback, but LogoCacheUpdater
                                // persists the logo flag.
                                AsyncTask.execute(new LogoCacheUpdater(adContentStore, item));
                            }

                        }catch (Throwable e){
                            e.printStackTrace();
                        }
                    }
                }, Priority.IMMEDIATE);
            }
        }else {
            Logger2.warn();
        }
    }

    /**
     * Returns at once if the store is null. The id query runs on the calling thread, while the
     * request is only queued and not awaited, so every database change happens later in the
     * response listener.
     */
    public final void syncAds() {

        if (adContentStore == null) {
            return;
        }

        SyncRequest sync_request = new SyncRequest();
        // app_id is 0 when no value has been saved.
        sync_request.setAppId(AppPreferences.getInstance().preferences.getInt("app_id", 0));

        // ids of the locally stored ads, oldest first
        ArrayList<Integer> advertiseIdList = new ArrayList<>();
        Uri contentUri = ObAdsContentProvider.contentUri;
        Cursor cursor = null;
        // Any failure while reading ids is caught and printed, so the request still goes out with
        // the ids read up to that point, possibly none.
        try {
            ContentResolver resolver = adContentStore.resolver;
            if (resolver != null && contentUri != null) {
                cursor = resolver.query(contentUri, null, null, null, "updated_time ASC");
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            advertiseIdList.add(Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("adv_id"))));
                        } while (cursor.moveToNext());
                    }
                    // Closed here on the normal path; the finally block closes the cursor only
                    // when an exception left it open.
                    cursor.close();
                } else {
                    Logger2.warn();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        Logger2.warn();

        sync_request.setAdvertiseIdList(advertiseIdList);
        // Until a reply has been saved, "0" is sent as the last sync time.
        sync_request.setLastSyncTime(AppPreferences.getInstance().preferences.getString("advertise_last_sync", "0"));
        // Integer.valueOf throws NumberFormatException if the plateform_id resource is not a
        // decimal integer, and the sync then ends before any request is built.
        sync_request.setPlatform(Integer.valueOf(context.getString(R.string.plateform_id)));

        Gson gson = new Gson();
        String request_json = gson.toJson(sync_request, SyncRequest.class);
        Logger2.warn();

        Request<SyncResponse> request = null;

        // The reply is parsed into SyncResponse and passed to the listener below; errors go to the
        // error listener, which only logs.
        request = new GsonRequest<SyncResponse>("https://ads-api.example/api/public/api/getLinkWithLastSyncTime", request_json,
                SyncResponse.class, null, new Response.Listener<SyncResponse>() {
            @Override
            public void onResponse(SyncResponse response) {
                // A reply that arrives after the context has died is dropped without any changes.
                if(CustomTabHelper.isContextAlive(context)){
                    if (response != null && response.getData() != null) {

                        AppPreferences preferences = AppPreferences.getInstance();
                        String lastSyncTime = response.getData().getLastSyncTime();
                        Logger2.warn();
                        // commit writes the new sync time synchronously, and before any delete or
                        // insert runs, so a failure later in this callback still leaves the sync
                        // time advanced.
                        preferences.editor.putString("advertise_last_sync", lastSyncTime);
                        preferences.editor.commit();

                        if (response.getData().getAdvertiseIdList() != null && response.getData().getAdvertiseIdList().size() > 0) {
                            // delete the listed ads that are stored locally
                            for (Integer adv_id : response.getData().getAdvertiseIdList()) {

                                if(adRecordChecker != null && adContentStore != null){
                                    // Only ids that already have a row are deleted; unknown ids
                                    // are just logged.
                                    if(adRecordChecker.exists(ObAdsContentProvider.contentUri, adv_id.intValue())){
                                        Logger2.warn();
                                        int advId = adv_id;
                                        Uri providerUri = ObAdsContentProvider.contentUri;
                                        ContentResolver resolver = adContentStore.resolver;
                                        if (resolver != null && providerUri != null) {
                                            // The selection is built from a single int, so id 42,
                                            // for example, gives adv_id IN (42).
                                            resolver.delete(providerUri, "adv_id IN (" + advId + ")", null);
                                            Logger2.warn();
                                        }
                                    }else{
                                        Logger2.warn();
                                    }
                                }else{
                                    Logger2.warn();
                                }
                            }
                        }

                        if (response.getData().getLinkList() != null && response.getData().getLinkList().size() > 0) {

                            Logger2.warn();

                            // Clearing first means adLinks ends up holding exactly this reply's
                            // list.
                            if (adLinks != null) {
                                adLinks.clear();
                                adLinks.addAll(response.getData().getLinkList());
                            }

                            if (adLinks != null) {
                                for (AdvertiseItem item : adLinks) {
                                       if(adRecordChecker != null && adContentStore != null){
                                            // Each returned item needs a non-null ads id, because
                                            // it is unboxed here.
                                            if(adRecordChecker.exists(ObAdsContentProvider.contentUri, item.getAdsId().intValue())){
                                                // existing record: refresh it and reset its image cache flags
                                                Uri providerUri = ObAdsContentProvider.contentUri;
                                                ContentResolver resolver = adContentStore.resolver;
                                                if (resolver != null && providerUri != null) {
                                                    ContentValues values = new ContentValues();
                                                    values.put("adv_name", item.getName());
                                                    values.put("adv_description", item.getAppDescription());
                                                    values.put("adv_rating", Float.valueOf(item.getRating()));
                                                    values.put("adv_call_to_action_text", item.getCtaText());
                                                    values.put("adv_call_to_action_background", item.getCtaBgColor());
                                                    values.put("adv_call_to_action_text_color", item.getCtaTextColor());
                                                    values.put("adv_call_to_action_is_visible", item.getCtaIsVisible());
                                                    values.put("adv_play_url", item.getUrl());
                                                    values.put("adv_banner_image", item.getFgCompressedImg());
                                                    values.put("adv_banner_gif_image", item.getFeatureGraphicGif());
                                                    values.put("adv_logo_image", item.getAppLogoThumbnailImg());
                                                    values.put("adv_is_content_type", item.getContentType());
                                                    // The stored flags are reset to 0, while cacheImages
                                                    // checks the flags on the in-memory item from the
                                                    // reply; its callbacks write 1 back after a load
                                                    // completes.
                                                    values.put("adv_is_banner_cache", "0");
                                                    values.put("adv_is_logo_cache", "0");
                                                    // display_order_time takes the server's update time,
                                                    // while updated_time uses the local clock and is the
                                                    // column the id query at the start of syncAds sorts
                                                    // by.
                                                    values.put("display_order_time", item.getUpdateTime());
                                                    Date date = new Date();
                                                    values.put("updated_time", AdRecordChecker.dateFormat.format(date));
                                                    // The row is matched by its id, passed as a bound
                                                    // selection argument.
                                                    resolver.update(providerUri, values, "adv_id =?",
                                                            new String[]{String.valueOf(item.getAdsId())});
                                                    Logger2.warn();
                                                    // Observers of the table URI are told to reload
                                                    // after each single update.
                                                    adContentStore.resolver.notifyChange(ObAdsContentProvider.contentUri, null);
                                                }
                                            }else{
                                                // Only the insert path is wrapped, so a failed
                                                // insert is printed and the loop moves on to the
                                                // next item.
                                                try {
                                                    Logger2.warn();
                                                    Uri providerUri = ObAdsContentProvider.contentUri;
                                                    ContentResolver resolver = adContentStore.resolver;
                                                    if (resolver != null && providerUri != null) {
                                                        Uri uri = resolver.insert(providerUri, AdvertiseRepository.toContentValues(item));
                                                        Logger2.warn();
                                                        // Notifies on the URI returned for the new row
                                                        // rather than on the table URI.
                                                        adContentStore.resolver.notifyChange(uri, null);
                                                    }
                                                } catch (Throwable e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            // Runs for both updated and inserted ads; the image
                                            // loads start asynchronously, so the loop does not
                                            // wait for them.
                                            cacheImages(item);
                                        }
                                }
                            }
                        } else {
                            Logger2.warn();
                        }
                    } else {
                        Logger2.warn();
                    }
                }else {
                    Logger2.warn();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger2.warn();
            }
        });

        if(CustomTabHelper.isContextAlive(context)){
            // Responses are not cached, so each sync gets a fresh server reply. If the context has
            // died, the request is built but never queued.
            request.setShouldCache(false);
            // The timeout comes from ApiConfig.TIMEOUT, with Volley's default retry count and
            // backoff multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.TIMEOUT.intValue(),
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueueHolder.getInstance(context).add(request);
        }
    }
}
