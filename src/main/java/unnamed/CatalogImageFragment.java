/*
 * Shows a horizontal list of catalog images fetched with Volley, and switches between the list, an
 * error view and an empty view. loadImages needs a bearer token kept in EditorState.title; when it
 * is missing, loginAsGuest fetches one, stores it and calls loadImages again. A 401 carrying a new
 * token also stores it and retries. Each successful response is filtered by id against the images
 * already held, and new items are appended with an insert notification to the adapter. onDestroy
 * and onDetach null out views and data, so every callback first checks that the activity is alive
 * and the fragment added, and null-checks each view.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.talrono.library.core.volley.VolleyErrorMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CatalogImageFragment extends Fragment implements View.OnClickListener {
    public static final int TAG = 0;
    public RecyclerView recyclerView;
    public PatternAdapter adapter;
    public RelativeLayout errorView, emptyView;
    public ProgressBar errorProgressBar;
    public TextView progressIndicator;
    public Activity activity;

    /**
     * Handed to PatternAdapter when the adapter is built, and set to null in releaseResources.
     */
    public DataStore imageSource;
    /**
     * Given to the adapter at creation; successful responses append to it. releaseResources clears
     * it and sets it to null, which the response handler checks.
     */
    public ArrayList<CatalogModel.ImageItem> images = new ArrayList<>();
    /**
     * Follows setUserVisibleHint; snackbars appear only while this is true.
     */
    public boolean userVisible = false;
    /**
     * Limits a 400 response to one guest login; a successful image response resets it.
     */
    private boolean isBadRequestRetried = false;
    /**
     * Created on first use in loadImages and reused by later calls until releaseResources nulls
     * it.
     */
    public Gson gson;

    public CatalogImageFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; any other context makes this cast throw.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any of these lookups may return null, which is why later code checks each view before
        // use.
        View rootView = inflater.inflate(LayoutIds.ob_cs_fragment_image_back, container, false);
        errorView = rootView.findViewById(ShapeCropViewIds.errorView);
        emptyView = rootView.findViewById(ShapeCropViewIds.emptyView);
        recyclerView = rootView.findViewById(ShapeCropViewIds.patternList);
        progressIndicator = rootView.findViewById(ShapeCropViewIds.txtProgressIndicator);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView labelError = view.findViewById(ShapeCropViewIds.labelError);
        errorProgressBar = view.findViewById(ShapeCropViewIds.errorProgressBar);

        if (labelError != null) {
            // The error label's format string receives the app name as its argument.
            labelError.setText(String.format(getString(StringIds.ob_cs_err_error_list), getString(StringIds.app_name)));
        }

        if (errorView != null) {
            errorView.setOnClickListener(this);
        }

        // The adapter is built only when the list view exists and the activity is alive;
        // selectById marks the saved selection before the list is shown.
        if (recyclerView != null && ActivityUtils.isAlive(activity)) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            adapter = new PatternAdapter(new GlideImageLoader(activity), images, imageSource);
            adapter.selectById(AppState.selectedItemId);
            recyclerView.setAdapter(adapter);
        }

        // Every time the view is created a new load starts, using a stored token or a guest login
        // first.
        loadImages();
    }

    /**
     * On becoming visible, the saved selection is marked again and the list scrolls to the
     * position that selectById returns.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            userVisible = true;
            if (adapter != null && recyclerView != null) {
                int pos = adapter.selectById(AppState.selectedItemId);
                recyclerView.scrollToPosition(pos);
                adapter.notifyDataSetChanged();
            }
        } else {
            userVisible = false;
        }
    }

    /**
     * Requests the images of the current catalog; with no stored token it starts a guest login
     * instead, which calls back into this method on success.
     */
    public final void loadImages() {
        if (progressIndicator != null) progressIndicator.setVisibility(View.VISIBLE);

        String sessionToken = EditorState.getInstance().title;
        if (sessionToken == null || sessionToken.length() == 0) {
            loginAsGuest();
            return;
        }

        CatalogRequest requestPayload = new CatalogRequest();
        // The catalog id sent in the JSON body is read from EditorState.offsetY.
        requestPayload.setCatalogId(EditorState.getInstance().offsetY);
        String payload = null;
        if (gson != null) {
            payload = gson.toJson(requestPayload, CatalogRequest.class);
        } else {
            gson = new Gson();
            payload = gson.toJson(requestPayload, CatalogRequest.class);
        }
        String apiUrl = "https://backend.example/api/public/api/getImagesByCatalogId";
        // A non-empty EditorState.category replaces the default endpoint URL.
        if (EditorState.getInstance().category != null && !EditorState.getInstance().category.isEmpty())
            apiUrl = EditorState.getInstance().category;
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Bearer " + sessionToken);

        GsonRequest<CatalogModelResponse> request = new GsonRequest<>(apiUrl, payload, CatalogModelResponse.class, headerMap, new Response.Listener<CatalogModelResponse>() {
            @Override
            public void onResponse(CatalogModelResponse response) {
                // Clearing the flag lets a later 400 trigger one more guest login.
                isBadRequestRetried = false;
                hideStateViews();
                if (progressIndicator != null) progressIndicator.setVisibility(View.GONE);
                // The views are hidden before this check; a detached fragment stops here without
                // touching the list.
                if (!ActivityUtils.isAlive(activity) || !isAdded()) return;
                if (response == null || response.getData() == null || response.getData().getImageList() == null || response.getData().getImageList().size() == 0) {
                    // nothing
                } else {
                    // Example: held ids [1, 2] and response ids [2, 3] give [3], which is appended
                    // at position 2 with an insert notification of count 1.
                    ArrayList<CatalogModel.ImageItem> newImages = deduplicate(images, response.getData().getImageList());
                    ArrayList<CatalogModel.ImageItem> copy = new ArrayList<>(newImages);
                    if (copy.size() > 0) {
                        // images and adapter can already be null after releaseResources, in which
                        // case nothing is appended.
                        if (images != null && adapter != null) {
                            int start = images.size();
                            images.addAll(copy);
                            adapter.notifyItemRangeInserted(start, copy.size());
                        }
                    }
                }

                if (images != null) {
                    // With items present, showErrorView only hides the state views; an empty list
                    // shows the empty view.
                    if (images.size() > 0) showErrorView(CatalogImageFragment.this);
                    else showEmptyView(CatalogImageFragment.this);
                } else {
                    showEmptyView(CatalogImageFragment.this);
                }
            }
        }, new Response.ErrorListener(){

            @Override // com.android.volley.Response.ErrorListener
            public void onErrorResponse(VolleyError volleyError) {
                if (ActivityUtils.isAlive(activity) && isAdded()) {
                    // Status 400 starts a guest login once until an image response arrives. Status
                    // 401 carrying a token in its cause stores that token and retries. Any other
                    // status shows the message and the error view.
                    if (volleyError instanceof ApiError) {
                        ApiError apiErr = (ApiError) volleyError;
                        int status = apiErr.getCode();
                        // Stays true except for a 401 that carries a token, which retries quietly.
                        boolean retry = true;
                        switch(status) {
                            case 400:
                                if (!isBadRequestRetried) {
                                    isBadRequestRetried = true;
                                    loginAsGuest();
                                }
                                break;
                            case 401:
                                String tok = apiErr.getErrCause();
                                // On a 401 with a token no snackbar or error view appears; the
                                // indicator is still hidden below.
                                if (tok != null && !tok.isEmpty()) {
                                    EditorState.getInstance().title = tok;
                                    loadImages();
                                    retry = false;
                                }
                                break;
                        }
                        if (retry) {
                            showSnackbar(volleyError.getMessage());
                            showErrorView(CatalogImageFragment.this);
                        }
                    } else {
                        String errMsg = VolleyErrorMessages.getErrorMessage(volleyError);
                        showSnackbar(errMsg);
                        showErrorView(CatalogImageFragment.this);
                    }
                }
                // Runs even when the fragment is gone, so the indicator is hidden on every error.
                if (progressIndicator != null) {
                    progressIndicator.setVisibility(View.GONE);
                }
            }
        });

        // The request is set up and handed on only while the activity is alive.
        if (ActivityUtils.isAlive(activity)) {
            request.addParam("api_name", apiUrl);
            request.addParam("request_json", payload);
            request.setShouldCache(true);
            RequestQueue queue = RequestQueueHolder.getInstance(activity.getApplicationContext()).getRequestQueue();
            Cache cache = queue.getCache();
            String cacheKey = request.getCacheKey();
            // Volley soft-expires the cached entry with false, keeping it but forcing a network
            // refresh; if the cached copy is delivered first, deduplicate stops the refreshed
            // response from adding the same ids again.
            cache.invalidate(cacheKey, false);
            // A backoff multiplier of 1.0 keeps the same timeout on each retry.
            request.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.timeoutMs, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
            CommonUtils2.attachListener(activity, request);
        }
    }

    /**
     * Remove images from newImages that are already present in existingImages.
     * Returns a filtered list preserving order of newImages.
     */
    private ArrayList<CatalogModel.ImageItem> deduplicate(ArrayList<CatalogModel.ImageItem> existingImages, ArrayList<CatalogModel.ImageItem> newImages) {
        ArrayList<CatalogModel.ImageItem> out = new ArrayList<>();
        // With nothing held yet, every new item is returned unchanged.
        if (existingImages.size() == 0) {
            out.addAll(newImages);
            return out;
        }

        if (newImages != null && newImages.size() != 0) {
            for (CatalogModel.ImageItem candidate : newImages) {
                boolean found = false;
                // Ids are compared as the server's text. Existing items with a null id are skipped.
                String candidateId = candidate.getId();
                for (CatalogModel.ImageItem existing : existingImages) {
                    if (existing == null || existing.getId() == null) continue;
                    if (existing.getId().equals(candidateId)) {
                        found = true;
                        break;
                    }
                }
                // Candidates are checked only against existingImages, so repeats inside newImages
                // itself all pass through.
                if (!found) {
                    out.add(candidate);
                }
            }
        }
        return out;
    }

    /**
     * Fetches a guest session token with an empty JSON body and no headers; a non-empty
     * EditorState.subtitle replaces the default URL.
     */
    public final void loginAsGuest() {
        String apiUrl = "https://backend.example/api/public/api/doLoginForGuest";
        if (EditorState.getInstance().subtitle != null && !EditorState.getInstance().subtitle.isEmpty())
            apiUrl = EditorState.getInstance().subtitle;

        GsonRequest<SessionResponse> loginRequest = new GsonRequest<>(apiUrl, "{}", SessionResponse.class, null,
                new Response.Listener<SessionResponse>() {
                    @Override
                    public void onResponse(SessionResponse response) {
                        String token = null;
                        if (!ActivityUtils.isAlive(activity) || !isAdded()) return;

                        if (response != null && response.getResponse() != null && response.getResponse().getSessionToken() != null) {
                            token = response.getResponse().getSessionToken();
                        }

                        // A non-empty token is stored where loadImages reads it and the load is
                        // restarted; otherwise the indicator is hidden and the error view shown.
                        if (token != null && token.length() > 0) {
                            EditorState.getInstance().title = token;
                            loadImages();
                        } else {
                            if (progressIndicator != null) progressIndicator.setVisibility(View.GONE);
                            showErrorView(CatalogImageFragment.this);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (!ActivityUtils.isAlive(activity) || !isAdded()) return;

                        if (progressIndicator != null) progressIndicator.setVisibility(View.GONE);
                        showErrorView(CatalogImageFragment.this);

                        VolleyErrorMessages.getErrorMessage(volleyError);
                        // Unlike loadImages errors, this snackbar always shows the fixed
                        // no-internet text, and only while the page is visible.
                        if (recyclerView != null && ActivityUtils.isAlive(activity) && userVisible) {
                            Snackbar.make(recyclerView, StringIds.ob_cs_err_no_internet, Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });

        if (ActivityUtils.isAlive(activity) && isAdded()) {
            // Caching is off so that each login asks the server for a fresh token.
            loginRequest.setShouldCache(false);
            loginRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.timeoutMs, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
            CommonUtils2.attachListener(activity, loginRequest);
        }
    }

    /**
     * With no items, shows the error view with its spinner hidden and the empty view gone; with
     * items, it hides all state views. It does nothing once the views are cleared.
     */
    public static void showErrorView(CatalogImageFragment fragment) {
        if (fragment.images == null || fragment.images.size() == 0) {
            if (fragment.errorView == null || fragment.errorProgressBar == null || fragment.emptyView == null) return;
            fragment.errorView.setVisibility(View.VISIBLE);
            fragment.errorProgressBar.setVisibility(View.INVISIBLE);
            fragment.emptyView.setVisibility(View.GONE);
        } else {
            fragment.hideStateViews();
        }
    }

    /**
     * With no items, shows the empty view over the error view; with items it hides all state
     * views.
     */
    public static void showEmptyView(CatalogImageFragment fragment) {
        if (fragment.images == null || fragment.images.size() == 0) {
            if (fragment.errorView == null || fragment.emptyView == null) return;
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.errorView.setVisibility(View.GONE);
        } else {
            fragment.hideStateViews();
        }
    }

    public final void hideStateViews() {
        // Returns without changes if any of the three views has been cleared.
        if (errorView == null || errorProgressBar == null || emptyView == null) return;
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // onDestroy runs first and already releases everything; the null checks make this second
        // pass do nothing.
        releaseResources();
        clearViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
        clearViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Tapping the error view shows its spinner and starts the load again.
        if (v.getId() == ShapeCropViewIds.errorView) {
            if (errorProgressBar != null) errorProgressBar.setVisibility(View.VISIBLE);
            loadImages();
        }
    }

    private void showSnackbar(String message) {
        if (recyclerView != null && ActivityUtils.isAlive(activity) && userVisible) {
            Snackbar.make(recyclerView, message, Snackbar.LENGTH_SHORT).show();
        }
    }

    public final void releaseResources() {
        // Dropping images to null makes late responses skip appending.
        if (adapter != null) adapter = null;
        if (images != null) {
            images.clear();
            images = null;
        }
        if (imageSource != null) imageSource = null;
        if (gson != null) gson = null;
    }

    public final void clearViews() {
        if (recyclerView != null) {
            // Detaching the adapter before dropping the view lets the list release its items.
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (emptyView != null) emptyView = null;
        if (errorView != null) errorView = null;
        if (errorProgressBar != null) errorProgressBar = null;
        if (progressIndicator != null) progressIndicator = null;
    }
}
