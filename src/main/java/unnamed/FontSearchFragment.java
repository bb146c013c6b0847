/*
 * Lets the user find and download fonts by tag. It loads a tag list and the saved recent keywords,
 * and a chosen tag or typed query switches from the tag panel to a two-column results grid that is
 * filled page by page. Every request needs the session token held in FontManager; when it is
 * missing or rejected, fetchSessionTokenThenRun gets a new one and repeats the request chosen by a
 * type code: 1 for tags, 2 for search, 3 for catalog detail. Tapping a family fetches its font
 * list and reuses, moves or downloads each file into a per-catalog folder, and onFontDownloaded
 * counts the results until every font has reported. The lists backing both RecyclerViews are
 * shared with their adapters and use null entries as loading footers, so every list change must be
 * followed by a matching notify call.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.talrono.library.core.volley.VolleyErrorMessages;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is the click handler for the clear and search buttons and the tag listener for the
 * history adapter. It is also the item listener for the results grid and the load-more listener
 * for the tag list, so all of those callbacks land on this one instance.
 */
public class FontSearchFragment extends FontPickerBaseFragment implements View.OnClickListener, TagClickListener,
        OnItemClickListener, LoadMoreListener, PageLoadListener {

    public static final String TAG = FontSearchFragment.class.getSimpleName();
    /**
     * Static, so it is shared by every instance. It is set true when the keyboard's search action
     * arrives with non-empty text and false for any other editor action.
     */
    public static boolean ON_IME_ACTION_SEARCH_DONE = false;
    /**
     * Backing list of the results grid, handed by reference to FontGridAdapter. A null entry is a
     * loading footer and an entry with catalog id -11 is removed by removeFontLoadingItem. It
     * becomes null after releaseResources, which is why most methods check it first.
     */
    ArrayList<FontFamily2> fontFamilies = new ArrayList<>();
    FontGridAdapter obFontSearchFamilyAdapter;
    FontTagAdapter adapter;
    /**
     * Backing list of the tag RecyclerView, shared by reference with FontTagAdapter. Null entries
     * are footers and id -11 entries are removed by removeTagLoadingItem.
     */
    ArrayList<FontTag> tagList = new ArrayList<>();
    RecyclerView tagRecyclerView;
    Activity activity;
    private SearchHistoryAdapter tagHistoryAdapter;
    private RecyclerView tagsHistoryRecyclerView;
    private LinearLayout laySearchTag, layFontCatalog;
    /**
     * In-memory copy of the recent keywords saved in preferences. The history adapter holds this
     * same instance, so it is always cleared and refilled, never replaced.
     */
    private ArrayList<String> recentTagsHistoryList = new ArrayList<>();
    private AutoCompleteTextView searchTagText;
    private SwipeRefreshLayout swipeRefresh_catalog;
    private FrameLayout adaptiveBannerFrameLayout;
    private TextView txtPerProgress;
    private ProgressBar perProgressBar;
    private Gson gson;
    private AlertDialog dialog;
    /**
     * Fonts of the catalog being downloaded, copied from the detail response in downloadCatalog
     * and later rewritten to local file URLs by getDownloadedFontList.
     */
    ArrayList<FontItem> selectedFontList = new ArrayList<>();
    /**
     * File URLs, under the old font folder, of fonts that downloadCatalog moved into the new
     * catalog folder instead of downloading them.
     */
    ArrayList<String> moveFiles = new ArrayList<>();
    FontFamily2 selectedFontFamily;
    /**
     * The tag whose results are shown. applySearchTag does nothing when asked for the same
     * non-empty tag, ignoring case, and clearing the text box resets this so the same tag can be
     * searched again.
     */
    private String currSearchTag = "";
    private ImageView btnClearEdtTx, btnSearchFont;
    /**
     * While true, onItemClick ignores grid taps. It is set by downloadCatalog and cleared by
     * dismissDownloadProgress, or by updateDownloadProgress when there is nothing to count.
     */
    private boolean isDownloadingTaskRunning = false;
    /**
     * Ad-free state seen at the last onResume; it starts false, so the first resume after a
     * purchase triggers the refresh there.
     */
    private boolean isPurchase = false;
    private RelativeLayout errorView_search, errorView_catalog;
    private ProgressBar errorProgressBar_search, errorProgressBar_catalog;
    private RelativeLayout emptyView_search, emptyView_catalog;
    /**
     * Highest overall percentage shown so far. updateDownloadProgress only redraws when a new
     * value is strictly larger, so the bar never moves backwards.
     */
    private int lastPercentage = 0;
    /**
     * Successful font results for the current catalog; when it reaches counter, the post-download
     * work starts.
     */
    private int download_counter = 0;
    /**
     * Number of fonts in the current catalog, set from the detail response before any font is
     * handled.
     */
    private int counter = 0;
    /**
     * All font results so far, success or failure; reaching counter with fewer successes ends the
     * download with a retry message.
     */
    private int total_counter = 0;
    FileUtils storage;
    /**
     * Set true when a tag is picked through onTagItemClick.
     */
    private boolean clickRecentKeyword = false;
    // Set once a 400 of that request has fetched a new token; cleared by its next response.
    private boolean isTagBadRequestRetried = false, isCatalogBadRequestRetried = false;
    public boolean isSearchBadRequestRetried = false;
    RecyclerView listAllFont;
    /**
     * Set to null in onCreate and passed to both adapters as their log listener.
     */
    FirebaseLogListener obFontFirebaseLogEventListener;


    public FontSearchFragment() {
        // Required empty public constructor
    }

    /**
     * Drops object references and empties the lists. It is called from both onDestroy and
     * onDetach, which run in that order, so it runs twice; each step checks its field first, so
     * the second call changes nothing. Afterwards fontFamilies, selectedFontList and moveFiles are
     * null, which later callbacks must allow for.
     */
    public final void releaseResources() {
        if (activity != null)
            activity = null;
        if (gson != null)
            gson = null;
        if (activity != null)
            activity = null;
        if (storage != null)
            storage = null;
        if (download_counter != 0)
            download_counter = 0;
        if (counter != 0)
            counter = 0;
        if (total_counter != 0)
            total_counter = 0;
        if (selectedFontFamily != null)
            selectedFontFamily = null;
        if (selectedFontList != null) {
            selectedFontList.clear();
            selectedFontList = null;
        }
        if (moveFiles != null) {
            moveFiles.clear();
            moveFiles = null;
        }
        if (fontFamilies != null) {
            fontFamilies.clear();
            fontFamilies = null;
        }

    }

    /**
     * In the fragment lifecycle onAttach runs before onCreate, so activity is already set when
     * FileUtils is built here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (gson == null)
            gson = new Gson();
        gson = gson;
        storage = new FileUtils(activity);
        obFontFirebaseLogEventListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.ob_font_search_fragment_layout, container, false);
        setToolbarTitle(R.string.ob_font_search_title);
        adaptiveBannerFrameLayout = view.findViewById(R.id.bannerAdView);
        listAllFont = view.findViewById(R.id.listAllFont);
        laySearchTag = view.findViewById(R.id.laySearchTag);
        layFontCatalog = view.findViewById(R.id.layFontCatalog);
        searchTagText = view.findViewById(R.id.searchFont);
        btnClearEdtTx = view.findViewById(R.id.btnClearEdtTx);
        btnSearchFont = view.findViewById(R.id.btnSearchFont);
        emptyView_search = view.findViewById(R.id.emptyView_search);
        errorView_search = view.findViewById(R.id.errorView_search);
        errorProgressBar_search = view.findViewById(R.id.errorProgressBar);
        emptyView_catalog = view.findViewById(R.id.emptyView_catalog);
        errorView_catalog = view.findViewById(R.id.errorView_catalog);
        errorProgressBar_catalog = view.findViewById(R.id.errorProgressBar_catalog);
        tagRecyclerView = view.findViewById(R.id.tagsRecyclerView);
        tagsHistoryRecyclerView = view.findViewById(R.id.tagsHistoryRecyclerView);
        swipeRefresh_catalog = view.findViewById(R.id.swipeRefresh);
        // Pull-to-refresh is allowed only when FontManager's isRefreshEnabled flag is set.
        swipeRefresh_catalog.setEnabled(FontManager.getInstance().isRefreshEnabled);
        TextView labelError = view.findViewById(R.id.labelError);
        // Both error labels put the app name into the same format string.
        labelError.setText(String.format(getString(R.string.ob_font_err_error_list), getString(R.string.app_name)));
        TextView labelError_catalog = view.findViewById(R.id.labelError_catalog);
        labelError_catalog.setText(String.format(getString(R.string.ob_font_err_error_list), getString(R.string.app_name)));
        // Both buttons share this fragment as their listener, and onClick tells them apart by view
        // id.
        if (btnClearEdtTx != null && btnSearchFont != null) {
            btnClearEdtTx.setOnClickListener(this);
            btnSearchFont.setOnClickListener(this);
        }
        return view;
    }

    /**
     * Gives default view-model factories empty creation extras, so no application, saved-state
     * owner or fragment arguments reach them from here.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (searchTagText != null) {
            searchTagText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ob_font_ic_search_new, 0, 0, 0);
        }
        // The banner is loaded only for users without the ad-free purchase and only while the
        // activity is alive; otherwise its container is hidden.
        if (!FontManager.getInstance().isPurchaseAdFree && FontPickerUtils.isActivityAlive(activity)) {
            if (adaptiveBannerFrameLayout != null) {
                adaptiveBannerFrameLayout.setVisibility(View.VISIBLE);
                AdsManager.getInstance().loadAdaptiveBannerAd(adaptiveBannerFrameLayout, activity, 1);
            }
        } else {
            if (adaptiveBannerFrameLayout != null) {
                adaptiveBannerFrameLayout.setVisibility(View.GONE);
            }
        }
        if (FontPickerUtils.isActivityAlive(activity) && isAdded()) {
            swipeRefresh_catalog.setColorSchemeColors(ContextCompat.getColor(activity, R.color.obFontColorStart),
                    ContextCompat.getColor(activity, R.color.colorAccent),
                    ContextCompat.getColor(activity, R.color.obFontColorEnd));
        }
        // Pulling to refresh asks for page 1 of the trimmed text now in the box, not of
        // currSearchTag.
        swipeRefresh_catalog.setOnRefreshListener(() -> {
            if (searchTagText != null) {
                String key = searchTagText.getText().toString().trim();
                searchFonts(1, key, true);
            }
        });
        // The keyboard's search key goes through the search button's click, so both ways of
        // searching share onClick's checks.
        searchTagText.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH && !textView.getText().toString().isEmpty()) {
                if (btnSearchFont != null) {
                    btnSearchFont.performClick();
                }
                ON_IME_ACTION_SEARCH_DONE = true;
                return true;
            }
            ON_IME_ACTION_SEARCH_DONE = false;
            return false;
        });
        searchTagText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() == 0) {
                    currSearchTag = "";
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    if (btnClearEdtTx != null) {
                        btnClearEdtTx.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (btnClearEdtTx != null) {
                        btnClearEdtTx.setVisibility(View.GONE);
                    }
                    if (laySearchTag != null && layFontCatalog != null) {
                        laySearchTag.setVisibility(View.VISIBLE);
                        layFontCatalog.setVisibility(View.GONE);
                    }
                    if (fontFamilies != null) {
                        fontFamilies.clear();
                        if (obFontSearchFamilyAdapter != null) {
                            obFontSearchFamilyAdapter.pageNumber = 1;
                            obFontSearchFamilyAdapter.notifyDataSetChanged();
                        }
                    }
                    if (errorView_catalog != null && errorProgressBar_search != null) {
                        errorView_catalog.setVisibility(View.GONE);
                        errorProgressBar_search.setVisibility(View.GONE);
                    }
                    if (emptyView_catalog != null && errorProgressBar_catalog != null) {
                        emptyView_catalog.setVisibility(View.GONE);
                        errorProgressBar_catalog.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Tapping the tag error view shows its spinner, empties the tag list and reloads page 1
        // from scratch.
        errorView_search.setOnClickListener(view1 -> {
            if (errorProgressBar_search != null)
                errorProgressBar_search.setVisibility(View.VISIBLE);
            if (tagList != null)
                tagList.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();
            loadTags(1, true);
        });
        // Tapping the results error view shows its spinner and restarts the search from page 1.
        errorView_catalog.setOnClickListener(view1 -> {
            if (errorProgressBar_catalog != null)
                errorProgressBar_catalog.setVisibility(View.VISIBLE);
            restartSearch();
        });
        // The history is read from preferences before its adapter is built, so the adapter starts
        // with the saved keywords.
        if (recentTagsHistoryList != null) {
            recentTagsHistoryList.clear();
            recentTagsHistoryList.addAll(PrefsManager.getInstance().getRecentHistory());
        }
        if (FontPickerUtils.isActivityAlive(activity) && isAdded()) {
            if (tagRecyclerView != null) {
                if (tagList != null) {
                    tagList.clear();
                    Context context = activity.getApplicationContext();
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                    tagRecyclerView.setLayoutManager(mLayoutManager);
                    // The tag adapter shares tagList and gets three listeners: this fragment for
                    // tag clicks and load-more, and a TagSuggestionClickListener for item clicks.
                    adapter = new FontTagAdapter(tagList, tagRecyclerView, obFontFirebaseLogEventListener);
                    adapter.tagClickListener = this;
                    adapter.itemClickListener = new TagSuggestionClickListener(this);
                    adapter.loadMoreListener = this;
                    tagRecyclerView.setAdapter(adapter);
                }
            }

        }
        // The history list is made visible only when there is at least one saved keyword.
        if (tagsHistoryRecyclerView != null) {
            if (recentTagsHistoryList != null) {
                if (recentTagsHistoryList.size() > 0) {
                    tagsHistoryRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        }
        if (tagsHistoryRecyclerView != null) {
            if (recentTagsHistoryList != null) {
                if (FontPickerUtils.isActivityAlive(activity) && isAdded()) {
                    Context context = activity.getApplicationContext();
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                    tagsHistoryRecyclerView.setLayoutManager(mLayoutManager);
                    tagHistoryAdapter = new SearchHistoryAdapter(tagsHistoryRecyclerView, recentTagsHistoryList);
                    tagHistoryAdapter.listener = this;
                    tagsHistoryRecyclerView.setAdapter(tagHistoryAdapter);
                }
            }
        }
        // Tags are emptied and page 1 is requested on every view creation, so a recreated view
        // never shows a stale tag list.
        if (tagList != null) {
            tagList.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadTags(1, true);
        if (fontFamilies != null) {
            fontFamilies.clear();
        }
        // The grid uses two columns and shares fontFamilies with its adapter.
        if (listAllFont != null && FontPickerUtils.isActivityAlive(activity) && isAdded()) {
            GridLayoutManager mLayoutManager = new GridLayoutManager(activity, 2);
            listAllFont.setLayoutManager(mLayoutManager);
            obFontSearchFamilyAdapter = new FontGridAdapter(activity, listAllFont, new GlideImageLoader(activity), fontFamilies, obFontFirebaseLogEventListener);
            obFontSearchFamilyAdapter.itemClickListener = this;
            listAllFont.setAdapter(obFontSearchFamilyAdapter);
        }
        obFontSearchFamilyAdapter.helper = this;
        // Requests from the grid's own load-more go through FontLoadMoreListener, which is handed
        // this fragment.
        obFontSearchFamilyAdapter.loadMoreListener = new FontLoadMoreListener(this);
    }

    /** The results grid's refresh tile: the page is asked for again. */
    @Override
    public void onLoadMoreRequested(int page) {
        // true makes onLoadMore actually send the page request after adding its footer.
        onLoadMore(page, true);
    }

    @Override
    public void setScrollTopVisible(boolean visible) {
    }

    /**
     * Appends a null entry as the loading footer. It then requests the page, or removes that footer
     * again when isLoaded is false. Both list changes are posted to the view's queue, so they run
     * later and in the order posted.
     */
    @Override
    public void onLoadMore(int page, Boolean isLoaded) {
        if (obFontSearchFamilyAdapter != null && listAllFont != null && fontFamilies != null) {
            // Nothing happens while the tag panel is showing, so paging the grid only works while
            // the results are visible.
            if (layFontCatalog != null && layFontCatalog.getVisibility() == View.VISIBLE) {
                listAllFont.post(new Runnable() {
                    public void run() {
                        try {
                            if (fontFamilies != null) {
                                fontFamilies.add(null);
                                if (obFontSearchFamilyAdapter != null) {
                                    obFontSearchFamilyAdapter.notifyItemInserted(fontFamilies.size() - 1);
                                }
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                });
                if (isLoaded) {
                    if (searchTagText != null) {
                        if (searchTagText.getText() != null) {
                            // The page is requested with the trimmed text now in the box, which
                            // may differ from currSearchTag if the user has edited it.
                            searchFonts(page, searchTagText.getText().toString().trim(), true);

                        }
                    }
                } else {
                    Logger2.log();
                    listAllFont.post(new Runnable() {
                        public void run() {
                            try {
                                if (fontFamilies != null) {
                                    // This runnable is posted after the one that adds the footer,
                                    // so it runs after it and removes the last entry, which is
                                    // that footer unless something else was appended in between.
                                    fontFamilies.remove(fontFamilies.size() - 1);
                                    if (obFontSearchFamilyAdapter != null) {
                                        obFontSearchFamilyAdapter.notifyItemRemoved(fontFamilies.size());
                                    }
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onDeleteRecentKeyword(String pRecentKeyword) {
        if (FontPickerUtils.isActivityAlive(activity)) {
            MessageDialogFragment confirmDialog = MessageDialogFragment.newInstance(getString(R.string.ob_font_delete_recent_tag_dialog_title), getString(R.string.ob_font_delete_recent_tag_dialog_msg),
                    getString(R.string.ob_font_delete_recent_tag_text_delete), getString(R.string.ob_font_delete_recent_tag_text_cancel));
            confirmDialog.dialogState = new ConfirmDialogListener(this, pRecentKeyword);
            Dialog deleteDialog = confirmDialog.createDialog(activity);
            if (deleteDialog != null) {
                deleteDialog.show();
            } else {
                Logger2.log();
            }
        }
    }

    /**
     * Rewrites the saved history, keeping at most five keywords, newest first. The tag is removed
     * first, and unless removeTag is set it is put back at the front after dropping the oldest
     * entry if five are stored. For example, [a,b,c,d,e] plus f gives [f,a,b,c,d], and re-adding b
     * gives [b,a,c,d,e]. Nothing is saved unless both the list and its view exist.
     */
    public final void updateRecentTags(String currentTag, boolean removeTag) {
        if (recentTagsHistoryList != null && tagsHistoryRecyclerView != null) {
            PrefsManager preference = PrefsManager.getInstance();
            ArrayList<String> recentList = preference.getRecentHistory();
            recentList.remove(currentTag);
            if (!removeTag) {
                if (recentList.size() >= 5) {
                    recentList.remove(recentList.size() - 1);
                }
                recentList.add(0, currentTag);
            }
            // Saved as one comma-joined string under "recent_history_list". After the synchronous
            // commit, the in-memory list is refilled by reading preferences back rather than from
            // recentList.
            String roughHistory = TextUtils.join(",", recentList);
            preference.editor.putString("recent_history_list", roughHistory);
            preference.editor.commit();
            recentTagsHistoryList.clear();
            recentTagsHistoryList.addAll(PrefsManager.getInstance().getRecentHistory());
            if (tagHistoryAdapter != null) {
                tagHistoryAdapter.notifyDataSetChanged();
            }
            // The history view is hidden once the last keyword is deleted and shown again when one
            // is added.
            if (recentTagsHistoryList.size() > 0) {
                tagsHistoryRecyclerView.setVisibility(View.VISIBLE);
            } else {
                tagsHistoryRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onTagItemClick(int position, String tagName) {
        if (position != -1) {
            if (tagName != null && !tagName.isEmpty()) {
                applySearchTag(tagName);
                if (searchTagText != null) {
                    searchTagText.dismissDropDown();
                }
                clickRecentKeyword = true;
                if (FontPickerUtils.isActivityAlive(activity) && isAdded()) {
                    FontPickerUtils.hideKeyboard(activity);
                }
            }
        }
    }

    /**
     * Skips the call when the same non-empty tag is already shown; for example, a current "Serif"
     * ignores a request for "serif". Otherwise it switches to the results panel, puts the tag in
     * the box with the cursor at the end, records it in the history and restarts the search from
     * page 1. Setting the text fires the text watcher, but with non-empty text that only shows the
     * clear button. Any exception is printed and swallowed.
     */
    public final void applySearchTag(String searchTag) {
        try {
            if (currSearchTag != null && !currSearchTag.isEmpty()) {
                if (currSearchTag.equalsIgnoreCase(searchTag))
                    return;
            }
            if (laySearchTag != null && layFontCatalog != null && currSearchTag != null) {
                if (searchTagText != null) {
                    laySearchTag.setVisibility(View.GONE);
                    layFontCatalog.setVisibility(View.VISIBLE);
                    currSearchTag = searchTag;
                    searchTagText.setText(currSearchTag);
                    searchTagText.setSelection(currSearchTag.length());
                    updateRecentTags(searchTag, false);
                }
            }
            restartSearch();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Posts an empty JSON body to the session URL with no auth header and no caching. The third
     * argument is a page number for types 1 and 2 but a catalog id for type 3, because
     * downloadCatalog passes its catalog id here.
     */
    public final void fetchSessionTokenThenRun(int pApiType, int pPageIndex, boolean pIsCounting) {
        String url = FontManager.getInstance().sessionUrl;
        Logger2.log();
        GsonRequest gsonRequest = new GsonRequest(FontManager.getInstance().sessionUrl, "{}", SessionResponse.class,
                null, new Response.Listener<SessionResponse>() {
            @Override
            public void onResponse(SessionResponse response) {
                if (!FontPickerUtils.isActivityAlive(activity) || !isAdded()) return;
                // A missing response or token returns without touching the UI.
                if (response == null || response.getResponse() == null ||
                        response.getResponse().getSessionToken() == null) {
                    return;
                }
                String session_token = response.getResponse().getSessionToken();
                Logger2.log();
                if (session_token != null && session_token.length() > 0) {
                    FontManager.getInstance().sessionToken = session_token;
                    // The token is stored first, but the original request is repeated only inside
                    // this callback check, so with no sessionCallback set the caller's request is
                    // not sent again.
                    if (FontManager.getInstance().sessionCallback != null) {
                        FontManager.getInstance().sessionCallback.onSessionRefreshed(session_token);
                        switch (pApiType) {
                            case 1:
                                loadTags(pPageIndex, pIsCounting);
                                break;
                            case 2:
                                // Type 2 rereads the query from the search box instead of carrying
                                // the original query through.
                                if (searchTagText != null && searchTagText.getText() != null) {
                                    String key = searchTagText.getText().toString().trim();
                                    searchFonts(pPageIndex, key, pIsCounting);
                                }
                                break;
                            case 3:
                                downloadCatalog(pPageIndex);
                                break;
                            default:
                        }
                    }
                } else {
                    // An empty token shows the tag error view whatever the request type was.
                    showTagErrorOrEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMsg = error.getMessage();
                Logger2.log();
                if (!FontPickerUtils.isActivityAlive(activity) || !isAdded()) return;
                // The failure is shown in the area of the request that needed the token: the tag
                // error view for type 1 and the results error view for types 2 and 3. Type 2 also
                // removes the grid's footers and stops its paging.
                switch (pApiType) {
                    case 1:
                        showTagErrorOrEmpty();
                        break;
                    case 2:
                        showFontErrorOrEmpty();
                        emptyFontsSetup(FontSearchFragment.this, pPageIndex, true);
                        break;
                    case 3:
                        showFontErrorOrEmpty();
                        break;
                }
                String errorMessage = VolleyErrorMessages.getErrorMessage(error);
                showSnackbar(FontSearchFragment.this, errorMessage);
            }
        });
        // The request is dropped without being queued if the fragment is no longer attached.
        if (!FontPickerUtils.isActivityAlive(activity) || !isAdded()) return;
        gsonRequest.setShouldCache(false);
        // Volley's DefaultRetryPolicy with a 60-second timeout, one retry and a backoff multiplier
        // of 1, so one request waits about two minutes at most.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1));
        RequestQueueHolder.getInstance(activity).addToRequestQueue(gsonRequest);
    }

    /**
     * Static so the fragment can be passed in from outside. The bar is anchored to the results
     * grid and shown only while that grid exists and the activity is alive; any exception is
     * printed.
     */
    public static void showSnackbar(FontSearchFragment fragment, String pMsg) {
        try {
            if (fragment.listAllFont != null && FontPickerUtils.isActivityAlive(fragment.activity)) {
                Snackbar.make(fragment.listAllFont, pMsg, Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Closes out a tag page that brought nothing new. It removes a trailing null footer and then
     * an entry with id -11, and on page 1 with no tags it shows the tag error view. When
     * isNextPage is set, it turns off the adapter's hasMore and posts a TagLoadMoreRunnable on the
     * tag list.
     */
    public static void emptyTagsSetup(FontSearchFragment fragment, int requestedPage, boolean isNextPage) {
        fragment.removeTagLoadingFooter();
        fragment.removeTagLoadingItem();
        if (requestedPage == 1) {
            if ((fragment.tagList == null || fragment.tagList.size() == 0) && fragment.adapter != null) {
                ArrayList<FontTag> emptyList = new ArrayList<>();
                if (emptyList.size() > 0) {
                    fragment.tagList.addAll(emptyList);
                    fragment.adapter.notifyItemInserted(fragment.adapter.getItemCount());
                } else {
                    fragment.showTagErrorOrEmpty();
                }
            }
        }
        if (isNextPage) {
            if (fragment.adapter != null && fragment.tagRecyclerView != null && fragment.tagList != null) {
                fragment.adapter.hasMore = false;
                fragment.tagRecyclerView.post(new TagLoadMoreRunnable(fragment));
            }
        }
    }

    /**
     * The same close-out for the results grid. removeFontLoadingFooter also stops the refresh
     * spinner. On page 1 with an empty list, the results error view is shown, and with isNextPage
     * the adapter's canLoadMore is turned off and a FontLoadMoreRunnable is posted on the grid.
     */
    public static void emptyFontsSetup(FontSearchFragment fragment, int requestedPage, boolean isNextPage) {
        fragment.removeFontLoadingFooter();
        fragment.removeFontLoadingItem();
        if (requestedPage == 1) {
            if (fragment.fontFamilies == null || fragment.fontFamilies.size() == 0) {
                fragment.showFontErrorOrEmpty();
            }
        }
        if (isNextPage) {
            if (fragment.obFontSearchFamilyAdapter != null && fragment.listAllFont != null) {
                fragment.obFontSearchFamilyAdapter.canLoadMore = false;
                fragment.listAllFont.post(new FontLoadMoreRunnable(fragment));
            }
        }
    }

    /**
     * Requests one page of ten font families for the query in the configured subcategory,
     * excluding featured items, and sends the platform and country code. Without a token, it
     * fetches one with type 2 and returns. The response and error listeners receive the page and
     * query so they can place results and retry.
     */
    public final void searchFonts(int pageIndex, String query, Boolean isSearching) {
        removeFontLoadingItem();
        String url = FontManager.getInstance().searchCatalogUrl;
        String sessionToken = FontManager.getInstance().sessionToken;
        if (sessionToken != null && sessionToken.length() != 0) {
            CatalogSearchRequest temp = new CatalogSearchRequest();
            temp.setSubCategoryId(FontManager.getInstance().subCategoryId);
            temp.setSearchCategory(query);
            temp.setIsFeatured(0);
            temp.setPage(pageIndex);
            temp.setItemCount(10);
            temp.setPlatform(FontManager.getInstance().platform);
            temp.setCountryCode(FontManager.getInstance().countryCode);
            String request_json = FontManager.getInstance().getGson().toJson(temp, CatalogSearchRequest.class);
            Logger2.log();
            if (obFontSearchFamilyAdapter != null) {
                // The adapter's isRefreshing is cleared and the spinner turned on for as long as
                // the request is in flight.
                obFontSearchFamilyAdapter.isRefreshing = false;
            }
            if (swipeRefresh_catalog != null) {
                swipeRefresh_catalog.setRefreshing(true);
            }
            Logger2.log();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("Authorization", "Bearer " + sessionToken);
            GsonRequest gsonRequest = new GsonRequest(url, request_json, FontFamilyPageResponse.class, params, new FontSearchResponseListener(this, pageIndex, query), new ApiErrorListener(this, query, pageIndex, isSearching));
            if (!FontPickerUtils.isActivityAlive(activity) || !isAdded()) return;
            gsonRequest.addParam("api_name", url);
            gsonRequest.addParam("request_json", request_json);
            // Caching stays on. Either the request uses soft TTL, or the cached entry under its
            // key is soft-expired with Volley's invalidate(key, false), so a stored copy is marked
            // as needing a refresh instead of being discarded.
            gsonRequest.setShouldCache(true);
            if (FontManager.getInstance().useSoftTtl) {
                gsonRequest.enableSoftTtl();
            } else {
                RequestQueue cachedRequestQueue = RequestQueueHolder.getInstance(activity.getApplicationContext()).getRequestQueue();
                Cache cache = cachedRequestQueue.getCache();
                String cacheKey = gsonRequest.getCacheKey();
                cache.invalidate(cacheKey, false);
            }
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1));
            CommonUtils2.attachListener(activity, gsonRequest);
        } else {
            fetchSessionTokenThenRun(2, pageIndex, isSearching);
        }
    }

    @Override
    public void onItemClick(int position, Object item) {
        if (!isDownloadingTaskRunning) {
            if (item != null) {
                selectedFontFamily = (FontFamily2) item;
                int catalog_id = selectedFontFamily.getCatalogId();
                downloadCatalog(catalog_id);
                if (FontPickerUtils.isActivityAlive(activity) && isAdded()) {
                    FontPickerUtils.hideKeyboard(activity);
                }
            }
        } else {
            Logger2.log();
        }
    }

    /**
     * Fetches a catalog's font list and makes each font available locally. Without a token it
     * defers to fetchSessionTokenThenRun with type 3 and this catalog id. The download flag and
     * progress baseline are set before any dialog is shown.
     */
    public final void downloadCatalog(int pCatalogId) {
        String sessionToken;
        String url = FontManager.getInstance().fontDetailUrl;
        sessionToken = FontManager.getInstance().sessionToken;
        if (sessionToken == null || sessionToken.length() == 0) {
            fetchSessionTokenThenRun(3, pCatalogId, true);
            return;
        }
        CatalogSearchRequest temp = new CatalogSearchRequest();
        temp.setCatalogId(pCatalogId);
        String request_json = FontManager.getInstance().getGson().toJson(temp, CatalogSearchRequest.class);
        Logger2.log();

        isDownloadingTaskRunning = true;
        lastPercentage = 0;
        // A dialog with a native ad and its own progress bar is used only when the user is not
        // ad-free, ads are enabled and at least one ad id exists; otherwise the base class's
        // default progress dialog is shown at 0.
        if (!FontManager.getInstance().isPurchaseAdFree && FontManager.getInstance().showAd && FontManager.getInstance().getAdIdList().size() != 0) {
            if (FontPickerUtils.isActivityAlive(activity)) {
                try {
                    View view = getLayoutInflater().inflate(R.layout.ob_font_download_native_ad_dialog, null);
                    FrameLayout nativeAdView = view.findViewById(R.id.adView_F);
                    perProgressBar = view.findViewById(R.id.progressBar);
                    txtPerProgress = view.findViewById(R.id.txtProgress);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.obFontPickerAlertDialog);
                    if (AdsManager.getInstance() != null && !FontManager.getInstance().isPurchaseAdFree && FontPickerUtils.isActivityAlive(activity)) {
                        AdsManager.getInstance().loadNativeAd(activity, nativeAdView);
                    }
                    builder.setCancelable(false);
                    builder.setView(view);
                    dialog = builder.create();
                    dialog.show();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        } else {
            showDefaultProgressDialogWithoutHide(getString(R.string.ob_font_downloading), "", 0);
        }
        Logger2.log();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Authorization", "Bearer " + sessionToken);
        GsonRequest gsonRequest = new GsonRequest(url, request_json, FontListResponse.class, params, new Response.Listener<FontListResponse>() {
            @Override
            public void onResponse(FontListResponse response) {
                Logger2.log();
                // Any response ends the current 400 retry cycle, so a later 400 may fetch a token
                // again.
                isCatalogBadRequestRetried = false;
                if (!FontPickerUtils.isActivityAlive(activity) || !isAdded()) {
                    dismissDownloadProgress(true);
                    return;
                }
                boolean anyFontToDownload = false;
                if (response.getData() != null) {
                    if (response.getData().getFontList() != null) {
                        if (response.getData().getFontList().size() > 0) {
                            anyFontToDownload = true;
                        }
                    }
                }
                // An empty or missing font list ends the download at once with the retry snackbar.
                if (anyFontToDownload) {
                    ArrayList<FontItem> fontItems = response.getData().getFontList();
                    if (selectedFontList != null) {
                        selectedFontList.clear();
                        selectedFontList.addAll(fontItems);
                    }
                    if (moveFiles != null) {
                        moveFiles.clear();
                    }
                    // All three counters are reset before the loop, because the loop itself can
                    // report results synchronously through onFontDownloaded.
                    download_counter = 0;
                    total_counter = 0;
                    counter = fontItems.size();
                    for (FontItem fontItem : fontItems) {
                        int catalog_id = fontItem.getCatalogId();
                        String font_url = fontItem.getFontUrl();
                        String font_file = fontItem.getFontFile();
                        if (storage != null) {
                            // Spaces in the font URL are encoded as %20. The target folder is
                            // named from each item's own catalog id, not from pCatalogId.
                            String url = font_url.replace(" ", "%20");
                            String strDirC = FontManager.fontFolderPath + "/" + catalog_id;
                            // A file name that is empty or resolves outside the catalog folder
                            // counts as a failed font and is skipped, so the totals still reach
                            // counter.
                            if (!isInsideFolder(strDirC, font_file)) {
                                Logger2.log();
                                onFontDownloaded(false);
                                continue;
                            }
                            storage.createDirectory(strDirC);
                            boolean isExists = storage.pathExists(strDirC + "/" + font_file);
                            Logger2.log();
                            Logger2.log();
                            Logger2.log();
                            Logger2.log();
                            // A file already present needs no download: progress is set to 100 for
                            // this font and it counts as a success.
                            if (isExists) {
                                FontPickerUtils.toFileUrl(strDirC + "/" + font_file);
                                Logger2.log();
                                updateDownloadProgress(100);
                                onFontDownloaded(true);
                                continue;
                            } else {
                                // A font left in the old folder is moved into the catalog folder.
                                // If it is there after the move, it counts as a success and its
                                // old file URL is kept in moveFiles; otherwise it falls through to
                                // a normal download.
                                if (storage.fileExists(FontManager.oldFontFolderPath)
                                        && storage.pathExists(FontManager.oldFontFolderPath + "/" + font_file)) {
                                    storage.moveFile(FontManager.oldFontFolderPath + "/" + font_file, strDirC + "/" + font_file);
                                    isExists = storage.pathExists(strDirC + "/" + font_file);
                                    if (isExists) {
                                        Logger2.log();
                                        updateDownloadProgress(100);
                                        onFontDownloaded(true);
                                        moveFiles.add(FontPickerUtils.toFileUrl(FontManager.oldFontFolderPath + "/" + font_file));
                                        continue;
                                    } else {
                                        Logger2.log();
                                    }
                                }
                                // The download reports progress to DownloadProgressListener and
                                // its outcome to DownloadResultCallback, which holds the target
                                // folder and file name.
                                DownloadInfo downloadInfo = new DownloadInfo(url, strDirC, font_file);
                                DownloadTask downloadTask = new DownloadTask(downloadInfo);
                                downloadTask.appHelper = new AppHelper();
                                downloadTask.logger = new Logger2();
                                downloadTask.progressListener = new DownloadProgressListener(FontSearchFragment.this);
                                downloadTask.start(new DownloadResultCallback(FontSearchFragment.this, strDirC, font_file));
                            }
                        }
                    }
                } else {
                    dismissDownloadProgress(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMsg = error.getMessage();
                Logger2.log();
                if (!FontPickerUtils.isActivityAlive(activity) || !isAdded()) return;
                // The progress UI is closed first, with the retry snackbar, for any error while
                // attached.
                dismissDownloadProgress(true);
                boolean isReRun = true;
                if (error instanceof ApiError) {
                    ApiError errorResponse = (ApiError) error;
                    Logger2.log();
                    switch (errorResponse.getCode()) {
                        case 400:
                            // Only the first 400 since the last response fetches a new token.
                            // Later 400s only show the error UI below.
                            if (!isCatalogBadRequestRetried) {
                                isCatalogBadRequestRetried = true;
                                fetchSessionTokenThenRun(3, pCatalogId, true);
                            }
                            break;
                        // A 401 carries a replacement token in its error cause. The request is
                        // retried with that token and no error UI is shown. Without a cause the
                        // error UI below is shown.
                        case 401:
                            String errorCause = errorResponse.getErrCause();
                            if (errorCause != null) {
                                if (!errorCause.isEmpty()) {
                                    FontManager.getInstance().sessionToken = errorCause;
                                    downloadCatalog(pCatalogId);
                                    isReRun = false;
                                }
                            }
                            break;
                    }
                    // Every outcome except a 401 with a token ends in the catalog error view and a
                    // snackbar, including 400 after its one token fetch has started.
                    if (isReRun) {
                        Logger2.log();
                        showFontErrorOrEmpty();
                        showSnackbar(FontSearchFragment.this, errorResponse.getMessage());
                    }
                } else {
                    // Errors not of type ApiError are turned into a message by VolleyErrorMessages
                    // and shown with the results error view.
                    String errorMessage = VolleyErrorMessages.getErrorMessage(error);
                    showFontErrorOrEmpty();
                    showSnackbar(FontSearchFragment.this, errorMessage);
                }
            }
        });
        if (!FontPickerUtils.isActivityAlive(activity) || !isAdded()) return;
        // Catalog detail is never cached, unlike search and tag pages.
        gsonRequest.setShouldCache(false);
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1));
        CommonUtils2.attachListener(activity, gsonRequest);
    }

    /**
     * Resolves both paths canonically and requires the target to lie strictly below the folder.
     * For example, "a.ttf" passes, while "../a.ttf" and a name that resolves to the folder itself
     * fail. Null or empty names and I/O errors also fail.
     */
    private static boolean isInsideFolder(String folder, String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            return false;
        }
        try {
            File base = new File(folder).getCanonicalFile();
            File target = new File(base, fileName).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Closes both kinds of progress UI and clears isDownloadingTaskRunning so the grid accepts
     * taps again. showToast adds the try-again snackbar.
     */
    public final void dismissDownloadProgress(boolean showToast) {
        hideDefaultProgressBar();
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        if (showToast) {
            showSnackbarMessage(R.string.ob_font_err_try_again);
        }
        isDownloadingTaskRunning = false;
    }

    public void onItemClick(View view, int position) {
    }

    public void onItemClick(int position, String item) {
    }

    /**
     * Works like onTagItemClick without the position check and without setting clickRecentKeyword.
     */
    public void onSuggestionClick(String item) {
        if (item != null && !item.isEmpty()) {
            applySearchTag(item);
            if (searchTagText != null) {
                searchTagText.dismissDropDown();
            }
            if (FontPickerUtils.isActivityAlive(activity) && isAdded()) {
                FontPickerUtils.hideKeyboard(activity);
            }
        }
    }

    public void onItemChecked(int position, Boolean isChecked) {
    }

    public void onItemClick(int position, Bundle args) {
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.log();
        // Acts only when the ad-free state has changed since the last check. The grid is redrawn,
        // and the banner is hidden if the user is now ad-free; it is not shown again here if that
        // state turns off.
        if (isPurchase != FontManager.getInstance().isPurchaseAdFree) {
            isPurchase = FontManager.getInstance().isPurchaseAdFree;
            if (obFontSearchFamilyAdapter != null) {
                obFontSearchFamilyAdapter.notifyDataSetChanged();
            }
            if (isPurchase) {
                if (adaptiveBannerFrameLayout != null) {
                    adaptiveBannerFrameLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnClearEdtTx) {
            if (searchTagText != null) {
                searchTagText.setText("");
                currSearchTag = "";
                if (fontFamilies != null) {
                    fontFamilies.clear();
                    if (obFontSearchFamilyAdapter != null) {
                        obFontSearchFamilyAdapter.pageNumber = 1;
                        obFontSearchFamilyAdapter.notifyDataSetChanged();
                    }
                }
                return;
            }
            return;
        }
        if (id == R.id.btnSearchFont) {
            Logger2.log();
            if (searchTagText != null) {
                if (FontPickerUtils.isActivityAlive(activity)) {
                    String key = searchTagText.getText().toString().trim();
                    if (!key.isEmpty()) {
                        applySearchTag(key);
                        if (searchTagText != null) {
                            searchTagText.dismissDropDown();
                        }
                        FontPickerUtils.hideKeyboard(activity);
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
    }

    /**
     * Acts only when all three tag-panel views exist. An empty or missing tag list shows the error
     * view; otherwise all three are hidden. The empty view is never shown by this method.
     */
    public final void showTagErrorOrEmpty() {
        if (errorView_search != null && errorProgressBar_search != null && emptyView_search != null) {
            if (tagList == null || tagList.size() == 0) {
                errorView_search.setVisibility(View.VISIBLE);
                errorProgressBar_search.setVisibility(View.GONE);
                emptyView_search.setVisibility(View.GONE);
            } else {
                errorView_search.setVisibility(View.GONE);
                emptyView_search.setVisibility(View.GONE);
                errorProgressBar_search.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The same rule for the results panel, driven by fontFamilies.
     */
    public final void showFontErrorOrEmpty() {
        if (errorView_catalog != null && errorProgressBar_catalog != null && emptyView_catalog != null) {
            if (fontFamilies == null || fontFamilies.size() == 0) {
                errorView_catalog.setVisibility(View.VISIBLE);
                errorProgressBar_catalog.setVisibility(View.GONE);
                emptyView_catalog.setVisibility(View.GONE);
            } else {
                errorView_catalog.setVisibility(View.GONE);
                emptyView_catalog.setVisibility(View.GONE);
                errorProgressBar_catalog.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removes at most one entry with id -11, looking first at the last entry and then at the one
     * before it. For example, [t1, X, null] with X at id -11 becomes [t1, null], and
     * notifyItemRemoved(size - 1) gives 1, X's old index. Null entries are skipped, and nothing is
     * removed without an adapter.
     */
    public final void removeTagLoadingItem() {
        try {
            if (tagList != null) {
                if (tagList.size() > 0) {
                    if (tagList.get((tagList.size() - 1)) != null) {
                        if (tagList.get(tagList.size() - 1).getId() == -11) {
                            if (adapter != null) {
                                tagList.remove(tagList.size() - 1);
                                adapter.notifyItemRemoved(tagList.size());
                                Logger2.log();
                                return;
                            }
                        }
                    }
                }
            }
            if (tagList != null) {
                if (tagList.size() > 1) {
                    if (tagList.get(tagList.size() - 2) != null) {
                        if (tagList.get(tagList.size() - 2).getId() == -11) {
                            if (adapter != null) {
                                tagList.remove(tagList.size() - 2);
                                adapter.notifyItemRemoved(tagList.size() - 1);
                                Logger2.log();
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * The same search over fontFamilies, checking for a null catalog id before comparing it with
     * -11.
     */
    public final void removeFontLoadingItem() {
        try {
            if (fontFamilies != null) {
                if (fontFamilies.size() > 0) {
                    if (fontFamilies.get((fontFamilies.size() - 1)) != null) {
                        if (fontFamilies.get(fontFamilies.size() - 1).getCatalogId() != null) {
                            if (fontFamilies.get(fontFamilies.size() - 1).getCatalogId() == -11) {
                                if (obFontSearchFamilyAdapter != null) {
                                    fontFamilies.remove(fontFamilies.size() - 1);
                                    obFontSearchFamilyAdapter.notifyItemRemoved(fontFamilies.size());
                                    Logger2.log();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            if (fontFamilies != null) {
                if (fontFamilies.size() > 1) {
                    if (fontFamilies.get(fontFamilies.size() - 2) != null) {
                        if (fontFamilies.get(fontFamilies.size() - 2).getCatalogId() != null) {
                            if (fontFamilies.get(fontFamilies.size() - 2).getCatalogId() == -11) {
                                if (obFontSearchFamilyAdapter != null) {
                                    fontFamilies.remove(fontFamilies.size() - 2);
                                    obFontSearchFamilyAdapter.notifyItemRemoved(fontFamilies.size() - 1);
                                    Logger2.log();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Removes only a trailing null footer and tells the adapter the old last index, which equals
     * the new size.
     */
    public final void removeTagLoadingFooter() {
        if (tagList != null) {
            if (tagList.size() > 0) {
                if (tagList.get(tagList.size() - 1) == null) {
                    if (adapter != null) {
                        try {
                            tagList.remove(tagList.size() - 1);
                            adapter.notifyItemRemoved(tagList.size());
                            Logger2.log();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Also stops the pull-to-refresh spinner, even when there is no footer to remove.
     */
    public final void removeFontLoadingFooter() {
        if (swipeRefresh_catalog != null) {
            swipeRefresh_catalog.setRefreshing(false);
        }
        if (fontFamilies != null) {
            if (fontFamilies.size() > 0) {
                if (fontFamilies.get(fontFamilies.size() - 1) == null) {
                    if (obFontSearchFamilyAdapter != null) {
                        try {
                            fontFamilies.remove(fontFamilies.size() - 1);
                            obFontSearchFamilyAdapter.notifyItemRemoved(fontFamilies.size());
                            Logger2.log();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing once fontFamilies has been released. The size is read before clearing so the
     * adapter is told exactly which range disappeared, and then page 1 of the trimmed box text is
     * requested.
     */
    public final void restartSearch() {
        if (fontFamilies != null) {
            int size = fontFamilies.size();
            fontFamilies.clear();
            if (obFontSearchFamilyAdapter != null) {
                obFontSearchFamilyAdapter.pageNumber = 1;
                obFontSearchFamilyAdapter.notifyItemRangeRemoved(0, size);
            }
            if (listAllFont != null) {
                listAllFont.smoothScrollToPosition(0);
            }
            if (searchTagText != null && searchTagText.getText() != null) {
                searchFonts(1, searchTagText.getText().toString().trim(), true);
                searchTagText.setSelection(searchTagText.getText().length());
            }
        }
    }

    /**
     * Requests one page of ten tags for the configured subcategory, with template flag 2. Without
     * a token it defers to fetchSessionTokenThenRun with type 1. The adapter's isRefreshing stays
     * false until a response reports another page.
     */
    public final void loadTags(int pPageIndex, boolean isRefreshing) {
        String url = FontManager.getInstance().tagListUrl;
        removeTagLoadingItem();
        String sessionToken = FontManager.getInstance().sessionToken;
        if (sessionToken == null || sessionToken.length() == 0) {
            fetchSessionTokenThenRun(1, pPageIndex, isRefreshing);
            return;
        }
        CatalogSearchRequest temp = new CatalogSearchRequest();
        temp.setSubCategoryId(FontManager.getInstance().subCategoryId);
        temp.setIsTemplate(2);
        temp.setItemCount(10);
        temp.setPage(pPageIndex);
        // gson is recreated here because releaseResources may have cleared it.
        if (gson == null) {
            gson = new Gson();
        }
        String request_json = gson.toJson(temp, CatalogSearchRequest.class);

        if (adapter != null) {
            adapter.isRefreshing = false;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Authorization", "Bearer " + sessionToken);
        GsonRequest gsonRequest = new GsonRequest(url, request_json, BaseResponse.class, params,
                new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        // Any response ends the 400 retry cycle and removes the footer, the -11
                        // entry and the error view before the attached check.
                        isTagBadRequestRetried = false;
                        removeTagLoadingFooter();
                        removeTagLoadingItem();
                        if (errorView_search != null) {
                            if (errorProgressBar_search != null) {
                                errorView_search.setVisibility(View.GONE);
                                errorProgressBar_search.setVisibility(View.GONE);
                            }
                        }

                        if (!FontPickerUtils.isActivityAlive(activity) || !isAdded() || adapter == null)
                            return;
                        if (response != null) {
                            if (response.getData() != null) {
                                boolean isListEmpty = true;
                                if (response.getData().getTagList() != null) {
                                    if (response.getData().getTagList().size() > 0) {
                                        isListEmpty = false;
                                    }
                                }
                                if (!isListEmpty) {
                                    // hasMore is turned off whenever tags arrive; further paging
                                    // is driven by pageIndex and isRefreshing, set below.
                                    adapter.hasMore = false;
                                    if (response != null && response.getData() != null && response.getData().getTagList() != null) {
                                        ArrayList<FontTag> updateTag = response.getData().getTagList();
                                        ArrayList<FontTag> filteredTag = new ArrayList<>();
                                        if (tagList != null) {
                                            // Incoming tags are deduplicated by id against the
                                            // tags already shown, ignoring null entries. For
                                            // example, shown ids [1,2] and received [2,3] leave
                                            // [3], inserted at index 2. With an empty list
                                            // everything is taken as is.
                                            if (tagList.size() == 0) {
                                                filteredTag.clear();
                                                filteredTag.addAll(updateTag);
                                            } else if (tagList != null && updateTag != null) {
                                                if (updateTag.size() != 0) {
                                                    for (FontTag tnfont : updateTag) {
                                                        int tag_id = tnfont.getId();
                                                        boolean isFix = false;
                                                        for (FontTag crfonts : tagList) {
                                                            if (crfonts != null) {
                                                                if (crfonts.getId() == tag_id) {
                                                                    isFix = true;
                                                                }
                                                            }
                                                        }
                                                        if (!isFix) {
                                                            filteredTag.add(tnfont);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        List<FontTag> copyUpdateTags = new ArrayList<>(filteredTag);
                                        // On page 1, if every received tag is already shown, the
                                        // page counts as empty. Later pages insert whatever is
                                        // new, which may be nothing.
                                        if (pPageIndex == 1) {
                                            if (copyUpdateTags.size() > 0) {
                                                copyUpdateTags.size();
                                                if (tagList != null && adapter != null) {
                                                    int insertStart = tagList.size();
                                                    tagList.addAll(copyUpdateTags);
                                                    adapter.notifyItemRangeInserted(insertStart, copyUpdateTags.size());
                                                }
                                            } else {
                                                emptyTagsSetup(FontSearchFragment.this, pPageIndex, response.getData().isIsNextPage());
                                            }
                                        } else {
                                            if (tagList != null && adapter != null) {
                                                int insertStart = tagList.size();
                                                tagList.addAll(copyUpdateTags);
                                                adapter.notifyItemRangeInserted(insertStart, copyUpdateTags.size());
                                            }
                                        }
                                    }
                                } else {
                                    emptyTagsSetup(FontSearchFragment.this, pPageIndex, response.getData().isIsNextPage());
                                }
                                if (adapter != null) {
                                    // With another page, the adapter's next page index becomes
                                    // this page plus one and paging is re-enabled; otherwise
                                    // paging stays off.
                                    if (response.getData().isIsNextPage()) {
                                        adapter.pageIndex = pPageIndex + 1;
                                        adapter.isRefreshing = true;
                                    } else {
                                        adapter.isRefreshing = false;
                                    }
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!FontPickerUtils.isActivityAlive(activity) || !isAdded()) return;
                boolean isReRun = true;
                if (error instanceof ApiError) {
                    ApiError errorResponse = (ApiError) error;
                    // 400 fetches a new token and reloads the same page once until a tag response
                    // arrives, and the error UI below is still shown. 401 with a non-empty cause
                    // uses it as the token and retries directly, with no error UI.
                    switch (errorResponse.getCode()) {
                        case 400:
                            if (!isTagBadRequestRetried) {
                                isTagBadRequestRetried = true;
                                fetchSessionTokenThenRun(1, pPageIndex, isRefreshing);
                            }
                            break;
                        case 401:
                            String errorCause = errorResponse.getErrCause();
                            if (errorCause != null) {
                                if (!errorCause.isEmpty()) {
                                    FontManager.getInstance().sessionToken = errorCause;
                                    loadTags(pPageIndex, isRefreshing);
                                    isReRun = false;
                                }
                            }
                            break;
                    }
                    if (isReRun) {
                        showSnackbar(FontSearchFragment.this, errorResponse.getMessage());
                        showTagErrorOrEmpty();
                        emptyTagsSetup(FontSearchFragment.this, pPageIndex, true);
                    }
                } else {
                    // Errors not of type ApiError show a snackbar and the tag error view, and stop
                    // tag paging.
                    String errorMessage = VolleyErrorMessages.getErrorMessage(error);
                    showSnackbar(FontSearchFragment.this, errorMessage);
                    showTagErrorOrEmpty();
                    emptyTagsSetup(FontSearchFragment.this, pPageIndex, true);
                }
            }
        });
        // Caching follows the same soft-TTL or soft-invalidate rule as searchFonts, and the
        // request is queued only while the fragment is attached.
        if (FontPickerUtils.isActivityAlive(activity) && isAdded()) {
            gsonRequest.addParam("api_name", url);
            gsonRequest.addParam("request_json", request_json);
            gsonRequest.setShouldCache(true);
            if (FontManager.getInstance().useSoftTtl) {
                gsonRequest.enableSoftTtl();
            } else {
                RequestQueue cachedRequestQueue = RequestQueueHolder.getInstance(activity.getApplicationContext()).getRequestQueue();
                Cache cache = cachedRequestQueue.getCache();
                String cacheKey = gsonRequest.getCacheKey();
                cache.invalidate(cacheKey, false);
            }
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1));
            CommonUtils2.attachListener(activity, gsonRequest);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = baseActivity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        currSearchTag = "";
        if (searchTagText != null) {
            if (!searchTagText.getText().toString().isEmpty()) {
                searchTagText.setText("");
            }
        }
    }

    /**
     * Called once per font of the current catalog. When successes reach counter, BackgroundWork
     * runs off the main thread with CompletionWork as its callback, the list refresh flag is saved
     * and a success snackbar is shown. For example, with 3 fonts and results success, fail,
     * success, download_counter ends at 2 and total_counter at 3, so the download is dismissed
     * with the retry snackbar.
     */
    public final void onFontDownloaded(boolean isSuccess) {
        if (isSuccess) {
            download_counter++;
            if (counter == download_counter) {
                Logger2.log();
                AsyncTaskRunner.AsyncTaskBuilder asyncTaskBuilder = new AsyncTaskRunner.AsyncTaskBuilder();
                asyncTaskBuilder.callable = new BackgroundWork(this);
                asyncTaskBuilder.resultCallback = new CompletionWork(this);
                asyncTaskBuilder.build().execute();
                PrefsManager.getInstance().setRefreshList(true);
                showSnackbarMessage(R.string.ob_font_download_success);
            }
        }
        total_counter++;
        if (total_counter == counter && counter != download_counter) {
            dismissDownloadProgress(true);
        }
    }

    /**
     * With counter at 0, only an open ad dialog is closed and the download is marked finished.
     * Otherwise the overall percentage is progress × (download_counter + 1) × 100 / (counter ×
     * 100). For example, with counter 3 and download_counter 0, progress 100 gives 33, and with
     * counter 2 and download_counter 0, progress 50 gives 25.
     */
    public final void updateDownloadProgress(final int progress) {
        if (counter == 0) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                showSnackbarMessage(R.string.ob_font_err_try_again);
                isDownloadingTaskRunning = false;
            }
        } else {
            int total_progress = progress * (download_counter + 1) * 100 / (counter * 100);
            if (total_progress > lastPercentage) {
                if (!FontManager.getInstance().isPurchaseAdFree &&
                        FontManager.getInstance().showAd &&
                        FontManager.getInstance().getAdIdList().size() != 0) {
                    // The ad dialog's own bar and label are used when they were created; otherwise
                    // the default progress dialog shows the percentage.
                    if (perProgressBar != null && txtPerProgress != null) {
                        lastPercentage = total_progress;
                        perProgressBar.setProgress(total_progress);
                        txtPerProgress.setText(total_progress + "%");
                    } else {
                        lastPercentage = total_progress;
                        showDefaultProgressDialogWithoutHide(getString(R.string.ob_font_downloading), "", total_progress);
                    }
                } else {
                    lastPercentage = total_progress;
                    showDefaultProgressDialogWithoutHide(getString(R.string.ob_font_downloading), "", total_progress);
                }
            }
        }
    }

    /**
     * Like showSnackbar, but takes a string resource and uses this fragment's own grid and
     * activity.
     */
    public final void showSnackbarMessage(int messageRes) {
        try {
            if (listAllFont != null && FontPickerUtils.isActivityAlive(activity)) {
                Snackbar.make(listAllFont, getString(messageRes), Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Hides the results error view together with the tag panel's error progress bar, and only when
     * both exist.
     */
    public static void hideCatalogErrorView(FontSearchFragment fragment) {
        if (fragment.errorView_catalog != null && fragment.errorProgressBar_search != null) {
            fragment.errorView_catalog.setVisibility(View.GONE);
            fragment.errorProgressBar_search.setVisibility(View.GONE);
        }
    }

    public static void stopRefreshing(FontSearchFragment fragment) {
        if (fragment.swipeRefresh_catalog != null) {
            fragment.swipeRefresh_catalog.setRefreshing(false);
        }
    }

    // Returns only the font families whose catalog id is not already shown
    public static ArrayList<FontFamily2> filterNewFontFamilies(FontSearchFragment fragment, ArrayList<FontFamily2> newFamilies) {
        // An empty current list returns every new family unchanged. Otherwise a family is kept
        // only if no non-null shown entry with a non-null catalog id has the same id. For example,
        // shown [10, 11, null] and new [11, 12] give [12].
        ArrayList<FontFamily2> filteredFamilies = new ArrayList<>();
        if (fragment.fontFamilies != null && fragment.fontFamilies.size() == 0) {
            filteredFamilies.clear();
            filteredFamilies.addAll(newFamilies);
        } else if (fragment.fontFamilies != null && newFamilies != null && newFamilies.size() != 0) {
            for (FontFamily2 newFamily : newFamilies) {
                int catalog_id = newFamily.getCatalogId();
                boolean isFix = false;
                for (FontFamily2 currentFamily : fragment.fontFamilies) {
                    if (currentFamily != null && currentFamily.getCatalogId() != null
                            && currentFamily.getCatalogId().intValue() == catalog_id) {
                        isFix = true;
                    }
                }
                if (!isFix) {
                    filteredFamilies.add(newFamily);
                }
            }
        }
        return filteredFamilies;
    }

    /**
     * An empty or missing list shows the results empty view and hides the error view; a non-empty
     * list hides all three views. The progress bar is left as it is in the empty case.
     */
    public static void showFontEmptyView(FontSearchFragment fragment) {
        if (fragment.errorView_catalog != null && fragment.errorProgressBar_catalog != null && fragment.emptyView_catalog != null) {
            if (fragment.fontFamilies != null && fragment.fontFamilies.size() != 0) {
                fragment.emptyView_catalog.setVisibility(View.GONE);
                fragment.errorView_catalog.setVisibility(View.GONE);
                fragment.errorProgressBar_catalog.setVisibility(View.GONE);
            } else {
                fragment.emptyView_catalog.setVisibility(View.VISIBLE);
                fragment.errorView_catalog.setVisibility(View.GONE);
            }
        }
    }

    // Points each selected font at its local file in the catalog folder
    public static ArrayList<FontItem> getDownloadedFontList(FontSearchFragment fragment, int catalogId) {
        // Items with a null or empty URL are left out. The kept items are changed in place, so
        // selectedFontList afterwards holds the local file URLs built from the catalogId argument.
        ArrayList<FontItem> downloadedFonts = new ArrayList<>();
        if (fragment.selectedFontList != null) {
            for (FontItem fontItem : fragment.selectedFontList) {
                if (fontItem.getFontUrl() != null && !fontItem.getFontUrl().equals("")) {
                    String font_file = fontItem.getFontFile();
                    fontItem.setFontUrl(FontPickerUtils.toFileUrl(FontManager.fontFolderPath + "/" + catalogId + "/" + font_file));
                    downloadedFonts.add(fontItem);
                }
            }
        }
        return downloadedFonts;
    }

    public static FontFamilyPageResponse parseCatalogResponse(FontSearchFragment fragment, String json) {
        // Parses a font-family page with FontManager's shared Gson; saveCatalogResponse below
        // writes the same type back to preferences as JSON.
        return FontManager.getInstance().getGson().fromJson(json, FontFamilyPageResponse.class);
    }

    public static void saveCatalogResponse(FontSearchFragment fragment, FontFamilyPageResponse response) {
        PrefsManager.getInstance().setFontListJson(FontManager.getInstance().getGson().toJson(response));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        releaseResources();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.tagClickListener = null;
            adapter = null;
        }
        if (tagList != null) {
            tagList.clear();
        }
        if (tagRecyclerView != null) {
            tagRecyclerView.setAdapter(null);
            tagRecyclerView = null;
        }
        if (btnClearEdtTx != null) {
            btnClearEdtTx = null;
        }
        if (btnSearchFont != null) {
            btnSearchFont = null;
        }
        if (listAllFont != null) {
            listAllFont.setAdapter(null);
            listAllFont = null;
        }
        if (searchTagText != null) {
            searchTagText.setAdapter(null);
            searchTagText = null;
        }
        if (errorView_search != null) {
            errorView_search = null;
        }
        if (errorView_catalog != null) {
            errorView_catalog = null;
        }
        if (errorProgressBar_search != null) {
            errorProgressBar_search = null;
        }
        if (errorProgressBar_catalog != null) {
            errorProgressBar_catalog = null;
        }
        if (swipeRefresh_catalog != null) {
            swipeRefresh_catalog.setOnRefreshListener(null);
            swipeRefresh_catalog = null;
        }
        if (obFontSearchFamilyAdapter != null) {
            obFontSearchFamilyAdapter.itemClickListener = null;
            obFontSearchFamilyAdapter = null;
        }
        if (emptyView_search != null) {
            emptyView_search = null;
        }
        if (emptyView_catalog != null) {
            emptyView_catalog = null;
        }

        if (errorView_search != null) {
            errorView_search.setOnClickListener(null);
            errorView_search = null;
        }
        if (errorView_catalog != null) {
            errorView_catalog.setOnClickListener(null);
            errorView_catalog = null;
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the non-view state; onDetach repeats the same call afterwards.
        super.onDestroy();
        releaseResources();
    }
}
