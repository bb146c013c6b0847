/*
 * Shows two horizontal lists on a home screen, one of Category entries and one of CollectionItem
 * entries, both filled from a single home-data request. loadTemplates first makes sure a session
 * token is stored. When the token is empty it calls fetchSessionToken, which saves the new session
 * and calls loadTemplates again. The response is merged into the two field lists, skipping entries
 * already present and keeping one -1 entry at each tail, and the matching adapter is notified.
 * Failures show a snackbar, and the error view appears when the CollectionItem list is empty;
 * clicking the error view reruns the load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.activity.MG_BaseActivity;
import com.veldavex.generator.ui.activity.MG_HomeActivity;
import com.talrono.library.core.volley.VolleyErrorMessages;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The fragment handles clicks on the two view-all buttons and the two action layouts itself.
 * onViewCreated registers it as their listener, and onDestroyView removes it from the buttons.
 */
public class FeaturedLayoutsFragment extends ProgressDialogBaseFragment implements View.OnClickListener {

    public static final int UNUSED_INDEX = 0;
    public final String TAG = FeaturedLayoutsFragment.class.getSimpleName();
    /**
     * Renders collectionItems inside featuredRecycler, so every change to collectionItems is
     * announced through this adapter.
     */
    public FeaturedCardAdapter featuredAdapter;
    /**
     * Renders featuredItems inside collectionRecycler, so every change to featuredItems is
     * announced through this adapter.
     */
    public CategoryAdapter2 collectionAdapter;
    public RecyclerView collectionRecycler;
    public RecyclerView featuredRecycler;

    public RelativeLayout errorView;

    public Activity activity;
    public LinearLayout collectionLoading;
    public LinearLayout featuredLoading;

    public TextView viewAllFeaturedButton;
    public TextView viewAllButton;

    /**
     * The handler and refreshTask are held so releaseResources can remove the task's callbacks;
     * the task body does nothing.
     */
    public Handler handler;
    public Runnable refreshTask;
    public RelativeLayout createNowLayout;
    public RelativeLayout tryNowLayout;
    public DraftStorage networkHelper;
    public Gson gson;
    public GlideImageLoader imageLoader;
    public ProgressBar errorProgressBar;
    public CardRepository imageCache;
    /**
     * Read from a string resource in onCreate and sent as the sub-category id of every home-data
     * request.
     */
    public int subCategoryId = 0;
    public CollectionItem selectedItem;
    /**
     * Both lists outlive the views, because onDestroyView leaves them alone. onViewCreated clears
     * them before new adapters take them, so the first response after a new view fills them
     * through the empty-list branch of the merge.
     */
    public ArrayList<CollectionItem> collectionItems = new ArrayList<>();
    public ArrayList<Category> featuredItems = new ArrayList<>();
    public ImageView eraserButton;

    /**
     * Runs when a load yields nothing new for featuredItems and acts only when featuredItems is
     * null or empty. The local list is created empty, so the size check fails and the call ends in
     * showErrorView, which itself looks only at collectionItems.
     */
    public static void addFeaturedPlaceholder(FeaturedLayoutsFragment fragment) {
        if (fragment.featuredItems == null || fragment.featuredItems.size() == 0) {
            ArrayList<Category> placeholders = new ArrayList<>();
            if (placeholders.size() > 0 && fragment.collectionAdapter != null) {
                fragment.featuredItems.addAll(placeholders);
                fragment.featuredItems.add(new Category(-1));
                fragment.collectionAdapter.notifyItemInserted(fragment.collectionAdapter.getItemCount());
            } else {
                fragment.showErrorView();
            }
        }
    }

    /**
     * Same pattern for collectionItems: with collectionItems empty, the fresh local list is empty
     * too, so showErrorView runs. When collectionItems holds entries, nothing happens.
     */
    public static void addCollectionPlaceholder(FeaturedLayoutsFragment fragment) {
        if (fragment.collectionItems == null || fragment.collectionItems.size() == 0) {
            ArrayList<CollectionItem> placeholders = new ArrayList<>();
            if (placeholders.size() > 0 && fragment.featuredAdapter != null) {
                fragment.collectionItems.addAll(placeholders);
                fragment.collectionItems.add(new CollectionItem(-1));
                fragment.featuredAdapter.notifyItemInserted(fragment.featuredAdapter.getItemCount());
            } else {
                fragment.showErrorView();
            }
        }
    }

