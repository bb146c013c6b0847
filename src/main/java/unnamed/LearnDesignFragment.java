/*
 * Shows a paged, searchable list of blog posts for one catalog, fetched from a blog-list endpoint
 * through a Volley request queue. onViewCreated builds the adapter over the shared items list and
 * calls reload, which clears the list and asks fetchBlogs for page 1. fetchBlogs first gets a
 * session token through fetchSession when none is stored. Each response drops blogs already shown,
 * appends the rest to items and to the adapter's pendingItems, and records the next page number.
 * onLoadMore appends a null footer while another page loads; the search box rebuilds the adapter's
 * visible items from pendingItems; and finishLoad, showErrorOrEmpty and hideErrorView switch
 * between list, error and empty views.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Cache;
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
 * The adapter reaches this fragment through its loader and blogListener fields, both set in
 * onViewCreated, so paging and empty-state changes call back into the methods below.
 */
public class LearnDesignFragment extends BaseFragment3 implements PageLoadListener, OnListStateListener {

    public Activity activity;
    /**
     * The adapter is built over this same list. A null entry at its end is the footer added by
     * onLoadMore.
     */
    public ArrayList<BlogItem> items = new ArrayList<>();
    public BlogListAdapter adapter;
    public Gson gson;
    public static final int NO_OFFSET = 0;
    /**
     * Read from a string resource in onCreate and sent as the catalog id of every list request.
     */
    public int catalogId = 0;
    /**
     * Sent unchanged as the platform field of each list request.
     */
    public int platform = 1;
    /**
     * Set when a 400 triggers a session refetch and cleared by the next successful list response.
     */
    private boolean isBadRequestRetried = false;
    public GlideImageLoader helper;

