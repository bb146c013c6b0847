/*
 * Shows pattern catalogs from a catalog-list endpoint as a tabbed pager, with one
 * BackgroundListFragment page per non-featured catalog. onViewCreated wires the clicks, loads ads
 * for users who have not bought ad-free, and calls loadPatterns. loadPatterns needs a session
 * token in SessionManager; without one it calls fetchSessionToken, whose SessionResponseListener
 * saves the token and calls loadPatterns(false) again. A catalog response merges new catalogs into
 * patterns by catalog id. populateTabs then rebuilds the nested PatternPagerAdapter and the
 * TabLayout, and updateErrorView and updateEmptyView switch their views on whether patterns is
 * empty. View fields are nulled in onDestroyView, while patterns and the helpers last until
 * onDestroy or onDetach.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.view.MG_MyViewPager;
import com.talrono.library.core.volley.VolleyErrorMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The fragment is its own click listener, catalog item listener and the callback target for both
 * the interstitial and the rewarded ad flows, so every ad event lands in the methods below.
 */
public class PatternFragment extends BaseFragment3 implements View.OnClickListener, ItemListener, InterstitialAdManager.AdCallback, RewardedAdHandler.InterstitialListener {

    public static final int defaultValue = 0;
    public MG_MyViewPager viewPager;
    public TabLayout tabLayout;

    public FrameLayout bannerAdView;

    //Error view
    public RelativeLayout emptyView, errorView;
    public ProgressBar errorProgressBar;

    //Variables
    public Activity activity;
    public GlideImageLoader prefs;
    public PurchaseDao apiHelper;
    /**
     * Catalogs held across view recreation, in the order they first arrived; populateTabs builds
     * one page per entry in this order, and only onDestroy and onDetach empty it.
     */
    public ArrayList<CatalogItem> patterns = new ArrayList<>();
    public ImageView btnMoreApp;
    /**
     * Set by onRewarded and consumed by onRewardedAdClosed, so closing a rewarded ad unlocks an
     * image only when a reward was granted before the close.
     */
    public boolean rewardEarned = false;
    public BottomSheetDialog bottomSheetDialog;
    public ProgressBar retryProgress;
    public ImageView btnBack, btnPro;
    public TextView progressIndicator;

    public PatternPagerAdapter pagerAdapter;
    /**
     * Sub-category sent in every catalog request; onAttach replaces the 0 with the value from a
     * string resource.
     */
    public int subCategoryId = 0;
    /**
     * Rebuilt by each populateTabs run from the purchased catalog ids; a page whose catalog id is
     * in it is marked free.
     */
    public ArrayList<Integer> unlockedCatalogIds = new ArrayList<>();
    /**
     * Started on btnMoreApp in onViewCreated and stopped in onDestroyView so the infinite pulse
     * does not outlive the view.
     */
    public YoYo.YoYoString pulseAnimation;
    /**
     * Limits the new-token retry after an HTTP 400 to one attempt; it is reset only when a catalog
     * response succeeds.
     */
    private boolean isBadRequestRetried = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Later context checks, toasts, request queuing and the helpers built in onCreate all use
        // this activity, so it has to be set before onCreate runs.
        this.activity = baseActivity;
        // Integer.parseInt throws NumberFormatException if the resource text is not a plain
        // integer, which would fail the attach.
        subCategoryId = Integer.parseInt(getString(R.string.pattern_images_sub_category_id));
        // The child fragment manager makes the catalog pages children of this fragment rather than
        // of the host activity.
        pagerAdapter = new PatternPagerAdapter(getChildFragmentManager());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers take the activity set in onAttach, which the fragment lifecycle runs before
        // onCreate.
        prefs = new GlideImageLoader(activity.getApplicationContext());
        apiHelper = new PurchaseDao(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mg_pattern_fragment_main_new, container, false);
        viewPager = (MG_MyViewPager) rootView.findViewById(R.id.viewpager);
        progressIndicator = (TextView) rootView.findViewById(R.id.txtProgressIndicator);
        btnBack = (ImageView) rootView.findViewById(R.id.btnBack);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
        btnPro = (ImageView) rootView.findViewById(R.id.btnPro);
        btnMoreApp = (ImageView) rootView.findViewById(R.id.btnMoreApp);

