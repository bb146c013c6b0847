/*
 * Shows a tabbed pager of background sources: a fixed first tab for picking one's own image, then
 * one tab per non-featured catalog fetched from the server. loadCatalog posts the catalog request
 * with the session token as a bearer header; a missing token leads to fetchSession, a 401 carrying
 * a new token stores it and retries, and a 400 starts one new session until a response succeeds. A
 * successful response is merged into catalogItems by setCatalogs, and populatePages rebuilds every
 * page from that list. Ad callbacks open the preview of the current list page; a rewarded ad first
 * unlocks the chosen image. onAttach must run before onCreate, because onCreate uses the activity
 * it stores.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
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

public class BackgroundFragment extends ProgressDialogBaseFragment implements View.OnClickListener, ItemListener, InterstitialAdManager.AdCallback, RewardedAdHandler.InterstitialListener {
    public static final int NONE = 0;
    /**
     * Ids of purchased catalogs, cleared and refilled from PurchaseDao on every populatePages so
     * each page's free flag reflects current purchases.
     */
    public ArrayList<Integer> purchasedIds = new ArrayList<>();
    public Activity activity;
    public MG_MyViewPager viewPager;
    public TabLayout tabLayout;

    public ImageView backButton;
    public RelativeLayout errorView, emptyView;
    public ProgressBar errorProgressBar;
    public TextView progressIndicator;
    public BottomSheetDialog bottomSheet;
    public ProgressBar adProgressView;
    public BackgroundPagerAdapter pagerAdapter;
    /**
     * Catalogs in tab order, without two online entries of the same id; it outlives the view, so a
     * recreated view can show them at once, but releaseResources clears it and sets it to null.
     */
    public ArrayList<CatalogItem> catalogItems = new ArrayList<>();
    /**
     * Sample sizes read from the fragment arguments and passed on to every page; they stay 0 when
     * no arguments were given.
     */
    public float sampleWidth;
    public float sampleHeight;
    public ImageView moreAppButton,proButton;
    public FrameLayout bannerAdView;
    /**
     * Set by onRewarded and consumed (reset to false) in onRewardedAdClosed, so an ad closed
     * without a reward unlocks nothing.
     */
    public boolean rewardEarned = false;
    public GlideImageLoader preferences;
    private YoYo.YoYoString pulseAnimation;
    /**
     * Limits the 400 handling in loadCatalog to one fetchSession call; reset only by a successful
     * catalog response.
     */
    private boolean isBadRequestRetried = false;

    public PurchaseDao purchaseStore;

    /**
     * Sent as the sub-category of every catalog request; onAttach parses it from a string
     * resource, which throws NumberFormatException if that string is not an integer.
     */
    public int subCategoryId = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on activity having been set in onAttach, which the fragment lifecycle runs before
        // onCreate.
        preferences = new GlideImageLoader(activity.getApplicationContext());
        purchaseStore = new PurchaseDao(activity);
        Bundle mainArguments = getArguments();
        if (mainArguments != null) {
            sampleWidth = mainArguments.getFloat("sample_width");
            sampleHeight = mainArguments.getFloat("sample_height");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mg_background_fragment_main, container, false);
        viewPager = (MG_MyViewPager) view.findViewById(R.id.viewpager);
        progressIndicator = (TextView) view.findViewById(R.id.txtProgressIndicator);
        backButton = (ImageView) view.findViewById(R.id.btnBack);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        moreAppButton = (ImageView) view.findViewById(R.id.btnMoreApp);
        proButton = (ImageView) view.findViewById(R.id.btnPro);
        errorView = (RelativeLayout) view.findViewById(R.id.errorView);
        emptyView = (RelativeLayout) view.findViewById(R.id.emptyView);
        errorProgressBar = (ProgressBar) view.findViewById(R.id.errorProgressBar);
        TextView errTextView = (TextView) view.findViewById(R.id.labelError);
        // Inserts the app name into the error-list template shown by the error view.
        errTextView.setText(String.format(getString(R.string.err_error_list), getString(com.karumi.dexter.R.string.app_name)));
        bannerAdView = (FrameLayout) view.findViewById(R.id.bannerAdView);
        if (viewPager != null) {
            // Keeps three off-screen pages on each side, so switching between nearby tabs does not
            // rebuild their fragments.
            viewPager.setOffscreenPageLimit(3);
        }
        // onDestroyView sets the adapter to null, so a recreated view needs a new one before
        // populatePages can do anything.
        if (pagerAdapter == null) {
            pagerAdapter = new BackgroundPagerAdapter(getChildFragmentManager());
        }
        return view;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Copies the activity held by the base class; every later alive-check and ad call uses
        // this field.
        activity = attachedActivity;
        subCategoryId = Integer.parseInt(getString(R.string.bg_sub_cat_id));
        // Created here and again in onCreateView after onDestroyView sets it to null. populatePages
        // does nothing while it is null.
        pagerAdapter = new BackgroundPagerAdapter(getChildFragmentManager());
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the ad timer and drops ad callbacks, which hold this fragment as listener, before
        // the non-view references are released.
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().cancelTimer();
            AdsManager.getInstance().removeCallbacks();
        }
        releaseResources();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference when the view is destroyed while the fragment instance itself
        // may live on; listeners are cleared first so the old views no longer point back at this
        // fragment.
        if (viewPager != null) {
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
        if (backButton != null) {
            backButton.setOnClickListener(null);
            backButton = null;
        }
        if (emptyView != null) {
            emptyView = null;
        }
        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView = null;
        }
        if (errorProgressBar != null) {
            errorProgressBar = null;
        }
        if (progressIndicator != null) {
            progressIndicator = null;
        }
        if (adProgressView != null) {
            adProgressView = null;
        }
        if (bottomSheet != null) {
            bottomSheet.dismiss();
            bottomSheet = null;
        }
        if (pulseAnimation != null) {
            // Stops the infinite pulse started in onViewCreated; without this the animation would
            // keep running on a detached view.
            pulseAnimation.stop(true);
            pulseAnimation = null;
        }
        if (moreAppButton != null) {
            moreAppButton = null;
        }
        if (proButton != null) {
            proButton = null;
        }
    }

    /**
     * Runs from both onDestroy and onDetach; the null checks make the second call harmless.
     */
    public final void releaseResources() {
        if (activity != null) {
            activity = null;
        }
        if (preferences != null) {
            preferences = null;
        }
        if (bannerAdView != null) {
            bannerAdView = null;
        }
        if (purchaseStore != null) {
            purchaseStore = null;
        }
        if (catalogItems != null) {
            catalogItems.clear();
            catalogItems = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pauses the ad timer while the fragment is not visible; onResume resumes it.
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().pauseTimer();
        }
        // Any failure while reading the ad-free state or changing visibility is only logged, so
        // pausing never crashes.
        try {
            if (SessionManager.getInstance().isPurchasedAdFree()) {
                if (bannerAdView != null && moreAppButton != null) {
                    bannerAdView.setVisibility(View.GONE);
                    moreAppButton.setVisibility(View.GONE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resumes the ad timer and repeats the ad-free check, so a purchase made while paused
        // hides the banner and more-apps button on return.
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().resumeTimer();
        }
        try {
            if (SessionManager.getInstance().isPurchasedAdFree()) {
                if (bannerAdView != null && moreAppButton != null) {
                    bannerAdView.setVisibility(View.GONE);
                    moreAppButton.setVisibility(View.GONE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Ads are requested only for users without the ad-free purchase: an adaptive banner, an
        // interstitial, and a rewarded video unless one is already loaded, with this fragment as
        // its listener.
        if (!SessionManager.getInstance().isPurchasedAdFree()) {
            if (bannerAdView != null) {
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    AdsManager.getInstance().loadAdaptiveBannerAd(bannerAdView, activity, 1);
                }
            }
            if (AdsManager.getInstance() != null) {
                AdsManager.getInstance().requestNewInterstitialAd(3);
            }
            if (AdsManager.getInstance() != null && !AdsManager.getInstance().isAdLoadedRewardedAd()) {
                AdsManager.getInstance().loadRewardedVideoAd(this);
            }
        }
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        if (errorView != null) {
            errorView.setOnClickListener(this);
        }
        if (moreAppButton != null) {
            moreAppButton.setOnClickListener(this);
        }
        if (proButton != null) {
            proButton.setOnClickListener(this);
        }
        try {
            // Starts an endless 700 ms pulse on the more-apps button; a failure here is only
            // logged so the rest of the setup still runs.
            pulseAnimation = YoYo.with(Techniques.Pulse).duration(700)
                    .repeat(YoYo.INFINITE)
                    .playOn(moreAppButton);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // When catalogs survived from an earlier view, reload without the progress indicator
        // because tabs can be shown at once; otherwise show it.
        if (catalogItems.size() > 0) {
            loadCatalog(false);
        } else {
            loadCatalog(true);
        }

        if (AppUtils.isActivityAlive(attachedActivity)) {
            if (tabLayout != null) {
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // the first tab (pick your own image) gets a custom highlighted view
                        if (pagerAdapter != null && tab != null && tab.getPosition() == 0) {
                            // Acts only when tab 0 is the tab actually reported as selected, so a
                            // stale or -1 position changes nothing.
                            if (tabLayout.getSelectedTabPosition() != -1 && tab.getPosition() != -1 && tabLayout.getSelectedTabPosition() == tab.getPosition()) {
                                // A fresh custom view is inflated on each selection change;
                                // onTabUnselected builds the same view with the unselected colour.
                                View customTabView = (LinearLayout) LayoutInflater.from(attachedActivity).inflate(R.layout.mg_custom_tab_layout_editor, null);
                                ImageView tabIcon = (ImageView) customTabView.findViewById(R.id.icTabIcon);
                                TextView tabName = (TextView) customTabView.findViewById(R.id.txtTabName);

                                tabIcon.setImageResource(R.drawable.ic_bkg_import);
                                if (tabName != null) {
                                    tabName.setText(getString(R.string.btnPickYourOwn));
                                }

                                if (tabName != null) {
                                    if (AppUtils.isActivityAlive(attachedActivity)) {
                                        tabName.setTextColor(ContextCompat.getColor(attachedActivity, R.color.appSelectedTabTextColor));
                                        tabIcon.setColorFilter(ContextCompat.getColor(attachedActivity, R.color.appSelectedTabTextColor), PorterDuff.Mode.SRC_ATOP);

                                    }
                                }

                                if (tab.getPosition() != -1 && tabLayout.getTabAt(tab.getPosition()) != null) {
                                    // Clearing the custom view first makes the tab drop the old
                                    // view before taking the new one.
                                    tabLayout.getTabAt(tab.getPosition()).setCustomView(null);
                                    tabLayout.getTabAt(tab.getPosition()).setCustomView(customTabView);
                                }

                            }
                        }

                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        // Mirrors onTabSelected for tab 0, restoring the unselected icon tint and
                        // text colour.
                        if (pagerAdapter != null && tab.getPosition() == 0) {

                            View customTabView = (LinearLayout) LayoutInflater.from(attachedActivity).inflate(R.layout.mg_custom_tab_layout_editor, null);
                            ImageView tabIcon = (ImageView) customTabView.findViewById(R.id.icTabIcon);
                            TextView tabName = (TextView) customTabView.findViewById(R.id.txtTabName);
                            tabIcon.setImageResource(R.drawable.ic_bkg_import);
                            if (tabName != null) {
                                tabName.setText(getString(R.string.btnPickYourOwn));
                            }
                            if (tabName != null) {
                                if (AppUtils.isActivityAlive(attachedActivity)) {
                                    tabName.setTextColor(ContextCompat.getColor(attachedActivity, R.color.appDisSelectedTabTextColor));
                                    tabIcon.setColorFilter(ContextCompat.getColor(attachedActivity, R.color.appDisSelectedTabTextColor), PorterDuff.Mode.SRC_ATOP);

                                }

                            }

                            if (tab.getPosition() != -1 && tabLayout.getTabAt(tab.getPosition()) != null) {
                                tabLayout.getTabAt(tab.getPosition()).setCustomView(null);
                                tabLayout.getTabAt(tab.getPosition()).setCustomView(customTabView);
                            }
                        }
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });
            }

        }
    }


    /**
     * Posts one catalog request per call; results reach the page set only through populatePages in
     * the callbacks, and showProgressbar only controls the loading indicator, which both callbacks
     * hide again.
     */
    public final void loadCatalog(final Boolean showProgressbar) {
        final String slug = ApiConstants.CATALOG_URL;

        CatalogRequest catalogRequest = new CatalogRequest();
        catalogRequest.setSubCategoryId(subCategoryId);

        SessionManager sessionManager = SessionManager.getInstance();
        final String accessToken = sessionManager.getSessionToken();
        // With no token no catalog request is made; a session is requested instead, and what
        // follows depends on SessionResponseListener.
        if (accessToken == null || accessToken.length() == 0) {
            fetchSession(1);
            return;
        }

        // The caching setting is sent in the request body as 1 or 0 and also selects the local
        // cache handling below.
        final int cacheFlag = SessionManager.getInstance().isApiCachingEnabled() ? 1 : 0;
        catalogRequest.setIsCacheEnable(cacheFlag);
        String requestData = new Gson().toJson(catalogRequest, CatalogRequest.class);

        if (showProgressbar) {

            if (progressIndicator != null) {
                progressIndicator.setVisibility(View.VISIBLE);
            }
        }

        //header
        Map<String, String> params = new HashMap<>();
        params.put("Authorization", "Bearer " + accessToken);

        String url = ApiConstants.CATALOG_URL;


        GsonRequest<CatalogResponse> request = new GsonRequest<>(url, requestData, CatalogResponse.class, params, new Response.Listener<CatalogResponse>() {
            @Override
            public void onResponse(CatalogResponse response) {
                // Clearing the flag here lets a later 400 trigger one more session request.
                isBadRequestRetried = false;
                if (progressIndicator != null) {
                    progressIndicator.setVisibility(View.GONE);
                }

                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    ArrayList<CatalogItem> nOfferCatalogs = new ArrayList<>();
                    // A null response body or an empty list leaves the filtered list empty, which
                    // leads to the else branch below.
                    if (response.getResponse() != null && response.getResponse().getCatalogList() != null && response.getResponse().getCatalogList().size() != 0) {
                        nOfferCatalogs.clear();
                        for (CatalogItem catalog : response.getResponse().getCatalogList()) {
                            // only non-featured catalogs are shown as tabs
                            if (catalog.getIsFeatured() == 0)
                            {
                                nOfferCatalogs.add(catalog);
                            }
                        }
                    }
                    // Example: shown ids [5, 7] and received [7, 9] make setCatalogs append 9 and
                    // rebuild; if all received ids are already shown nothing is appended, and the
                    // pager is rebuilt only when it has no adapter.
                    if (nOfferCatalogs.size() > 0) {
                        setCatalogs(nOfferCatalogs);
                        if (viewPager != null && viewPager.getAdapter() == null) {
                            populatePages();
                        }
                        if (catalogItems.size() == 0) {
                            populatePages();
                        }
                    } else {
                        // No usable catalogs arrived: rebuild so the image-picker tab and any
                        // catalogs already held are shown.
                        populatePages();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    ApiError apiError = null;
                    // Stays true unless a 401 retry has been started; a retry will rebuild the
                    // pages itself when it completes.
                    boolean resetList = true;

                    if (error instanceof ApiError) {
                        apiError = (ApiError) error;

                        switch (apiError.getCode()) {
                            case 401:
                                // expired token: store the new one and retry
                                // The same request is repeated with the same showProgressbar, and
                                // each further 401 that carries a token repeats it again. Without
                                // a token nothing is retried and an empty tab set is rebuilt below.
                                String accessToken = apiError.getErrCause();
                                if (accessToken != null && !accessToken.isEmpty()) {
                                    resetList = false;
                                    SessionManager.getInstance().setSessionToken(accessToken);
                                    loadCatalog(showProgressbar);
                                }
                                break;
                            // The retry flag stops a loop in which every new 400 would request a
                            // new session.
                            case 400:
                                // no valid session: create a new one, once until a catalog
                                // response arrives
                                if (!isBadRequestRetried) {
                                    isBadRequestRetried = true;
                                    fetchSession(1);
                                }

                                break;
                            default:
                        }
                    } else {
                        VolleyErrorMessages.getErrorMessage(error);
                    }

                    // On failure, pages are rebuilt only when no catalogs are held yet, giving a
                    // pager with just the image-picker tab; existing tabs stay untouched.
                    if (resetList) {
                        if (catalogItems.size() == 0) {
                            populatePages();
                        }
                    }
                }
                // Hidden even when the fragment is no longer attached, as long as the view still
                // exists.
                if (progressIndicator != null) {
                    progressIndicator.setVisibility(View.GONE);
                }
            }
        });
        // The request is only queued while the activity is alive and the fragment is attached.
        if (AppUtils.isContextAlive(activity) && isAdded()) {

            // The API name and the JSON body are also sent as request parameters.
            request.addParam("api_name", slug);
            request.addParam("request_json", requestData);
            request.setShouldCache(true);
            // cached responses are used only while API caching is enabled
            if (SessionManager.getInstance().isApiCachingEnabled()) {
                request.enableSoftTtl();
            } else {
                // With caching off, the stored entry for this request's key is soft-expired rather
                // than deleted, so the network is asked again.
                RequestQueueHolder.getInstance(activity).getRequestQueue().getCache().invalidate(request.getCacheKey(), false);
            }

            // One retry with backoff multiplier 1.0: with a timeout of T ms the retry waits 2T ms,
            // since Volley adds timeout times multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.REQUEST_TIMEOUT.intValue(), 1, 1.0F));
            CommonUtils2.attachListener(activity, request);
        }
    }

    /**
     * Compares every incoming catalog with a snapshot of the current list, so n incoming and m
     * existing items take n×m checks; offline entries never count as matches, so an online catalog
     * with the same id as an offline one is still appended.
     */
    private void setCatalogs(ArrayList<CatalogItem> catalogs) {
        ArrayList<CatalogItem> previousCatalogs = new ArrayList<>();
        ArrayList<CatalogItem> currentCatalogs = new ArrayList<>();
        previousCatalogs.addAll(catalogItems);
        for (CatalogItem catalogItem : catalogs) {
            int catalogId = catalogItem.getCatalogId();
            boolean isPresentCatalog = false;
            for (CatalogItem catalog : previousCatalogs) {
                if (catalog != null) {

                    if (!catalog.isOffline() && catalog.getCatalogId().intValue() == catalogId) {
                        isPresentCatalog = true;
                    }
                }
            }
            // append only catalogs that are not shown yet
            if (!isPresentCatalog) {
                catalogItems.add(catalogItem);
                currentCatalogs.add(catalogItem);
            }
        }
        // Rebuilds only when something was appended; populatePages clears all pages and adds them
        // back, so existing tabs are recreated too.
        if (currentCatalogs.size() > 0) {
            populatePages();
        }
    }

    /**
     * Requests a new session with an empty JSON body and no headers, never cached; success goes to
     * SessionResponseListener, and failure shows the picker-only pager when nothing has been
     * loaded.
     */
    public final void fetchSession(final int mode)
    {
        String slug = ApiConstants.SESSION_URL;

        GsonRequest<SessionResponse> request2 = new GsonRequest<>(slug, "{}", SessionResponse.class, null, new SessionResponseListener(this), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    if (catalogItems.size() == 0) {
                        populatePages();

                    }
                }
            }
        });

        if (AppUtils.isContextAlive(activity) && isAdded()) {
            request2.setShouldCache(false);
            request2.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.REQUEST_TIMEOUT.intValue(), 1, 1.0f));
            CommonUtils2.attachListener(activity, request2);
        }
    }

    /**
     * Only a catalog list page can open a preview; when the image-picker tab is current, nothing
     * happens.
     */
    public final void showPreviewFragment() {
        if (pagerAdapter != null) {
            Fragment currentFragment = pagerAdapter.currentFragment;
            if (currentFragment != null && (currentFragment instanceof BackgroundListFragment2)) {
                ((BackgroundListFragment2) currentFragment).gotoPreviewImage();
            }
        }
    }

    // First tab picks an own image, then one tab per catalog
    public final void populatePages() {
        try {
            // Does nothing unless adapter, pager and tab layout all exist, which is true only
            // between onCreateView and onDestroyView.
            if (pagerAdapter != null && viewPager != null && tabLayout != null) {
                pagerAdapter.clearPages();
                Fragment imagePickerFragment = new ImagePickerFragment();
                Bundle bundle = new Bundle();
                bundle.putFloat("sample_width", sampleWidth);
                bundle.putFloat("sample_height", sampleHeight);
                imagePickerFragment.setArguments(bundle);

                pagerAdapter.addFrag(imagePickerFragment, getString(R.string.btnPickYourOwn));
                purchasedIds.clear();
                // Once releaseResources has nulled the store, purchasedIds ends up empty and only
                // free or ad-free rules decide is_free.
                purchasedIds.addAll(purchaseStore != null ? PurchaseDao.getPurchasedIds() : new ArrayList<Integer>());
                for (int i = 0; i < catalogItems.size(); i++) {
                    BackgroundListFragment2 backgroundListFragment = new BackgroundListFragment2();
                    backgroundListFragment.presenter = null;
                    int catalogId = catalogItems.get(i).getCatalogId();
                    // A catalog counts as free only when getIsFree() returns exactly 1.
                    Boolean isFree = catalogItems.get(i).getIsFree() == 1;
                    Bundle args = new Bundle();
                    args.putInt("catalog_id", catalogId);
                    args.putFloat("sample_height", sampleHeight);
                    args.putFloat("sample_width", sampleWidth);
                    // a catalog is free when marked free, the user is ad-free, or it was purchased
                    args.putBoolean("is_free", isFree || SessionManager.getInstance().isPurchasedAdFree() || (purchasedIds != null && purchasedIds.size() > 0 && purchasedIds.contains(catalogId)));
                    backgroundListFragment.setArguments(args);
                    pagerAdapter.addFrag(backgroundListFragment, catalogItems.get(i).getName());
                }

                // Reattaching the adapter makes the pager read the new page count, and
                // setupWithViewPager rebuilds the tabs from the page titles.
                viewPager.setAdapter(pagerAdapter);
                tabLayout.setupWithViewPager(viewPager);
                // Posted so it runs after the pager has handled the new adapter.
                viewPager.post(new TabSelectRunnable3(this));
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onClick(View view) {
        // Back finishes the activity, more-apps opens the promoted app, pro shows the exit dialog,
        // and the error view retries the catalog load with the indicator shown.
        switch (view.getId()) {
            case R.id.btnBack:
                if (AppUtils.isActivityAlive(activity)) {
                    activity.finish();
                }
                break;
            case R.id.btnMoreApp:
                if (AppUtils.isContextAlive(activity)) {
                    AppInstallAnalytics.getInstance().openMainActivity(activity);
                }
                break;
            case R.id.btnPro:
                // Casts the host activity to BaseActivity, so this button requires that kind of
                // host.
                ExitDialogHelper.getInstance().show((BaseActivity) getActivity(), new Bundle());
                break;
            case R.id.errorView:
                if (errorProgressBar != null) {
                    errorProgressBar.setVisibility(View.VISIBLE);
                }
                loadCatalog(true);
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result only to the current page, and only when it is the image picker or a
        // catalog list.
        if (pagerAdapter != null) {
            Fragment currentFragment = pagerAdapter.currentFragment;
            if (currentFragment != null && (currentFragment instanceof ImagePickerFragment)) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
            if (currentFragment != null && (currentFragment instanceof BackgroundListFragment2)) {
                currentFragment.onActivityResult(requestCode, resultCode, data);

            }
        }
    }

    @Override
    public final void hideProgressDialog() {
        // Delegates to the progress bar handling of the base class.
        hideProgressBar_();
    }

    @Override
    public final void showRetryRewardedAdProgress() {
        if (adProgressView != null) {
            adProgressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hideRetryRewardedAdProgressDueToFailToLoad(String message) {
        if (adProgressView != null) {
            adProgressView.setVisibility(View.GONE);
        }
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            if (message != null && message.length() > 0) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void showRetryRewardedAd() {
        if (adProgressView != null) {
            adProgressView.setVisibility(View.GONE);
        }
        if (AppUtils.isContextAlive(activity)) {
            // Shows the now-loaded rewarded ad, with this fragment receiving the reward and close
            // callbacks.
            AdsManager.getInstance().showRewardedAd(this, activity);
        }
    }

    @Override
    public final void onItemClick(View view, int position) {

    }

    @Override
    public final void onItemClick(int position, Object message) {
        // Opens a single catalog list in the activity's container and adds it to the back stack;
        // unlike pages built by populatePages, its arguments carry only catalog_id.
        CatalogItem item = (CatalogItem) message;
        if (item != null) {

            BackgroundListFragment2 listFragObj = new BackgroundListFragment2();
            listFragObj.presenter = null;
            Bundle listArgs = new Bundle();
            listArgs.putInt("catalog_id", item.getCatalogId());
            listFragObj.setArguments(listArgs);

            if (AppUtils.isContextAlive(getActivity())) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                ft.addToBackStack(BackgroundListFragment2.class.getName());
                ft.replace(R.id.layoutTextFragment, listFragObj, BackgroundListFragment2.class.getName());
                // Allowing state loss prevents an exception when the click arrives after the
                // activity has saved its state.
                ft.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public final void onItemClick(int position, String message) {

    }

    @Override
    public final void onItemClick(int position, Object message, boolean isOptional) {

    }

    @Override
    public final void onItemChecked(int position, Boolean isChecked) {

    }


    @Override
    public final void onAdClosed() {
        // Called when the interstitial closes, so the preview opens right after the ad.
        showPreviewFragment();
    }

    @Override
    public final void notLoadedYetGoAhead() {
        // No interstitial was ready, so the preview opens without one.
        showPreviewFragment();
    }

    @Override
    public final void onRewarded(RewardItem reward) {
        rewardEarned = true;
    }

    @Override
    public final void showProgressDialog() {
        // Uses the base-class progress bar with the loading-ad text, left visible until
        // hideProgressDialog runs.
        showDefaultProgressBarWithoutHide(getString(R.string.loading_ad));
    }

    @Override
    public final void onRewardedAdClosed() {
        // Dismissed first so the sheet also closes when no reward was earned.
        dismissBottomSheet();
        if (rewardEarned) {
            rewardEarned = false;
            if (pagerAdapter != null) {
                Fragment currentFragment = pagerAdapter.currentFragment;
                if (currentFragment != null && currentFragment instanceof BackgroundListFragment2) {
                    final BackgroundListFragment2 myImageSticker = (BackgroundListFragment2) currentFragment;
                    // itemKey identifies the image being unlocked; it is stored as free in the
                    // session and parsed as an integer image id below, which throws if it is not
                    // numeric.
                    final String siImageURl = myImageSticker.itemKey;
                    SessionManager.getInstance().addStickerFreeId(siImageURl);
                    // unlock the rewarded image in the current list
                    if (myImageSticker.adapter != null) {
                        for (ImageData imageData : myImageSticker.images) {
                            // Unlocks only the first image whose id matches; the list is refreshed
                            // even when none matches.
                            if (imageData.getImgId() == Integer.valueOf(myImageSticker.itemKey)) {
                                imageData.setIsFree(1);
                                break;
                            }
                        }
                        myImageSticker.adapter.notifyDataSetChanged();
                    }
                    myImageSticker.gotoPreviewImage();
                    if (adProgressView != null) {
                        adProgressView.setVisibility(View.GONE);
                    }
                    dismissBottomSheet();
                }
            }

        }
    }

    @Override
    public final void onRewardedVideoAdLoaded() {
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Runs releaseResources again, in case detaching happens without onDestroy having run.
        releaseResources();
    }

    @Override
    public final void onRewardedVideoAdFailedToLoad(LoadAdError error) {
    }

    @Override
    public final void onAdFailedToShow(AdError adError, String message) {
        // Hides the retry progress and shows the failure message as a toast if there is one and
        // the fragment is attached.
        if (adProgressView != null) {
            adProgressView.setVisibility(View.GONE);
        }
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            if (message != null && message.length() > 0) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {

    }

    private void dismissBottomSheet() {
        // Only dismisses the sheet; the reference is cleared in onDestroyView.
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
    }

    /**
     * Holds the pages as two parallel lists that addFrag keeps in step, so page i has title i;
     * currentFragment follows the page the pager marks as primary.
     */
    public final class BackgroundPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();
        public Fragment currentFragment;

        public BackgroundPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Uses the outer tabLayout and viewPager directly, so both must be non-null; populatePages
         * checks that before calling it. Detaching and reattaching the adapter makes the pager
         * read the now-empty page count.
         */
        public final void clearPages() {

            tabLayout.removeAllTabs();
            viewPager.removeAllViews();
            fragments.clear();
            titles.clear();
            viewPager.setAdapter(null);
            viewPager.setAdapter(pagerAdapter);
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }

        @Override
        public final Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // Throws if the position is past the titles list, which addFrag keeps the same length
            // as the fragments list.
            return titles.get(position);
        }

        private void addFrag(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public final void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (currentFragment != object) {
                currentFragment = (Fragment) object;
            }

            super.setPrimaryItem(container, position, object);
        }

    }

}
