/*
 * Runs a search screen with two lists: a paged tag list and a paged list of template results for
 * the current keyword. A keyword can come from typing, voice, an autocomplete suggestion, a tag or
 * a recent keyword, and each of these goes through performSearch. performSearch stores the keyword
 * in categoryName, reloads the results and records the keyword in a recent history capped at five.
 * Both loaders POST a JSON body through Volley with a bearer session token; when the token is
 * missing or a request returns 400, refreshSessionThenLoad gets a new token and re-runs the loader
 * chosen by an int selector. Picking a template shows an interstitial unless the user bought
 * ad-free, then opens the editor with that item.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.activity.MG_EditActivity;
import com.veldavex.generator.ui.adapter.tempate_search.TemplateSearchAdapter;
import com.talrono.library.core.volley.VolleyErrorMessages;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements its own button click listener plus the recent-keyword, suggestion, page-load and
 * interstitial callbacks, so the adapters, the suggestion adapter and AdsManager all receive this
 * fragment as their listener instead of separate objects.
 */
public class SearchFragment extends BaseFragment implements View.OnClickListener, RecentKeywordListener, SuggestionClickListener, PageLoadListener, InterstitialAdManager.AdCallback {

    public static final String TAG = SearchFragment.class.getSimpleName();

    /**
     * Assigned in onAttach from baseActivity and set to null in both onDestroy and onDetach; most
     * paths check it with AppUtils.isContextAlive before touching views or sending requests, so
     * late network callbacks return early.
     */
    Activity activity;
    private ImageView btnBack, btnMoreApp, btnPro, btnVoice, btnClearEdtTx, btnSearchIcon;
    ImageView btnBottomTop;
    private ProgressBar errorProgressBar;
    private RelativeLayout errorView;

    private SwipeRefreshLayout swipeRefresh, swipeTagRefresh;
    RecyclerView listSearchItem, listTag;
    TemplateSearchAdapter searchResultAdapter;
    TagAdapter tagAdapter;
    private LinearLayout laySearchTag;
    private RelativeLayout laySearchResult, laySearch;
    /**
     * The template picked for editing; gotoEditScreen reads it and does nothing while it is null.
     */
    JsonListItem selectedJsonListObj;
    ArrayList<JsonListItem> sampleJsonList;
    ArrayList<Integer> freeSampleList;
    /**
     * The keyword of the current search. It is sent as the search category, compared with each
     * search response to drop stale ones, and written back into the text box by
     * reloadSearchResults. An empty value means no search request is made.
     */
    String categoryName = "";
    /**
     * Built in onCreate by joining two string resources with a comma, and sent unchanged as the
     * sub-category of every search request.
     */
    private String search_sub_cat_id = "";
    AutoCompleteTextView searchTagText;
    private LinearLayout layMice, layRecentList;
    private RecyclerView tagsHistoryRecyclerView;
    /**
     * Shared by reference with TagHistoryAdapter, so it is only refilled in place (clear, then
     * addAll) and never replaced; swapping in a new list would leave the adapter drawing the old
     * one.
     */
    private ArrayList<String> recentTagsHistoryList = new ArrayList<>();
    private boolean isPurchase = false;
    // Set once a 400 of that request has fetched a new session; cleared by its next response.
    private boolean isTagBadRequestRetried = false, isSearchBadRequestRetried = false;
    private TagHistoryAdapter tagHistoryAdapter;
    private RelativeLayout tagErrorView;
    private ProgressBar tagErrorProgressBar;
    private FrameLayout frameLayout;
    ArrayList<TagItem> tagList;
    /**
     * Parsed in onAttach from a string resource; if that resource does not hold an integer,
     * Integer.parseInt throws and the attach fails.
     */
    private int search_tag_cat_id = 0;
    private Gson gson;
    /**
     * Created lazily by onCacheResponse with the no-argument Handler constructor, so it posts to
     * the looper of the thread that first calls that method.
     */
    private Handler cacheHandler;
    /**
     * Replaced in initialUi by the list that getEnWords returns, and passed to the autocomplete
     * adapter only when that list is non-empty.
     */
    private ArrayList<String> wordList = new ArrayList<>();
    /**
     * Kept in a field so onDestroyView can unregister the same listener instance that
     * setupKeyboardListener added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
    private YoYo.YoYoString pulseAnimation;

    /**
     * Creating the three lists here makes them non-null from construction on. onDestroyView only
     * clears them and never sets them to null, so the null checks on these lists elsewhere never
     * fail after construction.
     */
    public SearchFragment() {
        tagList = new ArrayList<>();
        sampleJsonList = new ArrayList<>();
        freeSampleList = new ArrayList<>();
    }

