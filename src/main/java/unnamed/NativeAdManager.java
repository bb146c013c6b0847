/*
 * Shows native ads inside a caller's FrameLayout. refreshAd first draws an in-house home ad from
 * AdsManager's advertise list, then, unless told to show only that, replaces it with a loaded
 * Google native ad and asks for another. Loaded ads live in nativeAds, and recentlyUpdated holds
 * indexes into that list, which refreshAd consumes from its head. requestNewNativeAd stops asking
 * once recentlyUpdated holds three entries. displayLiveNative inflates a layout chosen by type,
 * populateNativeAds fills it, and any failure hides the containers. Taps on the home ad go through
 * AdClickListener, which opens the item's URL and reports the click.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public final class NativeAdManager {
    /**
     * Only the initial adsId of AdClickListener, and every AdClickListener constructor call
     * replaces it.
     */
    public static final int DEFAULT_TYPE = 0;
    /**
     * The host screen, which the constructor does not set. refreshAd and AdClickListener check it
     * with ActivityUtils.isActivityValid. displayLiveNative inflates with it directly, and
     * populateLargeHomeNativeAdView hands it to GlideImageLoader, so it must hold a live Activity
     * before these run.
     */
    public Activity activity;
    /**
     * Loaded native ads. refreshAd picks from this list either by the index at the head of
     * recentlyUpdated or by randInt(0, size - 1).
     */
    public ArrayList<NativeAd> nativeAds = new ArrayList<>();
    /**
     * A queue of indexes into nativeAds that refreshAd reads and removes from the front. An index
     * equal to or above nativeAds.size() is left in place, and a random ad is shown instead. A
     * size of three or more stops requestNewNativeAd.
     */
    public ArrayList<Integer> recentlyUpdated = new ArrayList<>();
    /**
     * Built once from the constructor's context and ad unit id, then reused. Each
     * requestNewNativeAd call sets its listeners and options again and builds a fresh AdLoader
     * from it.
     */
    public AdLoader.Builder adLoaderBuilder;

    /**
     * Opens an advertise item's URL when one of the home ad's views is tapped, and reports the tap
     * through AppInstallAnalytics.
     */
    public final class AdClickListener implements View.OnClickListener {
        public String url = "";
        public int adsId = DEFAULT_TYPE;

        /**
         * Each of the five clickable views in populateLargeHomeNativeAdView gets its own instance,
         * all carrying the same adsId and url.
         */
        public AdClickListener(int adsId, String url) {
            LogcatLogger.debug("cn1", " AdViewClickListener : ");
            this.url = url;
            this.adsId = adsId;
        }

        @Override
        public final void onClick(View view) {
            LogcatLogger.debug("cn1", " onClick : ");
            // Only these five view ids react. A tap on any other view holding this listener does
            // nothing, not even the analytics call.
            if (view.getId() == R.id.ad_text_headline || view.getId() == R.id.ad_text_body || view.getId() == R.id.ad_app_icon || view.getId() == R.id.ad_image || view.getId() == R.id.ad_call_to_action) {
                Activity activity = NativeAdManager.this.activity;
                String url = this.url;
                LogcatLogger.debug("cn1", " openBrowser : ");
                // An invalid activity or a null or empty url skips opening anything, but control
                // still falls through to the analytics call below.
                if (ActivityUtils.isActivityValid(activity) && url != null && url.length() > 0) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Resolves the handler for the VIEW intent first. The intent is started only
                    // when a handler exists and is exported; otherwise a long toast with
                    // err_no_app_found is shown.
                    ActivityInfo resolveActivityInfo = intent.resolveActivityInfo(activity.getPackageManager(), intent.getFlags());
                    if (resolveActivityInfo != null && resolveActivityInfo.exported) {
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, AdStringIds.err_no_app_found, Toast.LENGTH_LONG).show();
                    }
                }
                // Sent for every accepted view id, whether or not anything was opened, with this
                // listener's adsId and the fixed arguments 5 and false.
                AppInstallAnalytics.getInstance().sendInstallAnalytics(this.adsId, 5, false);
            }
        }
    }

    /**
     * Only the loader builder is prepared here; activity stays null until it is assigned.
     */
    public NativeAdManager(Context context, String adUnitId) {
        this.adLoaderBuilder = new AdLoader.Builder(context, adUnitId);
    }

    /**
     * A null ad is ignored; any other ad is destroyed.
     */
    public static void destroyNativeAds(NativeAdManager manager, NativeAd nativeAd) {
        LogcatLogger.debug("cn1", " destroyNativeAds : ");
        if (nativeAd != null) {
            nativeAd.destroy();
            LogcatLogger.warn("cn1", "UnifiedNativeAd: Single Ad Destroy Successfully.");
        }
    }

    /**
     * Compares the star ratings of the two ads, treating null as a value. Both null gives true,
     * exactly one null gives false, and otherwise Double.equals decides: 4.5 and 4.5 give true,
     * 4.5 and null give false. Both ads themselves must be non-null.
     */
    public static boolean isStarRatingSame(NativeAdManager manager, NativeAd nativeAd, NativeAd other) {
        LogcatLogger.debug("cn1", " isStarRatingSame : ");
        return nativeAd.getStarRating() == null && other.getStarRating() == null ? true
                : nativeAd.getStarRating() != null && other.getStarRating() != null
                ? nativeAd.getStarRating().equals(other.getStarRating()) : false;
    }

    /**
     * Uses the same null rules as isStarRatingSame, applied to the price strings: null and null
     * are equal, while null and "0.99" are not.
     */
    public static boolean isPriceSame(NativeAdManager manager, NativeAd nativeAd, NativeAd other) {
        LogcatLogger.debug("cn1", " isPriceSame : ");
        return nativeAd.getPrice() == null && other.getPrice() == null ? true
                : nativeAd.getPrice() != null && other.getPrice() != null
                ? nativeAd.getPrice().equals(other.getPrice()) : false;
    }

    /**
     * Uses the same null rules for the advertiser strings. displayLiveNative's install check
     * depends only on whether this value is null.
     */
    public static boolean isAdvertiserSame(NativeAdManager manager, NativeAd nativeAd, NativeAd other) {
        LogcatLogger.debug("cn1", " isAdvertiserSame : ");
        return nativeAd.getAdvertiser() == null && other.getAdvertiser() == null ? true
                : nativeAd.getAdvertiser() != null && other.getAdvertiser() != null
                ? nativeAd.getAdvertiser().equals(other.getAdvertiser()) : false;
    }

    /**
     * Uses the same null rules for the store strings.
     */
    public static boolean isStoreSame(NativeAdManager manager, NativeAd nativeAd, NativeAd other) {
        LogcatLogger.debug("cn1", " isStoreSame : ");
        return nativeAd.getStore() == null && other.getStore() == null ? true
                : nativeAd.getStore() != null && other.getStore() != null
                ? nativeAd.getStore().equals(other.getStore()) : false;
    }

    /**
     * Either argument may be null. Each non-null one is set to GONE, which takes it out of the
     * layout rather than only hiding it.
     */
    public static void hideNativeParentView(View view, FrameLayout frameLayout) {
        LogcatLogger.debug("cn1", " hideNativeParentView : ");
        if (frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
        }
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Plays one of eight YoYo techniques, each lasting 700 ms with one or two repeats. Any
     * Throwable from the animation library is printed and swallowed, so callers still go on to
     * bind the ad.
     */
    public static void loadRandomAnimation(NativeAdView nativeAdView) {
        LogcatLogger.debug("cn1", " loadRandomAnimation : ");
        try {
            // randInt(1, 8) yields 1 to 8, so each draw lands on one of the cases below with a
            // chance of one in eight.
            switch (randInt(1, 8)) {
                case 0:
                default:
                    return;
                case 1:
                    YoYo.with(Techniques.Flash).duration(700).repeat(1).playOn(nativeAdView);
                    return;
                case 2:
                    YoYo.with(Techniques.FadeIn).duration(700).repeat(2).playOn(nativeAdView);
                    return;
                case 3:
                    YoYo.with(Techniques.Landing).duration(700).repeat(1).playOn(nativeAdView);
                    return;
                case 4:
                    YoYo.with(Techniques.FlipInX).duration(700).repeat(1).playOn(nativeAdView);
                    return;
                case 5:
                    YoYo.with(Techniques.Shake).duration(700).repeat(2).playOn(nativeAdView);
                    return;
                case 6:
                    YoYo.with(Techniques.BounceIn).duration(700).repeat(2).playOn(nativeAdView);
                    return;
                case 7:
                    YoYo.with(Techniques.RubberBand).duration(700).repeat(2).playOn(nativeAdView);
                    return;
                case 8:
                    YoYo.with(Techniques.StandUp).duration(700).repeat(2).playOn(nativeAdView);
                    return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the layout used for types 2 and 3 from a NativeAd. Unlike the type 1 path, none of the
     * looked-up views is null-checked, so the layout must contain every id used here. A missing
     * view throws, and displayLiveNative catches that by hiding its containers.
     */
    public static void populateCommonUnifiedNativeAdView(NativeAd nativeAd, NativeAdView nativeAdView, boolean animate) {
        LogcatLogger.debug("cn1", " populateCommonUnifiedNativeAdView : ");
        MediaView mediaView = (MediaView) nativeAdView.findViewById(R.id.ad_media);
        // Media content is attached only when it carries video. An ad with only images still gets
        // its MediaView registered below, but no content is set on it here.
        if (nativeAd.getMediaContent() == null || !nativeAd.getMediaContent().hasVideoContent()) {
            LogcatLogger.debug("cn1", " populateCommonUnifiedNativeAdView : nativeAd has not VideoContent !!");
        } else {
            LogcatLogger.debug("cn1", " populateCommonUnifiedNativeAdView : nativeAd hasVideoContent !!");
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        View logoLayout = (RelativeLayout) nativeAdView.findViewById(R.id.layNativeLogo);
        View progressBar = (ProgressBar) nativeAdView.findViewById(R.id.progressBar);
        // Every asset view is registered and filled before setNativeAd runs at the very end of the
        // method.
        nativeAdView.setMediaView(mediaView);
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_text_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_text_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_text_price));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // The progress bar is hidden as soon as the text assets are set, whether or not an icon or
        // media is present.
        progressBar.setVisibility(View.GONE);
        // With no icon, both the icon and its logo container are GONE. Otherwise both are VISIBLE
        // and the icon shows the ad's drawable.
        if (nativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
            logoLayout.setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
            logoLayout.setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            nativeAdView.getPriceView().setVisibility(View.GONE);
        } else {
            nativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
        }
        // Whenever the store string is non-null, the store view shows the fixed drawable
        // DrawableIds4.ob_admob_ad_google_play. The store text itself is never displayed.
        if (nativeAd.getStore() == null) {
            LogcatLogger.debug("cn1", "populateCommonUnifiedNativeAdView : nativeAd.getStore()= NULL");
            nativeAdView.getStoreView().setVisibility(View.GONE);
        } else {
            LogcatLogger.debug("cn1", " populateCommonUnifiedNativeAdView : nativeAd.getStore()");
            ((ImageView) nativeAdView.getStoreView()).setImageResource(DrawableIds4.ob_admob_ad_google_play);
            nativeAdView.getStoreView().setVisibility(View.VISIBLE);
        }
        // A null rating hides the RatingBar. Otherwise the Double is narrowed to float, so 4.5
        // becomes 4.5f.
        if (nativeAd.getStarRating() == null) {
            LogcatLogger.debug("cn1", " populateCommonUnifiedNativeAdView : nativeAd.getStarRating()= NULL");
            nativeAdView.getStarRatingView().setVisibility(View.GONE);
        } else {
            LogcatLogger.debug("cn1", " populateCommonUnifiedNativeAdView : nativeAd.getStarRating()");
            ((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        // The animation runs before setNativeAd. loadRandomAnimation catches its own errors, so a
        // failed animation does not stop the binding.
        if (animate) {
            loadRandomAnimation(nativeAdView);
        }
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Dispatches by nativeAdType. Type 1 uses the null-checked code below, split by isInstallAd
     * into an install variant and a content variant. Types 2 and 3 both go to
     * populateCommonUnifiedNativeAdView. Any other type leaves the view untouched and never calls
     * setNativeAd.
     */
    public static void populateNativeAds(int nativeAdType, boolean isInstallAd, NativeAd nativeAd, NativeAdView nativeAdView, boolean animate) {
        NativeAd unifiedNativeAd = nativeAd;
        NativeAdView unifiedNativeAdView = nativeAdView;
        LogcatLogger.debug("cn1", " populateNativeAds : ");
        View logoLayout;
        int viewId;
        if (nativeAdType == 1) {
            int assetViewId;
            int iconViewId;
            // The install variant fills the headline, body, call to action, icon, store and stars.
            if (isInstallAd) {
                ImageView storeView;
                RatingBar ad_stars;
                LogcatLogger.debug("cn1", " populateSmallInstallNativeAdView : ");
                logoLayout = (RelativeLayout) unifiedNativeAdView.findViewById(R.id.layNativeLogo);
                assetViewId = R.id.ad_text_headline;
                // Each text and button view is looked up and null-checked, and it is registered
                // only when present, so a type 1 layout may leave out any of them.
                if (((TextView) unifiedNativeAdView.findViewById(assetViewId)) != null) {
                    ((TextView) unifiedNativeAdView.findViewById(assetViewId)).setText(unifiedNativeAd.getHeadline());
                    unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(assetViewId));
                }
                assetViewId = R.id.ad_text_body;
                if (((TextView) unifiedNativeAdView.findViewById(assetViewId)) != null) {
                    ((TextView) unifiedNativeAdView.findViewById(assetViewId)).setText(unifiedNativeAd.getBody());
                    unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(assetViewId));
                }
                assetViewId = R.id.ad_call_to_action;
                if (((Button) unifiedNativeAdView.findViewById(assetViewId)) != null) {
                    ((Button) unifiedNativeAdView.findViewById(assetViewId)).setText(unifiedNativeAd.getCallToAction());
                    unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(assetViewId));
                }
                // With no icon, the logo container is GONE. The icon is INVISIBLE, so it
                // keeps its space in the layout.
                if (unifiedNativeAd.getIcon() == null) {
                    if (logoLayout != null) {
                        logoLayout.setVisibility(View.GONE);
                    }
                    iconViewId = R.id.ad_app_icon;
                    if (((ImageView) unifiedNativeAdView.findViewById(iconViewId)) != null) {
                        ((ImageView) unifiedNativeAdView.findViewById(iconViewId)).setVisibility(View.INVISIBLE);
                    }
                } else {
                    iconViewId = R.id.ad_app_icon;
                    if (((ImageView) unifiedNativeAdView.findViewById(iconViewId)) != null) {
                        ((ImageView) unifiedNativeAdView.findViewById(iconViewId)).setVisibility(View.VISIBLE);
                        ((ImageView) unifiedNativeAdView.findViewById(iconViewId)).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(iconViewId));
                        // When an icon exists, the logo container is made VISIBLE together with
                        // the icon.
                        logoLayout.setVisibility(View.VISIBLE);
                    }
                }
                // A missing store leaves its view INVISIBLE, so the row keeps its width, while
                // missing stars below are set to GONE.
                if (unifiedNativeAd.getStore() == null) {
                    storeView = (ImageView) unifiedNativeAdView.findViewById(R.id.ad_store);
                    if (storeView != null) {
                        storeView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    storeView = (ImageView) unifiedNativeAdView.findViewById(R.id.ad_store);
                    if (storeView != null) {
                        storeView.setVisibility(View.VISIBLE);
                        storeView.setImageResource(DrawableIds4.ob_admob_ad_google_play);
                        unifiedNativeAdView.setStoreView(storeView);
                    }
                }
                if (unifiedNativeAd.getStarRating() == null) {
                    ad_stars = (RatingBar) unifiedNativeAdView.findViewById(R.id.ad_stars);
                    if (ad_stars != null) {
                        ad_stars.setVisibility(View.GONE);
                    }
                } else {
                    ad_stars = (RatingBar) unifiedNativeAdView.findViewById(R.id.ad_stars);
                    if (ad_stars != null) {
                        ad_stars.setVisibility(View.VISIBLE);
                        ad_stars.setRating(unifiedNativeAd.getStarRating().floatValue());
                        unifiedNativeAdView.setStarRatingView(ad_stars);
                    }
                }
                if (animate) {
                    loadRandomAnimation(unifiedNativeAdView);
                }
                // Bound last, after the animation and after every present asset view has been
                // registered.
                unifiedNativeAdView.setNativeAd(unifiedNativeAd);
            } else {
                // The content variant handles the text, button and icon the same way, then adds
                // the advertiser line instead of store and stars. From displayLiveNative it only
                // receives ads whose advertiser is non-null, since isInstallAd there means the
                // advertiser is null.
                LogcatLogger.debug("cn1", " populateSmallContentNativeAdView : ");
                logoLayout = (RelativeLayout) unifiedNativeAdView.findViewById(R.id.layNativeLogo);
                viewId = R.id.ad_text_headline;
                if (((TextView) unifiedNativeAdView.findViewById(viewId)) != null) {
                    ((TextView) unifiedNativeAdView.findViewById(viewId)).setText(unifiedNativeAd.getHeadline());
                    unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(viewId));
                }
                viewId = R.id.ad_text_body;
                if (((TextView) unifiedNativeAdView.findViewById(viewId)) != null) {
                    ((TextView) unifiedNativeAdView.findViewById(viewId)).setText(unifiedNativeAd.getBody());
                    unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(viewId));
                }
                viewId = R.id.ad_call_to_action;
                if (((Button) unifiedNativeAdView.findViewById(viewId)) != null) {
                    ((Button) unifiedNativeAdView.findViewById(viewId)).setText(unifiedNativeAd.getCallToAction());
                    unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(viewId));
                }
                if (unifiedNativeAd.getIcon() == null) {
                    if (logoLayout != null) {
                        logoLayout.setVisibility(View.GONE);
                    }
                    viewId = R.id.ad_app_icon;
                    if (((ImageView) unifiedNativeAdView.findViewById(viewId)) != null) {
                        ((ImageView) unifiedNativeAdView.findViewById(viewId)).setVisibility(View.INVISIBLE);
                    }
                } else {
                    viewId = R.id.ad_app_icon;
                    if (((ImageView) unifiedNativeAdView.findViewById(viewId)) != null) {
                        ((ImageView) unifiedNativeAdView.findViewById(viewId)).setVisibility(View.VISIBLE);
                        ((ImageView) unifiedNativeAdView.findViewById(viewId)).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(viewId));
                        logoLayout.setVisibility(View.VISIBLE);
                    }
                }
                // A null advertiser leaves the text view INVISIBLE, so it keeps its space; a
                // non-null one is shown and registered.
                if (unifiedNativeAd.getAdvertiser() == null) {
                    assetViewId = R.id.ad_text_advertiser;
                    if (((TextView) unifiedNativeAdView.findViewById(assetViewId)) != null) {
                        ((TextView) unifiedNativeAdView.findViewById(assetViewId)).setVisibility(View.INVISIBLE);
                    }
                } else {
                    assetViewId = R.id.ad_text_advertiser;
                    if (((TextView) unifiedNativeAdView.findViewById(assetViewId)) != null) {
                        ((TextView) unifiedNativeAdView.findViewById(assetViewId)).setVisibility(View.VISIBLE);
                        ((TextView) unifiedNativeAdView.findViewById(assetViewId)).setText(unifiedNativeAd.getAdvertiser());
                        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(assetViewId));
                    }
                }
                if (animate) {
                    loadRandomAnimation(unifiedNativeAdView);
                }
                unifiedNativeAdView.setNativeAd(unifiedNativeAd);
            }
        } else if (nativeAdType == 2 || nativeAdType == 3) {
            if (isInstallAd) {
                populateCommonUnifiedNativeAdView(unifiedNativeAd, unifiedNativeAdView, animate);
            } else {
                populateCommonUnifiedNativeAdView(unifiedNativeAd, unifiedNativeAdView, animate);
            }
        }
    }

    /**
     * Returns a value from min to max, both inclusive. For example, randInt(1, 8) is nextInt(8) + 1,
     * which yields 1..8. If max < min, the bound is not positive and nextInt throws
     * IllegalArgumentException.
     */
    public static int randInt(int min, int max) {
        LogcatLogger.debug("cn1", " randInt : ");
        // Creates a new Random on each call. refreshAd's randInt(0, size - 1) gives a valid index
        // for any non-empty list: size 3 gives nextInt(3) + 0, which is 0 to 2.
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * Inflates the layout for nativeAdType and fills it with nativeAd. It then puts the result
     * into frameLayout in place of whatever was there, such as the home ad refreshAd just drew,
     * and shows frameLayout and view. Any Throwable along the way hides both instead.
     */
    public final void displayLiveNative(FrameLayout frameLayout, View view, NativeAd nativeAd, int nativeAdType, boolean animate) {
        LogcatLogger.debug("cn1", " displayLiveNative : ");
        try {
            LogcatLogger.debug("cn1", " isInstallNativeAd : ");
            // An ad without an advertiser is treated as an install ad.
            boolean isInstallAd = nativeAd != null && nativeAd.getAdvertiser() == null;
            LogcatLogger.debug("cn1", " getNativeAdLayout : ");
            int layoutId;
            // Type 1 chooses between the install and content layouts, while types 2 and 3 each use
            // one layout for both kinds. Any other type yields 0, and inflating id 0 throws, so
            // the catch hides the containers.
            if (nativeAdType == 1) {
                layoutId = isInstallAd ? R.layout.ob_admob_ad_small_install_native : R.layout.ob_admob_ad_small_content_native;
            } else if (nativeAdType == 2) {
                layoutId = isInstallAd ? R.layout.ob_admob_ad_large_native : R.layout.ob_admob_ad_large_native;
            } else if (nativeAdType == 3) {
                layoutId = isInstallAd ? R.layout.ob_admob_ad_large_native_v2 : R.layout.ob_admob_ad_large_native_v2;
            } else {
                layoutId = 0;
            }
            // Inflated with a null parent, so the view has no layout params until addView attaches
            // it below.
            NativeAdView nativeAdView = (NativeAdView) this.activity.getLayoutInflater().inflate(layoutId, null);
            ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) nativeAdView.findViewById(R.id.shimmer_view_container);
            // The shimmer placeholder is stopped only while AdsManager's interstitialEnabled is
            // false; otherwise it is left as inflated.
            if (shimmerFrameLayout != null && !AdsManager.getInstance().interstitialEnabled) {
                LogcatLogger.debug("cn1", " >>> displayLiveNative <<< : HideShimmer -> ");
                shimmerFrameLayout.hideShimmer();
            }
            // The view is filled before it is attached. A failure here therefore never reaches
            // removeAllViews, and the catch hides the container with its earlier contents.
            populateNativeAds(nativeAdType, isInstallAd, nativeAd, nativeAdView, animate);
            frameLayout.removeAllViews();
            frameLayout.addView(nativeAdView);
            LogcatLogger.debug("cn1", " showNativeParentView : ");
            frameLayout.setVisibility(View.VISIBLE);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {
            hideNativeParentView(view, frameLayout);
            e.printStackTrace();
        }
    }

    /**
     * Fills the home layout from an AdvertiseItem rather than from a NativeAd. Every view looked
     * up here must exist in that layout, because none is null-checked. Stars, price and store are
     * always hidden.
     */
    public final void populateLargeHomeNativeAdView(View view, AdvertiseItem advertiseItem) {
        LogcatLogger.debug("cn1", " populateLargeHomeNativeAdView : ");
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        ProgressBar bannerProgressBar = (ProgressBar) view.findViewById(R.id.progressBarBanner);
        ImageView imageView = (ImageView) view.findViewById(R.id.ad_app_icon);
        ImageView adImageView = (ImageView) view.findViewById(R.id.ad_image);
        TextView textView = (TextView) view.findViewById(R.id.ad_text_headline);
        TextView bodyTextView = (TextView) view.findViewById(R.id.ad_text_body);
        Button button = (Button) view.findViewById(R.id.ad_call_to_action);
        view.findViewById(R.id.ad_stars).setVisibility(View.GONE);
        view.findViewById(R.id.ad_text_price).setVisibility(View.GONE);
        view.findViewById(R.id.ad_store).setVisibility(View.GONE);
        // Each progress bar is shown before its image load starts and is handed to that load's
        // HideProgressListener2.
        progressBar.setVisibility(View.VISIBLE);
        new GlideImageLoader(activity).loadImageWithTransform(imageView, advertiseItem.getAppLogoThumbnailImg(), new HideProgressListener2(progressBar), Priority.IMMEDIATE);
        // Chooses the banner image. A contentType of 2 takes the feature graphic GIF, and any
        // other or null contentType takes the compressed image. A null or empty choice becomes
        // null and does not fall back to the other field: contentType 2 with an empty GIF passes
        // null even when a compressed image is set.
        String fgCompressedImg = (advertiseItem.getContentType() == null || !(advertiseItem.getContentType().intValue() == 2)) ? (advertiseItem.getFgCompressedImg() == null || advertiseItem.getFgCompressedImg().length() <= 0) ? null : advertiseItem.getFgCompressedImg() : (advertiseItem.getFeatureGraphicGif() == null || advertiseItem.getFeatureGraphicGif().length() <= 0) ? null : advertiseItem.getFeatureGraphicGif();
        bannerProgressBar.setVisibility(View.VISIBLE);
        new GlideImageLoader(activity).loadImageWithTransform(adImageView, fgCompressedImg, new HideProgressListener2(bannerProgressBar), Priority.IMMEDIATE);
        textView.setText(advertiseItem.getName());
        bodyTextView.setText(advertiseItem.getAppDescription());
        // The headline is capped at two lines and the body at three, each ending with an ellipsis
        // when cut.
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        bodyTextView.setMaxLines(3);
        bodyTextView.setEllipsize(TextUtils.TruncateAt.END);
        // These five views carry exactly the ids that AdClickListener.onClick accepts, so a tap on
        // any of them opens the item's URL and reports the tap.
        textView.setOnClickListener(new AdClickListener(advertiseItem.getAdsId(), advertiseItem.getUrl()));
        bodyTextView.setOnClickListener(new AdClickListener(advertiseItem.getAdsId(), advertiseItem.getUrl()));
        imageView.setOnClickListener(new AdClickListener(advertiseItem.getAdsId(), advertiseItem.getUrl()));
        adImageView.setOnClickListener(new AdClickListener(advertiseItem.getAdsId(), advertiseItem.getUrl()));
        button.setOnClickListener(new AdClickListener(advertiseItem.getAdsId(), advertiseItem.getUrl()));
    }

    /**
     * Order matters. The home ad is drawn first. When isShowHomeAdOnly is false and nativeAds has an entry,
     * displayLiveNative then replaces the container's contents, so the home ad stays only while no
     * live ad exists. When isShowHomeAdOnly is true, no live ad is shown and no new ad is requested.
     */
    public final void refreshAd(final FrameLayout frameLayout, final CardView cardView, final String adUnitId, boolean isShowHomeAdOnly) {
        // The logged type is always 2, the same type refreshAd passes to displayLiveNative.
        LogcatLogger.debug("cn1", "refreshAd: " + adUnitId + "\tnativeAdType: " + 2);
        // Nothing happens unless the activity is valid and a container is given. The outer catch
        // keeps any failure from reaching the caller.
        if (ActivityUtils.isActivityValid(this.activity) && frameLayout != null) {
            try {
                // Large
                LogcatLogger.debug("cn1", " refreshAd : CONST_NATIVE_AD_TYPE_LARGE ");
                int homeLayoutId = R.layout.ob_admob_ad_large_home_native;
                try {
                    if (homeLayoutId != 0) {
                        LogcatLogger.debug("cn1", " refreshAd : home_res !=0 ");
                        // The container is cleared before the home view is added, so repeated
                        // refreshes do not stack home views.
                        frameLayout.removeAllViews();
                        View homeView = this.activity.getLayoutInflater().inflate(homeLayoutId, null);
                        frameLayout.addView(homeView);
                        ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) homeView.findViewById(R.id.shimmer_view_container);
                        if (shimmerFrameLayout != null && !AdsManager.getInstance().interstitialEnabled) {
                            shimmerFrameLayout.hideShimmer();
                        }
                        // With no advertise items both containers are hidden. The live-ad step
                        // below can still show them again through displayLiveNative.
                        if (AdsManager.getInstance().getAdvertises() == null || AdsManager.getInstance().getAdvertises().size() <= 0) {
                            StringBuilder stringBuilder2 = new StringBuilder("refreshAd 2 : appList size : ");
                            stringBuilder2.append(0);
                            LogcatLogger.debug("cn1", stringBuilder2.toString());
                            hideNativeParentView(cardView, frameLayout);
                        } else {
                            StringBuilder stringBuilder3 = new StringBuilder("refreshAd 1 : getAdvertise size : ");
                            stringBuilder3.append(AdsManager.getInstance().getAdvertises().size());
                            LogcatLogger.debug("cn1", stringBuilder3.toString());

                            // Shuffles AdsManager's shared list in place and takes the first
                            // entry. Each refresh shows a random item and leaves the list
                            // reordered for every other reader.
                            Collections.shuffle(AdsManager.getInstance().getAdvertises());
                            AdvertiseItem advertiseItem = AdsManager.getInstance().getAdvertises().get(0);
                            // A null first entry is handled the same way as an empty list.
                            if (advertiseItem != null) {
                                LogcatLogger.debug("cn1", " refreshAd : nativeAdType = CONST_NATIVE_AD_TYPE_LARGE & CONST_NATIVE_AD_TYPE_LARGE_V2 ");
                                populateLargeHomeNativeAdView(homeView, advertiseItem);
                                LogcatLogger.debug("cn1", " showNativeParentView : ");
                                frameLayout.setVisibility(View.VISIBLE);
                                if (cardView != null) {
                                    cardView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                StringBuilder stringBuilder32 = new StringBuilder("refreshAd 2 : appList size : ");
                                stringBuilder32.append(0);
                                LogcatLogger.debug("cn1", stringBuilder32.toString());
                                hideNativeParentView(cardView, frameLayout);
                            }
                        }
                    } else {
                        LogcatLogger.debug("cn1", " refreshAd : home_res is Zero");
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }

                if (!isShowHomeAdOnly) {
                    LogcatLogger.debug("cn1", " refreshAd : isShowHomeAdOnly = FALSE");
                    if (this.nativeAds != null) {
                        if (!this.nativeAds.isEmpty()) {
                            LogcatLogger.debug("cn1", " UnifiedNativeAd List Size : " + this.nativeAds.size());
                            // The head of recentlyUpdated is used only while it is a valid index.
                            // With nativeAds of size 3 and recentlyUpdated [2, 0], nativeAds[2] is
                            // shown and [0] remains. With [5], a random ad is shown and 5 stays at
                            // the head.
                            if (this.recentlyUpdated != null && this.recentlyUpdated.size() > 0 && this.nativeAds.size() > this.recentlyUpdated.get(0).intValue()) {
                                LogcatLogger.debug("cn1", "UnifiedNativeAd recentlyUpdated Before Selection : " + this.recentlyUpdated.toString());
                                // Refreshed live ads use type 2 and are never animated.
                                displayLiveNative(frameLayout, cardView, this.nativeAds.get(this.recentlyUpdated.get(0).intValue()), 2, false);
                                this.recentlyUpdated.remove(0);
                                LogcatLogger.debug("cn1", "UnifiedNativeAd recentlyUpdated After Selection : " + this.recentlyUpdated.toString());
                            } else {
                                LogcatLogger.debug("cn1", "refreshAd : recentlyUpdated != null && recentlyUpdated.size() > 0 && listUnifiedNativeAds.size() > recentlyUpdated.get(0)");
                                LogcatLogger.debug("cn1", "refreshAd : Used native ad will show");
                                // Falls back to any stored ad, chosen uniformly, so an ad can be
                                // shown repeatedly on later refreshes.
                                displayLiveNative(frameLayout, cardView, this.nativeAds.get(randInt(0, this.nativeAds.size() - 1)), 2, false);
                            }
                        }
                    }
                    // Asked for on every refresh that is not home-only, whether or not a live ad
                    // was just shown.
                    requestNewNativeAd(frameLayout, cardView);
                } else {
                    LogcatLogger.debug("cn1", "refreshAd: *********** ELSE ");
                }
            } catch (Throwable th2) {
                th2.printStackTrace();
            }
        }
    }

    /**
     * Starts one native ad load unless recentlyUpdated is null or already holds three or more
     * indexes. The loaded-ad and failure callbacks are new NativeAdLoadedListener and
     * NativeAdListener2 objects, each given this manager and both containers.
     */
    public final void requestNewNativeAd(final FrameLayout frameLayout, final CardView cardView) {
        LogcatLogger.debug("cn1", " requestNewNativeAd : ");
        if (this.recentlyUpdated == null || this.recentlyUpdated.size() >= 3) {
            StringBuilder stringBuilder = new StringBuilder(" requestNewNativeAd : Already loaded native ad count : ");
            stringBuilder.append(this.recentlyUpdated != null ? this.recentlyUpdated.size() : 0);
            LogcatLogger.debug("cn1", stringBuilder.toString());
            return;
        }
        LogcatLogger.debug("cn1", " requestNewNativeAd : List size is less then 3");
        // A null builder skips the request without logging a reason.
        if (this.adLoaderBuilder != null) {
            LogcatLogger.debug("cn1", " requestNewNativeAd : Builder obj getting ..");
            this.adLoaderBuilder.forNativeAd(new NativeAdLoadedListener(this, frameLayout, cardView));
            // Video starts muted, and both multiple images and the custom mute-this-ad option are
            // requested.
            this.adLoaderBuilder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).setRequestMultipleImages(true).setRequestCustomMuteThisAd(true).build());
            // The request comes from AdsManager.buildAdRequest. build() creates a new AdLoader
            // from the reused builder on each call.
            this.adLoaderBuilder.withAdListener(new NativeAdListener2(this, frameLayout, cardView)).build().loadAd(AdsManager.getInstance().buildAdRequest());
        }
    }
}
