/*
 * Fragment that shows a vertical list of categories loaded from the category-list endpoint for one
 * sub-category id read from a string resource. onViewCreated wires the views, binds an adapter to
 * the shared sampleJsonList and starts getAllLiveCategory. That method needs a stored session
 * token. Without one it calls requestSessionToken, which saves the new token and calls back into
 * getAllLiveCategory. Successful responses append only categories whose ids are not yet listed.
 * Failures and empty results go through showEmptyStateIfNoItems and updateErrorViewVisibility,
 * which show the error view only while the list is empty. A banner ad is loaded unless the ad-free
 * purchase is recorded.
 */
package unnamed;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import unnamed.Priority;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.activity.MG_BaseActivity;
import com.talrono.library.core.volley.VolleyErrorMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CategoryListFragment2 extends BaseFragment {

    public static final String TAG = CategoryListFragment2.class.getSimpleName();
    private RecyclerView recyclerAllFeaturedLayImg;
    private SwipeRefreshLayout swipeRefresh;
    private ImageView btnBottomTop;

    private RelativeLayout errorView, emptyView;
    private ProgressBar errorProgressBar;

    /**
     * Backing list handed to the adapter. Every change to it here is followed by an adapter notify
     * call, so the rows stay in step with its contents.
     */
    private ArrayList<Category> sampleJsonList = new ArrayList<>();

    private CategoryAdapter catloglistAdapter;
    private Activity activity;
    /**
     * Sub-category id sent with each category request. It is parsed from a string resource in
     * onAttach, so a non-numeric resource value throws there.
     */
    private int featured_lay_cat_id = 0;
    private boolean isPurchase = false;
    /**
     * Limits 400 handling to one session-token refresh. A successful category response clears it,
     * which allows another retry later.
     */
    private boolean isBadRequestRetried = false;

    private FrameLayout frameLayout;
    private ImageLoader imageLoader;
    private Gson gson;
    private int REQ_CODE_FOR_FEATURED_LAY = 4752;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Caches the host activity from the base fragment. Nearly every callback checks it with
        // AppUtils.isContextAlive before touching the UI.
        activity = this.baseActivity;
        featured_lay_cat_id = Integer.parseInt(getString(R.string.home_featured_lay_cat_id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (gson == null) {
            gson = new Gson();
        }

        // Used to preload thumbnails of categories merged into a non-empty list.
        imageLoader = new GlideImageLoader(activity);

        isPurchase = SessionManager.getInstance().isPurchasedAdFree();
        setToolbarTitle(R.string.layout_collection);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_fragment_lay_collections_list, container, false);

        recyclerAllFeaturedLayImg = (RecyclerView) view.findViewById(R.id.recycler_all_featured_lay_img);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        // The pull gesture is off, so the refreshing spinner is only switched by code, through
        // setRefreshing.
        swipeRefresh.setEnabled(false);
        btnBottomTop = (ImageView) view.findViewById(R.id.btnBottomTop);
        errorView = (RelativeLayout) view.findViewById(R.id.errorView);
        emptyView = (RelativeLayout) view.findViewById(R.id.emptyView);
        errorProgressBar = view.findViewById(R.id.errorProgressBar);
        TextView labelError = (TextView) view.findViewById(R.id.labelError);
        // Inserts the app name into the err_error_list text shown on the error view.
        labelError.setText(String.format(getString(R.string.err_error_list), getString(R.string.app_name)));

        frameLayout = (FrameLayout) view.findViewById(R.id.bannerAdView);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The banner is requested only when the ad-free purchase is absent and the fragment is
        // attached to a live activity.
        if (!SessionManager.getInstance().isPurchasedAdFree() && frameLayout != null && AppUtils.isContextAlive(activity) && isAdded()) {
            AdsManager.getInstance().loadAdaptiveBannerAd(frameLayout, activity, 1);
        }


        swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(activity, R.color.colorStart),
                ContextCompat.getColor(activity, R.color.colorAccent),
                ContextCompat.getColor(activity, R.color.colorEnd));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptying the list first makes onResponse take every returned category instead of
                // filtering out ids already shown.
                sampleJsonList.clear();
                if (catloglistAdapter != null)
                    catloglistAdapter.notifyDataSetChanged();

                getAllLiveCategory(true);
            }
        });

        btnBottomTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerAllFeaturedLayImg != null)
                    recyclerAllFeaturedLayImg.scrollToPosition(0);
            }
        });

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the spinner inside the error view while the retry runs. onResponse and
                // updateErrorViewVisibility hide it again.
                errorProgressBar.setVisibility(View.VISIBLE);
                sampleJsonList.clear();
                if (catloglistAdapter != null)
                    catloglistAdapter.notifyDataSetChanged();

                getAllLiveCategory(true);
            }
        });

        // If the activity is gone, no adapter is created and catloglistAdapter stays null, so the
        // null checks below skip the notify calls.
        if (AppUtils.isContextAlive(activity) && recyclerAllFeaturedLayImg != null) {
            sampleJsonList.clear();

            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            recyclerAllFeaturedLayImg.setLayoutManager(layoutManager);
            catloglistAdapter = new CategoryAdapter(activity, new GlideImageLoader(activity.getApplicationContext()), sampleJsonList);
            recyclerAllFeaturedLayImg.setAdapter(catloglistAdapter);

            // The listener receives this fragment, so item clicks can reach its methods such as
            // openCatalog.
            catloglistAdapter.itemClickListener = new CategoryItemClickListener(this);
        }

        sampleJsonList.clear();
        if (catloglistAdapter != null)
            catloglistAdapter.notifyDataSetChanged();
        // Initial load with the refreshing spinner turned on.
        getAllLiveCategory(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the banner if the ad-free purchase was recorded while the fragment was paused.
        if (SessionManager.getInstance().isPurchasedAdFree()) {
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Hands view-model factories an empty extras set instead of the fragment's default
        // arguments.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Drops view references so that network callbacks arriving later find nulls, and their
        // null checks then skip UI work.
        super.onDestroyView();

        if (emptyView != null)
            emptyView = null;

        if (errorView != null) {
            errorView.removeAllViews();
            errorView.setOnClickListener(null);
            errorView = null;
        }

        if (frameLayout != null) {
            frameLayout = null;
        }

        if (swipeRefresh != null)
            swipeRefresh = null;

        if (btnBottomTop != null)
            btnBottomTop = null;

        if (errorProgressBar != null)
            errorProgressBar = null;

        if (catloglistAdapter != null) {
            catloglistAdapter.itemClickListener = null;
            catloglistAdapter = null;
        }

        if (recyclerAllFeaturedLayImg != null) {
            // Detaches the adapter before the RecyclerView reference is dropped.
            recyclerAllFeaturedLayImg.setAdapter(null);
            recyclerAllFeaturedLayImg = null;
        }

        if (imageLoader != null)
            imageLoader = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy and onDetach both clear activity and gson. getAllLiveCategory recreates gson
        // when needed, but activity stays null until the next onAttach.
        if (activity != null) {
            activity = null;
        }

        if (gson != null) {
            gson = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (activity != null) {
            activity = null;
        }

        if (gson != null) {
            gson = null;
        }
    }

    /**
     * Opens the selected catalog in {@link MG_BaseActivity}.
     */
    void openCatalog(int fragmentCode, int catalogId, String catalogName) {
        // Does nothing when the activity is gone. Otherwise it passes the catalog id and name in a
        // nested bundle under "bundle", and the fragment code under "EXTRA_FRAGMENT_SIGNUP".
        if (AppUtils.isContextAlive(activity)) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(activity, MG_BaseActivity.class);
            bundle.putInt("catalog_id", catalogId);
            bundle.putString("catalog_name", catalogName);
            intent.putExtra("bundle", bundle);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", fragmentCode);
            startActivity(intent);
        }
    }

    /**
     * Builds and queues the authenticated category request. isRefresing only controls whether the
     * spinner is turned on, and it is carried through token refreshes and retries.
     */
    public void getAllLiveCategory(final boolean isRefresing) {
        try {
            String sessionToken = SessionManager.getInstance().getSessionToken();
            // A null or empty token defers the load to requestSessionToken, which calls this
            // method again once a token is saved.
            if (sessionToken == null || sessionToken.length() == 0) {
                requestSessionToken(isRefresing);
            } else {
                if (isRefresing) {
                    if (swipeRefresh != null)
                        swipeRefresh.setRefreshing(true);
                }

                CatalogRequest catalogRequest = new CatalogRequest();
                catalogRequest.setSubCategoryId(featured_lay_cat_id);
                // A sync time of "0" asks for the full list. The cache flag mirrors the session
                // setting as 1 or 0.
                catalogRequest.setLastSyncTime("0");
                catalogRequest.setIsCacheEnable(SessionManager.getInstance().isApiCachingEnabled() ? 1 : 0);
                if (gson == null) {
                    gson = new Gson();
                }
                String requestData = gson.toJson(catalogRequest, CatalogRequest.class);

                HashMap<String, String> authHeaders = new HashMap<>();
                // The session token is sent as a Bearer authorization header.
                authHeaders.put("Authorization", "Bearer " + sessionToken);
                String url = ApiConstants.CATEGORY_LIST_URL;
                GsonRequest<CategoryResponse> stCatalogReq = new GsonRequest<CategoryResponse>(url, requestData, CategoryResponse.class, authHeaders, new Response.Listener<CategoryResponse>() {
                    @Override
                    public void onResponse(CategoryResponse response) {
                        // Resets the 400 guard so a later bad request can refresh the token once
                        // more.
                        isBadRequestRetried = false;
                        // Stops the spinner and drops a trailing null placeholder row before any
                        // new items are added.
                        removeProgressItem();

                        if (errorView != null && errorProgressBar != null) {
                            errorView.setVisibility(View.GONE);
                            errorProgressBar.setVisibility(View.GONE);
                        }

                        // The error views are hidden before this check, but nothing else happens
                        // once the fragment is detached or the activity is dead.
                        if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                            return;
                        }

                        if (response != null && response.getData() != null
                                && response.getData().getCategoryList() != null) {
                            if (response.getData().getCategoryList().size() > 0) {
                                ArrayList<Category> newItems = new ArrayList<>();
                                ArrayList<Category> catalogList = response.getData().getCategoryList();

                                // Example: on an empty list all returned categories are taken,
                                // without preloading. If ids 3 and 5 are listed and the response
                                // has 5 and 7, only 7 is kept and its thumbnail is preloaded.
                                if (sampleJsonList.size() == 0) {
                                    newItems.clear();
                                    newItems.addAll(catalogList);
                                } else if (catalogList != null && catalogList.size() != 0) {
                                    boolean isCatalogIdFound;
                                    // Keep only catalogs that are not already listed and preload their thumbnails
                                    for (Category category : catalogList) {
                                        int catalogId = category.getCatalogId();
                                        isCatalogIdFound = false;
                                        for (Category catalog : sampleJsonList) {
                                            // Entries that are null or have a null id never match,
                                            // so they cannot block a new category.
                                            if (catalog != null && catalog.getCatalogId() != null) {
                                                if (catalog.getCatalogId() == catalogId) {
                                                    isCatalogIdFound = true;
                                                }
                                            }
                                        }
                                        if (!isCatalogIdFound) {
                                            newItems.add(category);
                                            String catImg = category.getThumbnailImg();
                                            if (imageLoader == null) {
                                                imageLoader = new GlideImageLoader(activity);
                                            }
                                            ((GlideImageLoader) imageLoader).loadImageNoPlaceholder(catImg, new ThumbnailLoadListener(), new DrawablePreloadTarget(), Priority.NORMAL);
                                        }
                                    }
                                }

                                newItems = new ArrayList<>(newItems);
                                if (newItems.size() > 0 && catloglistAdapter != null) {
                                    if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                                        if (recyclerAllFeaturedLayImg != null) {
                                            // Replays the bottom-up layout animation each time new
                                            // rows are appended.
                                            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(baseActivity,
                                                    R.anim.layout_animation_from_bottom);
                                            recyclerAllFeaturedLayImg.setLayoutAnimation(controller);
                                            recyclerAllFeaturedLayImg.scheduleLayoutAnimation();
                                        }
                                    }
                                    // Appends after the existing rows. For example, 4 listed plus
                                    // 3 new gives notifyItemRangeInserted(4, 3).
                                    int positionStart = sampleJsonList.size();
                                    sampleJsonList.addAll(newItems);
                                    catloglistAdapter.notifyItemRangeInserted(positionStart, newItems.size());
                                } else {
                                    // Nothing new to add, so the error view appears only if the
                                    // list is still empty.
                                    showEmptyStateIfNoItems();
                                }
                            } else {
                                showEmptyStateIfNoItems();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                            return;
                        }

                        // ApiError carries a server status code and cause. Any other Volley error
                        // is treated as a connectivity failure with a fixed message.
                        if (error instanceof ApiError) {
                            ApiError apiError = (ApiError) error;

                            boolean isGoSetFailureCase = true;
                            // 400 fetches a new session token and retries, once until a category
                            // response arrives. 401 carries a replacement token in its error
                            // cause, which is stored before the request is repeated. Every other
                            // code takes the failure path.
                            switch (apiError.getCode()) {
                                // The failure flag stays true here, so the snackbar and error view
                                // still appear even when a token refresh was started.
                                case 400:
                                    if (!isBadRequestRetried) {
                                        isBadRequestRetried = true;
                                        requestSessionToken(isRefresing);
                                    }
                                    break;

                                case 401:
                                    String sessionToken = apiError.getErrCause();
                                    if (sessionToken != null && !sessionToken.isEmpty()) {
                                        SessionManager.getInstance().setSessionToken(sessionToken);

                                        // Repeats the load with the replacement token and skips
                                        // the failure UI. A 401 with no token in its cause falls
                                        // through to the failure path.
                                        getAllLiveCategory(isRefresing);
                                        isGoSetFailureCase = false;
                                    }
                                    break;
                            }

                            if (isGoSetFailureCase) {
                                // Shows the server's error message, and only while the list view
                                // and fragment are still alive.
                                if (AppUtils.isContextAlive(activity) && recyclerAllFeaturedLayImg != null && isAdded())
                                    Snackbar.make(recyclerAllFeaturedLayImg, error.getMessage(), Snackbar.LENGTH_LONG).show();

                                if (swipeRefresh != null) {
                                    swipeRefresh.setRefreshing(false);
                                }

                                updateErrorViewVisibility();
                            }
                        } else {
                            VolleyErrorMessages.getErrorMessage(error);
                            // Non-API errors show the fixed no-internet message for categories.
                            if (AppUtils.isContextAlive(activity) && recyclerAllFeaturedLayImg != null && isAdded())
                                Snackbar.make(recyclerAllFeaturedLayImg, getString(R.string.err_no_internet_categories), Snackbar.LENGTH_LONG).show();

                            if (swipeRefresh != null) {
                                swipeRefresh.setRefreshing(false);
                            }
                            updateErrorViewVisibility();
                        }
                    }
                });

                // If the fragment went away while the request was being built, it is never queued.
                if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                    return;
                }

                // Attaches the URL and JSON body as extra request params alongside the body.
                stCatalogReq.addParam("api_name", url);
                stCatalogReq.addParam("request_json", requestData);
                stCatalogReq.setShouldCache(true);

                // With caching on, the response is cached with a soft TTL. With it off, the entry
                // for this key is soft-expired, because invalidate with false does not remove it
                // fully.
                if (SessionManager.getInstance().isApiCachingEnabled()) {
                    stCatalogReq.enableSoftTtl();
                } else {
                    Cache cache = RequestQueueHolder.getInstance(activity).getRequestQueue().getCache();
                    cache.invalidate(stCatalogReq.getCacheKey(), false);
                }

                // One retry on timeout, so at most two attempts, with Volley's default backoff
                // multiplier.
                stCatalogReq.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.TIMEOUT_MS, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                RequestQueueHolder.getInstance(activity.getApplicationContext()).addToRequestQueue(stCatalogReq);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Method call for request session token, if session token is not available in {@link SessionManager}
     */
    public final void requestSessionToken(Boolean isAllCatalog) {
        // Asks for a new session with an empty JSON body and no auth headers. The boolean is
        // forwarded unchanged to getAllLiveCategory.
        Request reqSession = new GsonRequest<>(ApiConstants.SESSION_TOKEN_URL, "{}", SessionResponse.class, null, new Response.Listener<SessionResponse>() {
            @Override
            public void onResponse(SessionResponse response) {
                if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                    return;
                }

                // A non-empty token is saved through SessionSaver before the category load is
                // retried with it.
                if (response != null && response.getResponse() != null && response.getResponse().getSessionToken() != null) {
                    String sessionToken = response.getResponse().getSessionToken();
                    if (sessionToken != null && sessionToken.length() > 0) {
                        SessionSaver.saveSession(response, SessionManager.getInstance());
                        getAllLiveCategory(isAllCatalog);
                    } else {
                        // A missing or empty token stops the spinner and shows the error view if
                        // nothing is listed.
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
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                    return;
                }
                VolleyErrorMessages.getErrorMessage(error);

                // Both error widgets are hidden first, then showEmptyStateIfNoItems shows the
                // error view again only when the list is empty.
                if (errorView != null && errorProgressBar != null) {
                    errorView.setVisibility(View.GONE);
                    errorProgressBar.setVisibility(View.GONE);
                }

                showEmptyStateIfNoItems();
                if (AppUtils.isContextAlive(activity) && recyclerAllFeaturedLayImg != null && isAdded())
                    Snackbar.make(recyclerAllFeaturedLayImg, getString(R.string.err_no_internet_templates), Snackbar.LENGTH_LONG).show();
            }
        });

        if (!AppUtils.isContextAlive(activity) || !isAdded()) {
            return;
        }
        // Token requests bypass the cache, so each call reaches the server.
        reqSession.setShouldCache(false);
        reqSession.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.TIMEOUT_MS, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueHolder.getInstance(activity).addToRequestQueue(reqSession);
    }

    /**
     * Removes the progress item and shows the error view when the list is still empty.
     */
    private void showEmptyStateIfNoItems() {
        // newItems starts empty, so for an empty list the net effect is updateErrorViewVisibility.
        // A non-empty list is left as it is.
        removeProgressItem();
        if (sampleJsonList == null || sampleJsonList.size() == 0) {
            ArrayList<Category> newItems = new ArrayList<>();
            if (newItems.size() > 0 && catloglistAdapter != null) {
                sampleJsonList.addAll(newItems);
                catloglistAdapter.notifyItemInserted(catloglistAdapter.getItemCount());
            } else {
                updateErrorViewVisibility();
            }
        }
    }

    public final void removeProgressItem() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }

        // A null last entry marks a placeholder row. For example, with 5 entries and null at index
        // 4, removal leaves 4 entries and notifyItemRemoved(4).
        if (sampleJsonList.size() > 0 && sampleJsonList.get(sampleJsonList.size() - 1) == null) {
            if (catloglistAdapter != null) {
                try {
                    sampleJsonList.remove(sampleJsonList.size() - 1);
                    catloglistAdapter.notifyItemRemoved(sampleJsonList.size());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void updateErrorViewVisibility() {
        // An empty list shows the error view, and a non-empty one hides it. The inner progress bar
        // is hidden in both cases.
        if (sampleJsonList == null || (sampleJsonList != null && sampleJsonList.size() == 0)) {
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
}