    /**
     * Static so the Volley callbacks can pass the outer instance. The snackbar is anchored to
     * featuredRecycler, so it appears only while that view exists and the fragment is added;
     * otherwise the message is dropped.
     */
    public static void showSnackbar(final FeaturedLayoutsFragment fragment, final String messageText) {
        if (AppUtils.isContextAlive(fragment.activity) && fragment.featuredRecycler != null && fragment.isAdded()) {
            Snackbar.make(fragment.featuredRecycler, messageText, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Starts MG_BaseActivity with the type as a top-level "EXTRA_FRAGMENT_SIGNUP" extra. The
     * catalog id and name travel inside a nested Bundle stored under "bundle", not as top-level
     * extras. Nothing happens once releaseResources has cleared activity.
     */
    public final void openCatalogActivity(int type, int subCategoryID, String title) {
        if (AppUtils.isContextAlive(this.activity)) {
            Bundle bundle = new Bundle();
            Intent ih = new Intent(this.activity, MG_BaseActivity.class);
            // Add category ID
            bundle.putInt("catalog_id", subCategoryID);
            bundle.putString("catalog_name", title);
            ih.putExtra("bundle", bundle);
            ih.putExtra("EXTRA_FRAGMENT_SIGNUP", type);
            startActivity(ih);
        }
    }

    /**
     * Called only for entries merged into a non-empty list. The loader is recreated lazily because
     * releaseResources may have nulled it, and the loaded drawable is ignored by the empty
     * onResourceReady.
     */
    public final void preloadThumbnail(String imageUrl) {
        if (this.imageLoader == null) {
            this.imageLoader = new GlideImageLoader(this.activity);
        }
        this.imageLoader.loadImageNoPlaceholder(imageUrl, new DrawableRequestListener(), new ImageTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {

            }


        }, Priority.NORMAL);
    }

    /**
     * Drops references to the activity and helper objects; onDestroy and onDetach both call it.
     * Each step checks for null first, so the second call changes nothing but requesting another
     * collection. Afterwards gson and imageLoader are rebuilt on demand by loadTemplates and
     * preloadThumbnail, while networkHelper and imageCache stay null.
     */
    public final void releaseResources() {
        if (this.activity != null) {
            this.activity = null;
        }
        if (imageLoader != null) {
            imageLoader = null;
        }
        if (gson != null) {
            gson = null;
        }
        if (networkHelper != null) {
            networkHelper = null;
        }
        if (imageCache != null) {
            imageCache = null;
        }
        // The handler is cleared only together with a non-null refreshTask. removeCallbacks keeps
        // the task from running after the fragment is gone.
        if (this.handler != null) {
            if (this.refreshTask != null) {
                this.handler.removeCallbacks(this.refreshTask);
                this.handler = null;
                this.refreshTask = null;
            }
        }

        // System.gc only asks the runtime for a collection; it does not force one.
        System.gc();

    }

    /**
     * Caches the hosting activity. onAttach runs before onCreate, so the helpers built in onCreate
     * receive a non-null activity.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
    }

    /**
     * Routes clicks by view id; ids without a case are ignored.
     */
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            // Both view-all buttons open the catalog screen with catalog id 0 and differ only in
            // the type and title passed.
            case R.id.btn_viewAll: {
                openCatalogActivity(13, 0, "");
                break;
            }
            case R.id.btn_view_all: {
                // isAdded guards getString, which throws when the fragment is not attached to a
                // context.
                if (isAdded())
                    openCatalogActivity(12, 0, getString(R.string.featured_layouts));
                break;
            }
            // The cast to MG_HomeActivity throws if another activity hosts the fragment. The catch
            // below prints the exception, and the click has no effect.
            case R.id.layTryNow: {
                if (AppUtils.isActivityAlive(this.activity)) {
                    try {
                        final MG_HomeActivity currentActivity = (MG_HomeActivity) requireActivity();
                        // A path left from an earlier pick has its file deleted and is set to null
                        // before the new pick starts, so the activity no longer points at the old
                        // file.
                        if (currentActivity.pendingImagePath != null && currentActivity.pendingImagePath.length() > 0) {
                            if (currentActivity.fileUtils == null) {
                                currentActivity.fileUtils = new FileUtils(currentActivity);
                            }
                            currentActivity.fileUtils.getClass();
                            new File(currentActivity.pendingImagePath).delete();
                            currentActivity.pendingImagePath = null;
                        }

                        ((MG_HomeActivity) requireActivity()).checkPermissionAndPickImage();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            // Opens a store page in the browser, but only while the activity is alive.
            case R.id.layCreateNow: {
                if (AppUtils.isActivityAlive(this.activity)) {
                    AppUtils.openUrlInBrowser(this.activity, "https://play.google.com/store/apps/details?id=com.example.designapp&hl=en_IN&gl=US");
                }
                break;

            }

        }
    }

    /**
     * Builds the helpers from the activity saved in onAttach and reads the sub-category id.
     * Integer.parseInt throws NumberFormatException if the resource is not a plain integer, which
     * fails fragment creation.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.gson == null) {
            this.gson = new Gson();
        }
        this.imageCache = new CardRepository(this.activity);
        this.networkHelper = new DraftStorage(this.activity);
        this.imageLoader = new GlideImageLoader(this.activity);
        this.subCategoryId = Integer.parseInt(getString(R.string.home_featured_lay_cat_id));

        // new Handler() binds to the looper of the calling thread, which for onCreate is the main
        // thread.
        this.handler = new Handler();
        this.refreshTask = new Runnable() {
            @Override
            public void run() {
                // nothing is refreshed here
            }
        };
    }

    /**
     * Inflates the layout and only looks up views. Listeners, adapters and the first load are set
     * up in onViewCreated.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mg_fragment_home_custom_create, container, false);
        this.featuredRecycler = rootView.findViewById(R.id.recycler_featured_lay);
        this.collectionRecycler = rootView.findViewById(R.id.recycler_lay_collection);
        this.createNowLayout = rootView.findViewById(R.id.layCreateNow);
        this.tryNowLayout = rootView.findViewById(R.id.layTryNow);
        this.viewAllFeaturedButton = rootView.findViewById(R.id.btn_view_all);
        this.viewAllButton = rootView.findViewById(R.id.btn_viewAll);
        this.featuredLoading = rootView.findViewById(R.id.featured_loading);
        this.collectionLoading = rootView.findViewById(R.id.collection_loading);
        this.errorView = rootView.findViewById(R.id.errorView);
        this.eraserButton = rootView.findViewById(R.id.btnEraser);

        TextView errorLabel = rootView.findViewById(R.id.labelError);

        // The error label is the err_error_list format string filled with the app name string.
        String labelText = String.format(getString(R.string.err_error_list), getString(com.karumi.dexter.R.string.app_name));
        errorLabel.setText(labelText);
        this.errorProgressBar = rootView.findViewById(R.id.errorProgressBar);


        return rootView;
    }

    /**
     * onDetach runs after this and calls releaseResources again, which then finds the fields
     * already null.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        releaseResources();

    }

    /**
     * Clears view references and listeners set up in the view phase. It detaches adapters from the
     * recyclers and click listeners from the adapters, so neither the views nor the adapters keep
     * the fragment reachable once its view is gone. The two data lists are kept; onViewCreated
     * clears them.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (errorView != null) {
            errorView = null;
        }

        if (featuredLoading != null) {
            featuredLoading = null;
        }
        if (viewAllFeaturedButton != null) {
            viewAllFeaturedButton.setOnClickListener(null);
            viewAllFeaturedButton = null;
        }
        if (viewAllButton != null) {
            viewAllButton.setOnClickListener(null);
            viewAllButton = null;
        }
        if (collectionLoading != null) {
            collectionLoading = null;
        }
        if (errorProgressBar != null) {
            errorProgressBar = null;
        }
        if (featuredRecycler != null) {
            featuredRecycler.setAdapter(null);
            featuredRecycler = null;
        }
        if (collectionRecycler != null) {
            collectionRecycler.setAdapter(null);
            collectionRecycler = null;
        }
        // The click listeners were built with this fragment, so unlinking them from the adapters
        // breaks that reference.
        if (featuredAdapter != null) {
            featuredAdapter.itemClickListener = null;
            featuredAdapter = null;
        }
        if (collectionAdapter != null) {
            collectionAdapter.clickListener = null;
            collectionAdapter = null;
        }

    }

    @Override
    public final void onDetach() {
        super.onDetach();
        releaseResources();

    }

    /**
     * While ad-free has not been purchased, the create-now layout is made visible on pause;
     * onResume then sets its visibility again.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (!SessionManager.getInstance().isPurchasedAdFree()) {
            if (createNowLayout != null)
                createNowLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the ad-free status on every resume, so a purchase made since the last resume takes
     * effect here. After a purchase, featuredAdapter redraws its rows and create-now is hidden.
     */
    @Override
    public final void onResume() {
        super.onResume();

        //hides create now once the ad free package is purchased
        if (SessionManager.getInstance().isPurchasedAdFree()) {
            if (this.featuredAdapter != null) {
                this.featuredAdapter.notifyDataSetChanged();
            }
            if (createNowLayout != null)
                createNowLayout.setVisibility(View.GONE);
        } else {
            if (createNowLayout != null)
                createNowLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wires the listeners, builds both adapters over the field lists and starts the first load.
     * errorView is dereferenced without a null check, so the layout has to contain R.id.errorView.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The eraser animation is loaded from app resources with disk caching turned off.
        Glide.with(this).load(R.drawable.remove_bg_gif).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(eraserButton);
        if (this.viewAllFeaturedButton != null) this.viewAllFeaturedButton.setOnClickListener(this);
        if (this.viewAllButton != null) this.viewAllButton.setOnClickListener(this);
        if (this.createNowLayout != null) this.createNowLayout.setOnClickListener(this);
        if (this.tryNowLayout != null) this.tryNowLayout.setOnClickListener(this);
        // Clicking the error view shows its progress bar and reruns loadTemplates with shouldRetry
        // false, so a 400 on this retry can refresh the session token again.
        this.errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (errorProgressBar != null) {
                    errorProgressBar.setVisibility(View.VISIBLE);
                }
                loadTemplates(false);
            }
        });

        if (this.collectionRecycler != null) {
            // Cleared before the adapter takes the list, so a recreated view starts empty and the
            // merge does not skip entries it no longer shows.
            featuredItems.clear();
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false);
            collectionRecycler.setLayoutManager(layoutManager);
            // The adapters receive a loader built on the application context rather than the
            // activity.
            this.collectionAdapter = new CategoryAdapter2(this.activity, new GlideImageLoader(this.activity.getApplicationContext()), featuredItems);
            this.collectionRecycler.setAdapter(collectionAdapter);
            this.collectionAdapter.clickListener = new FontItemClickListener(this);
        }

        if (this.featuredRecycler != null) {
            collectionItems.clear();
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false);
            featuredRecycler.setLayoutManager(layoutManager);
            this.featuredAdapter = new FeaturedCardAdapter(new GlideImageLoader(this.activity.getApplicationContext()), collectionItems);
            this.featuredRecycler.setAdapter(featuredAdapter);
            this.featuredAdapter.itemClickListener = new FeaturedCardClickListener(this);
        }

