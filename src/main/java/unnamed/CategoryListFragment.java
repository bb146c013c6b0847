/*
 * Shows categories in a three-column grid, read from a JSON string cached in SessionManager
 * preferences under "category_with_sample_sync", and lets the user filter them by name and sort
 * them by popularity or by name. onCreate builds the Gson and the CategorySyncManager,
 * onCreateView finds the views and sets up the grid, and onViewCreated creates the adapter over
 * the categories list and calls loadCategories(true). When the cache holds no categories,
 * loadCategoriesData installs a static callback on CategorySyncManager and starts a fetch, and on
 * success the cache is read again. Sorting reorders the categories list, while search rebuilds the
 * adapter's own shown list from its filteredCategories backup.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.activity.MG_MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CategoryListFragment extends BaseFragment3 implements ItemListener, View.OnClickListener {
    public static final int zero = 0;
    public Activity activity;
    /**
     * Categories parsed from the cache, handed to the adapter in onViewCreated, numbered by
     * loadCategories and emptied in onDestroyView.
     */
    public ArrayList<Category> categories = new ArrayList<>();
    public RecyclerView recyclerView;
    public LinearLayout filterList;
    public ImageView filterButton;
    public CategoryAdapter2 adapter;
    public Gson gson;
    public CategorySyncManager loader;
    public EditText searchInput;
    public ImageView clearButton;
    public RelativeLayout emptyView, errorView, searchLayout;
    public ProgressBar errorProgressBar;
    public SwipeRefreshLayout swipeRefresh;
    public TextView mostPopularView, sortAzView, sortZaView;
    /**
     * Holds the view id of the chosen sort option; it starts at 0, which matches no case, until
     * onViewCreated sets the most-popular id.
     */
    public int sortMode = zero;

    public CategoryListFragment() {

    }

    /**
     * Replaces the list from the cache when the cache has at least one category; otherwise a
     * forced call starts a fetch. Non-forced calls, which include the fetch's success path, also
     * refresh the error panel, so the success path cannot start another fetch.
     */
    public final void loadCategories(final boolean isForce) {
        if (gson == null) {
            gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
        }
        // With the "" default Gson returns null, so a missing cache falls through to the fetch
        // branch.
        CategoryResponse response = gson.fromJson(SessionManager.getInstance().preferences.getString("category_with_sample_sync", ""), CategoryResponse.class);
        if (response != null && response.getData() != null && response.getData().getCategoryList() != null && response.getData().getCategoryList().size() > 0) {
            categories.clear();

            categories.addAll(response.getData().getCategoryList());

            if (adapter != null) {
                adapter.notifyDataSetChanged();
                // After the refresh the adapter's shown list is copied into filteredCategories,
                // the backup that the search watcher filters from and restores on an empty query.
                adapter.filteredCategories.clear();
                adapter.filteredCategories.addAll(adapter.categories);
            }

            if (categories != null && categories.size() > 0) {
                for (int i = 0; i < categories.size(); i++) {
                    var category = categories.get(i);
                    // Indexes record load order, e.g. five cached items get 0 to 4; later sorting
                    // moves items without renumbering them.
                    category.setIndex(i);
                }
            }

        } else if (isForce) {
            // Passing false keeps the error progress bar hidden, since this fetch was not started
            // from the error view.
            loadCategoriesData(false);
        }

        // A forced call leaves the error and empty panels unchanged here; when it starts a fetch,
        // the callbacks refresh them.
        if (!isForce) {
            updateEmptyState();
        }
    }

    /**
     * Does nothing until onCreate has built the loader. The callback is stored in a static field
     * before the fetch starts, so the latest caller replaces any earlier one and receives this
     * result.
     */
    public final void loadCategoriesData(final boolean isFirstCall) {
        if (loader != null) {
            if (isFirstCall && errorProgressBar != null) {
                errorProgressBar.setVisibility(View.VISIBLE);
            }

            CategorySyncManager.categoryCallback = new CategoryCallback() {
                @Override
                public void onSuccess() {
                    loadCategories(false);
                    if (errorProgressBar != null) {
                        errorProgressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(String error) {
                    updateEmptyState();
                    // Errors are shown only while the fragment reports itself visible, the
                    // activity is alive and the views have not been released by onDestroyView.
                    if (!CategoryListFragment.this.getUserVisibleHint()) {
                        return;
                    }

                    if (errorView == null || errorView == null || !AppUtils.isContextAlive(CategoryListFragment.this.activity) || !AppUtils.isActivityAlive(CategoryListFragment.this.activity) || searchInput == null) {
                        return;
                    }

                    // The search field only serves as the anchor view for the Snackbar.
                    Snackbar.make(searchInput, error, Snackbar.LENGTH_LONG).show();
                }
            };

            loader.fetchCategoriesIfIdle();
        }
    }

    /**
     * Stores id in sortMode and colours the matching option with colorStart, but only once a popup
     * has set all three option views; before that, even sortMode stays unchanged. Each popup
     * inflates fresh views, so only the current option is coloured when one opens.
     */
    public final void updateSortHighlight(int id) {
        if (mostPopularView != null && sortAzView != null && sortZaView != null) {
            sortMode = id;
            switch (id) {
                case R.id.txt_op_most_popular:
                    mostPopularView.setTextColor(ContextCompat.getColor(activity, R.color.colorStart));
                    break;
                case R.id.txt_op_sort_AZ:
                    sortAzView.setTextColor(ContextCompat.getColor(activity, R.color.colorStart));
                    break;
                case R.id.txt_op_sort_ZA:
                    sortZaView.setTextColor(ContextCompat.getColor(activity, R.color.colorStart));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fewer than two categories, e.g. an empty cache or a single item, shows the error view and
     * hides the progress bar and the empty view; two or more hides the error view and the progress
     * bar.
     */
    public final void updateEmptyState() {
        var count = categories.size();
        if (categories == null || categories.size() < 2) {
            if (errorView != null && errorProgressBar != null && emptyView != null) {
                errorView.setVisibility(View.VISIBLE);
                errorProgressBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            }
        } else {
            if (errorView != null && errorProgressBar != null && AppUtils.isContextAlive(activity)) {
                errorView.setVisibility(View.GONE);
                errorProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /* Fragment classes Methods implementation */

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is taken from the inherited baseActivity field, not from the context
        // argument; onCreate and onCreateView rely on it being set here first.
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        // The filter row and the filter button both open the sort popup; the clear button empties
        // the search field, which fires the text watcher and restores the full list.
        switch (v.getId()) {
            case R.id.layFilterList:
            case R.id.btnFilter:
                if (activity != null && AppUtils.isContextAlive(activity)) {
                    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    View popupView = inflater.inflate(R.layout.mg_popup_filter_window, null);
                    CardView cardView = popupView.findViewById(R.id.lay_popup_card_view);
                    cardView.setCardElevation(5);

                    // These fields are pointed at the newly inflated popup's views, so
                    // updateSortHighlight colours this popup and not an earlier one.
                    mostPopularView = popupView.findViewById(R.id.txt_op_most_popular);
                    sortAzView = popupView.findViewById(R.id.txt_op_sort_AZ);
                    sortZaView = popupView.findViewById(R.id.txt_op_sort_ZA);

                    // Marks the current sort choice before the popup is shown.
                    updateSortHighlight(sortMode);

                    // Sized to its content and focusable.
                    final PopupWindow popupWindow = new PopupWindow(
                            popupView,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            true);

                    popupWindow.setElevation(20);

                    int[] location = new int[2];
                    filterList.getLocationInWindow(location);
                    int x = location[0];
                    int y = location[1];
                    // Placed at the filter row's window position, moved 160 pixels to the left.
                    popupWindow.showAtLocation(filterList, Gravity.NO_GRAVITY, x - 160, y);

                    if (mostPopularView != null) {
                        mostPopularView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The popularity sort notifies the adapter only when there is
                                // something to sort, whereas the name sorts below notify it every
                                // time.
                                if (categories != null && categories.size() > 0) {
                                    Collections.sort(categories, new PopularComparator());
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                updateSortHighlight(R.id.txt_op_most_popular);
                                dismissPopup(popupWindow);
                            }
                        });
                    }
                    if (sortAzView != null) {
                        sortAzView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (categories != null && categories.size() > 0) {
                                    // Name order ignoring case, e.g. "apple", "Banana", "cherry";
                                    // the Z-A option uses the reverse of the same comparator.
                                    Collections.sort(categories, Comparator.comparing(Category::getName, String.CASE_INSENSITIVE_ORDER));
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                updateSortHighlight(R.id.txt_op_sort_AZ);
                                dismissPopup(popupWindow);
                            }
                        });
                    }
                    if (sortZaView != null) {
                        sortZaView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (categories != null && categories.size() > 0) {
                                    Collections.sort(categories, Comparator.comparing(Category::getName, String.CASE_INSENSITIVE_ORDER).reversed());
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                updateSortHighlight(R.id.txt_op_sort_ZA);
                                dismissPopup(popupWindow);
                            }
                        });
                    }
                }
                break;
            case R.id.btn_clear:
                if (searchInput != null) {
                    searchInput.setText("");
                }
                break;
        }

    }

    private void dismissPopup(PopupWindow popupWindow) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * onAttach has already set activity by this point, and the loader is built with it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (gson == null) {
            gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
        }

        loader = new CategorySyncManager(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container.
        View rootView = inflater.inflate(R.layout.mg_fragment_category_list, container, false);
        // Initialize all views
        recyclerView = rootView.findViewById(R.id.listAllCategory);
        emptyView = rootView.findViewById(R.id.emptyView);
        searchLayout = rootView.findViewById(R.id.laySearch);
        clearButton = rootView.findViewById(R.id.btn_clear);
        filterList = rootView.findViewById(R.id.layFilterList);
        filterButton = rootView.findViewById(R.id.btnFilter);
        searchInput = rootView.findViewById(R.id.searchIP);
        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        if (swipeRefresh != null) {
            // Pull-to-refresh is turned off; reloading goes through the error view's tap handler
            // instead.
            swipeRefresh.setEnabled(false);
        }
        errorView = rootView.findViewById(R.id.errorView);
        TextView errorLabel = rootView.findViewById(R.id.labelError);
        errorProgressBar = rootView.findViewById(R.id.errorProgressBar);
        if (errorLabel != null) {
            // The error text is a format string filled with the app name.
            String errorList = getString(R.string.err_error_list);
            String appName = getString(com.karumi.dexter.R.string.app_name);
            errorLabel.setText(String.format(errorList, appName));
        }

        // Both decorations use the same divider drawable; the grid lays items out three per row.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(ContextCompat.getDrawable(activity, R.drawable.divider));
        DrawableDividerDecoration itemDecoration = new DrawableDividerDecoration(ContextCompat.getDrawable(activity, R.drawable.divider));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        if (recyclerView != null) {
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.addItemDecoration(dividerItemDecoration);
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Releases the activity reference once the fragment is destroyed.
        super.onDestroy();
        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the adapter and drops view references once the view is gone. The categories
        // list is emptied too, so the next onViewCreated starts from an empty list and reloads it
        // from the cache.
        super.onDestroyView();
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (adapter != null) {
            // Drops the adapter's link back to this fragment before the adapter itself is dropped.
            adapter.clickListener = null;
            adapter = null;
        }
        if (emptyView != null) {
            emptyView = null;
        }
        if (errorView != null) {
            errorView = null;
        }
        if (errorProgressBar != null) {
            errorProgressBar = null;
        }
        if (searchLayout != null) {
            searchLayout = null;
        }
        if (swipeRefresh != null) {
            swipeRefresh = null;
        }
        if (searchInput != null) {
            searchInput = null;
        }
        if (categories != null) {
            categories.clear();
        }
    }

    @Override
    public void onDetach() {
        // Releases the activity reference once the fragment is detached.
        super.onDetach();
        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public void onItemClick(int position, String orderId) {
        // Not used
    }

    /**
     * Opens MG_MainActivity with the chosen category's catalog id and icon as extras, and only
     * while the activity is alive. Failures such as a non-Category item causing a
     * ClassCastException are printed and swallowed.
     */
    @Override
    public void onItemClick(int position, Object selectedItem) {
        try {
            Category catalog = (Category) selectedItem;
            int catalogId = catalog.getCatalogId();
            String iconResId = catalog.getIcon();

            try {

                if (AppUtils.isContextAlive(activity)) {
                    Intent intent = new Intent(activity, MG_MainActivity.class);
                    intent.putExtra("catalog_id", catalogId);
                    intent.putExtra("icon", iconResId);
                    startActivity(intent);
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The search watcher uses this as its "no results" signal: TRUE shows the empty view and hides
     * the grid, and FALSE does the reverse.
     */
    @Override
    public void onItemChecked(int position, Boolean isSelected) {
        if (emptyView != null && recyclerView != null) {
            if (isSelected) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(View child, int position) {
        // Not used
    }

    @Override
    public void onItemClick(int position, Object selectedItem, boolean other) {
        // Not used
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each new view starts with the most-popular sort selected.
        sortMode = R.id.txt_op_most_popular;
        if (errorView != null) {
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the error view retries the fetch with the progress bar shown.
                    loadCategoriesData(true);
                }
            });
        }
        if (clearButton != null) {
            clearButton.setOnClickListener(this);
        }

        if (recyclerView != null) {
            // The adapter needs the activity set in onAttach. The forced load then falls back to a
            // network fetch if the cache is empty.
            adapter = new CategoryAdapter2(activity, new GlideImageLoader(activity.getApplicationContext()), categories);
            adapter.clickListener = this;

            recyclerView.setAdapter(adapter);
            loadCategories(true);
        }
        if (searchInput != null) {
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Not needed
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The clear button is visible only while the field holds text.
                    if (clearButton != null) {
                        if (s.length() > 0) {
                            clearButton.setVisibility(View.VISIBLE);
                        } else {
                            clearButton.setVisibility(View.GONE);
                        }
                    }
                    if (!s.equals("")) {
                        if (adapter != null) {
                            // Rebuild the shown list from the full list by a case-insensitive name match
                            String query = s.toString().toUpperCase();
                            // Both the query and each name are lowercased before the substring
                            // test, so "Art" matches "Party"; every listed category must have a
                            // non-null name.
                            String lowerQuery = query.toLowerCase();
                            adapter.categories.clear();
                            // An empty query, e.g. after the clear button is pressed, restores
                            // every category from the backup.
                            if (query.length() == 0) {
                                adapter.categories.addAll(adapter.filteredCategories);
                            } else {
                                for (Category category : adapter.filteredCategories) {
                                    if (category != null && category.getName().toLowerCase().contains(lowerQuery)) {
                                        adapter.categories.add(category);
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // The match count drives onItemChecked: no matches shows the empty
                            // view, and any match shows the grid again.
                            if (adapter.categories.size() > 0) {
                                ItemListener listener = adapter.clickListener;
                                if (listener != null) {
                                    listener.onItemChecked(0, Boolean.FALSE);
                                }
                            } else {
                                ItemListener listener = adapter.clickListener;
                                if (listener != null) {
                                    listener.onItemChecked(0, Boolean.TRUE);
                                }
                            }
                        }
                        // Reapplies the selected sort to the categories list after each edit,
                        // using the same comparators as the popup.
                        switch (sortMode) {
                            case R.id.txt_op_most_popular:
                                if (categories != null && categories.size() > 0) {
                                    Collections.sort(categories, new PopularComparator());
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                break;
                            case R.id.txt_op_sort_AZ:
                                if (categories != null && categories.size() > 0) {
                                    Collections.sort(categories, Comparator.comparing(Category::getName, String.CASE_INSENSITIVE_ORDER));
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                            case R.id.txt_op_sort_ZA:
                                if (categories != null && categories.size() > 0) {
                                    Collections.sort(categories, Comparator.comparing(Category::getName, String.CASE_INSENSITIVE_ORDER).reversed());
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        if (filterList != null) {
            filterList.setOnClickListener(this);
        }
        if (filterButton != null) {
            filterButton.setOnClickListener(this);
        }
    }
}
