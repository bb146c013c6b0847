/*
 * Shows a paged grid of crop shapes loaded from a catalog endpoint, and hands the cropped image
 * path from a later screen back to its caller. onCreate reads the shared EditorState singleton
 * (settings object, catalog path, ad flag, session token, endpoint), builds the grid and adapter,
 * then calls reload, which clears the list and fetches page 1. fetchPage posts a JSON body with a
 * bearer token. When no token is held, it calls fetchSession first, which stores a new token and
 * calls fetchPage again. The adapter calls onLoadMore for later pages, which appends a null footer
 * row; removeFooterItem and finishLoad take it off when a page ends, and showError, hideErrorViews
 * and updateEmptyState pick the error, empty or list view from the size of items.
 */
package com.talrono.obshapecrop.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.talrono.library.core.volley.VolleyErrorMessages;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ActivityUtils;
import unnamed.AppInstallAnalytics;
import unnamed.AppUtils;
import unnamed.AdsManager;
import unnamed.LogcatLogger;
import unnamed.ApiConfig;
import unnamed.BaseActivity;
import unnamed.CatalogContentRequest;
import unnamed.CatalogContentResponse;
import unnamed.CShapeListCallback;
import unnamed.EditorState;
import unnamed.GlideImageLoader;
import unnamed.GsonRequest;
import unnamed.SessionResponse;
import unnamed.ImageListData;
import unnamed.LayoutIds;
import unnamed.ShapeLoadMoreListener;
import unnamed.RequestQueueHolder;
import unnamed.SessionStore;
import unnamed.ShapeErrorListener;
import unnamed.ShapeImageAdapter;
import unnamed.ShapeItemListener;
import unnamed.ShapeListAppender;
import unnamed.ShapeListSuccessListener;
import unnamed.StickerCropFragment;
import unnamed.StringIds;
import unnamed.ShapeCropViewIds;

/**
 * The activity is its own refresh, load-more and click listener, so swipe refresh, adapter paging
 * and every button lead back to reload, fetchPage or onClick.
 */
public class ObCShapeListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ShapeLoadMoreListener, View.OnClickListener {
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView shapeListView;
    public ImageView bottomTopButton;
    public ImageView cancelButton;
    public LinearLayout proButton;
    public TextView errorLabel;
    public RelativeLayout errorView;
    public RelativeLayout emptyView;
    public ProgressBar errorProgressBar;
    public FrameLayout bannerAdView;
    public static final int INITIAL_PAGE = 0;

    /**
     * The adapter holds this same list by reference, so every change here needs a matching notify
     * call. A null entry is the loading footer row, and an entry whose image id is -11 is a row
     * that removeLoadMoreItem takes out.
     */
    public ArrayList<ImageListData.ImageItem> items = new ArrayList<>();
    public ShapeImageAdapter shapeAdapter;

    /**
     * Created lazily in fetchPage and reused to serialise each page request.
     */
    public Gson gson;

    /**
     * Copied from the EditorState path. If it stays null or empty, onCreate shows the no-images
     * error instead of loading anything.
     */
    public String catalogName = null;

    /**
     * Mirrors EditorState.visible. When true, the banner and more-app button are hidden, and
     * onResume compares against it to spot a change.
     */
    public boolean adsHidden = false;

    // Set once a 400 has fetched a session; cleared by the next page response.
    public boolean isBadRequestRetried = false;

