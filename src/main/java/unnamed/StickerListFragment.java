/*
 * Shows one catalog's sticker images in a grid, fetches them from a server with Volley and Gson,
 * and lets the user pick one. onViewCreated builds the grid and its adapter, reads the free
 * catalog ids from the CatalogFragment found by tag, and then calls loadImages. loadImages sends
 * the stored session token as a bearer header; when no token is stored it calls fetchSessionToken,
 * which saves a new token and calls loadImages again. Each response is merged into the shared
 * imageItems list, which both the adapter and the error and empty views read. A tap on a locked
 * item opens a purchase bottom sheet on the parent CatalogFragment, and any other tap asks that
 * fragment to show an ad and then act.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.sticker.sticker_options.MG_StickerActivity;
import com.talrono.library.core.volley.VolleyErrorMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Receives adapter taps through ItemListener, and only onItemClick(int, String) does any work.
 */
public class StickerListFragment extends ProgressDialogBaseFragment implements ItemListener {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Copied from the base class in onAttach and nulled by releaseResources, so every network
     * callback checks it with AppUtils.isContextAlive before touching views.
     */
    public Activity activity;
    public RecyclerView recyclerView;
    public int catalogId;
    public StickerAdapter adapter;
    public TextView progressIndicator;
    /**
     * Set on each accepted tap; gotoPreviewImage returns a result only when this is non-blank, so
     * the empty default yields nothing.
     */
    public String selectedImagePath = "";
    public String selectedImageId = "";
    public PurchaseDao dataHelper;
    public CardRepository storageHelper;
    public RelativeLayout errorView, emptyView;
    public ProgressBar errorProgressBar;
    /**
     * The same list object is handed to StickerAdapter, so every change here must be followed by a
     * notify call on the adapter. releaseResources clears it in place rather than replacing it.
     */
    public ArrayList<ImageData> imageItems = new ArrayList<>();
    /**
     * Comes from the "is_free" argument. onResume can raise it to true, and the shown code never
     * sets it back to false.
     */
    public boolean isFree = false;
    /**
     * Allows only one token refresh after a 400 response until a successful image response resets
     * it.
     */
    private boolean isBadRequestRetried = false;
    /**
     * Filled in onViewCreated only when dataHelper exists; onResume treats null as no free
     * catalogs.
     */
    public ArrayList<Integer> freeCatalogIds;

    /**
     * Set by onItemClick and cleared 500 ms later by HideLockRunnable, so only the first of
     * several quick taps is handled.
     */
    public boolean clickLocked;

    public Handler handler;
    public HideLockRunnable hideLockRunnable;

    public StickerListFragment() {

    }

    /**
     * Posted on handler by onItemClick; releaseResources removes it so it cannot run after
     * teardown.
     */
    public class HideLockRunnable implements Runnable {
        @Override
        public void run() {
            clickLocked = false;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onCreate passes this activity to PurchaseDao and CardRepository, and the fragment
        // lifecycle runs onAttach before onCreate.
        activity = hostActivity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataHelper = new PurchaseDao(activity);
        storageHelper = new CardRepository(activity);


        // Without arguments catalogId stays 0 and isFree stays false.
        Bundle args = this.getArguments();
        if (args != null) {
            catalogId = args.getInt("catalog_id");
            args.getInt("orientation");
            isFree = args.getBoolean("is_free");
        }

        // The no-argument Handler binds to the current thread's Looper; onCreate runs on the main
        // thread, so the lock is cleared there.
        handler = new Handler();
        hideLockRunnable = new HideLockRunnable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mg_sticker_list, container, false);
        recyclerView = v.findViewById(R.id.listAllBg);
        progressIndicator = v.findViewById(R.id.txtProgressIndicator);
        errorView = v.findViewById(R.id.errorView);
        emptyView = v.findViewById(R.id.emptyView);
        errorProgressBar = v.findViewById(R.id.errorProgressBar);

        // set error in error view
        @SuppressLint("StringFormatMatches")
        String error = String.format(getString(R.string.err_error_list), getString(com.karumi.dexter.R.string.app_name));
        // The error label is filled once for each view, with the app name formatted into
        // err_error_list.
        TextView labelError = v.findViewById(R.id.labelError);
        labelError.setText(error);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        int catalogId = this.catalogId;
        // True only when dataHelper and freeCatalogIds exist and the list holds this catalog; for
        // example freeCatalogIds [4, 7] with catalogId 7 gives true.
        boolean clickable = (dataHelper != null && freeCatalogIds != null) && freeCatalogIds.size() > 0 && freeCatalogIds.contains(catalogId);

