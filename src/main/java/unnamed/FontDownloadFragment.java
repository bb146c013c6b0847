/*
 * Lists downloadable font families for a picker screen, leaving out any family whose name also
 * appears in the built-in offline set. The user can search, sort and return a chosen font to the
 * calling activity. Families come from JSON stored in PrefsManager or, when none is stored, from a
 * bundled asset. loadFonts and refreshList fill allFonts (the full set) and mFonts (the set given
 * to FontFamilyAdapter), and applyTypefaces then loads each family's typeface through
 * AsyncTaskRunner and redraws. The filterAndSort methods rebuild allFonts, order it, narrow it by
 * the query in textSearch and rewrite mFonts in place; the chosen order is saved as 0, 1 or 2
 * under "ob_font_search_filter" and reapplied on each text change and after refreshList.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Implements View.OnClickListener only for the clear-search button. The fragment itself is handed
 * to FontListUpdateListener and FontLoadCallback in onViewCreated.
 */
public class FontDownloadFragment extends FontPickerBaseFragment implements View.OnClickListener {
    public static String TAG = "ObFontDownloadFragment";
    public Activity activity;
    public ImageView clearButton;
    /**
     * The full, unfiltered set of downloadable families from the latest load, in the order of the
     * last sort. The filter methods rebuild it and copy from it into mFonts.
     */
    public ArrayList<FontFamily2> allFonts = new ArrayList();
    public TextView defaultOption;
    public TextView sortAzOption;
    public TextView sortZaOption;
    public EditText editTextSearch;
    public ArrayList<FontFamily2> cachedFonts = new ArrayList();
    public FontResponse filterState = new FontResponse();
    public FontFamilyPageResponse fontResponse = new FontFamilyPageResponse();
    public Handler handler;
    public FileUtils fileUtils;
    /**
     * Holds the last string given to parseJson. Every loader parses the stored or bundled list and
     * then offlineFontJson, so after loadFonts, refreshList or buildFontList it holds
     * offlineFontJson. refreshRunnable compares it with the stored JSON to decide whether to
     * reload.
     */
    public String jsonText = "";
    /**
     * Stays true until onViewCreated has run once. It gates the initial loadFonts, and until it is
     * cleared refreshRunnable does nothing.
     */
    public boolean firstLoad = true;
    public ProgressBar errorProgressBar;
    public FontItem selectedFont = null;
    public CardView layFilter;
    /**
     * Holds a view id (R.id.txt_op_default, txt_op_sort_AZ or txt_op_sort_ZA), not the 0–2
     * preference value. The initial 0 matches no option, so highlightFilter colors nothing until a
     * filter has been applied.
     */
    public int map_filter_title = 0;
    /**
     * The search query in upper case as typed. The filter methods lower-case it before matching,
     * so search ignores case.
     */
    public String textSearch = "";
    /**
     * When true, the next text change skips scheduling searchRunnable. onTextChanged resets it to
     * false right after, so it covers a single change.
     */
    public boolean isESC = false;
    public Handler handlerSearch;
    public Runnable searchRunnable;

    public Runnable refreshRunnable;
    public RelativeLayout errorView, noResultsView;
    /**
     * The families currently shown, handed to FontFamilyAdapter. The load and filter methods clear
     * and refill this same instance rather than assigning a new list, then notify the adapter.
     */
    public ArrayList<FontFamily2> mFonts = new ArrayList();
    public RelativeLayout rlParent;
    public SwipeRefreshLayout btnRefresh;
    public RecyclerView mRecyclerViewFonts;
    public ItemTouchHelper mTouchHelper;
    public FontFamilyAdapter mAdapter;

