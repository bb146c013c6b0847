/*
 * Shows a paged grid of text effects for one catalog and turns a chosen effect into an editor
 * result once its font and images are on the device. loadPage posts a catalog request with a
 * bearer session token; its response appends new items to the list it shares with
 * TextEffectAdapter and sets the adapter's next page, which onLoadMore later asks for. The list
 * and detail requests both fall back to the fetchSessionThen methods when the token is missing or
 * rejected, and those methods call the request again once a token is stored. loadTextEffectDetail
 * keeps the effect in selectedTextEffect and hands it to prepareTextEffectAssets, which first
 * downloads a missing font and re-enters through onFontsFetched, then fetches texture files,
 * counts finished files in downloadImagesThenReturn and loads them before returnResult finishes
 * the activity. textureImages and the image counters are shared by these steps and reset at the
 * start of each image stage.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.MockupGeneratorApplication;
import com.veldavex.generator.ui.activity.MG_EditorActivity;
import com.talrono.library.core.volley.VolleyErrorMessages;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Grid fragment that acts as the adapter's load-more listener (onLoadMore) and as the font
 * download listener (onFontDownloadStarted, onLoadError, onFontsFetched). onCreateView binds the
 * views, onViewCreated builds the adapter and requests page 1, and onDestroyView, onDestroy and
 * onDetach release views and helpers.
 */
@SuppressWarnings("deprecation")
public class TextEffectFragment extends ProgressDialogBaseFragment implements PageLoadListener, FontDownloadListener {
    public static final int NO_VALUE = 0;
    public RecyclerView recyclerView;
    public Activity activity;
    /**
     * Backing list handed to TextEffectAdapter; a null entry is the load-more progress row and an
     * entry with json id -11 is a placeholder, and both are removed before new items are appended.
     */
    public ArrayList<JsonListItem> items = new ArrayList<>();
    public GlideImageLoader imageLoader;
    /**
     * Read from the "catalog_id" argument in onCreate; Bundle.getInt gives 0 when the key is
     * missing, and that 0 is then sent in every page request.
     */
    public int catalogId;
    // Set once a 400 of that request has fetched a new session; cleared by its next response.
    private boolean isListBadRequestRetried = false, isDetailBadRequestRetried = false;
    public TextEffectAdapter adapter;
    public ImageView bottomTopButton;
    public TextView progressIndicator;
    public RelativeLayout errorView;
    public RelativeLayout emptyView;
    public ProgressBar errorProgressBar;
    public PurchaseDao volleyHelper;
    public CardRepository dataCache;
    public Gson gson;
    /**
     * The effect returned by the detail request; its first sticker's font and image fields are
     * rewritten in place while assets are prepared, and it is the object passed to returnResult.
     */
    public JsonListItem selectedTextEffect;
    /**
     * Names of the first sticker's texture, background and background-texture images, at most
     * three entries, gathered in a fixed order before each image stage.
     */
    public ArrayList<String> textureImages = new ArrayList<>();
    /**
     * Number of images the current stage waits for; a stage is complete only when finishedCount
     * (download stage) or successCount (load stage) reaches this value.
     */
    public int pendingImageCount = 0;
    /**
     * Folder under the app files directory where texture files are stored; every image name must
     * resolve inside it, as checked by isInsideImageFolder.
     */
    public String imageFolder = "";
    public int successCount = 0;
    /**
     * Counts files present or downloaded in the first image stage; compared against
     * pendingImageCount in downloadImagesThenReturn.
     */
    public int finishedCount = 0;
    /**
     * Incremented on every onImageCounted call, success or not, so it reaches pendingImageCount
     * once all load results are in.
     */
    public int failedCount = 0;
    public FileUtils fileManager;
    public Handler handler;
    public Runnable pendingRunnable;

