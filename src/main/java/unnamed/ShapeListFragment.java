/*
 * Shows a horizontally scrolling, paged list of catalog images and fetches its pages from a
 * backend over Volley. onCreateView binds the views and creates an empty list. onViewCreated wires
 * the adapter and calls reloadContent, which clears the list and asks loadContentPage for page 1.
 * When EditorState holds no session token, fetchGuestSession logs in as a guest, stores the token
 * and re-enters loadContentPage with the same arguments. Paging runs through onLoadMore, which
 * appends a null footer entry, and onPageLoaded, which strips footers and placeholders and toggles
 * the error view; onDestroy and onDetach clear the shared list, adapter and view fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.veldavex.generator.core.session.SessionManager;
import com.talrono.library.core.volley.VolleyErrorMessages;

import java.util.ArrayList;
import java.util.HashMap;

public class ShapeListFragment extends Fragment
        implements View.OnClickListener, ShapeLoadMoreListener {

    public static final int INITIAL_PAGE = 0;

    /**
     * Host activity, set in onAttach; requests are only queued while ActivityUtils.isActivityAlive
     * reports it alive.
     */
    public Activity activity;
    public DataStore dataStore;
    public SessionStore sessionStore;

    public RecyclerView listView;
    public RelativeLayout errorLayout;
    public RelativeLayout emptyLayout;
    public ProgressBar errorProgress;
    public TextView progressText;

    public ImageListAdapter adapter;
    /**
     * Backing list given to the adapter; besides images it can hold a null footer entry and
     * placeholder entries, which removeLoadingFooter and removeLoadingPlaceholders strip from its
     * end.
     */
    public ArrayList<ImageListData.ImageItem> items;
    /**
     * Created on the first page request and dropped in releaseReferences, so a later request
     * creates it again.
     */
    public Gson gson;

    /**
     * Original-image URL to preselect; it is only read when the adapter is built in onViewCreated.
     */
    public String selectedImageUrl;

    /**
     * Snapshot of EditorState.visible, taken in onCreate and updated by onResume when it changes;
     * a mismatch triggers a full redraw.
     */
    public boolean lastRefreshKey;

    /**
     * Set once a 400 has fetched a guest session; cleared by the next page response.
     */
    public boolean isBadRequestRetried = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lastRefreshKey = EditorState.getInstance().visible;
        sessionStore = EditorState.getInstance().settings;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.ob_cs_fragment_shape, container, false);

        listView = v.findViewById(ShapeCropViewIds.horiShapeListView);
        errorLayout = v.findViewById(ShapeCropViewIds.errorView);
        emptyLayout = v.findViewById(ShapeCropViewIds.emptyView);
        progressText = v.findViewById(ShapeCropViewIds.txtProgressIndicator);

        // Created here rather than in onCreate, so each new view starts with an empty list that
        // onViewCreated hands to the adapter.
        items = new ArrayList<>();

        return v;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView errorText = view.findViewById(ShapeCropViewIds.labelError);
        errorProgress = view.findViewById(ShapeCropViewIds.errorProgressBar);

        if (errorText != null) {
            // Fills the format placeholder in the error string with the app name.
            String msg = String.format(getString(StringIds.ob_cs_err_error_list), getString(StringIds.app_name));
            errorText.setText(msg);
        }

        RelativeLayout errorView = errorLayout;
        if (errorView != null) {
            // Tapping the error view routes to onClick, which retries the load.
            errorView.setOnClickListener(this);
        }

        // The adapter is only built when the activity is alive and both the list view and items
        // exist; otherwise reloadContent still runs below with a null adapter, and the loaders
        // skip their adapter calls.
        if (ActivityUtils.isActivityAlive(activity)) {
            RecyclerView recycler = this.listView;
            if (recycler != null) {
                ArrayList<ImageListData.ImageItem> items = this.items;
                if (items != null) {
                    RecyclerView.LayoutManager layoutManager =
                            new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                    recycler.setLayoutManager(layoutManager);

                    ImageListAdapter createdAdapter = new ImageListAdapter(
                            this.activity,
                            new GlideImageLoader(this.activity),
                            this.listView,
                            this.items
                    );

                    this.adapter = createdAdapter;

                    ImageListAdapter adapterRef = this.adapter;

                    String selectedUrl = this.selectedImageUrl;
                    // -1 means no selection and stays so unless the loop finds a match, e.g. a URL
                    // equal to the third item's original image sets it to 2.
                    adapterRef.selectedPosition = -1;

                    // Preselect the item whose original image matches the selected URL.
                    if (selectedUrl != null && !selectedUrl.isEmpty()) {
                        ArrayList<ImageListData.ImageItem> sourceItems = adapterRef.items;

                        if (sourceItems != null && sourceItems.size() > 0) {
                            for (int index = 0; index < adapterRef.items.size(); index++) {

                                ImageListData.ImageItem item = adapterRef.items.get(index);

                                if (item != null
                                        && item.getOriginalImg() != null
                                        && !item.getOriginalImg().isEmpty()
                                        && item.getOriginalImg().equals(selectedUrl)) {

                                    adapterRef.selectedPosition = index;
                                    break;
                                }
                            }
                        }
                    }

                    this.listView.setAdapter(this.adapter);

                    ImageListAdapter readyAdapter = this.adapter;
                    if (readyAdapter != null) {
                        // All three callbacks lead back to this fragment; releaseReferences clears
                        // refreshListener and loadMoreListener before dropping the adapter.
                        readyAdapter.actionCallback = new DelegatingActionHolder(this);
                        readyAdapter.refreshListener = new LoadMoreCallback(this);
                        readyAdapter.loadMoreListener = this;
                    }
                }
            }
        }

        // Starts the first load on each new view, whether or not the adapter was built.
        reloadContent();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Redraws only when EditorState.visible has flipped since it was recorded, e.g. false at
        // onCreate and true now; the new value is stored so the next resume compares against it.
        if (lastRefreshKey != EditorState.getInstance().visible) {
            lastRefreshKey = EditorState.getInstance().visible;

            RecyclerView.Adapter ad = this.adapter;
            if (ad != null) {
                ad.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // onDestroy and onDetach run the same cleanup; the second run finds the fields already
        // null and changes nothing.
        releaseReferences();
        clearViewRefs();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        releaseReferences();
        clearViewRefs();
    }

    /**
     * Unhooks this fragment's listeners from the adapter before dropping it, and empties the items
     * list in place before dropping that reference.
     */
    public final void releaseReferences() {
        if (adapter != null) {
            adapter.refreshListener = null;
            adapter.loadMoreListener = null;
            adapter = null;
        }

        if (dataStore != null) {
            dataStore = null;
        }

        if (sessionStore != null) {
            sessionStore = null;
        }

        if (gson != null) {
            gson = null;
        }

        if (items != null) {
            items.clear();
            items = null;
        }
    }

    /**
     * Drops view references; the click listener and the list view's adapter are unset first so the
     * views no longer point at this fragment or the adapter.
     */
    public final void clearViewRefs() {
        if (emptyLayout != null) {
            emptyLayout = null;
        }

        if (errorLayout != null) {
            errorLayout.setOnClickListener(null);
            errorLayout = null;
        }

        if (errorProgress != null) {
            errorProgress = null;
        }

        if (listView != null) {
            listView.setAdapter(null);
            listView = null;
        }

        if (progressText != null) {
            progressText = null;
        }
    }

    @Override
    public final void onLoadMore(final int nextPage, Boolean hasNext) {
        RecyclerView recycler = this.listView;
        if (recycler != null) {
            recycler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ShapeListFragment parent = ShapeListFragment.this;
                        ArrayList<ImageListData.ImageItem> list = parent.items;
                        ImageListAdapter ad = parent.adapter;

                        // A null entry acts as the loading footer.
                        if (list != null && ad != null) {
                            list.add(null);
                            ShapeListFragment.this.adapter.notifyItemInserted(
                                    ShapeListFragment.this.items.size() - 1
                            );
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            });
        }

        // hasNext is unboxed here, so a null argument throws NullPointerException.
        if (hasNext) {
            loadContentPage(false, nextPage);
        } else {
            final RecyclerView pendingListView = this.listView;
            if (pendingListView != null) {
                pendingListView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ShapeListFragment parent = ShapeListFragment.this;
                            ArrayList<ImageListData.ImageItem> list = parent.items;
                            ImageListAdapter ad = parent.adapter;

                            if (list != null && ad != null) {
                                // Removes whatever is last, normally the footer just added; the
                                // reported position equals the new size, e.g. 8 entries become 7
                                // and position 7 is reported. On an empty list this throws and the
                                // catch only logs it.
                                list.remove(list.size() - 1);

                                ShapeListFragment.this.adapter.notifyItemRemoved(
                                        ShapeListFragment.this.items.size()
                                );
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Restarts paging: clears the list, reports the removed range and resets the adapter's page
     * counter to 1, scrolls back to the start and requests page 1 as a clean load.
     */
    public final void reloadContent() {
        ArrayList<ImageListData.ImageItem> list = this.items;
        Integer startPage = 1;

        if (list != null) {
            int prevSize = list.size();
            this.items.clear();

            ImageListAdapter ad = this.adapter;
            if (ad != null) {
                ad.currentPage = startPage;
                // prevSize was read before the clear, so the range covers every removed row, e.g.
                // 12 rows starting at position 0.
                this.adapter.notifyItemRangeRemoved(0, prevSize);
            }
        } else {
            RecyclerView.Adapter ad = this.adapter;
            if (ad != null) {
                ad.notifyDataSetChanged();
            }
        }

        RecyclerView recycler = this.listView;
        if (recycler != null) {
            recycler.smoothScrollToPosition(0);
        }

        loadContentPage(true, startPage);
    }

    public final void loadContentPage(boolean isClean, Integer pageNumber) {
        // Shows the progress text for a clean load, or for page 1 while the list is still empty.
        if (isClean || (pageNumber == 1 && items != null && items.size() == 0)) {
            if (this.progressText != null) this.progressText.setVisibility(View.VISIBLE);
        }

        String authToken = EditorState.getInstance().title;

        // Without a session token, log in as guest first and retry afterwards.
        if (authToken == null || authToken.length() == 0) {
            // fetchGuestSession calls back into this method with the same page and flag after
            // storing a token in EditorState.title, so the second pass gets past this check.
            fetchGuestSession(pageNumber, isClean);
            return;
        }

        // The body asks for 20 items of the catalog whose id is EditorState.offsetX, for the
        // requested page.
        CatalogContentRequest req = new CatalogContentRequest();
        req.setCatalogId(EditorState.getInstance().offsetX);
        req.setItemCount(20);
        req.setPage(pageNumber);

        if (gson == null) {
            gson = new Gson();
        }
        String reqJson = gson.toJson(req, CatalogContentRequest.class);

        // EditorState.description overrides the endpoint when it is non-empty; otherwise the fixed
        // default endpoint is used.
        final String url =
                (EditorState.getInstance().description != null && !EditorState.getInstance().description.isEmpty())
                        ? EditorState.getInstance().description
                        : "https://backend.example/api/public/api/getContentByCatalogId";

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + authToken);

        ImageListAdapter ad = adapter;
        if (ad != null) {
            // Set to false before the request is built, so the adapter sees no next page while
            // this request is in flight.
            ad.hasNextPage = Boolean.FALSE;
        }

        GsonRequest<CatalogContentResponse> gsonRequest = new GsonRequest<>(
                url,
                reqJson,
                CatalogContentResponse.class,
                headers,
                new ImageListResponseListener(this, pageNumber),
                new ShapeListErrorListener(this, pageNumber, isClean)
        );

        // If the activity is gone the request is built but never queued, so neither listener runs
        // and the progress text stays as set above.
        if (ActivityUtils.isActivityAlive(activity)) {
            gsonRequest.addParam("api_name", url);
            gsonRequest.addParam("request_json", reqJson);
            gsonRequest.setShouldCache(true);
            // Volley's invalidate with fullExpire false only soft-expires a cached entry for this
            // key, so a cached page can still be delivered first while the network refreshes it.
            RequestQueueHolder.getInstance(activity.getApplicationContext()).getRequestQueue().getCache().invalidate(gsonRequest.getCacheKey(), false);
            // One retry with a backoff multiplier of 1, so the retry waits the same timeout.
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.REQUEST_TIMEOUT, 1, 1f));

            CommonUtils2.attachListener(activity, gsonRequest);
        }
    }

    /**
     * Requests a guest session with an empty JSON object body and no headers; EditorState.subtitle
     * overrides the endpoint when non-empty.
     */
    public final void fetchGuestSession(final int pageNumber, final boolean isClean) {
        try {
            final String url =
                    (EditorState.getInstance().subtitle != null && !EditorState.getInstance().subtitle.isEmpty())
                            ? EditorState.getInstance().subtitle
                            : "https://backend.example/api/public/api/doLoginForGuest";

            final String jsonBody = "{}";

            GsonRequest<SessionResponse> req = new GsonRequest<>(
                    url,
                    jsonBody,
                    SessionResponse.class,
                    null,
                    new Response.Listener<SessionResponse>() {
                        @Override
                        public void onResponse(SessionResponse response) {
                            // Responses arriving after the fragment is detached or the activity
                            // has died are dropped.
                            if (ActivityUtils.isActivityAlive(activity) && isAdded()) {
                                if (response != null && response.getResponse() != null
                                        && response.getResponse().getSessionToken() != null) {
                                    String token = response.getResponse().getSessionToken();

                                    int INITIAL_PAGE = ShapeListFragment.INITIAL_PAGE;
                                    if (token != null && token.length() > 0) {
                                        // The token only reaches SessionManager while sessionStore
                                        // is set, but EditorState.title is always updated, and
                                        // that is the field loadContentPage reads.
                                        if (sessionStore != null) {
                                            SessionManager.getInstance().setSessionToken(token);
                                        }
                                        EditorState.getInstance().title = token;
                                        loadContentPage(isClean, pageNumber);
                                    } else {
                                        if (progressText != null) progressText.setVisibility(View.GONE);
                                        // A missing or empty token ends the attempt: the progress
                                        // text is hidden and the error view shown if the list is
                                        // empty.
                                        showEmptyOrError();
                                    }

                                } else {
                                    if (progressText != null) progressText.setVisibility(View.GONE);
                                    showEmptyOrError();
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.getMessage();

                            if (ActivityUtils.isActivityAlive(activity)) {
                                if (!isAdded()) {
                                    return;
                                }
                                // Clears the error and empty views, then finishes the page as a
                                // load-more so the footer is removed and the adapter's loading
                                // flag reset; for page 1 with an empty list onPageLoaded shows the
                                // error view again.
                                hideEmptyState();
                                ShapeListFragment.onPageLoaded(ShapeListFragment.this, pageNumber, true);

                                VolleyErrorMessages.getErrorMessage(error);

                                int userMsgId = StringIds.ob_cs_err_no_internet;
                                if (listView != null && ActivityUtils.isActivityAlive(activity)) {
                                    Snackbar.make(listView, userMsgId, Snackbar.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
            );

            if (ActivityUtils.isActivityAlive(activity)) {
                if (!isAdded()) {
                    return;
                }
                // Guest login responses are not cached, unlike page requests.
                req.setShouldCache(false);
                req.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.REQUEST_TIMEOUT, 1, 1f));
                Context appCtx = activity.getApplicationContext();
                RequestQueueHolder.getInstance(appCtx).addToRequestQueue(req);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Shared finish step for a page: strips the trailing footer and placeholder, shows the error
     * view when page 1 left the list empty, and in load-more context clears the adapter's loading
     * flag and posts an AppendLoadingTask to the list view.
     */
    public static void onPageLoaded(ShapeListFragment frag, int pageNumber, boolean isLoadMoreContext) {
        frag.removeLoadingFooter();
        frag.removeLoadingPlaceholders();

        if (pageNumber == 1 && (frag.items == null || frag.items.size() == 0)) {
            frag.showEmptyOrError();
        }

        if (isLoadMoreContext && frag.listView != null && frag.adapter != null) {
            frag.adapter.isLoading = Boolean.FALSE;

            RecyclerView lv = frag.listView;
            lv.post(new AppendLoadingTask(frag));
        }
    }

    /**
     * Shows the error view and hides the empty view and spinner only when the list is null or
     * empty; otherwise hides all three. Nothing changes unless all three views are bound.
     */
    public final void showEmptyOrError() {
        ArrayList<ImageListData.ImageItem> list = items;
        if (list == null || list.size() == 0) {
            RelativeLayout eLayout = errorLayout;
            ProgressBar eProgress = errorProgress;
            RelativeLayout emptyLayoutFinal = emptyLayout;

            if (eLayout != null && eProgress != null && emptyLayoutFinal != null) {
                eLayout.setVisibility(View.VISIBLE);
                eProgress.setVisibility(View.INVISIBLE);
                emptyLayoutFinal.setVisibility(View.GONE);
            }
        } else {
            hideEmptyState();
        }
    }

    public final void hideEmptyState() {
        RelativeLayout eLayout = errorLayout;
        RelativeLayout emptyLayoutFinal = emptyLayout;
        ProgressBar eProgress = errorProgress;

        if (eLayout != null && emptyLayoutFinal != null && eProgress != null) {
            eLayout.setVisibility(View.GONE);
            emptyLayoutFinal.setVisibility(View.GONE);
            eProgress.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Always hides the progress text, then removes the last entry only if it is the null footer
     * and an adapter exists; the reported position is the new size, e.g. 5 entries become 4 and
     * position 4 is reported.
     */
    public final void removeLoadingFooter() {
        if (progressText != null) {
            progressText.setVisibility(View.GONE);
        }

        ArrayList<ImageListData.ImageItem> items = this.items;
        ImageListAdapter ad = adapter;

        if (items != null) {
            boolean lastIsNull =
                    items.size() > 0
                            && items.get(items.size() - 1) == null
                            && ad != null;

            if (lastIsNull) {
                try {
                    items.remove(items.size() - 1);
                    ad.notifyItemRemoved(items.size());
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    public final void removeLoadingPlaceholders() {
        try {
            if (items != null) {

                // Entries with image id -11 are placeholders.
                if (items.size() > 0
                        && items.get(items.size() - 1) != null
                        && items.get(items.size() - 1).getImgId() != null
                        && items.get(items.size() - 1).getImgId() == -11) {

                    items.remove(items.size() - 1);
                    adapter.notifyItemRemoved(items.size());
                    return;
                }

                if (items.size() > 1
                        && items.get(items.size() - 2) != null
                        && items.get(items.size() - 2).getImgId() != null
                        && items.get(items.size() - 2).getImgId() == -11) {

                    items.remove(items.size() - 2);
                    // After removing index size-2 the list is one shorter, so size-1 is the old
                    // index, e.g. 6 entries with a placeholder at 4 become 5 and position 4 is
                    // reported.
                    adapter.notifyItemRemoved(items.size() - 1);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == ShapeCropViewIds.errorView) {
            // The spinner shows while the reload runs; showEmptyOrError and hideEmptyState set it
            // back to invisible.
            if (errorProgress != null) errorProgress.setVisibility(View.VISIBLE);
            reloadContent();
        }
    }
}