        errorView = (RelativeLayout) rootView.findViewById(R.id.errorView);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.emptyView);
        errorProgressBar = (ProgressBar) rootView.findViewById(R.id.errorProgressBar);

        TextView labelError = rootView.findViewById(R.id.labelError);
        // The err_error_list resource is a format string whose placeholder receives the app name.
        String errorMessage = String.format(getString(R.string.err_error_list), getString(com.karumi.dexter.R.string.app_name));
        labelError.setText(errorMessage);

        bannerAdView = (FrameLayout) rootView.findViewById(R.id.bannerAdView);

        // onDestroyView drops the adapter, so a recreated view needs a new one.
        if (pagerAdapter == null) pagerAdapter = new PatternPagerAdapter(getChildFragmentManager());
        // Keeps up to three pages on each side of the current one alive, so swiping between nearby
        // catalogs does not rebuild their fragments.
        if (viewPager != null) viewPager.setOffscreenPageLimit(3);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Drops every view reference and the adapter, but keeps patterns, so a recreated view can
        // be refilled from the held catalogs.
        super.onDestroyView();
        if (pulseAnimation != null) {
            pulseAnimation.stop(true);
            pulseAnimation = null;
        }
        if (viewPager != null) {
            // Clearing the adapter as well stops the pager from holding on to the child page
            // fragments.
            viewPager.removeAllViews();
            viewPager.setAdapter(null);
            viewPager = null;
        }
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
            tabLayout = null;
        }
        if (btnBack != null) {
            btnBack.setOnClickListener(null);
            btnBack = null;
        }
        if (emptyView != null) {
            emptyView.removeAllViews();
            emptyView = null;
        }
        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView.removeAllViews();
            errorView = null;
        }
        if (errorProgressBar != null) {
            errorProgressBar = null;
        }
        if (progressIndicator != null) {
            progressIndicator = null;
        }
        if (bannerAdView != null) {
            bannerAdView = null;
        }
        if (retryProgress != null) {
            retryProgress = null;
        }
        if (bottomSheetDialog != null) {
            // Dismissed here so a dialog left open does not outlive the view it was shown over.
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each listener is set only when findViewById found the view, because the layout may lack
        // that id.
        if (btnBack != null) btnBack.setOnClickListener(this);
        if (errorView != null) errorView.setOnClickListener(this);

        if (btnPro != null) btnPro.setOnClickListener(this);
        if (btnMoreApp != null) btnMoreApp.setOnClickListener(this);

        // Ad-free users skip banner, interstitial and rewarded ad loading; the buttons are hidden
        // for them in onResume.
        boolean isPro = SessionManager.getInstance().isPurchasedAdFree();
        if (!isPro) {

            if (bannerAdView != null && AppUtils.isContextAlive(activity) && isAdded()) {
                AdsManager.getInstance().loadAdaptiveBannerAd(bannerAdView, activity, 1);
            }

            if (AdsManager.getInstance() != null) {
                AdsManager.getInstance().requestNewInterstitialAd(3);
            }

            // The rewarded ad is requested only when none is loaded, with this fragment receiving
            // its load, reward and close callbacks.
            if (AdsManager.getInstance() != null && !AdsManager.getInstance().isAdLoadedRewardedAd()) {
                AdsManager.getInstance().loadRewardedVideoAd(this);
            }

        }
        try {
            // Any failure while starting the pulse animation is printed and ignored, so that it
            // cannot stop the catalogs from loading below.
            pulseAnimation = YoYo.with(Techniques.Pulse).duration(700).repeat(YoYo.INFINITE).playOn(btnMoreApp);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // With catalogs already held, as after a return from the back stack, the reload runs
        // without the progress indicator; only an empty first load shows it.
        if (patterns.size() > 0) {
            loadPatterns(false);
        } else {
            loadPatterns(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // AdsManager is a shared instance, so its timer and callbacks are released when this
        // fragment is destroyed.
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().cancelTimer();
            AdsManager.getInstance().removeCallbacks();
        }
        if (activity != null) {
            activity = null;
        }
        if (prefs != null) {
            prefs = null;
        }
        if (apiHelper != null) {
            apiHelper = null;
        }
        // The list is emptied but not nulled, so later size checks on patterns still work;
        // onDestroy and onDetach both do this, whichever runs first.
        if (patterns != null) {
            patterns.clear();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (activity != null) {
            activity = null;
        }
        if (prefs != null) {
            prefs = null;
        }
        if (apiHelper != null) {
            apiHelper = null;
        }
        if (patterns != null) {
            patterns.clear();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPro:
                // The host must be a BaseActivity, or this cast throws ClassCastException.
                ExitDialogHelper.show((BaseActivity) getActivity(), new Bundle());
                break;
            case R.id.btnBack:
                // Back finishes the whole host activity rather than popping this fragment.
                activity.finish();
                break;

            case R.id.errorView:
                // Tapping the error view retries the load with the progress indicator shown and
                // the error spinner visible until a view update hides it.
                if (errorProgressBar != null) errorProgressBar.setVisibility(View.VISIBLE);
                loadPatterns(true);
                break;
            case R.id.btnMoreApp:
                if (AppUtils.isContextAlive(activity)) {
                    AppInstallAnalytics.getInstance().openMainActivity(activity);
                }
                break;
        }
    }

    /**
     * getString needs an attached fragment, so the loading message is shown only while isAdded
     * holds.
     */
    @Override
    public void showProgressDialog() {
        if (isAdded()) {
            String msg = getString(R.string.loading_ad);
            showDefaultProgressBarWithoutHide(msg);
        }
    }

    @Override
    public void hideProgressDialog() {
        hideProgressBar_();
    }

    @Override
    public void showRetryRewardedAdProgress() {
        if (retryProgress != null) {
            retryProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A failed rewarded load hides the retry spinner and shows its message as a toast only when
     * the message is non-empty and the fragment is still attached.
     */
    @Override
    public void hideRetryRewardedAdProgressDueToFailToLoad(String message) {
        if (retryProgress != null) {
            retryProgress.setVisibility(View.GONE);
        }
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            if (message != null && message.length() > 0) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Once a retried rewarded ad is ready, it is shown with this fragment as the callback for its
     * reward and close events.
     */
    @Override
    public void showRetryRewardedAd() {
        if (retryProgress != null) {
            retryProgress.setVisibility(View.GONE);
        }
        if (AppUtils.isContextAlive(activity)) {
            AdsManager.getInstance().showRewardedAd(this, activity);
        }
    }


    @Override
    public void onAdFailedToLoad(LoadAdError adError) {

    }

    @Override
    public void onAdFailedToShow(AdError adError, String message) {
        if (adError != null && adError.toString() != null) {
            if (adError.toString().length() > 0) {
                adError.toString();
            }
        }

        if (retryProgress != null) {
            retryProgress.setVisibility(View.GONE);
        }
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            if (message != null && message.length() > 0) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * After an interstitial closes, the user continues to the preview of the page currently shown.
     */
    @Override
    public void onAdClosed() {
        gotoPreview();
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(LoadAdError adError) {
        if (adError != null && adError.toString() != null) {
            if (adError.toString().length() > 0) {
                adError.toString();
            }
        }
    }

    /**
     * Only the flag is recorded here; the image is unlocked when the ad is closed.
     */
    @Override
    public void onRewarded(RewardItem reward) {
        String rewardType = reward.getType();
        int rewardAmount = reward.getAmount();
        rewardEarned = true;
    }

    /**
     * After a rewarded ad closes with a reward, the selected image of the current page is stored
     * as free in SessionManager and marked free in that page's list, the list is refreshed and its
     * preview opened. For example, with selectedImageId 42, the first ImageData whose id is 42
     * gets isFree 1. Nothing happens when the current page is not a BackgroundListFragment.
     */
    @Override
    public void onRewardedAdClosed() {
        if (rewardEarned) {
            rewardEarned = false;
            // The page is the one last made primary by the pager, tracked by
            // PatternPagerAdapter.setPrimaryItem.
            Fragment fragment = (pagerAdapter != null) ? pagerAdapter.currentFragment : null;
            if (fragment != null && fragment instanceof BackgroundListFragment) {
                BackgroundListFragment backgroundListFragment = (BackgroundListFragment) fragment;
                SessionManager.getInstance().addStickerFreeId(backgroundListFragment.selectedImageId);

                if (backgroundListFragment.adapter != null) {
                    // The loop stops at the first image with a matching id, so only one entry is
                    // marked free.
                    for (ImageData dataImage : backgroundListFragment.images) {
                        if (dataImage.getImgId() == Integer.valueOf(backgroundListFragment.selectedImageId)) {
                            dataImage.setIsFree(1);
                            break;
                        }
                    }
                    if (backgroundListFragment.adapter != null) {
                        backgroundListFragment.adapter.notifyDataSetChanged();
                    }
                    // The preview opens only when the page has an adapter, because this call sits
                    // inside that check.
                    backgroundListFragment.gotoPreviewImage();
                }
                if (retryProgress != null) {
                    retryProgress.setVisibility(View.GONE);
                }
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
            }
        }
    }

    /**
     * When no ad is ready, the user goes straight on to the preview.
     */
    @Override
    public void notLoadedYetGoAhead() {
        gotoPreview();
    }

    /**
     * Opens the preview of the page tracked as current by the adapter; viewPager is read first, so
     * this must run while the view still exists.
     */
    public final void gotoPreview() {
        int currentIndex = viewPager.getCurrentItem();
        Fragment fragment = (pagerAdapter != null) ? pagerAdapter.currentFragment : null;
        if (fragment != null && fragment instanceof BackgroundListFragment) {
            BackgroundListFragment backgroundListFragment = (BackgroundListFragment) fragment;
            backgroundListFragment.gotoPreviewImage();
        }
    }

    @Override
    public void onItemClick(View v, int position) {

    }

    @Override
    public void onItemClick(int position, String type) {

    }

    /**
     * data must be a CatalogItem or the cast throws; a null item is ignored. The catalog opens in
     * a new BackgroundListFragment that replaces the activity's layoutTextFragment container.
     */
    @Override
    public void onItemClick(int position, Object data) {
        CatalogItem catalogItem = (CatalogItem) data;
        if (catalogItem != null) {
            BackgroundListFragment backgroundListFragment = new BackgroundListFragment();
            backgroundListFragment.editorCallback = null;
            Bundle bundle = new Bundle();
            bundle.putInt("catalog_id", catalogItem.getCatalogId());
            backgroundListFragment.setArguments(bundle);
            // The transaction is made only while the host activity is alive.
            if (AppUtils.isContextAlive(getActivity())) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Being on the back stack lets the back button return to this pager.
                fragmentTransaction.addToBackStack(BackgroundListFragment.class.getName());
                fragmentTransaction.replace(R.id.layoutTextFragment, backgroundListFragment, BackgroundListFragment.class.getName());
                // This commit is allowed even after the activity saved its state, at the cost that
                // the transaction may be lost if that state is restored.
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onItemClick(int position, Object templateItem, boolean isDefaultPreset) {

    }

    @Override
    public void onItemChecked(int position, Boolean isChecked) {

    }

    /**
     * The ad-free check is repeated on every resume, so a purchase made after onViewCreated hides
     * the banner and the more-apps button; any failure is printed and ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().resumeTimer();
        }
        try {
            boolean isPro = SessionManager.getInstance().isPurchasedAdFree();
            if (isPro) {
                if (bannerAdView != null)
                    bannerAdView.setVisibility(View.GONE);
                if (btnMoreApp != null) btnMoreApp.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().pauseTimer();
        }
        try {
            boolean isPro = SessionManager.getInstance().isPurchasedAdFree();
            if (isPro) {
                if (bannerAdView != null)
                    bannerAdView.setVisibility(View.GONE);
                if (btnMoreApp != null) btnMoreApp.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts an empty JSON body to the session-token endpoint. SessionResponseListener saves the
     * returned token and calls loadPatterns(false); an error only refreshes the error view, which
     * shows it when no catalog is held.
     */
    public final void fetchSessionToken(int retry) {
        final String url = ApiConstants.SESSION_TOKEN_URL;
        final String body = "{}";
        GsonRequest<SessionResponse> request = new GsonRequest<>(
                url, body, SessionResponse.class, null, new SessionResponseListener(this),
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();
                        if (AppUtils.isContextAlive(activity) && isAdded()) {
                            VolleyErrorMessages.getErrorMessage(error);
                            updateErrorView(PatternFragment.this);
                        }
                    }
                });

        if (AppUtils.isContextAlive(activity) && isAdded()) {
            // Caching is off for this request, so each token fetch goes to the network.
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The request is sent only through this call, which happens only while the fragment is
            // attached; otherwise nothing is sent.
            CommonUtils2.attachListener(activity, request);
        }
    }

    /**
     * Requests the catalog list for subCategoryId with a Bearer session token and merges the
     * non-featured catalogs into patterns. isShowMessage only controls the progress indicator, and
     * a retry after a 401 passes it on unchanged.
     */
    public final void loadPatterns(final Boolean isShowMessage) {
        final String apiName = ApiConstants.CATALOG_LIST_URL;
        CatalogRequest catalogRequest = new CatalogRequest();
        catalogRequest.setSubCategoryId(subCategoryId);

        String sessionToken = SessionManager.getInstance().getSessionToken();
        String objectStr = null;
        // Without a token nothing is sent: a token is fetched, and its listener runs
        // loadPatterns(false), so the indicator stays hidden on that second try.
        if (sessionToken != null && sessionToken.length() != 0) {
            catalogRequest.setIsCacheEnable((SessionManager.getInstance().isApiCachingEnabled()) ? 1 : 0);
            objectStr = new Gson().toJson(catalogRequest, CatalogRequest.class);

        } else {
            fetchSessionToken(1);
            return;
        }
        // The indicator is shown only once a request is certain to be built, and every response or
        // error path hides it again.
        if (isShowMessage) {
            if (progressIndicator != null) {
                progressIndicator.setVisibility(View.VISIBLE);
            }
        }

        // The token goes in the Authorization header as a Bearer credential.
        String authorization = "Bearer " + sessionToken;
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", authorization);
        GsonRequest<CatalogResponse> gsonRequest = new GsonRequest<>(apiName, objectStr, CatalogResponse.class, headers,
                new Response.Listener<CatalogResponse>() {

                    @Override
                    public void onResponse(CatalogResponse response) {
                        // A successful response allows the next HTTP 400 to trigger a new-token
                        // retry again.
                        isBadRequestRetried = false;
                        if (progressIndicator != null) {
                            progressIndicator.setVisibility(View.GONE);
                        }

                        // A response arriving after the fragment left its activity is dropped
                        // without touching patterns.
                        if (AppUtils.isContextAlive(activity) && isAdded()) {
                            ArrayList<CatalogItem> newPatterns = new ArrayList<>();
                            // Only catalogs with isFeatured 0 are kept. For example, from
                            // A(featured 1), B(0) and C(0), only B and C stay.
                            if (response.getResponse() != null && response.getResponse().getCatalogList() != null && response.getResponse().getCatalogList().size() != 0) {
                                response.getResponse().getCatalogList().size();
                                newPatterns.clear();
                                for (CatalogItem catalog : response.getResponse().getCatalogList()) {
                                    if (catalog.getIsFeatured() == 0) {
                                        newPatterns.add(catalog);
                                    }
                                }
                            }

                            // A new catalog is appended unless an online catalog with the same id
                            // is already held; offline entries do not count. For example, with
                            // held ids 1 and 2 and a response of 2 and 3, only 3 is added. Matches
                            // are checked against a copy taken before the loop, so an id repeated
                            // inside one response is added each time.
                            if (newPatterns.size() > 0) {
                                ArrayList<CatalogItem> temp = new ArrayList<>();
                                ArrayList<CatalogItem> newlyAdded = new ArrayList<>();
                                temp.addAll(patterns);
                                int old = patterns.size();
                                for (CatalogItem recent : newPatterns) {
                                    int id = recent.getCatalogId();
                                    boolean isExist = false;
                                    for (CatalogItem tempCatalog : temp) {
                                        int exist = 0;
                                        if (tempCatalog != null && !tempCatalog.isOffline()) {
                                            exist = (tempCatalog.getCatalogId() == id) ? 1 : 0;
                                            if (exist == 1) isExist = true;
                                        }
                                    }

                                    id = recent.getCatalogId();
                                    if (!isExist) {
                                        patterns.add(recent);
                                        newlyAdded.add(recent);
                                    }

                                }

                                // Tabs are rebuilt only when something new was added, so a
                                // response that repeats the held catalogs leaves the pages alone;
                                // the error and empty views are updated either way.
                                if (newlyAdded.size() > 0) {
                                    populateTabs(PatternFragment.this);
                                }
                                updateErrorView(PatternFragment.this);
                                updateEmptyView(PatternFragment.this);

                            } else {
                                // When the response has no usable catalogs, the held ones are
                                // still shown as tabs, and the empty view appears only when none
                                // are held.
                                if (patterns.size() == 0) {
                                    updateEmptyView(PatternFragment.this);
                                } else {
                                    populateTabs(PatternFragment.this);
                                }
                            }
                        }
                    }
                },

                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();
                        if (AppUtils.isContextAlive(activity) && isAdded()) {
                            if (error instanceof ApiError) {
                                ApiError apiError = ((ApiError) error);

                                apiError.getCode();
                                boolean isShowApiErrMsg = true;
                                // A 400 fetches a new session token once until a catalog
                                // response arrives, whose listener reloads the list, and the error
                                // view is still updated. A 401 carries a replacement token in
                                // errCause, which is stored and retried with the same
                                // isShowMessage. If that token is empty, the error view is updated.
                                switch (apiError.getCode()) {
                                    case 400:
                                        if (!isBadRequestRetried) {
                                            isBadRequestRetried = true;
                                            fetchSessionToken(1);
                                        }
                                        break;
                                    case 401:
                                        String sessionToken = apiError.getErrCause();
                                        if (sessionToken != null && !sessionToken.isEmpty()) {
                                            SessionManager.getInstance().setSessionToken(sessionToken);
                                            loadPatterns(isShowMessage);
                                            isShowApiErrMsg = false;
                                        }
                                        break;
                                }
                                // For a 401 with a usable token the retry takes over and the view
                                // stays as it is; every other API error refreshes the error view.
                                if (isShowApiErrMsg) {
                                    String msg = apiError.getMessage();
                                    updateErrorView(PatternFragment.this);
                                }
                            } else {
                                VolleyErrorMessages.getErrorMessage(error);
                                updateErrorView(PatternFragment.this);
                            }
                        }

                        if (progressIndicator != null) {
                            progressIndicator.setVisibility(View.GONE);
                        }
                    }
                });

        if (AppUtils.isContextAlive(activity) && isAdded()) {

            gsonRequest.addParam("api_name", apiName);
            gsonRequest.addParam("request_json", objectStr);
            // With caching enabled, the cached response is kept under a soft TTL; otherwise the
            // cached entry for this key is invalidated without full expiry.
            gsonRequest.setShouldCache(true);
            if (SessionManager.getInstance().isApiCachingEnabled()) {
                gsonRequest.enableSoftTtl();
            } else {
                // With fullExpire false, Volley marks the entry soft-expired, so it may deliver
                // the cached response and then the network one; the id merge keeps the second
                // delivery from adding duplicate tabs.
                RequestQueueHolder.getInstance(activity).getRequestQueue().getCache().invalidate(gsonRequest.getCacheKey(), false);
            }
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            CommonUtils2.attachListener(activity, gsonRequest);
        }
    }




    /**
     * Clears the adapter and tabs, reloads the purchased catalog ids and adds one page per held
     * catalog, then attaches the adapter and links the tab layout to the pager. Any exception,
     * such as a null pagerAdapter or viewPager after onDestroyView, is printed and ends the
     * rebuild where it stopped.
     */
    public static void populateTabs(PatternFragment owner) {
        try {
            owner.pagerAdapter.reset();
            owner.unlockedCatalogIds.clear();
            ArrayList<Integer> purchaseIds = new ArrayList<>();
            if (owner.apiHelper != null) {
                purchaseIds.addAll(owner.apiHelper.getPurchasedCatalogIds());
            }
            owner.unlockedCatalogIds.addAll(purchaseIds);
            for (int index = 0; index < owner.patterns.size(); index++) {
                BackgroundListFragment fragment = new BackgroundListFragment();
                fragment.editorCallback = null;
                int catalogId = owner.patterns.get(index).getCatalogId();
                Boolean isFree = (owner.patterns.get(index).getIsFree() == 1) ? true : false;
                Bundle bundle = new Bundle();
                bundle.putInt("catalog_id", catalogId);
                // A page is free when its catalog is free, the user bought ad-free, or the catalog
                // was purchased. For example, catalog 7 with isFree 0, no ad-free purchase and
                // purchased ids containing 7 gets is_free true.
                bundle.putBoolean("is_free", isFree || SessionManager.getInstance().isPurchasedAdFree() || (owner.unlockedCatalogIds != null && owner.unlockedCatalogIds.size() > 0 && owner.unlockedCatalogIds.contains(catalogId)));
                fragment.setArguments(bundle);
                PatternPagerAdapter adapter = owner.pagerAdapter;
                String title = owner.patterns.get(index).getName();
                int pageCatalogId = owner.patterns.get(index).getCatalogId();
                adapter.fragments.add(fragment);
                adapter.titles.add(title);
                adapter.catalogIds.add(pageCatalogId);
            }
            // Attaching the adapter after reset detached it makes the pager read the new page
            // count.
            owner.viewPager.setAdapter(owner.pagerAdapter);
            // The listeners of an earlier build go first; setupWithViewPager adds the tab layout's
            // own again.
            owner.viewPager.clearOnPageChangeListeners();
            owner.viewPager.addOnPageChangeListener(new NoOpPageChangeListener());
            if (owner.tabLayout != null) {
                owner.tabLayout.clearOnTabSelectedListeners();
                owner.tabLayout.setupWithViewPager(owner.viewPager);
                owner.tabLayout.addOnTabSelectedListener(new TabSelectedListener());
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The error view shows only when no catalog is held. Nothing happens once the view is gone.
     */
    public static void updateErrorView(PatternFragment owner) {
        if (owner.getView() == null) return;
        if (owner.patterns != null && owner.patterns.size() != 0) {
            owner.errorView.setVisibility(View.GONE);
            owner.emptyView.setVisibility(View.GONE);
            owner.errorProgressBar.setVisibility(View.GONE);
        } else {
            owner.errorView.setVisibility(View.VISIBLE);
            owner.emptyView.setVisibility(View.GONE);
            owner.errorProgressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the empty view when no catalog is held and hides the error view either way. Nothing
     * happens once the view is gone.
     */
    public static void updateEmptyView(PatternFragment owner) {
        if (owner.getView() == null) return;
        if (owner.patterns != null && owner.patterns.size() != 0) {
            owner.emptyView.setVisibility(View.GONE);
            owner.errorView.setVisibility(View.GONE);
        } else {
            owner.errorProgressBar.setVisibility(View.GONE);
            owner.emptyView.setVisibility(View.VISIBLE);
            owner.errorView.setVisibility(View.GONE);
        }
    }


    /**
     * Inner class so that reset can reach the fragment's tabLayout and viewPager. Its three lists
     * run in parallel by page index and are filled by populateTabs; getItem hands back the page
     * fragments already built rather than creating them.
     */
    public final class PatternPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        public final ArrayList<String> titles = new ArrayList<>();
        public final ArrayList<Integer> catalogIds = new ArrayList<>();
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        /**
         * The page last made primary by the pager; gotoPreview and onRewardedAdClosed act on it.
         */
        public Fragment currentFragment = null;

        public PatternPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * Needs tabLayout and viewPager to be non-null. The three lists are cleared together so
         * their indexes stay aligned, and the adapter is detached until populateTabs attaches it
         * again.
         */
        public final void reset() {
            tabLayout.removeAllTabs();
            viewPager.removeAllViews();
            fragments.clear();
            titles.clear();
            catalogIds.clear();

            viewPager.setAdapter(null);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The field is reassigned only when the primary page changes.
            if (currentFragment != object) {
                currentFragment = ((Fragment) object);
            }
            super.setPrimaryItem(container, position, object);
        }
    }


}