    /**
     * Hide keyboard
     */
    public static void hideKeyboard(FontDownloadFragment fontDownloadFragment) {
        // Does nothing unless FontPickerUtils.isActivityAlive accepts the activity and the search
        // field exists. The field's window token tells InputMethodManager which window's keyboard
        // to hide, and flag 0 asks for no special behavior.
        if (FontPickerUtils.isActivityAlive(fontDownloadFragment.activity)) {
            if (fontDownloadFragment.editTextSearch != null) {
                ((InputMethodManager) fontDownloadFragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(fontDownloadFragment.editTextSearch.getWindowToken(), 0);
            }
        }
    }

    public static Typeface createTypeface(FontDownloadFragment fontDownloadFragment, FontFamily2 fontFamily2) {
        Typeface createFromFile;
        try {
            if (fontFamily2.getFontList() == null || fontFamily2.getFontList().size() <= 0 || fontFamily2.getFontList().get(0) == null) {
                Logger2.trace();
                createFromFile = Typeface.DEFAULT;
            } else if (fontFamily2.getIsOffline().intValue() == 1) {
                createFromFile = Typeface.createFromAsset(FontManager.getInstance().getAssetManager(fontDownloadFragment.activity), ((FontItem) fontFamily2.getFontList().get(0)).getFontUrl());
            } else {
                Logger2.trace();
                createFromFile = Typeface.createFromFile(((FontItem) fontFamily2.getFontList().get(0)).getFontUrl().replace("file://", ""));
            }
        } catch (Throwable th) {
            th.printStackTrace();
            createFromFile = Typeface.DEFAULT;
        }
        return createFromFile;
    }

    /**
     * Scans the built-in list linearly, comparing names with case-sensitive equals, so "Roboto"
     * and "roboto" count as different families. Each call walks the whole built-in list, so the
     * loaders' filtering costs list size times built-in size. Callers check that the built-in
     * response has data and a non-empty family list before calling.
     */
    private static boolean isBuiltInFamily(FontFamily2 fontFamily2, FontFamilyPageResponse builtInFonts) {
        for (int i = 0; i < builtInFonts.getData().getFontFamily().size(); i++) {
            if (fontFamily2.getName().equals(builtInFonts.getData().getFontFamily().get(i).getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Release resources
     */
    public final void releaseResources() {
        // Runs from both onDestroy and onDetach. Every step checks for null first, so the second
        // call finds these fields already cleared. Afterwards activity, mFonts and the handlers
        // are null; refreshList and setUserVisibleHint test for this before acting.
        if (activity != null) {
            activity = null;
        }
        if (fileUtils != null) {
            fileUtils = null;
        }
        if (TAG != null) {
            TAG = null;
        }
        if (firstLoad) {
            firstLoad = false;
        }
        if (jsonText != null) {
            jsonText = null;
        }
        if (mFonts != null) {
            mFonts.clear();
            mFonts = null;
        }
        if (cachedFonts != null) {
            cachedFonts.clear();
            cachedFonts = null;
        }
        if (filterState != null) {
            filterState = null;
        }
        if (fontResponse != null) {
            fontResponse = null;
        }
        // Pending refreshes are cancelled before the handler is dropped, so a posted
        // refreshRunnable cannot run after release. This happens only when both the handler and
        // its runnable are set.
        if (handler != null && refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
            handler = null;
            refreshRunnable = null;
        }
        // The same applies to a search scheduled by onTextChanged. If getSearchHandler is called
        // again later, it creates a fresh handler.
        if (handlerSearch != null && searchRunnable != null) {
            handlerSearch.removeCallbacks(searchRunnable);
            handlerSearch = null;
            searchRunnable = null;
        }
        if (clearButton != null) {
            clearButton = null;
        }
        if (layFilter != null) {
            layFilter = null;
        }
        if (editTextSearch != null) {
            editTextSearch = null;
        }
    }

    /**
     * Acts only when the field holds text. setText("") fires the TextWatcher from onViewCreated
     * synchronously, which hides the clear button, empties textSearch and reapplies the saved
     * filter with an empty query, so the full sorted list returns. The following lines then bring
     * the list view back and reset the adapter's indicator.
     */
    public final void clearSearch() {
        if (editTextSearch != null && !editTextSearch.getText().toString().isEmpty()) {
            editTextSearch.setText("");
            textSearch = "";
            if (noResultsView != null && mRecyclerViewFonts != null) {
                noResultsView.setVisibility(View.GONE);
                mRecyclerViewFonts.setVisibility(View.VISIBLE);
            }

            if (mAdapter != null) {
                mAdapter.hideIndicator = false;
            }
        }
    }

    /**
     * Loads typefaces for the given families on a background task, then refreshes the whole list
     * when done. A copy of the list passed in is walked, so each family gets its typeface in place.
     */
    public final void applyTypefaces(final ArrayList<FontFamily2> arrayList) {
        Logger2.trace();

        // Because the copy is shallow, later clears or refills of mFonts by the loaders do not
        // disturb this iteration, while the family objects themselves stay shared.
        final ArrayList<FontFamily2> fonts = new ArrayList<>(arrayList);
        AsyncTaskRunner.AsyncTaskBuilder builder = new AsyncTaskRunner.AsyncTaskBuilder();
        builder.callable = new AsyncTaskRunner.AsyncCallable<Boolean>() {
            @Override
            public Boolean call() {
                // Any Throwable stops the loop and leaves the remaining families without a new
                // typeface. The result is still TRUE, so the list still redraws.
                try {
                    Iterator it = fonts.iterator();
                    while (it.hasNext()) {
                        FontFamily2 fontFamily2 = (FontFamily2) it.next();
                        fontFamily2.setTypeface(FontDownloadFragment.createTypeface(FontDownloadFragment.this, fontFamily2));
                        Logger2.trace();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                return Boolean.TRUE;
            }
        };
        builder.resultCallback = new AsyncTaskRunner.AsyncResultCallback() {
            @Override
            public void onResult(Object result) {
                Logger2.trace();
                // The task may finish after the fragment has been released. The redraw is skipped
                // unless FontPickerUtils.isActivityAlive accepts the current activity reference,
                // and updateEmptyState then shows the empty view if mFonts is empty or gone.
                if (FontPickerUtils.isActivityAlive(FontDownloadFragment.this.activity)) {
                    RecyclerView.Adapter adapter = FontDownloadFragment.this.mAdapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    FontDownloadFragment.this.updateEmptyState();
                }
            }
        };
        builder.build().execute();
        Logger2.trace();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // baseActivity comes from FontPickerBaseFragment. Android calls onAttach before onCreate,
        // so activity is already set when onCreate hands it to FileUtils.
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only the clear-search button is routed here; onViewCreated registers it.
        if (view.getId() == R.id.btnClearSearch) {
            clearSearch();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.fileUtils = new FileUtils(this.activity);
        // Creating the search handler here binds it to the thread that runs onCreate, which is the
        // main thread for fragment callbacks.
        getSearchHandler();
        FontManager.getInstance();
        // This handler is also bound to the main thread; setUserVisibleHint posts refreshRunnable
        // to it.
        this.handler = new Handler();
        this.refreshRunnable = new Runnable() {
            @Override
            public void run() {
                // Does nothing before the first onViewCreated. After that it reloads only when the
                // stored font list JSON is non-empty and differs from jsonText. A null jsonText,
                // as after releaseResources, also blocks the reload.
                if (!FontDownloadFragment.this.firstLoad) {
                    String fontListJson = PrefsManager.getInstance().getFontListJson();

                    if (!fontListJson.isEmpty()) {
                        String currentJson = FontDownloadFragment.this.jsonText;
                        if (currentJson != null && !currentJson.equals(fontListJson)) {
                            FontDownloadFragment.this.jsonText = fontListJson;
                            FontDownloadFragment.this.refreshList();
                        }
                    }
                }
            }
        };
        this.searchRunnable = new Runnable() {
            @Override
            public void run() {
                String fontDownloadFragment = FontDownloadFragment.this.textSearch;
                if (fontDownloadFragment != null && !fontDownloadFragment.isEmpty() && FontDownloadFragment.this.noResultsView != null) {

                }
            }
        };
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Only finds and labels views here. Listeners, the adapter and the first load wait for
        // onViewCreated.
        View inflate = layoutInflater.inflate(R.layout.ob_font_download_fragment, viewGroup, false);
        this.rlParent = (RelativeLayout) inflate.findViewById(R.id.rootView);
        this.btnRefresh = (SwipeRefreshLayout) inflate.findViewById(R.id.swipeRefresh_searchTag);
        // Turns off the swipe gesture. loadFonts and refreshList still drive the spinner through
        // setRefreshing.
        this.btnRefresh.setEnabled(false);
        this.mRecyclerViewFonts = (RecyclerView) inflate.findViewById(R.id.listDownloadFont);
        this.errorView = (RelativeLayout) inflate.findViewById(R.id.errorView);
        this.noResultsView = (RelativeLayout) inflate.findViewById(R.id.emptyView);
        this.errorProgressBar = (ProgressBar) inflate.findViewById(R.id.errorProgressBar);
        TextView textView = (TextView) inflate.findViewById(R.id.labelError);
        // The error text is a format string whose argument is the app's name from
        // R.string.app_name.
        textView.setText(String.format(getString(R.string.ob_font_err_error_list), new Object[]{getString(R.string.app_name)}));
        this.clearButton = (ImageView) inflate.findViewById(R.id.btnClearSearch);
        this.layFilter = (CardView) inflate.findViewById(R.id.layFilterList);
        this.editTextSearch = (EditText) inflate.findViewById(R.id.searchIP);
        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger2.trace();
        releaseResources();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Logger2.trace();
        // Detaches the adapter and clears its listeners so the old view tree no longer holds them.
        // mFonts and allFonts survive, and because firstLoad is already false, the next
        // onViewCreated reuses them instead of calling loadFonts.
        if (this.mRecyclerViewFonts != null) {
            this.mRecyclerViewFonts.setAdapter(null);
            this.mRecyclerViewFonts = null;
        }
        if (this.mAdapter != null) {
            this.mAdapter.fontSelectionListener = null;
            this.mAdapter.fontActionListener = null;
            this.mAdapter = null;
        }
        if (this.mTouchHelper != null) {
            this.mTouchHelper = null;
        }
        if (this.btnRefresh != null) {
            this.btnRefresh.setOnRefreshListener(null);
            this.btnRefresh = null;
        }
        if (this.noResultsView != null) {
            this.noResultsView = null;
        }
        if (this.errorView != null) {
            this.errorView.setOnClickListener(null);
            this.errorView = null;
        }
        if (this.errorProgressBar != null) {
            this.errorProgressBar = null;
        }
        if (this.rlParent != null) {
            // removeAllViews empties the root layout before its reference is dropped.
            this.rlParent.removeAllViews();
            this.rlParent = null;
        }
    }

    @Override
    public final void onDetach() {
        // Android calls onDetach after onDestroy, so this second releaseResources call finds the
        // fields already cleared.
        super.onDetach();
        Logger2.trace();
        releaseResources();
    }

    @Override
    public final void onPause() {
        super.onPause();
        Logger2.trace();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, but refreshList returns early unless the "is_refresh_list"
        // preference is true (true when unset) and mFonts still exists.
        refreshList();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // Relies on onCreateView having found every view: btnRefresh, errorView and
        // mRecyclerViewFonts are used here without null checks.
        this.btnRefresh.setColorSchemeColors(ContextCompat.getColor(this.activity, R.color.obFontColorStart), ContextCompat.getColor(this.activity, R.color.colorAccent), ContextCompat.getColor(this.activity, R.color.obFontColorEnd));
        this.btnRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                FontDownloadFragment.this.loadFonts();
            }
        });
        // Tapping the error view shows its progress bar and retries the load.
        this.errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FontDownloadFragment.this.errorProgressBar.setVisibility(View.VISIBLE);
                FontDownloadFragment.this.loadFonts();
            }
        });
        if (this.clearButton != null) {
            this.clearButton.setOnClickListener(this);
        }
        this.mRecyclerViewFonts.setLayoutManager(new LinearLayoutManager(this.activity));
        // The adapter receives mFonts itself, which is the list the load and filter methods
        // rewrite in place.
        this.mAdapter = new FontFamilyAdapter(this.activity, this.mFonts);
        // ItemTouchHelper handles touch gestures on the rows through ItemMoveCallback, which wraps
        // the adapter.
        ItemMoveCallback touchHelperCallback = new ItemMoveCallback(this.mAdapter);
        this.mTouchHelper = new ItemTouchHelper(touchHelperCallback);
        this.mTouchHelper.attachToRecyclerView(this.mRecyclerViewFonts);
        this.mAdapter.fontActionListener = new FontListUpdateListener(this);
        this.mAdapter.fontSelectionListener = new FontLoadCallback(this);
        if (this.mRecyclerViewFonts != null) {
            this.mRecyclerViewFonts.setAdapter(this.mAdapter);
        }
        // Loads from JSON only for the first view; views created after onDestroyView keep the
        // existing lists. firstLoad is cleared either way, which lets refreshRunnable start
        // working.
        if (this.firstLoad) {
            loadFonts();
        }
        this.firstLoad = false;
        // Reapplies the saved sort and the current query to the loaded list and sets
        // map_filter_title for the popup.
        applyFilterFromPrefs();

        if (!(this.editTextSearch == null || this.textSearch == null)) {
            this.editTextSearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                    // A non-empty query shows the clear button and sets the adapter's
                    // hideIndicator. An emptied field does the reverse and brings the list back
                    // into view in case an earlier search had swapped it for the empty view.
                    if (charSequence.length() > 0) {
                        if (FontDownloadFragment.this.clearButton != null) {
                            FontDownloadFragment.this.clearButton.setVisibility(View.VISIBLE);
                        }

                        if (FontDownloadFragment.this.mAdapter != null) {
                            FontDownloadFragment.this.mAdapter.hideIndicator = true;
                        }
                    } else {

                        if (FontDownloadFragment.this.mAdapter != null) {
                            FontDownloadFragment.this.mAdapter.hideIndicator = false;
                        }
                        if (FontDownloadFragment.this.clearButton != null) {
                            FontDownloadFragment.this.clearButton.setVisibility(View.GONE);
                        }
                        if (!(FontDownloadFragment.this.noResultsView == null || FontDownloadFragment.this.mRecyclerViewFonts == null)) {
                            FontDownloadFragment.this.noResultsView.setVisibility(View.GONE);
                            FontDownloadFragment.this.mRecyclerViewFonts.setVisibility(View.VISIBLE);
                        }
                    }
                    // Each change refilters at once by rerunning the saved sort, which rebuilds
                    // the list from JSON. Typing "ro" stores "RO", which the filter methods match
                    // as "ro".
                    FontDownloadFragment.this.textSearch = charSequence.toString().toUpperCase();
                    FontDownloadFragment.this.applyFilterFromPrefs();

                    // Debounces the search: every change cancels the pending searchRunnable and,
                    // unless isESC was set, schedules it again 2000 ms later. It therefore runs
                    // only after typing pauses for two seconds.
                    FontDownloadFragment.this.getSearchHandler().removeCallbacks(FontDownloadFragment.this.searchRunnable);
                    if (!FontDownloadFragment.this.isESC) {
                        FontDownloadFragment.this.getSearchHandler().postDelayed(FontDownloadFragment.this.searchRunnable, 2000);
                    }
                    FontDownloadFragment.this.isESC = false;
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
        if (this.layFilter != null) {
            this.layFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks both for a non-null activity and with isActivityAlive before
                    // inflating, because releaseResources nulls activity.
                    if (FontDownloadFragment.this.activity != null) {
                        if (FontPickerUtils.isActivityAlive(FontDownloadFragment.this.activity)) {

                            FontDownloadFragment.hideKeyboard(FontDownloadFragment.this);

                            LayoutInflater layoutInflater = (LayoutInflater) FontDownloadFragment.this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            //Get the inflated view
                            View inflatedView = layoutInflater.inflate(R.layout.ob_font_popup_filter_window, null);
                            //Get the popup view inside the inflated view
                            CardView cardViewWindow = (CardView) inflatedView.findViewById(R.id.lay_popup_card_view);
                            cardViewWindow.setCardElevation(5.0f);

                            // The option views are kept in fields so highlightFilter can color
                            // them. They exist only once the popup has been opened, which is why
                            // highlightFilter does nothing before then.
                            FontDownloadFragment.this.defaultOption = (TextView) inflatedView.findViewById(R.id.txt_op_default);
                            FontDownloadFragment.this.sortAzOption = (TextView) inflatedView.findViewById(R.id.txt_op_sort_AZ);
                            FontDownloadFragment.this.sortZaOption = (TextView) inflatedView.findViewById(R.id.txt_op_sort_ZA);
                            // Each opening inflates fresh option views, so earlier highlights do
                            // not carry over and only the saved option is recolored.
                            FontDownloadFragment.this.highlightFilter(FontDownloadFragment.this.map_filter_title);

                            //Create the popup window with the content view
                            final PopupWindow popupWindow = new PopupWindow(inflatedView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

                            // The popup is created focusable (last constructor argument true), so
                            // it takes input focus. setElevation exists only from API 21; any
                            // Throwable, such as a missing method on an older platform, is printed
                            // and the popup opens without elevation.
                            try {
                                popupWindow.setElevation(20.0f);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }

                            // getLocationInWindow fills location with the card's x and y in window
                            // coordinates, which is what showAtLocation with NO_GRAVITY expects.
                            int[] location = new int[2];
                            FontDownloadFragment.this.layFilter.getLocationInWindow(location);

                            int x = location[0];
                            int y = location[1];
                            // Gravity.NO_GRAVITY places the popup by window coordinates from the top-left.
                            // It opens level with the filter card's top edge, shifted 160 px left:
                            // a card at x=900 puts the popup at x=740.
                            popupWindow.showAtLocation(FontDownloadFragment.this.layFilter, Gravity.NO_GRAVITY, (x - 60) - 100, y);

                            // Each option handler applies its sort, highlights its own option,
                            // closes the popup and saves its index under "ob_font_search_filter":
                            // 0 for default, 1 for A–Z and 2 for Z–A. These are the values
                            // applyFilterFromPrefs reads back.
                            if (FontDownloadFragment.this.defaultOption != null) {
                                FontDownloadFragment.this.defaultOption.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        FontDownloadFragment.this.filterAndSortDefault();
                                        FontDownloadFragment.this.highlightFilter(R.id.txt_op_default);
                                        if (popupWindow != null) {
                                            popupWindow.dismiss();
                                        }
                                        PrefsManager prefsManager = PrefsManager.getInstance();
                                        Logger2.trace();
                                        prefsManager.editor.putInt("ob_font_search_filter", 0);
                                        prefsManager.editor.commit();
                                    }
                                });

                            }
                            if (FontDownloadFragment.this.sortAzOption != null) {
                                FontDownloadFragment.this.sortAzOption.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        FontDownloadFragment.this.filterAndSortAsc();
                                        FontDownloadFragment.this.highlightFilter(R.id.txt_op_sort_AZ);
                                        if (popupWindow != null) {
                                            popupWindow.dismiss();
                                        }
                                        PrefsManager prefsManager = PrefsManager.getInstance();
                                        Logger2.trace();
                                        prefsManager.editor.putInt("ob_font_search_filter", 1);
                                        prefsManager.editor.commit();
                                    }
                                });
                            }
                            if (FontDownloadFragment.this.sortZaOption != null) {
                                FontDownloadFragment.this.sortZaOption.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        FontDownloadFragment.this.filterAndSortDesc();
                                        FontDownloadFragment.this.highlightFilter(R.id.txt_op_sort_ZA);
                                        if (popupWindow != null) {
                                            popupWindow.dismiss();
                                        }
                                        PrefsManager prefsManager = PrefsManager.getInstance();
                                        Logger2.trace();
                                        prefsManager.editor.putInt("ob_font_search_filter", 2);
                                        prefsManager.editor.commit();
                                    }
                                });
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Lazily creates the handler on the calling thread, so the first call must come from the main
     * thread, as it does in onCreate. After releaseResources nulls the handler, the next call
     * creates a new one.
     */
    public final Handler getSearchHandler() {
        if (this.handlerSearch == null) {
            this.handlerSearch = new Handler();
        }
        return this.handlerSearch;
    }