    public ImageView moreAppButton;
    /**
     * Kept so onDestroy can stop the endless pulse started in onCreate.
     */
    private YoYo.YoYoString moreAppAnimation;
    /**
     * Holds the EditorState settings object and is passed to the "home_ad" event log in onClick.
     */
    public SessionStore homeAdListener = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.ob_cs_activity_shape_list);

        // A null settings object requests that the activity finish; otherwise the object is kept
        // for event tracking.
        if(EditorState.getInstance().settings != null){
            homeAdListener = EditorState.getInstance().settings;
        }else{
            finish();
        }

        if(EditorState.getInstance().path != null && !EditorState.getInstance().path.isEmpty()){
            catalogName = EditorState.getInstance().path;
        }

        adsHidden = EditorState.getInstance().visible;

        swipeRefresh = findViewById(ShapeCropViewIds.swipeRefresh);
        shapeListView = findViewById(ShapeCropViewIds.shapeListView);
        bottomTopButton = findViewById(ShapeCropViewIds.btnBottomTop);
        cancelButton = findViewById(ShapeCropViewIds.btnCancel);
        proButton = findViewById(ShapeCropViewIds.btnPro);
        moreAppButton = findViewById(ShapeCropViewIds.btnMoreApp);
        bannerAdView = findViewById(ShapeCropViewIds.bannerAdView);
        errorView = findViewById(ShapeCropViewIds.errorView);
        emptyView = findViewById(ShapeCropViewIds.emptyView);
        errorLabel = findViewById(ShapeCropViewIds.labelError);
        errorProgressBar = findViewById(ShapeCropViewIds.errorProgressBar);

        if (errorLabel != null) {
            // Formats the app name into the list-error template, so the label reads correctly
            // before any error is shown.
            errorLabel.setText(String.format(getString(StringIds.ob_cs_err_error_list), getString(StringIds.app_name)));
        }

        if (swipeRefresh != null) {
            // The pull gesture is turned off, but the widget still serves as the loading spinner
            // through setRefreshing, and onRefresh stays wired to reload.
            swipeRefresh.setEnabled(false);
            swipeRefresh.setOnRefreshListener(this);
        }

        if (bottomTopButton != null) {
            bottomTopButton.setOnClickListener(this);
        }

        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }

        if (moreAppButton != null) {
            moreAppButton.setOnClickListener(this);
        }
        if (proButton != null) {
            proButton.setOnClickListener(this);
        }

        try {
            // repeat(-1) makes the pulse loop until stopped. Any failure to start the animation is
            // logged and ignored so the rest of setup still runs.
            moreAppAnimation = YoYo.with(Techniques.Pulse).duration(700).repeat(-1).playOn(moreAppButton);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }

        if (catalogName != null && !catalogName.isEmpty()) {
            errorView.setOnClickListener(this);

            if (shapeListView != null && items != null) {
                //Creating LayoutManager
                RecyclerView.LayoutManager gridLayoutManager = null;
                // Tablets always get 4 columns; phones get 2 in portrait and 4 in landscape. If
                // the activity is no longer alive, the manager stays null and no layout manager is
                // set.
                boolean isTablet = getResources().getBoolean(R.bool.isTablet);
                if (isTablet) {
                    if (ActivityUtils.isActivityAlive(this)) {
                        gridLayoutManager = new GridLayoutManager(this, 4, LinearLayout.VERTICAL, false);
                    }
                } else {
                    int orientation = getResources().getConfiguration().orientation;
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (ActivityUtils.isActivityAlive(this)) {
                            gridLayoutManager = new GridLayoutManager(this, 2, LinearLayout.VERTICAL, false);
                        }
                    } else {
                        if (ActivityUtils.isActivityAlive(this)) {
                            gridLayoutManager = new GridLayoutManager(this, 4, LinearLayout.VERTICAL, false);
                        }
                    }
                }

                if (shapeListView != null && gridLayoutManager != null) {
                    shapeListView.setLayoutManager(gridLayoutManager);
                }

                //creating ShapeImageAdapter
                this.shapeAdapter = new ShapeImageAdapter(this, new GlideImageLoader(this), shapeListView, items, catalogName, isTablet);

                if (shapeListView != null) {
                    shapeListView.setAdapter(this.shapeAdapter);
                }
            }

            if (shapeAdapter != null) {
                // The listeners are attached before reload, so the first page's results and later
                // scrolling reach this activity.
                shapeAdapter.callback = new CShapeListCallback(this);
                shapeAdapter.itemListener = new ShapeItemListener(this);
                shapeAdapter.loadMoreListener = this;
            }

            reload();
        } else {
            // With no catalog path there is nothing to retry, so the error view gets no click
            // handler and shows the no-images message.
            errorView.setOnClickListener(null);
            errorLabel.setText(StringIds.ob_cs_err_no_img_found);

            showError();
        }

        // The banner loads only when ads are not hidden. Otherwise the banner slot and the
        // more-app button are removed from layout.
        if (!adsHidden) {
            if (AdsManager.getInstance() != null && bannerAdView != null) {
                AdsManager.getInstance().loadAdaptiveBannerAd(bannerAdView, ObCShapeListActivity.this, 1);
            }
        } else {
            if (bannerAdView != null) {
               bannerAdView.setVisibility(View.GONE);
            }

            if (moreAppButton != null) {
                moreAppButton.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the pulse and drops views, adapter listeners and the item list. After this, items
        // is null, which the null checks elsewhere guard against.
        if (moreAppAnimation != null) {
            moreAppAnimation.stop();
            moreAppAnimation = null;
        }

        if(shapeListView != null) {
            shapeListView.setAdapter(null);
            shapeListView = null;
        }

        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(null);
            swipeRefresh = null;
        }

        if (bottomTopButton != null) {
            bottomTopButton.setOnClickListener(null);
            bottomTopButton = null;
        }

        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }

        if (errorLabel != null) {
            errorLabel = null;
        }

        if (errorView != null) {
            errorView = null;
        }

        if (emptyView != null) {
            emptyView = null;
        }
        if (errorProgressBar != null) {
            errorProgressBar = null;
        }
        if (bannerAdView != null) {
            bannerAdView = null;
        }

        if (shapeAdapter != null) {
            shapeAdapter.itemListener = null;
            shapeAdapter.loadMoreListener = null;
            shapeAdapter.callback = null;

            shapeAdapter = null;
        }

        if (items != null) {
            items.clear();
            items = null;
        }

        if (gson != null) {
            gson = null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only when the ad flag differs from the one last seen, and rebinds the grid. Only a
        // change to hidden touches the banner and more-app button.
        if(EditorState.getInstance().visible != adsHidden) {
            adsHidden = EditorState.getInstance().visible;
            if (shapeAdapter != null) {
                shapeAdapter.notifyDataSetChanged();
            }

            if (adsHidden) {
                if (bannerAdView != null) {
                    bannerAdView.setVisibility(View.GONE);
                }

                if (moreAppButton != null) {
                    moreAppButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 1001 with RESULT_OK, the crop_result extra is passed back to the caller
        // under CSHAPE_PATH with result code 31122018, and the activity closes.
        if(requestCode == 1001 && resultCode == RESULT_OK) {
            if (data != null && ActivityUtils.isActivityAlive(ObCShapeListActivity.this)) {
                String result = data.getStringExtra("crop_result");
                // return the cropped image path to the caller

                Intent intent = new Intent();
                intent.putExtra("CSHAPE_PATH", result);

                setResult(31122018, intent);
                finish();
            }
        }
    }

    public void reload() {
        if (items != null) {
            // The size is read before clearing so the removal notice covers every old row. For
            // example, 40 items give notifyItemRangeRemoved(0, 40). The adapter's page counter is
            // reset to 1.
            int size = items.size();
            items.clear();
            if (shapeAdapter != null) {
                shapeAdapter.currentPage = 1;
                shapeAdapter.notifyItemRangeRemoved(0, size);
            }

        } else {
            if (shapeAdapter != null) {
                shapeAdapter.notifyDataSetChanged();
            }
        }

        if (shapeListView != null) {
            shapeListView.smoothScrollToPosition(0);
        }

        // A reload always restarts from page 1 with fromScroll false.
        fetchPage(false, 1);

    }

    public void fetchPage(final boolean fromScroll, final Integer page) {

        // Drops any leftover -11 marker row before a new page is requested.
        removeLoadMoreItem();

        // The spinner shows for scroll-triggered fetches, or for page 1 while the list is empty. A
        // reload (page 1, empty list) shows it; a call from onLoadMore for page 3 does not.
        if (fromScroll || (page == 1 && items != null && items.size() == 0)) {
            if (swipeRefresh != null) {
                if (!swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(true);
                }
            }
        }

        // The EditorState title holds the session token. Without one, fetchSession gets a token
        // and then calls this method again with the same page and fromScroll.
        String sessionId = EditorState.getInstance().title;
        if (sessionId == null || sessionId.length() == 0) {
            fetchSession(page, fromScroll);
            return;
        }

        // Requests 20 items per page for the catalog id stored in EditorState offsetX.
        CatalogContentRequest requestObject = new CatalogContentRequest();
        requestObject.setCatalogId(EditorState.getInstance().offsetX);
        requestObject.setItemCount(20);
        requestObject.setPage(page);

        if (gson == null) {
            gson = new Gson();
        }
        String requestJSON = gson.toJson(requestObject, CatalogContentRequest.class);

        if (shapeAdapter != null) {
            // The adapter's pending flag is cleared before the new request goes out.
            shapeAdapter.requestPending = false;
        }
        String api_name = null;
        // A non-empty EditorState description overrides the endpoint; otherwise the built-in
        // default endpoint is used.
        if (EditorState.getInstance().description != null && !EditorState.getInstance().description.isEmpty()) {
            api_name = EditorState.getInstance().description;
        } else {
            api_name = "https://content.example/api/public/api/getContentByCatalogId";
        }

        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Bearer " + sessionId);
        // The success listener receives the page number. The error listener also receives
        // fromScroll and the token sent, so each response can be tied to this call.
        GsonRequest<CatalogContentResponse> fContentByStickerApi = new GsonRequest(api_name, requestJSON, CatalogContentResponse.class, headerMap, new ShapeListSuccessListener(this, page), new ShapeErrorListener(this, page, fromScroll, sessionId));

        if (ActivityUtils.isActivityAlive(ObCShapeListActivity.this)) {
            fContentByStickerApi.addParam("api_name", api_name);
            fContentByStickerApi.addParam("request_json", requestJSON);
            // Caching stays on, but the stored entry for this key is soft-expired. Volley may then
            // deliver the cached copy first and still refresh it from the network.
            fContentByStickerApi.setShouldCache(true);
            Cache cache = RequestQueueHolder.getQueue(getApplicationContext()).getRequestQueue().getCache();
            cache.invalidate(fContentByStickerApi.getCacheKey(), false);
            // Uses the timeout from ApiConfig with Volley's default retry count. A backoff
            // multiplier of 1.0 keeps the timeout the same on each retry.
            fContentByStickerApi.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.timeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
            RequestQueueHolder.getQueue(getApplicationContext()).add(fContentByStickerApi);
        }

    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Tapping the error view shows its progress bar and retries from page 1.
        if (vid == ShapeCropViewIds.errorView) {
            if(errorProgressBar != null) {
                errorProgressBar.setVisibility(View.VISIBLE);
            }
            reload();
        } else if (vid == ShapeCropViewIds.btnCancel) {
            finish();
        } else if (vid == ShapeCropViewIds.btnBottomTop) {
            if (shapeListView != null) {
                shapeListView.scrollToPosition(0);
            }
        }else if (vid == ShapeCropViewIds.btnPro) {
            // Casts the shared settings object to StickerCropFragment and asks it to export, only
            // while this activity is alive.
            if(EditorState.getInstance().settings != null) {
                if (ActivityUtils.isActivityAlive(this)) {
                    ((StickerCropFragment)EditorState.getInstance().settings).exportSticker(this);
                }
            }

        } else if (vid == ShapeCropViewIds.btnMoreApp) {
            // Opens the main screen through the fragment's host activity when that context is
            // valid. The "home_ad" event is logged only when EditorState has a non-empty name.
            if (EditorState.getInstance().settings != null) {
                StickerCropFragment fragment = (StickerCropFragment) EditorState.getInstance().settings;
                if (ActivityUtils.isContextValid(fragment.activity)) {
                    AppInstallAnalytics.getInstance().openMainActivity(fragment.activity);
                }
            }

            if (homeAdListener != null) {
                if (EditorState.getInstance().name != null && !EditorState.getInstance().name.isEmpty()) {
                    LogcatLogger.trackEvent("home_ad", EditorState.getInstance().name, homeAdListener);
                }
            }
        }

    }

    @Override
    public void onLoadMore(int page, Boolean isLoadMoreEnabled) {

        // The null footer is added in a posted runnable so the adapter change runs outside the
        // RecyclerView scroll callback that triggered onLoadMore.
        if (shapeListView != null) {

            shapeListView.post(new Runnable() {
                public void run() {
                    try {

                        if (shapeAdapter != null && items != null) {
                            items.add(null);
                            shapeAdapter.notifyItemInserted(items.size() - 1);
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // load new page
        if (isLoadMoreEnabled) {
            fetchPage(false, page);
        } else {
            if (shapeListView != null) {

                shapeListView.post(new Runnable() {
                    public void run() {
                        try {

                            if (shapeAdapter != null && items != null) {
                                items.remove(items.size() - 1);
                                shapeAdapter.notifyItemRemoved(items.size());
                            }

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

    }

    public void removeLoadMoreItem() {
        try {

            if (items != null && shapeAdapter != null) {
                // Checks the last row and then the second-to-last row for image id -11, so a
                // marker row is still found after a null footer was appended. For example, with
                // [a, b, marker, null], the second branch removes index 2 and notifies position 2,
                // because the size is now 3 and size - 1 = 2.
                if ((items.size() > 0 && items.get(items.size() - 1) != null && items.get(items.size() - 1).getImgId() != null && items.get(items.size() - 1).getImgId() == -11)) {
                    items.remove(items.size() - 1);
                    shapeAdapter.notifyItemRemoved(items.size());
                } else if ((items.size() > 1 && items.get(items.size() - 2) != null && items.get(items.size() - 2).getImgId() != null && items.get(items.size() - 2).getImgId() == -11)) {
                    items.remove(items.size() - 2);
                    shapeAdapter.notifyItemRemoved(items.size() - 1);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public void removeFooterItem() {
        // The spinner always stops. The last row is removed only when it is the null footer, so a
        // page of real items is never cut short.
        stopRefreshing();
        if (items != null && shapeAdapter != null && items.size() > 0 && items.get(items.size() - 1) == null) {
            try {

                items.remove(items.size() - 1);
                shapeAdapter.notifyItemRemoved(items.size());

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onRefresh() {
        reload();
    }

    public void stopRefreshing() {
        // Checking isRefreshing first avoids a redundant state change when no spinner is running.
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    public void fetchSession(final int page, final boolean fromScroll) {
        String api_name = EditorState.getInstance().subtitle;

        // Posts an empty JSON object, with no headers, to the URL held in EditorState subtitle.
        Request fGuestLoginApi = new GsonRequest<SessionResponse>(EditorState.getInstance().subtitle, "{}", SessionResponse.class, null, new Response.Listener<SessionResponse>() {
            @Override
            public void onResponse(SessionResponse loginResponse1) {

                // Results that arrive after the activity is gone are dropped.
                if (!ActivityUtils.isActivityAlive(ObCShapeListActivity.this)) {
                    return;
                }
                // A non-empty token is saved to EditorState title and SessionManager, but only
                // while the settings object exists. Then the page that started the request is
                // fetched again.
                if (loginResponse1 != null && loginResponse1.getResponse() != null && loginResponse1.getResponse().getSessionToken() != null) {
                    String sessionToken = loginResponse1.getResponse().getSessionToken();
                    if (sessionToken != null && sessionToken.length() > 0) {

                        if (EditorState.getInstance().settings != null) {
                            EditorState.getInstance().title = sessionToken;

                            SessionManager.getInstance().setSessionToken(sessionToken);
                        }

                        fetchPage(fromScroll, page);

                    } else {
                        // A response without a usable token ends the spinner and shows the error
                        // view.
                        stopRefreshing();
                        showError();
                    }
                } else {
                    stopRefreshing();
                    showError();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError errorObject) {
                errorObject.getMessage();

                // If the activity is still alive, the error views are cleared, paging is reset
                // through finishLoad as if page loading ended, and a no-internet snackbar is shown
                // over the grid.
                if (!ActivityUtils.isActivityAlive(ObCShapeListActivity.this)) {
                    return;
                }
                hideErrorViews();

                finishLoad(ObCShapeListActivity.this, page, true);

                VolleyErrorMessages.getErrorMessage(errorObject);

                if (shapeListView != null && ActivityUtils.isActivityAlive(ObCShapeListActivity.this)) {
                    Snackbar.make(shapeListView, StringIds.ob_cs_err_no_internet, Snackbar.LENGTH_LONG).show();
                }

            }
        });
        if (ActivityUtils.isActivityAlive(this)) {
            // The session request is never cached and uses a fixed 60-second timeout with the
            // default retry count.
            fGuestLoginApi.setShouldCache(false);
            fGuestLoginApi.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
            RequestQueueHolder.getQueue(this).add(fGuestLoginApi);
        }
    }

    public void showError() {

        if (errorView == null || errorProgressBar == null || emptyView == null) {
            return;
        }

        // The error view appears only when there is nothing to show. With items present, all
        // overlay views are hidden instead.
        if (items != null && items.size() != 0) {
            hideErrorViews();
        } else {
            errorView.setVisibility(View.VISIBLE);
            errorProgressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }

    }

    public void hideErrorViews() {
        // All three views must exist; after onDestroy clears them this returns without doing
        // anything.
        if (errorView == null || errorProgressBar == null || emptyView == null) {
            return;
        }

        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorProgressBar.setVisibility(View.GONE);
    }

    /**
     * An empty or null list shows the empty view in place of the error view; otherwise every
     * overlay is hidden.
     */
    public static void updateEmptyState(ObCShapeListActivity context) {
        if (context.errorView == null || context.emptyView == null) {
            return;
        }
        if (context.items == null || context.items.size() == 0) {
            context.emptyView.setVisibility(View.VISIBLE);
            context.errorView.setVisibility(View.GONE);
        } else {
            context.hideErrorViews();
        }
    }

    public static void finishLoad(ObCShapeListActivity context, int currentPage, final boolean changeLoadingMore) {
        // Removes the null footer and any -11 marker row, so the list ends on real items.
        context.removeFooterItem();//removing animation in bottom for infinite scroll
        context.removeLoadMoreItem();

        // Only a first page that left the list empty shows the error view; later pages keep what
        // is already loaded.
        if (currentPage == 1 && (context.items == null || context.items.size() == 0)) {
            context.showError();
        }

        // Resets the adapter's loadingMore flag and posts a ShapeListAppender run on the grid, so
        // it runs after the current layout pass.
        if (changeLoadingMore) {
            if (context.shapeAdapter != null) {
                context.shapeAdapter.loadingMore = false;
            }
            if (context.shapeListView != null) {
                context.shapeListView.post(new ShapeListAppender(context));
            }
        }
    }


}
