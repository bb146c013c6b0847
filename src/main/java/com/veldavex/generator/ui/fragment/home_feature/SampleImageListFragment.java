/*
 * Shows a two-column grid of catalog items that are loaded page by page from a server with a
 * bearer session token, and opens an edit screen for a chosen item. onViewCreated builds the
 * adapter and then calls reloadList, which starts loadPage at page 1. loadPage first fetches a
 * token through fetchSessionToken when none is stored, and that request calls loadPage again on
 * success. Catalog responses go to parseResponse, which drops duplicates by json id, marks
 * favorites and appends to items. Failures go to showSnackbar and updateEmptyState. The items list
 * is the same instance the adapter holds, so every change to it is paired with an adapter notify
 * call.
 */
package com.veldavex.generator.ui.fragment.home_feature;

import androidx.core.content.ContextCompat;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.activity.MG_EditActivity;
import com.veldavex.generator.ui.adapter.home_feature.HomeFeatureAdapter;
import com.talrono.library.core.volley.VolleyErrorMessages;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AdapterRefreshRunnable;
import unnamed.ApiConstants;
import unnamed.ApiError;
import unnamed.AppUtils;
import unnamed.ProgressDialogBaseFragment;
import unnamed.CatalogRequest;
import unnamed.CatalogResponse;
import unnamed.GlideImageLoader;
import unnamed.GsonRequest;
import unnamed.ImageListResponse;
import unnamed.HomeItemClickListener;
import unnamed.JsonListItem;
import unnamed.PageLoadListener;
import unnamed.PageListener;
import unnamed.RequestQueueHolder;
import unnamed.SessionResponse;
import unnamed.SessionSaver;

public class SampleImageListFragment extends ProgressDialogBaseFragment implements PageLoadListener {
    public static final int ZERO = 0;

    /**
     * Read from the "bg_image_res" argument, which newInstance always sets to "{}". It is parsed
     * as an ImageListResponse after the last page arrives or when page 1 leaves the list empty.
     */
    public String imageJson;
    public int catalogId;

    public RecyclerView recyclerView;
    public HomeFeatureAdapter adapter;

    public SwipeRefreshLayout swipeRefreshLayout;
    public ImageView scrollToTopButton;
    public RelativeLayout errorView, emptyView;
    public ProgressBar errorProgressBar;

    /**
     * Only resetFlagRunnable sets this back to false, and onDestroy removes that runnable from
     * handler before dropping both.
     */
    public boolean loadingBlocked;
    public Handler handler;
    public Runnable resetFlagRunnable;

    public Activity activity;

    public JsonListItem selectedTemplate;

    public Gson gson;

    /**
     * This is the same list instance the adapter is given, so each add or remove must be followed
     * by a matching notify call. hideLoadingIndicator and removeLoadingItem treat a null entry or
     * an entry with json id -11 as a loading row, not as content.
     */
    public ArrayList<JsonListItem> items = new ArrayList<>();

    /**
     * reloadList resets this to false, and parseResponse sets it to true once a response reports
     * no next page.
     */
    public boolean localLoaded = false;

    /**
     * Replaced in onAttach by the integer parsed from a string resource. It is sent as the sub
     * category of every catalog request.
     */
    public int subCategoryId = 0;

    /**
     * The ad-free purchase state as last seen. onResume compares the current state against it to
     * decide whether the grid must be redrawn.
     */
    public boolean sessionFlag = false;

    /**
     * Limits the token refetch after a 400 response to one attempt. parseResponse clears it on the
     * next response, so a later 400 may refetch again.
     */
    private boolean isBadRequestRetried = false;

    public SampleImageListFragment() {
        // Required empty public constructor
    }