    /**
     * As a side effect, stores the input in jsonText before parsing, even if parsing then fails.
     * Callers that parse two documents leave the second one there.
     */
    public final FontFamilyPageResponse parseJson(String json) {
        this.jsonText = json;
        return FontManager.getInstance().getGson().fromJson(json, FontFamilyPageResponse.class);
    }

    /**
     * Produces a fresh list from the same sources as loadFonts without touching mFonts or
     * allFonts. It uses the stored JSON if any, otherwise the bundled ob_font_json.json asset, and
     * drops families whose names appear in offlineFontJson. Any Throwable returns null, which the
     * filter methods treat like an empty list.
     */
    public final ArrayList<FontFamily2> buildFontList() {
        try {
            ArrayList<FontFamily2> arrayList = new ArrayList<>();
            FontFamilyPageResponse fontJsonPrefs;

            if (!PrefsManager.getInstance().getFontListJson().isEmpty()) {
                fontJsonPrefs = parseJson(PrefsManager.getInstance().getFontListJson());
            } else {
                fontJsonPrefs = parseJson(FontPickerUtils.readAssetText(baseActivity, "ob_font_json.json"));
            }
            FontFamilyPageResponse builtInFonts = parseJson(FontManager.getInstance().offlineFontJson);
            if (!(fontJsonPrefs == null || fontJsonPrefs.getData() == null || fontJsonPrefs.getData().getFontFamily() == null || fontJsonPrefs.getData().getFontFamily().size() <= 0)) {
                int size = arrayList.size();
                arrayList.clear();
                if (this.mAdapter != null) {
                    this.mAdapter.notifyItemRangeRemoved(0, size);
                }
                if (!(builtInFonts == null || builtInFonts.getData() == null || builtInFonts.getData().getFontFamily() == null || builtInFonts.getData().getFontFamily().size() <= 0)) {
                    for (int i = 0; i < fontJsonPrefs.getData().getFontFamily().size(); i++) {
                        // Keeps the JSON order; the sort methods reorder the result afterwards.
                        if (!isBuiltInFamily(fontJsonPrefs.getData().getFontFamily().get(i), builtInFonts)) {
                            arrayList.add(fontJsonPrefs.getData().getFontFamily().get(i));
                        }
                    }
                }
            }
            return arrayList;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the choice only while the popup's three option views exist. It colors the matching
     * option opaque black (Color.BLACK, 0xFF000000). Any other id leaves the colors
     * unchanged.
     */
    public final void highlightFilter(int optionId) {
        // map_filter_title is written only inside this guard. Before the popup's views exist, the
        // caller must set it itself, as applyFilterFromPrefs does.
        if (!(this.defaultOption == null || this.sortAzOption == null || this.sortZaOption == null)) {
            this.map_filter_title = optionId;
            if (optionId == R.id.txt_op_default) {
                this.defaultOption.setTextColor(Color.BLACK);
            } else if (optionId == R.id.txt_op_sort_AZ) {
                this.sortAzOption.setTextColor(Color.BLACK);
            } else if (optionId == R.id.txt_op_sort_ZA) {
                this.sortZaOption.setTextColor(Color.BLACK);
            }
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Posting defers the refreshRunnable check to a later pass of the main loop. handler is
        // null after releaseResources, so a released fragment skips the post.
        if (isVisibleToUser && this.handler != null && this.refreshRunnable != null) {
            this.handler.post(this.refreshRunnable);
        }
    }

    public final void applyFilterFromPrefs() {
        // A missing preference reads as 0, the default order. A stored value other than 0, 1 or 2
        // runs no filter and leaves map_filter_title unchanged, but highlightFilter below still
        // runs with that old value.
        if (PrefsManager.getInstance().prefs.getInt("ob_font_search_filter", 0) == 0) {
            this.map_filter_title = R.id.txt_op_default;
            filterAndSortDefault();
        } else if (PrefsManager.getInstance().prefs.getInt("ob_font_search_filter", 0) == 1) {
            this.map_filter_title = R.id.txt_op_sort_AZ;
            filterAndSortAsc();
        } else if (PrefsManager.getInstance().prefs.getInt("ob_font_search_filter", 0) == 2) {
            this.map_filter_title = R.id.txt_op_sort_ZA;
            filterAndSortDesc();
        }
        highlightFilter(this.map_filter_title);
    }

    /**
     * Hands the picked font back to the activity that started the picker and finishes it. The
     * FontItem goes under "OB_FONT", its URL under "FONT_PATH" and its catalog id under
     * "FONT_FAMILY_ID", with result code 31122018, which the receiver must compare against.
     * Requires a non-null activity, which releaseResources clears.
     */
    public final void returnSelectedFont(FontItem fontItem) {
        Logger2.trace();
        Intent intent = new Intent();
        String fontUrl = fontItem.getFontUrl();
        intent.putExtra("OB_FONT", fontItem);
        intent.putExtra("FONT_PATH", fontUrl);
        intent.putExtra("FONT_FAMILY_ID", fontItem.getCatalogId());
        this.activity.setResult(31122018, intent);
        this.activity.finish();
    }

    /**
     * Toggles only noResultsView; unlike the filter methods, it leaves the list's own visibility
     * alone.
     */
    public final void updateEmptyState() {
        if (this.noResultsView != null) {
            if (this.mFonts == null || this.mFonts.size() == 0) {
                this.noResultsView.setVisibility(View.VISIBLE);
            } else {
                this.noResultsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reloads synchronously on the calling thread. It parses the stored list (or the bundled asset
     * when none is stored) and offlineFontJson, then refills both mFonts and allFonts with the
     * same non-built-in families in JSON order. If there is nothing to load, or mFonts has been
     * released, it only updates the empty state.
     */
    public final void loadFonts() {
        if (this.btnRefresh != null) {
            this.btnRefresh.setRefreshing(true);
        }
        FontFamilyPageResponse downloadFontDataResponse;
        if (!PrefsManager.getInstance().getFontListJson().isEmpty()) {
            downloadFontDataResponse = parseJson(PrefsManager.getInstance().getFontListJson());
        } else {
            downloadFontDataResponse = parseJson(FontPickerUtils.readAssetText(this.baseActivity, "ob_font_json.json"));
        }
        FontFamilyPageResponse builtInFontsResponse = parseJson(FontManager.getInstance().offlineFontJson);
        if (downloadFontDataResponse == null || downloadFontDataResponse.getData() == null || downloadFontDataResponse.getData().getFontFamily() == null || downloadFontDataResponse.getData().getFontFamily().size() <= 0 || this.mFonts == null) {
            updateEmptyState();
        } else {
            // The old count is read before clearing so the adapter learns how many rows went: 12
            // shown rows give notifyItemRangeRemoved(0, 12).
            int size = this.mFonts.size();
            if (!(this.mFonts == null || this.allFonts == null)) {
                this.mFonts.clear();
                this.allFonts.clear();
            }
            if (this.mAdapter != null) {
                this.mAdapter.notifyItemRangeRemoved(0, size);
            }

            if (!(builtInFontsResponse == null || builtInFontsResponse.getData() == null || builtInFontsResponse.getData().getFontFamily() == null || builtInFontsResponse.getData().getFontFamily().size() <= 0)) {
                for (int i = 0; i < downloadFontDataResponse.getData().getFontFamily().size(); i++) {
                    if (!isBuiltInFamily(downloadFontDataResponse.getData().getFontFamily().get(i), builtInFontsResponse) && this.mFonts != null && this.allFonts != null) {
                        this.mFonts.add(downloadFontDataResponse.getData().getFontFamily().get(i));
                        this.allFonts.add(downloadFontDataResponse.getData().getFontFamily().get(i));
                    }
                }
            }
            // Typefaces load through the background task, whose callback sends the full
            // notifyDataSetChanged once they are set.
            applyTypefaces(this.mFonts);
        }
        // The spinner turned on at the top is turned off before returning, even though the
        // typeface task may still be running.
        if (this.btnRefresh != null) {
            this.btnRefresh.setRefreshing(false);
        }
        // Clears the refresh flag through PrefsManager; refreshList checks "is_refresh_list"
        // before doing anything.
        PrefsManager.getInstance().setRefreshList(false);
    }

    /** Filter Asc */
    public final void filterAndSortAsc() {
        // Rebuilds allFonts from buildFontList on every call, so sorting and search always start
        // from the full JSON list rather than from the previous result. If the rebuilt list is
        // empty, the size check below skips everything, and mFonts and the adapter keep their old
        // contents.
        try {
            ArrayList arrayList = buildFontList();

            this.allFonts.clear();

            if (arrayList != null && !arrayList.isEmpty()) {
                this.allFonts.addAll(arrayList);
            }
            if (this.allFonts != null && this.allFonts.size() > 0) {

                // NameAscComparator compares names ignoring case, so "arial" sorts next to
                // "Arial".
                Collections.sort(this.allFonts, new NameAscComparator());

                if (this.mFonts != null) {
                    this.mFonts.clear();
                    ArrayList matches = new ArrayList();

                    // An empty query shows every sorted family through the final else branch.
                    // Otherwise a query containing a space is split into words: " sans
                    // mono".split(" ") gives ["", "sans", "", "mono"], and the empty words are
                    // skipped during matching.
                    if (!(this.textSearch == null || this.textSearch.equals(""))) {

                        String lowerCase = this.textSearch.toLowerCase();
                        String[] words = null;

                        if (this.textSearch.contains(" ")) {
                            words = lowerCase.split(" ");
                        }
                        if (this.textSearch.length() == 0) {
                            this.mFonts.addAll(this.allFonts);

                        } else {

                            // A single-word query requires the name to contain it. A multi-word
                            // query requires the name to contain any one of the words, and the
                            // break stops a family from being added once for each matching word.
                            for (FontFamily2 fontFamily2 : this.allFonts) {
                                if (fontFamily2 != null) {

                                    if (words == null || words.length <= 0) {
                                        if (!(fontFamily2.getName() == null || fontFamily2.getName().isEmpty() || lowerCase == null || lowerCase.isEmpty() || !fontFamily2.getName().toLowerCase().contains(lowerCase))) {
                                            matches.add(fontFamily2);
                                        }
                                    } else {
                                        int length = words.length;
                                        for (int i = 0; i < length; i++) {
                                            String word = words[i];
                                            if (!word.isEmpty() && fontFamily2.getName().toLowerCase().contains(word.trim())) {
                                                matches.add(fontFamily2);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            // Entries whose name contains the whole query are moved into mFonts
                            // here, ahead of the rest of matches, which is appended below.
                            if (!(words == null || matches.size() <= 0 || this.mFonts == null)) {
                                // remove(i) shifts the next match into slot i, so i-- makes the
                                // loop check that slot again. Example: sorted matches ["Alpha
                                // Sans", "Beta Sans Mono"] for "sans mono"; only the second
                                // contains the whole phrase, so mFonts becomes ["Beta Sans Mono",
                                // "Alpha Sans"].
                                for (int i = 0; i < matches.size(); i++) {

                                    if (matches.get(i) != null && ((FontFamily2) matches.get(i)).getName().toLowerCase().contains(lowerCase)) {
                                        this.mFonts.add((FontFamily2) matches.get(i));
                                        matches.remove(i);
                                        i--;
                                    }
                                }
                            }

                            if (this.mFonts != null && matches.size() > 0) {
                                this.mFonts.addAll(matches);
                            }
                        }

                        // After a search, the empty view replaces the list when nothing matched,
                        // and the list comes back otherwise.
                        if (this.mAdapter != null) {
                            this.mAdapter.notifyDataSetChanged();
                        }
                        if (this.mFonts == null || this.mFonts.isEmpty()) {
                            if (!(this.noResultsView == null || this.mRecyclerViewFonts == null)) {
                                this.noResultsView.setVisibility(View.VISIBLE);
                                this.mRecyclerViewFonts.setVisibility(View.GONE);
                            }
                        } else if (!(this.noResultsView == null || this.mRecyclerViewFonts == null)) {
                            this.noResultsView.setVisibility(View.GONE);
                            this.mRecyclerViewFonts.setVisibility(View.VISIBLE);
                        }
                    } else if (this.mFonts != null) {
                        this.mFonts.addAll(this.allFonts);
                        if (this.mAdapter != null) {
                            this.mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Failures are only printed, and the lists keep whatever state they had reached.
            e.printStackTrace();
        }
    }

    /** Filter Desc */
    public final void filterAndSortDesc() {
        // Follows the same steps as filterAndSortAsc but sorts with NameDescComparator, so plain
        // results and word matches both come out Z to A. For "sans mono", the sorted matches
        // ["Beta Sans Mono", "Alpha Sans"] still put the whole-phrase match first.
        try {
            ArrayList arrayList = buildFontList();
            this.allFonts.clear();
            if (arrayList != null && !arrayList.isEmpty()) {
                this.allFonts.addAll(arrayList);
            }
            if (this.allFonts != null && this.allFonts.size() > 0) {

                Collections.sort(this.allFonts, new NameDescComparator());
                if (this.mFonts != null) {
                    this.mFonts.clear();

                    ArrayList matches = new ArrayList();
                    if (!(this.textSearch == null || this.textSearch.equals(""))) {
                        String lowerCase = this.textSearch.toLowerCase();
                        String[] words = null;
                        if (this.textSearch.contains(" ")) {
                            words = lowerCase.split(" ");
                        }
                        if (this.textSearch.length() == 0) {
                            this.mFonts.addAll(this.allFonts);
                        } else {
                            for (FontFamily2 fontFamily2 : this.allFonts) {
                                if (fontFamily2 != null) {
                                    if (words == null || words.length <= 0) {
                                        if (!(fontFamily2.getName() == null || fontFamily2.getName().isEmpty() || lowerCase == null || lowerCase.isEmpty() || !fontFamily2.getName().toLowerCase().contains(lowerCase))) {
                                            matches.add(fontFamily2);
                                        }
                                    } else {
                                        int length = words.length;
                                        int i = 0;
                                        // Matches the for loop in filterAndSortAsc: i moves past
                                        // empty or absent words, and the loop ends at the first
                                        // word found in the name.
                                        while (i < length) {
                                            String word = words[i];
                                            if (word.isEmpty() || !fontFamily2.getName().toLowerCase().contains(word.trim())) {
                                                i++;
                                            } else {
                                                matches.add(fontFamily2);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // Whole-phrase matches move to the front; both they and the remaining
                            // matches keep Z to A order among themselves.
                            if (!(words == null || matches.size() <= 0 || this.mFonts == null)) {
                                for (int i = 0; i < matches.size(); i++) {
                                    if (matches.get(i) != null && ((FontFamily2) matches.get(i)).getName().toLowerCase().contains(lowerCase)) {
                                        this.mFonts.add((FontFamily2) matches.get(i));
                                        matches.remove(i);
                                        i--;
                                    }
                                }
                            }
                            if (this.mFonts != null && matches.size() > 0) {
                                this.mFonts.addAll(matches);
                            }
                        }
                        if (this.mAdapter != null) {
                            this.mAdapter.notifyDataSetChanged();
                        }
                        if (this.mFonts == null || this.mFonts.isEmpty()) {
                            if (!(this.noResultsView == null || this.mRecyclerViewFonts == null)) {
                                this.noResultsView.setVisibility(View.VISIBLE);
                                this.mRecyclerViewFonts.setVisibility(View.GONE);
                            }
                        } else if (!(this.noResultsView == null || this.mRecyclerViewFonts == null)) {
                            this.noResultsView.setVisibility(View.GONE);
                            this.mRecyclerViewFonts.setVisibility(View.VISIBLE);
                        }
                    } else if (this.mFonts != null) {
                        this.mFonts.addAll(this.allFonts);
                        if (this.mAdapter != null) {
                            this.mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** Filter Default */
    public final void filterAndSortDefault() {
        // Unlike the sort methods, this tests allFonts before rebuilding it, so it does nothing
        // until a load has filled allFonts. Nothing sorts the families here, so they keep the JSON
        // order.
        try {
            if (this.allFonts != null && this.allFonts.size() > 0) {
                ArrayList arrayList = buildFontList();
                this.allFonts.clear();
                if (arrayList != null && !arrayList.isEmpty()) {
                    this.allFonts.addAll(arrayList);
                }
                if (this.mFonts != null) {
                    this.mFonts.clear();
                    ArrayList matches = new ArrayList();
                    // Search works as in filterAndSortAsc, with matching and whole-phrase
                    // promotion following the unsorted JSON order.
                    if (!(this.textSearch == null || this.textSearch.equals(""))) {
                        String lowerCase = this.textSearch.toLowerCase();
                        String[] words = null;
                        if (this.textSearch.contains(" ")) {
                            words = lowerCase.split(" ");
                        }
                        if (this.textSearch.length() == 0) {
                            this.mFonts.addAll(this.allFonts);
                        } else {
                            for (FontFamily2 fontFamily2 : this.allFonts) {
                                if (fontFamily2 != null) {
                                    if (words == null || words.length <= 0) {
                                        if (!(fontFamily2.getName() == null || fontFamily2.getName().isEmpty() || lowerCase == null || lowerCase.isEmpty() || !fontFamily2.getName().toLowerCase().contains(lowerCase))) {
                                            matches.add(fontFamily2);
                                        }
                                    } else {
                                        int length = words.length;
                                        for (int i = 0; i < length; i++) {
                                            String word = words[i];
                                            if (!word.isEmpty() && fontFamily2.getName().toLowerCase().contains(word.trim())) {
                                                matches.add(fontFamily2);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            if (!(words == null || matches.size() <= 0 || this.mFonts == null)) {
                                for (int i = 0; i < matches.size(); i++) {
                                    if (matches.get(i) != null && ((FontFamily2) matches.get(i)).getName().toLowerCase().contains(lowerCase)) {
                                        this.mFonts.add((FontFamily2) matches.get(i));
                                        matches.remove(i);
                                        i--;
                                    }
                                }
                            }
                            if (this.mFonts != null && matches.size() > 0) {
                                this.mFonts.addAll(matches);
                            }
                        }
                        if (this.mAdapter != null) {
                            this.mAdapter.notifyDataSetChanged();
                        }
                        if (this.mFonts == null || this.mFonts.isEmpty()) {
                            if (!(this.noResultsView == null || this.mRecyclerViewFonts == null)) {
                                this.noResultsView.setVisibility(View.VISIBLE);
                                this.mRecyclerViewFonts.setVisibility(View.GONE);
                            }
                        } else if (!(this.noResultsView == null || this.mRecyclerViewFonts == null)) {
                            this.noResultsView.setVisibility(View.GONE);
                            this.mRecyclerViewFonts.setVisibility(View.VISIBLE);
                        }
                    } else if (this.mFonts != null) {
                        this.mFonts.addAll(this.allFonts);
                        if (this.mAdapter != null) {
                            this.mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads like loadFonts, but only when the "is_refresh_list" preference is true (true when
     * unset) and mFonts has not been released. It then reapplies the saved sort and query, so the
     * visible list follows the current filter rather than the raw JSON order.
     */
    public final void refreshList() {
        if (PrefsManager.getInstance().prefs.getBoolean("is_refresh_list", true) && this.mFonts != null) {
            if (this.btnRefresh != null) {
                this.btnRefresh.setRefreshing(true);
            }
            FontFamilyPageResponse fontListResponse;
            if (!PrefsManager.getInstance().getFontListJson().isEmpty()) {
                fontListResponse = parseJson(PrefsManager.getInstance().getFontListJson());
            } else {
                fontListResponse = parseJson(FontPickerUtils.readAssetText(this.baseActivity, "ob_font_json.json"));
            }
            FontFamilyPageResponse builtInFontsResponse = parseJson(FontManager.getInstance().offlineFontJson);
            if (fontListResponse == null || fontListResponse.getData() == null || fontListResponse.getData().getFontFamily() == null || fontListResponse.getData().getFontFamily().size() <= 0) {
                updateEmptyState();
            } else {
                // The outer check already ensures mFonts is non-null, so its size is read before
                // clearing to report the removed rows to the adapter.
                int size = this.mFonts.size();
                if (!(this.mFonts == null || this.allFonts == null)) {
                    this.mFonts.clear();
                    this.allFonts.clear();
                }
                if (this.mAdapter != null) {
                    this.mAdapter.notifyItemRangeRemoved(0, size);
                }
                if (!(builtInFontsResponse == null || builtInFontsResponse.getData() == null || builtInFontsResponse.getData().getFontFamily() == null || builtInFontsResponse.getData().getFontFamily().size() <= 0)) {
                    for (int i = 0; i < fontListResponse.getData().getFontFamily().size(); i++) {
                        if (!isBuiltInFamily(fontListResponse.getData().getFontFamily().get(i), builtInFontsResponse) && this.mFonts != null && this.allFonts != null) {
                            this.mFonts.add(fontListResponse.getData().getFontFamily().get(i));
                            this.allFonts.add(fontListResponse.getData().getFontFamily().get(i));
                        }
                    }
                }
                applyTypefaces(this.mFonts);
            }
            // Runs even when the JSON held no families, so the filter methods still decide what is
            // shown.
            applyFilterFromPrefs();
            if (this.btnRefresh != null) {
                this.btnRefresh.setRefreshing(false);
            }
            PrefsManager.getInstance().setRefreshList(false);
        }
    }
}
