/*
 * Loads a catalog of free font families from a server into a two-column grid and, when a family is
 * tapped, fetches all of its font files into a per-catalog folder while a progress dialog is
 * shown. Each request carries a bearer session token kept on the FontManager singleton. When that
 * token is empty, or a 400 arrives, fetchSessionToken gets a new one and re-runs the list fetch or
 * the family download that funcNum picks; a 401 carrying errCause installs that value as the token
 * directly. List results are merged into catalogs, and the error and empty views follow its size.
 * Each font file is found locally, moved from the old shared folder, or downloaded, and the
 * counters shared by updateDownloadProgress and onFontFileProcessed decide when the family is
 * complete or has failed.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.talrono.library.core.volley.VolleyErrorMessages;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Displays the free font catalog list.
 */
public class FreeFontFragment extends FontPickerBaseFragment implements ItemListener {

    /**
     * Static, so all instances share it; releaseResources sets it to null.
     */
    public static String logTag = "ObFontFreeFragment";

    public RelativeLayout rootLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public RelativeLayout errorLayout;
    public RelativeLayout emptyLayout;
    public ProgressBar errorProgressBar;
    public FontPickerAdapter adapter;
    /**
     * Set from the base class's baseActivity in onAttach and cleared by releaseResources;
     * callbacks check it with isActivityAlive before touching the UI.
     */
    public Activity activity;
    public FileUtils fileHelper;

    // Download progress tracking
    public int downloadedCount = 0;
    /**
     * Number of files in the family being downloaded; both counters below are compared with it to
     * detect the end of a download.
     */
    public int totalFonts = 0;
    /**
     * Counts every processed file, successful or not, while downloadedCount counts only successes;
     * a gap between them when finishedCount reaches totalFonts means some file failed.
     */
    public int finishedCount = 0;
    /**
     * Sent as the isFree filter of every list request; releaseResources sets it to 0.
     */
    public int isFree = 1;
    /**
     * Last family tapped in onItemClick; its catalog id is what downloadFontFamily requests.
     */
    public FontFamily2 selectedCatalog;
    /**
     * Holds the font items of the family currently being downloaded and is refilled by each
     * download response.
     */
    public ArrayList<FontItem> fontList = new ArrayList<>();
    /**
     * The adapter is built on this list in onViewCreated; mergeList appends to it and then
     * notifies the adapter of the inserted range.
     */
    public ArrayList<FontFamily2> catalogs = new ArrayList<>();
    public ArrayList<String> downloadedPaths = new ArrayList<>();