    /**
     * Of the packed arguments, onCreate reads back only "catalog_id" and "bg_image_res".
     * "is_featured" is always 0, and "bg_image_res" is always the empty JSON object.
     */
    public static SampleImageListFragment newInstance(int orientation, int iCatalogId, String catalogName, String icon, String template_come_from) {
        SampleImageListFragment fragment = new SampleImageListFragment();
        Bundle args = new Bundle();
        args.putString("bg_image_res", "{}");
        args.putInt("orientation", orientation);
        args.putInt("catalog_id", iCatalogId);
        args.putString("catalog_name", catalogName);
        args.putString("icon", icon);
        args.putString("template_come_from", template_come_from);
        args.putInt("is_featured", 0);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Takes the activity from the base class field, so the fragment must be attached before
        // any load runs.
        activity = hostActivity;
        // Integer.parseInt throws NumberFormatException if the resource string is not a plain
        // integer.
        subCategoryId = Integer.parseInt(getString(R.string.sticker_sub_cat_id));
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Snapshot taken once at creation. onResume later compares the live value against it.
        sessionFlag = SessionManager.getInstance().isPurchasedAdFree();
        gson = getGson();

        Bundle mybundle = getArguments();

        // Without arguments, catalogId stays 0 and imageJson stays null.
        if (mybundle != null) {
            imageJson = mybundle.getString("bg_image_res");
            catalogId = mybundle.getInt("catalog_id");

        }

        handler = new Handler();
        // Lets loadingBlocked be cleared later through handler. onDestroy cancels it.
        resetFlagRunnable = () -> loadingBlocked = false;

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mg_fragment_sample_img_list, container, false);

