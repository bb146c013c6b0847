/*
 * Shows a grid of pattern images for one catalog, fetched from a server with a bearer session
 * token, and handles taps on them. onCreate reads the catalog id and free flag from the arguments,
 * onCreateView binds the views, and onViewCreated takes unlocked catalog ids from a
 * PatternFragment found by tag, builds the adapter over images and starts loadImages. loadImages
 * first fetches a session token when none is stored, merges new images into images without
 * repeating ids, and switches the empty and error views. A tap saves the image as a PNG and then
 * either goes on through the pattern fragment or opens a purchase bottom sheet. onDestroyView and
 * releaseResources drop the view and collaborator references.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.Intent;
import android.graphics.Bitmap;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.MockupGeneratorApplication;
import com.veldavex.generator.ui.background.bkg_options.bg_pattern.pattern_catalog.MG_BackgroundPatternActivity;
import com.talrono.library.core.volley.VolleyErrorMessages;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BackgroundListFragment extends ProgressDialogBaseFragment implements ItemListener
{
    /**
     * Created in onCreate and used only by onItemClick to load the tapped image as a bitmap.
     */
    public ImageLoader         imageFetcher;
    public CardRepository      preferences;
    public PurchaseDao         sessionStore;
    public StickerAdapter adapter;
    /**
     * Comes from the "is_free" argument and is recomputed in onResume; when true every image skips
     * the purchase sheet, and it also sets the adapter's hideProLabel.
     */
    public boolean isFree;
    /**
     * Sent in each list request and matched against unlockedCatalogIds in onResume; stays 0 when
     * there are no arguments.
     */
    public int catalogId;
    public TextView progressIndicator;
    public RecyclerView recyclerView   ;
    public RelativeLayout errorView    ;
    public ProgressBar errorProgressBar;
    public RelativeLayout emptyView    ;
    /**
     * The adapter is built over this list in onViewCreated; loadImages appends to it and then
     * reports the inserted range to the adapter.
     */
    public ArrayList<ImageData> images = new ArrayList();
    /**
     * File URI of the last tapped image saved to disk; gotoPreviewImage returns it to the calling
     * activity.
     */
    public String previewImagePath     = "";
    public String selectedImageId      = "";
    public static final int DEFAULT_INDEX = 0;
    public EditorCallback editorCallback;
    /**
     * Null until onViewCreated fills it, either from the tagged PatternFragment or with an empty
     * list.
     */
    public ArrayList<Integer> unlockedCatalogIds;
    public Activity activity;
    public Handler handler   ;
    /**
     * Clears clickInProgress; onItemClick posts it 500 ms after a tap to end the tap debounce.
     */
    public Runnable clickGuard;
    public boolean clickInProgress;
    /**
     * Allows only one token refresh on an HTTP 400; a successful list response sets it back to
     * false.
     */
    private boolean isBadRequestRetried = false;
    /**
     * Shows errorView only when images is null or empty; with images present, every state view is
     * hidden. Does nothing unless all three views exist, and they are null before onCreateView and
     * after onDestroyView.
     */
    public static void showErrorState(BackgroundListFragment fragment)
    {
        if (fragment.errorView != null && fragment.errorProgressBar != null && fragment.emptyView != null)
        {
            ArrayList items = fragment.images;
            if (items != null && items.size() != 0)
            {
                fragment.errorView.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.GONE);
                fragment.errorProgressBar.setVisibility(View.GONE);
            }
            else
            {
                fragment.errorView.setVisibility(View.VISIBLE);
                // The progress bar is hidden as well, because a tap on errorView shows it before
                // reloading.
                fragment.errorProgressBar.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows emptyView and hides errorView when images is null or empty; with images present every
     * state view is hidden. Unlike showErrorState, the empty branch leaves errorProgressBar as it
     * is. Does nothing unless all three views exist.
     */
    public static void showEmptyState(BackgroundListFragment fragment)
    {
        if (fragment.emptyView != null && fragment.errorView != null && fragment.errorProgressBar != null)
        {
            ArrayList items = fragment.images;
            if (items != null && items.size() != 0)
            {
                fragment.emptyView.setVisibility(View.GONE);
                fragment.errorView.setVisibility(View.GONE);
                fragment.errorProgressBar.setVisibility(View.GONE);
            }
            else
            {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.errorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the saved pattern path to the calling activity with RESULT_OK, then finishes
     * it. A null or blank path does nothing.
     */
    public final void gotoPreviewImage()
    {
        if (!AppUtils.isContextAlive(this.activity)) {
            return;
        }
        if (this.previewImagePath != null && !this.previewImagePath.trim().isEmpty()) {
            Intent resultIntent = new Intent(this.activity, MG_BackgroundPatternActivity.class);
            resultIntent.putExtra("pattern_img_path", this.previewImagePath);
            this.activity.setResult(Activity.RESULT_OK, resultIntent);
            this.activity.finish();
        }
    }

    /**
     * Returns true only when s2 is among the session's sticker free ids; a null or empty array
     * unlocks nothing. The match is by string equality, so callers pass String.valueOf of the
     * numeric image id.
     */
    public final boolean isUnlocked(final String s2) {
        // The array is copied into a list so contains can be used.
        ArrayList<String> arrayList = new ArrayList<>();
        String[] stickerFreeIds = SessionManager.getInstance().getStickerFreeIds();
        if (stickerFreeIds != null && stickerFreeIds.length > 0) {
            Collections.addAll(arrayList, stickerFreeIds);
            if (arrayList.size() > 0) {
                return arrayList.contains(s2);
            }
        }
        return false;
    }

    /**
     * Runs from both onDestroy and onDetach; each reference is checked first, so the second call
     * finds them already null and only clears an empty list.
     */
    public final void releaseResources()
    {
        if (this.handler != null && this.clickGuard != null)
        {
            // Removes a pending clickGuard so it cannot run after teardown.
            handler.removeCallbacks(this.clickGuard);
            this.handler = null;
            this.clickGuard = null;
        }
        if (this.preferences != null)
        {
            this.preferences = null;
        }
        if (this.sessionStore != null)
        {
            this.sessionStore = null;
        }
        if (this.editorCallback != null)
        {
            this.editorCallback = null;
        }
        if (this.images != null)
        {
            // Emptied but not nulled, because the loadImages response handlers call images.size()
            // and images.add without a null check.
            this.images.clear();
        }
        if (this.activity != null)
        {
            this.activity = null;
        }
    }

    /**
     * Posts an empty JSON body to the session-token endpoint. A non-empty token is saved and
     * loadImages is called again, which then finds the stored token; an error shows the error
     * view. Both callbacks stop early once the activity is gone or the fragment is no longer
     * added.
     */
    public final void requestSessionToken()
    {
        String endPoint = ApiConstants.SESSION_TOKEN_URL;
        final GsonRequest<SessionResponse> postRequest = new GsonRequest(endPoint, "{}", SessionResponse.class, null, new Response.Listener()
        {
            public final void onResponse(Object response)
            {
                SessionResponse sessionResponse = (SessionResponse)response;
                if(!AppUtils.isContextAlive(BackgroundListFragment.this.activity) || !BackgroundListFragment.this.isAdded())
                {
                    return;
                }
                // Guards a null response body before reading the token.
                String sessionToken = sessionResponse.getResponse() == null ? null : sessionResponse.getResponse().getSessionToken();
                // An empty or null token ends here with no retry and no error view.
                if(sessionToken != null && sessionToken.length() > 0)
                {
                    SessionSaver.saveSession(sessionResponse, SessionManager.getInstance());
                    loadImages();
                }
            }
        }, new Response.ErrorListener() {
            public final void onErrorResponse(VolleyError error)
            {
                error.getMessage();
                if(!AppUtils.isContextAlive(BackgroundListFragment.this.activity) || !BackgroundListFragment.this.isAdded())
                {
                    return;
                }
                VolleyErrorMessages.getErrorMessage(error);
                BackgroundListFragment.showErrorState(BackgroundListFragment.this);
            }
        });
        // The request is built before this check but is only sent while the activity is alive and
        // the fragment is added.
        if (!AppUtils.isContextAlive(this.activity) || !isAdded()) {
            return;
        }
        // Token responses are never cached, so each call reaches the server.
        postRequest.setShouldCache(false);
        // One retry with the same timeout, since the backoff multiplier is 1.0.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.REQUEST_TIMEOUT, 1, 1.0f));
        CommonUtils2.attachListener(this.activity, postRequest);
    }

    /**
     * Fetches the image list for catalogId with a bearer token. Without a stored token it calls
     * requestSessionToken and returns, and that method calls back here on success.
     */
    public final void loadImages()
    {
        final String endPoint = ApiConstants.CATALOG_IMAGES_URL;
        final String sessionToken = SessionManager.getInstance().getSessionToken();
        if (sessionToken == null || sessionToken.length() == 0) {
            requestSessionToken();
            return;
        }
        final CatalogRequest catalogRequest = new CatalogRequest();
        catalogRequest.setCatalogId(this.catalogId);
        // The body's cache flag, 1 or 0, follows the same session setting that decides the
        // client-side caching further down.
        catalogRequest.setIsCacheEnable(SessionManager.getInstance().isApiCachingEnabled() ? 1 : 0);
        final String requestJson = new Gson().toJson(catalogRequest, CatalogRequest.class);
        if (this.progressIndicator != null) {
            this.progressIndicator.setVisibility(View.VISIBLE);
        }
        // Builds the header value "Bearer " followed by the stored token.
        final HashMap<String, String> hashMap = new HashMap<>();
        final StringBuilder sb = new StringBuilder();
        sb.append("Bearer ");
        sb.append(sessionToken);
        hashMap.put("Authorization", sb.toString());
        final GsonRequest<ImageListResponse> request = new GsonRequest<ImageListResponse>(endPoint, requestJson, ImageListResponse.class, hashMap, new Response.Listener<ImageListResponse>() {
            @Override
            public final void onResponse(final ImageListResponse imageListResponse) {
                // Any successful list response allows one more token refresh on a later 400.
                isBadRequestRetried = false;
                // The progress text is hidden before the liveness check, so it is cleared even
                // when the rest of the handler returns early.
                if (BackgroundListFragment.this.progressIndicator != null) {
                    BackgroundListFragment.this.progressIndicator.setVisibility(View.GONE);
                }
                if (!AppUtils.isContextAlive(BackgroundListFragment.this.activity) || !BackgroundListFragment.this.isAdded()) {
                    return;
                }
                // A null or empty list skips the merge and goes straight to the state views below.
                if (imageListResponse.getResponse() != null && imageListResponse.getResponse().getImageList() != null && imageListResponse.getResponse().getImageList().size() > 0) {
                    ArrayList<ImageData> imageList = imageListResponse.getResponse().getImageList();
                    BackgroundListFragment.this.getClass();
                    // Snapshot of the images held before this response; new ids are checked only
                    // against it, so two entries with the same id in one response are both added.
                    final ArrayList<ImageData> heldImages = new ArrayList<>();
                    heldImages.addAll(BackgroundListFragment.this.images);
                    BackgroundListFragment.this.images.size();
                    int size = 0;
                    final Iterator<ImageData> iterator = imageList.iterator();
                    // The outer loop runs once; both branches end with break.
                    while (true) {
                        while (iterator.hasNext()) {
                            final ImageData imageData = iterator.next();
                            int is_free;
                            // Marks each image free or not from the session's free ids, replacing
                            // whatever the server sent.
                            if (BackgroundListFragment.this.isUnlocked(String.valueOf(imageData.getImgId()))) {
                                is_free = 1;
                            }
                            else {
                                is_free = 0;
                            }
                            imageData.setIsFree(is_free);
                            final int imageId = imageData.getImgId();
                            final Iterator<ImageData> heldIterator = heldImages.iterator();
                            int duplicate = 0;
                            // Skip images that are already in the list
                            while (heldIterator.hasNext()) {
                                final ImageData heldImage = heldIterator.next();
                                if (heldImage != null && heldImage.getImgId() == imageId) {
                                    duplicate = 1;
                                }
                            }
                            // Only images whose id was not already held are appended, and size
                            // counts them for the adapter update.
                            if (duplicate == 0) {
                                BackgroundListFragment.this.images.add(imageData);
                                ++size;
                            }
                        }
                        if (size > 0 && BackgroundListFragment.this.adapter != null) {
                            // Start of the inserted range is the new size minus the count added:
                            // 10 held plus 4 new gives size 14, so items 10 to 13 are inserted.
                            BackgroundListFragment.this.adapter.notifyItemRangeInserted(BackgroundListFragment.this.images.size() - size, size);
                            if (BackgroundListFragment.this.recyclerView != null) {
                                // Replays the bottom-up layout animation only when new items were
                                // added.
                                final LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(BackgroundListFragment.this.recyclerView.getContext(), R.anim.layout_animation_from_bottom);
                                BackgroundListFragment.this.recyclerView.setLayoutAnimation(animation);
                                BackgroundListFragment.this.recyclerView.scheduleLayoutAnimation();
                            }
                            break;
                        }
                        break;
                    }
                }
                // With images, the two calls together hide all three state views; with none, only
                // the empty view is shown.
                if (BackgroundListFragment.this.images.size() > 0) {
                    BackgroundListFragment.showErrorState(BackgroundListFragment.this);
                    BackgroundListFragment.showEmptyState(BackgroundListFragment.this);
                }
                else {
                    if (BackgroundListFragment.this.images.size() == 0) {
                        BackgroundListFragment.showEmptyState(BackgroundListFragment.this);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(final VolleyError volleyError) {
                volleyError.getMessage();
                if (!AppUtils.isContextAlive(BackgroundListFragment.this.activity) || !BackgroundListFragment.this.isAdded()) {
                    return;
                }
                if (BackgroundListFragment.this.progressIndicator != null) {
                    BackgroundListFragment.this.progressIndicator.setVisibility(View.GONE);
                }
                // On 400, a fresh token is requested once until a list response arrives, and the
                // error view is also shown. On 401, a non-empty errCause is stored as the new token
                // and loading retries without showing the error view; an empty errCause shows the
                // error view. Any other code shows the error view.
                if (volleyError instanceof ApiError) {
                    // getCode decides the branch; showError stays true for every code other than a
                    // 401 with a non-empty errCause.
                    final ApiError apiError = (ApiError)volleyError;
                    apiError.getCode();
                    boolean showError = true;
                    switch (apiError.getCode()) {
                        case 400: {
                            if (!isBadRequestRetried) {
                                isBadRequestRetried = true;
                                BackgroundListFragment.this.requestSessionToken();
                            }
                            break;
                        }
                        case 401: {
                            final String errCause = apiError.getErrCause();
                            if (errCause != null && !errCause.isEmpty()) {
                                SessionManager.getInstance().setSessionToken(errCause);
                                BackgroundListFragment.this.loadImages();
                                showError = false;
                            }
                            break;
                        }
                    }
                    if (showError) {
                        apiError.getMessage();
                        BackgroundListFragment.showErrorState(BackgroundListFragment.this);
                    }
                }
                else {
                    VolleyErrorMessages.getErrorMessage(volleyError);
                    BackgroundListFragment.showErrorState(BackgroundListFragment.this);
                }
            }
        });
        // Built before this check, but only configured and sent while the activity is alive and
        // the fragment is added.
        if (!AppUtils.isContextAlive(this.activity) || !this.isAdded()) {
            return;
        }
        request.addParam("api_name", endPoint);
        request.addParam("request_json", requestJson);
        // Responses are cached: soft TTL when session caching is on; otherwise the cached entry is
        // soft-expired (fullExpire false), so Volley fetches from the network again.
        request.setShouldCache(true);
        if (SessionManager.getInstance().isApiCachingEnabled()) {
            request.enableSoftTtl();
        }
        else {
            RequestQueueHolder.getInstance(this.activity).getRequestQueue().getCache().invalidate(request.getCacheKey(), false);
        }
        // One retry with the same timeout, since the backoff multiplier is 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.REQUEST_TIMEOUT, 1, 1.0f));
        CommonUtils2.attachListener(this.activity, request);
    }

    /**
     * Copies baseActivity after super.onAttach; onCreate and every later liveness check use this
     * field.
     */
    public void onAttach(Context context)
    {
        super.onAttach(context);
        this.activity = this.baseActivity;
    }

    public void onCreate(Bundle savedInstance)
    {
        super.onCreate(savedInstance);
        // activity is already set here because a fragment's onAttach always runs before onCreate.
        this.sessionStore = new PurchaseDao(this.activity);
        this.preferences = new CardRepository(this.activity);
        this.imageFetcher = new GlideImageLoader(this.activity);
        Bundle args = this.getArguments();
        int orientation;
        if (args != null)
        {
            // Without arguments catalogId stays 0 and isFree stays false.
            this.catalogId = args.getInt("catalog_id");
            orientation = args.getInt("orientation");
            this.isFree = args.getBoolean("is_free");
        }
        // Created during onCreate on the main thread, so the guard runnable posts to the main
        // looper.
        this.handler = new Handler();
        this.clickGuard = new Runnable()
        {
            public void run()
            {
                BackgroundListFragment.this.clickInProgress = false;
            }
        };
    }

    /**
     * Inflates the list layout and keeps references to the list, progress text and state views
     * that the loaders and state helpers update.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance)
    {
        View rootView = inflater.inflate(R.layout.mg_background_list, container, false);
        this.recyclerView = rootView.findViewById(R.id.listAllBg);
        this.progressIndicator = rootView.findViewById(R.id.txtProgressIndicator);
        this.errorView = rootView.findViewById(R.id.errorView);
        this.emptyView = rootView.findViewById(R.id.emptyView);
        this.errorProgressBar = rootView.findViewById(R.id.errorProgressBar);
        TextView errorTextView = rootView.findViewById(R.id.labelError);
        // The error label's format string is filled in with the app name.
        errorTextView.setText(String.format(this.getString(R.string.err_error_list), this.getString(com.karumi.dexter.R.string.app_name)));
        return rootView;
    }

    public void onDestroy()
    {
        super.onDestroy();
        this.releaseResources();
    }

    /**
     * Clears view references so that showErrorState, showEmptyState and the loadImages callbacks
     * skip views that no longer exist; the adapter's listener is cleared so it stops calling back
     * into this fragment.
     */
    public void onDestroyView()
    {
        super.onDestroyView();
        if (this.recyclerView != null)
        {
            this.recyclerView.setAdapter(null);
            this.recyclerView = null;
        }
        if (this.adapter != null)
        {
            this.adapter.listener = null;
            this.adapter = null;
        }
        if (this.emptyView != null)
        {
            this.emptyView.removeAllViews();
            this.emptyView = null;
        }
        if (this.errorView != null)
        {
            this.errorView.setOnClickListener(null);
            this.errorView.removeAllViews();
            this.errorView = null;
        }
        if (this.errorProgressBar != null)
        {
            this.errorProgressBar = null;
        }
        if (this.progressIndicator != null)
        {
            this.progressIndicator = null;
        }
    }

    public void onDetach()
    {
        super.onDetach();
        this.releaseResources();
    }

    /**
     * The catalog counts as free when already marked free, when ad-free was purchased, or when
     * catalogId is in unlockedCatalogIds. For example, isFree false, not ad-free and unlocked ids
     * [5] with catalogId 5 gives free true. Only a change is written back to the arguments and to
     * the adapter. Once isFree is true it stays true, because the check only runs while it is
     * false.
     */
    public void onResume()
    {
        super.onResume();
        int catalogId = this.catalogId;
        boolean isFree = this.isFree;
        boolean free = true;
        // Re-check whether this catalog is free, e.g. after a purchase or an unlock
        if (!isFree && !SessionManager.getInstance().isPurchasedAdFree())
        {
            ArrayList<Integer> catalogIds = this.unlockedCatalogIds;
            // A null list, before onViewCreated runs, counts as not unlocked.
            if (catalogIds == null || catalogIds.size() <= 0 || !this.unlockedCatalogIds.contains(catalogId))
            {
                free = false;
            }
        }
        if (free != this.isFree)
        {
            this.isFree = free;
            Bundle args = this.getArguments();
            if (args != null)
            {
                args.putBoolean("is_free", this.isFree);
            }
            if (this.adapter != null)
            {
                this.adapter.hideProLabel = this.isFree;
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Collects the unlocked catalog ids, wires the error view's retry, builds the grid and
     * adapter, then starts the first load.
     */
    public void onViewCreated(View view, Bundle savedInstance)
    {
        super.onViewCreated(view, savedInstance);
        if (AppUtils.isContextAlive(this.getActivity()) && this.isAdded())
        {
            Fragment fragment = this.getActivity().getSupportFragmentManager().findFragmentByTag(PatternFragment.class.getName());
            if (fragment != null && fragment instanceof PatternFragment)
            {
                PatternFragment patternFragment = (PatternFragment) fragment;
                ArrayList<Integer> catalogIds = patternFragment.unlockedCatalogIds;
                // An empty source list is replaced by a new empty list instead of being shared.
                this.unlockedCatalogIds = catalogIds != null && catalogIds.size() > 0 ? patternFragment.unlockedCatalogIds : new ArrayList<>();
            }
            else
            {
                this.unlockedCatalogIds = new ArrayList<>();
            }
        }
        else
        {
            this.unlockedCatalogIds = new ArrayList<>();
        }
        // Tapping the error view shows its progress bar and reloads; errorView is set by
        // onCreateView before this runs.
        this.errorView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                BackgroundListFragment.this.errorProgressBar.setVisibility(View.VISIBLE);
                BackgroundListFragment.this.loadImages();
            }
        });
        if (this.recyclerView != null && AppUtils.isContextAlive(this.activity) && this.isAdded())
        {
            // Tablets and landscape phones both use createGridLayoutManager. Only phones in
            // portrait use the portrait manager.
            boolean isTablet = this.getResources().getBoolean(R.bool.isTablet);
            GridLayoutManager manager;
            if (isTablet)
            {
                manager = AppUtils.createFiveColumnGridLayout(this.activity);
            }
            else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                manager = AppUtils.createThreeColumnGridLayout(this.activity);
            }
            else
            {
                manager = AppUtils.createFiveColumnGridLayout(this.activity);
            }
            if (manager != null)
            {
                this.recyclerView.setLayoutManager(manager);
            }
            // The adapter gets its own loader built on the application context and is given
            // images, isTablet and the current free flag.
            Activity currentActivity = this.activity;
            Context applicationContext = currentActivity.getApplicationContext();
            GlideImageLoader listImageLoader = new GlideImageLoader(applicationContext);
            ArrayList<ImageData> items = this.images;
            Boolean tablet = isTablet;
            StickerAdapter listAdapter = new StickerAdapter(currentActivity, listImageLoader, tablet, items);
            this.adapter = listAdapter;
            listAdapter.hideProLabel = this.isFree;
            listAdapter.listener = this;
            this.recyclerView.setAdapter(listAdapter);
        }
        // Runs even when no adapter was created; fetched images still go into images.
        this.loadImages();
    }

    /**
     * Of the ItemListener callbacks, only the (int, String) onItemClick does anything; the other
     * forms are left empty.
     */
    public void onItemChecked(int position, Boolean isChecked)
    {
    }

    public void onItemClick(int position, Object item)
    {
    }

    public void onItemClick(int position, Object object, boolean bln)
    {
    }

    public void onItemClick(final View view, final int position)
    {
    }

    /**
     * Handles a tap on the image at position with source s2. It ignores repeat taps, loads the
     * bitmap, saves it as a PNG and records its URI and id. A free catalog or image then goes on
     * through the tagged PatternFragment; anything else opens the purchase sheet on the parent
     * PatternFragment.
     */
    public void onItemClick(final int position, final String s2) {
        if (this.clickInProgress) {
            return;
        }
        // Ignore further taps for 500 ms
        this.clickInProgress = true;
        if (this.handler != null && this.clickGuard != null) {
            this.handler.postDelayed(this.clickGuard, 500L);
        }
        this.imageFetcher.loadBitmap(s2, (RequestListener<Bitmap>)new BitmapResultListener(), (ImageTarget<Bitmap>)new ImageTarget<Bitmap>() {
            @Override
            public final void onResourceReady(final Bitmap bitmap, final Transition<? super Bitmap> transition) {
                // The file name is the pattern folder prefix plus a
                // day-month-year_hour-minute-second stamp in the default locale.
                final String string = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());
                final BackgroundListFragment thisFragment = BackgroundListFragment.this;
                final String patten_ROOT_FOLDER = MockupGeneratorApplication.PATTEN_ROOT_FOLDER;
                final String saveBitmapAsPng = FileUtils2.saveBitmapAsPng(thisFragment.activity, bitmap, patten_ROOT_FOLDER, CommonUtils2.appendTwo(new StringBuilder(), MockupGeneratorApplication.PATTEN_ROOT_FOLDER, string), Bitmap.CompressFormat.PNG);
                // The position is checked against the current list, which may have changed between
                // the tap and the bitmap arriving.
                if (saveBitmapAsPng != null && !saveBitmapAsPng.isEmpty() && BackgroundListFragment.this.images != null && BackgroundListFragment.this.images.size() > 0 && position < BackgroundListFragment.this.images.size()) {
                    BackgroundListFragment.this.previewImagePath = FileUtils2.toFileUri(saveBitmapAsPng);
                    BackgroundListFragment.this.selectedImageId = String.valueOf(BackgroundListFragment.this.images.get(position).getImgId());
                    // Either the whole catalog is free or this single image is unlocked through
                    // the session's free ids.
                    if (BackgroundListFragment.this.isFree || BackgroundListFragment.this.isUnlocked(BackgroundListFragment.this.selectedImageId)) {
                        final Fragment fragment = BackgroundListFragment.this;
                        if (AppUtils.isContextAlive(fragment.getActivity()) && fragment.isAdded()) {
                            final Fragment tagged = fragment.getActivity().getSupportFragmentManager().findFragmentByTag(PatternFragment.class.getName());
                            if (tagged != null && tagged instanceof PatternFragment) {
                                final PatternFragment patternFragment = (PatternFragment)tagged;
                                // Ad-free users go straight to the pattern fragment's preview;
                                // others are shown an interstitial ad first.
                                if (SessionManager.getInstance().isPurchasedAdFree()) {
                                    patternFragment.gotoPreview();
                                }
                                else if (AppUtils.isContextAlive(patternFragment.activity)) {
                                    AdsManager.getInstance().showInterstitialAd(patternFragment.activity, patternFragment, 3, false);
                                }
                            }
                        }
                    } else {
                        // The locked path uses the parent fragment, while the unlocked path looks
                        // the PatternFragment up by tag.
                        final PatternFragment patternFragment = (PatternFragment)BackgroundListFragment.this.getParentFragment();
                        if (patternFragment != null) {
                            try {
                                // No second sheet is opened while one is already showing.
                                if (AppUtils.isContextAlive(patternFragment.activity) && patternFragment.isAdded() && (patternFragment.bottomSheetDialog == null || !patternFragment.bottomSheetDialog.isShowing())) {
                                    final View inflate = LayoutInflater.from(patternFragment.activity).inflate(R.layout.mg_dialog_purchase, (ViewGroup)null);
                                    final RelativeLayout relativeLayout = (RelativeLayout)inflate.findViewById(R.id.btnWatchVideo);
                                    final LinearLayout linearLayout = (LinearLayout)inflate.findViewById(R.id.btnPurchase);
                                    final ImageView imageView = (ImageView)inflate.findViewById(R.id.btnClose);
                                    patternFragment.retryProgress = (ProgressBar)inflate.findViewById(R.id.progressRewardRetry);
                                    final ImageView imageView2 = (ImageView)inflate.findViewById(R.id.imgWallpaper);
                                    final TextView textView = (TextView)inflate.findViewById(R.id.dialog_title);
                                    final TextView textView2 = (TextView)inflate.findViewById(R.id.txtTerms);
                                    final TextView textView3 = (TextView)inflate.findViewById(R.id.layWatchVideoText);
                                    textView.setText(R.string.unlimited_patterns);
                                    imageView2.setImageResource(R.drawable.dialog_unlimited_pattern);
                                    final String string2 = patternFragment.getString(R.string.terms_n_cond_pattern);
                                    final SpannableString spannableString = new SpannableString((CharSequence)string2);
                                    // The term note inside the terms text is drawn in red.
                                    if (spannableString.length() > 0) {
                                        final String string3 = patternFragment.getString(R.string.term_note);
                                        try {
                                            // If the note is not found, indexOf returns -1,
                                            // setSpan throws, and the catch shows the plain terms
                                            // text.
                                            final int noteStart = string2.indexOf(string3);
                                            spannableString.setSpan((Object)new ForegroundColorSpan(-65536), noteStart, noteStart + string3.length(), 0);
                                            textView2.setText((CharSequence)spannableString);
                                        }
                                        catch (Exception ex) {
                                            textView2.setText((CharSequence)string2);
                                            ex.printStackTrace();
                                        }
                                    }
                                    else {
                                        textView2.setText((CharSequence)string2);
                                    }
                                    textView3.setText(R.string.watchvideo_btn_text_pattern);
                                    patternFragment.bottomSheetDialog = new BottomSheetDialog(patternFragment.baseActivity);
                                    // A transparent window background, so only the inflated
                                    // layout's own background is drawn.
                                    patternFragment.bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                    patternFragment.bottomSheetDialog.setContentView(inflate);
                                    if (AppUtils.isContextAlive(patternFragment.activity)) {
                                        patternFragment.bottomSheetDialog.show();
                                    }
                                    // Touches outside the sheet do not dismiss it; only the close
                                    // button does.
                                    patternFragment.bottomSheetDialog.setCanceledOnTouchOutside(false);
                                    imageView.setOnClickListener((View.OnClickListener)new DismissOnClickListener(patternFragment.bottomSheetDialog));
                                    linearLayout.setOnClickListener((View.OnClickListener)new PurchaseClickListener(patternFragment));
                                    relativeLayout.setOnClickListener((View.OnClickListener)new ConnectivityClickListener(patternFragment, imageView));
                                }
                            }
                            catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }
}
