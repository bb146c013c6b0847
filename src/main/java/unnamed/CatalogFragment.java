/*
 * Shows a tabbed pager of sticker catalogs loaded from a catalog API. Each catalog gets one
 * StickerListFragment page, and sticker type 1 also gets an import page first. onAttach creates
 * the pager adapter, onCreate reads orientation and logo_sticker_type from the arguments,
 * onCreateView binds the views, and onViewCreated starts ads and listeners and then calls
 * loadCatalogList. loadCatalogList needs a session token; without one it calls
 * requestSessionToken, whose TokenResponseListener calls loadCatalogList again. Responses merge
 * into the shared catalogs list, and populateTabs rebuilds every page from that list. The search
 * button and the ad callbacks meet in openPendingScreen through pendingAction.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Cache;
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
import com.veldavex.generator.ui.activity.MG_BaseActivity;
import com.veldavex.generator.ui.activity.MG_EditorActivity;
import com.veldavex.generator.ui.view.MG_MyViewPager;
import com.talrono.library.core.volley.VolleyErrorMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Serves as its own click listener and as the interstitial and rewarded ad callback. Interstitial
 * outcomes end in openPendingScreen, and a completed rewarded ad ends in onRewardedAdClosed.
 */
public class CatalogFragment extends BaseFragment3 implements View.OnClickListener, ItemListener, InterstitialAdManager.AdCallback, RewardedAdHandler.InterstitialListener {
    /**
     * Loaded catalogs in display order, with one page per entry. The response handler only appends
     * to it, so entries survive reloads and view recreation until clearReferences empties it.
     */
    public ArrayList<CatalogItem> catalogs = new ArrayList<>();
    public ImageView backButton, searchButton, moreAppButton;
    private YoYo.YoYoString pulseAnimation;
    /**
     * Set by the first 400 so that only one token request is made. Any successful catalog response
     * resets it, which allows one more refresh on a later 400.
     */
    private boolean isBadRequestRetried = false;
    public PagerAdapter pagerAdapter;
    /**
     * Purchased catalog ids, refilled on every populateTabs call. A page whose catalog id is in
     * this list is passed is_free true.
     */
    public ArrayList<Integer> selectedCatalogIds = new ArrayList<>();
    public BottomSheetDialog sortDialog;
    public ProgressBar retryProgressBar;
    public Gson gson;
    public GlideImageLoader preferences;
    public Activity activity;
    public TextView progressIndicator;
    public PurchaseDao catalogHelper;
    public FrameLayout bannerContainer;
    /**
     * Defaults to 1, but onCreate overwrites it whenever arguments exist. Bundle.getInt then
     * returns 0 if the key is missing.
     */
    public int orientation = 1;
    /**
     * Set in onRewarded and read and reset in onRewardedAdClosed. The unlock therefore happens
     * only after the ad closes, and once per earned reward.
     */
    public boolean rewardEarned = false;
    /**
     * -1 until the arguments are read. Values 1, 2 and 3 choose the sub-category id and the title,
     * and only 1 adds the import page and its tab styling. Any other value sends no sub-category.
     */
    public int logoStickerType = -1;
    /**
     * The action to run once the interstitial step ends. 0 opens a preview from the current page,
     * 1 opens the search screen, and any other value does nothing.
     */
    public int pendingAction = -1;
    public MG_MyViewPager viewPager;
    public RelativeLayout emptyView, errorView;
    public TabLayout tabLayout;
    public ProgressBar errorProgressBar;
    /**
     * Launches the search screen. When that screen returns RESULT_OK with data, its img_path is
     * copied into a new result for the host activity, which then finishes, so the chosen image
     * goes straight back to whoever opened the host. Any other result is ignored.
     */
    public ActivityResultLauncher<Intent> editorLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {

                    int resultCode = result.getResultCode();
                    if (resultCode == Activity.RESULT_OK && result.getData() != null) {
                        String path = result.getData().getStringExtra("img_path");
                        Intent intent = new Intent(hostActivity,
                                MG_EditorActivity.class);
                        intent.putExtra("img_path", path);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                }
            });
    public TextView titleView;

    /**
     * Drops the activity, image loader, purchase DAO and banner references and empties catalogs.
     * Both onDestroy and onDetach call it, and the null checks make the second call harmless. Code
     * that reads activity afterwards sees null.
     */
    public void clearReferences() {
        Activity currActivity = activity;
        if (currActivity != null)
            activity = null;
        GlideImageLoader currPreferences = preferences;
        if (currPreferences != null)
            preferences = null;
        PurchaseDao currCatalogHelper = catalogHelper;
        if (currCatalogHelper != null) {
            catalogHelper = null;
        }
        FrameLayout currBannerContainer = bannerContainer;
        if (currBannerContainer != null)
            bannerContainer = null;

        // The list is cleared rather than replaced, so any other holder of the same list object
        // also sees it empty.
        if (catalogs != null) {
            catalogs.clear();
        }
    }

    @Override
    public void hideProgressDialog() {
        hideProgressBar_();
    }

    //get token
    public void requestSessionToken(int reloadAfterTokenReq) {
        int timeOutMS = ApiConstants.TIMEOUT_MS;
        GsonRequest<SessionResponse> loginReq = new GsonRequest<>(ApiConstants.SESSION_TOKEN_URL,
                "{}",
                SessionResponse.class,
                null,
                new TokenResponseListener(this),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();
                        if (AppUtils.isContextAlive(activity) && isAdded()) {

                            String msg1 = VolleyErrorMessages.getErrorMessage(error);
                            if (catalogs.size() == 0) {
                                populateTabs();
                            }

                        }
                    }
                });
        // The request is queued only while the fragment is attached and the activity is alive;
        // otherwise it is dropped without any callback.
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            // Caching is off for this request, so each call asks the server for a new token.
            loginReq.setShouldCache(false);
            // Uses the shared timeout with Volley's default retry count and backoff multiplier.
            loginReq.setRetryPolicy(new
                    DefaultRetryPolicy(timeOutMS,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            CommonUtils2.attachListener(activity, loginReq);
        }
    }

    //get catalog list
    public void loadCatalogList(final Boolean showProgress) {
        final String apiName = ApiConstants.CATALOG_URL;
        CatalogRequest catalogReq = new CatalogRequest();
        // getString needs an attached fragment, so the sub-category is set only while added.
        // Values 1 to 3 each parse a string resource as an int; a non-numeric resource would throw
        // NumberFormatException.
        if (isAdded()) {
            switch (logoStickerType) {
                case 1:
                    catalogReq.setSubCategoryId(Integer.parseInt(getString(R.string.graphics_sub_cat_id)));
                    break;
                case 2:
                    catalogReq.setSubCategoryId(Integer.parseInt(getString(R.string.shapes_sub_cat_id)));
                    break;
                case 3:
                    catalogReq.setSubCategoryId(Integer.parseInt(getString(R.string.text_art_sub_cat_id)));
                    break;
            }

        }


        String s = SessionManager.getInstance().getSessionToken();
        // A null or empty token takes the else branch at the end, which fetches a token instead of
        // calling the catalog API.
        if (s != null && s.length() != 0) {
            // Sends the caching setting as 1 or 0 in the body. The same setting decides between
            // soft TTL and cache invalidation further down.
            catalogReq.setIsCacheEnable(SessionManager.getInstance().
                    isApiCachingEnabled() ? 1 : 0);
            // Created here as well in case onCreate has not run and gson is still null.
            if (gson == null) {
                gson = new Gson();
            }
            String json = gson.toJson(catalogReq, CatalogRequest.class);
            if (showProgress && progressIndicator != null) {
                progressIndicator.setVisibility(View.VISIBLE);
            }
            Map<String, String> params = new HashMap<>();
            params.put("Authorization", "Bearer " + s);
            GsonRequest<CatalogResponse> catalogRequest = new GsonRequest<>(apiName, json, CatalogResponse.class, params,
                    new Response.Listener<CatalogResponse>() {
                        @Override
                        public void onResponse(CatalogResponse catalogList) {
                            isBadRequestRetried = false;
                            if (progressIndicator != null) {
                                progressIndicator.setVisibility(View.GONE);
                            }
                            // A response that arrives after the fragment left its activity only
                            // hides the indicator, and the list is left alone.
                            if (AppUtils.isContextAlive(activity) && isAdded()) {
                                ArrayList<CatalogItem> tempCatalogsList = new ArrayList<>();
                                if (catalogList.getResponse() != null && catalogList.getResponse().getCatalogList() != null
                                        && catalogList.getResponse().getCatalogList().size() != 0) {
                                    tempCatalogsList.clear();
                                    for (CatalogItem catalogItem : catalogList.getResponse().getCatalogList()) {
                                        // Only items with isFeatured 0 become tabs. For example, a
                                        // response flagged 0, 1, 0 gives two candidates.
                                        if (catalogItem.getIsFeatured() == 0) {
                                            tempCatalogsList.add(catalogItem);
                                        }
                                    }
                                }
                                // Merge rule: a response item is appended only if no online entry
                                // in the list already has its catalog id, and existing entries
                                // keep their order. The check runs against a snapshot taken before
                                // the loop, and offline entries never block an add. For example,
                                // with online ids 5 and 7 plus an offline 9 already loaded, a
                                // response of 7, 9, 9 appends 9 twice. Tabs are rebuilt when something
                                // was appended or the pager has none yet.
                                if (tempCatalogsList.size() > 0) {
                                    ArrayList<CatalogItem> newList = new ArrayList<>();
                                    ArrayList<CatalogItem> tempList = new ArrayList<>();
                                    tempList.addAll(catalogs);
                                    for (CatalogItem catalogItem : tempCatalogsList) {
                                        boolean isAlreadyPresent = false;
                                        int catId = catalogItem.getCatalogId();
                                        for (CatalogItem cItem : tempList) {
                                            if (cItem != null && !cItem.isOffline() && cItem.getCatalogId() == catId) {
                                                isAlreadyPresent = true;
                                            }
                                        }

                                        if (!isAlreadyPresent) {
                                            catalogs.add(catalogItem);
                                            newList.add(catalogItem);
                                        }
                                    }
                                    if (newList.size() > 0) {
                                        populateTabs();
                                    }
                                    if (viewPager != null && viewPager.getAdapter() == null) {
                                        populateTabs();
                                    }
                                    if (catalogs.size() == 0) {
                                        populateTabs();
                                    }

                                } else {
                                    // Reached when the response had no non-featured items. Tabs
                                    // are built only if nothing is loaded, so existing pages stay
                                    // as they are.
                                    if (catalogs.size() == 0 && catalogs.size() == 0)
                                        populateTabs();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.getMessage();
                    boolean hasErrorHandled = false;
                    if (AppUtils.isContextAlive(activity) && isAdded()) {
                        if (error instanceof ApiError) {
                            ApiError apiError = (ApiError) error;
                            // A 401 with a non-empty error cause stores that token and repeats the
                            // request with the same showProgress. An empty cause is not marked
                            // handled. A 400 fetches a new token once until a catalog response
                            // arrives, and because it is not marked handled, tabs are also rebuilt
                            // when nothing is loaded. Any other code only rebuilds tabs when the
                            // list is empty.
                            switch (apiError.getCode()) {
                                case 401:
                                    // the error cause carries a fresh session token
                                    String newToken = apiError.getErrCause();
                                    if (newToken != null && !newToken.isEmpty()) {
                                        hasErrorHandled = true;
                                        SessionManager.getInstance().setSessionToken(newToken);
                                        // The request is rebuilt from scratch, so the
                                        // Authorization header carries the token that was just
                                        // stored.
                                        loadCatalogList(showProgress);
                                    }
                                    break;
                                case 400:
                                    if (!isBadRequestRetried) {
                                        isBadRequestRetried = true;
                                        // The token listener then calls loadCatalogList(false), so
                                        // this retry runs without the progress indicator.
                                        requestSessionToken(1);
                                    }
                                    break;

                            }
                            if (!hasErrorHandled) {
                                String msg = apiError.getMessage();
                                if (catalogs.size() == 0) {
                                    populateTabs();
                                }
                            }
                        } else {
                            String msg = VolleyErrorMessages.getErrorMessage(error);
                            if (catalogs.size() == 0) {
                                populateTabs();
                            }
                        }

                    }
                    // Runs whether or not the fragment is still attached, so the indicator never
                    // stays visible after an error.
                    if (progressIndicator != null) {
                        progressIndicator.setVisibility(View.GONE);
                    }
                }
            });
            if (AppUtils.isContextAlive(activity) && isAdded()) {

                catalogRequest.addParam("api_name", apiName);
                catalogRequest.addParam("request_json", json);
                // The response is always stored in the Volley cache. When caching is disabled, the
                // stored entry for this key is invalidated with fullExpire false. Volley then may
                // deliver the cached copy first and the network reply after it, so the success
                // listener can run twice. The merge rule skips online ids that are already
                // present, so the second delivery adds no duplicate tabs.
                catalogRequest.setShouldCache(true);
                if (SessionManager.getInstance().isApiCachingEnabled())
                    catalogRequest.enableSoftTtl();
                else {
                    Cache cache = RequestQueueHolder.getInstance(activity).getRequestQueue().getCache();
                    cache.invalidate(catalogRequest.getCacheKey(), false);
                }
                catalogRequest.setRetryPolicy(new
                        DefaultRetryPolicy(ApiConstants.TIMEOUT_MS,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                CommonUtils2.attachListener(activity, catalogRequest);
            }

        } else {
            // With no token, catalog loading waits for the token response, which calls this method
            // again.
            requestSessionToken(1);
        }


    }

    /**
     * Runs the action stored in pendingAction. Action 0 asks the current page, whether a sticker
     * list or a pro sample, to open its preview. Action 1 opens MG_BaseActivity with fragment code
     * 16, the sticker type and the loaded catalogs through editorLauncher, so that launcher
     * handles its result. pendingAction keeps its value afterwards, so each later onAdClosed or
     * notLoadedYetGoAhead runs the last stored action again.
     */
    public void openPendingScreen() {
        if (pendingAction == 0) {
            if (pagerAdapter != null) {
                Fragment mCurrentFragment = pagerAdapter.currentFragment;
                if (mCurrentFragment != null && mCurrentFragment instanceof StickerListFragment) {
                    ((StickerListFragment) mCurrentFragment).gotoPreviewImage();
                }
                if (mCurrentFragment != null && mCurrentFragment instanceof ProSampleFragment) {
                    ((ProSampleFragment) mCurrentFragment).gotoPreviewImage();
                }
            }

        } else if (pendingAction == 1) {
            if (AppUtils.isContextAlive(activity)) {
                Bundle mbundle = new Bundle();
                Intent intent = new Intent(activity, MG_BaseActivity.class);
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 16);
                mbundle.putInt("logo_sticker_type", logoStickerType);
                mbundle.putSerializable("catalog_list", catalogs);
                intent.putExtra("bundle", mbundle);
                editorLauncher.launch(intent);
            }
        }
    }

    /**
     * Rebuilds every page from catalogs. It clears the adapter, which also detaches it from the
     * pager. For type 1 it adds the import page with id -1 first, then reloads the purchased ids
     * and adds one StickerListFragment per catalog. Finally it reattaches the adapter and lets
     * TabLayout create tabs from the page titles. Any throwable is caught and printed, so a call
     * after onDestroyView has nulled the adapter or pager stops at that point.
     */
    public void populateTabs() {
        try {
            pagerAdapter.clear();
            if (logoStickerType == 1) {
                StickerImagePickFragment pickFragment = new StickerImagePickFragment();
                Bundle pickBundle = new Bundle();
                pickBundle.putInt("orientation", orientation);
                pickBundle.putInt("logo_sticker_type", logoStickerType);
                pickFragment.setArguments(pickBundle);
                pagerAdapter.addFragment(pickFragment, getString(R.string.btnImport), -1);
            }
            selectedCatalogIds.clear();
            ArrayList<Integer> purchasedIds;
            // With no DAO, which happens after clearReferences, no catalog counts as purchased.
            if (catalogHelper != null) {
                purchasedIds = new ArrayList<>(catalogHelper.getPurchasedCatalogIds());
            } else {
                purchasedIds = new ArrayList<>();
            }
            selectedCatalogIds.addAll(purchasedIds);
            for (int i = 0; i < catalogs.size(); i++) {
                StickerListFragment stickerListFragment = new StickerListFragment();
                int catalogId = catalogs.get(i).getCatalogId();
                String catalogName = catalogs.get(i).getName();
                Boolean isFree = catalogs.get(i).getIsFree() == 1;
                Bundle bundle = new Bundle();
                bundle.putInt("catalog_id", catalogId);
                bundle.putString("catalog_name", catalogName);
                bundle.putInt("orientation", orientation);
                // A page is free if its catalog is free, the user bought ad-free, or its id was
                // purchased. For example, isFree 0 with id 12 among the purchased ids gives true;
                // with id 12 not purchased and no ad-free purchase it gives false.
                bundle.putBoolean("is_free",
                        isFree || SessionManager.getInstance().isPurchasedAdFree()
                                || selectedCatalogIds != null && selectedCatalogIds.size() > 0
                                && selectedCatalogIds.contains(catalogId));
                stickerListFragment.setArguments(bundle);
                pagerAdapter.addFragment(stickerListFragment, catalogs.get(i).getName(), catalogs.get(i).getCatalogId());
            }
            // The adapter is set only after all pages are added, so the pager reads the final
            // count. setupWithViewPager must follow, because it builds tabs from this adapter.
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            if (logoStickerType == 1) {
                if (viewPager != null) {
                    // Posted to the pager's queue, so it runs after this method returns and the
                    // new tabs exist.
                    viewPager.post(new TabSelectRunnable4(this));
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notLoadedYetGoAhead() {
        openPendingScreen();
    }

    /**
     * Stores the action first, because the ad callbacks read pendingAction. Ad-free users get the
     * action at once. Otherwise the interstitial is requested with slot 3, and the flag is true
     * only for the search action. The action then continues from onAdClosed or
     * notLoadedYetGoAhead. If the activity is not alive, nothing runs and the action waits.
     */
    public void showAdThenAction(int actionId) {
        pendingAction = actionId;
        boolean searchCategory = false;
        if (actionId == 1) {
            searchCategory = true;
        }
        if (SessionManager.getInstance().isPurchasedAdFree()) {
            openPendingScreen();
            return;

        }
        if (AppUtils.isContextAlive(activity)) {
            AdsManager.getInstance().showInterstitialAd(activity, this, 3, searchCategory);
        }
    }

    /**
     * Passes results on only when the import page is the current page; results for other pages
     * stop here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pagerAdapter != null) {
            Fragment currentFragment = pagerAdapter.currentFragment;
            if (currentFragment != null && currentFragment instanceof StickerImagePickFragment) {
                ((StickerImagePickFragment) currentFragment).onActivityResult(requestCode, resultCode, data);
            }

        }
    }

    @Override
    public void onAdClosed() {
        openPendingScreen();
    }

    @Override
    public void onAdFailedToShow(AdError error, final String actionMsg) {
        if (error != null && error.toString() != null && error.toString().length() > 0) {
            error.toString();
        }
        if (retryProgressBar != null) {
            retryProgressBar.setVisibility(View.GONE);
        }
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            if (actionMsg != null && actionMsg.length() > 0) {
                Toast.makeText(activity, actionMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The adapter uses the child fragment manager, so pages belong to this fragment. It is
        // created here and again in onCreateView after onDestroyView nulls it.
        activity = hostActivity;
        pagerAdapter = new PagerAdapter(getChildFragmentManager());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnMoreApp:
                if (AppUtils.isActivityAlive(hostActivity)) {
                    AppInstallAnalytics.getInstance().openMainActivity(hostActivity);
                }
                break;
            case R.id.btnBack:
                activity.finish();
                break;
            case R.id.errorView:
                errorProgressBar.setVisibility(View.VISIBLE);
                loadCatalogList(true);
                break;
            case R.id.btnSearch:


                showAdThenAction(1);

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on onAttach having set activity, which the fragment lifecycle ensures by calling
        // onAttach before onCreate.
        preferences = new GlideImageLoader(activity.getApplicationContext());
        catalogHelper = new PurchaseDao(activity);
        if (gson == null) {
            gson = new Gson();
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When the arguments lack these keys, getInt returns 0, which replaces the defaults 1
            // and -1.
            orientation = bundle.getInt("orientation");
            logoStickerType = bundle.getInt("logo_sticker_type");
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binds the views. It creates the adapter again if onDestroyView cleared it, which keeps
        // populateTabs working on a recreated view.
        View view = inflater.inflate(R.layout.mg_sticker_fragment_main_new, container, false);
        viewPager = view.findViewById(R.id.viewpager);
        if (pagerAdapter == null) {
            pagerAdapter = new PagerAdapter(getChildFragmentManager());
        }
        progressIndicator = view.findViewById(R.id.txtProgressIndicator);
        backButton = view.findViewById(R.id.btnBack);
        searchButton = view.findViewById(R.id.btnSearch);
        tabLayout = view.findViewById(R.id.tabLayout);
        moreAppButton = view.findViewById(R.id.btnMoreApp);
        errorView = view.findViewById(R.id.errorView);
        emptyView = view.findViewById(R.id.emptyView);
        errorProgressBar = view.findViewById(R.id.errorProgressBar);
        TextView labelError = (TextView) view.findViewById(R.id.labelError);
        // The error label is err_error_list with the app_name string put in its format
        // placeholder.
        String errorMessage = getString(R.string.err_error_list);
        int appName = com.karumi.dexter.R.string.app_name;
        String errorList = getString(appName);
        String startText = (String) String.format(errorMessage, errorList);
        labelError.setText((CharSequence) startText);
        bannerContainer = view.findViewById(R.id.bannerAdView);
        if (viewPager != null) {
            // Keeps up to three pages on each side of the current one alive, so nearby catalogs
            // keep their loaded state when the user swipes.
            viewPager.setOffscreenPageLimit(3);
        }
        titleView = view.findViewById(R.id.txtAppTitle);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearReferences();
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().cancelTimer();
            AdsManager.getInstance().removeCallbacks();
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
            errorView.removeAllViews();
            errorView = null;
        }
        if (errorProgressBar != null) {
            errorProgressBar = null;
        }
        if (progressIndicator != null) {
            progressIndicator = null;
        }
        if (titleView != null) {
            titleView = null;
        }
        if (sortDialog != null) {
            sortDialog.dismiss();
            sortDialog = null;
        }
        if (retryProgressBar != null)
            retryProgressBar = null;
        if (pulseAnimation != null) {
            // stop(true) also resets the animated view as it ends the animation.
            pulseAnimation.stop(true);
            pulseAnimation = null;
        }
        if (moreAppButton != null) {
            moreAppButton.setOnClickListener(null);
            moreAppButton = null;
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        clearReferences();
    }

    @Override
    public void onItemChecked(int position, Boolean itemSelected) {

    }

    /**
     * Opens one catalog as a StickerListFragment that replaces the content of the host's
     * layoutTextFragment container. It is added to the back stack under the class name.
     * commitAllowingStateLoss lets the change commit even after the state has been saved, and the
     * change may then be missing when the host is restored.
     */
    @Override
    public void onItemClick(int position, Object item) {
        CatalogItem catalogItem = (CatalogItem) item;
        if (catalogItem != null) {
            StickerListFragment stickerListFragment = new StickerListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("catalog_id", catalogItem.getCatalogId());
            bundle.putInt("orientation", orientation);
            stickerListFragment.setArguments(bundle);
            if (AppUtils.isContextAlive(getActivity())) {
                FragmentManager manager = getActivity().getSupportFragmentManager();
                if (manager != null) {
                    androidx.fragment.app.FragmentTransaction ft = manager.beginTransaction();
                    String tag = StickerListFragment.class.getName();
                    ft.addToBackStack(tag);
                    ft.replace(R.id.layoutTextFragment, stickerListFragment, tag);
                    ft.commitAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public void onItemClick(int position, Object item, boolean isSelected) {

    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemClick(int position, String colorSelected) {
    }

    /**
     * Pauses the AdsManager timer. For ad-free users it hides the banner and the more-apps button,
     * and any error is printed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().pauseTimer();
        }
        try {
            if (SessionManager.getInstance().isPurchasedAdFree()) {
                if (bannerContainer != null) bannerContainer.setVisibility(View.GONE);
                if (moreAppButton != null) moreAppButton.setVisibility(View.GONE);

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().resumeTimer();
        }
        try {
            if (SessionManager.getInstance().isPurchasedAdFree()) {
                if (bannerContainer != null) bannerContainer.setVisibility(View.GONE);
                if (moreAppButton != null) moreAppButton.setVisibility(View.GONE);

            } else {
                if (moreAppButton != null) moreAppButton.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRewarded(@NonNull RewardItem rewardItem) {
        String type = rewardItem.getType();
        int amount = rewardItem.getAmount();

        rewardEarned = true;
    }

    @Override
    public void onRewardedAdClosed() {
        if (rewardEarned) {
            rewardEarned = false;
            if (pagerAdapter != null) {
                Fragment fragment = pagerAdapter.currentFragment;
                if (fragment != null && fragment instanceof StickerListFragment) {
                    StickerListFragment stickerListFragment = (StickerListFragment) fragment;
                    SessionManager.getInstance().addStickerFreeId(stickerListFragment.selectedImageId);
                    if (stickerListFragment.adapter != null) {

                        // Stops at the first item whose id matches; Objects.equals also works when
                        // either id is null.
                        for (ImageData itemNew : stickerListFragment.imageItems
                        ) {
                            if (Objects.equals(itemNew.getImgId(), stickerListFragment.selectedImageId)) {
                                itemNew.setIsFree(1);
                                break;
                            }
                        }
                        stickerListFragment.adapter.notifyDataSetChanged();
                    }
                    stickerListFragment.gotoPreviewImage();
                    if (retryProgressBar != null) {
                        retryProgressBar.setVisibility(View.GONE);
                    }
                    if (sortDialog != null) {
                        sortDialog.dismiss();
                    }

                }
                if (fragment != null && fragment instanceof ProSampleFragment) {

                    ((ProSampleFragment) fragment).freeProSample();
                    if (retryProgressBar != null) {
                        retryProgressBar.setVisibility(View.GONE);
                    }
                    if (sortDialog != null) {
                        sortDialog.dismiss();
                    }


                }
            }
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(LoadAdError adRequestError) {
        if (adRequestError != null && adRequestError.toString() != null) {
            if (adRequestError.toString().length() > 0) {
                String shortError = adRequestError.toString();
                shortError.toString();
            }
        }


    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!SessionManager.getInstance().isPurchasedAdFree()) {
            if (bannerContainer != null && AppUtils.isContextAlive(activity) && isAdded()) {
                AdsManager.getInstance().loadAdaptiveBannerAd(bannerContainer,
                        activity,
                        1);
            }

            if (AdsManager.getInstance() != null) {
                AdsManager.getInstance().requestNewInterstitialAd(3);
            }
            if (AdsManager.getInstance() != null && !AdsManager.getInstance().isAdLoadedRewardedAd()) {
                AdsManager.getInstance().loadRewardedVideoAd(this);
            }
        }


        //disable bannerAd if keyboard is being shown
        if (view != null) {
            if (view.getViewTreeObserver() != null) {
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        view.getWindowVisibleDisplayFrame(r);
                        int screenHeight = view.getRootView().getHeight();

                        // r.bottom is the position above soft keypad or device button.
                        // if keypad is shown, the r.bottom is smaller than that before.
                        int keypadHeight = screenHeight - r.bottom;
                        if (bannerContainer != null) {
                            // For example, a root height of 2000 px and a visible frame bottom of
                            // 1600 give a keypad height of 400. That is more than the 300
                            // threshold, so the banner is hidden.
                            if (keypadHeight > screenHeight * 0.15) {
                                // keyboard is opened
                                bannerContainer.setVisibility(View.GONE);
                            } else {
                                // keyboard is closed
                                if (!SessionManager.getInstance().isPurchasedAdFree()) {
                                    if (bannerContainer != null)
                                        bannerContainer.setVisibility(View.VISIBLE);
                                }

                            }
                        }
                    }
                });
            }
        }
        if (isAdded()) {
            // Types 1 to 3 set their own title. Any other type keeps the layout's title.
            switch (logoStickerType) {
                case 1:
                    titleView.setText(getString(R.string.graphics));
                    break;
                case 2:
                    titleView.setText(getString(R.string.shape));
                    break;
                case 3:
                    titleView.setText(getString(R.string.text_art));
                    break;
            }

        }
        if (AppUtils.isActivityAlive(hostActivity)) {

            if (tabLayout != null) {
                // Only type 1 has the import page at position 0, so only type 1 needs the custom
                // tab view.
                if (logoStickerType == 1) {
                    // the first tab is the "pick your own" import tab with its own custom view
                    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            if (pagerAdapter != null && tab != null) {


                                if (tab.getPosition() == 0) {
                                    if (tabLayout.getSelectedTabPosition() != -1 && tab.getPosition() != -1) {
                                        // Redraws the custom view only when the tab being reported
                                        // is the one TabLayout reports as selected.
                                        if (tabLayout.getSelectedTabPosition() == tab.getPosition()) {

                                            LinearLayout tabPickImg = (LinearLayout) LayoutInflater.
                                                    from(hostActivity).
                                                    inflate(R.layout.mg_custom_tab_layout_editor,
                                                            null);
                                            ImageView iconTab = tabPickImg.findViewById(R.id.icTabIcon);
                                            TextView textTab = tabPickImg.findViewById(R.id.txtTabName);
                                            iconTab.setImageResource(R.drawable.ic_bkg_import);
                                            if (textTab != null) {
                                                textTab.setText(getString(R.string.btnPickYourOwn));
                                            }

                                            if (textTab != null) {
                                                if (AppUtils.isActivityAlive(hostActivity)) {
                                                    textTab.setTextColor(ContextCompat.getColor(hostActivity, R.color.appSelectedTabTextColor));
                                                    iconTab.setColorFilter(ContextCompat.getColor(hostActivity, R.color.appSelectedTabTextColor),
                                                            PorterDuff.Mode.SRC_ATOP);
                                                }
                                            }


                                            if (tab.getPosition() != -1 && tabLayout.getTabAt(tab.getPosition()) != null) {
                                                // Clearing the custom view first takes the old one
                                                // off the tab before the newly inflated view is set.
                                                tabLayout.getTabAt(tab.getPosition()).setCustomView(null);
                                                tabLayout.getTabAt(tab.getPosition()).setCustomView(tabPickImg);
                                            }
                                        }
                                    }


                                }
                            }
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                            tab.getPosition();
                            if (pagerAdapter != null) {


                                if (tab.getPosition() == 0) {
                                    // Builds the same import tab view as onTabSelected, but in the
                                    // unselected text color.
                                    LinearLayout tabPickImg = (LinearLayout) LayoutInflater.
                                            from(hostActivity).
                                            inflate(R.layout.mg_custom_tab_layout_editor,
                                                    null);
                                    ImageView iconTab = tabPickImg.findViewById(R.id.icTabIcon);
                                    TextView textTab = tabPickImg.findViewById(R.id.txtTabName);
                                    iconTab.setImageResource(R.drawable.ic_bkg_import);
                                    if (textTab != null) {
                                        textTab.setText(getString(R.string.btnPickYourOwn));
                                    }

                                    if (textTab != null) {
                                        if (AppUtils.isActivityAlive(hostActivity)) {
                                            textTab.setTextColor(ContextCompat.getColor(hostActivity, R.color.appDisSelectedTabTextColor));
                                            iconTab.setColorFilter(ContextCompat.getColor(hostActivity, R.color.appDisSelectedTabTextColor),
                                                    PorterDuff.Mode.SRC_ATOP);
                                        }
                                    }


                                    if (tab.getPosition() != -1 && tabLayout.getTabAt(tab.getPosition()) != null) {
                                        tabLayout.getTabAt(tab.getPosition()).setCustomView(null);
                                        tabLayout.getTabAt(tab.getPosition()).setCustomView(tabPickImg);
                                    }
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


        if (moreAppButton != null) {
            moreAppButton.setOnClickListener(this);
        }
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        if (searchButton != null) {
            searchButton.setOnClickListener(this);
        }

        if (errorView != null) {
            errorView.setOnClickListener(this);
        }
        try {
            // Pulses the more-apps button every 700 ms without end until onDestroyView stops it.
            // Any failure to start is caught and printed.
            pulseAnimation = YoYo.with(Techniques.Pulse).duration(700).repeat(YoYo.INFINITE).playOn(moreAppButton);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // catalogs can outlive the view. A recreated view with a list already loaded reloads
        // without the indicator and merges the response into the existing pages.
        if (catalogs.size() > 0) {
            loadCatalogList(false);
        } else {
            loadCatalogList(true);
        }

    }

    @Override
    public void showProgressDialog() {
        // getString needs an attached fragment, so the loading_ad spinner appears only while
        // added.
        if (isAdded()) {
            showDefaultProgressBarWithoutHide(getString(R.string.loading_ad));
        }
    }

    @Override
    public void hideRetryRewardedAdProgressDueToFailToLoad(String msg) {
        if (retryProgressBar != null) {
            retryProgressBar.setVisibility(View.GONE);
        }
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            if (msg != null && msg.length() > 0) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void showRetryRewardedAd() {
        if (retryProgressBar != null) {
            retryProgressBar.setVisibility(View.GONE);
        }
        if (AppUtils.isContextAlive(activity)) {

            AdsManager.getInstance().showRewardedAd(this, activity);
        }

    }

    @Override
    public void showRetryRewardedAdProgress() {
        if (retryProgressBar != null) {
            retryProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps fragments, titles and ids in parallel lists that addFragment fills together.
     * currentFragment tracks the page the pager reports as primary. openPendingScreen,
     * onActivityResult and onRewardedAdClosed use it to reach the visible page.
     */
    public class PagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> fragmentTitles = new ArrayList<>();
        public final ArrayList<Integer> fragmentIds = new ArrayList<>();
        public Fragment currentFragment;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // resets the tabs and the pager before the pages are rebuilt
        void clear() {
            // Detaching the adapter makes the pager read the count again when populateTabs sets it
            // back. It uses the outer tabLayout and viewPager, so it throws if the view has been
            // destroyed.
            tabLayout.removeAllTabs();
            viewPager.removeAllViews();
            fragments.clear();
            fragmentTitles.clear();
            viewPager.setAdapter(null);
        }

        void addFragment(Fragment fragment, String title, int id) {
            fragments.add(fragment);
            fragmentTitles.add(title);
            fragmentIds.add(Integer.valueOf(id));
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment already built by addFragment rather than creating one. The
            // pager calls this when it instantiates a page.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles.get(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls this for the page that becomes current, which keeps currentFragment
            // pointing at the visible page.
            if (currentFragment != object) {
                currentFragment = ((Fragment) object);
            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Parcelable saveState() {
            // Returning null gives the pager no saved page state, so after a restore the pages
            // come from populateTabs again.
            return null;
        }

    }
}