        recyclerView = rootView.findViewById(R.id.listAllImgByCat);


        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefresh);
        if (swipeRefreshLayout != null) {
            // Pull to refresh is disabled, so the spinner shows only when loadPage calls
            // setRefreshing.
            swipeRefreshLayout.setEnabled(false);
        }


        scrollToTopButton = rootView.findViewById(R.id.btnBottomTop);


        errorView = rootView.findViewById(R.id.errorView);
        errorProgressBar = rootView.findViewById(R.id.errorProgressBar);
        emptyView = rootView.findViewById(R.id.emptyView);

        TextView txtErrorInfo = rootView.findViewById(R.id.labelError);
        if (txtErrorInfo != null) {
            // Fills the error text template with the app name.
            txtErrorInfo.setText(String.format(getString(R.string.err_error_list), getString(R.string.app_name)));
        }

        return rootView;
    }


    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeColors(
                    ContextCompat.getColor(activity, R.color.colorStart),
                    ContextCompat.getColor(activity, R.color.colorAccent),
                    ContextCompat.getColor(activity, R.color.colorEnd)
            );
            // The listener reruns reloadList even though the gesture was disabled in onCreateView.
            swipeRefreshLayout.setOnRefreshListener(this::reloadList);
        }

        if (scrollToTopButton != null) {
            scrollToTopButton.setOnClickListener(clickedView -> {
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
            });
        }

        if (errorView != null) {

            // Tapping the error view shows its progress bar and restarts loading from page 1.
            // parseResponse hides both views again when a response arrives.
            errorView.setOnClickListener((View clickedView) -> {

                if (errorProgressBar != null) {
                    errorProgressBar.setVisibility(View.VISIBLE);
                }

                reloadList();
            });
        }

        // Must run before reloadList so the adapter exists. parseResponse dereferences adapter
        // without a null check.
        loadRecyclerItems();

        reloadList();

    }

    /**
     * Builds a vertical two-column staggered grid over items and wires the click, page and
     * load-more listeners. The adapter's load-more callback comes back to onLoadMore. If the
     * activity is gone or the fragment is not added, nothing is built and adapter stays null.
     */
    private void loadRecyclerItems() {
        if (AppUtils.isActivityAlive(activity) && isAdded()) {
            if (recyclerView != null) {
                // Cleared before the adapter wraps the list, so the adapter starts from an empty
                // data set.
                items.clear();

                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);

                recyclerView.setLayoutManager(layoutManager);

                adapter = new HomeFeatureAdapter(activity, recyclerView, new GlideImageLoader(activity.getApplicationContext()), items);
                recyclerView.setAdapter(adapter);
                adapter.itemClickListener = new HomeItemClickListener(SampleImageListFragment.this);

                adapter.pageListener = new PageListener(SampleImageListFragment.this);
                adapter.loadMoreListener = this;
            }
        }
    }

    /**
     * Empties the list and tells the adapter before requesting page 1. The same list is then
     * refilled from index 0, and the notify keeps the adapter from holding stale positions.
     */
    public final void reloadList() {
        items.clear();
        localLoaded = false;
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
        loadPage(1, false);
    }



    @Override
    @SuppressLint("LongLogTag")
    public final void onLoadMore(int page, Boolean fromSwipeRefresh) {
        if (recyclerView != null && adapter != null) {
            recyclerView.post(() -> {
                try {
                    items.add(null);
                    // The position is the new last index. For example, with 10 items the null
                    // entry lands at index 10.
                    adapter.notifyItemInserted(items.size() - 1);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            });
        }
        if (!fromSwipeRefresh){
            if (recyclerView != null) {
                recyclerView.post(() -> {
                    try {
                        if (items != null && adapter != null) {
                            items.remove(items.size() - 1);
                            // After the removal the size is back to 10, so index 10 names the
                            // removed row.
                            adapter.notifyItemRemoved(items.size());
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                });
            }
        } else {
            loadPage(page,  false);
        }
    }

    /**
     * Removes a -11 row first so it is not left between old and new items. Without a stored token,
     * the request is handed to fetchSessionToken, which calls this method again once a token is
     * saved.
     */
    public final void loadPage(final Integer page, Boolean fromSwipeRefresh) {

        removeLoadingItem();
        final String token = SessionManager.getInstance().getSessionToken();
        if (token == null || token.length() == 0) {
            fetchSessionToken(page, fromSwipeRefresh);
        } else {

            final CatalogRequest catalogRequest = new CatalogRequest();
            catalogRequest.setPage(page);
            catalogRequest.setCatalogId(catalogId);
            // Ten items per page, with sync time "0". The cache flag is 1 or 0 depending on the
            // session setting.
            catalogRequest.setItemCount(10);
            catalogRequest.setSubCategoryId(subCategoryId);
            catalogRequest.setLastSyncTime("0");
            catalogRequest.setIsCacheEnable( SessionManager.getInstance().isApiCachingEnabled() ? 1:0);

            final Gson gson = getGson();
            final String jsonData = gson.toJson(catalogRequest, CatalogRequest.class);

            // The spinner is shown for a swipe refresh, or for page 1 when the list is still
            // empty.
            if (fromSwipeRefresh || (page == 1 && (items.size() == 0))) {

                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(true);
                }

            }

            if (adapter != null) {
                // Paging is blocked while the request is in flight. parseResponse sets the flag
                // back to true only when the server reports a next page.
                adapter.hasMoreFlag = false;
            }

           final String url =ApiConstants.CATALOG_URL;


            HashMap<String, String> headers = new HashMap<>();
            // The stored session token is sent as a bearer token on every catalog request.
            headers.put("Authorization", "Bearer " + token);

            GsonRequest<CatalogResponse> request = new GsonRequest<>(
                    url, jsonData, CatalogResponse.class, headers,
                    response -> parseResponse(response, page), error -> {
                // Skips the error handling when the response arrives after the activity died or
                // the fragment was removed.
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    if (error instanceof ApiError) {
                        ApiError err = (ApiError) error;

                        boolean flag = true;
                        final int errCode = err.getCode();
                        // A 401 shows no error when errCause carries a new token; it retries then,
                        // every time such a 401 arrives. Without one the error is shown. A 400
                        // fetches a new token once until a page response arrives, and flag stays
                        // true, so the snackbar and error state are also shown.
                        switch (errCode) {
                            case 401:
                                //Session has expired. Get a new token and retry
                                final String errCause = err.getErrCause();
                                if (errCause != null && !errCause.isEmpty()) {
                                    flag = false;
                                    //New token has come with the error. Use this.
                                    SessionManager.getInstance().setSessionToken(errCause);
                                    //Retry now.
                                    loadPage(page, fromSwipeRefresh);
                                }
                                break;

                            case 400:
                                //Go get the session token first.
                                if (!isBadRequestRetried) {
                                    isBadRequestRetried = true;
                                    fetchSessionToken(page, fromSwipeRefresh);
                                }
                                break;

                        }

                        if (flag) {
                            showSnackbar(this, error.getMessage());

                            updateEmptyState(this, page, true);
                        }

                    } else {
                        // Errors that are not ApiError are turned into text by VolleyErrorMessages
                        // and shown with the error state for page 1.
                        showSnackbar(this, VolleyErrorMessages.getErrorMessage(error));
                        updateEmptyState(this, page, true);
                    }
                }

            });

            // The request is only queued while the fragment is live. Otherwise it is dropped
            // silently.
            if (AppUtils.isContextAlive(activity) && isAdded()) {
                request.addParam("api_name", url);
                request.addParam("request_json", jsonData);
                // With API caching on, enableSoftTtl applies to the cached response. With it off,
                // Cache.invalidate with false soft-expires the entry for this key, so Volley may
                // still deliver the old copy and then refresh it from the network.
                request.setShouldCache(true);
                if (SessionManager.getInstance().isApiCachingEnabled()) {
                    request.enableSoftTtl();
                } else {
                    Cache cache = RequestQueueHolder.getInstance(activity).getRequestQueue().getCache();
                    cache.invalidate(request.getCacheKey(), false);
                }
                // Uses the app timeout with Volley's default retry count and backoff multiplier.
                request.setRetryPolicy(
                        new DefaultRetryPolicy(
                                ApiConstants.REQUEST_TIMEOUT,
                                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
                );
                RequestQueueHolder.getInstance(activity).add(request);

            }
        }
    }

    /**
     * Retrieves a session token from the server.
     */
    public final void fetchSessionToken(final int page, final Boolean fromSwipeRefresh) {

        final String url = ApiConstants.SESSION_URL;

        // Posts an empty JSON body with no headers. On a non-empty token, the session is saved and
        // loadPage reruns with the same page and refresh flag. A missing or empty token triggers
        // nothing further.
        GsonRequest<SessionResponse> request = new GsonRequest<>(
                url, "{}", SessionResponse.class, null,
                response -> {
                    if (AppUtils.isContextAlive(activity) && isAdded()) {
                        if (response != null && response.getResponse() != null && response.getResponse().getSessionToken() != null) {
                            final String sessionToken = response.getResponse().getSessionToken();
                            if (sessionToken != null && sessionToken.length() > 0) {
                                SessionSaver.saveSession(response, SessionManager.getInstance());
                                loadPage(page, fromSwipeRefresh);
                            }
                        }
                    }

                },
                error -> {
                    // A failed token request shows the first-page error state and a no-internet
                    // message, whatever the actual cause was.
                    if (AppUtils.isContextAlive(activity) && isAdded()) {
                        VolleyErrorMessages.getErrorMessage(error);
                        updateEmptyState(this, page, true);
                        showSnackbar(this, getString(R.string.err_no_internet_templates));
                    }
                });


        if (AppUtils.isContextAlive(activity) && isAdded()) {
            // Not cached, so each call asks the server for a fresh token.
            request.setShouldCache(false);
            request.setRetryPolicy(
                    new DefaultRetryPolicy(
                            ApiConstants.REQUEST_TIMEOUT,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
            );
            RequestQueueHolder.getInstance(activity).add(request);
        }
    }

    /**
     * Handles a catalog page response: hides the loading state, appends the items that are not
     * listed yet (marking favorites), shows the empty view when nothing has been loaded and
     * updates the adapter's paging state.
     *
     * @param response the response acquired by volley request.
     * @param page     the page that was requested.
     */
    private void parseResponse(final CatalogResponse response, final Integer page) {
        // Any response clears the 400 guard, so a later 400 may fetch a token again.
        isBadRequestRetried = false;
        // Loading rows are removed before new items are appended, so they never end up between
        // pages.
        hideLoadingIndicator();
        removeLoadingItem();
        if (errorView != null && errorProgressBar != null) {
            errorView.setVisibility(View.GONE);
            errorProgressBar.setVisibility(View.GONE);
        }
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            // A response without isNextPage is ignored beyond hiding the loaders, and the paging
            // state is left unchanged.
            if (response != null && response.getData() != null && response.getData().getIsNextPage() != null) {

                if (response.getData().getData() != null && response.getData().getData().size() > 0) {


                    if (emptyView != null && errorProgressBar != null && errorView != null) {
                        emptyView.setVisibility(View.GONE);
                        errorView.setVisibility(View.GONE);
                        errorProgressBar.setVisibility(View.GONE);
                    }

                    // Clears the adapter's loading state now that data arrived.
                    adapter.isLoading = false;

                    ArrayList<JsonListItem> transactionList = response.getData().getData();

                    // Keep only the items that are not in the list yet
                    ArrayList<JsonListItem> newItems = new ArrayList<>();
                    // Into an empty list every item is taken. Otherwise each incoming id is
                    // compared against every listed item. For example, with ids 1, 2, 3 listed and
                    // 3, 4 arriving, only 4 is kept.
                    if (items.size() == 0) {
                        newItems.clear();
                        newItems.addAll(transactionList);
                    } else if (transactionList != null && transactionList.size() != 0) {
                        for (JsonListItem temp : transactionList) {
                            // An incoming item without a json id is never taken for a duplicate.
                            final Integer tempId = temp.getJsonId();
                            boolean found = false;
                            for (JsonListItem existing : items) {
                                if (existing != null && existing.getJsonId() != null
                                        && existing.getJsonId().equals(tempId)) {
                                    found = true;
                                }
                            }
                            if (!found) {
                                newItems.add(temp);
                            }
                        }
                    }

                    ArrayList<JsonListItem> templateList = new ArrayList<>();

                    if (newItems.size() > 0) {

                        for (JsonListItem item : newItems) {
                            if (item != null) {
                                ArrayList<JsonListItem> favTemp = new ArrayList<>();

                                // The favorites JSON is read and parsed again for each new item.
                                // Gson returns null for a null string, which skips the marking.
                                final String unicodeString = SessionManager.getInstance().getFavoriteData();
                                final Gson gson = getGson();
                                Type favTemplateListType = new TemplateListTypeToken().getType();
                                favTemp = gson.fromJson(unicodeString, favTemplateListType);

                                if (favTemp != null && favTemp.size() != 0) {
                                    for (int j = 0; j < favTemp.size(); j++) {


                                        if (favTemp.get(j) != null && favTemp.get(j).getJsonId() != null) {
                                            // An item is marked as a favorite when its json id
                                            // matches any stored favorite's id.
                                            if (item.getJsonId().equals(favTemp.get(j).getJsonId())) {
                                                item.setFavorite(true);
                                            }
                                        }

                                    }
                                }
                                templateList.add(item);
                            }
                        }
                    }
                    // From here on, transactionList holds only the deduplicated items, with
                    // favorites marked.
                    transactionList = new ArrayList<>(templateList);

                    if (page == 1) {

                        boolean flag = false;
                        // The entrance animation runs when page 1 lands on a list with at most one
                        // entry, such as a single leftover row.
                        if (items != null && (items.size() == 0 || items.size() == 1)) {
                            flag = true;
                        }

                        if (flag) {
                            if (AppUtils.isContextAlive(hostActivity) && isAdded() && recyclerView != null) {
                                LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(hostActivity, R.anim.layout_animation_from_bottom);
                                recyclerView.setLayoutAnimation(animation);
                                recyclerView.scheduleLayoutAnimation();
                            }
                        }

                        if (transactionList.size() > 0) {
                            items.addAll(transactionList);

                            // The range starts at the new size minus the added count. For example,
                            // with 0 items and 10 added, positions 0 to 9 are inserted.
                            adapter.notifyItemRangeInserted(items.size() - transactionList.size(), transactionList.size());
                        } else {
                            // On page 1, if every item was a duplicate, isNextPage is passed as
                            // fromRequestError, so a last page skips the adapter reset.
                            updateEmptyState(this, page, response.getData().getIsNextPage());
                        }
                    /*
                    If this is the part of adapter's
                    paging then add whole list.
                    */
                    } else {
                        // Later pages append whatever is left after deduplication. An empty result
                        // inserts a range of zero.
                        items.addAll(transactionList);
                        adapter.notifyItemRangeInserted(items.size() - transactionList.size(), transactionList.size());
                    }

                /*
                This page has no items.
                 */
                } else {
                    if (emptyView != null && errorProgressBar != null) {
                        // The empty view is shown only when nothing is listed at all. Otherwise
                        // the existing items stay visible with every overlay hidden.
                        if (items == null || items.size() == 0) {

                            emptyView.setVisibility(View.VISIBLE);
                            errorView.setVisibility(View.GONE);
                        } else {
                            if (emptyView != null && errorProgressBar != null && errorView != null) {
                                emptyView.setVisibility(View.GONE);
                                errorView.setVisibility(View.GONE);
                                errorProgressBar.setVisibility(View.GONE);

                            }
                        }
                    }
                }

                // For example, after page 2 reports a next page, the adapter's next request is for
                // page 3.
                if (response.getData().getIsNextPage()) {
                    adapter.currentPage = page + 1;
                    adapter.hasMoreFlag = true;
                } else {
                    adapter.hasMoreFlag = false;

                    hideLoadingIndicator();
                    removeLoadingItem();
                    // The local list parsed from imageJson is appended only if it yields entries.
                    // localLoaded is set to true after the last page either way, so this runs once
                    // per reload.
                    if (!localLoaded) {
                        ArrayList<JsonListItem> transactionListLocal = new ArrayList<>();
                        ImageListResponse  catalogResponse = getGson().fromJson(imageJson, ImageListResponse.class);
                        if (catalogResponse != null && catalogResponse.getImageList() != null) {
                            catalogResponse.getImageList().size();
                        }

                        if (transactionListLocal.size() > 0) {
                            items.addAll(transactionListLocal);

                            adapter.notifyItemInserted(adapter.getItemCount());
                            localLoaded = true;
                        }
                    }
                    localLoaded = true;
                }
            }

        }
    }
    /**
     * Clears the loading state and, on the first page with no items, shows the error view.
     *
     * @param fragment         the fragment whose views are updated.
     * @param firstPage        the page that was requested; only page 1 updates the error view.
     * @param fromRequestError whether to reset the adapter's loading state and refresh the list.
     */
    public static void updateEmptyState(SampleImageListFragment fragment, int firstPage, boolean fromRequestError) {
        fragment.hideLoadingIndicator();
        fragment.removeLoadingItem();
        // Only page 1 with an empty list goes on to the local list or the error view. Later pages
        // only clear the loading rows and optionally reset the adapter.
        if (firstPage == 1) {
            if (fragment.items == null || fragment.items.size() == 0) {
                ArrayList<JsonListItem> transactionList = new ArrayList<>();
                ImageListResponse  catalogResponse = fragment.getGson().fromJson(fragment.imageJson, ImageListResponse.class);
                if (catalogResponse != null && catalogResponse.getImageList() != null) {
                    catalogResponse.getImageList().size();
                }

                if (transactionList.size() > 0) {
                    fragment.items.addAll(transactionList);
                    fragment.adapter.notifyItemInserted(fragment.adapter.getItemCount());
                    fragment.localLoaded = true;
                } else {


                    // With no local entries and nothing listed, the error view is shown and its
                    // progress bar is hidden.
                    if (fragment.items == null || fragment.items.size() == 0) {
                        if (fragment.errorView != null && fragment.errorProgressBar != null) {
                            fragment.errorView.setVisibility(View.VISIBLE);
                            fragment.errorProgressBar.setVisibility(View.GONE);
                        }

                    } else {
                        if (fragment.errorView != null && fragment.errorProgressBar != null) {
                            fragment.errorView.setVisibility(View.GONE);
                            fragment.errorProgressBar.setVisibility(View.GONE);
                        }
                    }

                }

            }

        }
        // Request failures also clear the adapter's loading state and post an
        // AdapterRefreshRunnable to run after the current layout pass.
        if (fromRequestError) {
            if (fragment.adapter != null && fragment.recyclerView != null) {
                fragment.adapter.isLoading = false;
                Runnable runnable = new AdapterRefreshRunnable(fragment);
                fragment.recyclerView.post(runnable);
            }
        }

    }

    /**
     * Stops the swipe refresh spinner and removes a trailing loading placeholder.
     */
    public final void hideLoadingIndicator() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (items != null && adapter != null && items.size() > 0) {
            // Only a null last entry, the row onLoadMore inserts, is removed, and at most one per
            // call.
            if (items.get(items.size() - 1) == null) {
                try {
                    items.remove(items.size() - 1);
                    adapter.notifyItemRemoved(items.size());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Anchored to the RecyclerView, so nothing is shown once the view is gone or the activity is
     * no longer alive. Any exception from building the snackbar is printed and swallowed.
     */
    public static void showSnackbar(SampleImageListFragment fragment, final String message) {
        try {
            if (fragment.recyclerView != null && AppUtils.isContextAlive(fragment.activity)) {
                Snackbar.make(fragment.recyclerView, message, Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens MG_EditActivity with the item's JSON url, id and sample image with its size.
     * "is_custom_ratio" and "is_my_design" are always 0. Failures are printed, not thrown.
     */
    public final void gotoEditScreen(int isOffline, int jsonId, String jsonFileUrl, String sample_img, float sampleImgWidth, float sampleImgHeight) {
        try {
            if (AppUtils.isContextAlive(activity)) {
                final Intent intent = new Intent(activity, MG_EditActivity.class);
                intent.putExtra("json_obj", jsonFileUrl);
                intent.putExtra("is_offline", isOffline);
                intent.putExtra("is_custom_ratio", 0 );
                intent.putExtra("is_my_design", 0);
                intent.putExtra("json_id", jsonId);
                intent.putExtra("sample_img", sample_img);
                intent.putExtra("sample_width", sampleImgWidth );
                intent.putExtra("sample_height", sampleImgHeight );
                startActivity(intent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes a placeholder item (json id -11) from the last or second to last position.
     */
    public final void removeLoadingItem() {
        try {
            // Checks the last entry first, then the second to last, and removes at most one.
            if (items.size() > 0 && items.get(items.size() - 1) != null && items.get(items.size() - 1).getJsonId() != null
                    && (items.get(items.size() - 1).getJsonId() == -11 )) {
                items.remove(items.size() - 1);
                adapter.notifyItemRemoved(items.size());
                return;
            }
            if (items.size() > 1 && items.get(items.size() - 2) != null && items.get(items.size() - 2).getJsonId() != null
                    && (items.get(items.size() - 2).getJsonId() == -11 )) {


                // For example, in [a, b, -11, null] the last entry is skipped, -11 at index 2 is
                // removed, and index 2 (the new size 3 minus 1) is notified.
                items.remove(items.size() - 2);
                adapter.notifyItemRemoved(items.size() - 1);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }



    /**
     * Created lazily. onDestroy clears it, and the next call builds a new instance.
     */
    public final Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels the pending flag reset before dropping the handler, so it cannot run after
        // destruction.
        if (handler != null && resetFlagRunnable != null) {
            handler.removeCallbacks(resetFlagRunnable);
            handler = null;
            resetFlagRunnable = null;
        }
        if (gson != null) {
            gson = null;
        }
        if (imageJson != null) {
            imageJson = null;
        }
        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The adapter's listeners are cleared and the view references dropped. Code that checks
        // these fields for null skips its view work after this point.
        if (adapter != null) {
            adapter.itemClickListener = null;
            adapter.loadMoreListener = null;
            adapter = null;
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(null);
            swipeRefreshLayout = null;
        }
        if (scrollToTopButton != null) {
            scrollToTopButton.setOnClickListener(null);
            scrollToTopButton = null;
        }
        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView = null;
        }
        if (emptyView != null) {
            emptyView = null;
        }
        if (errorProgressBar != null) {
            errorProgressBar = null;
        }
        if (selectedTemplate != null) {
            selectedTemplate = null;
        }
        // The list object is kept. A recreated view rebinds it through loadRecyclerItems, which
        // clears it again.
        if (items != null) {
            items.clear();
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Closes any dialog opened through AppUtils when the fragment leaves the foreground.
        AppUtils.dismissDialog();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppUtils.dismissDialog();
        SessionManager.getInstance().isPurchasedAdFree();

        // When the ad-free state has changed since last seen, the snapshot is updated and the
        // whole grid is rebound.
        if (SessionManager.getInstance().isPurchasedAdFree() != sessionFlag) {
            sessionFlag = SessionManager.getInstance().isPurchasedAdFree();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