        // Recomputed on every resume, so an ad-free purchase or a newly freed catalog takes effect
        // when the user returns.
        boolean newIsFree = isFree || SessionManager.getInstance().isPurchasedAdFree() || clickable;
        if (newIsFree != isFree) {
            isFree = newIsFree;

            // Written back to the arguments so a recreated fragment reads the promoted value in
            // onCreate.
            Bundle args = this.getArguments();
            if (args != null) {
                args.putBoolean("is_free", isFree);
            }

            // The adapter is null after onDestroyView. notifyDataSetChanged rebinds every row, so
            // the pro label updates.
            if (adapter != null) {
                adapter.hideProLabel = isFree;
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Posts an empty JSON body to the token endpoint with caching off and one retry. A non-empty
     * token is saved and loadImages runs again; a network failure shows the error view.
     */
    public void fetchSessionToken() {
        String api_name = ApiConstants.SESSION_TOKEN_URL;

        // empty request json
        String request_json = "{}";

        Class<SessionResponse> classObj = SessionResponse.class;
        Map<String, String> extraHeaders = null;

        Response.Listener<SessionResponse> listener = new Response.Listener<SessionResponse>() {
            @Override
            public void onResponse(SessionResponse response) {
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    String s = response.getResponse() == null ? null : response.getResponse().getSessionToken();

                    // A missing or empty token leaves the screen unchanged and shows no error.
                    if (isAdded() && (s != null && s.length() > 0)) {
                        SessionSaver.saveSession(response, SessionManager.getInstance());
                        loadImages();
                    }
                }

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String s = volleyError.getMessage();
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    String msg = VolleyErrorMessages.getErrorMessage(volleyError);
                    showErrorState(StickerListFragment.this);
                }
            }
        };

        GsonRequest<SessionResponse> gsonRequest = new GsonRequest<>(api_name, request_json, classObj, extraHeaders, listener, errorListener);
        // While the host is gone the request is built but never queued.
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            gsonRequest.setShouldCache(false);
            // Timeout ApiConstants.TIMEOUT, at most one retry, and Volley's default backoff
            // multiplier.
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                    ApiConstants.TIMEOUT, 1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            CommonUtils2.attachListener(activity, gsonRequest);
        }
    }

    /**
     * Requests the images of catalogId with the bearer token and merges the result into
     * imageItems. Its error path can refresh the token or retry, and the retry path calls this
     * method again.
     */
    public void loadImages() {


        String api_name = ApiConstants.CATALOG_IMAGES_URL;

        // session token
        String token = SessionManager.getInstance().getSessionToken();
        // With no token a new one is fetched first, and that call's success path re-enters this
        // method.
        if (token == null || token.length() == 0) {
            fetchSessionToken(); // call token api to get token
            return;
        }


        CatalogRequest requestInspector = new CatalogRequest();
        requestInspector.setCatalogId(catalogId);
        // set the flag for cache enable or disable
        requestInspector.setIsCacheEnable(SessionManager.getInstance().isApiCachingEnabled() ? 1 : 0);

        // GSON object to covert request into JSON
        Gson gson = new Gson();
        // Getting json string from CatalogRequest object
        String request_json = gson.toJson(requestInspector, CatalogRequest.class);

        Class<ImageListResponse> classObj = ImageListResponse.class;

        // progressIndicator is nulled in onDestroyView, so each use is guarded.
        if (progressIndicator != null) {
            progressIndicator.setVisibility(View.VISIBLE);
        }
        String credentials = "Bearer " + token;
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", credentials);
        Map<String, String> extraHeaders = headers;

        Response.Listener<ImageListResponse> listener = new Response.Listener<ImageListResponse>() {
            @Override
            public void onResponse(ImageListResponse response) {
                // A successful response resets the flag, so a later 400 may refresh the token
                // again.
                isBadRequestRetried = false;

                int a = (response.getResponse() != null && response.getResponse().getImageList() != null) ? response.getResponse().getImageList().size() : 0;

                // Hidden before the alive check, since the field is nulled with the view anyway.
                if (progressIndicator != null) {
                    progressIndicator.setVisibility(View.GONE);
                }


                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    // A null or empty list adds nothing and leads to the empty state below.
                    if (response.getResponse() != null && response.getResponse().getImageList() != null && response.getResponse().getImageList().size() > 0) {
                        addItemsInRecyclerView(response.getResponse().getImageList());// add items in recyclerview
                    }
                    // With items, both helpers take their non-empty branch and hide the error
                    // view, the empty view and the progress bar. With none, only showEmptyState
                    // runs and shows the empty view.
                    if (imageItems.size() > 0) {
                        showErrorState(StickerListFragment.this);
                        showEmptyState(StickerListFragment.this);
                    } else {
                        if (imageItems.size() == 0) {
                            showEmptyState(StickerListFragment.this); // only when catalog does not have any image
                        }
                    }


                }

            }
        };

