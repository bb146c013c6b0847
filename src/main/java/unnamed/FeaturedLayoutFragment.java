/*
 * Shows a paged, single-column list of catalog entries fetched from the template list endpoint,
 * and opens the editor for a chosen entry, after an interstitial ad unless ad-free has been
 * purchased. Page 1 is requested from onViewCreated(), and later pages through onLoadMore().
 * loadPage() fetches a session token first when none is stored. Responses are de-duplicated by
 * json id and appended to sampleJsonList, and the adapter is told the exact positions that
 * changed. Before the next request, loadPage() and the response handlers strip the null and -11
 * placeholder entries from the end of the list. The adapter's hasMore and pageNumber fields are
 * updated from each response's next-page flag.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import unnamed.Priority;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.activity.MG_EditActivity;
import com.talrono.library.core.volley.VolleyErrorMessages;

import java.util.ArrayList;
import java.util.HashMap;

public class FeaturedLayoutFragment extends ProgressDialogBaseFragment implements PageLoadListener, InterstitialAdManager.AdCallback {

    public static final String TAG = FeaturedLayoutFragment.class.getSimpleName();

    /**
     * Starts as an empty string so the toolbar falls back to the featured_layouts title when no
     * catalog_name argument is given.
     */
    public String catlog_name = "";
    private FrameLayout adaptiveBannerFrameLayout;

    /**
     * When ad-free is purchased, the editor opens at once. Otherwise the interstitial is shown
     * with this fragment as its callback, and onAdClosed() or notLoadedYetGoAhead() then opens the
     * editor. If the activity is not alive, nothing happens.
     */
    public void showItemClickAd() {
        if (SessionManager.getInstance().isPurchasedAdFree()) {
            gotoEditScreen();
        } else {
            if (AppUtils.isContextAlive(activity)) {
                AdsManager.getInstance().showInterstitialAd(activity, this, 1, true);
            }
        }
    }

    /**
     * A failed load opens nothing here. The editor is reached through notLoadedYetGoAhead() or
     * onAdClosed().
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    @Override
    public void onAdClosed() {
        gotoEditScreen();
    }

    /**
     * Guarded by isAdded() because getString() needs the fragment to be attached to a context.
     */
    @Override
    public void showProgressDialog() {
        if (isAdded()) {
            showProgressBarWithoutHide(getString(R.string.loading_ad));
        }
    }

    /**
     * Called when no interstitial is ready, so the user still reaches the editor without waiting
     * for an ad.
     */
    @Override
    public void notLoadedYetGoAhead() {
        gotoEditScreen();
    }

    @Override
    public void hideProgressDialog() {
        hideProgressBar();
    }

    /**
     * Created in onCreate() and recreated on demand in loadPage(), because onDetach() and
     * onDestroy() set it to null.
     */
    private Gson gson;

    private ImageLoader imageLoader;
    private SwipeRefreshLayout swipeRefresh;

    ImageView btnBottomTop;

    CollectionResultAdapter bgImageAdapterNEW;
    RecyclerView recyclerAllFeaturedLayImg;
    /**
     * The list handed to the adapter. Besides server items, it can hold a null entry added by
     * onLoadMore() and an entry with json id -11. Every change made here is followed by a notify
     * call at the matching positions.
     */
    ArrayList<JsonListItem> sampleJsonList = new ArrayList<>();
    private Activity activity;
    private RelativeLayout errorView;
    private RelativeLayout emptyView;
    private ProgressBar errorProgressBar;

    /**
     * Read from a string resource in onAttach() and sent as the sub-category id of every list
     * request.
     */
    private int featured_lay_cat_id = 0;

    private boolean isPurchase = false;
    /**
     * -1 marks "no arguments bundle". onCreate() turns it into 0 before any request is built.
     */
    private int catlog_id = -1;
    /**
     * Lets a 400 response trigger only one token refresh. It is reset on every successful list
     * response, so a later 400 can refresh again.
     */
    private boolean isBadRequestRetried = false;

    /**
     * Only finds and stores views here. Listeners, the adapter and the first load are set up in
     * onViewCreated(), once the activity reference from onAttach() is available.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mg_fragment_featured_lay_list, container, false);

        recyclerAllFeaturedLayImg = (RecyclerView) view.findViewById(R.id.recycler_all_featured_lay_img);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        // The pull gesture is turned off, so the spinner is driven only by the setRefreshing()
        // calls in the load paths.
        swipeRefresh.setEnabled(false);
        btnBottomTop = (ImageView) view.findViewById(R.id.btnBottomTop);

        errorView = view.findViewById(R.id.errorView);
        emptyView = view.findViewById(R.id.emptyView);
        errorProgressBar = view.findViewById(R.id.errorProgressBar);

        TextView labelError = view.findViewById(R.id.labelError);

        // The error label is a format string that receives the app name. For example, a pattern of
        // "%s could not load" yields the app name followed by that text.
        labelError.setText(String.format(getString(R.string.err_error_list), getString(R.string.app_name)));

        adaptiveBannerFrameLayout = view.findViewById(R.id.bannerAdView);

        return view;

    }

    /**
     * Ads are requested only for users without ad-free. After the adapter is wired, the list is
     * cleared and page 1 is requested with the spinner shown.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!SessionManager.getInstance().isPurchasedAdFree()) {
            // The banner needs a live activity and an attached fragment because it is inflated
            // into this fragment's view.
            if (adaptiveBannerFrameLayout != null && AppUtils.isContextAlive(activity) && isAdded()) {
                AdsManager.getInstance().loadAdaptiveBannerAd(adaptiveBannerFrameLayout, activity, 1);
            }

            if (AdsManager.getInstance() != null) {
                AdsManager.getInstance().requestNewInterstitialAd(1);
            }
        }

        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorStart), ContextCompat.getColor(activity, R.color.colorAccent), ContextCompat.getColor(activity, R.color.colorEnd));
        // Both refresh paths (this listener and the error view tap) clear the list before
        // requesting page 1. Without clearing, the de-duplication in the response would drop every
        // reloaded item as already listed.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                sampleJsonList.clear();
                if (bgImageAdapterNEW != null) {
                    bgImageAdapterNEW.notifyDataSetChanged();
                }

                loadPage(1, true);

            }
        });
        // Jumps to the first row without animating through the rows in between.
        btnBottomTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerAllFeaturedLayImg != null) {
                    recyclerAllFeaturedLayImg.scrollToPosition(0);
                }
            }
        });
        // The progress bar inside the error view shows the retry is in flight. A response or
        // failure hides it again through updateErrorViewVisibility() or the response handler.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorProgressBar.setVisibility(View.VISIBLE);
                sampleJsonList.clear();
                if (bgImageAdapterNEW != null) {
                    bgImageAdapterNEW.notifyDataSetChanged();
                }

                loadPage(1, true);

            }
        });

        // The adapter and its listeners exist only when the activity is alive here. Later code
        // therefore checks bgImageAdapterNEW for null before using it.
        if (recyclerAllFeaturedLayImg != null && AppUtils.isContextAlive(activity)) {

            sampleJsonList.clear();

            // One span in a vertical staggered grid gives a single column of rows.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            recyclerAllFeaturedLayImg.setLayoutManager(staggeredGridLayoutManager);

            // The adapter receives sampleJsonList itself. All later insertions and removals happen
            // on that list and are followed by a matching notify call.
            bgImageAdapterNEW = new CollectionResultAdapter(activity, recyclerAllFeaturedLayImg, new GlideImageLoader(activity.getApplicationContext()), sampleJsonList);
            recyclerAllFeaturedLayImg.setAdapter(bgImageAdapterNEW);

            // The adapter's load-more listener is this fragment, so paging reaches onLoadMore().
            // Item clicks and paging events go to the two helper listeners built around this
            // fragment.
            bgImageAdapterNEW.itemClickListener = new FeaturedItemClickListener(this);

            bgImageAdapterNEW.pagingListener = new FeaturedPagingListener(this);

            bgImageAdapterNEW.loadMoreListener = this;

        }

        // Runs even when the adapter could not be built, so a first request is always attempted.
        sampleJsonList.clear();
        if (bgImageAdapterNEW != null) {
            bgImageAdapterNEW.notifyDataSetChanged();
        }
        loadPage(1, true);

    }

    /**
     * onAttach() runs before onCreate(), so activity is already set when onCreate() builds the
     * image loader.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context); //when it is linked with activity
        activity = baseActivity;

        // Integer.parseInt throws NumberFormatException if the resource text is not a plain
        // integer.
        featured_lay_cat_id = Integer.parseInt(getString(R.string.home_featured_lay_cat_id));

    }

    /**
     * Reads the catalog id and name from the arguments, picks the toolbar title, and normalises
     * the catalog id before any request uses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (gson == null) {
            gson = new Gson();
        }

        imageLoader = new GlideImageLoader(activity);
        isPurchase = SessionManager.getInstance().isPurchasedAdFree();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is missing. So an arguments bundle without
            // catalog_id gives 0, and only a missing bundle leaves -1.
            catlog_id = bundle.getInt("catalog_id");
            catlog_name = bundle.getString("catalog_name");

        }

        if (!catlog_name.isEmpty()) {
            setToolbarTitle(catlog_name);
        } else {
            setToolbarTitle(R.string.featured_layouts);
        }


        // Example: with no arguments, catlog_id stays -1 and becomes 0 here, so the request always
        // sends a non-negative catalog id.
        if (catlog_id == -1) {
            catlog_id = 0;
        }

    }

    /**
     * Drops the activity, banner container and Gson references. Callbacks arriving later fail
     * isContextAlive(activity) and return early.
     */
    @Override
    public void onDetach() {
        super.onDetach();  //when it is unlinked with activity
        if (activity != null) {
            activity = null;
        }
        if (adaptiveBannerFrameLayout != null) {
            adaptiveBannerFrameLayout = null;
        }
        if (gson != null) {
            gson = null;
        }
    }

    /**
     * Loads one page of up to 10 entries. It first strips the -11 entry, shows the spinner when
     * asked or when page 1 starts from an empty list, and falls back to fetchSessionToken() when
     * no token is stored. fetchSessionToken() calls back into loadPage() once a token is saved.
     */
    public final void loadPage(final Integer pageNo, Boolean isShowLoader) {
        removeFooterItems();
        if (isShowLoader || (pageNo == 1 && sampleJsonList.size() == 0)) {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(true);
            }
        }

        // An empty token is treated the same as a missing one. The same page is retried after the
        // token request succeeds.
        String sessionToken = SessionManager.getInstance().getSessionToken();

        if (sessionToken == null || sessionToken.length() == 0) {
            fetchSessionToken(pageNo, isShowLoader);
            return;
        }

        // The catalog id, the sub-category id from resources and a fixed last sync time of "0" are
        // sent with every page. Only the page number changes between calls.
        CatalogRequest catalogRequest = new CatalogRequest();
        catalogRequest.setPage(pageNo);
        catalogRequest.setCatalogId(catlog_id);
        catalogRequest.setItemCount(10);
        catalogRequest.setSubCategoryId(featured_lay_cat_id);
        catalogRequest.setLastSyncTime("0");

        // The server receives 1 or 0 depending on the caching setting, and the same setting
        // decides soft TTL or invalidation when the request is queued below.
        catalogRequest.setIsCacheEnable(SessionManager.getInstance().isApiCachingEnabled() ? 1 : 0);


        if (gson == null) {
            gson = new Gson();
        }

        // The serialised body is also attached below as the request_json parameter.
        String requestJson = gson.toJson(catalogRequest, CatalogRequest.class);
        // hasMore stays false while the request is in flight. It is set back to true only when a
        // response reports a next page, so a failed or malformed response leaves paging stopped.
        if (bgImageAdapterNEW != null) {
            bgImageAdapterNEW.hasMore = false;
        }

        // The stored session token is sent as a bearer token. A 401 reply can replace it, as
        // handled in the error listener.
        HashMap<String, String> headerParams = new HashMap<>();
        headerParams.put("Authorization", "Bearer " + sessionToken);

        GsonRequest<JsonListResponse> gsonRequest = new GsonRequest<JsonListResponse>(ApiConstants.TEMPLATE_LIST_URL, requestJson, JsonListResponse.class,
                headerParams, new Response.Listener<JsonListResponse>() {
            @Override
            public void onResponse(JsonListResponse mainResponse) {
                // A list response means the token works, so the next 400 may again trigger one
                // token refresh.
                isBadRequestRetried = false;

                // Placeholders are removed before the liveness check, so the list is cleaned up
                // even when the view is going away.
                stopRefreshAndRemoveFooter();
                removeFooterItems();
                if (errorView != null && errorProgressBar != null) {
                    errorView.setVisibility(View.GONE);
                    errorProgressBar.setVisibility(View.GONE);
                }

                if (!AppUtils.isContextAlive(activity) || !isAdded() || bgImageAdapterNEW == null) {
                    return;
                }

                // When the next-page flag is null, the whole response is ignored and hasMore stays
                // false from before the request.
                if (mainResponse != null && mainResponse.getData() != null &&
                        mainResponse.getData().getIsNextPage() != null) {

                    if (mainResponse.getData().getData() != null && mainResponse.getData().getData().size() > 0) {
                        bgImageAdapterNEW.loading = false;
                        ArrayList<JsonListItem> listItems = new ArrayList<>();
                        listItems.addAll(mainResponse.getData().getData());

                        ArrayList<JsonListItem> jsonlistItems = new ArrayList<>();

                        // On an empty list the page is taken as is, with no duplicate check and no
                        // image preloading. Only later pages are filtered and have their sample
                        // images preloaded into the image cache.
                        if (sampleJsonList.size() == 0) {
                            jsonlistItems.clear();
                            jsonlistItems.addAll(listItems);
                        } else {
                            if (listItems != null && listItems.size() != 0) {
                                for (JsonListItem jsonListItem : listItems) {
                                    // An item is dropped when any already-listed item has the same
                                    // id; an item without an id is never dropped. The scan is
                                    // nested, so a page of 10 checked against 200 listed items
                                    // does 2000 comparisons.
                                    Integer newJsonId = jsonListItem.getJsonId();
                                    boolean contains = false;
                                    for (JsonListItem jsonItem : sampleJsonList) {
                                        if (jsonItem != null && jsonItem.getJsonId() != null
                                                && jsonItem.getJsonId().equals(newJsonId)) {
                                            contains = true;
                                        }
                                    }

                                    if (!contains) {
                                        jsonlistItems.add(jsonListItem);

                                        // Only images of items that will be inserted are
                                        // preloaded, at normal priority, with no placeholder
                                        // drawable.
                                        String sampleImgUrl = jsonListItem.getSampleImg();
                                        if (imageLoader == null) {
                                            imageLoader = new GlideImageLoader(activity);
                                        }
                                        ((GlideImageLoader) imageLoader).loadImageNoPlaceholder(sampleImgUrl, new DrawableRequestListener(), new DrawablePreloadTarget(), Priority.NORMAL);
                                    }
                                }
                            }
                        }

                        // A fresh copy is what gets appended, so later changes to jsonlistItems
                        // cannot reach the shared list.
                        ArrayList<JsonListItem> finaljsonlistItems = new ArrayList<>(jsonlistItems);

                        // Page 1 plays the bottom-up layout animation when the list holds 0 or 1
                        // entries. On page 1 the error view is shown only when nothing survives
                        // the filtering.
                        if (pageNo == 1) {
                            boolean newlayaadd = sampleJsonList != null && (sampleJsonList.size() == 0 || sampleJsonList.size() == 1);
                            if (newlayaadd) {
                                //Animation Start
                                if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                                    if (recyclerAllFeaturedLayImg != null) {
                                        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(baseActivity, R.anim.layout_animation_from_bottom);
                                        recyclerAllFeaturedLayImg.setLayoutAnimation(animation);
                                        recyclerAllFeaturedLayImg.scheduleLayoutAnimation();
                                    }
                                }
                            }

                            // Example: 8 entries already listed, 10 arrive and 2 are duplicates,
                            // so 8 are appended and positions 8 to 15 are reported as inserted.
                            if (finaljsonlistItems.size() > 0) {

                                int insertStart = sampleJsonList.size();
                                sampleJsonList.addAll(finaljsonlistItems);
                                bgImageAdapterNEW.notifyItemRangeInserted(insertStart, finaljsonlistItems.size());

                            } else {
                                // Reached on page 1 when every received item was already listed.
                                // If the list is also empty, the error view is shown instead of an
                                // empty grid.
                                stopRefreshAndRemoveFooter();
                                removeFooterItems();
                                if (pageNo == 1 && (sampleJsonList == null || sampleJsonList.size() == 0))
                                {
                                    ArrayList<JsonListItem> offLineList = new ArrayList<>();
                                    if (offLineList.size() > 0 && bgImageAdapterNEW != null) {
                                        sampleJsonList.addAll(offLineList);
                                        bgImageAdapterNEW.notifyItemInserted(bgImageAdapterNEW.getItemCount());
                                    } else {
                                        updateErrorViewVisibility();
                                    }
                                }

                                // The adapter's loading flag is cleared and AddLoadingItemTask is
                                // posted to the recycler's queue, so it runs after the current
                                // layout pass.
                                if (mainResponse.getData().getIsNextPage()) {
                                    if (bgImageAdapterNEW != null && recyclerAllFeaturedLayImg != null) {
                                        bgImageAdapterNEW.loading = false;
                                        recyclerAllFeaturedLayImg.post(new AddLoadingItemTask(FeaturedLayoutFragment.this));
                                    }

                                }

                            }
                        } else {

                            // Later pages are appended at the current end, with the count after
                            // de-duplication. Example: 20 listed and 10 new gives positions 20 to
                            // 29.
                            int insertStart = sampleJsonList.size();
                            sampleJsonList.addAll(finaljsonlistItems);
                            bgImageAdapterNEW.notifyItemRangeInserted(insertStart, finaljsonlistItems.size());

                        }
                    } else {
                        // An empty data array is treated like a page where every item was a
                        // duplicate: placeholders go, and the error view appears only when the
                        // list is still empty.
                        stopRefreshAndRemoveFooter();
                        removeFooterItems();
                        if (pageNo == 1 && (sampleJsonList == null || sampleJsonList.size() == 0))
                        {
                            ArrayList<JsonListItem> offLineList = new ArrayList<>();
                            if (offLineList.size() > 0 && bgImageAdapterNEW != null) {
                                sampleJsonList.addAll(offLineList);
                                bgImageAdapterNEW.notifyItemInserted(bgImageAdapterNEW.getItemCount());
                            } else {
                                updateErrorViewVisibility();
                            }
                        }

                        if (mainResponse.getData().getIsNextPage()) {
                            if (bgImageAdapterNEW != null && recyclerAllFeaturedLayImg != null) {
                                bgImageAdapterNEW.loading = false;
                                recyclerAllFeaturedLayImg.post(new AddLoadingItemTask(FeaturedLayoutFragment.this));
                            }
                        }

                    }

                    // Example: page 3 with the next-page flag true sets pageNumber to 4 and
                    // re-enables paging. A false flag leaves paging off.
                    if (mainResponse.getData().getIsNextPage()) {
                        bgImageAdapterNEW.pageNumber = pageNo + 1;
                        bgImageAdapterNEW.hasMore = true;
                    } else {
                        bgImageAdapterNEW.hasMore = false;
                    }
                }


            }
        }, new Response.ErrorListener() {
            // Server errors with a code (ApiError) get a per-code action and then the server
            // message. Any other Volley error shows the no-internet text. Both paths then clean up
            // the list the same way.
            @Override
            public void onErrorResponse(VolleyError apiError) {

                // A response after the fragment has left its activity is dropped, because views
                // and getString() may no longer be usable.
                if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                    return;
                }

                if (apiError instanceof ApiError) {

                    ApiError error = (ApiError) apiError;

                    boolean is_show_err_msg = true;

                    switch (error.getCode()) {

                        // For 400 a new token is fetched and the page retried once until a list
                        // response arrives. The error message below is still shown, because
                        // is_show_err_msg stays true.
                        case 400:
                            if (!isBadRequestRetried) {
                                isBadRequestRetried = true;
                                fetchSessionToken(pageNo, isShowLoader);
                            }
                            break;

                        // For 401 the error cause carries a replacement session token. It is
                        // stored and the same page is requested again with no message shown. When
                        // the cause is empty, the error is handled as below.
                        case 401:

                            String sessionValueBackend = error.getErrCause();
                            if (sessionValueBackend != null && !sessionValueBackend.isEmpty()) {
                                is_show_err_msg = false;
                                SessionManager.getInstance().setSessionToken(sessionValueBackend);

                                loadPage(pageNo, isShowLoader);

                            }
                            break;

                    }

                    // Runs for every code except a 401 that carried a token. It shows the server
                    // message, strips placeholders, shows the error view if nothing is listed, and
                    // posts AddLoadingItemTask with loading cleared.
                    if (is_show_err_msg) {

                        String errorMessage = error.getMessage();

                        if (AppUtils.isContextAlive(activity) && recyclerAllFeaturedLayImg != null && isAdded()) {
                            Snackbar.make(recyclerAllFeaturedLayImg, errorMessage, Snackbar.LENGTH_LONG).show();
                        }

                        stopRefreshAndRemoveFooter();
                        removeFooterItems();
                        if (pageNo == 1 && (sampleJsonList == null || sampleJsonList.size() == 0))
                        {
                            ArrayList<JsonListItem> offLineList = new ArrayList<>();
                            if (offLineList.size() > 0 && bgImageAdapterNEW != null) {
                                sampleJsonList.addAll(offLineList);
                                bgImageAdapterNEW.notifyItemInserted(bgImageAdapterNEW.getItemCount());
                            } else {
                                updateErrorViewVisibility();
                            }
                        }

                        if (true) // if next page
                        {
                            if (bgImageAdapterNEW != null && recyclerAllFeaturedLayImg != null) {
                                bgImageAdapterNEW.loading = false;
                                recyclerAllFeaturedLayImg.post(new AddLoadingItemTask(FeaturedLayoutFragment.this));
                            }
                        }


                    }

                } else {

                    // Errors that are not ApiError, such as timeouts or no connection, always show
                    // the generic no-internet templates message.
                    VolleyErrorMessages.getErrorMessage(apiError);

                    String errorMessage = getString(R.string.err_no_internet_templates);

                    if (AppUtils.isContextAlive(activity) && recyclerAllFeaturedLayImg != null && isAdded()) {
                        Snackbar.make(recyclerAllFeaturedLayImg, errorMessage, Snackbar.LENGTH_LONG).show();
                    }


                    stopRefreshAndRemoveFooter();
                    removeFooterItems();
                    if (pageNo == 1 && (sampleJsonList == null || sampleJsonList.size() == 0))
                    {
                        ArrayList<JsonListItem> offLineList = new ArrayList<>();
                        if (offLineList.size() > 0 && bgImageAdapterNEW != null) {
                            sampleJsonList.addAll(offLineList);
                            bgImageAdapterNEW.notifyItemInserted(bgImageAdapterNEW.getItemCount());
                        } else {
                            updateErrorViewVisibility();
                        }
                    }

                    if (true) // if next page
                    {
                        if (bgImageAdapterNEW != null && recyclerAllFeaturedLayImg != null) {
                            bgImageAdapterNEW.loading = false;
                            recyclerAllFeaturedLayImg.post(new AddLoadingItemTask(FeaturedLayoutFragment.this));
                        }
                    }


                }

            }
        });

        // The request is only queued while the fragment is attached. Otherwise it is never sent,
        // and no listener runs.
        if (AppUtils.isContextAlive(activity) && isAdded()) {

            // The endpoint name and JSON body are attached as extra parameters of the request.
            gsonRequest.addParam("api_name", ApiConstants.TEMPLATE_LIST_URL);
            gsonRequest.addParam("request_json", requestJson);

            // Responses may go into the Volley cache. With caching off, the stored entry for this
            // key is soft-expired through Cache.invalidate with fullExpire false, so Volley
            // refreshes it from the network.
            gsonRequest.setShouldCache(true);

            if (SessionManager.getInstance().isApiCachingEnabled()) {
                gsonRequest.enableSoftTtl();
            } else {
                RequestQueueHolder.getInstance(activity).getRequestQueue().getCache().invalidate(gsonRequest.getCacheKey(), false);
            }

            int timeout = ApiConstants.API_TIMEOUT;

            // Each attempt waits ApiConstants.API_TIMEOUT milliseconds, with Volley's default
            // retry count and backoff multiplier.
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(timeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            RequestQueueHolder.getInstance(activity).addToRequestQueue(gsonRequest);
        }

    }

    /**
     * Stops the spinner and removes a null entry at the end of the list. Example: 11 entries with
     * the last one null leaves 10, and position 10 is reported as removed.
     */
    public final void stopRefreshAndRemoveFooter() {

        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }

        // Only a trailing null is removed. A null anywhere else stays in the list.
        if (sampleJsonList.size() > 0 && sampleJsonList.get(sampleJsonList.size() - 1) == null && bgImageAdapterNEW != null) {
            //remove null item from list
            try {
                sampleJsonList.remove(sampleJsonList.size() - 1);
                bgImageAdapterNEW.notifyItemRemoved(sampleJsonList.size());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes one entry with json id -11 if it is the last entry or, failing that, the second to
     * last. Only one such entry is removed per call, and every failure inside is caught and
     * printed.
     */
    public final void removeFooterItems() {
        try {
            if (sampleJsonList.size() > 0 && sampleJsonList.get(sampleJsonList.size() - 1) != null && sampleJsonList.get(sampleJsonList.size() - 1).getJsonId() != null
                    && sampleJsonList.get(sampleJsonList.size() - 1).getJsonId() == -11
                    && bgImageAdapterNEW != null) {
                sampleJsonList.remove(sampleJsonList.size() - 1);
                bgImageAdapterNEW.notifyItemRemoved(sampleJsonList.size());
            } else if (sampleJsonList.size() > 1 && sampleJsonList.get(sampleJsonList.size() - 2) != null && sampleJsonList.get(sampleJsonList.size() - 2).getJsonId() != null
                    && sampleJsonList.get(sampleJsonList.size() - 2).getJsonId() == -11
                    && bgImageAdapterNEW != null) {
                // Example: with 12 entries and the -11 entry at index 10, it is removed, leaving
                // 11, and position 10 (new size minus one) is reported.
                sampleJsonList.remove(sampleJsonList.size() - 2);
                bgImageAdapterNEW.notifyItemRemoved(sampleJsonList.size() - 1);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a new session token with an empty JSON body and no extra headers. Once a non-empty
     * token is saved through SessionSaver, it calls loadPage() again with the same page and loader
     * flag. Any failure stops the spinner and updates the error view.
     */
    public final void fetchSessionToken(int pageNo, Boolean isShowLoader) {
        String url = ApiConstants.SESSION_TOKEN_URL;

        final GsonRequest<SessionResponse> request = new GsonRequest<SessionResponse>(url, "{}", SessionResponse.class,
                null, new Response.Listener<SessionResponse>() {
            @Override
            public void onResponse(SessionResponse response) {
                if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                    return;
                }

                // A response without a token, or with an empty one, never calls loadPage(). So the
                // chain from loadPage() through here stops when the server gives no token.
                if (response != null && response.getResponse() != null && response.getResponse().getSessionToken() != null) {
                    String token = response.getResponse().getSessionToken();
                    if (token != null && token.length() > 0) {
                        SessionSaver.saveSession(response, SessionManager.getInstance());
                        loadPage(pageNo, isShowLoader);
                    } else {
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                        updateErrorViewVisibility();
                    }
                } else {
                    if (swipeRefresh != null) {
                        swipeRefresh.setRefreshing(false);
                    }
                    updateErrorViewVisibility();

                }
            }
        }, new Response.ErrorListener() {
            // Hides the error view and its progress bar first. updateErrorViewVisibility() below
            // shows the error view again only when no entries are listed.
            @Override
            public void onErrorResponse(VolleyError e) {
                if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                    return;
                }

                VolleyErrorMessages.getErrorMessage(e);

                String errorMessage = getString(R.string.err_no_internet_templates);

                if (errorView != null && errorProgressBar != null) {
                    errorView.setVisibility(View.GONE);
                    errorProgressBar.setVisibility(View.GONE);
                }

                stopRefreshAndRemoveFooter();
                removeFooterItems();
                if (pageNo == 1 && (sampleJsonList == null || sampleJsonList.size() == 0))
                {
                    ArrayList<JsonListItem> offLineList = new ArrayList<>();
                    if (offLineList.size() > 0 && bgImageAdapterNEW != null) {
                        sampleJsonList.addAll(offLineList);
                        bgImageAdapterNEW.notifyItemInserted(bgImageAdapterNEW.getItemCount());
                    } else {
                        updateErrorViewVisibility();
                    }
                }

                if (true) // if next page
                {
                    if (bgImageAdapterNEW != null && recyclerAllFeaturedLayImg != null) {
                        bgImageAdapterNEW.loading = false;
                        recyclerAllFeaturedLayImg.post(new AddLoadingItemTask(FeaturedLayoutFragment.this));
                    }
                }


                if (AppUtils.isContextAlive(activity) && recyclerAllFeaturedLayImg != null && isAdded()) {
                    Snackbar.make(recyclerAllFeaturedLayImg, errorMessage, Snackbar.LENGTH_LONG).show();
                }
            }
        });

        // Token responses are never cached, so each call reaches the server.
        if (AppUtils.isContextAlive(activity) && isAdded()) {

            request.setShouldCache(false);

            int timeout = ApiConstants.API_TIMEOUT;

            request.setRetryPolicy(new DefaultRetryPolicy(timeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            RequestQueueHolder.getInstance(activity).addToRequestQueue(request);
        }
    }

    /**
     * Shows the retry error view only when nothing is listed and always hides its progress bar. A
     * non-empty list therefore never sits behind the error view.
     */
    public final void updateErrorViewVisibility() {

        if (sampleJsonList == null || sampleJsonList.size() == 0) {
            if (errorView != null && errorProgressBar != null) {
                errorView.setVisibility(View.VISIBLE);
                errorProgressBar.setVisibility(View.GONE);
            }
        } else {
            if (errorView != null && errorProgressBar != null) {
                errorView.setVisibility(View.GONE);
                errorProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The entry to open in the editor. gotoEditScreen() with no arguments does nothing while it is
     * null.
     */
    JsonListItem selectedJsonListObj;

    /**
     * Opens the editor for the selected entry as an online entry (is_offline 0), with an empty
     * JSON string.
     */
    public void gotoEditScreen() {
        if (selectedJsonListObj != null) {
            gotoEditScreen(0, selectedJsonListObj.getJsonId(), "", selectedJsonListObj.getSampleImg(),
                    selectedJsonListObj.getWidth(), selectedJsonListObj.getHeight());
        }
    }

    /**
     * Passes the entry's id, sample image and sample size to MG_EditActivity as intent extras. Any
     * exception from building or starting the intent is caught and printed, so a failed launch
     * leaves the user on this list.
     */
    public void gotoEditScreen(int is_offline, int mgjson_id, String mgJsonObj, String sample_img, float sampleWidth,
                               float samplHeight) {

        try {
            if (AppUtils.isContextAlive(activity)) {
                Intent intent = new Intent(activity, MG_EditActivity.class);
                intent.putExtra("json_obj", mgJsonObj);
                intent.putExtra("is_offline", is_offline);
                intent.putExtra("json_id", mgjson_id);
                intent.putExtra("sample_img", sample_img);
                intent.putExtra("sample_width", sampleWidth);
                intent.putExtra("sample_height", samplHeight);
                startActivity(intent);
            }
        } catch (Throwable d) {
            d.printStackTrace();
        }

    }

    /**
     * Default-factory view models for this fragment receive no creation extras, such as the
     * arguments bundle.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * The toolbar title is set again on each resume, because it is shared with other screens. The
     * ad timer resumes here and pauses in onPause().
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!catlog_name.isEmpty()) {
            setToolbarTitle(catlog_name);
        } else {
            setToolbarTitle(R.string.featured_layouts);
        }

        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().resumeTimer();
        }

        // After an ad-free purchase, the banner is hidden and every row is rebound.
        if (SessionManager.getInstance().isPurchasedAdFree()) {

            if (adaptiveBannerFrameLayout != null) {
                adaptiveBannerFrameLayout.setVisibility(View.GONE);

            }

            if (bgImageAdapterNEW != null) {
                bgImageAdapterNEW.notifyDataSetChanged();
            }
        }
    }

    /**
     * Posts a null entry to the end of the list. When isLoadMoreLGIN is true, loadPage() fetches
     * newPage without the spinner. Otherwise a second posted task removes the last entry again.
     */
    @Override
    public void onLoadMore(final int newPage, Boolean isLoadMoreLGIN) {

        if (recyclerAllFeaturedLayImg != null) {
            recyclerAllFeaturedLayImg.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Posting on the recycler keeps the change out of an ongoing scroll or
                        // layout. loadPage() runs first, so its removeFooterItems() sees the list
                        // without this null.
                        sampleJsonList.add(null);
                        if (bgImageAdapterNEW != null) {
                            bgImageAdapterNEW.notifyItemInserted(sampleJsonList.size() - 1);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });

            if (isLoadMoreLGIN) {
                loadPage(newPage, false);
            } else {
                // Both tasks go to the same view queue in order, so this removal runs after the
                // null is added, and the list returns to its earlier size.
                recyclerAllFeaturedLayImg.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            sampleJsonList.remove(sampleJsonList.size() - 1);
                            if (bgImageAdapterNEW != null) {
                                bgImageAdapterNEW.notifyItemRemoved(sampleJsonList.size());
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

    }

    public void onPopularTagLoadMore(final int newPage, Boolean isLoadMoreLGIN) {


    }


    /**
     * Pausing the ad timer here matches resumeTimer() in onResume(), so the timer only runs while
     * this screen is in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().pauseTimer();
        }

    }

    /**
     * Releases view references so the destroyed view tree is not kept alive. sampleJsonList is
     * kept, but onViewCreated() clears it before the next load.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (emptyView != null) {
            emptyView = null;
        }

        if (errorView != null) {
            errorView.removeAllViews();
            errorView.setOnClickListener(null);
            errorView = null;
        }

        if (swipeRefresh != null) {
            swipeRefresh = null;
        }

        if (btnBottomTop != null) {
            btnBottomTop = null;
        }

        if (errorProgressBar != null) {
            errorProgressBar = null;
        }

        // The adapter is detached from the recycler below, and its click listener is cleared, so
        // neither keeps the other alive.
        if (bgImageAdapterNEW != null) {
            bgImageAdapterNEW.itemClickListener = null;
            bgImageAdapterNEW = null;
        }

        if (recyclerAllFeaturedLayImg != null) {
            recyclerAllFeaturedLayImg.setAdapter(null);
            recyclerAllFeaturedLayImg = null;
        }

    }

    /**
     * Cancels the ad timer and drops the remaining references when the fragment itself is
     * destroyed, not just its view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().cancelTimer();
        }

        if (activity != null) {
            activity = null;
        }

        if (adaptiveBannerFrameLayout != null) {
            adaptiveBannerFrameLayout = null;
        }

        if (gson != null) {
            gson = null;
        }

    }
}
