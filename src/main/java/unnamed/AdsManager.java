/*
 * Central singleton that decides whether an ad may be loaded or shown and hands the work to
 * per-format handlers for banner, native, interstitial and rewarded ads. Public entry points
 * usually check the activity with ActivityUtils, consent through isAdsAllowed and the adFree flag,
 * then delegate to a handler created lazily on first use and kept in a field. Banner and native
 * loads, and the native refill in getSingleNativeAd, use the one AdRequest cached by
 * buildAdRequest. The pause, resume and cancel timer methods act on the PausableCountDownTimer
 * stored on the interstitial handler, which showInterstitialAd creates through initTimer.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.ArrayList;

public final class AdsManager {

    /**
     * Created by the first getInstance call; the checks inside this class go through
     * getInstance(), so they see whatever object this field holds.
     */
    public static AdsManager instance = null;
    /**
     * isAdsAllowed returns false unless ActivityUtils accepts this context, and getNativeAdHandler
     * passes it to the NativeAdManager constructor on first creation.
     */
    public Context context;
    /**
     * Applied to the global MobileAds request configuration only while adRequest is still null;
     * once the request is cached, later edits have no effect.
     */
    public ArrayList<String> testDeviceIds = new ArrayList<>();
    public boolean adsEnabled = true;
    public BannerAdHandler bannerHandler;
    public InterstitialAdManager interstitialHandler;
    public NativeAdManager nativeHandler;
    public RewardedAdHandler rewardedHandler;
    /**
     * Cached by buildAdRequest and reused for every banner and native load in this class; it is
     * rebuilt with the current testDeviceIds only if this field is set back to null.
     */
    public AdRequest adRequest;
    public boolean isRewardedAdShowing = false;
    /**
     * The only input to isPurchaseAdFree; when true, banner and native loads hide their containers
     * and showRewardedAd does not show the ad.
     */
    public boolean adFree = false;
    public boolean isRetryRewardedAdShowing = false;

    public boolean interstitialEnabled = true;
    public String interstitialAdUnitId = "";
    public String rewardedAdUnitId = "";
    public String rewardedPlacement = "";
    public ArrayList<AdvertiseItem> advertises = new ArrayList<>();
    /**
     * getAdvertises adds analytics items only while the list is shorter than this; with the
     * default of 1, only an empty list gets topped up.
     */
    public int advertiseLimit = 1;
    /**
     * loadAdaptiveBannerAd rejects a null or empty id and hides the target frame, so the empty
     * default means no banner until this is set.
     */
    public String bannerAdUnitId = "";
    public String nativeAdUnitId = "";

    public String splashAdUnitId = "";

    /**
     * Lazily creates the shared instance on first call and returns the same object afterwards.
     */
    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    /**
     * Consent gate used before each load and show: it is true only when the stored context passes
     * ActivityUtils validation and the consent information from ConsentFormManager reports that
     * ads can be requested.
     */
    public final boolean isAdsAllowed() {
        if (ActivityUtils.isActivityValid(context)) {
            ConsentFormManager consentFormManager = ConsentFormManager.getInstance(context);
            LogcatLogger.log("GoogleMobileAdsConsentM", " ** canRequestAds:  --> ");
            return consentFormManager.consentInformation.canRequestAds();
        }
        return false;
    }

    /**
     * Clears the flag that showRetryRewardedAd sets, so a later failed showRewardedAd no longer
     * calls hideRetryRewardedAdProgressDueToFailToLoad.
     */
    public final void cancelRetryRewardedAd() {
        LogcatLogger.log("jm1", " cancelRetryRewardedAdShowing : ");

        RewardedAdHandler rewardedAdHandler = getRewardedHandler();
        rewardedAdHandler.directShowOnRetry = false;
    }

    public final void cancelTimer() {
        LogcatLogger.log("jm1", " cancelTimer : ");

        InterstitialAdManager interstitialAdManager = getInterstitialHandler();
        LogcatLogger.log("mm1", " cancelTimer : ");
        PausableCountDownTimer timer = interstitialAdManager.timer;
        if (timer != null) {
            // Removes queued messages with the same code that pauseTimer removes, so no further
            // ticks arrive; nulling the field then makes pauseTimer and resumeTimer do nothing
            // until showInterstitialAd creates a new timer.
            timer.handler.removeMessages(1);
            interstitialAdManager.timer = null;
        }
    }

    /**
     * Hands the given ad straight to displayLiveNative, with no consent, ad-free or activity check
     * on this path.
     */
    public final void loadFirstNativeAd(FrameLayout frameLayout, CardView cardView, NativeAd ad) {
        LogcatLogger.log("jm1", " loadFirstNativeAd : ");
        NativeAdManager nativeAdManager = getNativeAdHandler();
        nativeAdManager.displayLiveNative(frameLayout, cardView, ad, 2, false);
    }

    /**
     * On the first call it sets the global request configuration, adding test device ids only when
     * the list is non-empty, and builds the request with an empty network extras bundle for the
     * AdMob adapter. It then caches the result; later calls return the cached object.
     */
    public final AdRequest buildAdRequest() {

        if (adRequest == null) {
            LogcatLogger.log("jm1", "initAdRequest: ");
            Bundle extras = new Bundle();

            AdRequest.Builder builder = new AdRequest.Builder();


            RequestConfiguration.Builder requestConfigurationBuilder = new RequestConfiguration.Builder();
            if (testDeviceIds != null && testDeviceIds.size() > 0) {
                requestConfigurationBuilder.setTestDeviceIds(testDeviceIds);
            }

            MobileAds.setRequestConfiguration(requestConfigurationBuilder.build());

            // This builder.build() creates a separate request used only for the log line; the
            // cached request is built from the same builder at the next step, with the extras
            // added.
            LogcatLogger.log("jm1", " -*-*-*-*-*-*-*-*-*-*-*-*-*- initAdRequest isTestDevice == "
                    + builder.build().isTestDevice(context) + " -*-*-*-*-*-*-*-*-*-*-*-*-*- ");
            adRequest = builder.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        return adRequest;
    }

    /**
     * Tops the list up from AppInstallAnalytics only while it is shorter than advertiseLimit, and
     * appends every available item at once. For example, with a limit of 1, an empty list and 3
     * items, the list grows to 3. A null list is returned as null.
     */
    public final ArrayList<AdvertiseItem> getAdvertises() {
        LogcatLogger.log("jm1", " getAdvertise : ");
        if (advertises != null && advertises.size() < advertiseLimit) {
            AppInstallAnalytics.getInstance().getItems();
            if (AppInstallAnalytics.getInstance().getItems().size() > 0) {
                advertises.addAll(AppInstallAnalytics.getInstance().getItems());
            }
        }
        return advertises;
    }

    public final InterstitialAdManager getInterstitialHandler() {
        LogcatLogger.log("jm1", " getObAdMobInterstitialHandler : ");

        // Lazily created on first use; the same handler, and its timer and selected ad, is shared
        // by all interstitial calls.
        if (interstitialHandler == null) {
            interstitialHandler = new InterstitialAdManager();
        }
        return interstitialHandler;
    }

    public final NativeAdManager getNativeAdHandler() {
        LogcatLogger.log("jm1", " getObAdMobNativeAdHandler : ");

        if (nativeHandler == null) {
            // The constructor receives context and nativeAdUnitId only on this first call; later
            // loads pass nativeAdUnitId to refreshAd themselves.
            nativeHandler = new NativeAdManager(context, nativeAdUnitId);
        }
        return nativeHandler;
    }

    public final RewardedAdHandler getRewardedHandler() {
        LogcatLogger.log("jm1", " getObAdMobRewardedHandler : ");

        if (rewardedHandler == null) {
            rewardedHandler = new RewardedAdHandler();
        }
        return rewardedHandler;
    }

    /**
     * Returns a cached native ad and may also start a refill load. It prefers the ad whose index
     * heads recentlyUpdated and removes that index from the queue. If there is no usable index, it
     * picks a random ad that is already stored, and it returns null when no ads are cached. For
     * example, with 4 stored ads and recentlyUpdated = [3], it returns nativeAds[3] and leaves the
     * queue empty; because 0 < 3 and 4 < 10, it then starts one new load.
     */
    public final NativeAd getSingleNativeAd() {
        NativeAd unifiedNativeAd;
        NativeAdManager nativeAdManager = getNativeAdHandler();
        LogcatLogger.log("cn1", " getSingleNativeAd : isShowHomeAdOnly = FALSE");
        if (nativeAdManager.nativeAds != null && !nativeAdManager.nativeAds.isEmpty()) {
            if (nativeAdManager.recentlyUpdated != null && nativeAdManager.recentlyUpdated.size() > 0
                    && nativeAdManager.nativeAds.size() > nativeAdManager.recentlyUpdated.get(0)) {
                unifiedNativeAd = nativeAdManager.nativeAds.get(nativeAdManager.recentlyUpdated.get(0));
                nativeAdManager.recentlyUpdated.remove(0);
            } else {
                LogcatLogger.log("cn1",
                        "getSingleNativeAd : recentlyUpdated != null && recentlyUpdated.size() > 0 && listUnifiedNativeAds.size() > recentlyUpdated.get(0)");
                LogcatLogger.log("cn1", "getSingleNativeAd : Used native ad will show");
                // Fall back to a random, already shown native ad
                int index = NativeAdManager.randInt(0, nativeAdManager.nativeAds.size() - 1);
                unifiedNativeAd = nativeAdManager.nativeAds.get(index);
            }
        } else {
            unifiedNativeAd = null;
        }
        LogcatLogger.log("cn1", " requestNewNativeAd : ");
        // The refill runs whether or not an ad was returned above, but only with consent and
        // without ad-free status.
        if (getInstance().isAdsAllowed() && !getInstance().isPurchaseAdFree()) {
            // A null recentlyUpdated skips the refill and logs a count of 0; at 3 or more queued
            // indices no new load starts.
            if (nativeAdManager.recentlyUpdated != null && nativeAdManager.recentlyUpdated.size() < 3) {
                LogcatLogger.log("cn1", " requestNewNativeAd : List size is less then 3");
                if (nativeAdManager.adLoaderBuilder != null) {
                    // Caps the cache at 10 stored native ads; at that size no load is started even
                    // when the queue is short.
                    if (nativeAdManager.nativeAds != null && nativeAdManager.nativeAds.size() < 10) {
                        LogcatLogger.log("cn1",
                                " requestNewNativeAd : Builder obj getting listUnifiedNativeAds.size() > .."
                                        + nativeAdManager.nativeAds.size());
                        // The shared adLoaderBuilder is configured again on each refill, and the
                        // load result goes to a NativeAdLoadedCallback bound to this manager.
                        nativeAdManager.adLoaderBuilder.forNativeAd(new NativeAdLoadedCallback(nativeAdManager));
                        // Video assets start muted, and several images are requested per ad.
                        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
                        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions)
                                .setRequestMultipleImages(true).build();
                        nativeAdManager.adLoaderBuilder.withNativeAdOptions(nativeAdOptions);
                        nativeAdManager.adLoaderBuilder.withAdListener(new NativeAdListener()).build()
                                .loadAd(getInstance().buildAdRequest());
                    }
                }
            } else {
                LogcatLogger.log("cn1", " requestNewNativeAd : Already loaded native ad count : "
                        + (nativeAdManager.recentlyUpdated != null ? nativeAdManager.recentlyUpdated.size() : 0));
            }
        }

        return unifiedNativeAd;
    }

    public final boolean isAdLoadedRewardedAd() {
        LogcatLogger.log("jm1", " isAdLoadedRewardedAd : ");

        RewardedAdHandler rewardedAdHandler = getRewardedHandler();
        return rewardedAdHandler.isAdLoaded();
    }

    /**
     * Ad-free status is just the adFree field; nothing else is consulted.
     */
    public final boolean isPurchaseAdFree() {
        LogcatLogger.log("jm1", " isPurchaseAdFree : ");

        if (adFree) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * An ad counts as valid only when headline, body, call-to-action and media content are all
     * non-null; other assets are not checked.
     */
    public final boolean isValidNativeAd(NativeAd unifiedNativeAd) {
        boolean isValid;
        getNativeAdHandler();
        LogcatLogger.log("cn1", " >>> isValidateNativeAd <<< :  -> ");
        if (unifiedNativeAd != null && unifiedNativeAd.getHeadline() != null && unifiedNativeAd.getBody() != null
                && unifiedNativeAd.getCallToAction() != null && unifiedNativeAd.getMediaContent() != null) {
            LogcatLogger.log("cn1", " >>> isValidateNativeAd <<< : TRUE -> ");
            isValid = true;
        } else {
            LogcatLogger.log("cn1", " >>> isValidateNativeAd <<< : FALSE -> ");
            isValid = false;
        }
        return isValid;
    }

    /**
     * Fills fl with an anchored adaptive banner sized to the full screen width. On any failed
     * check (null frame, consent, empty unit id, ad-free, no inflater or view), fl is hidden
     * instead. When the activity itself is invalid, nothing is changed, not even fl's visibility.
     */
    public final void loadAdaptiveBannerAd(FrameLayout fl, Activity activity, int mode) {
        LogcatLogger.log("jm1", " loadAdaptiveBannerAd : ");
        if (ActivityUtils.isActivityValid(activity)) {

            LogcatLogger.log("jm1", " getObAdMobBannerAdHandler : '");

            // The banner handler is created only here and only for a valid activity; it is then
            // passed to the banner listener.
            if (bannerHandler == null) {
                bannerHandler = new BannerAdHandler();
            }

            BannerAdHandler bannerAdHandler = bannerHandler;
            String adUnitId = bannerAdUnitId;
            LogcatLogger.log("fm1", " loadAdaptiveBanner : ");
            if (fl != null && ActivityUtils.isActivityValid(activity) && getInstance().isAdsAllowed()
                    && adUnitId != null && !adUnitId.isEmpty()) {
                LogcatLogger.log("fm1", " loadAdaptiveBanner : All Validation Approved..");
                if (!getInstance().isPurchaseAdFree()) {
                    LogcatLogger.log("fm1", " loadAdaptiveBanner : App is not Purchases!!");
                    // Clears any earlier banner so that repeated calls replace the view rather
                    // than stacking banners.
                    fl.removeAllViews();
                    LayoutInflater layoutInflater = activity.getLayoutInflater();
                    if (layoutInflater != null) {
                        View bannerView = layoutInflater.inflate(R.layout.ob_admob_ad_banner_view_fix_height, null);
                        if (bannerView != null) {
                            fl.addView(bannerView);
                            AdView adView = new AdView(activity);
                            // Blocks focus from reaching the ad's child views.
                            adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                            adView.setAdUnitId(adUnitId);
                            FrameLayout adViewContainer = (FrameLayout) bannerView.findViewById(R.id.adViewContainer);
                            View dividerTop = bannerView.findViewById(R.id.dividerTop);
                            View dividerBottom = bannerView.findViewById(R.id.dividerBottom);
                            LinearLayout loadingView = (LinearLayout) bannerView.findViewById(R.id.layLoadingView);
                            LogcatLogger.log("fm1", " getAdSize : ");
                            WindowManager windowManager;
                            AdSize adSize;
                            if (ActivityUtils.isActivityValid(activity)
                                    && (windowManager = activity.getWindowManager()) != null) {
                                Display display = windowManager.getDefaultDisplay();
                                DisplayMetrics outMetrics = new DisplayMetrics();
                                display.getMetrics(outMetrics);
                                // Width in dp is widthPixels / density, truncated; for example,
                                // 1080 px at density 2.75 gives 392.
                                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity,
                                        (int) (outMetrics.widthPixels / outMetrics.density));
                            } else {
                                adSize = null;
                            }
                            // The container is sized to the exact pixel width and height of the
                            // chosen adaptive size.
                            adViewContainer.setLayoutParams(new RelativeLayout.LayoutParams(adSize.getWidthInPixels(activity),
                                    adSize.getHeightInPixels(activity)));
                            adViewContainer.removeAllViews();
                            adViewContainer.addView(adView);
                            int[] dividerPositions = BannerAdHandler.DividerMap.POSITIONS;
                            // mode is 1-based and must lie between 1 and POSITIONS.length. The
                            // mapped value 1 shows only the top divider, 2 only the bottom, 3
                            // both, and any other value leaves both dividers as they are in the
                            // layout.
                            switch (dividerPositions[mode - 1]) {
                                case 1:
                                    dividerTop.setVisibility(View.VISIBLE);
                                    dividerBottom.setVisibility(View.GONE);
                                    break;
                                case 2:
                                    dividerTop.setVisibility(View.GONE);
                                    dividerBottom.setVisibility(View.VISIBLE);
                                    break;
                                case 3:
                                    dividerTop.setVisibility(View.VISIBLE);
                                    dividerBottom.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    break;
                            }
                            // The loading view is shown before the request starts, and
                            // BannerAdListener receives it together with adView and fl.
                            loadingView.setVisibility(View.VISIBLE);
                            adView.setAdSize(adSize);
                            adView.loadAd(getInstance().buildAdRequest());
                            adView.setAdListener(new BannerAdListener(bannerAdHandler, loadingView, adView, fl));
                        } else {
                            fl.setVisibility(View.GONE);
                        }
                    } else {
                        fl.setVisibility(View.GONE);
                    }
                } else {
                    fl.setVisibility(View.GONE);
                }
            } else if (fl != null) {
                fl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For a valid activity with consent and no ad-free status, it stores the activity on the
     * manager and refreshes into frameLayout with no parent card and the flag set to false.
     * Otherwise it hides frameLayout through hideNativeParentView. An invalid activity changes
     * nothing.
     */
    public final void loadNativeAd(Activity activity, FrameLayout frameLayout) {
        LogcatLogger.log("jm1", " loadNativeAd frameLayout : ");
        if (ActivityUtils.isActivityValid(activity)) {
            NativeAdManager nativeAdManager = getNativeAdHandler();
            String adUnitId = nativeAdUnitId;
            LogcatLogger.log("cn1", "loadNativeAd: " + adUnitId);
            if (ActivityUtils.isActivityValid(activity) && getInstance().isAdsAllowed()
                    && !getInstance().isPurchaseAdFree()) {
                LogcatLogger.log("cn1", "loadNativeAd: All Validation Approved --> ");
                nativeAdManager.activity = activity;
                nativeAdManager.refreshAd(frameLayout, null, adUnitId, false);
            } else {
                NativeAdManager.hideNativeParentView(null, frameLayout);
            }
        }
    }

    /**
     * Same checks as loadNativeAd, but the CardView parent is passed to refreshAd with the flag
     * set to true, and it is hidden along with the frame when the checks fail.
     */
    public final void loadNativeAdWithParent(Activity activity, FrameLayout frameLayout, CardView parentView) {
        LogcatLogger.log("jm1", " loadNativeAd parentView : ");
        if (ActivityUtils.isActivityValid(activity)) {
            NativeAdManager nativeAdManager = getNativeAdHandler();
            String adUnitId = nativeAdUnitId;
            LogcatLogger.log("cn1", "loadNativeAd with Parent View : " + adUnitId);
            if (ActivityUtils.isActivityValid(activity) && getInstance().isAdsAllowed()
                    && !getInstance().isPurchaseAdFree()) {
                LogcatLogger.log("cn1", "loadNativeAd: All Validation Approved --> ");
                nativeAdManager.activity = activity;
                nativeAdManager.refreshAd(frameLayout, parentView, adUnitId, true);
            } else {
                NativeAdManager.hideNativeParentView(parentView, frameLayout);
            }
        }
    }


    // region REWARded Ad *************************

    public final void loadRewardedVideoAd(RewardedAdHandler.InterstitialListener interstitialListener) {
        LogcatLogger.log("jm1", " loadRewardedVideoAd : ");
        RewardedAdHandler rewardedAdHandler = getRewardedHandler();
        LogcatLogger.log("gn1", "loadRewardedVideoAd: ");
        LogcatLogger.log("gn1", "setAdHandlerListener: ");
        rewardedAdHandler.listener = interstitialListener;
        rewardedAdHandler.requestRewardedAd();
    }

    /**
     * Freezes the interstitial countdown by storing the milliseconds left and removing pending
     * tick messages. For example, a deadline 1500 ms ahead stores 1500. A deadline already passed
     * stores 0, so a later call computes the value again.
     */
    public final void pauseTimer() {
        LogcatLogger.log("jm1", " pauseTimer : ");

        InterstitialAdManager interstitialAdManager = getInterstitialHandler();
        LogcatLogger.log("mm1", " pauseTimer : ");
        PausableCountDownTimer timer = interstitialAdManager.timer;
        if (timer != null) {
            long remaining = timer.pauseTimeRemaining;
            // Only pause a timer that is not paused yet
            if (remaining <= 0L) {
                remaining = timer.stopTimeInFuture - SystemClock.elapsedRealtime();
                if (remaining < 0L) {
                    remaining = 0L;
                }
                timer.pauseTimeRemaining = remaining;
                timer.handler.removeMessages(1);
            }
        }
    }

    public final void removeCallbacks() {
        LogcatLogger.log("jm1", " removeCallbacks : ");
        getRewardedHandler();
        LogcatLogger.log("gn1", "removeCallbacks: ");
    }


    // region *************  INTERSTITIAL ************************

    public final void requestNewInterstitialAd(int adType) {
        LogcatLogger.log("jm1", " requestNewInterstitialAd : ");
        InterstitialAdManager interstitialAdManager = getInterstitialHandler();
        interstitialAdManager.requestNewInterstitialAd(adType);
    }

    /**
     * Does nothing when no timer exists, either because none was started or because cancelTimer
     * nulled it.
     */
    public final void resumeTimer() {
        LogcatLogger.log("jm1", " resumeTimer : ");
        InterstitialAdManager interstitialAdManager = getInterstitialHandler();
        LogcatLogger.log("mm1", " resumeTimer : ");
        PausableCountDownTimer timer = interstitialAdManager.timer;
        if (timer != null) {
            timer.resume();
        }
    }

    /**
     * Stores the activity, callback, adType and new-request flag on the interstitial handler, then
     * picks one of its five preloaded ads through AdTypeMapping. If consent is given and that ad
     * is loaded, it shows the caller's progress dialog and starts the countdown timer. Otherwise
     * it may request a replacement and tells the caller to continue with notLoadedYetGoAhead. The
     * ad-free flag is not checked here.
     */
    public final void showInterstitialAd(Activity activity,
                                         InterstitialAdManager.AdCallback callback,
                                         int adType,
                                         boolean isRequiredNewInterstitial) {
        LogcatLogger.log("jm1", " showInterstitialAd : ");
        if (ActivityUtils.isActivityValid(activity)) {
            InterstitialAdManager interstitialAdManager = getInterstitialHandler();
            LogcatLogger.log("mm1", " showInterstitialAd : ");
            interstitialAdManager.activity = activity;
            LogcatLogger.log("mm1", " setInterstitialAdHandlerListener : ");
            interstitialAdManager.callback = callback;
            interstitialAdManager.adType = adType;
            interstitialAdManager.isInitialized = isRequiredNewInterstitial;
            LogcatLogger.log("mm1", " showInterstitialAd : isRequiredNewInterstitial:" + isRequiredNewInterstitial);
            int[] adTypes = AdTypeMapping.adTypeIndex;
            // adType is 1-based and must lie within adTypeIndex. A mapped value outside 1 to 5
            // leaves currentAd as whatever an earlier call selected.
            switch (adTypes[adType - 1]) {
                case 1:
                    LogcatLogger.log("mm1", " showInterstitialAd : SAVE");
                    interstitialAdManager.currentAd = interstitialAdManager.saveAd;
                    break;
                case 2:
                    LogcatLogger.log("mm1", " showInterstitialAd : INSIDE_EDITOR");
                    interstitialAdManager.currentAd = interstitialAdManager.insideEditorAd;
                    break;
                case 3:
                    LogcatLogger.log("mm1", " showInterstitialAd : CARD_CLICK");
                    interstitialAdManager.currentAd = interstitialAdManager.cardClickAd;
                    break;
                case 4:
                    LogcatLogger.log("mm1", " showInterstitialAd : INTERSTITIAL_4");
                    interstitialAdManager.currentAd = interstitialAdManager.interstitial4Ad;
                    break;
                case 5:
                    LogcatLogger.log("mm1", " showInterstitialAd : INTERSTITIAL_5");
                    interstitialAdManager.currentAd = interstitialAdManager.interstitialAd5;
                    break;
                default:
                    break;
            }
            if (getInstance().isAdsAllowed()) {
                InterstitialAd interstitialAd = interstitialAdManager.currentAd;
                if (interstitialAd != null && InterstitialAdManager.isAdLoaded(interstitialAd)) {
                    if (callback != null) {
                        LogcatLogger.log("mm1", " showInterstitialAd : showProgressDialog");
                        callback.showProgressDialog();
                    }
                    LogcatLogger.log("mm1", " startTimer : ");
                    // initTimer is expected to leave a new timer in interstitialAdManager.timer,
                    // which is read right after it.
                    interstitialAdManager.initTimer();
                    PausableCountDownTimer timer = interstitialAdManager.timer;
                    if (timer != null) {
                        // A duration of 0 or less finishes at once. Otherwise the full duration is
                        // seeded into pauseTimeRemaining, the same field pauseTimer fills, so the
                        // timer starts out paused; for example, 3000 ms stores 3000. runAtStart
                        // decides whether it resumes now or waits for resumeTimer.
                        synchronized (timer) {
                            long millisInFuture = timer.millisInFuture;
                            if (millisInFuture <= 0L) {
                                timer.onFinish();
                            } else {
                                timer.pauseTimeRemaining = millisInFuture;
                            }
                            if (timer.runAtStart) {
                                timer.resume();
                            }
                        }
                    }
                    // Returning here means notLoadedYetGoAhead is not sent when the ad is going to
                    // be shown.
                    return;
                }
            }
            LogcatLogger.log("mm1", " showInterstitialAd : requestNewInterstitialAd CALL");
            // A replacement request is made only when the caller passed isRequiredNewInterstitial
            // as true.
            if (interstitialAdManager.isInitialized) {
                LogcatLogger.log("mm1", " showInterstitialAd : isRequiredNewInterstitial = TRUE");
                interstitialAdManager.requestNewInterstitialAd(adType);
            }
            // The caller is told to go ahead whenever the ad is not shown, including when consent
            // is missing.
            if (callback != null) {
                LogcatLogger.log("mm1", " showInterstitialAd : notLoadedYetGoAhead CALLBACK SEND");
                callback.notLoadedYetGoAhead();
            }
        } else {
            // With an invalid activity, no handler state changes and the caller gets no callback
            // at all.
            LogcatLogger.log("jm1", "showInterstitialAd: Request not access  --> ");
        }
    }

    /**
     * A null listener makes this a no-op. Otherwise it shows the retry progress and sets
     * directShowOnRetry before requesting, so that a failed showRewardedAd can later clear the
     * flag and hide that progress.
     */
    public final void showRetryRewardedAd(RewardedAdHandler.InterstitialListener interstitialAdHandlerListener) {
        LogcatLogger.log("jm1", " showRetryRewardedAd : ");
        RewardedAdHandler rewardedAdHandler = getRewardedHandler();
        if (interstitialAdHandlerListener != null) {
            LogcatLogger.log("gn1", "setAdHandlerListener: ");
            rewardedAdHandler.listener = interstitialAdHandlerListener;
            interstitialAdHandlerListener.showRetryRewardedAdProgress();
            rewardedAdHandler.directShowOnRetry = true;
            LogcatLogger.log("gn1", "loadRewardedVideoAd: ");
            LogcatLogger.log("gn1", "setAdHandlerListener: ");
            rewardedAdHandler.listener = interstitialAdHandlerListener;
            rewardedAdHandler.requestRewardedAd();
        }
    }

    /**
     * The listener must be non-null, because its class name is logged before any check. It is
     * stored on the handler even when the ad is not shown. A valid activity with an invalid check
     * still reaches the failure branch below; an invalid activity does nothing.
     */
    public final void showRewardedAd(final RewardedAdHandler.InterstitialListener interstitialAdHandlerListener,
                                     Activity activity) {
        LogcatLogger.log("jm1", " showRewardedAd : ");
        if (ActivityUtils.isActivityValid(activity)) {
            final RewardedAdHandler rewardedAdHandler = getRewardedHandler();

            LogcatLogger.log("gn1", "showRewardedAd FROM : " + interstitialAdHandlerListener.getClass().getName());
            LogcatLogger.log("gn1", "setAdHandlerListener: ");
            rewardedAdHandler.listener = interstitialAdHandlerListener;
            if (!getInstance().isPurchaseAdFree() && ActivityUtils.isActivityValid(activity)
                    && getInstance().isAdsAllowed() && rewardedAdHandler.rewardedAd != null
                    && rewardedAdHandler.isAdLoaded()) {
                RewardedAd rewardedAd = rewardedAdHandler.rewardedAd;
                // The reward listener is created once and reused for every later show.
                if (rewardedAdHandler.rewardListener == null) {
                    rewardedAdHandler.rewardListener = new RewardEarnedListener(rewardedAdHandler);
                }
                rewardedAd.show(activity, rewardedAdHandler.rewardListener);
            } else {
                // Logs exactly one failure reason, checked in this order: ad-free, not loaded,
                // missing reward listener, no consent, and otherwise the activity.
                if (getInstance().isPurchaseAdFree()) {
                    LogcatLogger.warn("gn1", "ALREADY PRO USER.");
                } else if (!rewardedAdHandler.isAdLoaded()) {
                    LogcatLogger.warn("gn1", "AD NOT LOADED YET.");
                } else if (rewardedAdHandler.rewardListener == null) {
                    LogcatLogger.warn("gn1", "rewardedAdCallback GETTING NULL.");
                } else if (!getInstance().isAdsAllowed()) {
                    LogcatLogger.log("gn1", "CAN'T REQUEST ADS");
                } else {
                    LogcatLogger.warn("gn1", "ACTIVITY GETTING NULL.");
                }
                LogcatLogger.log("gn1", "showRewardedAd: isDirectRewardedAdShowOnRetry --> "
                        + rewardedAdHandler.directShowOnRetry);
                // The retry flag is consumed here: it is cleared, and the listener is told to hide
                // its retry progress, with rewardedAdUnitId passed along.
                if (rewardedAdHandler.directShowOnRetry) {
                    rewardedAdHandler.directShowOnRetry = false;
                    interstitialAdHandlerListener.hideRetryRewardedAdProgressDueToFailToLoad(getInstance().rewardedAdUnitId);
                }
            }
        }
    }

}