    /**
     * Clears the progress rows first so the list holds only real items before any visibility
     * decision. When page 1 is still empty after that, the error view is shown with its own
     * progress bar and the empty view hidden. itemsToAdd is created empty here, so the insertion
     * branch does not add anything.
     */
    public static void updateLoadState(TextEffectFragment fragment, int currentPage, boolean hasNextPage) {
        fragment.removeLoadMoreItem();
        fragment.removeLoadingItem();
        
        if (currentPage == 1 && (fragment.items == null || fragment.items.size() == 0)) {
            ArrayList<JsonListItem> itemsToAdd = new ArrayList<>();
            if (itemsToAdd.size() > 0) {
                fragment.items.addAll(itemsToAdd);
                fragment.adapter.notifyItemInserted(fragment.adapter.getItemCount());
            } else if (fragment.errorView != null && fragment.errorProgressBar != null && fragment.emptyView != null) {
                if (fragment.items == null || fragment.items.size() == 0) {
                    fragment.errorView.setVisibility(View.VISIBLE);
                    fragment.errorProgressBar.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.GONE);
                } else {
                    fragment.errorView.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.GONE);
                    fragment.errorProgressBar.setVisibility(View.GONE);
                }
            }
        }
        
        // Every error path passes true here, so a failed request clears the adapter's loading flag
        // and posts ListUpdateRunnable on the grid, letting the same page be requested again.
        if (hasNextPage) {
            fragment.adapter.isLoading = false;
            fragment.recyclerView.post(new ListUpdateRunnable(fragment));
        }
    }

    public TextEffectFragment() {
    }

    /**
     * Called from both onDestroy and onDetach; each field is checked before use, so the second
     * call finds the fields already null and does nothing more.
     */
    public final void releaseResources() {
        if (handler != null && pendingRunnable != null) {
            // Pending callbacks are removed before the handler is dropped; otherwise a queued
            // runnable could still run after the fragment is gone.
            handler.removeCallbacks(pendingRunnable);
            handler = null;
            pendingRunnable = null;
        }
        
        if (dataCache != null) {
            dataCache = null;
        }
        
        if (volleyHelper != null) {
            volleyHelper = null;
        }
        
        if (items != null) {
            // The list is cleared in place rather than set to null, because removeLoadMoreItem,
            // removeLoadingItem and filterDuplicates call items.size() without a null check.
            items.clear();
        }
        
        if (activity != null) {
            activity = null;
        }
    }

    /**
     * Gets a new session with an empty JSON body and no headers, saves it, and repeats loadPage
     * with the same page and flag. A failure shows the no-internet message and re-arms paging
     * through updateLoadState; a response with an empty token does neither, leaving the list as it
     * was.
     */
    public final void fetchSessionThenList(final int currentPage, final Boolean isRefresh) {
        GsonRequest<SessionResponse> sessionRequest = new GsonRequest<SessionResponse>(
                ApiConstants.SESSION_TOKEN_URL,
                "{}",
                SessionResponse.class,
                null,
                new Response.Listener<SessionResponse>() {
                    @Override
                    public void onResponse(SessionResponse response) {
                        // Responses arriving after the activity is gone or the fragment is
                        // detached are ignored, so no list work runs on released views.
                        if (AppUtils.isActivityAlive(activity) && isAdded()) {
                            if (response != null && response.getResponse() != null && response.getResponse().getSessionToken() != null) {
                                String token = response.getResponse().getSessionToken();
                                if (token != null && token.length() > 0) {
                                    SessionSaver.saveSession(response, SessionManager.getInstance());
                                    loadPage(currentPage, isRefresh);
                                }
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();
                        if (AppUtils.isActivityAlive(activity) && isAdded()) {
                            VolleyErrorMessages.getErrorMessage(error);
                            updateLoadState(TextEffectFragment.this, currentPage, true);
                            showSnackbar(getString(R.string.err_no_internet_text_theme));
                        }
                    }
                }
        );
        
        if (AppUtils.isActivityAlive(activity) && isAdded()) {
            // The session request is never served from the Volley cache, so each call asks the
            // server for a fresh token.
            sessionRequest.setShouldCache(false);
            // Volley DefaultRetryPolicy with the shared timeout, one retry and a backoff
            // multiplier of 1.0, so the retry waits as long as the first attempt.
            sessionRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.REQUEST_TIMEOUT.intValue(), 1, 1.0F));
            RequestQueueHolder.getInstance(activity).addToRequestQueue(sessionRequest);
        }
    }

    /**
     * Session recovery for the detail request: on a non-empty token it saves the session and calls
     * loadTextEffectDetail with the same json id. Network errors go to LogErrorListener, which
     * only reads the message.
     */
    public final void fetchSessionThenDetail(final int jsonId) {
        try {
            GsonRequest<SessionResponse> sessionRequest = new GsonRequest<SessionResponse>(
                    ApiConstants.SESSION_TOKEN_URL,
                    "{}",
                    SessionResponse.class,
                    null,
                    new Response.Listener<SessionResponse>() {
                        @Override
                        public void onResponse(SessionResponse response) {
                            // Only the activity is checked here, unlike the list path, which also
                            // requires isAdded.
                            if (AppUtils.isActivityAlive(activity)) {
                                // A response without a body hides the progress bar shown by
                                // loadTextEffectDetail, because no detail request will follow to
                                // hide it.
                                if (response == null || response.getResponse() == null) {
                                    hideProgressBar_();
                                    return;
                                }
                                String token = response.getResponse().getSessionToken();
                                if (token != null && token.length() > 0) {
                                    SessionSaver.saveSession(response, SessionManager.getInstance());
                                    loadTextEffectDetail(jsonId);
                                }
                            }
                        }
                    },
                    new LogErrorListener()
            );
            
            if (AppUtils.isActivityAlive(activity)) {
                sessionRequest.setShouldCache(false);
                sessionRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.REQUEST_TIMEOUT.intValue(), 1, 1.0F));
                // The queue is obtained with the application context, while the other requests
                // pass the activity.
                RequestQueueHolder.getInstance(activity.getApplicationContext()).addToRequestQueue(sessionRequest);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Requests one page of 20 effects for catalogId. Without a stored token it first runs
     * fetchSessionThenList, which calls this method again. The response de-duplicates and appends
     * items and updates the adapter's paging fields; errors are handled by the session recovery
     * described below.
     */
    public final void loadPage(final Integer page, final Boolean isLoadMore) {
        // Any -11 placeholder is removed before the request goes out, and the bottom indicator is
        // hidden until the check below decides to show it.
        removeLoadingItem();
        if (progressIndicator != null) {
            progressIndicator.setVisibility(View.GONE);
        }
        
        String sessionToken = SessionManager.getInstance().getSessionToken();
        if (sessionToken == null || sessionToken.length() == 0) {
            fetchSessionThenList(page, isLoadMore);
            return;
        }
        
        CatalogRequest catalogRequest = new CatalogRequest();
        catalogRequest.setPage(page);
        catalogRequest.setCatalogId(catalogId);
        catalogRequest.setItemCount(20);
        
        String textEffectSubCatId = getString(R.string.text_effect_sub_cat_id);
        // The sub-category id is kept as a string resource and parsed here; a value that is not an
        // integer throws NumberFormatException before any request is made.
        int subCategoryId = Integer.parseInt(textEffectSubCatId);
        catalogRequest.setSubCategoryId(subCategoryId);
        
        // A last sync time of "0" together with the cache flag below is what the request sends for
        // every page.
        catalogRequest.setLastSyncTime("0");
        catalogRequest.setIsCacheEnable(SessionManager.getInstance().isApiCachingEnabled() ? 1 : 0);
        
        if (gson == null) {
            gson = new Gson();
        }
        String jsonString = gson.toJson(catalogRequest, CatalogRequest.class);
        
        // The indicator appears for a load-more call or for the very first page of an empty list;
        // a page-1 reload that still has items keeps it hidden.
        if (isLoadMore || (page == 1 && items.size() == 0)) {
            if (progressIndicator != null) {
                progressIndicator.setVisibility(View.VISIBLE);
            }
        }
        
        if (adapter != null) {
            // Paging stays off while the request is in flight; only a response whose isNextPage is
            // true turns hasMoreData back on.
            adapter.hasMoreData = false;
        }
        
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + sessionToken);
        
        GsonRequest<SyncResponse> syncRequest = new GsonRequest<SyncResponse>(
                ApiConstants.JSON_LIST_URL,
                jsonString,
                SyncResponse.class,
                headers,
                new Response.Listener<SyncResponse>() {
                    @Override
                    public void onResponse(SyncResponse syncResponse) {
                        // Any successful list response re-arms the single 400 retry for the next
                        // failure.
                        isListBadRequestRetried = false;
                        removeLoadMoreItem();
                        removeLoadingItem();

                        if (errorView != null && errorProgressBar != null) {
                            errorView.setVisibility(View.GONE);
                            errorProgressBar.setVisibility(View.GONE);
                        }

                        // The progress views are hidden before this check, so they are cleared
                        // even if the response arrives after the fragment left.
                        if (!AppUtils.isActivityAlive(activity) || !isAdded()) {
                            return;
                        }

                        // A response without isNextPage is dropped entirely, leaving hasMoreData
                        // false, so no further page is requested from this response.
                        if (syncResponse != null && 
                            syncResponse.getData() != null && 
                            syncResponse.getData().getIsNextPage() != null) {
                            
                            int itemCount = 0;
                            if (syncResponse.getData().getData() != null && syncResponse.getData().getData().size() > 0) {
                                adapter.isLoading = false;
                                itemCount = syncResponse.getData().getData().size();
                                
                                // Items already in the list are dropped by json id, which covers a
                                // page delivered twice, for example once from the Volley cache and
                                // once from the network.
                                ArrayList<JsonListItem> newItems = filterDuplicates(syncResponse.getData().getData());
                                ArrayList<JsonListItem> itemsToAdd = new ArrayList<>(newItems);

                                // On page 1, if every returned item was already present, nothing
                                // is inserted and updateLoadState decides whether to show the
                                // error view.
                                if (page == 1) {
                                    if (itemsToAdd.size() > 0) {
                                        items.addAll(itemsToAdd);
                                        // The inserted range starts at the old size: with 20 items
                                        // and 15 new ones the list becomes 35, and the adapter is
                                        // told of 15 items from position 20.
                                        adapter.notifyItemRangeInserted(items.size() - itemsToAdd.size(), itemsToAdd.size());
                                    } else {
                                        updateLoadState(TextEffectFragment.this, page, syncResponse.getData().getIsNextPage());
                                    }
                                } else {
                                    // Later pages append even when filterDuplicates removed
                                    // everything, in which case the adapter is notified of an
                                    // empty range.
                                    items.addAll(itemsToAdd);
                                    adapter.notifyItemRangeInserted(items.size() - itemsToAdd.size(), itemsToAdd.size());
                                }
                            } else {
                                updateLoadState(TextEffectFragment.this, page, syncResponse.getData().getIsNextPage());
                            }

                            // The Boolean was checked for null above, so unboxing here cannot
                            // throw.
                            boolean hasNextPage = syncResponse.getData().getIsNextPage();
                            if (hasNextPage) {
                                // After page 3 with more data, nextPage becomes 4 and hasMoreData
                                // true, which is what lets onLoadMore ask for page 4.
                                adapter.nextPage = page + 1;
                                adapter.hasMoreData = true;
                            } else {
                                adapter.hasMoreData = false;
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The indicator is hidden even when the fragment is no longer attached,
                        // before the liveness check returns.
                        if (progressIndicator != null) {
                            progressIndicator.setVisibility(View.GONE);
                        }

                        if (!AppUtils.isActivityAlive(activity) || !isAdded()) {
                            return;
                        }
                        
                        // A 400 fetches a new session once until a list response arrives and still
                        // shows the message. A 401 carries a replacement token in errCause, which is
                        // stored and the same page requested again; no message is shown then. Any
                        // other code, and a 401 without a token, shows the server message and
                        // re-arms paging.
                        if (error instanceof ApiError) {
                            ApiError apiError = (ApiError) error;
                            apiError.getCode();
                            int errorCode = apiError.getCode();
                            boolean shouldRetry;

                            if (errorCode == 400) {
                                if (!isListBadRequestRetried) {
                                    isListBadRequestRetried = true;
                                    // fetchSessionThenList calls loadPage again with the same page
                                    // once a token is stored; the flag keeps a second 400 from
                                    // starting another session fetch before a success clears it.
                                    fetchSessionThenList(page, isLoadMore);
                                }
                                shouldRetry = true;
                            } else if (errorCode == 401) {
                                String newToken = apiError.getErrCause();
                                shouldRetry = true;
                                if (newToken != null && !newToken.isEmpty()) {
                                    SessionManager.getInstance().setSessionToken(newToken);
                                    // A 401 with a token stores it and repeats the same page at
                                    // once; if the retry fails with a 401 again, it repeats again
                                    // as long as the server keeps sending a token.
                                    loadPage(page, isLoadMore);
                                    shouldRetry = false;
                                }
                            } else {
                                shouldRetry = true;
                            }
                            
                            if (shouldRetry) {
                                apiError.getMessage();
                                // The server message comes from the error itself, so this snackbar
                                // text is whatever the API returned.
                                showSnackbar(error.getMessage());
                                updateLoadState(TextEffectFragment.this, page, true);
                            }
                        } else {
                            // Errors that are not ApiError, such as timeouts or no connection,
                            // show the fixed no-internet text; the helper's computed message is
                            // not used.
                            VolleyErrorMessages.getErrorMessage(error);
                            showSnackbar(getString(R.string.err_no_internet_text_theme));
                            updateLoadState(TextEffectFragment.this, page, true);
                        }
                    }
                }
        );
        
        if (AppUtils.isActivityAlive(activity) && isAdded()) {
            // The endpoint name and request JSON are added as request params besides the JSON body
            // that GsonRequest already received.
            syncRequest.addParam("api_name", ApiConstants.JSON_LIST_URL);
            syncRequest.addParam("request_json", jsonString);
            // The request may be cached. With API caching on, soft TTL is enabled; with it off,
            // the stored entry for this cache key is soft-expired with invalidate(key, false), so
            // Volley fetches from the network and may still deliver the stored copy first.
            syncRequest.setShouldCache(true);
            
            boolean apiCachingEnabled = SessionManager.getInstance().isApiCachingEnabled();
            if (apiCachingEnabled) {
                syncRequest.enableSoftTtl();
            } else {
                RequestQueueHolder.getInstance(activity).getRequestQueue().getCache().invalidate(syncRequest.getCacheKey(), false);
            }
            
            syncRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.REQUEST_TIMEOUT.intValue(), 1, 1.0F));
            RequestQueueHolder.getInstance(activity).addToRequestQueue(syncRequest);
        }
    }

    /**
     * Returns the new items whose json id is not already in the list. With an empty list all new
     * items are returned as a copy. Example: list ids 1, 2 and new ids 2, 3 gives a result of only
     * 3. Matching is only against existing items, so two entries with the same id in one response
     * both stay.
     */
    private ArrayList<JsonListItem> filterDuplicates(ArrayList<JsonListItem> newItems) {
        ArrayList<JsonListItem> result = new ArrayList<>();
        
        if (items.size() == 0) {
            result.clear();
            result.addAll(newItems);
            return result;
        }
        
        // With a non-empty list, a null or empty response yields an empty result, which page 1
        // then passes to updateLoadState.
        if (newItems == null || newItems.size() == 0) {
            return result;
        }
        
        for (JsonListItem item : newItems) {
            Integer newItemId = item.getJsonId();
            boolean isDuplicate = false;
            
            for (JsonListItem existingItem : items) {
                // Null entries in the list, the load-more row, are skipped, and a new item with a
                // null id never matches anything.
                if (existingItem != null && existingItem.getJsonId() != null && existingItem.getJsonId().equals(newItemId)) {
                    isDuplicate = true;
                }
            }
            
            if (!isDuplicate) {
                result.add(item);
            }
        }
        
        return result;
    }

    /**
     * Shows a long snackbar anchored on the grid; nothing appears when the fragment is not the
     * visible page or after onDestroyView has set recyclerView to null.
     */
    public final void showSnackbar(String message) {
        if (getUserVisibleHint()) {
            if (recyclerView != null) {
                Snackbar.make(recyclerView, message, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches the full record for one json id. The progress bar stays up through font and image
     * preparation and is hidden only on failure or when returnResult finishes the activity.
     * Without a token it runs fetchSessionThenDetail, which calls back here.
     */
    public final void loadTextEffectDetail(int jsonId) {
        showDefaultProgressBarWithoutHide();
        
        String sessionToken = SessionManager.getInstance().getSessionToken();
        if (sessionToken == null || sessionToken.length() == 0) {
            fetchSessionThenDetail(jsonId);
            return;
        }
        
        CatalogRequest request = new CatalogRequest();
        request.setJsonId(jsonId);
        
        if (gson == null) {
            gson = new Gson();
        }
        String jsonString = gson.toJson(request, CatalogRequest.class);
        
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + sessionToken);
        
        GsonRequest<DataWrapper> detailRequest = new GsonRequest<DataWrapper>(
                ApiConstants.JSON_DETAIL_URL,
                jsonString,
                DataWrapper.class,
                headers,
                new Response.Listener<DataWrapper>() {
                    @Override
                    public void onResponse(DataWrapper dataWrapper) {
                        // A detail response of any kind resets the one-time 400 retry for the next
                        // selection.
                        isDetailBadRequestRetried = false;
                        if (!AppUtils.isActivityAlive(activity)) {
                            return;
                        }
                        
                        if (dataWrapper.getData() != null) {
                            Objects.toString(dataWrapper.getData());
                            // The effect is marked as not offline before it is stored and handed
                            // to prepareTextEffectAssets.
                            dataWrapper.getData().setIsOffline(0);
                            selectedTextEffect = dataWrapper.getData();
                            prepareTextEffectAssets();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (!AppUtils.isActivityAlive(activity)) {
                            return;
                        }
                        
                        if (error instanceof ApiError) {
                            ApiError apiError = (ApiError) error;
                            apiError.getCode();
                            int errorCode = apiError.getCode();
                            boolean showError = false;

                            if (errorCode == 400) {
                                // The same session recovery as the list request: a 400 gets a new
                                // session once, and a 401 with a token repeats the request. A
                                // repeated 400, a 401 without a token or any other code hides the
                                // progress bar and shows the message.
                                if (!isDetailBadRequestRetried) {
                                    isDetailBadRequestRetried = true;
                                    // fetchSessionThenDetail repeats this method with the same
                                    // json id once a token is saved; the flag makes a second 400
                                    // in a row show the message instead.
                                    fetchSessionThenDetail(jsonId);
                                } else {
                                    showError = true;
                                }
                            } else if (errorCode == 401) {
                                String newToken = apiError.getErrCause();
                                if (newToken != null && !newToken.isEmpty()) {
                                    SessionManager.getInstance().setSessionToken(newToken);
                                    // A 401 with a token stores it and repeats the request for the
                                    // same id; without a token the error is shown below.
                                    loadTextEffectDetail(jsonId);
                                } else {
                                    showError = true;
                                }
                            } else {
                                showError = true;
                            }
                            if (showError) {
                                hideProgressBar_();
                                showSnackbar(error.getMessage());
                            }
                        } else {
                            // Non-API errors hide the progress bar and show the text from
                            // VolleyErrorMessages.
                            hideProgressBar_();
                            String errorMessage = VolleyErrorMessages.getErrorMessage(error);
                            showSnackbar(errorMessage);
                        }
                    }
                }
        );
        
        if (AppUtils.isActivityAlive(activity)) {
            // Detail data is never cached, and any stored entry for this key is soft-expired
            // before the request is queued.
            detailRequest.setShouldCache(false);
            RequestQueueHolder.getInstance(activity).getRequestQueue().getCache().invalidate(detailRequest.getCacheKey(), false);
            detailRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.REQUEST_TIMEOUT.intValue(), 1, 1.0F));
            RequestQueueHolder.getInstance(activity).addToRequestQueue(detailRequest);
        }
    }

    /**
     * Prepares the selected effect in two passes. First it maps the first sticker's font file to a
     * URL from FontManager's font list; a font not in that list is downloaded and the method
     * returns, to be called again by onFontsFetched. Once no font is queued it gathers the first
     * sticker's images, downloads any missing file into imageFolder and counts each present file
     * through downloadImagesThenReturn.
     */
    public final void prepareTextEffectAssets() {
        FontFamilyPageResponse fontResponse = FontManager.getInstance().getFontData();
        ArrayList<FontFamily2> fontFamilies = new ArrayList<>();

        if (fontResponse != null && fontResponse.getData() != null && fontResponse.getData().getFontFamily() != null) {
            int size = fontResponse.getData().getFontFamily().size();
            if (size > 0) {
                fontFamilies.addAll(fontResponse.getData().getFontFamily());
            }
        }

        ArrayList<FontItem> fontsToDownload = new ArrayList<>();
        
        // Without an effect or first sticker the progress bar is hidden, and the code below then
        // finds no font and no images.
        if (selectedTextEffect == null || selectedTextEffect.getTextJson() == null || 
            selectedTextEffect.getTextJson().get(0) == null) {
            hideProgressBar_();
        } else {
            TextSticker2 textSticker = (TextSticker2) selectedTextEffect.getTextJson().get(0);
            if (textSticker.getFontName() != null && !textSticker.getFontName().isEmpty()) {
                String fontName = textSticker.getFontName();
                // The font name may be a path or URL; only the part after the last slash is kept.
                // Example: "fonts/Roboto-Bold.TTF" gives name "Roboto-Bold" and extension "TTF",
                // normalised to "Roboto-Bold.ttf".
                String fontFileName = fontName.substring(fontName.lastIndexOf("/") + 1);
                String extension = fontFileName.contains(".") ? fontFileName.substring(fontFileName.lastIndexOf(".") + 1) : "";
                String nameWithoutExt = fontFileName.length() > 0 && fontFileName.contains(".") ? 
                        fontFileName.substring(0, fontFileName.lastIndexOf(".")) : fontFileName;
                
                // Normalise the file name to "name.ext" with a lower-case extension
                int capacity = nameWithoutExt.length() + 1 + extension.length();
                StringBuilder builder = new StringBuilder(capacity);
                builder.append(nameWithoutExt);
                // A name with no dot, or one like ".ttf" where the part before the dot is empty,
                // falls back to the raw file name unchanged.
                if (extension != null && !extension.isEmpty() && nameWithoutExt != null && !nameWithoutExt.isEmpty()) {
                    builder.append('.');
                    builder.append(extension.toLowerCase());
                    fontFileName = builder.toString();
                } else {
                    fontFileName = fontName.substring(fontName.lastIndexOf("/") + 1);
                }
                
                textSticker.getFontName();
                boolean fontFound2 = false;
                
                // The first font in any family whose file name matches exactly, case included,
                // wins, and the sticker's font name is replaced by that font's URL.
                outerLoop:
                for (FontFamily2 family : fontFamilies) {
                    family.getName();
                    ArrayList<FontItem> fontList = family.getFontList();
                    
                    for (FontItem font : fontList) {
                        if (font.getFontFile().equals(fontFileName)) {
                            font.getFontUrl();
                            textSticker.setFontName(font.getFontUrl());
                            fontFound2 = true;
                            break outerLoop;
                        }
                    }
                }
                
                // Font not available locally: queue it for download
                if (!fontFound2) {
                    FontItem newFont = new FontItem();
                    String fontUrl = ApiConstants.FONT_BASE_URL;
                    // The download URL is the font base URL plus the normalised file name, e.g.
                    // base + "Roboto-Bold.ttf".
                    newFont.setFontUrl(fontUrl + fontFileName);
                    newFont.setFontFile(fontFileName);
                    newFont.setFontName("Text");
                    fontsToDownload.add(newFont);
                }
            }
        }

        // Only the first sticker is checked above, so at most one font is queued; the loop still
        // keeps one entry per file name before the download.
        if (fontsToDownload.size() > 0) {
            FontManager fontManager = FontManager.getInstance();
            ArrayList<FontItem> uniqueFonts = new ArrayList<>();
            
            for (FontItem fontItem : fontsToDownload) {
                String fontItemFile = fontItem.getFontFile();
                boolean isDuplicate = false;
                
                Iterator<FontItem> iterator = uniqueFonts.iterator();
                while (iterator.hasNext()) {
                    FontItem existingFont = iterator.next();
                    if (existingFont != null && existingFont.getFontFile() != null && existingFont.getFontFile().equals(fontItemFile)) {
                        isDuplicate = true;
                        break;
                    }
                }
                
                if (!isDuplicate) {
                    uniqueFonts.add(fontItem);
                }
            }
            
            // Returning here means no image work starts until FontManager reports back through
            // onFontsFetched or onLoadError.
            fontManager.downloadFonts(uniqueFonts, this);
            return;
        }

        JsonListItem textEffect = selectedTextEffect;
        // Counters and the image list are reset so results from an earlier selection do not count
        // toward this one.
        textureImages.clear();
        pendingImageCount = 0;
        failedCount = 0;
        successCount = 0;
        finishedCount = 0;
        
        if (textEffect == null) {
            hideProgressBar_();
        } else {
            if (textEffect.getTextJson() != null) {
                ArrayList<TextSticker2> textJson = textEffect.getTextJson();
                // Only the first sticker's images are collected, in the order texture, background,
                // background texture, skipping empty names.
                TextSticker2 textSticker = textJson.get(0);
                
                if (textSticker != null) {
                    if (textSticker.getTextureImage() != null && !textSticker.getTextureImage().isEmpty()) {
                        textureImages.add(textSticker.getTextureImage());
                    }
                    
                    if (textSticker.getBgImage() != null && !textSticker.getBgImage().isEmpty()) {
                        textureImages.add(textSticker.getBgImage());
                    }
                    
                    if (textSticker.getBgTextureImage() != null && !textSticker.getBgTextureImage().isEmpty()) {
                        textureImages.add(textSticker.getBgTextureImage());
                    }
                }
            }
        }

        pendingImageCount = textureImages.size();
        for (String imageName : textureImages) {
            // Every name is checked before any download starts; a name resolving outside
            // imageFolder, such as "../x.png", hides the progress bar, shows a retry message and
            // stops.
            if (!isInsideImageFolder(imageName)) {
                hideProgressBar_();
                showSnackbar("Please try again...");
                return;
            }
        }
        // An effect with no images needs no downloads and is returned to the activity at once.
        if (pendingImageCount == 0) {
            returnResult(selectedTextEffect);
        } else {
            for (String imageName : textureImages) {
                if (fileManager != null) {
                    String baseUrl = ApiConstants.IMAGE_BASE_URL;
                    // Spaces are encoded for the URL: "wood grain.jpg" becomes base +
                    // "wood%20grain.jpg", while the local file keeps the original name.
                    String imageUrl = (baseUrl + imageName).replace(" ", "%20");
                    
                    fileManager.getClass();
                    String folder = imageFolder;
                    // The folder is created before each file so the download has a target
                    // directory.
                    FileUtils.createDirectory(folder);
                    
                    fileManager.getClass();
                    String imagePath = imageFolder + "/" + imageName;
                    // A missing file is downloaded with TextureDownloadListener carrying the image
                    // name; a file already in the folder counts as finished at once.
                    if (!FileUtils.pathExists(imagePath)) {
                        String path = imageFolder;
                        DownloadInfo downloadInfo = new DownloadInfo(imageUrl, path, imageName);
                        DownloadTask downloadTask = new DownloadTask(downloadInfo);
                        downloadTask.statusListener = new ExitDialogHelper();
                        downloadTask.start(new TextureDownloadListener(this, imageName));
                    } else {
                        FileUtils2.toFileUri(imageFolder + "/" + imageName);
                        downloadImagesThenReturn(true);
                    }
                }
            }
        }
    }

    /**
     * Resolves both paths canonically, so ".." parts and links are followed, and requires the
     * target to start with the folder path plus a separator. Example: folder /files/tex accepts
     * /files/tex/a.png but rejects /files/tex2/a.png and the folder itself; an IOException counts
     * as outside.
     */
    private boolean isInsideImageFolder(String imageName) {
        try {
            File base = new File(imageFolder).getCanonicalFile();
            File target = new File(base, imageName).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns the effect to the host activity under "text_json" with Activity.RESULT_OK (-1) and
     * finishes it; nothing happens once the activity is gone.
     */
    public final void returnResult(JsonListItem textEffect) {
        Objects.toString(textEffect);
        
        if (AppUtils.isActivityAlive(activity)) {
            Intent intent = new Intent(activity, MG_EditorActivity.class);
            intent.putExtra("text_json", textEffect);
            activity.setResult(-1, intent);
            activity.finish();
        }
    }

    @Override 
    public final void onFontDownloadStarted() {
    }

    /**
     * Font download failed: the progress bar is hidden and a retry message shown, so the effect is
     * not returned.
     */
    @Override
    public final void onLoadError() {
        if (isAdded()) {
            hideProgressBar_();
            showSnackbar(getString(R.string.ob_font_err_try_again));
        }
    }

    /**
     * Runs preparation again after fonts arrive; whether the font is then found depends on
     * FontManager's font list.
     */
    @Override 
    public final void onFontsFetched() {
        if (AppUtils.isActivityAlive(activity)) {
            prepareTextEffectAssets();
        }
    }

    /**
     * Counts a finished texture file; calls with false are not counted, so that stage then never
     * completes. When all files are present, every sticker's image fields are rewritten to file
     * URIs under imageFolder, the first sticker's new values are collected again and each is
     * loaded through the image loader, whose results reach onImageCounted.
     */
    public final void downloadImagesThenReturn(boolean imageLoaded) {
        if (imageLoaded) {
            finishedCount++;
            if (pendingImageCount == finishedCount) {
                ArrayList<TextSticker2> stickers;
                TextSticker2 sticker;
                
                if (selectedTextEffect == null) {
                    hideProgressBar_();
                } else {
                    JsonListItem textEffect = selectedTextEffect;
                    if (textEffect.getTextJson() != null) {
                        stickers = textEffect.getTextJson();
                        // All stickers are rewritten here, while only the first sticker's images
                        // were downloaded in the previous stage.
                        Iterator<TextSticker2> iterator = stickers.iterator();
                        while (iterator.hasNext()) {
                            sticker = iterator.next();
                            String imagePath;
                            
                            if (sticker.getTextureImage() != null && !sticker.getTextureImage().isEmpty()) {
                                imagePath = sticker.getTextureImage();
                                // A name such as "wood.jpg" becomes the file URI of imageFolder +
                                // "/wood.jpg", which is the value the editor receives.
                                sticker.setTextureImage(FileUtils2.toFileUri(imageFolder + "/" + imagePath));
                            }
                            
                            if (sticker.getBgImage() != null && !sticker.getBgImage().equals("")) {
                                imagePath = sticker.getBgImage();
                                sticker.setBgImage(FileUtils2.toFileUri(imageFolder + "/" + imagePath));
                            }
                            
                            if (sticker.getBgTextureImage() != null && !sticker.getBgTextureImage().equals("")) {
                                imagePath = sticker.getBgTextureImage();
                                sticker.setBgTextureImage(FileUtils2.toFileUri(imageFolder + "/" + imagePath));
                            }
                        }
                    }
                    JsonListItem adjustedTextEffect = selectedTextEffect;
                    
                    // The load stage starts fresh, with the rewritten file URIs as its image list
                    // and all counters at zero.
                    textureImages.clear();
                    pendingImageCount = 0;
                    failedCount = 0;
                    successCount = 0;
                    finishedCount = 0;
                    
                    if (adjustedTextEffect != null) {
                        if (adjustedTextEffect.getTextJson() != null) {
                            ArrayList<TextSticker2> newStickers = adjustedTextEffect.getTextJson();
                            TextSticker2 newSticker = newStickers.get(0);
                            
                            if (newSticker != null) {
                                if (newSticker.getTextureImage() != null && !newSticker.getTextureImage().isEmpty()) {
                                    textureImages.add(newSticker.getTextureImage());
                                }
                                
                                if (newSticker.getBgImage() != null && !newSticker.getBgImage().isEmpty()) {
                                    textureImages.add(newSticker.getBgImage());
                                }
                                
                                if (newSticker.getBgTextureImage() != null && !newSticker.getBgTextureImage().isEmpty()) {
                                    textureImages.add(newSticker.getBgTextureImage());
                                }
                            }
                        }
                    }
                    
                    pendingImageCount = textureImages.size();
                    
                    if (pendingImageCount == 0) {
                        returnResult(selectedTextEffect);
                    } else {
                        Iterator<String> iterator = textureImages.iterator();
                        while (iterator.hasNext()) {
                            String imageName = iterator.next();
                            // The loader is rebuilt if it is missing, using the stored activity.
                            if (imageLoader == null) {
                                imageLoader = new GlideImageLoader(activity);
                            }
                            // Each image is loaded with immediate priority; TextureImageListener
                            // and ImageResourceTarget get this fragment so results can be counted.
                            imageLoader.loadImage(imageName, new TextureImageListener(this), new ImageResourceTarget(this), Priority.IMMEDIATE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts one load result. Successes raise successCount, and the effect is returned once it
     * equals pendingImageCount. failedCount rises on every call, so the retry message appears when
     * all results are in but not all succeeded. Example with 3 images: success, failure, success
     * gives successCount 2 and failedCount 3, so the message is shown and no result is returned.
     */
    public static void onImageCounted(TextEffectFragment fragment, boolean success) {
        if (success) {
            fragment.successCount++;
            if (fragment.pendingImageCount == fragment.successCount) {
                fragment.returnResult(fragment.selectedTextEffect);
            }
        }
        
        fragment.failedCount++;
        if (fragment.failedCount == fragment.pendingImageCount && fragment.pendingImageCount != fragment.successCount) {
            fragment.showSnackbar("Please try again...");
        }
    }

    /**
     * Looks up ThemeCatalogFragment by its class-name tag and does nothing if it is missing. Premium
     * users proceed at once; others go through AdHelper.showAd first.
     */
    public static void handleItemUnlock(TextEffectFragment fragment) {
        if (AppUtils.isActivityAlive(fragment.getActivity()) && fragment.isAdded()) {
            // The tab fragment is found only if it was added with its class name as tag.
            Fragment tabFragment = fragment.getActivity().getSupportFragmentManager().findFragmentByTag(ThemeCatalogFragment.class.getName());
            if (tabFragment != null && tabFragment instanceof ThemeCatalogFragment) {
                ThemeCatalogFragment themeTab = (ThemeCatalogFragment) tabFragment;
                if (SessionManager.getInstance().isPurchasedAdFree()) {
                    themeTab.reloadCurrentFragment();
                } else if (AppUtils.isActivityAlive(themeTab.activity) && themeTab.isAdded()) {
                    AdsManager.getInstance().showInterstitialAd(themeTab.activity, themeTab, 3, false);
                }
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to Activity; every later use of the helpers, image loader and
        // request queue relies on this field.
        activity = (Activity) context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Helpers are built here, after onAttach has set activity, and released again in
        // releaseResources.
        volleyHelper = new PurchaseDao(activity);
        dataCache = new CardRepository(activity);
        if (gson == null) {
            gson = new Gson();
        }
        fileManager = new FileUtils(activity);
        imageLoader = new GlideImageLoader(activity);
        // Texture files live in the app files directory under the texture image folder name, e.g.
        // filesDir + "/" + that folder.
        imageFolder = fileManager.getFilesDirPath() + "/" + MockupGeneratorApplication.FOLDER_TEXTURE_IMAGE;
        
        Bundle args = getArguments();
        if (args != null) {
            catalogId = args.getInt("catalog_id");
            args.getInt("orientation");
            args.getBoolean("is_free");
        }
        
        // The handler is created on the thread running onCreate, the main thread, and is only used
        // so releaseResources can remove pendingRunnable.
        handler = new Handler();
        pendingRunnable = new Runnable() {
            @Override
            public void run() {
                TextEffectFragment.this.getClass();
            }
        };
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adapter != null) {
            // Rebinds all rows on resume so item states shown by the adapter are redrawn.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<Integer> unlockedTabCatIds;
        
        if (AppUtils.isActivityAlive(getActivity()) && isAdded()) {
            Fragment tabFragment = getActivity().getSupportFragmentManager().findFragmentByTag(ThemeCatalogFragment.class.getName());
            if (tabFragment != null && tabFragment instanceof ThemeCatalogFragment) {
                ThemeCatalogFragment themeTab = (ThemeCatalogFragment) tabFragment;
                unlockedTabCatIds = themeTab.unlockedCatalogIds;
                if (unlockedTabCatIds == null || unlockedTabCatIds.size() <= 0) {
                    unlockedTabCatIds = new ArrayList<>();
                }
            } else {
                unlockedTabCatIds = new ArrayList<>();
            }
        } else {
            unlockedTabCatIds = new ArrayList<>();
        }
        
        bottomTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });
        
        // Tapping the error view shows its progress bar, empties the list and requests page 1
        // again.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorProgressBar.setVisibility(View.VISIBLE);
                items.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                loadPage(1, false);
            }
        });
        
        items.clear();
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        GridLayoutManager layoutManager;
        
        // Tablets and landscape phones get the layout from createFourColumnGridLayout; portrait
        // phones get two vertical columns, or no layout manager if the activity is gone.
        if (isTablet) {
            layoutManager = AppUtils.createFourColumnGridLayout(activity);
        } else {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (AppUtils.isActivityAlive(activity)) {
                    layoutManager = new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false);
                } else {
                    layoutManager = null;
                }
            } else {
                layoutManager = AppUtils.createFourColumnGridLayout(activity);
            }
        }
        
        if (recyclerView != null && layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        
        // The adapter receives the same items list, so every add and remove in this fragment must
        // be followed by the matching adapter notification.
        adapter = new TextEffectAdapter(activity, recyclerView, new GlideImageLoader(activity.getApplicationContext()), items, isTablet);
        recyclerView.setAdapter(adapter);
        adapter.itemClickListener = new ItemClickHandler2(this);
        adapter.itemActionListener = new ItemActionHandler(this);
        // With this fragment as load-more listener, the adapter's requests for further pages
        // arrive in onLoadMore.
        adapter.loadMoreListener = this;
        items.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Page 1 starts from an empty list, so loadPage shows the bottom indicator for the first
        // load.
        loadPage(1, false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_fragment_text_effect_list, container, false);

        bottomTopButton = view.findViewById(R.id.btnBottomTop);
        recyclerView = view.findViewById(R.id.listAllBg);
        progressIndicator = view.findViewById(R.id.txtProgressIndicator);
        errorView = view.findViewById(R.id.errorView);
        emptyView = view.findViewById(R.id.emptyView);
        errorProgressBar = view.findViewById(R.id.errorProgressBar);
        
        TextView labelError = view.findViewById(R.id.labelError);
        if (labelError != null) {
            // The error label text is built from a format string filled with the app name.
            String errorMessage = String.format(getString(R.string.err_error_list), getString(com.karumi.dexter.R.string.app_name));
            labelError.setText(errorMessage);
        }

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    public final void onDestroyView() {
        // Views are released here but the fragment may remain, so later callbacks find
        // recyclerView and progress views null; showSnackbar and removeLoadMoreItem check for
        // that.
        super.onDestroyView();
        
        if (recyclerView != null) {
            // Detaching the adapter stops the grid from holding it after the view is destroyed.
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        
        if (emptyView != null) {
            emptyView.removeAllViews();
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
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // releaseResources runs again here; after onDestroy its fields are already null, so only
        // items.clear() repeats.
        releaseResources();
    }

    /**
     * Appends a null progress row through a post on the grid. When stopFlag is true the requested
     * page is loaded with isLoadMore false; otherwise a second post removes the last entry again.
     * Both posts run in order on the main thread, so the null row is added before it is removed.
     */
    @Override
    public final void onLoadMore(final int currentPage, final Boolean stopFlag) {
        
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    items.add(null);
                    adapter.notifyItemInserted(items.size() - 1);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
        
        if (stopFlag) {
            // isLoadMore is false here, so the bottom indicator stays hidden and the null row is
            // the only progress shown; the response removes it via removeLoadMoreItem.
            loadPage(currentPage, false);
        } else {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        items.remove(items.size() - 1);
                        adapter.notifyItemRemoved(items.size());
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            });
        }
    }

    // Removes the placeholder entry (json id -11) from the last or second-to-last position
    public final void removeLoadingItem() {
        try {
            // The last position is checked first and then the one before it. Example: with 21
            // entries and -11 at index 20, it is removed and position 20 notified; with -11 at
            // index 19, it is removed and position 19 notified. Exceptions such as a null adapter
            // are printed, not thrown.
            if (items.size() > 0 && items.get(items.size() - 1) != null && items.get(items.size() - 1).getJsonId() != null &&
                items.get(items.size() - 1).getJsonId().intValue() == -11) {
                items.remove(items.size() - 1);
                adapter.notifyItemRemoved(items.size());
                return;
            }
            
            if (items.size() > 1 && items.get(items.size() - 2) != null && items.get(items.size() - 2).getJsonId() != null &&
                items.get(items.size() - 2).getJsonId().intValue() == -11) {
                items.remove(items.size() - 2);
                adapter.notifyItemRemoved(items.size() - 1);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    // Removes the trailing null entry that shows the load-more progress row
    public final void removeLoadMoreItem() {
        // The bottom indicator is hidden even when there is no null row to remove.
        if (progressIndicator != null) {
            progressIndicator.setVisibility(View.GONE);
        }
        
        // Only the last position is checked, so a null entry elsewhere in the list stays.
        if (items.size() > 0 && items.get(items.size() - 1) == null) {
            try {
                items.remove(items.size() - 1);
                adapter.notifyItemRemoved(items.size());
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }
}
