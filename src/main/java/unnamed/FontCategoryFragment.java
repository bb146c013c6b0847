/*
 * Shows a two-column grid of font catalogs fetched from a token-protected endpoint, and on a tap
 * fetches that catalog's font list and brings each font file into a per-catalog folder behind a
 * progress dialog. fetchCategories and loadFontList both fall back to refreshSessionToken when no
 * token is stored, which can replay the pending call by action id; a 400 triggers one token
 * refresh per request kind and a 401 reuses a token carried in the error cause. Handled fonts are
 * tallied in downloadedCount and finishedCount against totalFonts through onFontDownloaded, while
 * updateDownloadProgress maps per-file progress onto one overall percentage. The downloading flag
 * blocks new taps until finishDownloadWithError clears it.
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
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.talrono.library.core.volley.VolleyErrorMessages;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class FontCategoryFragment extends FontPickerBaseFragment implements OnItemClickListener {

    public static String logTag = "ObFontFreeFragment";

    public Activity activity;
    public RelativeLayout rootLayout;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public RelativeLayout errorLayout;
    public RelativeLayout emptyLayout;
    public ProgressBar errorProgressBar;
    public FontPickerAdapter adapter;

    /**
     * Backing list for the grid; addCatalogEntries appends to it without repeating catalog ids,
     * and clearReferences nulls it, after which the category response skips its view updates.
     */
    public ArrayList<FontFamily2> categories = new ArrayList<>();
    public FileUtils fileHelper;

    public ProgressBar downloadProgressBar;
    public TextView progressText;

    /**
     * Highest overall percent shown in the current run; updateDownloadProgress only moves past it,
     * and loadFontList resets it to 0.
     */
    public int lastProgress = 0;
    /**
     * True from the start of loadFontList until finishDownloadWithError; onItemClick ignores taps
     * while it is set.
     */
    public boolean downloading = false;
    public FontFamily2 selectedCategory;

    /**
     * Per-run tallies set by the font-list response: downloadedCount counts successes,
     * finishedCount counts successes and failures, totalFonts is the list size.
     */
    public int downloadedCount = 0;
    public int totalFonts = 0;
    public int finishedCount = 0;

    /**
     * Last seen value of the ad-free flag, compared in onResume to decide whether the grid must
     * redraw.
     */
    public boolean lastNightMode = false;

    public ArrayList<FontItem> fonts = new ArrayList<>();
    public ArrayList<String> fontPaths = new ArrayList<>();
    /**
     * Custom dialog with a native ad, used instead of the default progress dialog when ads apply;
     * dismissed on error and in onDestroyView.
     */
    public AlertDialog progressDialog;
    // Set once a 400 of that request has fetched a new token; cleared by its next response.
    private boolean isCategoryBadRequestRetried = false, isFontListBadRequestRetried = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Every later alive check and request uses this field, taken from the base class.
        activity = baseActivity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The font-list response handles a font file only while this helper is set;
        // clearReferences nulls it.
        fileHelper = new FileUtils(activity);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ob_font_category_fragment, container, false);
        // Assign Views
        rootLayout     = (RelativeLayout) view.findViewById(R.id.rootView);
        swipeRefresh   = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);

        // Pull-to-refresh is available only when FontManager allows it; taps on the error view
        // still refetch.
        swipeRefresh.setEnabled(FontManager.getInstance().isRefreshEnabled);

        recyclerView   = (RecyclerView) view.findViewById(R.id.listAllFont);
        errorLayout    = (RelativeLayout) view.findViewById(R.id.errorView);
        emptyLayout    = (RelativeLayout) view.findViewById(R.id.emptyView);
        errorProgressBar = (ProgressBar) view.findViewById(R.id.errorProgressBar);

        TextView labelError = (TextView) view.findViewById(R.id.labelError);
        labelError.setText(String.format(getString(R.string.ob_font_err_error_list), getString(R.string.app_name)));

        int columnCount = 2;

        GridLayoutManager layoutManager = new GridLayoutManager(activity, columnCount, RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set listeners
        swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(activity, R.color.obFontColorStart),
                ContextCompat.getColor(activity, R.color.colorAccent),
                ContextCompat.getColor(activity, R.color.obFontColorEnd));

        // A pull and a tap on the error view both refetch; the tap also shows errorProgressBar,
        // which updateErrorView hides once a result arrives.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchCategories();
            }
        });
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorProgressBar.setVisibility(View.VISIBLE);
                fetchCategories();
            }
        });

        GlideImageLoader imageLoader = new GlideImageLoader(activity.getApplicationContext());
        // The adapter is given the categories list; addCatalogEntries later appends to categories
        // and reports inserted ranges to this adapter.
        adapter = new FontPickerAdapter(activity, imageLoader, categories, "paid");

        adapter.itemClickListener = this;
        recyclerView.setAdapter(adapter);

        // First load starts as soon as the view exists; with no token it goes through
        // refreshSessionToken first.
        fetchCategories();
    }

    /**
     * Runs from both onDestroy and onDetach, so it may run twice; the null checks make a second
     * run change nothing beyond resetting the counters again. Afterwards the three lists are null
     * and all counters are 0.
     */
    public final void clearReferences() {
        if (activity != null) {
            activity = null;
        }
        if (fileHelper != null) {
            fileHelper = null;
        }
        if (logTag != null) {
            logTag = null;
        }

        downloadedCount = 0;
        totalFonts = 0;
        finishedCount = 0;

        if (selectedCategory != null) {
            selectedCategory = null;
        }

        if (fonts != null) {
            fonts.clear();
            fonts = null;
        }

        if (fontPaths != null) {
            fontPaths.clear();
            fontPaths = null;
        }

        if(categories != null) {
            categories.clear();
            categories = null;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger2.log();
        clearReferences();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        Logger2.log();
        clearReferences();
    }

    /**
     * Drops view references and unhooks listeners, so late network callbacks find null views and
     * updateErrorView, updateEmptyView and showSnackbar do nothing. progressDialog is dismissed
     * but its reference is kept.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Logger2.log();

        if(recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if(adapter != null) {
            // Remove listeners
            adapter.itemClickListener = null;
            adapter = null;
        }

        if (swipeRefresh != null) {
            // Remove listeners
            swipeRefresh.setOnRefreshListener(null);
            swipeRefresh = null;
        }
        if(emptyLayout != null) {
            emptyLayout = null;
        }

        if(errorLayout != null) {
            errorLayout.setOnClickListener(null);
            errorLayout = null;
        }

        if(errorProgressBar != null) {
            errorProgressBar = null;
        }

        if(rootLayout != null) {
            rootLayout.removeAllViews();
            rootLayout = null;
        }
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Requests a new session token, then repeats the pending action
     * (1: category list, 2: font list of the given catalog).
     */
    public final void refreshSessionToken(final int actionId, final int catalogId) {

        String url = FontManager.getInstance().sessionUrl;
        Logger2.log();

        // Posts an empty JSON object with no headers; the new token comes back inside
        // SessionResponse.
        Request<SessionResponse> request = new GsonRequest<>(
                FontManager.getInstance().sessionUrl,
                "{}",
                SessionResponse.class,
                null,
                // Success callback
                new Response.Listener<SessionResponse>() {
                    @Override
                    public void onResponse(SessionResponse response) {
                        if (!FontPickerUtils.isActivityAlive(activity) || !isAdded()) {
                            return;
                        }

                        // A missing response, body or token ends silently, leaving the views as
                        // they are.
                        if (response == null
                                || response.getResponse() == null
                                || response.getResponse().getSessionToken() == null) {
                            return;
                        }

                        String sessionToken = response.getResponse().getSessionToken();
                        Logger2.log();

                        // An empty token shows the error view, which for an empty categories list
                        // is the tappable errorLayout.
                        if (sessionToken == null || sessionToken.length() <= 0) {
                            updateErrorView(FontCategoryFragment.this);
                            return;
                        }

                        // Without a registered sessionCallback the new token is neither stored nor
                        // used, and the pending action is dropped.
                        if (FontManager.getInstance().sessionCallback == null) {
                            return;
                        }

                        // The token is stored before replaying, so the replayed call passes its
                        // token check instead of coming back here.
                        FontManager.getInstance().sessionToken = sessionToken;
                        FontManager.getInstance().sessionCallback.onSessionRefreshed(sessionToken);

                        // actionId 1 replays fetchCategories and 2 replays loadFontList with
                        // catalogId; any other id only stores the token.
                        if (actionId == 1) {
                            fetchCategories();
                            return;
                        }

                        if (actionId == 2) {
                            loadFontList(catalogId);
                        }
                    }
                },
                // Error callback
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();

                        Logger2.log();

                        if (!FontPickerUtils.isActivityAlive(activity) || !isAdded()) {
                            return;
                        }
                        updateErrorView(FontCategoryFragment.this);
                        String errMsg = VolleyErrorMessages.getErrorMessage(error);
                        showSnackbar(FontCategoryFragment.this, errMsg);
                    }
                }
        );

        // The request is built first but only queued while the fragment is still attached to a
        // live activity.
        if (!FontPickerUtils.isActivityAlive(activity) || !isAdded()) {
            return;
        }

        request.setShouldCache(false);
        // Volley policy of 60000 ms timeout, one retry and the default backoff multiplier; not
        // cached, so every refresh reaches the server.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueueHolder.getInstance(activity).addToRequestQueue(request);
    }

    /**
     * Starts async network fetch
     */
    public final void fetchCategories() {

        // fontListUrl serves as both the endpoint and the api_name parameter.
        final String API_NAME = FontManager.getInstance().fontListUrl;
        final String token = FontManager.getInstance().sessionToken;

        // No token yet: request one with action 1, which calls this method again once the token is
        // stored.
        if (token == null || token.length() == 0) {
            refreshSessionToken(1, 0);
            return;
        }

        // Asks for the paid catalogs (isFree 0) of FontManager's sub-category.
        CatalogSearchRequest body = new CatalogSearchRequest();
        body.setSubCategoryId(FontManager.getInstance().subCategoryId);
        body.setIsFree(0);

        String json = FontManager.getInstance().getGson().toJson(body, CatalogSearchRequest.class);
        Logger2.log();

        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }

        Logger2.log();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);

        GsonRequest<FontFamilyPageResponse> request = new GsonRequest<FontFamilyPageResponse>(
                API_NAME,
                json,
                FontFamilyPageResponse.class,
                headers,
                // Success callback
                new Response.Listener<FontFamilyPageResponse>() {
                    @Override
                    public void onResponse(FontFamilyPageResponse action) {
                        isCategoryBadRequestRetried = false;

                        // The spinner stops before the alive check, so it stops even when the
                        // fragment is gone.
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                        if (!FontPickerUtils.isActivityAlive(activity) || !isAdded()) {
                            return;
                        }

                        // Entries are merged only when the response reports at least one result;
                        // otherwise the list stays as it was and the view updates below decide
                        // from its current size.
                        if (action.getData() != null && action.getData().getFontFamily() != null && SessionSaver.getResultCount(action) > 0) {
                            Logger2.log();
                            if (action.getData() != null && action.getData().getFontFamily() != null) {
                                addCatalogEntries(action.getData().getFontFamily());
                            }
                        }

                        // A non-empty list hides the error, empty and progress views; an empty
                        // list shows emptyLayout instead.
                        if (categories != null && categories.size() > 0) {
                            updateErrorView(FontCategoryFragment.this);
                            updateEmptyView(FontCategoryFragment.this);
                        } else {
                            Logger2.log();
                            if (categories != null && categories.size() == 0) {
                                updateEmptyView(FontCategoryFragment.this);
                            }
                        }
                    }
                },
                // Error callback
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        error.getMessage();

                        Logger2.log();

                        if (!FontPickerUtils.isActivityAlive(activity) || !isAdded()) {
                            return;
                        }

                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }

                        if (error instanceof ApiError) {
                            boolean fetchNewToken = true;
                            ApiError apiErr = (ApiError) error;
                            apiErr.getCode();
                            Logger2.log();
                            // 400 refreshes the token once until a category response arrives, and
                            // also shows the error. 401 carries a replacement token in its cause
                            // and retries without showing anything; an empty cause shows the
                            // error.
                            if (apiErr.getCode() == 400) {
                                if (!isCategoryBadRequestRetried) {
                                    isCategoryBadRequestRetried = true;
                                    refreshSessionToken(1, 0);
                                }
                            } else if (apiErr.getCode() == 401) {

                                String token = apiErr.getErrCause();
                                if (token != null && !token.isEmpty()) {
                                    fetchNewToken = false;
                                    FontManager.getInstance().sessionToken = token;
                                    fetchCategories();
                                }
                            }

                            // Any code other than 400 and 401 also reaches this point with
                            // fetchNewToken still true.
                            if (fetchNewToken) {
                                apiErr.getMessage();
                                Logger2.log();
                                updateErrorView(FontCategoryFragment.this);

                                if (apiErr.getMessage() != null && !apiErr.getMessage().isEmpty()) {
                                    showSnackbar(FontCategoryFragment.this, apiErr.getMessage());
                                }
                            }
                        } else {
                            // Other Volley failures get their text from VolleyErrorMessages; an
                            // empty text skips the snackbar but the error view still updates.
                            String errMsg = VolleyErrorMessages.getErrorMessage(error);
                            Logger2.log();
                            updateErrorView(FontCategoryFragment.this);
                            if (errMsg != null && !errMsg.isEmpty()) {
                                showSnackbar(FontCategoryFragment.this, errMsg);
                            }
                        }
                    }
                }
        );

        if (!FontPickerUtils.isActivityAlive(activity) || !isAdded()) {
            return;
        }

        request.addParam("api_name", API_NAME);
        request.addParam("request_json", json);
        // Caching is on here; with useSoftTtl enableSoftTtl is applied, otherwise the cached entry
        // for this key is soft-expired so it counts as needing a refresh.
        request.setShouldCache(true);

        boolean softTtlEnabled = FontManager.getInstance().useSoftTtl;
        if (softTtlEnabled) {
            request.enableSoftTtl();
        } else {
            // Remove cache
            RequestQueueHolder.getInstance(activity.getApplicationContext()).getRequestQueue().getCache().invalidate(request.getCacheKey(), false);
        }

        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Handed to CommonUtils2.attachListener together with the activity rather than queued here
        // directly.
        CommonUtils2.attachListener(activity, request);
    }

    /**
     * A tap on a catalog is ignored while a download runs or when the item is null; otherwise the
     * item, which must be a FontFamily2, becomes selectedCategory and its font list loads.
     */
    @Override
    public final void onItemClick(int position, Object object) {
        if (downloading) {
            Logger2.log();
            return;
        }

        if (object != null) {
            selectedCategory = (FontFamily2) object;
            loadFontList(selectedCategory.getCatalogId());
        }

    }

    /**
     * Appends payload entries whose catalog id is not yet in categories, then reports the inserted
     * block to the adapter. Each new entry is compared only with the snapshot taken before the
     * loop. For example, with existing ids 3 and 5 and a payload of 5 and 8, only 8 is added and
     * notifyItemRangeInserted(2, 1) follows.
     */
    private void addCatalogEntries(ArrayList<FontFamily2> payload) {
        ArrayList<FontFamily2> existingFontFamilies = new ArrayList<>();
        existingFontFamilies.addAll(categories);

        int existingTotal = categories.size();
        Logger2.log();

        int itemAdded = 0;

        for (FontFamily2 loaded: payload) {
            int loadCatId = loaded.getCatalogId();

            boolean exist = false;

            for(FontFamily2 existing: existingFontFamilies) {
                // Null entries in the list are skipped rather than compared.
                if (existing == null) {
                    continue;
                }
                if (existing.getCatalogId() == loadCatId) {
                    exist = true;
                }
            }
            if (!exist) {
                categories.add(loaded);
                itemAdded++;
            }
        }
        // The inserted block starts at the old size because new entries are only appended.
        if (itemAdded > 0 && adapter != null) {
            adapter.notifyItemRangeInserted(existingTotal, itemAdded);
            Logger2.log();
            if (recyclerView != null) {
                recyclerView.getContext();
            }
        }
    }

    /**
     * Sets visibility from the list size: a non-empty list hides the error, empty and progress
     * views; an empty or null list shows errorLayout and hides the other two. Does nothing once
     * onDestroyView has nulled any of the three views.
     */
    public static void updateErrorView(FontCategoryFragment photoFragment) {

        if (photoFragment.errorLayout == null || photoFragment.errorProgressBar == null || photoFragment.emptyLayout == null) {
            return;
        }

        if (photoFragment.categories != null && photoFragment.categories.size() != 0) {
            photoFragment.errorLayout.setVisibility(View.GONE);
            photoFragment.emptyLayout.setVisibility(View.GONE);
            photoFragment.errorProgressBar.setVisibility(View.GONE);
        } else {
            photoFragment.errorLayout.setVisibility(View.VISIBLE);
            photoFragment.errorProgressBar.setVisibility(View.GONE);
            photoFragment.emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Like updateErrorView but shows emptyLayout for an empty or null list; that branch leaves
     * errorProgressBar as it was.
     */
    public static void updateEmptyView(FontCategoryFragment photoFragment) {
        if (photoFragment.errorLayout == null || photoFragment.errorProgressBar == null || photoFragment.emptyLayout == null) {

            return;
        }
        if (photoFragment.categories != null && photoFragment.categories.size() != 0) {
            photoFragment.emptyLayout.setVisibility(View.GONE);
            photoFragment.errorLayout.setVisibility(View.GONE);
            photoFragment.errorProgressBar.setVisibility(View.GONE);
        } else {
            photoFragment.emptyLayout.setVisibility(View.VISIBLE);
            photoFragment.errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a long snackbar on the grid only while the grid and activity exist; any Throwable from
     * building or showing it is printed instead of thrown.
     */
    public static void showSnackbar(FontCategoryFragment photoFragment, String message) {
        try {
            if(photoFragment.recyclerView != null && FontPickerUtils.isActivityAlive(photoFragment.activity)){
                Snackbar snackbar = Snackbar.make(photoFragment.recyclerView, message, Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // lastNightMode starts false, so the first resume with the ad-free flag true, and any
        // later change of that flag, redraws the whole grid.
        if (lastNightMode != FontManager.getInstance().isPurchaseAdFree) {

            lastNightMode = FontManager.getInstance().isPurchaseAdFree;

            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fetches one catalog's font list and brings each font into FontManager.fontFolderPath
     * followed by the catalog id, by reusing a present file, moving one from oldFontFolderPath, or
     * starting a DownloadTask. The progress dialog appears and downloading is set before the
     * request is sent; finishDownloadWithError later clears both.
     */
    public final void loadFontList(int catalogId) {

        final String API_NAME = FontManager.getInstance().fontDetailUrl;
        final String token = FontManager.getInstance().sessionToken;

        // No token: action 2 carries catalogId so refreshSessionToken can repeat this call.
        if (token == null || token.length() == 0) {
            refreshSessionToken(2, catalogId);
            return;
        }

        CatalogSearchRequest body = new CatalogSearchRequest();
        body.setCatalogId(catalogId);
        String json = FontManager.getInstance().getGson().toJson(body, CatalogSearchRequest.class);
        Logger2.log();

        // Set before the request goes out, so further taps are ignored even while the list is
        // still loading.
        downloading = true;
        lastProgress = 0;

        // Default dialog when the user is ad-free, ads are off or no ad ids exist; otherwise a
        // custom dialog with a native ad, whose progressBar and txtProgress updateDownloadProgress
        // then drives.
        if (FontManager.getInstance().isPurchaseAdFree || !FontManager.getInstance().showAd || FontManager.getInstance().getAdIdList().size() == 0) {
            String title = getString(R.string.ob_font_downloading);
            showDefaultProgressDialogWithoutHide(title, "", 0);
        } else {
            if (FontPickerUtils.isActivityAlive(activity)) {
                try {
                    View view = getLayoutInflater().inflate(R.layout.ob_font_download_native_ad_dialog, null);
                    FrameLayout nativeAdLayout = view.findViewById(R.id.adView_F);
                    downloadProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                    progressText = (TextView) view.findViewById(R.id.txtProgress);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.obFontPickerAlertDialog);
                    if (AdsManager.getInstance() != null && !FontManager.getInstance().isPurchaseAdFree && FontPickerUtils.isActivityAlive(activity)) {
                        AdsManager.getInstance().loadNativeAd(activity, nativeAdLayout);
                    }

                    // Not cancelable, so it stays until finishDownloadWithError or onDestroyView
                    // dismisses it.
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setView(view);
                    progressDialog = alertDialogBuilder.create();
                    progressDialog.show();
                } catch (Throwable tr) {
                    // A failure while building the dialog is printed and the request still goes
                    // out; updateDownloadProgress falls back to the default dialog if the progress
                    // views were not set.
                    tr.printStackTrace();
                }
            }
        }

        Logger2.log();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);

        GsonRequest<FontListResponse> request = new GsonRequest<>(
                API_NAME,
                json,
                FontListResponse.class,
                headers,
                // Success callback
                new Response.Listener<FontListResponse>() {
                    @Override
                    public void onResponse(FontListResponse action) {
                        isFontListBadRequestRetried = false;
                        if (FontPickerUtils.isActivityAlive(activity) && isAdded()) {

                            if (action.getData() != null && action.getData() != null && action.getData().getFontList() != null && action.getData().getFontList().size() > 0) {

                                ArrayList<FontItem> fontList = action.getData().getFontList();
                                // fonts receives the list contents, and all tallies restart from
                                // this response before any file is handled.
                                if (fonts != null) {
                                    fonts.clear();
                                    fonts.addAll(fontList);
                                }
                                fontPaths.clear();
                                downloadedCount = 0;
                                finishedCount = 0;
                                // totalFonts is the goal onFontDownloaded compares both tallies
                                // with.
                                totalFonts = fontList.size();

                                for (FontItem font : fontList) {
                                    // The folder uses each font's own catalog id, not the one that
                                    // was requested.
                                    int catalogId = font.getCatalogId();
                                    String url = font.getFontUrl();
                                    String fontFile = font.getFontFile();
                                    // Without fileHelper the font is neither handled nor tallied.
                                    if (fileHelper != null) {
                                        int progess = FontPickerUtils.DEFAULT_FLAG;
                                        // Spaces in the URL are encoded as %20 before the
                                        // download; other characters pass through.
                                        url = url.replace(" ", "%20");
                                        String destinationDir = FontManager.fontFolderPath + "/" + catalogId;
                                        FileUtils.createDirectory(destinationDir);

                                        // A file name that resolves outside the catalog folder
                                        // counts as a finished but failed font and is not fetched.
                                        if (!isInsideDir(destinationDir, fontFile)) {
                                            onFontDownloaded(false);
                                            continue;
                                        }

                                        String existFile = destinationDir + "/" + fontFile;
                                        boolean existing = FileUtils.pathExists(existFile);

                                        Logger2.log();
                                        Logger2.log();
                                        Logger2.log();
                                        Logger2.log();

                                        // Order of tries: a file already in the catalog folder,
                                        // then a move from oldFontFolderPath, then a network
                                        // download.
                                        if (!existing) {
                                            // Check if exist in bundled font directory

                                            if (FileUtils.fileExists(FontManager.oldFontFolderPath)) {
                                                String s = FontManager.oldFontFolderPath + "/" + fontFile;
                                                boolean fileExists = FileUtils.pathExists(s);

                                                if (fileExists) {
                                                    // Move to download directory
                                                    String source = FontManager.oldFontFolderPath + "/" + fontFile;
                                                    String dest = destinationDir + "/" + fontFile;
                                                    // Existence is checked again after the move; if the
                                                    // file did not arrive, the font falls through to a
                                                    // download.
                                                    FileUtils.moveFile(source, dest);

                                                    // Check if file exists again

                                                    String destPath = destinationDir + "/" + fontFile;
                                                    boolean moved = FileUtils.pathExists(destPath);

                                                    if (moved) {
                                                        Logger2.log();
                                                        // A moved or reused file reports 100 for its slot
                                                        // and counts as downloaded at once.
                                                        progess = 100;
                                                        updateDownloadProgress(progess);

                                                        onFontDownloaded(true);

                                                        String path = FontPickerUtils.toFileUrl(FontManager.oldFontFolderPath + "/" + fontFile);
                                                        fontPaths.add(path);
                                                        continue;
                                                    } else {
                                                        Logger2.log();
                                                    }
                                                }
                                            }
                                            DownloadInfo downloadInfo = new DownloadInfo(url, destinationDir, fontFile);
                                            DownloadTask downloadOrCacheTaskTask = new DownloadTask(downloadInfo);
                                            downloadOrCacheTaskTask.appState = new AppState();
                                            downloadOrCacheTaskTask.appHelper = new AppHelper();
                                            downloadOrCacheTaskTask.progressListener = new DownloadProgressListener2(FontCategoryFragment.this);
                                            // DownloadTask is given a DownloadProgressListener2
                                            // and, on execute, a DownloadCallback, both bound to
                                            // this fragment; the callback also gets the folder and
                                            // file name.
                                            downloadOrCacheTaskTask.execute(new DownloadCallback(FontCategoryFragment.this, destinationDir, fontFile));
                                        } else {
                                            String destPath = destinationDir + "/" + fontFile;
                                            String fileUrl = FontPickerUtils.toFileUrl(destPath);
                                            Logger2.log();
                                            progess = 100;
                                            updateDownloadProgress(progess);
                                            onFontDownloaded(true);
                                        }
                                    }
                                }
                            } else {
                                // An empty or missing font list ends the run with the try-again
                                // message.
                                finishDownloadWithError(true);
                            }
                        } else {
                            // A gone activity or detached fragment ends the run the same way.
                            finishDownloadWithError(true);
                        }
                    }
                },

                // Error callback
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();
                        Logger2.log();
                        if (!FontPickerUtils.isActivityAlive(activity) || !isAdded()) {
                            return;
                        }
                        // The dialog is closed and downloading cleared before any retry, so a
                        // replayed loadFontList below can start a fresh run.
                        finishDownloadWithError(true);

                        if (error instanceof ApiError) {
                            boolean showError = true;
                            ApiError apiErr = (ApiError) error;
                            apiErr.getCode();
                            Logger2.log();
                            // 400 refreshes the token once until the next font-list response and
                            // still shows the error; 401 with a token in its cause stores it and
                            // retries quietly, though the try-again message from
                            // finishDownloadWithError above has already been shown.
                            if (apiErr.getCode() == 400) {
                                if (!isFontListBadRequestRetried) {
                                    isFontListBadRequestRetried = true;
                                    refreshSessionToken(2, catalogId);
                                }
                            } else if (apiErr.getCode() == 401) {
                                String token = apiErr.getErrCause();
                                if (token != null && !token.isEmpty()) {
                                    showError = false;
                                    FontManager.getInstance().sessionToken = token;
                                    loadFontList(catalogId);
                                }
                            }
                            if (showError) {
                                apiErr.getMessage();
                                Logger2.log();
                                updateErrorView(FontCategoryFragment.this);
                                showSnackbar(FontCategoryFragment.this, apiErr.getMessage());
                            }
                        } else {
                            // Other Volley failures show the error view and their mapped text.
                            String errMsg = VolleyErrorMessages.getErrorMessage(error);
                            Logger2.log();
                            updateErrorView(FontCategoryFragment.this);
                            showSnackbar(FontCategoryFragment.this, errMsg);
                        }
                    }
                }
        );

        // As with the other requests, it is only sent while the fragment is attached.
        if (!FontPickerUtils.isActivityAlive(activity) || !isAdded()) {
            return;
        }

        // Not cached, so each tap fetches the current list; same 60000 ms timeout and single retry
        // as the other requests.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonUtils2.attachListener(activity, request);
    }

    /**
     * Accepts name only if it resolves, after canonicalization, to a path strictly under dir. With
     * dir /fonts/7, a.ttf gives /fonts/7/a.ttf and passes, while ../x.ttf gives /fonts/x.ttf and
     * fails. The appended separator also rejects a sibling such as /fonts/70. Null or empty names
     * and I/O errors while resolving return false.
     */
    private static boolean isInsideDir(String dir, String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        try {
            File base = new File(dir).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Ends a run on the failure paths: hides the base class's default progress dialog, dismisses
     * the custom one if showing, optionally shows the try-again message, and clears downloading so
     * taps work again.
     */
    public final void finishDownloadWithError(boolean showMessage) {
        Logger2.log();

        hideDefaultProgressBar();

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (showMessage) {
            showMessage(R.string.ob_font_err_try_again);
        }

        downloading = false;
    }

    /**
     * Resource-id form of showSnackbar with the same guards.
     */
    public final void showMessage(int messageId) {
        try {
            if(recyclerView != null && FontPickerUtils.isActivityAlive(activity)){
                Snackbar snackbar = Snackbar.make(recyclerView, getString(messageId), Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Tallies one finished font. When successes reach totalFonts, FontCatalogLoadTask runs through
     * AsyncTaskRunner with CancelListener as its result callback, the refresh-list preference is
     * set and the success message shows. When all fonts finished but some failed, the run ends
     * with the try-again message. For example, with 3 fonts and results true, false, true,
     * downloadedCount ends at 2 and finishedCount at 3, so the error path runs.
     */
    public final void onFontDownloaded(boolean isDownloaded) {
        if (isDownloaded) {
            downloadedCount++;

            if (totalFonts == downloadedCount) {
                Logger2.log();
                AsyncTaskRunner.AsyncTaskBuilder builder = new AsyncTaskRunner.AsyncTaskBuilder<>();
                builder.callable = new FontCatalogLoadTask(FontCategoryFragment.this);
                builder.resultCallback = new CancelListener(FontCategoryFragment.this);
                AsyncTaskRunner runner = builder.build();
                runner.execute();

                PrefsManager.getInstance().setRefreshList(true);

                showMessage(R.string.ob_font_download_success);
            }
        }

        // finishedCount rises for successes and failures alike.
        finishedCount++;

        // Every font finished but not all succeeded
        if (finishedCount == totalFonts && totalFonts != downloadedCount) {
            finishDownloadWithError(true);
        }
    }

    /**
     * Maps one file's percent onto an overall percent, j = (downloadedCount + 1) * progress /
     * totalFonts, the factors of 100 cancelling. With 4 fonts, 1 done and the second at 50, j = 2
     * * 5000 / 400 = 25. The font-list response sets totalFonts from a non-empty list before
     * calling this.
     */
    public final void updateDownloadProgress(int progress) {
        int index = downloadedCount + 1;
        int base = 100;
        int total = base * totalFonts;
        int value = progress * base;
        int j = (index * value) / total;

        Logger2.log();

        // Only a higher value updates the display, so progress never moves backwards within a run.
        if (j > lastProgress) {

            // Same dialog choice as loadFontList, plus a fallback to the default dialog when the
            // custom progress views were never set.
            if (FontManager.getInstance().isPurchaseAdFree || !FontManager.getInstance().showAd || FontManager.getInstance().getAdIdList().size() == 0 || downloadProgressBar == null || progressText == null) {
                lastProgress = j;
                Logger2.log();
                String title = getString(R.string.ob_font_downloading);
                showDefaultProgressDialogWithoutHide(title, "", j);
            } else {
                lastProgress = j;
                downloadProgressBar.setProgress(j);
                progressText.setText(j + "" + "%");
            }
        }
    }
}