    // Progress Dialog (custom or native ad)
    public AlertDialog progressDialog;
    /**
     * progressText and progressBar are set only when the native-ad dialog is built;
     * updateDownloadProgress writes percentages into them when both are present.
     */
    public TextView progressText;
    public ProgressBar progressBar;
    /**
     * Highest percentage shown for the current download; reset to 0 in downloadFontFamily so the
     * displayed value only moves forward.
     */
    public int lastProgress = 0;
    /**
     * True from the start of downloadFontFamily until resetDownloadState; while it is set, catalog
     * taps are ignored.
     */
    public boolean isDownloading = false;
    // Set once a 400 of that request has fetched a new token; cleared by its next response.
    private boolean isListBadRequestRetried = false, isDownloadBadRequestRetried = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // super.onAttach runs first, then the base class's baseActivity becomes the Context used
        // by everything below.
        this.activity = baseActivity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, which runs after onAttach has set activity.
        fileHelper = new FileUtils(activity);
        FontManager.getInstance().getClass();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ob_font_category_fragment, container, false);

        rootLayout = v.findViewById(R.id.rootView);
        swipeRefreshLayout = v.findViewById(R.id.swipeRefresh);
        // Pull-to-refresh is available only when FontManager has isRefreshEnabled set.
        swipeRefreshLayout.setEnabled(FontManager.getInstance().isRefreshEnabled);

        recyclerView = v.findViewById(R.id.listAllFont);
        errorLayout = v.findViewById(R.id.errorView);
        emptyLayout = v.findViewById(R.id.emptyView);
        errorProgressBar = v.findViewById(R.id.errorProgressBar);

        ((TextView) v.findViewById(R.id.labelError)).setText(String.format(getString(R.string.ob_font_err_error_list), getString(R.string.app_name)));

        // Two spans, orientation 1 (vertical) and not reversed, so catalogs fill two columns and
        // scroll down.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2, 1, false);
        recyclerView.setLayoutManager(gridLayoutManager);

        return v;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(activity, R.color.obFontColorStart),
                ContextCompat.getColor(activity, R.color.colorAccent),
                ContextCompat.getColor(activity, R.color.obFontColorEnd));
        // A swipe reruns the whole list fetch; mergeList appends only unknown catalog ids, so a
        // refresh does not duplicate entries.
        swipeRefreshLayout.setOnRefreshListener(() -> fetchFontList());

        // Tapping the error view shows its spinner and retries; showErrorLayout hides the spinner
        // again if the retry fails.
        errorLayout.setOnClickListener(v -> {
            errorProgressBar.setVisibility(View.VISIBLE);
            fetchFontList();
        });

        // The adapter is tagged "free" and reports taps to this fragment through
        // itemClickListener, which reaches onItemClick(int, Object).
        adapter = new FontPickerAdapter(activity, new GlideImageLoader(activity.getApplicationContext()), catalogs, "free");
        adapter.itemClickListener = this;
        recyclerView.setAdapter(adapter);

        // The first load starts only here, after the views and adapter exist, because the list
        // callbacks update them.
        fetchFontList();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Logger2.log();

        // Views are nulled so late network callbacks, which null-check these fields before using
        // them, skip UI work once the view is gone.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (adapter != null) {
            adapter.itemClickListener = null;
            adapter = null;
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(null);
            swipeRefreshLayout = null;
        }
        if (emptyLayout != null) {
            emptyLayout = null;
        }
        if (errorLayout != null) {
            errorLayout.setOnClickListener(null);
            errorLayout = null;
        }
        if (errorProgressBar != null) {
            errorProgressBar = null;
        }

        if (rootLayout != null) {
            rootLayout.removeAllViews();
            rootLayout = null;
        }
        // The dialog is dismissed so it does not stay on screen after the view; the field itself
        // keeps its reference.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger2.log();
        // onDestroy and onDetach both call releaseResources; the second call finds every field
        // already null or zero and changes nothing.
        releaseResources();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        Logger2.log();
        releaseResources();
    }

    /**
     * Drops references and resets counters; afterwards catalogs, fontList and downloadedPaths are
     * null, so later code that reads them must null-check first.
     */
    public final void releaseResources() {
        if (activity != null) {
            activity = null;
        }
        if (fileHelper != null) {
            fileHelper = null;
        }
        if (logTag != null) {
            logTag = null;
        }
        if (downloadedCount != 0) {
            downloadedCount = 0;
        }
        if (totalFonts != 0) {
            totalFonts = 0;
        }
        if (finishedCount != 0) {
            finishedCount = 0;
        }
        if (isFree != 0) {
            isFree = 0;
        }
        if (selectedCatalog != null) {
            selectedCatalog = null;
        }
        if (fontList != null) {
            fontList.clear();
            fontList = null;
        }
        if (downloadedPaths != null) {
            downloadedPaths.clear();
            downloadedPaths = null;
        }
        if (catalogs != null) {
            catalogs.clear();
            catalogs = null;
        }
    }

    /**
     * Posts an empty JSON body to sessionUrl, and on success stores the returned token and repeats
     * the call that needed it: funcNum 1 reruns fetchFontList, and funcNum 2 reruns
     * downloadFontFamily with catalogId.
     */
    public final void fetchSessionToken(final int funcNum, final int catalogId) {
        String apiUrl = FontManager.getInstance().sessionUrl;
        Logger2.log();
        GsonRequest<SessionResponse> gsonRequest = new GsonRequest<>(
                FontManager.getInstance().sessionUrl,
                "{}",                                    // JSON body
                SessionResponse.class,              // Target response class
                null,                    // No extra headers
                new Response.Listener<SessionResponse>() {
                    @Override
                    public void onResponse(SessionResponse dataResponse2) {

                        // A null response, missing token, or detached fragment makes the response
                        // do nothing at all.
                        if (FontPickerUtils.isActivityAlive(activity) && isAdded() && dataResponse2 != null && dataResponse2.getResponse() != null && dataResponse2.getResponse().getSessionToken() != null) {
                            String token = dataResponse2.getResponse().getSessionToken();
                            Logger2.log();
                            if (token != null && token.length() > 0) {
                                // Store the session token in SDK
                                if (FontManager.getInstance().sessionCallback != null) {
                                    FontManager.getInstance().sessionToken = token;
                                    FontManager.getInstance().sessionCallback.onSessionRefreshed(token);

                                    // Retry the appropriate function
                                    switch (funcNum) {
                                        // Any funcNum other than 1 or 2 only stores the token and
                                        // notifies the callback.
                                        case 1:
                                            fetchFontList();
                                            break;
                                        case 2:
                                            downloadFontFamily(catalogId);
                                            break;
                                    }
                                }
                            } else {
                                // An empty token shows the error view without a snackbar.
                                showErrorLayout(FreeFontFragment.this);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errMsg = error.getMessage();
                        Logger2.log();
                        if (FontPickerUtils.isActivityAlive(activity) && isAdded()) {
                            // A failed session request ends the retry chain: the error view and a
                            // readable Volley message are shown, and nothing is reissued.
                            showErrorLayout(FreeFontFragment.this);
                            String errMsg2 = VolleyErrorMessages.getErrorMessage(error);
                            showSnackbar(FreeFontFragment.this, errMsg2);
                        }
                    }
                }
        );
        // 1: Checks if activity still exists
        // 2: Checks if fragment still attached
        if (FontPickerUtils.isActivityAlive(activity) && isAdded()) {
            // Session requests bypass the cache so each call reaches the server; the policy gives
            // a 60000 ms timeout, one retry, and backoff multiplier 1.
            gsonRequest.setShouldCache(false);
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
            RequestQueueHolder.getInstance(activity).addToRequestQueue(gsonRequest);
        }
    }

    /**
     * Requests the catalog list for FontManager's subCategoryId and this fragment's isFree value,
     * merges the result into catalogs, and recovers from token problems by setting a new token and
     * calling itself again.
     */
    public final void fetchFontList() {
        String url = FontManager.getInstance().fontListUrl;
        String token = FontManager.getInstance().sessionToken;

        // Without a token, fetchSessionToken(1, 0) is asked for one and its success calls this
        // method again; catalogId 0 is ignored for funcNum 1.
        if (token == null || token.length() == 0) {
            fetchSessionToken(1, 0);
            return;
        }

        CatalogSearchRequest requestModel = new CatalogSearchRequest();
        requestModel.setSubCategoryId(FontManager.getInstance().subCategoryId);
        requestModel.setIsFree(isFree);

        String requestJson = FontManager.getInstance().getGson().toJson(requestModel, CatalogSearchRequest.class);
        Logger2.log();

        // The refresh spinner starts here, and both the success and error paths turn it off.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        Logger2.log();

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);

        GsonRequest<FontFamilyPageResponse> gsonRequest = new GsonRequest<>(
                url,
                requestJson,
                FontFamilyPageResponse.class,
                headers,
                new Response.Listener<FontFamilyPageResponse>() {
                    @Override
                    public void onResponse(FontFamilyPageResponse response) {
                        // A successful list response clears the 400 guard, so a later 400 may
                        // fetch a token once more.
                        isListBadRequestRetried = false;
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        if (FontPickerUtils.isActivityAlive(activity) && isAdded()) {
                            // Null data or a null or empty family list leaves catalogs unchanged,
                            // so earlier entries stay on screen.
                            if (response.getData() != null && response.getData().getFontFamily() != null) {
                                if (response.getData().getFontFamily().size() > 0) {
                                    Logger2.log();
                                    mergeList(response.getData().getFontFamily());
                                }
                            }

                            // With catalogs non-empty, both helpers hide the error view, empty
                            // view and spinner; with an empty list the empty view appears; when
                            // catalogs is null, neither helper is called.
                            if (catalogs != null && catalogs.size() > 0) {
                                showErrorLayout(FreeFontFragment.this);
                                showEmptyLayout(FreeFontFragment.this);
                            } else {
                                Logger2.log();

                                if (catalogs != null && catalogs.size() == 0) {
                                    showEmptyLayout(FreeFontFragment.this);
                                }
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errMsg = error.getMessage();
                        Logger2.log();

                        // Errors that arrive after the fragment is detached are dropped, including
                        // the 401 and 400 recovery.
                        if (FontPickerUtils.isActivityAlive(activity) && isAdded()) {
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }

                            // Only ApiError carries a code and errCause; other Volley errors go to
                            // the generic branch below.
                            if (error instanceof ApiError) {
                                boolean errShowFlag = true;
                                ApiError apiError = (ApiError) error;
                                Logger2.log();

                                switch (apiError.getCode()) {
                                    // A 401 that carries an errCause uses that value as the new
                                    // token and repeats the fetch. No error is shown; a 401
                                    // without errCause shows the error below.
                                    case 401:
                                        String errCause = apiError.getErrCause();
                                        if (errCause != null && !errCause.isEmpty()) {
                                            FontManager.getInstance().sessionToken = errCause;
                                            fetchFontList();
                                            errShowFlag = false;
                                        }
                                        break;

                                    // A 400 requests a fresh session token once until a list
                                    // response arrives, and still reaches the error display
                                    // below, because errShowFlag stays true.
                                    case 400:
                                        if (!isListBadRequestRetried) {
                                            isListBadRequestRetried = true;
                                            fetchSessionToken(1, 0);
                                        }
                                        break;
                                }

                                // The error view and snackbar are shown for every ApiError except
                                // a 401 that supplied a token, and the snackbar only when the
                                // message is non-empty.
                                if (errShowFlag) {
                                    Logger2.log();
                                    showErrorLayout(FreeFontFragment.this);
                                    if (apiError.getMessage() != null && !apiError.getMessage().isEmpty()) {
                                        showSnackbar(FreeFontFragment.this, apiError.getMessage());
                                    }
                                }
                            } else {
                                // For other failures VolleyErrorMessages builds the text, and the
                                // snackbar is skipped when that text is null or empty.
                                String errMsg2 = VolleyErrorMessages.getErrorMessage(error);
                                Logger2.log();
                                showErrorLayout(FreeFontFragment.this);
                                if (errMsg2 != null && !errMsg2.isEmpty()) {
                                    showSnackbar(FreeFontFragment.this, errMsg2);
                                }
                            }
                        }
                    }
                }
        );

        if (FontPickerUtils.isActivityAlive(activity) && isAdded()) {
            // The URL and body are attached as request params before the request is sent.
            gsonRequest.addParam("api_name", url);
            gsonRequest.addParam("request_json", requestJson);
            // Caching is always allowed for list requests; isCacheEnabled decides between enabling
            // soft TTL and invalidating this request's cache entry.
            gsonRequest.setShouldCache(true);
            boolean refresh = FontManager.getInstance().isCacheEnabled;

            if (FontManager.getInstance().isCacheEnabled) {
                gsonRequest.enableSoftTtl();
            } else {
                // With caching off, the cached entry for this request's key is soft-expired
                // (fullExpire false), so Volley goes back to the network for fresh data.
                RequestQueueHolder.getInstance(activity.getApplicationContext()).getRequestQueue().getCache().invalidate(gsonRequest.getCacheKey(), false);
            }
            // Same policy as the other requests: a 60000 ms timeout, one retry, and backoff
            // multiplier 1.
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
            CommonUtils2.attachListener(activity, gsonRequest);
        }
    }

    /**
     * Handle catalog click
     */
    @Override
    public final void onItemClick(int position, Object entity) {
        // Taps are ignored while a download runs, so only one family downloads at a time; a null
        // entity is ignored too.
        if (!isDownloading) {
            if (entity != null) {
                // The tapped entity is cast to FontFamily2 without a type check, so the adapter
                // must pass catalog items here.
                selectedCatalog = (FontFamily2) entity;
                downloadFontFamily(selectedCatalog.getCatalogId());
            }
        } else {
            Logger2.log();
        }
    }

    /**
     * Merge new catalogs into existing list (dedup by catalogId)
     */
    private void mergeList(ArrayList<FontFamily2> allFontsList) {
        // Appends catalogs whose id is not already present and tells the adapter only about the
        // appended range. Ids are checked against a snapshot taken before the loop, so a new item
        // is compared only with catalogs held before this call. Example: held ids {3, 5} and
        // incoming {5, 7, 9} append 7 and 9, giving insertedCount 2 and notifyItemRangeInserted(2,
        // 2).
        int insertedCount = 0;
        ArrayList<FontFamily2> oldList = new ArrayList<>();
        oldList.addAll(catalogs);
        catalogs.size();
        Logger2.log();

        for (FontFamily2 newCatalog : allFontsList) {
            int newCatalogId = newCatalog.getCatalogId();
            boolean isExist = false;

            for (FontFamily2 existingCatalog : oldList) {
                // Null entries in the old list are skipped; the loop keeps running after a match,
                // which still leaves isExist true.
                if (existingCatalog != null && existingCatalog.getCatalogId() == newCatalogId) {
                    isExist = true;
                }
            }
            if (isExist == false) {
                catalogs.add(newCatalog);
                insertedCount++;
            }
        }

        if (insertedCount > 0) {
            if (adapter != null) {
                // The inserted range starts at the old size because new items are only ever
                // appended at the end.
                adapter.notifyItemRangeInserted(oldList.size(), insertedCount);
                Logger2.log();

                if (recyclerView != null) {
                    recyclerView.getContext();
                }
            }
        }
    }

    // ================================================================================
    // DOWNLOAD FONT FAMILY
    // ================================================================================

    public final void downloadFontFamily(final int catalogId) {
        // Requests the font list of one catalog, opens a progress dialog, and passes the response
        // to onDownloadResponse; the token recovery mirrors fetchFontList, with funcNum 2 and this
        // catalogId.
        String url = FontManager.getInstance().fontDetailUrl;
        String token = FontManager.getInstance().sessionToken;

        // With no token, the session request reruns this method for the same catalogId after a
        // token arrives; no dialog is opened in that case.
        if (token == null || token.length() == 0) {
            fetchSessionToken(2, catalogId);
            return;
        }

        CatalogSearchRequest requestModel = new CatalogSearchRequest();
        requestModel.setCatalogId(catalogId);

        String requestJson = FontManager.getInstance().getGson().toJson(requestModel, CatalogSearchRequest.class);
        Logger2.log();

        // Show progress dialog
        isDownloading = true;
        // isDownloading is set before the request, which blocks further taps until
        // resetDownloadState or completion handling clears it.
        lastProgress = 0;

        // The default dialog is used when ads are purchased away, turned off, or no ad ids exist;
        // the same condition selects the default path in updateDownloadProgress.
        if (FontManager.getInstance().isPurchaseAdFree
                || !FontManager.getInstance().showAd
                || FontManager.getInstance().getAdIdList().size() == 0) {
            String message = getString(R.string.ob_font_downloading);
            String title = "";
            showDefaultProgressDialogWithoutHide(message, title, 0);
        } else {
            if (FontPickerUtils.isActivityAlive(activity)) {
                try {
                    LayoutInflater inflater = getLayoutInflater();
                    // The ad layout supplies its own progress bar and percentage text, kept in
                    // fields so updateDownloadProgress can update them.
                    View customImageDialog = inflater.inflate(R.layout.ob_font_download_native_ad_dialog, null);
                    FrameLayout adView = customImageDialog.findViewById(R.id.adView_F);
                    progressBar = customImageDialog.findViewById(R.id.progressBar);
                    progressText = customImageDialog.findViewById(R.id.txtProgress);

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.obFontPickerAlertDialog);
                    if (AdsManager.getInstance() != null) {
                        if (FontManager.getInstance().isPurchaseAdFree == false && FontPickerUtils.isActivityAlive(activity)) {
                            AdsManager.getInstance().loadNativeAd(activity, adView);
                        }
                    }
                    // The dialog cannot be cancelled by the user; it closes only through
                    // resetDownloadState, onDestroyView, or updateDownloadProgress when totalFonts
                    // is 0.
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setView(customImageDialog);
                    progressDialog = dialogBuilder.create();
                    progressDialog.show();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        Logger2.log();

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);

        GsonRequest<FontListResponse> gsonRequest = new GsonRequest<>(
                url,
                requestJson,
                FontListResponse.class,
                headers,
                new Response.Listener<FontListResponse>() {
                    @Override
                    public void onResponse(FontListResponse response) {
                        // A successful response clears the download's 400 guard before the files
                        // are processed.
                        isDownloadBadRequestRetried = false;
                        onDownloadResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errMsg = error.getMessage();
                        Logger2.log();

                        if (FontPickerUtils.isActivityAlive(activity) && isAdded()) {
                            // Download state is reset with a try-again snackbar before any
                            // recovery, so a 401 or 400 retry starts from a cleared state and
                            // opens its own dialog.
                            resetDownloadState(true);

                            if (error instanceof ApiError) {
                                boolean errShowFlag = true;
                                ApiError apiError = (ApiError) error;
                                Logger2.log();

                                switch (apiError.getCode()) {
                                    case 401:
                                        String errCause = apiError.getErrCause();
                                        // A 401 with errCause installs it as the token and repeats
                                        // this download without showing an error; without errCause
                                        // the error is shown.
                                        if (errCause != null && !errCause.isEmpty()) {
                                            FontManager.getInstance().sessionToken = errCause;
                                            downloadFontFamily(catalogId);
                                            errShowFlag = false;
                                        }
                                        break;

                                    case 400:
                                        // A 400 fetches a new token only once until a download
                                        // response clears the guard, and the error is still shown
                                        // because errShowFlag stays true.
                                        if (!isDownloadBadRequestRetried) {
                                            isDownloadBadRequestRetried = true;
                                            fetchSessionToken(2, catalogId);
                                        }
                                        break;
                                }

                                if (errShowFlag) {
                                    String errMsg2 = apiError.getMessage();
                                    Logger2.log();
                                    showErrorLayout(FreeFontFragment.this);
                                    showSnackbar(FreeFontFragment.this, apiError.getMessage());
                                }
                            } else {
                                String errMsg3 = VolleyErrorMessages.getErrorMessage(error);
                                Logger2.log();
                                showErrorLayout(FreeFontFragment.this);
                                showSnackbar(FreeFontFragment.this, errMsg3);
                            }
                        }
                    }
                }
        );

        if (FontPickerUtils.isActivityAlive(activity) && isAdded()) {
            // Download detail requests are never cached, and they use the same 60000 ms, one-retry
            // policy.
            gsonRequest.setShouldCache(false);
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
            CommonUtils2.attachListener(activity, gsonRequest);
        }
    }

    /**
     * Handle download response
     */
    private void onDownloadResponse(FontListResponse response) {
        // Turns a font list response into per-file work: each file ends up in
        // fontFolderPath/catalogId either because it is already there, because it is moved from
        // oldFontFolderPath, or through a DownloadTask. Each path that finishes here calls
        // updateDownloadProgress before onFontFileProcessed.
        Logger2.log();

        if (!FontPickerUtils.isActivityAlive(activity) || !isAdded()) {
            resetDownloadState(true);
        } else {
            // A missing or empty font list ends the download with a try-again snackbar, so
            // totalFonts is never set to 0 through this path.
            if (response.getData() == null || response.getData().getFontList() == null || response.getData().getFontList().size() <= 0) {
                resetDownloadState(true);
            } else {
                ArrayList<FontItem> newFontList = response.getData().getFontList();

                // fontList is null after releaseResources, so it is refilled only while the
                // fragment holds it.
                if (fontList != null) {
                    fontList.clear();
                    fontList.addAll(newFontList);
                }
                // Counters are reset for each family; totalFonts becomes the target that
                // onFontFileProcessed compares both counters against.
                downloadedPaths.clear();
                downloadedCount = 0;
                finishedCount = 0;
                totalFonts = newFontList.size();

                for (FontItem fontItem : newFontList) {
                    int catalogId = fontItem.getCatalogId();
                    String fontUrl = fontItem.getFontUrl();
                    String fontFile = fontItem.getFontFile();

                    // Items are handled only while fileHelper is set.
                    if (fileHelper != null) {
                        int fontSize = FontPickerUtils.DEFAULT_FLAG;
                        // Only spaces are percent-encoded; the URL is otherwise passed through
                        // unchanged.
                        String encodedFontUrl = fontUrl.replace(" ", "%20");
                        // Each catalog gets its own folder, for example fontFolderPath/12 for
                        // catalog id 12, created before the file is checked.
                        String catalogDir = FontManager.fontFolderPath + "/" + catalogId;

                        fileHelper.getClass();
                        FileUtils.createDirectory(catalogDir);

                        fileHelper.getClass();
                        boolean fontExists = FileUtils.pathExists(catalogDir + "/" + fontFile);
                        Logger2.log();
                        Logger2.log();
                        Logger2.log();
                        Logger2.log();

                        // A file already present counts as a finished success with 100 percent
                        // item progress, and no network call is made.
                        if (fontExists) {
                            FontPickerUtils.toFileUrl(catalogDir + "/" + fontFile);
                            Logger2.log();
                            updateDownloadProgress(100);
                            onFontFileProcessed(true);
                        } else {
                            FileUtils fileUtils = fileHelper;
                            String sharedDir = FontManager.oldFontFolderPath;
                            fileUtils.getClass();
                            boolean sharedDirExists = FileUtils.fileExists(sharedDir);

                            // Files that sit in oldFontFolderPath are moved into the catalog
                            // folder, and the move counts as a success only if the file then
                            // exists at its destination.
                            if (sharedDirExists) {
                                fileUtils = fileHelper;
                                String sharedFontFile = FontManager.oldFontFolderPath + "/" + fontFile;
                                fileUtils.getClass();
                                boolean sharedFileExists = FileUtils.pathExists(sharedFontFile);

                                if (sharedFileExists) {
                                    fileUtils = fileHelper;
                                    String sourcePath = FontManager.oldFontFolderPath + "/" + fontFile;
                                    String destPath = catalogDir + "/" + fontFile;
                                    fileUtils.getClass();
                                    FileUtils.moveFile(sourcePath, destPath);

                                    fileUtils = fileHelper;
                                    String movedFontFile = catalogDir + "/" + fontFile;
                                    fileUtils.getClass();
                                    boolean movedFileExists = FileUtils.pathExists(movedFontFile);

                                    if (movedFileExists) {
                                        Logger2.log();
                                        updateDownloadProgress(100);
                                        onFontFileProcessed(true);
                                        // The recorded URL is built from the old-folder path; in
                                        // this method, only files found through the move step are
                                        // added to downloadedPaths.
                                        downloadedPaths.add(FontPickerUtils.toFileUrl(FontManager.oldFontFolderPath + "/" + fontFile));
                                        continue;
                                    }
                                    // If the move did not produce the file, control falls through
                                    // to a normal download.
                                    Logger2.log();
                                }
                            }
                            // Not available locally, download it
                            DownloadInfo downloadInfo = new DownloadInfo(encodedFontUrl, catalogDir, fontFile);
                            // The task gets a fresh logger and Gson provider; the error listener
                            // holds this fragment, and the success listener also holds the target
                            // folder and file name.
                            DownloadTask downloadTask = new DownloadTask(downloadInfo);
                            downloadTask.logger = new Logger2();
                            downloadTask.gsonProvider = new GsonProvider();
                            downloadTask.progressListener = new DownloadErrorListener(this);
                            downloadTask.start(new DownloadSuccessListener(this, catalogDir, fontFile));
                        }
                    }
                }
            }
        }
    }

    /**
     * Reset download state
     */
    public final void resetDownloadState(boolean showSnackbar) {
        // Closes any progress UI, optionally shows the try-again snackbar, and clears
        // isDownloading so catalog taps work again.
        Logger2.log();
        hideDefaultProgressBar();

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (showSnackbar) {
            showSnackbarMessage(R.string.ob_font_err_try_again);
        }
        isDownloading = false;
    }

    /**
     * Called when a font file finishes processing
     */
    public final void onFontFileProcessed(boolean success) {

        // Counts a processed file. On the success that makes downloadedCount equal totalFonts, it
        // builds and executes DownloadCompleteTask with DownloadCompleteCallback, marks the list
        // for refresh in PrefsManager, and shows the success snackbar. Example with totalFonts 3:
        // three successes reach completion; two successes and one failure bring finishedCount to 3
        // with downloadedCount 2, which triggers a reset with the try-again snackbar.
        if (success) {
            // Pre-increment, so processedCount is the new count: the third success of three yields
            // 3.
            int processedCount = ++downloadedCount;

            if (totalFonts == processedCount) {
                Logger2.log();

                AsyncTaskRunner.AsyncTaskBuilder builder = new AsyncTaskRunner.AsyncTaskBuilder();
                builder.callable = new DownloadCompleteTask(this);
                builder.resultCallback = new DownloadCompleteCallback(this);

                AsyncTaskRunner asyncTask = builder.build();
                asyncTask.execute();
                PrefsManager.getInstance().setRefreshList(true);
                showSnackbarMessage(R.string.ob_font_download_success);
            }
        }

        // finishedCount grows for failures as well, so the end of a family is detected even when
        // some files fail.
        int finished = ++finishedCount;

        if (finished == totalFonts) {
            if (totalFonts != downloadedCount) {
                resetDownloadState(true);
            }
        }
    }

    /**
     * Update download progress
     */
    public final void updateDownloadProgress(int perItemProgress) {
        // Converts one item's percentage into an overall one: (downloadedCount + 1) * p * 100 /
        // (totalFonts * 100), which equals (downloadedCount + 1) * p / totalFonts in integer math.
        // The +1 counts the item being reported, because callers call this before
        // onFontFileProcessed increments downloadedCount. Example: totalFonts 4, downloadedCount
        // 1, p 100 gives 2 * 100 * 100 / 400 = 50.
        if (totalFonts != 0) {
            perItemProgress = (this.downloadedCount + 1) * perItemProgress * 100 / (totalFonts * 100);
            Logger2.log();

            // Values at or below lastProgress are ignored, so the shown percentage never goes
            // backward.
            if (perItemProgress > lastProgress) {
                // This ad-free condition matches the one in downloadFontFamily, so the default
                // dialog is updated exactly when it was the one opened.
                if (FontManager.getInstance().isPurchaseAdFree
                        || !FontManager.getInstance().showAd
                        || FontManager.getInstance().getAdIdList().size() == 0) {
                    lastProgress = perItemProgress;
                    Logger2.log();
                    String message = getString(R.string.ob_font_downloading);
                    String title = "";
                    showDefaultProgressDialogWithoutHide(message, title, perItemProgress);
                }

                // Update ad progress dialog
                else if (progressBar != null && progressText != null) {
                    lastProgress = perItemProgress;
                    // The ad dialog's bar and text both receive the same whole percentage.
                    progressBar.setProgress(perItemProgress);
                    progressText.setText(perItemProgress + "%");
                } else {
                    // The ad path without usable views falls back to the default dialog.
                    lastProgress = perItemProgress;
                    Logger2.log();
                    String message = getString(R.string.ob_font_downloading);
                    String title = "";
                    showDefaultProgressDialogWithoutHide(message, title, perItemProgress);
                }
            }
        } else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            showSnackbarMessage(R.string.ob_font_err_try_again);
            isDownloading = false;
        }
    }

    // ================================================================================
    // SNACKBAR AND HELPER METHODS
    // ================================================================================

    public static void showSnackbar(final FreeFontFragment fragment, final String message) {
        // Static so callbacks can pass the fragment explicitly; it returns early when the view is
        // gone or the activity is not alive, and any exception from building the snackbar is
        // printed instead of thrown.
        try {
            if (fragment.recyclerView == null || !FontPickerUtils.isActivityAlive(fragment.activity))
                return;
            Snackbar snackbar = Snackbar.make(fragment.recyclerView, message, Snackbar.LENGTH_SHORT);
            snackbar.show();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same guards as showSnackbar, but the text comes from a string resource, and getString is
     * called inside the try block.
     */
    public final void showSnackbarMessage(int resourceId) {
        try {
            if (recyclerView == null || !FontPickerUtils.isActivityAlive(activity))
                return;

            String message = getString(resourceId);
            Snackbar snackbar = Snackbar.make(recyclerView, message, Snackbar.LENGTH_SHORT);
            snackbar.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the error view only while catalogs is null or empty and hides everything otherwise, so
     * a failed refresh over a filled grid leaves the grid visible; it does nothing once any of the
     * three views is cleared.
     */
    public static void showErrorLayout(FreeFontFragment fragment) {
        if (fragment.errorLayout == null || fragment.errorProgressBar == null || fragment.emptyLayout == null)
            return;

        if (fragment.catalogs == null || fragment.catalogs.size() == 0) {
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.errorProgressBar.setVisibility(View.GONE);
            fragment.emptyLayout.setVisibility(View.GONE);
        } else {
            fragment.errorLayout.setVisibility(View.GONE);
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.errorProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * With no catalogs it shows the empty view and hides the error view, leaving the error spinner
     * as it was; otherwise all three views are hidden.
     */
    public static void showEmptyLayout(FreeFontFragment fragment) {
        if (fragment.errorLayout == null || fragment.errorProgressBar == null || fragment.emptyLayout == null)
            return;

        if (fragment.catalogs == null || fragment.catalogs.size() == 0) {
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.errorLayout.setVisibility(View.GONE);
        } else {
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.GONE);
            fragment.errorProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Only onItemClick(int, Object) reacts to input; this and the remaining listener methods have
     * empty bodies.
     */
    @Override
    public final void onItemClick(int position, String item) {
    }

    @Override
    public final void onItemChecked(int position, Boolean checked) {
    }

    @Override
    public final void onItemClick(int position, Object item, boolean isVideoUrl) {
    }

    @Override
    public final void onItemClick(View view, int position) {
    }
}