    public RelativeLayout rootView;
    public EditText searchView;
    public RecyclerView recyclerView;
    public RelativeLayout errorView, emptyView;
    public ProgressBar errorProgressBar;
    public SwipeRefreshLayout swipeRefresh;
    public String blogTitle = "";
    /**
     * The blog id and title last clicked, stored by onItemClick before they are passed to the next
     * screen.
     */
    public int blogId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taken from the base class's baseActivity field, not from the context argument.
        this.activity = baseActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (gson == null) {
            gson = new Gson();
        }
        helper = new GlideImageLoader(activity);
        // Integer.parseInt throws NumberFormatException if the resource text is not an integer.
        catalogId = Integer.parseInt(getString(R.string.learn_design_cat_id));
    }

    public final void reload() {
        // Clearing the list before asking for page 1 has two effects: the refresh spinner is
        // shown, and the response takes the empty-list path that keeps every result.
        items.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        fetchBlogs(1, false);
    }

    public final void fetchBlogs(Integer pageNo, Boolean enableLoader) {

        try {
            // Runs first so that a leftover entry with blog id -11 does not count toward the
            // empty-list check below.
            removeLoadingItem();

            // Example: reload calls fetchBlogs(1, false) with items empty, so the spinner shows. A
            // later page with enableLoader false does not show it.
            if (enableLoader || (pageNo == 1 && items.size() == 0)) {
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(true);
                }
            }

            String sessionToken = SessionManager.getInstance().getSessionToken();
            // With no token, fetchSession obtains one and calls fetchBlogs again with the same
            // arguments, so nothing below runs on this pass.
            if (sessionToken == null || sessionToken.length() == 0) {
                fetchSession(pageNo, enableLoader);
                return;
            }
            CatalogRequest catalogRequest = new CatalogRequest();
            catalogRequest.setPlatform(platform);
            catalogRequest.setCatalogId(catalogId);
            catalogRequest.setPage(pageNo);
            // Pages hold 20 items. The caching setting is sent as 1 or 0.
            catalogRequest.setItemCount(20);
            catalogRequest.setIsCacheEnable(SessionManager.getInstance().isApiCachingEnabled() ? 1 : 0);

            if (gson == null) {
                gson = new Gson();
            }
            // This JSON is used twice: as the request body, and through addParam as a request
            // parameter.
            final String request_json = gson.toJson(catalogRequest, CatalogRequest.class);

            if (adapter != null) {
                // isLoading stays false while this request is in flight. The response sets it true
                // again only when the server reports another page.
                adapter.isLoading = false;
            }

            HashMap<String, String> header = new HashMap<>();
            // The stored session token is sent as a bearer token.
            header.put("Authorization", "Bearer " + sessionToken);

            GsonRequest getBlogs = new GsonRequest<ApiResponse2>(ApiConstants.BLOG_LIST_URL, request_json, ApiResponse2.class, header,
                    new Response.Listener<ApiResponse2>() {
                        @Override
                        public void onResponse(ApiResponse2 blogListResponse) {
                            // Any list response clears the retry flag, so a later 400 can trigger
                            // a session refetch again.
                            isBadRequestRetried = false;

                            // The footer and any -11 entry are removed before new items are
                            // appended. This way the range given to notifyItemRangeInserted starts
                            // at the real end of the list.
                            stopRefreshAndRemoveFooter();
                            removeLoadingItem();
                            hideErrorView();

                            if (emptyView != null && recyclerView != null) {
                                emptyView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }

                            // The spinner and views are reset first. After that, nothing more
                            // happens if the activity is gone or onDestroyView has already nulled
                            // adapter.
                            if (!AppUtils.isContextAlive(activity) || adapter == null) {
                                return;
                            }

                            // A response missing data, isNextPage or code stops here, without
                            // finishLoad; only the resets above take effect.
                            if (blogListResponse != null && blogListResponse.getData() != null && blogListResponse.getData().getIsNextPage() != null && blogListResponse.getCode() != null) {
                                if (blogListResponse.getData().getResult() != null && blogListResponse.getData().getResult().size() > 0) {
                                    // showLoadMore is cleared whenever a page brings any results.
                                    adapter.showLoadMore = false;
                                    if (blogListResponse.getData().getResult().size() > 0) {

                                        // Keep only blogs that are not already in the list
                                        ArrayList<BlogItem> result = blogListResponse.getData().getResult();
                                        ArrayList<BlogItem> uniqueItems = new ArrayList<>();
                                        // With an empty list every result is taken as is,
                                        // including duplicates within the same page.
                                        if (items.size() == 0) {
                                            uniqueItems.clear();
                                            uniqueItems.addAll(result);
                                        } else if (result != null && result.size() != 0) {
                                            // Example: items with ids 1 and 2 plus a result with
                                            // ids 2 and 3 leave only id 3. A result item with a
                                            // null id is added, because a null id never matches an
                                            // old item.
                                            for (BlogItem newItem : result) {
                                                Integer newId = newItem.getBlogId();
                                                boolean exists = false;
                                                for (BlogItem oldItem : items) {
                                                    if (oldItem != null && oldItem.getBlogId() != null
                                                            && oldItem.getBlogId().equals(newId)) {
                                                        exists = true;
                                                    }
                                                }
                                                if (!exists) {
                                                    uniqueItems.add(newItem);
                                                }
                                            }
                                        }
                                        ArrayList<BlogItem> newItems = new ArrayList<>(uniqueItems);

                                        // On page 1, pendingItems receives every item now in the
                                        // list. On later pages it receives only the new ones. Both
                                        // cases add to whatever pendingItems already holds.
                                        if (pageNo == 1) {
                                            if (newItems.size() > 0) {
                                                items.addAll(newItems);
                                                // Example: 20 items plus 5 new ones make 25, so the
                                                // insert range starts at index 20 with count 5.
                                                adapter.notifyItemRangeInserted(items.size() - newItems.size(), newItems.size());
                                                if (items != null && items.size() > 0) {
                                                    adapter.pendingItems.addAll(items);
                                                }
                                            } else {
                                                // A first page made only of duplicates is treated
                                                // like an empty page.
                                                finishLoad(LearnDesignFragment.this, pageNo, blogListResponse.getData().getIsNextPage());
                                            }
                                        } else {
                                            // Later pages notify even when newItems is empty,
                                            // which reports a zero-length range.
                                            items.addAll(newItems);
                                            adapter.notifyItemRangeInserted(items.size() - newItems.size(), newItems.size());
                                            if (newItems.size() > 0) {
                                                adapter.pendingItems.addAll(newItems);
                                            }
                                        }
                                    }
                                } else {
                                    // A null or empty result goes to finishLoad. On page 1 with no
                                    // items, that shows the error view.
                                    finishLoad(LearnDesignFragment.this, pageNo, blogListResponse.getData().getIsNextPage());
                                }
                                // isNextPage is unboxed here. The null check above guarantees it
                                // is present.
                                if (blogListResponse.getData().getIsNextPage()) {
                                    // Example: after page 2 reports a next page,
                                    // adapter.pageNumber becomes 3.
                                    adapter.pageNumber = pageNo + 1;
                                    adapter.isLoading = true;
                                } else {
                                    adapter.isLoading = false;
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Errors arriving after the activity died or the fragment was removed are
                    // ignored.
                    if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                        return;
                    }

                    // A 400 fetches a fresh session and retries, once until a list response
                    // arrives. A 401 carries a replacement token in its error cause; the token is
                    // stored and the request is retried. A 401 with an empty cause and every other
                    // code show a snackbar and allow a further page.
                    if (volleyError instanceof ApiError) {
                        ApiError apiException = (ApiError) volleyError;
                        boolean canContinue = true;

                        switch (apiException.getCode()) {
                            case 400:
                                if (!isBadRequestRetried) {
                                    isBadRequestRetried = true;
                                    fetchSession(pageNo, enableLoader);
                                }
                                // A 400 leaves canContinue true, so the snackbar and finishLoad
                                // below still run alongside the session refetch.
                                break;
                            case 401:
                                String err_sessionToken = apiException.getErrCause();
                                if (err_sessionToken != null && !err_sessionToken.isEmpty()) {
                                    SessionManager.getInstance().setSessionToken(err_sessionToken);
                                    fetchBlogs(pageNo, enableLoader);
                                    // Setting canContinue to false skips the snackbar and
                                    // finishLoad here, leaving the outcome to the repeated
                                    // request.
                                    canContinue = false;
                                }
                                break;
                            default:
                                break;
                        }

                        if (canContinue) {
                            showSnackbar(LearnDesignFragment.this, volleyError.getMessage());
                            // Passing true to finishLoad posts LoadMoreRunnable, so paging can be
                            // tried again.
                            finishLoad(LearnDesignFragment.this, pageNo, true);
                        }

                    } else {
                        VolleyErrorMessages.getErrorMessage(volleyError);
                        // Every other VolleyError shows the same no-internet message, whatever its
                        // cause.
                        showSnackbar(LearnDesignFragment.this, getString(R.string.err_no_internet_design));
                        finishLoad(LearnDesignFragment.this, pageNo, true);
                    }


                }
            });
            // The request is queued only while the fragment is attached and its activity is alive.
            // Otherwise it is built and dropped.
            if (AppUtils.isContextAlive(activity) && isAdded()) {
                getBlogs.addParam("api_name", ApiConstants.BLOG_LIST_URL);
                getBlogs.addParam("request_json", request_json);
                // Caching stays on in both branches. With API caching enabled a soft TTL is
                // applied. Otherwise the existing entry for this key is invalidated with
                // fullExpire false, which in Volley keeps the entry usable but marks it to be
                // refreshed from the network.
                getBlogs.setShouldCache(true);
                if (SessionManager.getInstance().isApiCachingEnabled()) {
                    getBlogs.enableSoftTtl();
                } else {
                    Cache cache = RequestQueueHolder.getInstance(activity).getRequestQueue().getCache();
                    cache.invalidate(getBlogs.getCacheKey(), false);
                }
                // Allows one retry, using REQUEST_TIMEOUT as the timeout and Volley's default
                // backoff multiplier.
                getBlogs.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.REQUEST_TIMEOUT, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                RequestQueueHolder.getInstance(activity).addToRequestQueue(getBlogs);
            }

        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Stops the spinner and removes the null footer added by onLoadMore, but only when that footer
     * is the last entry.
     */
    public final void stopRefreshAndRemoveFooter() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        //For bottom
        if (items.size() > 0 && items.get(items.size() - 1) == null) {
            if (adapter != null) {
                try {
                    items.remove(items.size() - 1);
                    // After the removal, items.size() equals the footer's former index.
                    adapter.notifyItemRemoved(items.size());
                } catch (Throwable ignore) {
                    ignore.printStackTrace();
                }
            }
        }
    }

    /**
     * Removes an entry whose blog id is -11 when it is the last or second-to-last item. At most
     * one such entry is removed per call.
     */
    public final void removeLoadingItem() {
        try {
            if (
                    (items.size() > 0 && items.get(items.size() - 1) != null && items.get(items.size() - 1).getBlogId() != null && items.get(items.size() - 1).getBlogId() == (-11)) &&
                            adapter != null) {
                items.remove(items.size() - 1);
                adapter.notifyItemRemoved(items.size());
            } else if (
                    (items.size() > 1 && items.get(items.size() - 2) != null && items.get(items.size() - 2).getBlogId() != null && items.get(items.size() - 2).getBlogId() == (-11)) &&
                            adapter != null) {
                items.remove(items.size() - 2);
                // Example: with 10 items and the -11 entry at index 8, that entry is removed and
                // index 8 is reported, leaving 9 items.
                adapter.notifyItemRemoved(items.size() - 1);
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_fragment_learn_design, container, false);

        rootView = (RelativeLayout) view.findViewById(R.id.rootView);
        searchView = (EditText) view.findViewById(R.id.search_design);
        recyclerView = (RecyclerView) view.findViewById(R.id.list_learn_design);
        errorView = (RelativeLayout) view.findViewById(R.id.errorView);
        emptyView = (RelativeLayout) view.findViewById(R.id.emptyView);
        TextView labelError = (TextView) view.findViewById(R.id.labelError);
        errorProgressBar = (ProgressBar) view.findViewById(R.id.errorProgressBar);

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        if (swipeRefresh != null) {
            // The pull gesture is disabled. fetchBlogs still shows the spinner from code.
            swipeRefresh.setEnabled(false);
        }

        if (labelError != null) {
            // The error label text is formatted with the app name string.
            labelError.setText(String.format(getString(R.string.err_error_list),
                    getString(com.karumi.dexter.R.string.app_name)));
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (AppUtils.isContextAlive(activity)) {
            // Keeps the soft keyboard hidden when the screen opens, even though the screen holds a
            // search box.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            swipeRefresh.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorStart),
                    ContextCompat.getColor(activity, R.color.colorAccent),
                    ContextCompat.getColor(activity, R.color.colorEnd));
        }

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error view shows its progress bar and restarts from page 1.
                // hideErrorView hides both again when a response arrives.
                errorProgressBar.setVisibility(View.VISIBLE);
                reload();
            }
        });
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter != null && s != null) {
                    // Filter the adapter's blogs by title
                    String query = s.toString().toUpperCase();
                    adapter.searchKeyword = query;
                    String lowerQuery = query.toLowerCase();
                    // pendingItems holds the full list, and adapter.items is rebuilt from it on
                    // every keystroke. An empty query restores everything.
                    adapter.items.clear();
                    if (query.length() == 0) {
                        adapter.items.addAll(adapter.pendingItems);
                    } else {
                        for (BlogItem blogItem : adapter.pendingItems) {
                            if (blogItem != null && blogItem.getTitle() != null) {
                                // Matching uses the text the adapter parses out of each title, not
                                // the raw title. Titles whose parsed text is null or empty never
                                // match.
                                TextValueHolder titleContent = adapter.parseTextStyle(blogItem.getTitle());
                                if (titleContent.getTextValue() != null) {
                                    String textValue = titleContent.getTextValue();
                                    if (!textValue.isEmpty() && textValue.toLowerCase().contains(lowerQuery)) {
                                        adapter.items.add(blogItem);
                                    }
                                }
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Reports the result through the adapter's blogListener, which is this
                    // fragment. onItemChecked then shows the empty view when nothing matches.
                    if (adapter.items.size() > 0) {
                        if (adapter.blogListener != null) {
                            adapter.blogListener.onItemChecked(0, Boolean.FALSE);
                        }
                    } else {
                        if (adapter.blogListener != null) {
                            adapter.blogListener.onItemChecked(0, Boolean.TRUE);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Clears items left from a previous view, so the new adapter starts over an empty list.
        items.clear();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity,
                RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter works over this fragment's items list and reports back through blogListener,
        // clickListener and loader.
        adapter = new BlogListAdapter(recyclerView, helper, items);
        adapter.blogListener = this;
        recyclerView.setAdapter(adapter);

        adapter.clickListener = new LoadMoreListener3(this);
        adapter.loader = this;
        // Loads page 1 as soon as the view is ready.
        reload();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (AdsManager.getInstance() != null) {
            // The AdsManager timer runs only while this fragment is resumed. onPause pauses it and
            // onDestroyView cancels it.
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

    public final void fetchSession(final int pageNo, final Boolean enableLoader) {
        // The session request sends an empty JSON object with no headers.
        GsonRequest getSession = new GsonRequest<SessionResponse>(ApiConstants.SESSION_TOKEN_URL, "{}", SessionResponse.class, null,
                new Response.Listener<SessionResponse>() {
                    @Override
                    public void onResponse(SessionResponse sessionResponse) {
                        if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                            return;
                        }
                        if (sessionResponse != null && sessionResponse.getResponse() != null && sessionResponse.getResponse().getSessionToken() != null) {
                            final String session = sessionResponse.getResponse().getSessionToken();
                            if (session != null && session.length() > 0) {
                                SessionManager.getInstance().setSessionToken(session);
                                // Once the new token is stored, the original list request is
                                // repeated with the same page and loader flag.
                                fetchBlogs(pageNo, enableLoader);
                            } else {
                                if (swipeRefresh != null) {
                                    swipeRefresh.setRefreshing(false);
                                }
                                // A missing or empty token stops the spinner and shows the error
                                // view if the list is empty.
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
            public void onErrorResponse(VolleyError volleyError) {
                if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                    return;
                }
                VolleyErrorMessages.getErrorMessage(volleyError);
                // The error view is hidden and the list shown here. finishLoad then shows the
                // error view again when page 1 has no items, and posts LoadMoreRunnable.
                hideErrorView();
                if (emptyView != null && recyclerView != null) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                finishLoad(LearnDesignFragment.this, pageNo, true);
                showSnackbar(LearnDesignFragment.this, getString(R.string.err_no_internet_design));
            }
        });

        if (AppUtils.isContextAlive(activity) && isAdded()) {
            // Session responses are not cached, so each call goes to the network.
            getSession.setShouldCache(false);
            getSession.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.REQUEST_TIMEOUT, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueueHolder.getInstance(activity).addToRequestQueue(getSession);
        }

    }

    /**
     * Runs after responses and errors. It clears the spinner, the footer and any -11 entry, then
     * decides between the error view and further paging.
     */
    public static void finishLoad(LearnDesignFragment fragment, int pageNo, boolean isNextPage) {
        fragment.stopRefreshAndRemoveFooter();
        fragment.removeLoadingItem();
        if (pageNo == 1) {
            if (fragment.items == null || fragment.items.size() == 0) {
                if (fragment.adapter != null) {
                    ArrayList<BlogItem> tempData = new ArrayList<>();
                    // tempData is created empty, so on page 1 with no items this path ends in
                    // showErrorOrEmpty.
                    if (tempData.size() > 0) {
                        fragment.items.addAll(tempData);
                        fragment.adapter.notifyItemInserted(fragment.adapter.getItemCount());
                        if (fragment.items != null && fragment.items.size() > 0) {
                            fragment.adapter.pendingItems.addAll(fragment.items);
                        }
                    } else {
                        fragment.showErrorOrEmpty();
                    }
                }
            }
        }
        if (isNextPage) {
            if (fragment.adapter != null && fragment.recyclerView != null) {
                fragment.adapter.showLoadMore = false;
                // When another page exists, showLoadMore is cleared and LoadMoreRunnable is posted
                // to the RecyclerView's queue rather than run here.
                fragment.recyclerView.post(new LoadMoreRunnable(fragment));
            }
        }
    }

    @Override
    public void onItemSelected(int catId, String catName) {
        // do nothing
    }

    @Override
    public void onItemClick(int blogId, String blogTitle) {
        this.blogId = blogId;
        this.blogTitle = blogTitle;
        // Clicks with an empty title are ignored. Otherwise the blog id and title travel inside a
        // nested bundle stored under the key "bundle", along with EXTRA_FRAGMENT_SIGNUP set to 10.
        if (AppUtils.isContextAlive(activity) && !this.blogTitle.isEmpty()) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(activity, MG_BaseActivity.class);
            bundle.putInt("blog_id", this.blogId);
            bundle.putString("blog_title", this.blogTitle);
            intent.putExtra("bundle", bundle);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 10);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references and detaches the adapter. Late network callbacks then find
        // these fields null and skip their view updates; items is cleared as well.
        if (rootView != null) {
            rootView.removeAllViews();
            rootView = null;
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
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
        if (adapter != null) {
            adapter.loader = null;
            adapter = null;
        }
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(null);
            swipeRefresh = null;
        }
        if (items != null) {
            items.clear();
        }

        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().cancelTimer();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy and onDetach both null activity, helper and gson. fetchBlogs recreates gson
        // when it is needed, but helper is recreated only in onCreate.
        if (activity != null) {
            activity = null;
        }
        if (helper != null) {
            helper = null;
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
        if (helper != null) {
            helper = null;
        }
        if (gson != null) {
            gson = null;
        }
    }

    public static void showSnackbar(LearnDesignFragment fragment, String msg) {
        // A snackbar shows only while the fragment reports itself visible to the user and the list
        // view exists.
        if (fragment.getUserVisibleHint()) {
            if (fragment.recyclerView != null) {
                Snackbar.make(fragment.recyclerView, msg, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    public final void showErrorOrEmpty() {
        // The error view appears only for an empty list. A non-empty list just hides it.
        if (items == null || items.size() == 0) {
            if (errorView != null && errorProgressBar != null && emptyView != null) {
                errorView.setVisibility(View.VISIBLE);
                errorProgressBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            }
        } else {
            hideErrorView();
        }
    }

    public final void hideErrorView() {
        if (errorView != null && errorProgressBar != null) {
            errorView.setVisibility(View.GONE);
            errorProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore(int pageNo, Boolean enabled) {
        if (recyclerView != null) {
            // The footer insert is posted to the view's queue instead of being applied directly.
            // The fetch below is started within this call.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        items.add(null);
                        if (adapter != null) {
                            adapter.notifyItemInserted(items.size() - 1);
                        }
                    } catch (Throwable ignore) {
                        ignore.printStackTrace();
                    }
                }
            });
            if (enabled) {
                fetchBlogs(pageNo, false);
            } else {
                // With paging disabled, a second post removes the footer again. It runs after the
                // insert because both go through the same view's queue.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Remove footer item from list
                            items.remove(items.size() - 1);
                            if (adapter != null) {
                                adapter.notifyItemRemoved(items.size());
                            }
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onItemChecked(int position, Boolean isEmpty) {
        if (emptyView != null && recyclerView != null) {
            // Swaps between the empty view and the list, as the search filter requests through
            // blogListener.
            if (isEmpty) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
