/*
 * Shows the home list of categories with sample templates, read from a cached JSON string in
 * SessionManager preferences and refreshed through CategorySyncManager. onCreate builds the Gson,
 * the sync manager and a runnable that resets isClicked; onViewCreated attaches a
 * HomeCategoryAdapter over categoryList and loads the cache, starting a sync when the cache is
 * empty; onResume reloads the cache and updates the error view. When the cache holds categories,
 * loadCategories rebuilds categoryList with a placeholder row whose catalog id is
 * VIEW_TYPE_INHOUSE_ADS at index 0, and removeInhouseAdsPager drops that row when the ad-free
 * state changes. actionClick reads the static clickAction, together with selectedJsonListObj or
 * catalog_id, to open a sign-up, editor or catalog screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.activity.MG_BaseActivity;
import com.veldavex.generator.ui.activity.MG_EditActivity;
import com.veldavex.generator.ui.activity.MG_MainActivity;

import java.util.ArrayList;

public class CategoryWithSampleFragment extends BaseFragment {
    public static final String TAG = CategoryWithSampleFragment.class.getSimpleName();
    Activity activity;

    private HomeCategoryAdapter categoryWithSampleAdapter;
    private RecyclerView listCategoryWithSample;

    private CategorySyncManager MGSync;
    private Gson gson;
    /**
     * catalog_id and catalogImg feed openCatalog's intent; no screen opens unless catalog_id is
     * positive.
     */
    int catalog_id = 0;
    private String CLICK_SEE_MORE = "home_seemore_category_templates";
    String catalogImg = "";
    private ArrayList<Category> categoryList = new ArrayList<>();

    /**
     * Static, so it is shared by every instance of this fragment; actionClick acts on 1, 3 and 4
     * and ignores any other value.
     */
    public static int clickAction = 0;

    JsonListItem selectedJsonListObj;

    /**
     * Catalog id that marks the placeholder row loadCategories puts at index 0.
     */
    public static final int VIEW_TYPE_INHOUSE_ADS = -5;
    /**
     * Ad-free state at the last check; removeInhouseAdsPager compares it with the current state to
     * detect a change.
     */
    private boolean isPurchasedAdFree = false;

    /**
     * Posting runnable clears isClicked; releaseResources removes it if it is still pending.
     */
    Handler handler;
    Runnable runnable;
    boolean isClicked;
    private ProgressBar errorProgressBar;
    private RelativeLayout errorView;


    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    public void refreshNativeAdNow() {
    }

    public void actionClick() {
        switch (clickAction) {
            case 1:
                if (AppUtils.isContextAlive(activity)) {
                    Intent intent = new Intent(activity, MG_BaseActivity.class);
                    intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 9);
                    startActivity(intent);
                }
                break;
            case 3:
                // Open the editor for the selected template
                if (selectedJsonListObj != null) {
                    // Offline templates send the whole item serialized as JSON with json id 0, and
                    // a null re-edit id becomes -1.
                    if (selectedJsonListObj.getIsOffline() == 1) {
                        // Open Editor in Offline Mode
                        openEditor(1, 0, getGson().toJson(selectedJsonListObj, JsonListItem.class), selectedJsonListObj.getSampleImg(), selectedJsonListObj.getWidth(), selectedJsonListObj.getHeight(), selectedJsonListObj.getReEdit_Id() != null ? selectedJsonListObj.getReEdit_Id().intValue() : -1);
                    } else {
                        // Online templates with a re-edit id other than -1 also send the
                        // serialized item; otherwise only the json id is sent, with an empty JSON
                        // string and re-edit id -1.
                        if (selectedJsonListObj.getReEdit_Id() != null && selectedJsonListObj.getReEdit_Id().intValue() != -1) {
                            // Open the editor with the re-edit id
                            openEditor(0, 0, getGson().toJson(selectedJsonListObj, JsonListItem.class), selectedJsonListObj.getSampleImg(), selectedJsonListObj.getWidth(), selectedJsonListObj.getHeight(), selectedJsonListObj.getReEdit_Id());
                        } else {
                            // Open Fresh Json Editor
                            openEditor(0, selectedJsonListObj.getJsonId(), "", selectedJsonListObj.getSampleImg(), selectedJsonListObj.getWidth(), selectedJsonListObj.getHeight(), -1);
                        }
                    }
                }
                break;
            case 4:
                openCatalog();
                break;
        }
    }


    /**
     * Runs from both onDetach and onDestroy, so each step is guarded by a null check and does
     * nothing the second time. Afterwards categoryList is null, which loadCategories and
     * onViewCreated check, and getGson builds a new Gson on demand.
     */
    public final void releaseResources() {
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            handler = null;
            runnable = null;
        }
        if (MGSync != null) {
            MGSync = null;
        }
        if (activity != null) {
            activity = null;
        }
        if (selectedJsonListObj != null) {
            selectedJsonListObj = null;
        }
        if (categoryList != null) {
            categoryList.clear();
            categoryList = null;
        }
        if (gson != null) {
            gson = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        releaseResources();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter and nulling both fields means neither the list nor the adapter is
        // held after the view is gone; onViewCreated builds new ones for the next view.
        if (listCategoryWithSample != null) {
            listCategoryWithSample.setAdapter(null);
            listCategoryWithSample = null;
        }
        if (categoryWithSampleAdapter != null) {
            categoryWithSampleAdapter.itemClickListener = null;
            categoryWithSampleAdapter = null;
        }
        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView.removeAllViews();
            errorView = null;
        }
        if (errorProgressBar != null) {
            errorProgressBar = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taken from the inherited baseActivity field rather than from the context argument.
        activity = baseActivity;
    }

    /**
     * Lazily created, and created again if releaseResources has nulled it.
     */
    public final Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getGson();
        // Uses the activity set in onAttach, which runs before onCreate.
        MGSync = new CategorySyncManager(activity);

        handler = new Handler();
        runnable = () -> isClicked = false;
        isPurchasedAdFree = SessionManager.getInstance().isPurchasedAdFree();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.mg_fragment_home_heature, container, false);
        // One listener object handles both touches and scrolls.
        listCategoryWithSample = view.findViewById(R.id.listAllCategory);
        if (listCategoryWithSample != null) {
            ItemTouchScrollListener customItemListener = new ItemTouchScrollListener();
            listCategoryWithSample.addOnItemTouchListener(customItemListener);
            listCategoryWithSample.addOnScrollListener(customItemListener);
        }

        errorView = view.findViewById(R.id.errorView);
        TextView labelError = view.findViewById(R.id.labelError);
        errorProgressBar = view.findViewById(R.id.errorProgressBar);
        if (labelError != null) {
            // Fills the error message format with the app name string.
            labelError.setText(String.format(getString(R.string.err_error_list), getString(com.karumi.dexter.R.string.app_name)));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.dismissDialog();
        // Reloads from the cache without syncing, then shows either the error view or the list
        // depending on whether categoryList is empty.
        loadCategories(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.dismissDialog();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (errorView != null) {
            // Tapping the error view forces a sync, which also shows the error progress bar.
            errorView.setOnClickListener(v -> syncCategories(true));
        }
        if (listCategoryWithSample != null) {
            listCategoryWithSample.setNestedScrollingEnabled(false);
        }

        if (AppUtils.isContextAlive(activity)) {
            // categoryList is null after releaseResources, and then no adapter is created.
            if (listCategoryWithSample != null && categoryList != null) {
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
                listCategoryWithSample.setLayoutManager(linearLayoutManager2);
                categoryWithSampleAdapter = new HomeCategoryAdapter(activity, listCategoryWithSample, new GlideImageLoader(activity), categoryList);
                listCategoryWithSample.setAdapter(categoryWithSampleAdapter);


                // With sync allowed, an empty cache starts syncCategories(false) and the error
                // view is left for the sync callbacks to update.
                loadCategories(true);
                categoryWithSampleAdapter.itemClickListener = new CatalogItemClickListener(this);
            }
        }
    }

    public final void openCatalog() {
        if (catalog_id > 0) {
            if (AppUtils.isContextAlive(activity)) {
                Intent in = new Intent(activity, MG_MainActivity.class);
                in.putExtra("catalog_id", catalog_id);
                in.putExtra("icon", catalogImg);
                in.putExtra("template_come_from", CLICK_SEE_MORE);
                startActivity(in);
            }
        }
    }

    /**
     * Every argument becomes an intent extra, and the custom-ratio and my-design flags are always
     * 0.
     */
    public final void openEditor(int isOffline, int jsonId, String jsonObj, String sampleImg, float sampleWidth, float sampleHeight, int reEdit_id) {
        if (AppUtils.isContextAlive(activity)) {
            Intent intent = new Intent(activity, MG_EditActivity.class);
            intent.putExtra("json_obj", jsonObj);
            intent.putExtra("is_offline", isOffline);
            intent.putExtra("is_custom_ratio", 0);
            intent.putExtra("is_my_design", 0);
            intent.putExtra("json_id", jsonId);
            intent.putExtra("sample_img", sampleImg);
            intent.putExtra("sample_width", sampleWidth);
            intent.putExtra("sample_height", sampleHeight);
            intent.putExtra("re_edit_id", reEdit_id);
            startActivity(intent);
        }
    }


    public void removeInhouseAdsPager() {
        // Acts only when the ad-free state differs from the remembered one. Example: after the
        // user buys ad-free, the first call removes the placeholder at index 0, refreshes the
        // adapter and records the new state, so later calls do nothing until it changes again; the
        // state is recorded only when the adapter exists.
        if (SessionManager.getInstance().isPurchasedAdFree() != this.isPurchasedAdFree) {
            if (categoryWithSampleAdapter != null) {
                if (categoryList != null && categoryList.size() > 0) {
                    Category category = categoryList.get(0);
                    // The null check comes first because getCatalogId returns a boxed value that
                    // is unboxed for the comparison with -5.
                    if (category != null && category.getCatalogId() != null && category.getCatalogId() == VIEW_TYPE_INHOUSE_ADS) {
                        categoryList.remove(category);
                    }
                }
                categoryWithSampleAdapter.notifyDataSetChanged();
                this.isPurchasedAdFree = SessionManager.getInstance().isPurchasedAdFree();
            }
        }
    }

    public final void updateErrorView() {
        if (errorView != null && errorProgressBar != null && listCategoryWithSample != null) {
            // A list holding only the placeholder row counts as non-empty, so the list is shown.
            if (categoryList == null || categoryList.size() == 0) {
                errorView.setVisibility(View.VISIBLE);
                errorProgressBar.setVisibility(View.GONE);
                listCategoryWithSample.setVisibility(View.GONE);
            } else {
                errorView.setVisibility(View.GONE);
                errorProgressBar.setVisibility(View.GONE);
                listCategoryWithSample.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public final void loadCategories(boolean isSyncAllowed) {
        // A missing cache, a null response or a null or empty category list all leave isJsonEmpty
        // true and categoryList unchanged.
        String jsonData = SessionManager.getInstance().preferences.getString("category_with_sample_sync", "");
        CategoryResponse categoryResponse = getGson().fromJson(jsonData, CategoryResponse.class);
        boolean isJsonEmpty = true;

        if (categoryResponse != null && categoryResponse.getData() != null) {
            if (categoryResponse.getData().getCategoryList() != null) {
                if (categoryResponse.getData().getCategoryList().size() > 0) {
                    isJsonEmpty = false;
                    if (categoryList != null) {
                        categoryList.clear();
                        // Placeholder item for the in-house ads row
                        Category category = new Category();
                        category.setCatalogId(VIEW_TYPE_INHOUSE_ADS);
                        categoryList.add(category);
                        // Example: a cache with 5 categories gives a 6-item list, with the
                        // placeholder at index 0 and the categories at 1 to 5.
                        categoryList.addAll(categoryResponse.getData().getCategoryList());
                        if (categoryWithSampleAdapter != null) {
                            categoryWithSampleAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
        if (isJsonEmpty) {
            if (isSyncAllowed) {
                syncCategories(false);
            }
        }
        // The error view is updated only on the no-sync path, because a sync reports through its
        // callbacks, which update it themselves.
        if (!isSyncAllowed) {
            updateErrorView();
        }
    }

    public final void syncCategories(boolean force) {
        if (MGSync != null) {
            if (force) {
                if (errorProgressBar != null) {
                    errorProgressBar.setVisibility(View.VISIBLE);
                }
            }
            // Stored in a static field of CategorySyncManager, so it holds only the latest
            // callback across all instances, and that callback keeps a reference to this fragment.
            CategorySyncManager.categoryCallback = new CategoryCallback() {
                @Override
                public void onSuccess() {
                    // Reloads without syncing again, so a sync that stores no categories does not
                    // start another sync.
                    loadCategories(false);
                    if (errorProgressBar != null) {
                        errorProgressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(String messageFromParsing) {
                    updateErrorView();
                    // The Snackbar appears only when the fragment is user-visible, its error view
                    // still exists and the activity is alive.
                    if (getUserVisibleHint()) {
                        if (CategoryWithSampleFragment.this.errorView != null) {
                            if (AppUtils.isContextAlive(activity)) {
                                Snackbar.make(CategoryWithSampleFragment.this.errorView, messageFromParsing, Snackbar.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            };
            // Started after the callback is assigned, so the result reaches this fragment's
            // callback.
            MGSync.fetchCategoriesIfIdle();
        }
    }
}
