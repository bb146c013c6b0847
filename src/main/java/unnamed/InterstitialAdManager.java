/*
 * Manages five interstitial ad slots, each with its own ad unit id, in-flight flag and lazily made
 * load callback. requestNewInterstitialAd maps a 1-based type through AdTypeMapping to a slot and
 * starts a load there, unless the user is ad-free, ads are not allowed, or the slot is already
 * filled or loading. setSlot uses the same mapping to store a result and clear that flag.
 * initTimer builds a countdown whose finish either shows currentAd or tells the callback to go
 * ahead without an ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialAdManager {
    /**
     * adType 0 means there is no ad to show: onFinish then skips showing, and
     * requestNewInterstitialAd rejects type 0.
     */
    public static final int DEFAULT_AD_TYPE = 0;

    public Context context;
    public Activity activity;
    /**
     * A slot counts as loaded whenever it is non-null, so it has to be set back to null once its
     * ad is used or its load fails.
     */
    public InterstitialAd saveAd;
    public InterstitialAd insideEditorAd;
    public InterstitialAd cardClickAd;
    public InterstitialAd interstitial4Ad;

    public InterstitialAd interstitialAd5;
    public InterstitialCallback cardClickAdShowCallback;

    public boolean isInitialized = false;
    public PausableCountDownTimer timer;

    /**
     * Each unit id is passed as it stands to InterstitialAd.load for its type, and the flag next
     * to it stops a second load from starting while one is still running.
     */
    public String cardClickAdUnitId = "";
    public boolean cardClickAdLoading = false;
    public String insideEditorAdUnitId = "";
    public boolean insideEditorAdLoading = false;
    public String saveAdUnitId = "";
    public boolean saveAdLoading = false;
    public String interstitial4AdUnitId = "";
    public boolean interstitial4Loading = false;
    public String interstitial5AdUnitId = "";
    public boolean interstitial5Loading = false;

    /**
     * Each load callback is made with this manager on first use and reused for every later load of
     * the same type.
     */
    public VideoAdListener cardClickAdListener;
    public InsideEditorAdLoadCallback insideEditorAdListener;
    public SaveAdLoadCallback saveAdListener;
    public Interstitial4LoadCallback interstitial4Listener;
    public Interstitial5LoadCallback interstitialAd5Listener;
    public InsideEditorAdShowCallback insideEditorAdShowCallback;

    public SaveAdShowCallback saveAdShowCallback;

    public AdCallback callback;
    /**
     * currentAd and adType together decide what the timer's finish shows.
     */
    public InterstitialAd currentAd = null;
    public int adType = DEFAULT_AD_TYPE;

    public InterstitialAdCallback interstitial4ShowCallback;
    public Interstitial5ShowCallback interstitial5ShowCallback;

    public final void initTimer() {
        LogcatLogger.debug("mm1", " initTimer : ");
        // Any earlier timer has its queued messages with code 1 removed and is dropped, so only
        // the new timer can fire.
        PausableCountDownTimer countDownTimer = this.timer;
        if (countDownTimer != null) {
            countDownTimer.handler.removeMessages(1);
            this.timer = null;
        }
        this.timer = new PausableCountDownTimer() {
            @Override
            public final void onFinish() {
                LogcatLogger.debug("mm1", " onFinish : ");
                // The progress dialog is hidden before either outcome, whether an ad is shown or
                // not.
                AdCallback adCallback = InterstitialAdManager.this.callback;
                if (adCallback != null) {
                    adCallback.hideProgressDialog();
                }
                InterstitialAdManager manager = InterstitialAdManager.this;
                LogcatLogger.debug("mm1", " showAd : ");
                if (ActivityUtils.isActivityValid(manager.activity)) {
                    InterstitialAd ad = manager.currentAd;
                    // The ad is shown only when the activity is valid, currentAd is set and adType
                    // is non-zero. isAdLoaded repeats the null check, and any failure falls
                    // through to the callback below.
                    if (ad != null && manager.adType != 0 && InterstitialAdManager.isAdLoaded(ad)) {
                        manager.currentAd.show(manager.activity);
                        LogcatLogger.debug("mm1", " showAd : interstitialAd : " + AdTypeNames.nameOf(manager.adType));
                        return;
                    }
                }
                // With no callback set, a finish without an ad does nothing further.
                if (manager.callback != null) {
                    LogcatLogger.debug("mm1", " showAd : notLoadedYetGoAhead CALLBACK SEND");
                    manager.callback.notLoadedYetGoAhead();
                }
            }
        };
    }

    /**
     * Type i is 1-based: the slot comes from AdTypeMapping.adTypeIndex[i - 1]. If
     * SessionSaver.ordinal(2) equals i - 1, that entry is 1 and the save slot loads. Entries left
     * at 0 hit the default and do nothing.
     */
    public final void requestNewInterstitialAd(int i) {
        LogcatLogger.debug("mm1", " requestNewInterstitialAd : ");
        LogcatLogger.info("mm1", "Has purchased pro? " + AdsManager.getInstance().isPurchaseAdFree());
        // An ad-free purchase, or ads not being allowed, stops the request before any slot is
        // touched.
        if (AdsManager.getInstance().isPurchaseAdFree() || !AdsManager.getInstance().isAdsAllowed()) {
            return;
        }
        int[] typeIndex = AdTypeMapping.adTypeIndex;
        if (i == 0) {
            // Throwing null raises a NullPointerException, so type 0 never reaches the table
            // lookup.
            throw null;
        }
        switch (typeIndex[i - 1]) {
            case 1:
                LogcatLogger.debug("mm1", "[--initInterstitialAdd--]: SAVE ");
                // The request is skipped while the slot holds an ad or a load is running. The flag
                // is set before the load call and cleared only by setSlot, so repeated calls do
                // not stack loads.
                if (isAdLoaded(this.saveAd) || this.saveAdLoading) {
                    return;
                }
                this.saveAdLoading = true;
                Context context = this.context;
                String str = this.saveAdUnitId;
                AdRequest adRequest = AdsManager.getInstance().buildAdRequest();
                if (this.saveAdListener == null) {
                    this.saveAdListener = new SaveAdLoadCallback(this);
                }
                InterstitialAd.load(context, str, adRequest, this.saveAdListener);
                return;
            case 2:
                LogcatLogger.debug("mm1", "[--initInterstitialAdd--]:  INSIDE_EDITOR ");
                if (isAdLoaded(this.insideEditorAd) || this.insideEditorAdLoading) {
                    return;
                }
                this.insideEditorAdLoading = true;
                Context context2 = this.context;
                String str2 = this.insideEditorAdUnitId;
                AdRequest adRequest2 = AdsManager.getInstance().buildAdRequest();
                if (this.insideEditorAdListener == null) {
                    this.insideEditorAdListener = new InsideEditorAdLoadCallback(this);
                }
                InterstitialAd.load(context2, str2, adRequest2, this.insideEditorAdListener);
                return;
            case 3:
                LogcatLogger.debug("mm1", "[--initInterstitialAdd--]:  CARD_CLICK ");
                if (isAdLoaded(this.cardClickAd) || this.cardClickAdLoading) {
                    return;
                }
                this.cardClickAdLoading = true;
                Context context3 = this.context;
                String str3 = this.cardClickAdUnitId;
                AdRequest adRequest3 = AdsManager.getInstance().buildAdRequest();
                if (this.cardClickAdListener == null) {
                    this.cardClickAdListener = new VideoAdListener(this);
                }
                InterstitialAd.load(context3, str3, adRequest3, this.cardClickAdListener);
                return;
            case 4:
                LogcatLogger.debug("mm1", "[--initInterstitialAdd--]:  INTERSTITIAL_4 ");
                if (isAdLoaded(this.interstitial4Ad) || this.interstitial4Loading) {
                    return;
                }
                this.interstitial4Loading = true;
                if (this.interstitial4Listener == null) {
                    this.interstitial4Listener = new Interstitial4LoadCallback(this);
                }
                InterstitialAd.load(this.context, this.interstitial4AdUnitId, AdsManager.getInstance().buildAdRequest(), this.interstitial4Listener);
                return;
            case 5:
                LogcatLogger.debug("mm1", "[--initInterstitialAdd--]:  INTERSTITIAL_5 ");
                if (isAdLoaded(this.interstitialAd5) || this.interstitial5Loading) {
                    return;
                }
                this.interstitial5Loading = true;
                Context context4 = this.context;
                String str4 = this.interstitial5AdUnitId;
                AdRequest adRequest4 = AdsManager.getInstance().buildAdRequest();
                if (this.interstitialAd5Listener == null) {
                    this.interstitialAd5Listener = new Interstitial5LoadCallback(this);
                }
                InterstitialAd.load(context4, str4, adRequest4, this.interstitialAd5Listener);
                return;
            default:
                return;
        }
    }

    public interface AdCallback {
        void hideProgressDialog();

        void notLoadedYetGoAhead();

        void onAdClosed();

        void onAdFailedToLoad(LoadAdError loadAdError);

        void showProgressDialog();
    }

    /**
     * Loaded here means only non-null; the ad is not checked for having been shown already.
     */
    public static boolean isAdLoaded(InterstitialAd interstitialAd) {
        LogcatLogger.debug("mm1", "isAdLoaded: ");
        if (interstitialAd != null) {
            LogcatLogger.debug("mm1", "isAdLoaded: isLoadedInterstitialAd: TRUE");
            return true;
        }
        LogcatLogger.debug("mm1", "isAdLoaded: isLoadedInterstitialAd: FALSE");
        return false;
    }

    /** Keeps ad (null once used or failed) in the slot of the given type; its load has ended. */
    public final void setSlot(int type, InterstitialAd ad) {
        // Uses the same table and the same minus-one offset as requestNewInterstitialAd, so a
        // result lands in the slot that requested it. Type 0 indexes -1 and throws
        // ArrayIndexOutOfBoundsException.
        switch (AdTypeMapping.adTypeIndex[type - 1]) {
            case 1:
                saveAd = ad;
                saveAdLoading = false;
                break;
            case 2:
                insideEditorAd = ad;
                insideEditorAdLoading = false;
                break;
            case 3:
                cardClickAd = ad;
                cardClickAdLoading = false;
                break;
            case 4:
                interstitial4Ad = ad;
                interstitial4Loading = false;
                break;
            case 5:
                interstitialAd5 = ad;
                interstitial5Loading = false;
                break;
            default:
                break;
        }
    }
}
