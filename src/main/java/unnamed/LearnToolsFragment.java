/*
 * Shows a searchable, paged list of blog tool entries fetched from a catalog API with Volley, Gson
 * and a bearer session token. onViewCreated wires the views, builds the gradient backgrounds and
 * the adapter, then calls reload, which empties the list and asks loadBlogs for page 1. loadBlogs
 * posts the request, and its listener dedupes, tags and appends the results, while onLoadMore adds
 * a null placeholder row and requests the next page. A missing or rejected token goes through
 * refreshSessionToken, which stores a new token and calls loadBlogs again for the same page. The
 * search watcher filters adapter.toolItems into adapter.items and switches the empty view through
 * this fragment's onItemChecked.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.activity.MG_BaseActivity;
import com.talrono.library.core.volley.VolleyErrorMessages;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Registered on the adapter as its item-click listener and its scroll listener, so adapter
 * callbacks land in onItemClick, onItemChecked and onLoadMore.
 */
public class LearnToolsFragment extends ProgressDialogBaseFragment implements PageLoadListener, OnListStateListener {

    public RelativeLayout rootLayout;
    public EditText searchInput;
    public RecyclerView recyclerView;
    public RelativeLayout errorLayout, emptyLayout;
    public ProgressBar errorProgress;
    /**
     * Copied from the base fragment's baseActivity in onAttach and nulled in onDetach and
     * onDestroy; most UI and network work checks it with AppUtils.isContextAlive first.
     */
    public Activity activity;
    public LearnToolsAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public GlideImageLoader cache;
    /**
     * Created in onCreate and again by loadBlogs if it has been nulled, so serialization never
     * runs on a null instance.
     */
    public Gson gson;
    public int blogId;
    public ArrayList<BlogItem> blogItems = new ArrayList<BlogItem>();
    public static final int DEFAULT_VALUE = 0;
    /**
     * Parallel lists: the start color and end color at the same index form one gradient.
     * onDestroyView clears them, so each onViewCreated adds exactly eight entries to each list
     * instead of adding to the previous ones.
     */
    public ArrayList<String> startColors = new ArrayList<String>(), endColors = new ArrayList<String>();
    /**
     * Parsed from a string resource in onCreate and sent as the catalog id in every list request.
     */
    public int catalogId = 0;
    /**
     * Platform value written into every CatalogRequest.
     */
    public int platform = 1;
    /**
     * Allows the session refresh on an HTTP 400 only once. Any successful list response resets it
     * to false, which allows the refresh again.
     */
    private boolean isBadRequestRetried = false;
    public String blogTitle = "";

    @Override
    public void onAttach(Context context) {
        // Caches the base fragment's baseActivity after super.onAttach has run; every later use of
        // activity reads this copy.
        super.onAttach(context);
        activity = baseActivity;
    }