        // First load for this view. Later loads come from the error view click, the session fetch
        // and the 401 path.
        loadTemplates(false);
    }

    /**
     * Posts an empty JSON object to the session endpoint without headers. A non-empty token is
     * saved through SessionSaver, and loadTemplates is called again with the same shouldRetry, so
     * a flag set by a 400 survives into the reload. A missing or empty token shows the error view.
     */
    public final void fetchSessionToken(Boolean shouldRetry) {
        GsonRequest<SessionResponse> request = new GsonRequest<>(ApiConstants.SESSION_URL, "{}", SessionResponse.class, null,
                new Response.Listener<SessionResponse>() {
                    @Override
                    public void onResponse(SessionResponse response) {
                        if (AppUtils.isContextAlive(activity) && isAdded()) {
                            if (response != null && response.getResponse() != null && response.getResponse().getSessionToken() != null) {
                                String sessionToken = response.getResponse().getSessionToken();
                                if (sessionToken != null && sessionToken.length() > 0) {
                                    SessionSaver.saveSession(response, SessionManager.getInstance());

                                    loadTemplates(shouldRetry);
                                } else {
                                    showErrorView();
                                }
                            } else {
                                showErrorView();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    VolleyErrorMessages.getErrorMessage(error);
                    // hideError first brings back both lists. The placeholder calls that follow
                    // show the error view again if collectionItems is empty.
                    hideError();
                    addCollectionPlaceholder(FeaturedLayoutsFragment.this);
                    addFeaturedPlaceholder(FeaturedLayoutsFragment.this);

                    showSnackbar(FeaturedLayoutsFragment.this, getString(R.string.err_no_internet_templates));
                }
            }

        });


        // Queued only while the fragment is attached. Caching is off, so a stored token response
        // is never replayed.
        if (AppUtils.isContextAlive(this.activity) && isAdded()) {
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.TIMEOUT_MS,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueueHolder.getQueue(this.activity).add(request);
        }
    }

    /**
     * Shows both loaders, then either hands off to fetchSessionToken when no token is stored or
     * posts the home-data request. shouldRetry is true only when it comes down from the 400 path,
     * and it keeps that path from repeating. Exceptions raised while building or queueing the
     * request are printed and swallowed; the callbacks run later, outside this try.
     */
    public final void loadTemplates(Boolean shouldRetry) {
        try {

            // This check uses the context field from the base class, while queueing below checks
            // activity and isAdded.
            if (AppUtils.isContextAlive(this.context)) {
                if (featuredLoading != null && featuredRecycler != null) {
                    featuredLoading.setVisibility(View.VISIBLE);
                    featuredRecycler.setVisibility(View.GONE);
                }
                if (collectionLoading != null && collectionRecycler != null) {
                    collectionLoading.setVisibility(View.VISIBLE);
                    collectionRecycler.setVisibility(View.GONE);
                }
                // With no stored token the home request is not built here. fetchSessionToken calls
                // back into this method once a token is saved, and the loaders stay visible
                // meanwhile.
                String sessionToken = SessionManager.getInstance().getSessionToken();
                if (sessionToken == null || sessionToken.length() == 0) {
                    fetchSessionToken(shouldRetry);
                    return;
                }
                CatalogRequest catalogRequest = new CatalogRequest();
                catalogRequest.setSubCategoryId(this.subCategoryId);
                // The caching setting is sent as 1 or 0 in the request body. The same setting also
                // decides below how the local Volley cache entry is treated.
                catalogRequest.setIsCacheEnable(SessionManager.getInstance().isApiCachingEnabled() ? 1 : 0);

                if (this.gson == null) {
                    this.gson = new Gson();
                }
                final String jsonData = this.gson.toJson(catalogRequest, CatalogRequest.class);
                HashMap<String, String> headers = new HashMap<>();
                // The token goes in a bearer Authorization header. The same JSON body is also
                // added as the request_json param below.
                headers.put("Authorization", "Bearer " + sessionToken);

                final GsonRequest<HomeDataResponse> gsonRequest = new GsonRequest<>(ApiConstants.HOME_URL, jsonData, HomeDataResponse.class, headers, new Response.Listener<HomeDataResponse>() {
                    @Override
                    public void onResponse(HomeDataResponse response) {

                        // Loaders are hidden and the lists shown before the context check, so this
                        // runs even after the user has moved on; these helpers null-check their
                        // views.
                        hideError();
                        showCollection();
                        showFeatured();

                        //in case user changes to some other fragment and loading finishes later..
                        if (AppUtils.isContextAlive(FeaturedLayoutsFragment.this.context)) {
                            if (response != null && response.getData() != null) {
                                ArrayList<Category> featuredLayouts;
                                // Categories are merged rather than replaced, because the callback
                                // runs on every reload and can run twice for one request when
                                // Volley serves a soft-expired cache entry and then refreshes it.
                                if (response.getData().getCategories().size() > 0) {

                                    featuredLayouts = response.getData().getCategories();
                                    // keep only catalogs not shown yet and preload their thumbnails
                                    ArrayList<Category> featuredLayoutsAppend = new ArrayList<>();
                                    // An empty list takes every incoming category with no
                                    // duplicate check and no preload. Otherwise an incoming
                                    // category is kept only if no existing entry, the -1 tail
                                    // included, has the same catalog id, and each kept category
                                    // has its thumbnail preloaded.
                                    if (FeaturedLayoutsFragment.this.featuredItems.size() == 0) {
                                        featuredLayoutsAppend.clear();
                                        featuredLayoutsAppend.addAll(featuredLayouts);
                                    } else if (featuredLayouts != null && featuredLayouts.size() != 0) {
                                        for (Category category : featuredLayouts) {
                                            // getCatalogId is unboxed into an int here. Existing
                                            // ids are null-checked before the == comparison, which
                                            // also unboxes them.
                                            int catalogId = category.getCatalogId();
                                            boolean alreadyAdded = false;
                                            for (Category existing : FeaturedLayoutsFragment.this.featuredItems) {
                                                if (existing != null && existing.getCatalogId() != null
                                                        && existing.getCatalogId() == catalogId) {
                                                    alreadyAdded = true;
                                                }
                                            }
                                            if (!alreadyAdded) {
                                                featuredLayoutsAppend.add(category);
                                                preloadThumbnail(category.getThumbnailImg());
                                            }
                                        }
                                    }
                                    ArrayList<Category> updatedFeatured = new ArrayList<>(featuredLayoutsAppend);
                                    // New entries are appended only when the adapter exists. The
                                    // first -1 entry found is removed and a new one added at the
                                    // end, so a single -1 stays last. Example: list [A, B, -1] and
                                    // response [B, C] give append [C], then [A, B, -1, C], then
                                    // [A, B, C], then [A, B, C, -1].
                                    if (updatedFeatured.size() > 0 && FeaturedLayoutsFragment.this.collectionAdapter != null) {
                                        updatedFeatured.size();
                                        FeaturedLayoutsFragment.this.featuredItems.addAll(updatedFeatured);
                                        if (FeaturedLayoutsFragment.this.featuredItems != null && FeaturedLayoutsFragment.this.featuredItems.size() > 0) {
                                            for (int j = 0; j < FeaturedLayoutsFragment.this.featuredItems.size(); j++) {
                                                if (FeaturedLayoutsFragment.this.featuredItems.get(j) != null)
                                                    if (FeaturedLayoutsFragment.this.featuredItems.get(j).getCatalogId() != null)
                                                        if (FeaturedLayoutsFragment.this.featuredItems.get(j).getCatalogId() == -1) {
                                                            FeaturedLayoutsFragment.this.featuredItems.remove(j);
                                                            break;
                                                        }
                                            }

                                        }
                                        FeaturedLayoutsFragment.this.featuredItems.add(new Category(-1));
                                        // Rows are both removed and inserted, so the whole adapter
                                        // is redrawn.
                                        FeaturedLayoutsFragment.this.collectionAdapter.notifyDataSetChanged();

                                    } else
                                        addFeaturedPlaceholder(FeaturedLayoutsFragment.this);

                                } else {
                                    // With no categories in the response, the error view appears
                                    // only if featuredItems and collectionItems are both empty.
                                    addFeaturedPlaceholder(FeaturedLayoutsFragment.this);

                                }


                                //this is for collections/explore item
                                if (response.getData().getCollections().size() > 0) {
                                    ArrayList<CollectionItem> exploreItems = response.getData().getCollections();
                                    // keep only items not shown yet and preload their sample images
                                    ArrayList<CollectionItem> exploreItemsAppend = new ArrayList<>();
                                    // Collections follow the same merge keyed by json id. The ids
                                    // are compared with equals, so boxed ids match by value
                                    // whatever their size.
                                    if (FeaturedLayoutsFragment.this.collectionItems.size() == 0) {
                                        exploreItemsAppend.clear();
                                        exploreItemsAppend.addAll(exploreItems);
                                    } else if (exploreItems != null && exploreItems.size() != 0) {
                                        for (CollectionItem item : exploreItems) {
                                            // An incoming item without a json id is never taken
                                            // for a duplicate.
                                            Integer jsonId = item.getJsonId();
                                            boolean alreadyAdded = false;
                                            for (CollectionItem existing : FeaturedLayoutsFragment.this.collectionItems) {
                                                if (existing != null && existing.getJsonId() != null
                                                        && existing.getJsonId().equals(jsonId)) {
                                                    alreadyAdded = true;
                                                }
                                            }
                                            if (!alreadyAdded) {
                                                exploreItemsAppend.add(item);
                                                preloadThumbnail(item.getSampleImage());
                                            }
                                        }
                                    }
                                    ArrayList<CollectionItem> updatedCollectionItem = new ArrayList<>(exploreItemsAppend);

                                    // Same tail rule for collectionItems: the first -1 json id is
                                    // removed, a fresh CollectionItem(-1) is appended, and
                                    // featuredAdapter redraws.
                                    if (updatedCollectionItem.size() > 0 && FeaturedLayoutsFragment.this.featuredAdapter != null) {
                                        FeaturedLayoutsFragment.this.collectionItems.addAll(updatedCollectionItem);
                                        if (FeaturedLayoutsFragment.this.collectionItems != null && FeaturedLayoutsFragment.this.collectionItems.size() > 0) {
                                            for (int j = 0; j < FeaturedLayoutsFragment.this.collectionItems.size(); j++) {
                                                if (FeaturedLayoutsFragment.this.collectionItems.get(j) != null)
                                                    if (FeaturedLayoutsFragment.this.collectionItems.get(j).getJsonId() != null)
                                                        if (FeaturedLayoutsFragment.this.collectionItems.get(j).getJsonId() == -1) {
                                                            FeaturedLayoutsFragment.this.collectionItems.remove(j);
                                                            break;
                                                        }
                                            }

                                        }
                                        FeaturedLayoutsFragment.this.collectionItems.add(new CollectionItem(-1));
                                        FeaturedLayoutsFragment.this.featuredAdapter.notifyDataSetChanged();

                                    } else
                                        addCollectionPlaceholder(FeaturedLayoutsFragment.this);

                                } else {
                                    addCollectionPlaceholder(FeaturedLayoutsFragment.this);
                                }

                            }


                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (AppUtils.isContextAlive(context) && isAdded()) {

                            // ApiError carries the server code and cause. Any other Volley error
                            // gets the fixed no-internet message.
                            if (error instanceof ApiError) {
                                ApiError apiError = (ApiError) error;
                                boolean shouldShowError = true;

                                switch (apiError.getCode()) {
                                    // 400 refreshes the session token once; on success the fetch
                                    // reloads the templates.
                                    case 400: //bad request 400
                                        // Only the first 400 in a chain refetches the token. That
                                        // fetch reloads with shouldRetry true, so a second 400
                                        // stops here. shouldShowError stays true, so the snackbar
                                        // and placeholders below also run while the fetch is under
                                        // way.
                                        if (!Boolean.TRUE.equals(shouldRetry))
                                            fetchSessionToken(true);
                                        break;
                                    // 401 carries a new token in the error cause, which is stored
                                    // before retrying. With an empty cause nothing is retried and
                                    // the error is shown instead.
                                    case 401: //invalid token 401
                                    {
                                        final String cause = apiError.getErrCause();
                                        if (cause != null && !cause.isEmpty()) {
                                            SessionManager.getInstance().setSessionToken(cause);
                                            loadTemplates(shouldRetry);
                                            shouldShowError = false;
                                        }
                                        break;
                                    }
                                }
                                // Reached for every API code except a 401 that has a cause. The
                                // server message is shown, and the placeholders show the error
                                // view only if the lists are empty.
                                if (shouldShowError) {
                                    showSnackbar(FeaturedLayoutsFragment.this, error.getMessage());
                                    addCollectionPlaceholder(FeaturedLayoutsFragment.this);
                                    addFeaturedPlaceholder(FeaturedLayoutsFragment.this);

                                }
                            } else {
                                VolleyErrorMessages.getErrorMessage(error);
                                // Any non-API failure shows the fixed no-internet text.
                                showSnackbar(FeaturedLayoutsFragment.this, getString(R.string.err_no_internet_templates));
                                addCollectionPlaceholder(FeaturedLayoutsFragment.this);
                                addFeaturedPlaceholder(FeaturedLayoutsFragment.this);
                            }
                        }
                    }
                });


                // The request is queued only while the fragment is still attached.
                if (AppUtils.isContextAlive(this.activity) && isAdded()) {
                    gsonRequest.addParam("api_name", ApiConstants.HOME_URL);
                    gsonRequest.addParam("request_json", jsonData);
                    // Caching is enabled for this request, so Volley can answer from its cache;
                    // the branch below decides whether that stored entry counts as fresh.
                    gsonRequest.setShouldCache(true);

                    // When caching is disabled, the stored entry is soft-expired through
                    // cache.invalidate(key, false). Volley then delivers the cached copy and still
                    // fetches a fresh one, so onResponse can run twice and relies on the merge to
                    // avoid duplicates.
                    if (SessionManager.getInstance().isApiCachingEnabled()) {
                        //Normal useage
                        gsonRequest.enableSoftTtl();
                    } else {
                        //Force Refresh data
                        final RequestQueue requestQueue = RequestQueueHolder.getQueue(this.activity).getRequestQueue();
                        final Cache cache = requestQueue.getCache();
                        final String cacheKey = gsonRequest.getCacheKey();
                        cache.invalidate(cacheKey, false);
                    }
                    gsonRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.TIMEOUT_MS,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    RequestQueueHolder.getQueue(this.activity).add(gsonRequest);


                }

            } //END OF CONTEXT CHECK
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }


    /**
     * Swaps the collection loader for collectionRecycler, and does nothing unless both views
     * exist.
     */
    public final void showCollection() {
        if (collectionLoading != null && collectionRecycler != null) {
            collectionLoading.setVisibility(View.GONE);
            collectionRecycler.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Hides the error view and its progress bar and reveals both lists. Nothing changes unless
     * both error views are non-null.
     */
    public final void hideError() {
        if (errorView != null && errorProgressBar != null) {
            errorView.setVisibility(View.GONE);
            errorProgressBar.setVisibility(View.GONE);
            showCollection();
            showFeatured();
        }
    }

    /**
     * Swaps the featured loader for featuredRecycler under the same rule that both views must be
     * non-null.
     */
    public final void showFeatured() {
        if (featuredLoading != null && featuredRecycler != null) {
            featuredLoading.setVisibility(View.GONE);
            featuredRecycler.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Decides from collectionItems alone. If that list is empty, the error view appears with its
     * progress bar hidden and both lists shown behind it; otherwise hideError runs, so the error
     * view is never shown while collections are loaded.
     */
    public final void showErrorView() {
        if (this.collectionItems == null || this.collectionItems.size() == 0) {
            if (errorView != null && errorProgressBar != null) {
                errorView.setVisibility(View.VISIBLE);
                errorProgressBar.setVisibility(View.GONE);
                showCollection();
                showFeatured();
            }
        } else {
            hideError();
        }
    }
}