        // Hides the progress text and then chooses between a token refresh, a retry or the error
        // view.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String s = error.getMessage();
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    if (progressIndicator != null) {
                        progressIndicator.setVisibility(View.GONE);
                    }

                    // ApiError carries the server's code and cause; other VolleyErrors such as
                    // timeouts go straight to the error view.
                    if (error instanceof ApiError) {
                        ApiError apiError = (ApiError) error;
                        int errorCode = apiError.getCode();

                        boolean showErrorMsg = true;

                        int b = apiError.getCode();

                        // on 400 get a new session token once until an image response arrives, on 401
                        // retry with the token from the error, or show the error without one
                        switch (errorCode) {
                            // The first 400 triggers one token fetch. showErrorMsg stays true, so
                            // the error view is shown while that fetch runs.
                            case 400: {
                                if (!isBadRequestRetried) {
                                    isBadRequestRetried = true;
                                    fetchSessionToken(); // call token api to get token
                                }
                                break;
                            }
                            // The error cause is used as the new session token. If it is null or
                            // empty the case falls through to the error view.
                            case 401: {
                                String sessionToken = apiError.getErrCause();

                                if (sessionToken != null && !sessionToken.isEmpty()) {
                                    SessionManager.getInstance().setSessionToken(sessionToken);
                                    // Retries with the new token and suppresses the error view for
                                    // this failure.
                                    loadImages();
                                    showErrorMsg = false;
                                }
                                break;
                            }
                        }

                        if (showErrorMsg) {
                            String err = apiError.getMessage();
                            showErrorState(StickerListFragment.this);
                        }
                    } else {
                        String err = VolleyErrorMessages.getErrorMessage(error);
                        showErrorState(StickerListFragment.this);
                    }
                }
            }
        };
        // Creating GsonRequest object
        GsonRequest<ImageListResponse> gsonRequest = new GsonRequest<>(api_name, request_json, classObj, extraHeaders, listener, errorListener);
        if (AppUtils.isContextAlive(activity) && isAdded()) {

            // Creating request params before hitting the request
            gsonRequest.addParam("api_name", api_name);
            gsonRequest.addParam("request_json", request_json);

            // add cache data from volley
            gsonRequest.setShouldCache(true);

            // Caching on: the cached entry gets a soft TTL. Caching off: the entry for this cache
            // key is invalidated with fullExpire false, which in Volley only soft-expires it. A
            // stale copy can then still be delivered before the network reply, so the listener may
            // run twice; the merge below drops repeated ids.
            if (SessionManager.getInstance().isApiCachingEnabled()) {
                // enable soft ttl
                gsonRequest.enableSoftTtl();
            } else {
                // invalidate the cached entry
                RequestQueue queue = RequestQueueHolder.getInstance(activity).getRequestQueue();
                Cache cache = queue.getCache();
                cache.invalidate(gsonRequest.getCacheKey(), false);
            }

            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                    ApiConstants.TIMEOUT, 1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            CommonUtils2.attachListener(activity, gsonRequest);
        }

    }

    /**
     * Appends incoming items whose image id is not already present and marks any unlocked locked
     * items as free. It then notifies only the inserted range and replays the bottom-up layout
     * animation.
     */
    private void addItemsInRecyclerView(ArrayList<ImageData> imageItemsInspector) {
        // Append new items to the current list

        // Create a copy of current items to preserve them
        ArrayList<ImageData> existingItemsCopy = new ArrayList<>();
        // Incoming items are compared against this snapshot of the list as it was before the call.
        existingItemsCopy.addAll(imageItems);


        // Add new items, avoiding duplicates
        int originalListSize = imageItems.size();
        // Example: the list holds ids 1 and 2 and the batch holds 2, 3 and 4. Then 3 and 4 are
        // added, originalListSize is 2 and itemsAdded is 2.
        int itemsAdded = 0;

        for (ImageData item : imageItemsInspector) {

            // mark a locked item as free when it is already unlocked
            if (item.getIsFree() == 0) {
                boolean isLock = isImageUnlocked(String.valueOf(item.getImgId()));
                item.setIsFree(isLock ? 1 : 0);
            }

            // Check if this item already exists to prevent duplicates
            boolean exists = false;

            for (ImageData existingItem : existingItemsCopy) {
                // getImgId returns an Integer, so the ids are compared as int values rather than
                // as object references.
                if (existingItem != null && existingItem.getImgId().intValue() == item.getImgId().intValue()) {
                    exists = true;
                    break;
                }
            }

            if (!exists) {
                imageItems.add(item); // Add only new items
                itemsAdded++;
            }
        }

        if (itemsAdded > 0) {
            // The inserted range starts at the old size, which matches the appended positions, for
            // example (2, 2) in the case above.
            adapter.notifyItemRangeInserted(originalListSize, itemsAdded);

            // Animating the newly added items
            if (recyclerView != null) {
                LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.layout_animation_from_bottom);
                recyclerView.setLayoutAnimation(animationController);
                recyclerView.scheduleLayoutAnimation();
            }

        }
    }

    /**
     * Compares the id as a string against the session's unlocked sticker ids. Null or empty ids
     * give false; for example ids {"12", "40"} with "40" give true.
     */
    public boolean isImageUnlocked(String imageId) {

        String[] unlockedIds = SessionManager.getInstance().getStickerFreeIds();

        if (unlockedIds != null && unlockedIds.length > 0) {
            ArrayList<String> unlockedImages = new ArrayList<>();
            Collections.addAll(unlockedImages, unlockedIds);

            if (unlockedImages.size() > 0) {
                return unlockedImages.contains(imageId);
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseResources also runs from onDetach, and its null checks make the second call
        // harmless.
        releaseResources();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // dataHelper is null only before onCreate or after releaseResources, and then
        // freeCatalogIds stays untouched.
        if (dataHelper != null) {
            if (AppUtils.isContextAlive(getActivity()) && isAdded()) {
                // The CatalogFragment is found by its class-name tag in the activity's fragment
                // manager. The locked-tap path instead uses getParentFragment.
                Fragment parentFragment = getActivity().getSupportFragmentManager().findFragmentByTag(CatalogFragment.class.getName());
                if (parentFragment != null && parentFragment instanceof CatalogFragment) {
                    CatalogFragment catalogFragment = ((CatalogFragment) parentFragment);
                    // The selected list is assigned by reference rather than copied, so later
                    // changes in CatalogFragment show up in onResume.
                    freeCatalogIds = catalogFragment.selectedCatalogIds != null && catalogFragment.selectedCatalogIds.size() > 0 ? catalogFragment.selectedCatalogIds : new ArrayList<>();
                } else {
                    freeCatalogIds = new ArrayList<>();
                }
            } else {
                freeCatalogIds = new ArrayList<>();
            }
        }

        // Tapping the error view shows its spinner and starts the request again.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorProgressBar.setVisibility(View.VISIBLE);
                loadImages();
            }
        });

        if (recyclerView != null && AppUtils.isContextAlive(activity) && isAdded()) {

            // Tablets always get five columns; phones get three in portrait and five in landscape.
            boolean isTablet = getResources().getBoolean(R.bool.isTablet);

            GridLayoutManager layoutManager = null;

            if (isTablet) {
                layoutManager = AppUtils.createFiveColumnGridLayout(activity);
            } else {
                final int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    layoutManager = AppUtils.createThreeColumnGridLayout(activity);
                } else {
                    layoutManager = AppUtils.createFiveColumnGridLayout(activity);
                }
            }

            if (layoutManager != null) {
                recyclerView.setLayoutManager(layoutManager);
            }

            // set the GlideImageLoader class object
            final Activity activityContext = activity;
            final Context appContext = activity.getApplicationContext();
            // The image loader is built with the application context rather than the activity.
            GlideImageLoader imageLoader = new GlideImageLoader(appContext);
            // pass the flag for all the items have free access.
            adapter = new StickerAdapter(activityContext, imageLoader, isTablet,imageItems);
            adapter.hideProLabel = isFree;
            // Routes adapter taps to onItemClick(int, String).
            adapter.listener = this;
            recyclerView.setAdapter(adapter);

        }


        // Runs even when the grid was not set up; loadImages checks the host and the fragment
        // state itself.
        loadImages();
    }

    @Override
    public void onItemClick(int position, Object item) {
    }

    @Override
    public void onItemClick(int adapterPosition, Object item, boolean forDownload) {

    }

    @Override
    public void onItemChecked(int position, Boolean checked) {
    }

    /**
     * Handles a sticker tap. Locked items open the purchase sheet, and free or unlocked items go
     * to CatalogFragment.showAdThenAction. Either way the tapped path and id are stored first.
     */
    @Override
    public void onItemClick(int adapterPosition, String selctedItem) {
        // Prevent double clicks
        if (clickLocked) return;
        // The lock is cleared after 500 ms by HideLockRunnable, and taps during that time return
        // at once.
        clickLocked = true;
        if (handler != null && hideLockRunnable != null) {
            handler.postDelayed(hideLockRunnable, 500); // 0.5 seconds
        }


        selectedImagePath = selctedItem;
        // adapterPosition indexes imageItems directly because the adapter shows that same list.
        ImageData imageData = imageItems.get(adapterPosition);
        selectedImageId = String.valueOf(imageData.getImgId());

        // Locked means this catalog is not free and the id is not in the session's unlocked list.
        if (!isFree && !isImageUnlocked(selectedImageId)) {

            // getParentFragment is null when the fragment is not nested, and then nothing is
            // shown.
            CatalogFragment catalogFragment = (CatalogFragment) getParentFragment();
            if (catalogFragment != null) {
                try {

                    View view = LayoutInflater.from(catalogFragment.activity).inflate(R.layout.mg_dialog_purchase, null);
                    RelativeLayout btnWatchVideo = view.findViewById(R.id.btnWatchVideo);
                    LinearLayout btnPurchase = view.findViewById(R.id.btnPurchase);
                    ImageView btnClose = view.findViewById(R.id.btnClose);
                    // The dialog's retry progress bar is handed to the CatalogFragment.
                    catalogFragment.retryProgressBar = view.findViewById(R.id.progressRewardRetry);
                    ImageView imgWallpaper = view.findViewById(R.id.imgWallpaper);
                    TextView dialogTitle = view.findViewById(R.id.dialog_title);

                    TextView txtTerms = view.findViewById(R.id.txtTerms);
                    TextView layWatchVideoText = view.findViewById(R.id.layWatchVideoText);

                    String xtTerms = "";
                    String watchVideoBtnText = "";
                    String title = "";

                    // Types 1, 2 and 3 pick the graphic, shape and text-art texts and images. Any
                    // other value leaves all three strings empty and keeps the layout's image.
                    switch (catalogFragment.logoStickerType) {
                        case 1:
                            xtTerms = catalogFragment.getString(R.string.terms_n_cond_graphic);
                            watchVideoBtnText = catalogFragment.getString(R.string.watchvideo_btn_text_graphic);
                            title = catalogFragment.getString(R.string.unlimited_graphics);
                            imgWallpaper.setImageResource(R.drawable.dialog_unlimited_graphics);
                            break;
                        case 2:
                            xtTerms = catalogFragment.getString(R.string.terms_n_cond_shape);
                            watchVideoBtnText = catalogFragment.getString(R.string.watchvideo_btn_text_shape);
                            title = catalogFragment.getString(R.string.unlimited_shapes);
                            imgWallpaper.setImageResource(R.drawable.dialog_unlimited_shapes);
                            break;
                        case 3:
                            xtTerms = catalogFragment.getString(R.string.terms_n_cond_text_art);
                            watchVideoBtnText = catalogFragment.getString(R.string.watchvideo_btn_text_textart);
                            title = catalogFragment.getString(R.string.unlimited_text_arts);
                            imgWallpaper.setImageResource(R.drawable.dialog_unlimited_text_art);
                            break;
                    }

                    if (dialogTitle != null)
                        dialogTitle.setText(title);
                    // Colors the term_note part of the terms text red. If the note is absent,
                    // indexOf returns -1, setSpan throws, and the catch sets the plain text
                    // instead.
                    SpannableString spanText = new SpannableString(xtTerms);
                    if (spanText.length() > 0) {
                        String t = catalogFragment.getString(R.string.term_note);
                        try {
                            int start = xtTerms.indexOf(t);
                            spanText.setSpan(new ForegroundColorSpan(Color.RED), start, start + t.length(), 0);
                            txtTerms.setText(spanText);
                        } catch (Exception e) {
                            txtTerms.setText(xtTerms);
                            e.printStackTrace();
                        }
                    } else {
                        txtTerms.setText(xtTerms);
                    }
                    if (layWatchVideoText != null) {
                        layWatchVideoText.setText(watchVideoBtnText);
                    }

                    // The sheet is stored on the CatalogFragment, which also receives the purchase
                    // and video listeners.
                    catalogFragment.sortDialog = new BottomSheetDialog(catalogFragment.hostActivity);
                    catalogFragment.sortDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    catalogFragment.sortDialog.setContentView(view);
                    // show is skipped when the activity is gone, but the listeners are still
                    // attached to the unshown dialog.
                    if (AppUtils.isContextAlive(catalogFragment.activity)) {
                        catalogFragment.sortDialog.show();
                    }
                    catalogFragment.sortDialog.setCanceledOnTouchOutside(false);

                    btnClose.setOnClickListener(new DismissOnClickListener(catalogFragment.sortDialog));
                    btnPurchase.setOnClickListener(new PurchaseClickListener(catalogFragment));
                    btnWatchVideo.setOnClickListener(new ConnectivityClickListener(catalogFragment, btnClose));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        } else {
            // Free or unlocked items go to the tagged CatalogFragment, which gets the fixed
            // argument 0.
            if (AppUtils.isContextAlive(getActivity()) && isAdded()) {
                Fragment parentFragment = getActivity().getSupportFragmentManager().findFragmentByTag(CatalogFragment.class.getName());
                if (parentFragment != null && parentFragment instanceof CatalogFragment) {
                    (((CatalogFragment) parentFragment)).showAdThenAction(0);
                }


            }

        }
    }

    @Override
    public void onDestroyView() {
        // Drops all view references, because the fragment can outlive its view. imageItems is
        // kept, and the next onViewCreated builds a new adapter over it.
        super.onDestroyView();

        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (adapter != null) {
            // The listener is cleared so the old adapter no longer holds this fragment.
            adapter.listener = null;
            adapter = null;
        }

        if (emptyView != null) {
            emptyView.removeAllViews();
            emptyView = null;
        }

        if (errorView != null) {
            errorView.removeAllViews();
            errorView.setOnClickListener(null);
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
    public void onDetach() {
        super.onDetach();
        releaseResources();
    }

    /**
     * Static helper that works only while all three views exist, so responses arriving after
     * onDestroyView change nothing. The error view shows only when the list is empty; otherwise
     * all three views are hidden.
     */
    public static void showErrorState(StickerListFragment fragment) {
        if (fragment.errorView != null && fragment.errorProgressBar != null && fragment.emptyView != null) {
            if (fragment.imageItems == null || fragment.imageItems.size() == 0) {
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

    /**
     * An empty list shows the empty view and hides the error view, leaving the progress bar as it
     * is. A non-empty list hides all three.
     */
    public static void showEmptyState(StickerListFragment fragment) {
        if (fragment.errorView != null && fragment.errorProgressBar != null && fragment.emptyView != null) {
            if (fragment.imageItems == null || fragment.imageItems.size() == 0) {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.errorView.setVisibility(View.GONE);
            } else {
                fragment.emptyView.setVisibility(View.GONE);
                fragment.errorView.setVisibility(View.GONE);
                fragment.errorProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs from both onDestroy and onDetach, and each step is guarded so repeat calls do nothing.
     */
    public void releaseResources() {
        if (activity != null) {
            activity = null;
        }


        if (dataHelper != null) {
            dataHelper = null;
        }

        if (storageHelper != null) {
            storageHelper = null;
        }

        if (imageItems != null) {
            // Cleared in place because the adapter, if it still exists, holds this same list.
            imageItems.clear();
        }

        if (handler != null && hideLockRunnable != null) {
            // Pending lock releases are removed before the handler is dropped.
            handler.removeCallbacks(hideLockRunnable);
            handler = null;
            hideLockRunnable = null;
        }
    }

    /**
     * Returns the stored image path to the calling activity under "img_path" with RESULT_OK and
     * finishes it. Nothing happens when the activity is gone or the path is blank.
     */
    public void gotoPreviewImage() {
        if (AppUtils.isContextAlive(activity)) {
            if (selectedImagePath != null && !selectedImagePath.trim().isEmpty()) {
                Intent resultIntent = new Intent(activity, MG_StickerActivity.class);
                resultIntent.putExtra("img_path", selectedImagePath);
                activity.setResult(Activity.RESULT_OK, resultIntent);
                activity.finish();
            }
        }
    }


}