    @Override
    public void onDetach() {
        // Drops the activity, image loader and Gson references so they are not held after detach;
        // onDestroy repeats the same clearing.
        super.onDetach();
        if (activity != null) {
            activity = null;
        }
        if (cache != null) {
            cache = null;
        }
        if (gson != null) {
            gson = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (gson == null) {
            gson = new Gson();
        }
        // The image loader is built with the activity cached in onAttach, which the fragment
        // lifecycle runs before onCreate.
        cache = new GlideImageLoader(activity);
        // Integer.parseInt throws NumberFormatException if the resource text is not a plain
        // integer, and onCreate would fail.
        catalogId = Integer.parseInt(getString(R.string.learn_tools_cat_id));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ties the AdsManager timer to the foreground state: it resumes here, pauses in onPause
        // and is cancelled in onDestroyView.
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().resumeTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().pauseTimer();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.mg_fragment_learn_tools, container, false);
        rootLayout = view.findViewById(R.id.rootView);
        searchInput = view.findViewById(R.id.search_tools);
        recyclerView = view.findViewById(R.id.list_learn_tools);
        errorLayout = view.findViewById(R.id.errorView);
        emptyLayout = view.findViewById(R.id.emptyView);
        final TextView labelView = view.findViewById(R.id.labelError);
        errorProgress = view.findViewById(R.id.errorProgressBar);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        if (swipeRefresh != null) {
            // The pull gesture is disabled, so the spinner appears only when loadBlogs sets it
            // programmatically.
            swipeRefresh.setEnabled(false);
        }
        if (labelView != null) {
            // The error label is the err_error_list format string filled with the app name string.
            labelView.setText(String.format(getString(R.string.err_error_list),
                    getString(com.karumi.dexter.R.string.app_name)));
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootLayout != null) {
            // Releases view-bound state: detaches the adapter from the RecyclerView, removes the
            // click and refresh listeners, and clears the adapter's scroll listener that points
            // back to this fragment.
            rootLayout.removeAllViews();
            rootLayout = null;
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (errorLayout != null) {
            errorLayout.setOnClickListener(null);
            errorLayout = null;
        }
        if (emptyLayout != null) {
            emptyLayout = null;
        }
        if (errorProgress != null) {
            errorProgress = null;
        }
        if (adapter != null) {
            adapter.scrollListener = null;
            adapter = null;
        }
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(null);
            swipeRefresh = null;
        }
        if (blogItems != null) {
            // Emptying blogItems and both color lists lets the next onViewCreated start from an
            // empty list and rebuild the eight gradients from scratch.
            blogItems.clear();
        }
        if (startColors != null) {
            startColors.clear();
        }
        if (endColors != null) {
            endColors.clear();
        }
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().cancelTimer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same clearing as onDetach; each step is guarded, so running it twice is harmless.
        if (activity != null) {
            activity = null;
        }
        if (cache != null) {
            cache = null;
        }
        if (gson != null) {
            gson = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Ends a load attempt. clearLoadingState stops the spinner and removes a trailing null
     * placeholder, and removeLoadingItem drops a row marked with blog id -11. It is called from
     * every failure path and from responses that add nothing.
     */
    public static void finishLoad(final LearnToolsFragment fragment, final int pageNumber, final boolean hasNextPage) {
        fragment.clearLoadingState();
        fragment.removeLoadingItem();
        // On page 1 with an empty list, this branch ends in showErrorOrEmpty, which shows the
        // error layout; a tap on that layout reloads. On later pages the rows already shown stay.
        if (pageNumber == 1 && (fragment.blogItems == null || fragment.blogItems.size() == 0) && fragment.adapter != null) {
            ArrayList<BlogItem> newTools = new ArrayList<BlogItem>();
            if (newTools.size() > 0) {
                fragment.blogItems.addAll(newTools);
                fragment.adapter.notifyItemInserted(fragment.adapter.getItemCount());
                if (fragment.blogItems != null && fragment.blogItems.size() > 0) {
                    fragment.adapter.toolItems.addAll(fragment.blogItems);
                }
            } else {
                fragment.showErrorOrEmpty();
            }
        }
        // Every error path passes true here. In that case hasMore is cleared and a
        // LoadMoreRunnable for this fragment is posted to the RecyclerView, so it runs on the UI
        // thread after the current call returns.
        if (hasNextPage && fragment.adapter != null && fragment.recyclerView != null) {
            fragment.adapter.hasMore = false;
            fragment.recyclerView.post(new LoadMoreRunnable(fragment));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (AppUtils.isContextAlive(activity)) {
            // Keeps the keyboard hidden when the screen opens, even though the search field could
            // take focus.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            swipeRefresh.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorStart),
                    ContextCompat.getColor(activity, R.color.colorAccent),
                    ContextCompat.getColor(activity, R.color.colorEnd));
        }
        // A refresh and a tap on the error layout both go through reload. The tap also shows
        // errorProgress, which showErrorOrEmpty and hideErrorView hide again.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                errorProgress.setVisibility(View.VISIBLE);
                reload();
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                if (adapter != null && s != null) {
                    // The query is upper-cased for adapter.keyword and lower-cased again for
                    // matching, so matching ignores case. For example, typing "col" stores the
                    // keyword "COL" and matches a title whose text is "Color Picker".
                    final String query = s.toString().toUpperCase();
                    adapter.keyword = query;
                    final String lowerQuery = query.toLowerCase();
                    // adapter.items is rebuilt from adapter.toolItems on every keystroke; an empty
                    // query restores the full list.
                    adapter.items.clear();
                    if (query.length() == 0) {
                        adapter.items.addAll(adapter.toolItems);
                    } else {
                        for (BlogItem item : adapter.toolItems) {
                            if (item != null && item.getTitle() != null) {
                                // Matching uses the text that adapter.parseStyle extracts from the
                                // title, not the raw title. Items with a null title, or with null
                                // or empty extracted text, never match a non-empty query.
                                final TextValueHolder title = adapter.parseStyle(item.getTitle());
                                if (title.getTextValue() != null) {
                                    final String textValue = title.getTextValue();
                                    if (!textValue.isEmpty() && textValue.toLowerCase().contains(lowerQuery)) {
                                        adapter.items.add(item);
                                    }
                                }
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Show the empty view when nothing matches the query
                    if (adapter.items.size() > 0) {
                        // itemClickListener is this fragment, so onItemChecked(0, FALSE) shows the
                        // list and TRUE shows the empty layout; the position argument is not read
                        // there.
                        if (adapter.itemClickListener != null) {
                            adapter.itemClickListener.onItemChecked(0, Boolean.FALSE);
                        }
                    } else {
                        if (adapter.itemClickListener != null) {
                            adapter.itemClickListener.onItemChecked(0, Boolean.TRUE);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });
        // blogItems is emptied before the adapter is created over it, so the first page starts
        // from zero rows.
        blogItems.clear();
        // These local finals shadow the fields of the same names and are the values the adapter
        // constructor receives.
        final Activity activity = this.activity;
        final LinearLayoutManager linearLayout = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayout);
        final int totalSize = blogItems.size();
        final RecyclerView recyclerView = this.recyclerView;
        final GlideImageLoader cache = this.cache;
        final ArrayList<BlogItem> items = blogItems;
        final ArrayList<GradientDrawable> gradientDrawables = new ArrayList<GradientDrawable>();
        startColors.add("#CCF0F0");
        startColors.add("#F8DDF0");
        startColors.add("#D5D9FF");
        startColors.add("#E7F2CC");
        startColors.add("#FDE7E3");
        startColors.add("#F9E2FF");
        startColors.add("#D8F7FF");
        startColors.add("#FFF5D7");

        endColors.add("#CCF0F0");
        endColors.add("#F8DDF0");
        endColors.add("#D5D9FF");
        endColors.add("#E7F2CC");
        endColors.add("#FDE7E3");
        endColors.add("#F9E2FF");
        endColors.add("#D8F7FF");
        endColors.add("#FFF5D7");
        // Builds one left-to-right GradientDrawable per start color. endColors needs at least as
        // many entries as startColors, or endColors.get(i) throws.
        for (int i = 0; i < startColors.size(); i++) {
            gradientDrawables.add(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(startColors.get(i)), Color.parseColor(endColors.get(i))}));
        }
        // The adapter gets the RecyclerView, the image loader, the fragment's blogItems list and
        // the gradients. A LoadMoreListener2 for this fragment is then set as its refreshListener.
        adapter = new LearnToolsAdapter(recyclerView, cache, items, gradientDrawables);
        adapter.itemClickListener = this;
        this.recyclerView.setAdapter(adapter);
        adapter.refreshListener = new LoadMoreListener2(this);
        adapter.scrollListener = this;
        // Page 1 is requested as soon as the views and adapter are wired.
        reload();
    }

    /**
     * Empties the list and notifies the adapter before requesting page 1. Because the list is now
     * empty, loadBlogs shows the spinner even though loadUsingSwipe is false.
     */
    public void reload() {
        blogItems.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadBlogs(1, false);
    }

    /**
     * Requests one page of 20 catalog items. Without a stored session token it hands off to
     * refreshSessionToken, which calls back into this method for the same page. Any Throwable
     * raised while building or queuing the request is caught and only printed.
     */
    public void loadBlogs(final Integer page, final Boolean loadUsingSwipe) {
        try {
            // Removes a leftover -11 marker row before a new request starts.
            removeLoadingItem();
            // The spinner is shown for swipe-triggered loads and for the first page of an empty
            // list. For example, reload() leads to page 1 with 0 items, so the spinner turns on.
            if (loadUsingSwipe||(page==1&&blogItems.size()==0)) {
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(true);
                }
            }
            final String sessionToken = SessionManager.getInstance().getSessionToken();
            if (sessionToken == null || sessionToken.length() == 0) {
                refreshSessionToken(page, loadUsingSwipe);
                return;
            }

            // The JSON body carries the platform, the catalog id, the page, a fixed item count of
            // 20, and 1 or 0 for caching depending on SessionManager.
            final CatalogRequest catalogRequest = new CatalogRequest();
            catalogRequest.setPlatform(platform);
            catalogRequest.setCatalogId(catalogId);
            catalogRequest.setPage(page);
            catalogRequest.setItemCount(20);
            catalogRequest.setIsCacheEnable(SessionManager.getInstance().isApiCachingEnabled() ? 1 : 0);
            if (gson == null) {
                gson = new Gson();
            }
            final String bodyParams = gson.toJson(catalogRequest, CatalogRequest.class);
            if (adapter != null) {
                // isRefreshing stays false while the request is in flight; onResponse sets it to
                // true only when the server reports another page.
                adapter.isRefreshing = false;
            }
            final HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", "Bearer " + sessionToken);
            final String url = ApiConstants.BLOGS_URL;
            final GsonRequest request = new GsonRequest(url, bodyParams, ApiResponse2.class, headers, new Response.Listener<ApiResponse2>() {
                @Override
                public void onResponse(ApiResponse2 response) {
                    // Any successful response resets the 400 retry flag, stops the spinner,
                    // removes the placeholder and marker rows, hides the error view and shows the
                    // list before the data is examined.
                    isBadRequestRetried = false;
                    clearLoadingState();
                    removeLoadingItem();
                    hideErrorView();
                    if (emptyLayout != null && recyclerView != null) {
                        emptyLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    if (AppUtils.isContextAlive(activity) && adapter != null) {
                        // The response needs data, isNextPage and code. If any of them is null,
                        // only the view resets above happen, and adapter.page and isRefreshing
                        // keep their old values.
                        if (response != null && response.getData() != null && response.getData().getIsNextPage() != null && response.getCode() != null) {
                            if (response.getData()
                                    .getResult() != null && response.getData()
                                    .getResult()
                                    .size() > 0) {
                                adapter.hasMore = false;
                                final ArrayList<BlogItem> result = response.getData().getResult();
                                final ArrayList<BlogItem> newItems = new ArrayList<BlogItem>();
                                // On an empty list all results are taken as they come. Otherwise
                                // each result is compared by blogId with every listed row, and a
                                // result with a null id is always kept, because equals(null) is
                                // false.
                                if (blogItems.size() == 0) {
                                    newItems.clear();
                                    newItems.addAll(result);
                                } else if (result != null && result.size() != 0) {
                                    // Keep only items that are not already listed
                                    for (BlogItem item : result) {
                                        final Integer itemId = item.getBlogId();
                                        boolean exists = false;
                                        for (BlogItem existing : blogItems) {
                                            if (existing != null && existing.getBlogId() != null
                                                    && existing.getBlogId().equals(itemId)) {
                                                exists = true;
                                            }
                                        }
                                        if (!exists) {
                                            newItems.add(item);
                                        }
                                    }
                                }
                                if (newItems.size() > 0) {
                                    // Each new item gets a gradient id from its position in this
                                    // batch, reduced by 7 until it is at most 6, which is the
                                    // position mod 7. Positions 0 to 6 keep their value, position
                                    // 9 becomes 2 and position 14 becomes 0. Every page starts
                                    // again at 0.
                                    for (int i = 0; i < newItems.size();
                                         i++) {
                                        int styleId = i;
                                        while (styleId > 6) {
                                            styleId=styleId-7;
                                        }
                                        newItems.get(i)
                                                .setGradient_id(styleId);
                                    }
                                }

                                // This local copy shadows the field, so the field is reached as
                                // LearnToolsFragment.this.blogItems below.
                                final ArrayList<BlogItem> blogItems = new ArrayList<BlogItem>(newItems);
                                if (page == 1) {
                                    if (blogItems.size() > 0) {
                                        // Page 1 appends the new rows and notifies from the old
                                        // size. For example, 20 rows added to an empty list notify
                                        // the range (0, 20). The whole fragment list is then added
                                        // to adapter.toolItems, the source for search. A page 1
                                        // that adds nothing new ends through finishLoad.
                                        LearnToolsFragment.this.blogItems.addAll(blogItems);
                                        adapter.notifyItemRangeInserted(LearnToolsFragment.this.blogItems.size() - blogItems.size(), blogItems.size());
                                        if (LearnToolsFragment.this.blogItems != null && LearnToolsFragment.this.blogItems.size() > 0) {
                                            adapter.toolItems.addAll(LearnToolsFragment.this.blogItems);
                                        }
                                    } else {
                                        finishLoad(LearnToolsFragment.this, page, response.getData().getIsNextPage());
                                    }
                                } else {
                                    // Later pages notify from the size before adding. For example,
                                    // 20 existing rows plus 5 new ones notify (20, 5). Only the
                                    // new rows are added to toolItems.
                                    final int insertStart = LearnToolsFragment.this.blogItems.size();
                                    LearnToolsFragment.this.blogItems.addAll(blogItems);
                                    adapter.notifyItemRangeInserted(insertStart, blogItems.size());
                                    if (blogItems.size() > 0) {
                                        adapter.toolItems.addAll(blogItems);
                                    }
                                }
                            } else {
                                // A missing or empty result list ends the load through finishLoad,
                                // using the server's next-page flag.
                                finishLoad(LearnToolsFragment.this, page, response.getData().getIsNextPage());
                            }
                            if (response.getData()
                                    .getIsNextPage()) {
                                // When more pages exist, the adapter records the following page
                                // number (page 2 gives adapter.page = 3) and isRefreshing is set
                                // to true; otherwise isRefreshing is cleared.
                                adapter.page = page + 1;
                                adapter.isRefreshing = true;
                            } else {
                                adapter.isRefreshing = false;
                            }
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Responses that arrive after the fragment is detached or the activity is gone
                    // are dropped without touching the views.
                    if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                        return;
                    }
                    if (error instanceof ApiError) {
                        boolean showError = true;
                        final int errorCode = ((ApiError) error).getCode();
                        // A 400 fetches a new session token and retries the same page, once until a
                        // list response arrives, and the error is still shown. A 401 carries a
                        // replacement token in errCause that is stored before the page is retried.
                        // A 401 with an empty cause shows the error.
                        switch (errorCode) {
                            case 400:
                                if (!isBadRequestRetried) {
                                    isBadRequestRetried = true;
                                    refreshSessionToken(page, loadUsingSwipe);
                                }
                                break;
                            case 401:
                                final String err = ((ApiError) error).getErrCause();
                                if (err != null && !err.isEmpty()) {
                                    SessionManager.getInstance().setSessionToken(err);
                                    loadBlogs(page, loadUsingSwipe);
                                    // The retried request handles the outcome, so this error shows
                                    // no snackbar and does not call finishLoad.
                                    showError = false;
                                }
                                break;
                            // Any other API error code shows the error's own message and ends the
                            // load.
                            default:

                                break;
                        }
                        if (showError) {
                            showSnackbar(LearnToolsFragment.this, error.getMessage());
                            finishLoad(LearnToolsFragment.this, page, true);
                        }
                    } else {
                        // Any VolleyError that is not an ApiError shows the fixed no-internet
                        // message and ends the load with hasNextPage true.
                        VolleyErrorMessages.getErrorMessage(error);
                        showSnackbar(LearnToolsFragment.this, getString(R.string.err_no_internet_tools));
                        finishLoad(LearnToolsFragment.this, page, true);
                    }
                }
            });

            if (AppUtils.isContextAlive(activity)) {
                // The URL and the JSON body are also attached to the request as parameters.
                request.addParam("api_name", url);
                request.addParam("request_json", bodyParams);
                request.setShouldCache(true);
                if (SessionManager.getInstance().isApiCachingEnabled()) {
                    request.enableSoftTtl();
                } else {
                    // With API caching off, the cached entry for this request's key is invalidated
                    // with fullExpire false, which in Volley marks it as needing a refresh without
                    // deleting it.
                    RequestQueueHolder.getQueue(activity)
                            .getRequestQueue()
                            .getCache()
                            .invalidate(request.getCacheKey(), false);
                }
                // The timeout comes from ApiConstants, with one retry and a backoff multiplier of
                // 1.0, so the retry uses the same timeout.
                request.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.TIMEOUT_MS.intValue(), 1, 1.0f));
                // The request is queued only while the activity is alive; otherwise it is built
                // but never sent.
                RequestQueueHolder.getQueue(activity).add(request);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore(final int pageNumber, final Boolean hasNextPage) {
        if (recyclerView != null) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        blogItems.add(null);
                        if (adapter != null) {
                            adapter.notifyItemInserted(blogItems.size() - 1);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            if (hasNextPage) {
                loadBlogs(pageNumber, false);
            } else {
                // With no next page, a second posted Runnable removes the last row. Posted
                // Runnables run in order, so that row is the placeholder added just before.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            blogItems.remove(blogItems.size() - 1);
                            if (adapter != null) {
                                adapter.notifyItemRemoved(blogItems.size());
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Removes one row whose blog id is -11, checking the last position first and then the one
     * before it. For example, in [a, b, -11, null] the row at index 2 is removed and position 2 is
     * notified. At most one marker is removed per call, and exceptions are caught and printed.
     */
    public void removeLoadingItem() {
        try {
            if (blogItems.size() > 0 && blogItems.get(blogItems.size() - 1) != null && blogItems.get(blogItems.size() - 1).getBlogId() != null && blogItems.get(blogItems.size() - 1).getBlogId() == -11 && adapter != null) {
                blogItems.remove(blogItems.size() - 1);
                adapter.notifyItemRemoved(blogItems.size());
                return;
            }
            if (blogItems.size() > 1 && blogItems.get(blogItems.size() - 2) != null && blogItems.get(blogItems.size() - 2).getBlogId() != null && blogItems.get(blogItems.size() - 2).getBlogId() == -11 && adapter != null) {
                blogItems.remove(blogItems.size() - 2);
                adapter.notifyItemRemoved(blogItems.size() - 1);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * With no rows, shows the error layout and hides its progress bar and the empty layout; with
     * rows, hides the error views.
     */
    public void showErrorOrEmpty() {
        if (blogItems == null || blogItems.size() == 0) {
            if (errorLayout != null && errorProgress != null && emptyLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
                errorProgress.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
            }
        } else {
            hideErrorView();
        }
    }

    public void hideErrorView() {
        // Acts only when both views exist, so calls after onDestroyView do nothing.
        if (errorLayout != null && errorProgress != null) {
            errorLayout.setVisibility(View.GONE);
            errorProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int toolId, String toolName) {
        blogId = toolId;
        blogTitle = toolName;
        if (AppUtils.isContextAlive(activity) && !blogTitle.isEmpty()) {
            Bundle args = new Bundle();
            Intent intent = new Intent(activity, MG_BaseActivity.class);
            args.putInt("blog_id", blogId);
            args.putString("blog_title", blogTitle);
            intent.putExtra("bundle", args);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 10);
            startActivity(intent);
        }
    }

    @Override
    public void onItemSelected(int position, String name) {

    }

    @Override
    public void onItemChecked(int pos, Boolean isChecked) {
        if (emptyLayout != null && recyclerView != null) {
            if (isChecked) {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stops the swipe spinner and removes a trailing null placeholder added by onLoadMore; a null
     * anywhere except the last slot is left in place.
     */
    public void clearLoadingState() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }

        if (blogItems.size() > 0 && blogItems.get(blogItems.size() - 1) == null && adapter != null) {
            try {
                blogItems.remove(blogItems.size() - 1);
                adapter.notifyItemRemoved(blogItems.size());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts an empty JSON object to the session endpoint with no headers and no caching. A
     * non-empty token in the reply is stored in SessionManager, and the same page is requested
     * again with the same swipe flag.
     */
    public void refreshSessionToken(final int pageNumber, final Boolean loadUsingSwipe) {
        final String url = ApiConstants.SESSION_URL;
        final GsonRequest request = new GsonRequest(url, "{}", SessionResponse.class, null, new Response.Listener<SessionResponse>() {
            @Override
            public void onResponse(SessionResponse response) {
                if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                    return;
                }
                if (response != null && response.getResponse() != null && response.getResponse()
                        .getSessionToken() != null) {
                    final String sessionToken = response.getResponse()
                            .getSessionToken();
                    if (sessionToken != null && sessionToken.length() > 0) {
                        SessionManager.getInstance().setSessionToken(sessionToken);
                        loadBlogs(pageNumber, loadUsingSwipe);
                    } else {
                        // A reply without a usable token stops the spinner and shows the error
                        // layout if the list is empty.
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                        showErrorOrEmpty();
                    }
                } else {
                    if (swipeRefresh != null) {
                        swipeRefresh.setRefreshing(false);
                    }
                    showErrorOrEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                    return;
                }
                // On a network failure this hides the error view, shows the list, ends the load
                // with hasNextPage true and shows the no-internet snackbar.
                VolleyErrorMessages.getErrorMessage(error);
                hideErrorView();
                if (emptyLayout != null && recyclerView != null) {
                    emptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                finishLoad(LearnToolsFragment.this, pageNumber, true);
                showSnackbar(LearnToolsFragment.this, getString(R.string.err_no_internet_tools));
            }
        });
        // Sent only while the activity is alive and the fragment is added, with the same timeout
        // and single retry as loadBlogs.
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.TIMEOUT_MS.intValue(), 1, 1.0f));
            RequestQueueHolder.getQueue(activity).add(request);
        }
    }

    /**
     * Shows a long snackbar anchored on the list. It is skipped when the fragment's user-visible
     * hint is false or when its list view has been released, as happens after onDestroyView.
     */
    public static void showSnackbar(final LearnToolsFragment baseContextFragment, final String msg) {
        if (!baseContextFragment.getUserVisibleHint() || baseContextFragment.recyclerView == null) {
            return;
        }
        final Snackbar snackbar = Snackbar.make(baseContextFragment.recyclerView, msg, Snackbar.LENGTH_LONG);
        snackbar.show();
    }
}