    /**
     * Registered in a field initializer, so it runs during construction; AndroidX requires
     * registerForActivityResult to be called before the fragment reaches the created state. The
     * callback acts only on RESULT_OK with at least one recognized phrase.
     */
    public ActivityResultLauncher<Intent> activityResultLauncherSpeechRecognizer = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                            if (matches != null && matches.size() > 0) {
                                // Only the first phrase in RecognizerIntent.EXTRA_RESULTS is used,
                                // which is the recognizer's highest-ranked match; any other
                                // alternatives are ignored.
                                String searchQuery = matches.get(0);
                                if (!searchQuery.isEmpty() && searchTagText != null) {
                                    // The text is set and the cursor moved to its end before
                                    // performSearch runs. performSearch sets the same text again,
                                    // so the TextWatcher fires twice with the same non-empty
                                    // value.
                                    searchTagText.setText(searchQuery);
                                    searchTagText.setSelection(searchQuery.length());
                                    performSearch(searchQuery);
                                    if (searchTagText != null) {
                                        searchTagText.dismissDropDown();
                                    }
                                }
                            }
                        }
                    }
                }
            }
    );

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Takes the activity from the BaseFragment field baseActivity rather than from the context
        // argument, so this relies on super.onAttach having filled baseActivity first.
        this.activity = baseActivity;
        // Read here rather than in a field initializer, because getString needs the fragment to be
        // attached to a context.
        search_tag_cat_id = Integer.parseInt(getString(R.string.search_tag_cat_id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.search_title));
        getGson();
        // Example: if the two resources hold "12" and "34", search_sub_cat_id becomes "12,34".
        search_sub_cat_id = getString(R.string.sticker_sub_cat_id) + "," + getString(R.string.home_featured_lay_cat_id);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only looks up views and fills the two error labels; all listeners, adapters and requests
        // are set up later in initialUi, once onViewCreated runs.
        View rootView = inflater.inflate(R.layout.mg_fragment_search, container, false);
        btnMoreApp = rootView.findViewById(R.id.btnMoreApp);
        btnBack = rootView.findViewById(R.id.btnBack);
        btnPro = rootView.findViewById(R.id.btnPro);
        searchTagText = rootView.findViewById(R.id.searchedTag);
        btnSearchIcon = rootView.findViewById(R.id.search_icon);
        btnVoice = rootView.findViewById(R.id.btn_voice);
        btnClearEdtTx = rootView.findViewById(R.id.btn_clear);
        layMice = rootView.findViewById(R.id.lay_mice);
        laySearch = rootView.findViewById(R.id.laySearch);
        tagsHistoryRecyclerView = rootView.findViewById(R.id.tagsHistoryRecyclerView);
        layRecentList = rootView.findViewById(R.id.layRecentList);
        frameLayout = rootView.findViewById(R.id.bannerAdView);
        laySearchTag = rootView.findViewById(R.id.laySearchTag);
        swipeTagRefresh = rootView.findViewById(R.id.swipeTagRefresh);
        // Pull-to-refresh is turned off for both swipe layouts, but the loaders still call
        // setRefreshing on them, so they serve only as loading spinners while their gesture stays
        // off.
        if (swipeTagRefresh != null) {
            swipeTagRefresh.setEnabled(false);
        }
        listTag = rootView.findViewById(R.id.tagsRecyclerView);
        tagErrorView = rootView.findViewById(R.id.tagErrorView);
        tagErrorProgressBar = rootView.findViewById(R.id.tagErrorProgressBar);
        laySearchResult = rootView.findViewById(R.id.laySearchResult);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        if (swipeRefresh != null) {
            swipeRefresh.setEnabled(false);
        }
        listSearchItem = rootView.findViewById(R.id.listAllImgByCat);
        btnBottomTop = rootView.findViewById(R.id.btnBottomTop);
        errorView = rootView.findViewById(R.id.errorView);
        errorProgressBar = rootView.findViewById(R.id.errorProgressBar);
        TextView txError = (TextView) rootView.findViewById(R.id.labelError);
        // Both error labels use the same format resource with the app name filled in, so the tag
        // panel and the result panel show the same error text.
        txError.setText(String.format(getString(R.string.err_error_list), getString(R.string.app_name)));
        TextView txTagError = (TextView) rootView.findViewById(R.id.labelTagError);
        txTagError.setText(String.format(getString(R.string.err_error_list), getString(R.string.app_name)));

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The keyboard listener is attached before initialUi so the banner hiding is active from
        // the first layout pass, including when the search box takes focus right away.
        setupKeyboardListener(view);
        initialUi();
    }

    /**
     * Loads ads unless the user bought ad-free, wires every listener, builds the tag, result,
     * history and suggestion adapters, then starts the first tag load and a search reload. The
     * setText at the end fires the TextWatcher, and with an empty categoryName that swaps back to
     * the tag panel. This undoes the visibility set just before it.
     */
    private void initialUi() {
        if (!SessionManager.getInstance().isPurchasedAdFree()) {
            if (frameLayout != null && AppUtils.isContextAlive(activity)) {
                AdsManager.getInstance().loadAdaptiveBannerAd(frameLayout, activity, 1);
            }

            if (AdsManager.getInstance() != null) {
                AdsManager.getInstance().requestNewInterstitialAd(1);
            }
        }
        if (swipeRefresh != null) {
            // Both swipe layouts use the same three color resources for their spinner.
            swipeRefresh.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorStart), ContextCompat.getColor(activity, R.color.colorAccent), ContextCompat.getColor(activity, R.color.colorEnd));
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    reloadSearchResults();
                }
            });
        }

        if (swipeTagRefresh != null) {
            swipeTagRefresh.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorStart), ContextCompat.getColor(activity, R.color.colorAccent), ContextCompat.getColor(activity, R.color.colorEnd));
            swipeTagRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    reloadTags();
                }
            });
        }
        // This progress indicator is hidden by getEnWords, which calls hideDefaultProgressBar on
        // each of its branches, so it stays visible only while the word list is read.
        showDefaultProgressBarWithoutHide();
        if (searchTagText != null) {
            searchTagText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Reacts only to the keyboard's search action with non-empty text. It returns
                    // true for that action even when the trimmed text is empty, so whitespace-only
                    // input is consumed without starting a search.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH && !v.getText().toString().isEmpty()) {
                        String srcText = v.getText().toString().trim();
                        if (!srcText.isEmpty()) {
                            if (AppUtils.isContextAlive(activity)) {
                                performSearch(srcText);
                                if (searchTagText != null) {
                                    searchTagText.dismissDropDown();
                                }
                                // The suggestion dropdown is closed and the keyboard hidden after
                                // performSearch, so the results panel shown by performSearch is
                                // not covered by the dropdown or the keyboard.
                                KeyboardUtils.hideKeyboard(activity);
                            }
                        }
                        return true;
                    }
                    return false;
                }
            });

            searchTagText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The raw length picks between the clear button and the microphone, while the
                    // check below trims. Example: "  " has length 2, so the clear button shows,
                    // yet the trimmed text is empty, so the tag panel replaces the results.
                    if (s.length() > 0) {
                        if (laySearch != null && btnVoice != null && btnClearEdtTx != null && layMice != null) {
                            laySearch.setBackground(ContextCompat.getDrawable(activity, R.drawable.app_square_border_selected));
                            btnClearEdtTx.setVisibility(View.VISIBLE);
                            layMice.setVisibility(View.GONE);
                            btnVoice.setVisibility(View.GONE);
                        }
                    } else {
                        if (laySearch != null && btnVoice != null && btnClearEdtTx != null && layMice != null) {
                            laySearch.setBackground(ContextCompat.getDrawable(activity, R.drawable.app_square_border));
                            btnClearEdtTx.setVisibility(View.GONE);
                            layMice.setVisibility(View.VISIBLE);
                            btnVoice.setVisibility(View.VISIBLE);
                        }
                    }
                    // Any edit that leaves only whitespace shows the tag panel again, even when it
                    // comes from the setText calls in reloadSearchResults or initialUi.
                    if (searchTagText.getText().toString().trim().isEmpty()) {
                        if (laySearchTag != null) {
                            laySearchTag.setVisibility(View.VISIBLE);
                        }
                        if (laySearchResult != null) {
                            laySearchResult.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        if (errorView != null) {
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The progress bar shows at once on tap; updateSampleErrorView or the success
                    // listener hides it again when the reload finishes.
                    if (errorProgressBar != null) {
                        errorProgressBar.setVisibility(View.VISIBLE);
                    }
                    reloadSearchResults();
                }
            });
        }
        if (tagErrorView != null) {
            tagErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tagErrorProgressBar != null) {
                        tagErrorProgressBar.setVisibility(View.VISIBLE);
                    }
                    reloadTags();
                }
            });
        }
        if (btnBottomTop != null) {
            btnBottomTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listSearchItem != null) {
                        // Jumps straight to the first result without a smooth scroll.
                        listSearchItem.scrollToPosition(0);
                    }
                }
            });
        }

        if (btnVoice != null) {
            btnVoice.setOnClickListener(this);
        }
        if (btnClearEdtTx != null) {
            btnClearEdtTx.setOnClickListener(this);
        }
        if (btnSearchIcon != null) {
            btnSearchIcon.setOnClickListener(this);
        }

        if (btnMoreApp != null) {
            btnMoreApp.setOnClickListener(this);
        }

        if (btnBack != null) {
            btnBack.setOnClickListener(this);
        }

        if (btnPro != null) {
            btnPro.setOnClickListener(this);
        }

        try {
            // Pulses the more-apps button forever; onDestroyView stops it and sets the handle to
            // null. Any Throwable from YoYo is caught and printed, so a failure here does not stop
            // the rest of initialUi.
            pulseAnimation = YoYo.with(Techniques.Pulse)
                    .duration(700)
                    .repeat(YoYo.INFINITE)
                    .playOn(btnMoreApp);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (recentTagsHistoryList != null) {
            recentTagsHistoryList.clear();
            // Loads the stored recent keywords into the shared list before the history adapter is
            // built further down, so the adapter's first draw already has them.
            recentTagsHistoryList.addAll(SessionManager.getInstance().getRecentHistoryList());
            if (layRecentList != null) {
                if (recentTagsHistoryList.size() > 0) {
                    layRecentList.setVisibility(View.VISIBLE);
                } else {
                    layRecentList.setVisibility(View.GONE);
                }
            }
        }

        // Both adapter blocks run only while the activity is alive and the fragment is added. If
        // either check fails here, tagAdapter or searchResultAdapter stays null, and the loaders
        // below must tolerate that.
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            tagList.clear();
            RecyclerView.LayoutManager mGridLayoutManager = new LinearLayoutManager(activity);
            ((LinearLayoutManager) mGridLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
            listTag.setLayoutManager(mGridLayoutManager);
            tagAdapter = new TagAdapter(listTag, tagList);
            listTag.setAdapter(tagAdapter);
            tagAdapter.tagClickListener = this;
            // The tag adapter gets three hooks: this fragment for tag clicks and page loads, and a
            // TagLoadMoreListener built around this fragment.
            tagAdapter.tagLoadMoreListener = new TagLoadMoreListener(this);
            tagAdapter.loadMoreListener = this;
        }
        if (AppUtils.isContextAlive(activity) && isAdded()) {

            sampleJsonList.clear();
            // A staggered grid with one span, which lays the results out as a single vertical
            // column.
            RecyclerView.LayoutManager mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            if (listSearchItem != null) {
                listSearchItem.setLayoutManager(mLayoutManager);
            }
            // sampleJsonList is handed to the adapter by reference, so every add or remove on it
            // elsewhere in this class is followed by a notify call on searchResultAdapter.
            searchResultAdapter = new TemplateSearchAdapter(activity, listSearchItem, new GlideImageLoader(activity.getApplicationContext()), sampleJsonList);
            listSearchItem.setAdapter(searchResultAdapter);
            searchResultAdapter.itemClickCallback = new ItemClickHandler(this);
            // The result adapter gets an ItemClickHandler and a SearchLoadMoreListener, each built
            // around this fragment, and also this fragment as its load-more callback.
            searchResultAdapter.loadMoreListener = new SearchLoadMoreListener(this);
            searchResultAdapter.loadMoreCallback = this;
        }

        if (tagsHistoryRecyclerView != null) {
            if (recentTagsHistoryList != null && recentTagsHistoryList.size() > 0) {
                layRecentList.setVisibility(View.VISIBLE);
                tagsHistoryRecyclerView.setVisibility(View.VISIBLE);
            }
        }

        if (tagsHistoryRecyclerView != null) {
            FlexboxLayoutManager mLayoutManager = new FlexboxLayoutManager(activity);
            mLayoutManager.setFlexDirection(0);
            mLayoutManager.setFlexWrap(1);
            tagsHistoryRecyclerView.setLayoutManager(mLayoutManager);
            tagHistoryAdapter = new TagHistoryAdapter(tagsHistoryRecyclerView, recentTagsHistoryList);
            // Recent-keyword taps and delete requests from the history adapter come back to this
            // fragment through RecentKeywordListener.
            tagHistoryAdapter.recentKeywordListener = SearchFragment.this;
            tagsHistoryRecyclerView.setAdapter(tagHistoryAdapter);
        }

        // The tags always load on entry, independent of any keyword, so the tag panel is filled
        // when a cleared search box brings it back.
        reloadTags();
        wordList.clear();
        wordList = getEnWords();

        // Autocomplete is attached only if the word list has entries; with a threshold of 1,
        // suggestions start after the first typed character.
        if (searchTagText != null && wordList != null && wordList.size() > 0 && AppUtils.isContextAlive(activity)) {
            final WordSuggestionAdapter s = new WordSuggestionAdapter(activity, searchTagText, wordList);
            s.suggestionClickListener = this;
            searchTagText.setThreshold(1);
            searchTagText.setAdapter(s);
        }
        // categoryName is empty on first entry, so this reload clears the result list and sends no
        // request.
        reloadSearchResults();
        if (laySearchResult != null) {
            laySearchResult.setVisibility(View.VISIBLE);
        }

        if (laySearchTag != null) {
            laySearchTag.setVisibility(View.GONE);
        }
        if (searchTagText != null) {
            searchTagText.setText(categoryName);
            searchTagText.setSelection(categoryName.length());
        }

    }

    public final void reloadTags() {
        // When tags are already shown, this drops them, resets the adapter to page 1 and reports
        // the removed range before fetching. Example: 25 tags gives notifyItemRangeRemoved(0, 25),
        // then loadTags(1, true), which turns the spinner on.
        if (tagList != null && tagList.size() > 0 & tagAdapter != null) {
            int loadMoreCount = tagList.size();
            tagList.clear();
            tagAdapter.nextPage = 1;
            tagAdapter.notifyItemRangeRemoved(0, loadMoreCount);

        }
        loadTags(1, true);
    }

    @Override
    public void onTagItemClick(int catId, String KeyWords) {
        if (searchTagText != null) {
            searchTagText.dismissDropDown();
        }

        // A catId of -1 or an empty keyword only closes the dropdown and does not search.
        if (catId != -1 && KeyWords != null && !KeyWords.isEmpty()) {
            performSearch(KeyWords);
        }
    }

    public final void reloadSearchResults() {
        // Writing categoryName back into the box undoes unsubmitted typing, and the search keyword
        // is then taken from the box rather than straight from categoryName.
        searchTagText.setText(categoryName);
        searchTagText.setSelection(searchTagText.getText().length());
        // The list is emptied and the adapter told before the request goes out, so old results
        // vanish at once instead of staying until the new page arrives.
        sampleJsonList.clear();
        if (searchResultAdapter != null) {
            searchResultAdapter.notifyDataSetChanged();
        }

        String searchKeyword = searchTagText.getText().toString().trim();
        // An empty keyword leaves the list empty with no request; only a non-empty keyword loads
        // page 1 with the spinner on.
        if (searchKeyword.equals("") || searchKeyword.isEmpty()) {
            searchTagText.setText("");
        } else {
            loadSearchResults(1, true);
        }
        searchTagText.setSelection(searchTagText.getText().length());

    }

    /**
     * Lazy, and onDestroy and onDetach set the field to null, so the next call after that builds a
     * fresh Gson.
     */
    public final Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    // Hides the tag loaders, shows the tag error view when the first page is empty and stops paging.
    private void finishTagLoading(int nextPage, boolean hasNextPage) {
        // Spinner and trailing entries are removed first, so the error view decision below sees
        // the list without them.
        hideTagLoadMore();
        removeTagLoadingItem();
        if (nextPage == 1) {
            if (tagList == null || tagList.size() == 0) {
                ArrayList<TagItem> tempList = new ArrayList<>();
                if (tempList.size() > 0) {
                    tagList.addAll(tempList);
                    tagAdapter.notifyItemInserted(tagAdapter.getItemCount());
                    scheduleListAnimation();
                } else {
                    updateTagErrorView();
                }
            }
        }
        // When the server reports more pages, paging is re-armed and a runnable is posted to the
        // tag list's message queue instead of being run inline.
        if (hasNextPage) {
            tagAdapter.isLoading = false;
            listTag.post(new TagListPostRunnable(this));
        }
    }

    // Hides the sample loaders, shows the error view when the first page is empty and stops paging.
    private void finishSampleLoading(int nextPage, boolean hasNextPage) {
        // The sample counterpart of finishTagLoading: the error view shows only when page 1 leaves
        // the result list empty.
        hideSampleLoadMore();
        removeSampleLoadingItem();
        if (nextPage == 1) {
            if (sampleJsonList == null || sampleJsonList.size() == 0) {
                updateSampleErrorView();
            }
        }
        if (hasNextPage) {
            searchResultAdapter.loadMoreIdle = false;
            listSearchItem.post(new SampleListPostRunnable(this));
        }
    }

    /**
     * Sends one tag page request of 10 items. Without a stored session token it fetches one first
     * through refreshSessionThenLoad and returns, and that call re-enters this method. The success
     * listener removes duplicates, appends and advances the adapter's page; the error listener
     * handles 400 and 401 and otherwise shows a snackbar.
     */
    public final void loadTags(Integer nextPage, Boolean isFromOnLoadMore) {
        removeTagLoadingItem();
        // The spinner turns on for explicit reloads and load-more calls, and for page 1 only while
        // the tag list is empty.
        if (isFromOnLoadMore || (nextPage == 1 && (tagList.size() == 0))) {
            if (swipeTagRefresh != null) {
                swipeTagRefresh.setRefreshing(true);
            }
        }

        String sessionToken = SessionManager.getInstance().getSessionToken();
        if (sessionToken == null || sessionToken.length() == 0) {
            refreshSessionThenLoad(0, nextPage, isFromOnLoadMore);
            return;
        }

        CatalogRequest request = new CatalogRequest();
        request.setPage(nextPage);
        request.setItemCount(10);
        request.setSubCategoryId(search_tag_cat_id);
        request.setIsTemplate(1);
        if (SessionManager.getInstance() != null) {
            request.setIsCacheEnable(SessionManager.getInstance().isApiCachingEnabled() ? 1 : 0);
        } else {
            request.setIsCacheEnable(1);
        }

        // The same JSON string goes out as the request body and as the request_json parameter
        // added before the request is queued.
        final String requRequest = getGson().toJson(request, CatalogRequest.class);
        String api_name = ApiConstants.TAG_LIST_API;
        // hasNextPage is cleared while this request is in flight and set again only by a
        // successful response that reports more pages.
        if (tagAdapter != null) {
            tagAdapter.hasNextPage = false;
        }
        HashMap<String, String> authHeaders = new HashMap<>();
        // The token goes in an Authorization header as "Bearer <token>"; a 401 handler below swaps
        // in a new token and sends the request again.
        authHeaders.put("Authorization", "Bearer " + sessionToken);
        GsonRequest f = new GsonRequest<>(api_name, requRequest, ApiResponse.class, authHeaders,
                new Response.Listener<ApiResponse>() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        // Any successful response re-arms the one-time 400 retry for later tag
                        // requests.
                        isTagBadRequestRetried = false;

                        hideTagLoadMore();
                        removeTagLoadingItem();
                        if (tagErrorView != null && tagErrorProgressBar != null) {
                            tagErrorView.setVisibility(View.GONE);
                            tagErrorProgressBar.setVisibility(View.GONE);
                            swipeTagRefresh.setVisibility(View.VISIBLE);
                        }

                        // The loaders and error view are cleared before this lifecycle check, so
                        // even a response that arrives after the fragment detaches still resets
                        // them.
                        if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                            return;
                        }

                        // A response without a hasNextPage value is dropped entirely, leaving the
                        // list and the paging state as they were.
                        if (response == null || response.getData() == null ||
                                response.getData().getHasNextPage() == null) {
                            return;
                        }

                        if (response.getData().getTagList() == null || response.getData().getTagList().size() <= 0) {
                            finishTagLoading(nextPage, response.getData().getHasNextPage());
                        } else {
                            tagAdapter.isLoading = false;
                            ArrayList<TagItem> temp = response.getData().getTagList();
                            ArrayList<TagItem> filteredTagList = new ArrayList<>();
                            // Duplicates are dropped by id against everything already shown.
                            // Example: existing ids {3, 5} and response ids {5, 7} give
                            // filteredTagList {7}. On an empty list the whole page is taken
                            // unchecked.
                            if (tagList.size() == 0) {
                                filteredTagList.addAll(temp);
                            } else if (temp != null && temp.size() != 0) {
                                for (TagItem tempItem : temp) {
                                    boolean isContain = false;
                                    int tagID = tempItem.getId();
                                    for (TagItem tagItem : tagList) {
                                        if (tagItem != null && tagItem.getId() != null && tagItem.getId() == tagID) {
                                            isContain = true;
                                        }
                                    }
                                    if (!isContain) {
                                        filteredTagList.add(tempItem);
                                    }
                                }
                            }
                            // On page 1, a response whose tags were all duplicates ends loading
                            // through finishTagLoading. On later pages, filtered tags are appended
                            // even when there are none, which reports an empty range.
                            if (nextPage == 1) {
                                if (filteredTagList.size() > 0) {
                                    tagList.addAll(filteredTagList);
                                    // The inserted range starts at the old size. Example: 10 shown
                                    // tags and 4 new ones make the list 14 long, and
                                    // notifyItemRangeInserted(10, 4) is called.
                                    tagAdapter.notifyItemRangeInserted(tagList.size() - filteredTagList.size(), filteredTagList.size());

                                } else {
                                    finishTagLoading(nextPage, response.getData().getHasNextPage());
                                }

                            } else {
                                tagList.addAll(filteredTagList);
                                tagAdapter.notifyItemRangeInserted(tagList.size() - filteredTagList.size(), filteredTagList.size());

                            }
                        }
                        if ((response.getData().getHasNextPage())) {
                            // The adapter stores the page to ask for next. Example: page 2 with
                            // more pages left sets nextPage to 3.
                            tagAdapter.nextPage = nextPage + 1;
                            tagAdapter.hasNextPage = true;
                        } else {
                            tagAdapter.hasNextPage = false;
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError err) {
                        if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                            return;
                        }
                        if (err instanceof ApiError) {
                            ApiError errApi = (ApiError) err;
                            boolean showError = true;
                            // A 400 fetches a new session and retries, once until a tag response
                            // arrives, and since showError stays true, the snackbar and
                            // finishTagLoading also run. A 401 carries a replacement token in the
                            // error cause, which is stored before retrying the same page. A 401
                            // with an empty cause shows the error and does not retry.
                            if (errApi.getCode() == 400) {
                                if (!isTagBadRequestRetried) {
                                    isTagBadRequestRetried = true;
                                    refreshSessionThenLoad(0, nextPage, isFromOnLoadMore);
                                }
                            } else if (errApi.getCode() == 401) {

                                String sessionToken = errApi.getErrCause();
                                if (sessionToken != null && !sessionToken.isEmpty()) {

                                    SessionManager.getInstance().setSessionToken(sessionToken);
                                    loadTags(nextPage, isFromOnLoadMore);
                                    showError = false;
                                }
                            }
                            if (showError) {
                                showSnackbar(err.getMessage());
                                finishTagLoading(nextPage, true);
                            }
                        } else {
                            // Any Volley error that is not an ApiError, such as a timeout or no
                            // network, shows the no-internet tag message and re-arms paging.
                            VolleyErrorMessages.getErrorMessage(err);
                            showSnackbar(getString(R.string.err_no_internet_tag));
                            finishTagLoading(nextPage, true);
                        }

                    }
                }
        );

        // The request is built but only queued while the activity is alive; otherwise nothing is
        // sent and the spinner set above stays on.
        if (AppUtils.isContextAlive(activity)) {
            f.addParam("api_name", api_name);
            f.addParam("request_json", requRequest);
            f.setShouldCache(true);
            // With API caching on, Volley's soft TTL is used. With it off, the cached entry for
            // this key is soft-expired, since fullExpire is false, so the network is asked again.
            if (SessionManager.getInstance().isApiCachingEnabled()) {
                f.enableSoftTtl();
            } else {
                RequestQueue q = RequestQueueHolder.getInstance(activity.getApplicationContext()).getRequestQueue();
                q.getCache().invalidate(f.getCacheKey(), false);
            }
            // Uses the project's timeout constant with Volley's default retry count and backoff
            // multiplier.
            f.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.REQUEST_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            RequestQueueHolder.getInstance(activity).addToRequestQueue(f);
        }
    }

    /**
     * Runs the same tag handling as the network success listener on a cached response, after a 500
     * ms delay on cacheHandler. Unlike that listener, it leaves isTagBadRequestRetried untouched.
     */
    public void onCacheResponse(Integer nextPage, ApiResponse response) {
        if (cacheHandler == null) {
            cacheHandler = new Handler();
        }
        cacheHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideTagLoadMore();
                removeTagLoadingItem();
                if (tagErrorView != null && tagErrorProgressBar != null) {
                    tagErrorView.setVisibility(View.GONE);
                    tagErrorProgressBar.setVisibility(View.GONE);
                    swipeTagRefresh.setVisibility(View.VISIBLE);
                }

                // By the time this runs 500 ms later the fragment may have detached, so this check
                // is made again inside the runnable rather than when the runnable is posted.
                if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                    return;
                }

                if (response == null || response.getData() == null ||
                        response.getData().getHasNextPage() == null) {
                    return;
                }

                if (response.getData().getTagList() == null || response.getData().getTagList().size() <= 0) {
                    finishTagLoading(nextPage, response.getData().getHasNextPage());
                } else {
                    tagAdapter.isLoading = false;
                    ArrayList<TagItem> temp = response.getData().getTagList();
                    ArrayList<TagItem> filteredTagList = new ArrayList<>();
                    if (tagList.size() == 0) {
                        filteredTagList.addAll(temp);
                    } else if (temp != null && temp.size() != 0) {
                        for (TagItem tempItem : temp) {
                            boolean isContain = false;
                            int tagID = tempItem.getId();
                            for (TagItem tagItem : tagList) {
                                if (tagItem != null && tagItem.getId() != null && tagItem.getId() == tagID) {
                                    isContain = true;
                                }
                            }
                            if (!isContain) {
                                filteredTagList.add(tempItem);
                            }
                        }
                    }
                    if (nextPage == 1) {
                        if (filteredTagList.size() > 0) {
                            tagList.addAll(filteredTagList);
                            tagAdapter.notifyItemRangeInserted(tagList.size() - filteredTagList.size(), filteredTagList.size());
                        } else {
                            finishTagLoading(nextPage, response.getData().getHasNextPage());
                        }
                    } else {
                        tagList.addAll(filteredTagList);
                        tagAdapter.notifyItemRangeInserted(tagList.size() - filteredTagList.size(), filteredTagList.size());
                    }
                }
                if (response.getData().getHasNextPage()) {
                    tagAdapter.nextPage = nextPage + 1;
                    tagAdapter.hasNextPage = true;
                } else {
                    tagAdapter.hasNextPage = false;
                }
            }
        }, 500L);
    }

    /**
     * Removes at most one entry whose id is -11, looking first at the last slot and then at the
     * one before it. Example: [A, B, X(-11), null] removes X at index 2, and after removal
     * notifyItemRemoved(size - 1) reports index 2.
     */
    public final void removeTagLoadingItem() {
        try {
            if (tagList.size() > 0) {
                if (tagList.get(tagList.size() - 1) != null && tagList.get(tagList.size() - 1).getId() != null) {
                    if (tagList.get(tagList.size() - 1).getId() == -11) {
                        tagList.remove(tagList.size() - 1);
                        tagAdapter.notifyItemRemoved(tagList.size());
                        return;
                    }
                }
            }
            if (tagList.size() > 1) {
                if (tagList.get(tagList.size() - 2) != null && tagList.get(tagList.size() - 2).getId() != null) {
                    if (tagList.get(tagList.size() - 2).getId() == -11) {
                        tagList.remove(tagList.size() - 2);
                        tagAdapter.notifyItemRemoved(tagList.size() - 1);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one search page request of 10 items for categoryName, the joined sub-categories, the
     * platform and the device country code. The session-token and 400/401 handling work as in
     * loadTags, using selector 1.
     */
    public final void loadSearchResults(Integer nextPage, Boolean isFromOnLoadMore) {

        removeSampleLoadingItem();
        if (isFromOnLoadMore || (nextPage == 1 && (sampleJsonList != null && sampleJsonList.size() == 0))) {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(true);
            }
        }
        String sessionToken = SessionManager.getInstance().getSessionToken();
        if (sessionToken == null || sessionToken.length() == 0) {
            refreshSessionThenLoad(1, nextPage, isFromOnLoadMore);
            return;
        }

        // Kept final so the success listener can compare the keyword this request was sent with
        // against categoryName when the answer arrives.
        final SearchRequest request = new SearchRequest();
        request.setPage(nextPage);
        request.setSubCategoryId(search_sub_cat_id);
        request.setSearchCategory(categoryName);
        request.setItemCount(10);
        request.setPlatform(ApiConstants.PLATFORM);
        request.setCountryCode(DeviceInfo.getInstance().getCountryCode());
        if (SessionManager.getInstance().isApiCachingEnabled()) {
            request.setIsCacheEnable(1);
        } else {
            request.setIsCacheEnable(0);

        }
        final String requRequest = getGson().toJson(request, SearchRequest.class);
        if (searchResultAdapter != null) {
            // refreshing goes false while the request is in flight; the success listener sets it
            // true only when the server reports another page.
            searchResultAdapter.refreshing = false;
        }

        HashMap<String, String> authHeaders = new HashMap<>();
        authHeaders.put("Authorization", "Bearer " + sessionToken);

        String api_name = ApiConstants.SEARCH_TEMPLATES_API;

        GsonRequest request2 = new GsonRequest<>(api_name, requRequest, SearchResponse.class, authHeaders,
                new Response.Listener<SearchResponse>() {
                    @Override
                    public void onResponse(SearchResponse response) {
                        // A successful search response re-arms the one-time 400 retry for later
                        // search requests.
                        isSearchBadRequestRetried = false;
                        hideSampleLoadMore();
                        removeSampleLoadingItem();
                        if (errorView != null && errorProgressBar != null) {
                            errorView.setVisibility(View.GONE);
                            errorProgressBar.setVisibility(View.GONE);
                        }
                        if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                            return;
                        }

                        if (response == null || response.getData() == null ||
                                response.getData().getIsNextPage() == null ||
                                response.getCode() == null) {
                            return;
                        }

                        // Ignore responses that belong to an older search keyword
                        if (!request.getSearchCategory().equals(categoryName)) {
                            // Example: the user searches "cat" and then "dog" before the cat page
                            // returns; categoryName is now "dog", so the cat response is discarded
                            // here.
                            return;
                        }

                        if (response.getData().getSampleCards() == null || response.getData().getSampleCards().size() <= 0) {
                            finishSampleLoading(nextPage, response.getData().getIsNextPage());
                        } else {
                            searchResultAdapter.loadMoreIdle = false;

                            ArrayList<JsonListItem> temp = response.getData().getSampleCards();
                            ArrayList<JsonListItem> filteredSampleJsonList = new ArrayList<>();
                            if (sampleJsonList.size() == 0) {
                                filteredSampleJsonList.addAll(temp);
                            } else if (temp != null && temp.size() != 0) {
                                for (JsonListItem tempItem : temp) {
                                    boolean isContain = false;
                                    Integer sampleJsonID = tempItem.getJsonId();
                                    for (JsonListItem sampleItem : sampleJsonList) {
                                        if (sampleItem != null && sampleItem.getJsonId() != null && sampleItem.getJsonId().equals(sampleJsonID)) {
                                            isContain = true;
                                        }
                                    }
                                    if (!isContain) {
                                        filteredSampleJsonList.add(tempItem);
                                    }
                                }
                            }

                            if (nextPage == 1) {

                                // A list with zero or one entry counts as a first load and
                                // schedules the slide-in layout animation on the result list.
                                boolean isFirstTime = sampleJsonList != null && (sampleJsonList.size() == 0 || sampleJsonList.size() == 1);
                                if (isFirstTime) {
                                    scheduleListAnimation();
                                }
                                if (filteredSampleJsonList.size() > 0) {

                                    // insertStart is taken before any insertion, so the notified
                                    // range covers both the optional message entry and the cards.
                                    // Example: empty list, code 427 with a message and 10 cards
                                    // gives notifyItemRangeInserted(0, 11).
                                    int insertStart = sampleJsonList.size();
                                    if (response.getCode() == 427 && !response.getMessage().isEmpty()) {
                                        // Only for code 427 with a non-empty message, an item
                                        // built from -20 and the server message is placed ahead of
                                        // page 1's cards.
                                        JsonListItem exceptionItem = new JsonListItem(-20, response.getMessage());
                                        sampleJsonList.add(exceptionItem);
                                    }

                                    sampleJsonList.addAll(filteredSampleJsonList);
                                    searchResultAdapter.notifyItemRangeInserted(insertStart, sampleJsonList.size() - insertStart);
                                } else {
                                    finishSampleLoading(nextPage, response.getData().getIsNextPage());
                                }
                            } else {
                                sampleJsonList.addAll(filteredSampleJsonList);
                                searchResultAdapter.notifyItemRangeInserted(sampleJsonList.size() - filteredSampleJsonList.size(), filteredSampleJsonList.size());
                            }
                        }
                        if (searchResultAdapter != null) {
                            if (response.getData().getIsNextPage()) {
                                // On a page with more to come, the adapter records the next page
                                // number. Example: page 1 stores 2, which the load-more path later
                                // passes back in.
                                searchResultAdapter.pageNumber = nextPage + 1;
                                searchResultAdapter.refreshing = true;
                            } else {
                                searchResultAdapter.refreshing = false;
                            }
                        }

                    }


                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError err) {

                        if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                            return;
                        }
                        if (err instanceof ApiError) {
                            ApiError errApi = (ApiError) err;
                            boolean showError = true;
                            // Follows the same 400 and 401 rules as the tag error listener, using
                            // isSearchBadRequestRetried and selector 1 with
                            // refreshSessionThenLoad.
                            if (errApi.getCode() == 400) {
                                if (!isSearchBadRequestRetried) {
                                    isSearchBadRequestRetried = true;
                                    refreshSessionThenLoad(1, nextPage, isFromOnLoadMore);
                                }
                            } else if (errApi.getCode() == 401) {

                                String sessionToken = errApi.getErrCause();
                                if (sessionToken != null && !sessionToken.isEmpty()) {

                                    SessionManager.getInstance().setSessionToken(sessionToken);
                                    loadSearchResults(nextPage, isFromOnLoadMore);
                                    showError = false;
                                }
                            }
                            if (showError) {
                                showSnackbar(err.getMessage());
                                finishSampleLoading(nextPage, true);
                            }
                        } else {
                            VolleyErrorMessages.getErrorMessage(err);
                            showSnackbar(getString(R.string.err_no_internet_templates));
                            finishSampleLoading(nextPage, true);
                        }
                    }
                }

        );

        // Unlike loadTags, this also requires isAdded, and it hands the request to
        // CommonUtils2.attachListener instead of adding it to the queue directly.
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            request2.addParam("api_name", api_name);
            request2.addParam("request_json", requRequest);
            request2.setShouldCache(true);
            if (SessionManager.getInstance().isApiCachingEnabled()) {
                request2.enableSoftTtl();
            } else {
                RequestQueueHolder.getInstance(activity).getRequestQueue().getCache().invalidate(
                        request2.getCacheKey(), false
                );
            }
            request2.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.REQUEST_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            CommonUtils2.attachListener(activity, request2);
        }
    }

    /**
     * Posts a null entry to the end of the result list for the adapter to show. With clearAll, the
     * next page is requested, and hideSampleLoadMore removes that null when the answer comes.
     * Without it, a second post removes the last entry again.
     */
    @Override
    public void onLoadMore(int nextPage, Boolean clearAll) {
        if (sampleJsonList != null) {

            listSearchItem.post(new Runnable() {
                public void run() {
                    try {
                        sampleJsonList.add(null);
                        searchResultAdapter.notifyItemInserted(sampleJsonList.size() - 1);
                    } catch (Throwable error) {
                        error.printStackTrace();
                    }
                }
            });

            // The page request starts synchronously while the null append waits in the list's
            // queue, so loadSearchResults sees the list without the new null.
            if (clearAll) {
                loadSearchResults(nextPage, false);
            } else {
                listSearchItem.post(new Runnable() {
                    public void run() {
                        try {
                            // remove progress item
                            sampleJsonList.remove(sampleJsonList.size() - 1);
                            searchResultAdapter.notifyItemRemoved(sampleJsonList.size());
                        } catch (Throwable error) {
                            error.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Stops the tag spinner and removes a trailing null entry left by onLoadMoreTag; entries with
     * id -11 are left to removeTagLoadingItem.
     */
    public final void hideTagLoadMore() {
        if (swipeTagRefresh != null) {
            swipeTagRefresh.setRefreshing(false);
        }
        if (tagList.size() > 0) {
            if (tagList.get(tagList.size() - 1) == null) {

                try {
                    tagList.remove(tagList.size() - 1);
                    tagAdapter.notifyItemRemoved(tagList.size());
                } catch (Throwable error) {
                    error.printStackTrace();
                }
            }
        }
    }

    /**
     * Gets a new session token with an empty JSON body and no headers, never cached. The selector
     * decides which loader to re-run: 0 for tags and 1 for search results, both with the original
     * page and flag. Any other value gets a token and then does nothing.
     */
    public final void refreshSessionThenLoad(int fromLoadFuction, Integer nextPage, Boolean isFromOnLoadMore) {
        GsonRequest request = new GsonRequest<>(
                ApiConstants.SESSION_TOKEN_API, "{}",
                SessionResponse.class, null,
                new Response.Listener<SessionResponse>() {

                    @Override
                    public void onResponse(SessionResponse response) {
                        if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                            return;
                        }
                        // A missing response or missing token stops that list's spinner and shows
                        // its error view through updateTagErrorView or updateSampleErrorView; no
                        // retry follows.
                        if (response == null || response.getResponse() == null ||
                                response.getResponse().getSessionToken() == null) {

                            if (fromLoadFuction == 0) {
                                if (swipeTagRefresh != null) {
                                    swipeTagRefresh.setRefreshing(false);
                                }
                                updateTagErrorView();
                            } else if (fromLoadFuction == 1) {
                                if (swipeRefresh != null) {
                                    swipeRefresh.setRefreshing(false);
                                }
                                updateSampleErrorView();
                            }
                            return;
                        }

                        String sessionToken = response.getResponse().getSessionToken();
                        // Catches an empty token as well, which the null check above lets through.
                        if (sessionToken == null || sessionToken.length() <= 0) {

                            if (fromLoadFuction == 0) {
                                if (swipeTagRefresh != null) {
                                    swipeTagRefresh.setRefreshing(false);
                                }
                                updateTagErrorView();
                            } else if (fromLoadFuction == 1) {
                                if (swipeRefresh != null) {
                                    swipeRefresh.setRefreshing(false);
                                }
                                updateSampleErrorView();
                            }
                            return;
                        }

                        // The session is saved before the loader is called again, since that
                        // loader reads its token from SessionManager and would otherwise find none
                        // and request another session.
                        SessionSaver.saveSession(response, SessionManager.getInstance());
                        if (fromLoadFuction == 0) {
                            loadTags(nextPage, isFromOnLoadMore);
                        } else if (fromLoadFuction == 1) {
                            loadSearchResults(nextPage, isFromOnLoadMore);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError err) {
                        if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                            return;
                        }
                        VolleyErrorMessages.getErrorMessage(err);
                        // On a failed token request, the error overlay is hidden first, and then
                        // finishTagLoading or finishSampleLoading shows it again when page 1 is
                        // still empty. Paging is re-armed and a connection snackbar appears.
                        if (fromLoadFuction == 0) {
                            if (tagErrorView != null && tagErrorProgressBar != null) {
                                tagErrorView.setVisibility(View.GONE);
                                tagErrorProgressBar.setVisibility(View.GONE);
                            }
                            finishTagLoading(nextPage, true);
                            showSnackbar(getString(R.string.err_no_unable_to_connect));
                        } else if (fromLoadFuction == 1) {
                            if (errorView != null && errorProgressBar != null) {
                                errorView.setVisibility(View.GONE);
                                errorProgressBar.setVisibility(View.GONE);
                            }
                            finishSampleLoading(nextPage, true);
                            showSnackbar(getString(R.string.err_no_internet_templates));
                        }

                    }
                }
        );

        if (AppUtils.isContextAlive(activity) && isAdded()) {
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.REQUEST_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueueHolder.getInstance(activity).addToRequestQueue(request);
        }
    }

    /**
     * Stops the result spinner and removes a trailing null entry added by onLoadMore; the adapter
     * is told the position it came from.
     */
    public final void hideSampleLoadMore() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        if (searchResultAdapter != null) {
            if (sampleJsonList != null && sampleJsonList.size() > 0) {
                if (sampleJsonList.get(sampleJsonList.size() - 1) == null) {

                    try {
                        sampleJsonList.remove(sampleJsonList.size() - 1);
                        searchResultAdapter.notifyItemRemoved(sampleJsonList.size());
                    } catch (Throwable error) {
                        error.printStackTrace();
                    }
                }
            }
        }
    }

    public final void updateSampleErrorView() {
        // The error overlay shows only while the result list is empty; otherwise both the overlay
        // and its progress bar are hidden.
        if (sampleJsonList == null || sampleJsonList.size() == 0) {

            if (errorView != null && errorProgressBar != null) {
                errorView.setVisibility(View.VISIBLE);
                errorProgressBar.setVisibility(View.GONE);
            }
        } else {
            if (errorView != null && errorProgressBar != null) {
                errorView.setVisibility(View.GONE);
                errorProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Snackbars attach to listTag, and onDestroyView sets listTag to null, so messages from late
     * callbacks are skipped once the view is gone.
     */
    public final void showSnackbar(String msg) {
        if (!AppUtils.isContextAlive(activity) || listTag == null || !isAdded()) {
            return;
        }
        Snackbar snackbar = Snackbar.make(listTag, msg, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    /**
     * Besides the error overlay, this also hides the tag swipe layout while the tag list is empty
     * and shows it again once tags exist.
     */
    public final void updateTagErrorView() {
        if (tagList == null || tagList.size() == 0) {

            if (tagErrorView != null && tagErrorProgressBar != null) {
                tagErrorView.setVisibility(View.VISIBLE);
                tagErrorProgressBar.setVisibility(View.GONE);
                swipeTagRefresh.setVisibility(View.GONE);
            }
        } else {
            if (tagErrorView != null && tagErrorProgressBar != null) {
                tagErrorView.setVisibility(View.GONE);
                tagErrorProgressBar.setVisibility(View.GONE);
                swipeTagRefresh.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The result-list twin of removeTagLoadingItem: at most one entry with json id -11 is removed,
     * from the last or second-to-last slot, and errors are printed and ignored.
     */
    public final void removeSampleLoadingItem() {
        try {
            if (sampleJsonList != null) {
                if (sampleJsonList.size() > 0) {
                    if (sampleJsonList.get(sampleJsonList.size() - 1) != null && sampleJsonList.get(sampleJsonList.size() - 1).getJsonId() != null) {
                        if (sampleJsonList.get(sampleJsonList.size() - 1).getJsonId() == -11) {
                            sampleJsonList.remove(sampleJsonList.size() - 1);
                            searchResultAdapter.notifyItemRemoved(sampleJsonList.size());
                            return;
                        }
                    }
                }
                if (sampleJsonList.size() > 1) {
                    if (sampleJsonList.get(sampleJsonList.size() - 2) != null &&
                            sampleJsonList.get(sampleJsonList.size() - 2).getJsonId() != null) {
                        if (sampleJsonList.get(sampleJsonList.size() - 2).getJsonId() == -11) {
                            sampleJsonList.remove(sampleJsonList.size() - 2);
                            searchResultAdapter.notifyItemRemoved(sampleJsonList.size() - 1);
                        }
                    }
                }

            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** A locked template that no free-sample list holds: the premium prompt. */
    public static void showFreeSampleAd(SearchFragment fragment) {
        // Uses the given fragment's activity, cast to BaseActivity, and an empty bundle to show
        // the ExitDialogHelper dialog.
        ExitDialogHelper.show((BaseActivity) fragment.activity, new Bundle());
    }

    /**
     * Ad-free users go straight to the editor. Otherwise the interstitial is shown with this
     * fragment as callback, and both onAdClosed and notLoadedYetGoAhead lead to gotoEditScreen. If
     * the activity is gone, nothing happens.
     */
    public void showItemClickAd() {
        if (SessionManager.getInstance().isPurchasedAdFree()) {
            gotoEditScreen();
        } else {
            if (AppUtils.isContextAlive(activity)) {
                AdsManager.getInstance().showInterstitialAd(activity, this, 1, true);
            }
        }
    }


    @Override
    public void hideProgressDialog() {
        hideProgressBar();
    }

    /**
     * Shows the loading-ad progress only while the fragment is added, since getString needs an
     * attached context.
     */
    @Override
    public void showProgressDialog() {
        if (isAdded()) {
            showProgressBarWithoutHide(getString(R.string.loading_ad));
        }
    }

    @Override
    public void onSuggestionClick(String word) {
        if (word != null && !word.isEmpty()) {
            // A picked suggestion searches at once, then the dropdown and keyboard are closed, as
            // with the search icon and keyboard search action.
            performSearch(word);
            if (searchTagText != null) {
                searchTagText.dismissDropDown();
            }
            KeyboardUtils.hideKeyboard(activity);
        }
    }

    @Override
    public void onDeleteRecentKeyword(String search_title) {
        if (AppUtils.isContextAlive(activity)) {
            // Asks for confirmation before removing a recent keyword; the dialog gets a
            // ConfirmClickListener built from this fragment and the keyword.
            AbstractDialogFragment dialog = DialogFactory.newInstance(
                    getString(R.string.delete_recent_tag_dialog_title),
                    getString(R.string.delete_recent_tag_dialog_msg),
                    getString(R.string.delete_recent_tag_text_delete),
                    getString(R.string.delete_recent_tag_text_cancel));

            dialog.dialogState = new ConfirmClickListener(SearchFragment.this, search_title);
            AbstractDialogFragment.showDialog(dialog, activity);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_voice:
                try {
                    Intent intentVoice = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    // "free_form" is the value of RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, the
                    // language model for free-form speech.
                    intentVoice.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "free_form");
                    // launch throws ActivityNotFoundException when the device has no speech
                    // recognizer; the catch turns that into a speech-not-supported snackbar.
                    activityResultLauncherSpeechRecognizer.launch(intentVoice);
                } catch (Throwable e) {
                    if (isAdded()) {
                        showSnackbar(getString(R.string.speech_not_supported));
                    }
                    e.printStackTrace();
                }
                break;
            case R.id.search_icon:
                if (searchTagText != null) {
                    String srcText = searchTagText.getText().toString().trim();
                    if (!srcText.isEmpty()) {
                        if (AppUtils.isContextAlive(activity)) {
                            performSearch(srcText);
                            if (searchTagText != null) {
                                searchTagText.dismissDropDown();
                            }
                            KeyboardUtils.hideKeyboard(activity);
                        }
                    }
                }
                break;
            case R.id.btn_clear:
                if (searchTagText != null) {
                    // Clearing the box leaves categoryName as it was. Example: search "cat", tap
                    // clear, then search "cat" again: performSearch sees no change, skips the
                    // reload, and just shows the old results again.
                    searchTagText.setText("");
                }
                if (laySearchResult != null && laySearchTag != null) {
                    laySearchResult.setVisibility(View.GONE);
                    laySearchTag.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnBack:
                activity.onBackPressed();
                break;
            case R.id.btnMoreApp:
                if (AppUtils.isActivityAlive(activity)) {
                    AppInstallAnalytics.getInstance().openMainActivity(activity);
                }
                break;
            case R.id.btnPro:
                // This local variable hides the activity field, so the pro dialog uses
                // getActivity() rather than the field set in onAttach.
                FragmentActivity activity = getActivity();
                Bundle bundle = new Bundle();
                ExitDialogHelper.getInstance().show((BaseActivity) activity, bundle);
                break;
            default:
                break;
        }
    }


    /**
     * Writes the keyword into the box, reloads only when it differs from categoryName, shows the
     * result panel and records the keyword as recent. An empty keyword shows the tag panel. A null
     * keyword throws at isEmpty, which the catch prints, and nothing changes.
     */
    public final void performSearch(String keyword) {
        try {
            String searchKeyword = keyword;
            if (!searchKeyword.isEmpty()) {
                searchTagText.setText(searchKeyword);
                searchTagText.setSelection(searchTagText.getText().length());
                if (!categoryName.equals(searchKeyword)) {
                    // categoryName must be updated before reloadSearchResults, because that method
                    // copies categoryName into the box and searches for it.
                    categoryName = searchKeyword;
                    reloadSearchResults();
                }
                laySearchResult.setVisibility(View.VISIBLE);
                laySearchTag.setVisibility(View.GONE);
                saveRecentTag(categoryName, false);
            } else {
                laySearchResult.setVisibility(View.GONE);
                laySearchTag.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the keyword to the front of the stored history, or removes it when isDeleteCase is
     * true. Example: [a,b,c,d,e] plus "c" gives [c,a,b,d,e]; plus "f" drops "e" and gives
     * [f,a,b,c,d].
     */
    public final void saveRecentTag(String newTag, boolean isDeleteCase) {
        if (recentTagsHistoryList == null || tagsHistoryRecyclerView == null) {
            return;
        }
        SessionManager sessionManager = SessionManager.getInstance();
        ArrayList<String> recentHistoryList = sessionManager.getRecentHistoryList();
        recentHistoryList.remove(newTag);
        if (!isDeleteCase) {
            int maxSize = 5;
            if (recentHistoryList.size() >= maxSize) {
                recentHistoryList.remove(recentHistoryList.size() - 1);
            }
            recentHistoryList.add(0, newTag);
        }
        // The history is stored as one comma-joined string under recent_history_list, written with
        // a synchronous commit.
        String urls = TextUtils.join(",", recentHistoryList);
        sessionManager.preferencesEditor.putString("recent_history_list", urls);
        sessionManager.preferencesEditor.commit();
        // The shared list is filled again from SessionManager after the commit, so the screen
        // shows what was just stored.
        recentTagsHistoryList.clear();
        recentTagsHistoryList.addAll(SessionManager.getInstance().getRecentHistoryList());
        if (tagHistoryAdapter != null) {
            tagHistoryAdapter.notifyDataSetChanged();
        }
        if (recentTagsHistoryList.size() > 0) {
            layRecentList.setVisibility(View.VISIBLE);
        } else {
            layRecentList.setVisibility(View.GONE);
        }
    }

    @Override
    public void notLoadedYetGoAhead() {
        gotoEditScreen();
    }

    public void gotoEditScreen() {
        // Nothing happens without a selected item, so an ad closing after the selection is cleared
        // opens no editor.
        if (selectedJsonListObj != null) {
            // An offline item is passed as its full JSON, serialized as JsonListItem, with id 0.
            // An online item is passed by json id with an empty JSON string.
            if (selectedJsonListObj.getIsOffline() == 1) {
                gotoEditScreen(1, 0,
                        getGson().toJson(selectedJsonListObj, JsonListItem.class)
                        , selectedJsonListObj.getSampleImg(),
                        selectedJsonListObj.getWidth(), selectedJsonListObj.getHeight());
            } else {
                gotoEditScreen(0, selectedJsonListObj.getJsonId(), ""
                        , selectedJsonListObj.getSampleImg(),
                        selectedJsonListObj.getWidth(), selectedJsonListObj.getHeight());
            }
        }
    }

    public void gotoEditScreen(int jsonType, int jsonId, String jsonObj,
                               String sampleImg, float width, float height) {
        try {
            if (AppUtils.isContextAlive(activity)) {
                // The editor receives six extras: the JSON text, the offline flag, the json id,
                // the sample image, and the sample width and height as floats.
                Intent mIntent = new Intent(activity, MG_EditActivity.class);
                mIntent.putExtra("json_obj", jsonObj);
                mIntent.putExtra("is_offline", jsonType);
                mIntent.putExtra("json_id", jsonId);
                mIntent.putExtra("sample_img", sampleImg);
                mIntent.putExtra("sample_width", width);
                mIntent.putExtra("sample_height", height);
                startActivity(mIntent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on each resume, not only in onCreate.
        setToolbarTitle(getString(R.string.search_title));

        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().resumeTimer();
        }
        if (SessionManager.getInstance().isPurchasedAdFree()) {
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
        }
        // isPurchase starts false, so the first resume after an ad-free purchase refreshes the
        // whole result list so its items redraw; after that, a refresh happens only when the state
        // changes again.
        if (SessionManager.getInstance().isPurchasedAdFree() != isPurchase) {
            isPurchase = SessionManager.getInstance().isPurchasedAdFree();
            if (searchResultAdapter != null) {
                searchResultAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAdClosed() {
        gotoEditScreen();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {

    }

    /**
     * Stops the pulse animation and removes the keyboard listener from both the view's and the
     * window decor's tree observer. Then it detaches adapters and listeners, sets view fields to
     * null, and clears the shared lists so nothing holds the old views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pulseAnimation != null) {
            pulseAnimation.stop(true);
            pulseAnimation = null;
        }
        if (keyboardLayoutListener != null) {
            View view = getView();
            if (view != null && view.getViewTreeObserver().isAlive()) {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
            }
            if (activity != null && activity.getWindow() != null) {
                ViewTreeObserver windowObserver = activity.getWindow().getDecorView().getViewTreeObserver();
                if (windowObserver.isAlive()) {
                    windowObserver.removeOnGlobalLayoutListener(keyboardLayoutListener);
                }
            }
            keyboardLayoutListener = null;
        }
        if (tagAdapter != null) {
            // tagAdapter is set to null, so tag callbacks arriving later can fail inside the catch
            // blocks of the removal helpers instead of updating a dead list.
            tagAdapter = null;
        }
        if (tagList != null) {
            tagList.clear();
        }

        if (listTag != null) {
            listTag.setAdapter(null);
            listTag = null;
        }
        if (btnVoice != null) {
            btnVoice = null;
        }

        if (btnClearEdtTx != null) {
            btnClearEdtTx = null;
        }
        if (btnSearchIcon != null) {
            btnSearchIcon = null;
        }
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(null);
            swipeRefresh = null;
        }

        if (searchTagText != null) {
            searchTagText.setAdapter(null);
            searchTagText = null;
        }
        if (errorView != null) {
            errorView = null;
        }
        if (errorProgressBar != null) {
            errorProgressBar = null;
        }
        if (laySearchTag != null) {
            laySearchTag.removeAllViews();
            laySearchTag = null;
        }
        if (laySearchResult != null) {
            laySearchResult.removeAllViews();
            laySearchResult = null;
        }
        if (selectedJsonListObj != null) {
            selectedJsonListObj = null;
        }
        if (sampleJsonList != null) {
            sampleJsonList.clear();
        }
        if (tagList != null) {
            tagList.clear();
        }
        if (btnMoreApp != null) {
            btnMoreApp.setOnClickListener(null);
            btnMoreApp = null;
        }
        if (btnBack != null) {
            btnBack.setOnClickListener(null);
            btnBack = null;
        }
        if (btnPro != null) {
            btnPro.setOnClickListener(null);
            btnPro = null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ad timer started elsewhere; onResume and onPause only resume and pause it.
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().cancelTimer();
        }
        if (activity != null) {
            activity = null;
        }
        if (gson != null) {
            gson = null;
        }
        if (cacheHandler != null) {
            cacheHandler = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().pauseTimer();
        }
    }

    /**
     * Uses baseActivity rather than the activity field, and always animates the search result
     * list, even when called from the tag path.
     */
    public final void scheduleListAnimation() {
        if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
            LayoutAnimationController controller =
                    AnimationUtils.loadLayoutAnimation(baseActivity, R.anim.layout_animation_from_bottom);
            listSearchItem.setLayoutAnimation(controller);
            listSearchItem.scheduleLayoutAnimation();
        }

    }

    @CallSuper
    @Override
    public void onDetach() {
        // Sets the same three fields to null as onDestroy, for the case where the fragment
        // detaches without going through onDestroy first.
        super.onDetach();

        if (activity != null) {
            activity = null;
        }
        if (gson != null) {
            gson = null;
        }
        if (cacheHandler != null) {
            cacheHandler = null;
        }
    }

    public void onPopularTagLoadMore(int nextPage, Boolean clearAll) {

    }

    /**
     * The tag-list twin of onLoadMore: it posts a null entry, then either loads the given page or
     * posts its removal.
     */
    @Override
    public void onLoadMoreTag(int nextPage, Boolean clearAll) {
        listTag.post(new Runnable() {
            public void run() {
                try {
                    tagList.add(null);
                    tagAdapter.notifyItemInserted(tagList.size() - 1);
                } catch (Throwable error) {
                    error.printStackTrace();
                }
            }
        });

        if (clearAll) {
            loadTags(nextPage, false);
        } else {
            listTag.post(new Runnable() {
                public void run() {
                    try {
                        // remove progress item
                        tagList.remove(tagList.size() - 1);
                        tagAdapter.notifyItemRemoved(tagList.size());
                    } catch (Throwable error) {
                        error.printStackTrace();
                    }
                }
            });
        }
    }

    // Hides the banner while the soft keyboard takes more than 15% of the screen
    private void setupKeyboardListener(View rootView) {
        if (rootView != null && rootView.getViewTreeObserver() != null) {
            keyboardLayoutListener =
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            Rect rect = new Rect();
                            rootView.getWindowVisibleDisplayFrame(rect);

                            int screenHeight = rootView.getRootView().getHeight();
                            // Example: a screen 2000 px tall whose visible frame ends at 1200
                            // gives 800, above 300, so the banner hides. Ending at 1950 gives 50,
                            // and the banner comes back unless the user bought ad-free.
                            int keypadHeight = screenHeight - rect.bottom;

                            if (keypadHeight > screenHeight * 0.15) {
                                if (frameLayout != null) {
                                    frameLayout.setVisibility(View.GONE);
                                }
                            } else {
                                if (!SessionManager.getInstance().isPurchasedAdFree()) {
                                    if (frameLayout != null) {
                                        frameLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    };
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        }
    }

    /**
     * Reads en_words.json from assets and parses it with a lenient reader. It returns the parsed
     * words, or an empty list when the asset is empty, fails to parse into words, or the activity
     * is gone. Each branch hides the default progress bar.
     */
    private ArrayList<String> getEnWords() {
        ArrayList<String> enWordList = new ArrayList<>();
        if (AppUtils.isContextAlive(activity)) {
            String defaultWords = AssetUtils.readAssetFile(activity, "en_words.json");
            if (!defaultWords.isEmpty()) {
                JsonReader reader = new JsonReader(new StringReader(defaultWords));
                // Lenient mode lets Gson accept JSON that is not strictly formatted, such as
                // unquoted names or comments, in the asset file.
                reader.setLenient(true);
                EnglishWordsResponse response = getGson().fromJson(reader, EnglishWordsResponse.class);
                if (response != null && response.getEnWords() != null) {
                    hideDefaultProgressBar();
                    return response.getEnWords();
                } else {
                    hideDefaultProgressBar();
                }
            } else {
                hideDefaultProgressBar();
            }
        } else {
            hideDefaultProgressBar();
        }

        return enWordList;
    }

}
