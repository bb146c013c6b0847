/*
 * Keeps one lazily created instance holding the ad store's display settings (title, app id, tab
 * flag, font) and its ad sources. openMainActivity first caches and syncs pending ads through
 * itemStore, then starts the ads activity by class name, passing the settings as extras. getItems
 * returns the fully cached ads from items, or an empty list. sendInstallAnalytics posts an install
 * record as JSON through the shared Volley queue, except in debuggable builds, and needs context
 * to be set beforehand because it reads context without a null check.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import androidx.annotation.Nullable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;

import java.util.ArrayList;

public final class AppInstallAnalytics {
   public static AppInstallAnalytics instance;
   public AdSyncManager itemStore;
   public String appTitle = "App Store";
   public int appId = 0;
   public boolean showTabs = false;
   public AdvertiseRepository items;


   @Nullable
   public Context context;
   public int fontResId = R.font.montserrat_medium;

   /**
    * The first call creates the instance, and every later call returns that same object.
    */
   public static AppInstallAnalytics getInstance() {
      if(instance == null) {
         instance = new AppInstallAnalytics();
      }

      return instance;
   }

   public void openMainActivity(Activity activity) {
      this.submitPendingItems();

      try {
         Intent mIntent = new Intent();
         mIntent.putExtra("PARAM_TOOLBAR_TITLE", this.appTitle);
         mIntent.putExtra("PARAM_APP_ID", this.appId);
         mIntent.putExtra("PARAM_TAB_SHOW", this.showTabs);
         // The activity is named by a string, so it only has to exist at run time; if it is
         // missing, startActivity throws and the catch below prints the stack trace.
         mIntent.setClassName(activity, "com.talrono.obinhouseads.ui.activity.ObAdsMainActivity");
         activity.startActivity(mIntent);
      } catch (Throwable e) {
         e.printStackTrace();
      }

   }

   /**
    * Does nothing when itemStore is null. Otherwise it caches images for each ad that the store's
    * repository reports as uncached, then calls syncAds even when that repository is null.
    */
   public void submitPendingItems() {
      Logger2.log();
      if(this.itemStore != null) {
         new ArrayList<AdvertiseItem>();
         AdvertiseRepository repository = this.itemStore.adContentStore;

         if(repository != null) {
            for (AdvertiseItem item : repository.getUncachedAds()) {
               this.itemStore.cacheImages(item);
            }
         } else {
            Logger2.log();
         }

         this.itemStore.syncAds();
      }
   }

   /**
    * Reads this.items, not itemStore's repository, and returns a new empty list when items is
    * null.
    */
   public ArrayList<AdvertiseItem> getItems() {
      Logger2.log();
      ArrayList<AdvertiseItem> adItems = new ArrayList();
      ArrayList<AdvertiseItem> adItemArrayList;
      if(this.items == null) {
         adItemArrayList = adItems;
      } else {
         adItemArrayList = this.items.getFullyCachedAds();
      }

      return adItemArrayList;
   }

   /**
    * The request carries the app_id stored in preferences (0 when absent) along with the given ad
    * and format ids.
    */
   public void sendInstallAnalytics(int adsId, int adsFormatId, boolean isAppStore) {
      // Debuggable builds do not report installs
      boolean debug = (this.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
      if(debug) {
         Integer timeout = AnalyticsConfig.RETRY_TIMEOUT;
         Logger2.log();
      } else {
         Logger2.log();
         AdsItem adsItem= new AdsItem();
         adsItem.setAppId(AppPreferences.getInstance().preferences.getInt("app_id", 0));
         adsItem.setAdsId(adsId);
         adsItem.setAdsFormatId(adsFormatId);
         // true is sent as 1 and false as 0.
         adsItem.setIsAppStore(isAppStore?1:0);
         String json = (new Gson()).toJson(adsItem, AdsItem.class);
         Logger2.log();

         Request request = new GsonRequest<>(
                  "https://ads.example/api/public/api/addAnalyticsForAppInstallByAdvertise",
                  json,
                  ServerResponse.class,
                 null,
                 new AnalyticsSuccessListener(),
                 new AnalyticsErrorListener()
         );
         // The request is queued only while the context is alive, so nothing is sent for a
         // finishing or destroyed Activity.
         if(CustomTabHelper.isContextAlive(this.context)) {
             // Caching is turned off so that each install report goes to the network.
             request.setShouldCache(false);
            // One retry. In Volley, a backoff multiplier of 1.0 adds the current timeout to itself
            // before retrying: for example, 5000 ms becomes 10000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(AnalyticsConfig.RETRY_TIMEOUT.intValue(), 1, 1.0F));
            RequestQueueHolder.getInstance(this.context).add(request);
         }
      }
   }
}
