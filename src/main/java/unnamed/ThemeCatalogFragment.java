package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.view.MG_MyViewPager;
import com.talrono.library.core.volley.VolleyErrorMessages;

import java.util.ArrayList;
import java.util.HashMap;

// Shows the theme catalogs as tabs, each tab backed by a TextEffectFragment
public class ThemeCatalogFragment extends BaseFragment3 implements
        View.OnClickListener, ItemListener, InterstitialAdManager.AdCallback {
    public static final int DEFAULT_INDEX = 0;
    public Activity activity;
    // provide a UI for showing different categories in separate tabs
    public TabLayout tabLayout;
    // for fragment switching and sliding
    public MG_MyViewPager viewPager;
    // adapter for fragment tab
    public ThemePagerAdapter pagerAdapter;
    /**
     * Shown only for loads started with isCalledFromLoader TRUE; hidden on any response or error.
     */
    public TextView progressIndicator;
    // used to close the page
    public ImageView backButton;
    // title of the screen
    public TextView titleView;
    public GlideImageLoader imageLoader;
    public PurchaseDao favoriteStore;
    public Gson gson;
    /**
     * Grows across loads; entries are removed only by releaseResources.
     */
    public ArrayList<Category> categories = new ArrayList<>();
    /**
     * Set in onAttach from a string resource and sent with every catalog request.
     */
    public int subCategoryId = 0;
    public int tabTypeOne = 1;
    public int tabTypeTwo = 2;
    public int tabTypeNone = 0;
    private boolean isBadRequestRetried = false;
    // pro button
    public ImageView proButton;
    // more apps button
    public ImageView moreAppButton;
    private YoYo.YoYoString moreAppPulse;
    // for error list
    public RelativeLayout errorView;
    // for empty list
    public RelativeLayout emptyView;
    // view for ad banner
    public FrameLayout bannerAdView;
    public ProgressBar errorProgressBar;
    /**
     * Refilled on every populateTabs call.
     */
    public ArrayList<Integer> unlockedCatalogIds = new ArrayList<>();

    /**
     * Rebuilds the whole pager from categories, one TextEffectFragment per category in list order.
     * Any throwable is printed and swallowed, which leaves whatever tabs were added before it.
     */
    public static void populateTabs(ThemeCatalogFragment themeFragment) {
        try {

            // This must run first. It empties the three parallel lists and detaches the adapter;
            // without it every rebuild would append duplicate tabs. After onDestroyView the
            // adapter is null, and the resulting exception is caught below.
            themeFragment.pagerAdapter.clearAll();

            themeFragment.unlockedCatalogIds.clear();
            // Purchased ids are read only when favoriteStore exists. After releaseResources it is
            // null, so every non-free tab is locked unless ad free was purchased. getPurchasedIds
            // is called statically, so the field acts only as a gate.
            themeFragment.unlockedCatalogIds.addAll(
                    themeFragment.favoriteStore != null ? new ArrayList<>(PurchaseDao.getPurchasedIds()) : new ArrayList<>()
            );


            Boolean hasViewer;
            for (int i = 0; i < themeFragment.categories.size(); i++) {
                // initialize TextEffectFragment
                Fragment fragment = new TextEffectFragment();
                int catalogId = themeFragment.categories.get(i).getCatalogId();
                // check if catalog is free
                hasViewer = (themeFragment.categories.get(i).getIsFree() == 1);
                // data bundle to deliver to the tab fragment
                Bundle bundle = new Bundle();


                bundle.putInt("catalog_id", catalogId);

                Boolean isFreeFlag = hasViewer;
                // The tab is locked only when all three hold: the category is not free, ad free
                // was not purchased, and its catalog id is not among the unlocked ids. Any one of
                // them failing makes the tab free.
                if (!isFreeFlag && !SessionManager.getInstance().isPurchasedAdFree()
                        && (themeFragment.unlockedCatalogIds == null || themeFragment.unlockedCatalogIds.size() <= 0
                        || !themeFragment.unlockedCatalogIds.contains(catalogId))) {
                    isFreeFlag = false;
                } else {
                    isFreeFlag = true;
                }


                bundle.putBoolean("is_free", isFreeFlag);
                // sending bundle to fragment
                fragment.setArguments(bundle);
                // adding category to tab
                themeFragment.pagerAdapter.fragments.add(fragment);
                themeFragment.pagerAdapter.tabTitles.add(themeFragment.categories.get(i).getName());
                themeFragment.pagerAdapter.tabIds.add(themeFragment.categories.get(i).getCatalogId());
            }

            // adding adapter to view pager
            themeFragment.viewPager.setAdapter(themeFragment.pagerAdapter);

            // The listeners of an earlier build go first; setupWithViewPager adds the tab layout's
            // own again.
            themeFragment.viewPager.clearOnPageChangeListeners();
            themeFragment.viewPager.addOnPageChangeListener(new ThemePageChangeListener(themeFragment));

            // tabs
            if (themeFragment.tabLayout != null) {
                themeFragment.tabLayout.clearOnTabSelectedListeners();
                // deciding how tabs are to be displayed on the screen
                themeFragment.tabLayout.setupWithViewPager(themeFragment.viewPager);
                // managing tab selection
                themeFragment.tabLayout.addOnTabSelectedListener(new TabSelectListener(themeFragment));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Null or empty categories show the error view; otherwise both the error and empty views are
     * hidden. The error progress bar is hidden either way, which ends the spinner started by a
     * click on the error view.
     */
    public static void updateErrorVisibility(ThemeCatalogFragment themeFragment) {
        // check if categories is not empty
        if (themeFragment.categories != null && themeFragment.categories.size() != 0) {
            // hide data loading errors layout
            themeFragment.errorView.setVisibility(View.GONE);
            // hide no item layout
            themeFragment.emptyView.setVisibility(View.GONE);
            // only visible when clicked
            themeFragment.errorProgressBar.setVisibility(View.GONE);
        } else {
            // show error layout
            themeFragment.errorView.setVisibility(View.VISIBLE);
            // hide empty layout
            themeFragment.emptyView.setVisibility(View.GONE);
            // only visible when clicked
            themeFragment.errorProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same test as updateErrorVisibility but shows the empty view instead. After either
     * call, at most one of the two views is visible.
     */
    public static void updateEmptyVisibility(ThemeCatalogFragment themeFragment) {
        if (themeFragment.categories != null && themeFragment.categories.size() != 0) {
            // hide empty layout
            themeFragment.emptyView.setVisibility(View.GONE);
            // hide error view
            themeFragment.errorView.setVisibility(View.GONE);
        } else {
            // show empty layout
            themeFragment.emptyView.setVisibility(View.VISIBLE);
            // hide error view
            themeFragment.errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void hideProgressDialog() {
        this.hideProgressBar_();
    }

    /**
     * Runs from both onDestroy and onDetach, so every step must be harmless the second time.
     * Clearing categories makes the next onViewCreated load with the progress indicator and
     * rebuild every tab.
     */
    public final void releaseResources() {

        if (AdsManager.getInstance() != null) AdsManager.getInstance().cancelTimer();

        if (activity != null) activity = null;

        if (imageLoader != null) imageLoader = null;

        if (favoriteStore != null) favoriteStore = null;

        if (categories != null) categories.clear();
    }

    // get session token if refresh is required
    public final void refreshSession(int callNext) {
        // api session url
        String apiDirect = ApiConstants.SESSION_URL;
        // params {no params for session}
        String sessionParams = "{}";
        // session listener initialize
        SessionRefreshListener sessionRefreshListener = new SessionRefreshListener(this);
        // error response
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // check if user session and activity session is alive.
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    VolleyErrorMessages.getErrorMessage(error);
                    // show error for loading data failed
                    updateErrorVisibility(ThemeCatalogFragment.this);
                }
            }
        };
        // setting up api session request
        GsonRequest<SessionResponse> sessionApiRequest = new GsonRequest<>(apiDirect, sessionParams,
                SessionResponse.class, null, sessionRefreshListener, errorListener);
        // check activity is alive for worth of execution for request
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            // Caching is off, so every call reaches the server for a fresh token.
            sessionApiRequest.setShouldCache(false);
            sessionApiRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.TIMEOUT_MS,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // queue request
            CommonUtils2.attachListener(activity, sessionApiRequest);
        }
    }

    @Override
    public final void notLoadedYetGoAhead() {
        reloadCurrentFragment();
    }

    /**
     * Loads categories for subCategoryId and merges them into categories. Without a session token
     * it requests a session first and returns; the session listener then repeats this call with
     * FALSE. isCalledFromLoader is unboxed, so passing null throws.
     */
    public final void loadCategories(final Boolean isCalledFromLoader) {
        // api name
        String apiDirect = ApiConstants.CATEGORIES_API_NAME;
        // creating specific catalog and flags request
        CatalogRequest requestObject = new CatalogRequest();
        // setting up for sub category
        requestObject.setSubCategoryId(subCategoryId);
        // An empty token is treated the same as a missing one.
        String sessionToken = SessionManager.getInstance().getSessionToken();

        // without a session token, request the session first
        if (sessionToken == null || sessionToken.length() == 0) {
            refreshSession(1);
            return;
        }
        // check if session manager says user preference is on true, needs caching
        requestObject.setIsCacheEnable((SessionManager.getInstance().isApiCachingEnabled()) ? 1 : 0);
        // convert class to gson object
        if (gson == null) {
            gson = new Gson();
        }
        // set up request_json
        String packParams = gson.toJson(requestObject, CatalogRequest.class);

        if (isCalledFromLoader) {
            if (progressIndicator != null)
                progressIndicator.setVisibility(View.VISIBLE);
        }


        // headers map
        HashMap<String, String> params = new HashMap<>();
        // adding session as bearer token
        params.put("Authorization", "Bearer " + sessionToken);
        // gson request object
        GsonRequest<CatalogResponse> request = new GsonRequest<>(apiDirect, packParams,
                CatalogResponse.class, params, new Response.Listener<CatalogResponse>() {
            @Override
            public void onResponse(CatalogResponse response) {
                isBadRequestRetried = false;
                // Hidden before the alive check, so the indicator never stays on after a late
                // response.
                if (progressIndicator != null) progressIndicator.setVisibility(View.GONE);
                // check if user session and activity session is alive.
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    ArrayList<Category> newCategoryList = new ArrayList<>();
                    // extract category if available
                    if (response.getData() != null && response.getData().getCategoryList() != null
                            && response.getData().getCategoryList().size() != 0) {

                        newCategoryList.clear();
                        for (Category category : response.getData().getCategoryList()) {
                            newCategoryList.add(category);
                        }
                    }

                    // checking if category size is 0
                    if (newCategoryList.size() > 0) {

                        // categories that are new in this response
                        ArrayList<Category> categoryToBeAdded = new ArrayList<>();
                        ArrayList<Category> existingCategory = new ArrayList<>();
                        // move previous records temporary to check existence in the new
                        existingCategory.addAll(categories);
                        // loop through the categories for adding new categories
                        for (Category category : newCategoryList) {
                            // assume that category must be added as its new
                            boolean isNewCategory = true;
                            // get catalog id out of category
                            int id = category.getCatalogId();

                            for (Category category1 : existingCategory) {
                                if (category1 != null) {
                                    // get id of prev existing category
                                    int prevId = category1.getCatalogId();
                                    // compare id
                                    if (prevId == id) {
                                        // category is not new and must be ignored
                                        isNewCategory = false;
                                    }
                                }
                            }
                            if (isNewCategory) {
                                categories.add(category);
                                categoryToBeAdded.add(category);
                            }
                        }
                        // Tabs are rebuilt when something new arrived or the pager has none yet; the
                        // visibility of the error and empty views is updated either way.
                        if (categoryToBeAdded.size() > 0 || (viewPager != null && viewPager.getAdapter() == null)) {
                            // add to pager
                            populateTabs(ThemeCatalogFragment.this);
                        }
                        updateErrorVisibility(ThemeCatalogFragment.this);
                        updateEmptyVisibility(ThemeCatalogFragment.this);
                    } else {
                        // checking is data is already loaded
                        if (categories.size() == 0) {
                            // updating empty view visibility
                            updateEmptyVisibility(ThemeCatalogFragment.this);
                        } else {
                            // add to pager
                            populateTabs(ThemeCatalogFragment.this);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // check if user session and activity session is alive.
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    // if error is api exception type
                    if (error instanceof ApiError) {
                        ApiError apiError = (ApiError) error;
                        // A 400 starts a session refresh once until a catalog response arrives,
                        // which reloads on success, and still shows the error. A 401 carries a
                        // replacement token in errCause; the token is stored and the load retried
                        // with the same flag. No error is shown for a 401 unless the cause is
                        // empty.
                        boolean showError = true;
                        // bad request = 400
                        if (apiError.getCode() == 400) {
                            // get session
                            if (!isBadRequestRetried) {
                                isBadRequestRetried = true;
                                refreshSession(1);
                            }
                        } else if (apiError.getCode() == 401) {
                            // get error cause
                            String refreshSessionToken = apiError.getErrCause();
                            // check if cause is there
                            if (refreshSessionToken != null &&
                                    !refreshSessionToken.isEmpty()) {
                                // set new session
                                SessionManager.getInstance().setSessionToken(refreshSessionToken);
                                // reload categories
                                loadCategories(isCalledFromLoader);
                                // no error is shown when unauthorised
                                showError = false;
                            }
                        }
                        if (showError) {
                            // show error for loading data failed
                            updateErrorVisibility(ThemeCatalogFragment.this);
                            // show default error view
                            Snackbar.make(backButton, apiError.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        String errorMessage = VolleyErrorMessages.getErrorMessage(error);
                        // show error for loading data failed
                        updateErrorVisibility(ThemeCatalogFragment.this);
                        // show default error view
                        Snackbar.make(backButton, errorMessage, Snackbar.LENGTH_LONG).show();
                    }
                }
                // Runs whether or not the fragment is still attached.
                if (progressIndicator != null)
                    progressIndicator.setVisibility(View.GONE);
            }
        });
        // check activity is alive for worth of execution for request
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            request.addParam("api_name", apiDirect);
            request.addParam("request_json", packParams);
            // enable cache
            request.setShouldCache(true);
            // The response is always cached. With API caching on, enableSoftTtl is called.
            // Otherwise the stored entry for this key is invalidated without full expiry, so
            // Volley treats it as needing a refresh.
            if (SessionManager.getInstance().isApiCachingEnabled()) {
                request.enableSoftTtl();
            } else {
                RequestQueueHolder.getInstance(activity).getRequestQueue().getCache().invalidate(request.getCacheKey(), false);
            }
            request.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.TIMEOUT_MS,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // queue request
            CommonUtils2.attachListener(activity, request);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onAdClosed() {
        reloadCurrentFragment();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    /**
     * activity must be set here because onCreate reads it, and onAttach always runs before
     * onCreate. A string resource that is not an integer throws NumberFormatException. The child
     * fragment manager owns the tab fragments because they are nested in this one.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // get app activity
        this.activity = hostActivity;
        // sub category can be configured from string res
        this.subCategoryId = Integer.parseInt(getString(R.string.text_effect_sub_cat_id));
        // pager adapter initialized on attaching to activity
        this.pagerAdapter = new ThemePagerAdapter(getChildFragmentManager());
    }


    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                if (AppUtils.isActivityAlive(activity)) {
                    this.activity.finish();
                }
                break;
            case R.id.btnMoreApp:
                if (AppUtils.isContextAlive(activity)) {
                    AppInstallAnalytics.getInstance()
                            .openMainActivity(this.activity);
                }
                break;
            case R.id.btnPro:
                FragmentActivity fragmentActivity = ThemeCatalogFragment.this.getActivity();
                // bundle
                Bundle bundle = new Bundle();
                ExitDialogHelper.getInstance()
                        .show((BaseActivity) fragmentActivity, bundle);
                break;
            case R.id.errorView:
                if (this.errorProgressBar != null) {
                    // only visible when clicked
                    this.errorProgressBar.setVisibility(View.VISIBLE);
                }
                // reload the categories
                this.loadCategories(Boolean.TRUE);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on activity having been set in onAttach; a null activity here throws.
        this.imageLoader = new GlideImageLoader(this.activity.getApplicationContext());
        this.favoriteStore = new PurchaseDao(this.activity);
        if (gson == null) {
            gson = new Gson();
        }
    }


    // initialize the main view
    @Override
    public final View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate the layout
        View view = null;
        view = inflater.inflate(R.layout.mg_background_fragment_main, container, false);

        // init view pager > pager adapter is yet not linked, since when a category is added it will be added to pager
        this.viewPager = (MG_MyViewPager) view.findViewById(R.id.viewpager);
        if (this.pagerAdapter == null) {
            this.pagerAdapter = new ThemePagerAdapter(getChildFragmentManager());
        }
        // init view holder for indicator
        this.progressIndicator = (TextView) view.findViewById(R.id.txtProgressIndicator);
        // init view holder for title view
        this.titleView = (TextView) view.findViewById(R.id.txtAppTitle);
        // init view holder for back button
        this.backButton = (ImageView) view.findViewById(R.id.btnBack);
        // init view holder for tabs
        this.tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        // init view holder for more apps button
        this.moreAppButton = (ImageView) view.findViewById(R.id.btnMoreApp);
        // init view holder for pro button
        this.proButton = (ImageView) view.findViewById(R.id.btnPro);
        // init view holder for error view
        this.errorView = (RelativeLayout) view.findViewById(R.id.errorView);
        // init view holder for empty view
        this.emptyView = (RelativeLayout) view.findViewById(R.id.emptyView);
        // init view holder for error progress bar
        this.errorProgressBar = (ProgressBar) view.findViewById(R.id.errorProgressBar);
        // init view holder for error label
        TextView errorLabel = (TextView) view.findViewById(R.id.labelError);

        // Formats the app name into the error text.
        String errorText = String.format(getString(R.string.err_error_list), getString(com.karumi.dexter.R.string.app_name));

        // set error text
        errorLabel.setText(errorText);

        // init view holder for ad banner
        this.bannerAdView = (FrameLayout) view.findViewById(R.id.bannerAdView);

        // check if view pager is not null
        if (this.viewPager != null) {
            // number of pages kept alive on each side of the current one
            this.viewPager.setOffscreenPageLimit(3);
        }

        // check if title view is not null
        if (this.titleView != null) {
            String libraryTitle = getString(R.string.text_theme);
            // attach title to view holder
            this.titleView.setText(libraryTitle);
        }
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // release the resources
        releaseResources();
    }

    /**
     * Drops every view reference and detaches the adapter but keeps categories, so a recreated
     * view reloads without the progress indicator.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (moreAppPulse != null) {
            moreAppPulse.stop();
            moreAppPulse = null;
        }

        // check view pager inflated view holder
        if (this.viewPager != null) {
            // remove all views from layout
            this.viewPager.removeAllViews();
            // nullify the adapter of view pager for memory gc
            this.viewPager.setAdapter(null);
            this.viewPager = null;
        }
        // check pager adapter
        if (this.pagerAdapter != null) {
            this.pagerAdapter = null;
        }
        // check for tab layout
        if (this.tabLayout != null) {
            // removing all tabs from layout
            this.tabLayout.removeAllTabs();
            // nullify the tab layout for memory gc
            this.tabLayout = null;
        }
        // check for back button
        if (this.backButton != null) {
            // remove listeners
            this.backButton.setOnClickListener(null);
            // nullify the view for memory gc
            this.backButton = null;
        }
        // check for empty layout > no data
        if (this.emptyView != null) {
            // remove all layouts from views
            this.emptyView.removeAllViews();
            // nullify the view object
            this.emptyView = null;
        }
        // check for error layout > error or initialization
        if (this.errorView != null) {
            // remove onClick Listener
            this.errorView.setOnClickListener(null);
            // remove all layouts and views
            this.errorView.removeAllViews();
            this.errorView = null;
        }
        // error progress bar
        if (this.errorProgressBar != null) {
            // nullify the error progress
            this.errorProgressBar = null;
        }
        // check if loading indicator view is initialized
        if (this.progressIndicator != null) {
            // nullify the progress indicator
            this.progressIndicator = null;
        }
        // check if ad view is initialized
        if (this.bannerAdView != null) {
            // nullify ad view holder
            this.bannerAdView = null;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // release all resources
        releaseResources();
    }

    @Override
    public final void onItemClick(View view, int position) {
    }

    // catalog list item click
    @Override
    public final void onItemClick(int pos, Object item) {
        final CatalogItem catalogItem = ((CatalogItem) item);
        // The cast runs before the null check. A null item passes the cast and is skipped; any
        // non-CatalogItem throws ClassCastException.
        if (catalogItem != null) {
            // init fragment TextEffectFragment instance
            Fragment fragment = new TextEffectFragment();
            // data bundle to deliver to the TextEffectFragment
            Bundle bundle = new Bundle();
            // adding query params in bundle
            bundle.putInt("catalog_id", catalogItem.getCatalogId());
            // sending bundle to fragment
            fragment.setArguments(bundle);
            // uses the activity's fragment manager, not this fragment's
            if (AppUtils.isContextAlive(getActivity())) {
                FragmentManager fragmentManager =
                        getActivity().getSupportFragmentManager();
                // begin transaction
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.addToBackStack(TextEffectFragment.class.getName());
                transaction.replace(R.id.layoutTextFragment, fragment,
                        TextEffectFragment.class.getName());
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public final void onItemClick(int pos, Object item, boolean isFavorite) {

    }

    @Override
    public final void onItemChecked(int pos, Boolean isFavorite) {

    }

    @Override
    public final void onItemClick(int pos, String name) {

    }

    @Override
    public final void onPause() {
        super.onPause();

        // The ad timer stops while the fragment is paused and resumes in onResume.
        if (AdsManager.getInstance() != null) AdsManager.getInstance().pauseTimer();

        // Checked on both pause and resume, so a purchase made in the meantime hides the banner
        // and the more apps button. Views hidden here are never shown again by this code.
        try {
            // if user subscribe or purchase item
            if (SessionManager.getInstance().isPurchasedAdFree()) {
                // hides banner
                if (this.bannerAdView != null) {
                    // hide banner
                    this.bannerAdView.setVisibility(View.GONE);
                }
                if (this.moreAppButton != null) {
                    // hide more apps button
                    this.moreAppButton.setVisibility(View.GONE);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    // callback called when fragment is resumed again
    @Override
    public final void onResume() {
        super.onResume();

        if (AdsManager.getInstance() != null) AdsManager.getInstance().resumeTimer();

        try {
            // if user subscribe or purchase item
            if (SessionManager.getInstance().isPurchasedAdFree()) {
                // hides banner
                if (this.bannerAdView != null) {
                    // hide banner
                    this.bannerAdView.setVisibility(View.GONE);
                }
                if (this.moreAppButton != null) {
                    // hide more apps button
                    this.moreAppButton.setVisibility(View.GONE);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Ads are requested only for users without ad free. Click listeners are attached here, after
     * onCreateView has found the views.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // show ads only if the user has not purchased ad free
        if (!SessionManager.getInstance().isPurchasedAdFree()) {
            // load ad
            if (bannerAdView != null && AppUtils.isContextAlive(activity) && isAdded()) {
                // loading banner ad
                AdsManager.getInstance().loadAdaptiveBannerAd(this.bannerAdView, activity, 1);
            }

            // load interstitial ad
            if (AdsManager.getInstance() != null) {
                AdsManager.getInstance().requestNewInterstitialAd(3);
            }
        }

        if (this.proButton != null) {
            // adding onClick Callback to button
            this.proButton.setOnClickListener(this);
        }
        // check if view is not null
        if (this.backButton != null) {
            // adding onClick Callback to back button
            this.backButton.setOnClickListener(this);
        }
        if (this.errorView != null) {
            // adding onClick Callback to error view
            this.errorView.setOnClickListener(this);
        }
        // callback for more apps button
        if (this.moreAppButton != null) {
            // adding onClick Callback to more apps button
            moreAppButton.setOnClickListener(this);
        }
        // animating the more apps button
        try { moreAppPulse = YoYo.with(Techniques.Pulse).duration(700L).repeat(-1)
                    .playOn(this.moreAppButton); } catch (Throwable t) { t.printStackTrace(); }


        // run the data loading calls
        if (this.categories.size() > 0) {
            // reload without the progress indicator
            this.loadCategories(Boolean.FALSE);
        } else {
            // load with the progress indicator
            this.loadCategories(Boolean.TRUE);
        }
    }

    // reload current fragment, if shown because of the failure of loading
    public final void reloadCurrentFragment() {
        // Reached after an ad closes and from notLoadedYetGoAhead. Reloads the detail of the
        // selected effect on the page last set as primary, if that effect has a json id.
        // selectedTextEffect must not be null.
        viewPager.getCurrentItem();
        // checking pager adapter is initialized
        if (this.pagerAdapter != null) {
            // getting current fragment object if viewable
            Fragment currentFragment = this.pagerAdapter.currentFragment;
            // check if current fragment is of type TextEffectFragment
            if (currentFragment != null && currentFragment instanceof TextEffectFragment) {
                TextEffectFragment pagerViewHolder = (TextEffectFragment) currentFragment;
                // check that the selected text effect has a json id
                if (pagerViewHolder.selectedTextEffect.getJsonId() != null) {
                    int packageId = pagerViewHolder.selectedTextEffect.getJsonId();
                    // load text effect detail
                    pagerViewHolder.loadTextEffectDetail(packageId);
                }
            }
        }
    }

    @Override
    public final void showProgressDialog() {
        // show dialog
        showDefaultProgressBarWithoutHide(getString(R.string.loading_ad));
    }

    // adapter class declaration
    public final class ThemePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        /**
         * The page last passed to setPrimaryItem; null until the pager shows its first page.
         */
        public Fragment currentFragment;
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        // titles of the corresponding fragments
        public final ArrayList<String> tabTitles = new ArrayList<>();
        // catalog ids of the corresponding tabs
        public final ArrayList<Integer> tabIds = new ArrayList<>();

        public ThemePagerAdapter(FragmentManager fm) {
            // initializing adapter
            super(fm);
        }

        // remove all tabs, pages and fragments
        public final void clearAll() {
            // clear tab layouts
            tabLayout.removeAllTabs();
            // clear page viewer
            viewPager.removeAllViews();
            // clear all fragments (views)
            fragments.clear();
            // clear all tab titles
            tabTitles.clear();
            // clear all tab id's
            tabIds.clear();
            // detach adapter from pager
            viewPager.setAdapter(null);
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
            return tabTitles.get(position);
        }

        /**
         * currentFragment is updated before the base class call, so reloadCurrentFragment sees the
         * visible page.
         */
        @Override
        public final void setPrimaryItem(ViewGroup container, int position, Object object) {
            // adapter current showing fragment is changed
            if (currentFragment != object) {
                currentFragment = ((Fragment) object);
            }
            super.setPrimaryItem(container, position, object);
        }
    }
}
