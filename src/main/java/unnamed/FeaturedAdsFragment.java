/*
 * Shows featured ads in a slider pager, a horizontal list of the first five items and a vertical
 * list of the rest. fetchFeaturedAds posts a JSON request through the shared Volley queue. Its
 * response fills firstFiveItems and otherItems, switches the empty, error and list views, and
 * calls populateAdapters when the slider has no items. populateAdapters fills the slider from the
 * repository's fully cached ads and schedules an AdObserver on a DelayedRunner, or else starts
 * image caching or an ad sync. onPause, onResume and onDestroyView cancel, reschedule or detach
 * that work, and onDetach and onDestroy run releaseResources.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.talrono.obinhouseads.ui.view.ObAdsMyCardView;
import com.talrono.obinhouseads.ui.view.ObAdsMyViewPager;

import java.util.ArrayList;

public class FeaturedAdsFragment extends ProgressDialogBaseFragment {

    public Activity activity;
    /**
     * Static, so every instance shares it; releaseResources sets it to null for all of them.
     */
    public static String tag = FeaturedAdsFragment.class.getName();
    public RecyclerView otherItemsList, firstFiveList;
    public FirstFiveAdapter firstFiveAdapter;
    public NewAppsAdapter otherItemsAdapter;
    /**
     * The lists are cleared and refilled in place and the adapters are then notified.
     * firstFiveItems feeds the horizontal list, otherItems the vertical list and allItems the
     * slider pager.
     */
    public ArrayList<AdvertiseItem> firstFiveItems = new ArrayList<>(),
            otherItems = new ArrayList<>(), allItems = new ArrayList<>();
    public AdvertiseRepository dataSource;
    public SwipeRefreshLayout swipeRefresh;
    public AdSyncManager listHelper;
    public ObAdsMyViewPager pager;
    public int position = -1;
    public RelativeLayout sliderContainer, emptyView, errorView;
    public AdvertisePagerAdapter pagerAdapter;
    public ProgressBar progressBar;
    public LinearLayout listLayer;

    public AdObserver observer;
    /**
     * observerRegistered is 0 until populateAdapters first schedules the observer, and then
     * becomes 1; releaseResources sets it back to 0.
     */
    public DelayedRunner observerRegistry = new DelayedRunner();
    public int observerRegistered = 0;
    public ObAdsMyCardView hostFrontCard;

    /**
     * Static helper that takes the fragment. The view null checks matter because the error
     * listener can call it after onDestroyView has cleared those fields. With no first-five items
     * it shows errorView; otherwise it shows the list and hides the progress bar.
     */
    public static void refreshVisibility(FeaturedAdsFragment mObj) {
        if (mObj.listLayer != null && mObj.errorView != null) {
            if (mObj.firstFiveItems.size() == 0) {
                mObj.errorView.setVisibility(View.VISIBLE);
                mObj.listLayer.setVisibility(View.GONE);
            } else {
                mObj.errorView.setVisibility(View.GONE);
                mObj.listLayer.setVisibility(View.VISIBLE);
                mObj.progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs from both onDetach and onDestroy. Each step is guarded, so the second call changes
     * nothing. The lists become null, not just empty.
     */
    public final void releaseResources() {
        if (activity != null) {
            activity = null;

        }
        if (tag != null) {
            tag = null;
        }
        if (firstFiveItems != null) {
            firstFiveItems.clear();
            firstFiveItems = null;
        }
        if (otherItems != null) {
            otherItems.clear();
            otherItems = null;
        }
        if (allItems != null) {
            allItems.clear();
            allItems = null;
        }
        if (position != 0) {
            position = 0;
        }
        if (observerRegistry != null) {
            observerRegistry = null;

        }
        if (observer != null) {
            observer = null;

        }
        if (observerRegistered != 0) {
            observerRegistered = 0;
        }

    }


    /**
     * Chooses between two paths. If the repository has fully cached ads, it shows the slider with
     * a new pager adapter and schedules the observer. Otherwise it caches the images of uncached
     * ads, or syncs when there are none, and hides the slider.
     */
    public final void populateAdapters() {

        Logger2.warn();

        if (dataSource != null) {
            // Clearing first means repeated calls, for example from onResume and the fetch
            // response, don't add the cached ads twice.
            allItems.clear();
            allItems.addAll(dataSource.getFullyCachedAds());

            Logger2.warn();

            if (allItems.size() > 0) {

                if (sliderContainer != null) {
                    sliderContainer.setVisibility(View.VISIBLE);
                }
                pagerAdapter = new AdvertisePagerAdapter(activity, new GlideImageLoader(activity), allItems);
                pagerAdapter.clickListener = new AdClickHandler(this);
                pager.setAdapter(pagerAdapter);

                Logger2.warn();

                try {
                    // If observer or observerRegistry is null, a new observer is made. It is
                    // scheduled only when a registry exists and nothing has been scheduled yet, so
                    // once releaseResources nulls the registry the new observer never runs.
                    // Otherwise the pending run is cancelled before rescheduling, so only one run
                    // stays queued. Any Throwable is printed, and the slider stays filled.
                    if (observer == null || observerRegistry == null) {
                        observer = new AdObserver(this);
                        if (null != observerRegistry && observerRegistered == 0) {
                            observerRegistry.schedule(observer);
                            observerRegistered = 1;
                        }
                    } else {
                        Logger2.warn();
                        observerRegistry.cancel(observer);
                        observerRegistry.schedule(observer);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }

            } else {

                Logger2.warn();

                // When nothing is cached, each uncached ad has its images cached; when there are
                // no ads at all, listHelper.syncAds() is asked to fetch them.
                if (dataSource != null) {
                    ArrayList<AdvertiseItem> items = dataSource.getUncachedAds();
                    if (items.size() > 0) {
                        Logger2.warn();
                        for (AdvertiseItem data1 : items) {
                            listHelper.cacheImages(data1);
                        }
                    } else {
                        listHelper.syncAds();
                    }
                } else {
                    Logger2.warn();
                }


                if (sliderContainer != null) {
                    sliderContainer.setVisibility(View.GONE);
                }

                Logger2.warn();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger2.warn();

        releaseResources();


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // baseActivity comes from the base class. Android runs onAttach before onCreate, so the
        // repository and sync manager built there get this activity.
        activity = baseActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataSource = new AdvertiseRepository(activity);
        listHelper = new AdSyncManager(activity);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.ob_ads_fragment_apps, container, false);
        hostFrontCard = view.findViewById(R.id.layoutFHostFront);
        pager = view.findViewById(R.id.pagerAdvertise);
        sliderContainer = view.findViewById(R.id.sliderView);
        listLayer = view.findViewById(R.id.listItemLayer);
        otherItemsList = view.findViewById(R.id.listOtherItemFeatured);
        firstFiveList = view.findViewById(R.id.listFirstFiveItemFeatured);
        progressBar = view.findViewById(R.id.errorProgressBar);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        // Pull-to-refresh is off; the layout only serves as a spinner, driven by setRefreshing in
        // fetchFeaturedAds.
        swipeRefresh.setEnabled(false);
        errorView = view.findViewById(R.id.errorView);
        emptyView = view.findViewById(R.id.emptyView);
        TextView labelError = view.findViewById(R.id.labelError);

        String noDataString = String.format(getString(StringResourceIds.err_error_list), getString(StringResourceIds.app_name));

        labelError.setText(noDataString);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity,
                LinearLayoutManager.HORIZONTAL, false);
        firstFiveList.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(activity);
        linearLayoutManager2.setOrientation(RecyclerView.VERTICAL);
        otherItemsList.setLayoutManager(linearLayoutManager2);
        otherItemsList.setNestedScrollingEnabled(false);

        // Pages may draw outside the pager's bounds.
        pager.setClipChildren(false);

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger2.warn();
        super.onViewCreated(view, savedInstanceState);

        if (hostFrontCard != null) {
            hostFrontCard.setAspectRatio();
        }


        swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(activity, R.color.obAdsColorStart),
                ContextCompat.getColor(activity, R.color.colorAccent),
                ContextCompat.getColor(activity, R.color.obAdsColorEnd));

        //on Click listener to click on advertise
        if (CustomTabHelper.isContextAlive(activity)) {
            if (firstFiveList != null) {
                firstFiveAdapter = new FirstFiveAdapter(new GlideImageLoader(activity), firstFiveItems);
                firstFiveList.setAdapter(firstFiveAdapter);

                firstFiveAdapter.clickListener = new UrlClickHandler(this);

            }
            if (otherItemsList != null) {

                otherItemsAdapter = new NewAppsAdapter(new GlideImageLoader(activity), otherItems);
                otherItemsList.setAdapter(otherItemsAdapter);

                otherItemsAdapter.listener = new AdClickListener(this);
            }

        }


        // The first load shows the swipe spinner; the errorView retry below passes true to show
        // the progress bar.
        fetchFeaturedAds(false);


        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                fetchFeaturedAds(true);
            }
        });

    }

    /**
     * firstTime picks the indicator: true shows progressBar, false shows the swipe refresh
     * spinner.
     */
    public final void fetchFeaturedAds(boolean firstTime) {

        if (firstTime) {
            if (progressBar != null)
                progressBar.setVisibility(View.VISIBLE);
        } else {
            if (swipeRefresh != null)
                swipeRefresh.setRefreshing(true);
        }

        final SyncRequest request = new SyncRequest();

        // The body holds the stored app id (0 if none was saved) and the platform id from a string
        // resource. Integer.valueOf throws if that resource isn't numeric.
        request.setAppId(AppPreferences.getInstance().preferences.getInt("app_id", 0));
        request.setPlatform(Integer.valueOf(getResources().getString(StringResourceIds.plateform_id)));

        final String reqJson = new Gson().toJson(request, SyncRequest.class);

        Logger2.warn();

        GsonRequest<FeaturedAdsResponse> gsonRequest = new GsonRequest<FeaturedAdsResponse>(
                "https://ads-server.example/api/public/api/getAllAdvertiseInFeaturedAdsForMobile", reqJson, FeaturedAdsResponse.class,
                null, new Response.Listener<FeaturedAdsResponse>() {
            @Override
            public void onResponse(FeaturedAdsResponse response) {

                // The spinners stop before the alive check, so they are reset even when the result
                // is dropped.
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                if (swipeRefresh != null)
                    swipeRefresh.setRefreshing(false);

                if (!CustomTabHelper.isContextAlive(activity) || !isAdded()) return;

                // Each response replaces the earlier one instead of adding to it.
                firstFiveItems.clear();
                otherItems.clear();

                if (response != null && response.getData() != null && response.getData().getAdvertiseList() != null
                        && response.getData().getAdvertiseList().size() > 0) {
                    // Index order decides the split: a list of 8 sends indices 0–4 to
                    // firstFiveItems and 5–7 to otherItems.
                    for (int i = 0; i < response.getData().getAdvertiseList().size(); ++i) {

                        if (i < 5) { // first five items go to the horizontal list

                            firstFiveItems.add(response.getData().getAdvertiseList().get(i));

                        } else {

                            otherItems.add(response.getData().getAdvertiseList().get(i));
                        }
                    }
                }

                // With no items, emptyView is shown and errorView hidden; with items,
                // refreshVisibility shows the list.
                if (firstFiveItems.size() == 0) {
                    if (null != firstFiveItems && firstFiveItems.size() != 0) {
                        emptyView.setVisibility(View.GONE);
                        errorView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                    } else if (emptyView != null && errorView != null) {
                        emptyView.setVisibility(View.VISIBLE);
                        errorView.setVisibility(View.GONE);
                    }
                } else {
                    refreshVisibility(FeaturedAdsFragment.this);
                }

                // The slider is filled only while allItems is empty, so a later response doesn't
                // rebuild the pager.
                if (null != allItems &&
                        allItems.size() == 0) {
                    populateAdapters();
                }

                if (firstFiveItems.size() > 0 && firstFiveAdapter != null) {
                    firstFiveAdapter.notifyDataSetChanged();
                }

                if (otherItems.size() > 0 && otherItemsAdapter != null) {
                    otherItemsAdapter.notifyDataSetChanged();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On failure both spinners stop. The snackbar, anchored on firstFiveList, appears
                // only while the activity is alive and the fragment is added. refreshVisibility
                // then shows errorView if no items are loaded.
                Logger2.warn();
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                if (swipeRefresh != null)
                    swipeRefresh.setRefreshing(false);

                if (CustomTabHelper.isContextAlive(activity) && isAdded()) {
                    Activity activityRef = activity;
                    String errmsg = VolleyErrorMessages.getErrorMessage(error);
                    Snackbar.make(firstFiveList, errmsg, Snackbar.LENGTH_LONG).show();
                }

                refreshVisibility(FeaturedAdsFragment.this);

            }
        });

        // If the activity is gone, the request is built but never queued, so neither listener
        // runs.
        if (!CustomTabHelper.isContextAlive(activity)) return;

        gsonRequest.addParam("api_name", "https://ads-server.example/api/public/api/getAllAdvertiseInFeaturedAdsForMobile");
        gsonRequest.addParam("request_json", reqJson);
        // Caching stays on, but the stored entry is invalidated with fullExpire false. Volley then
        // may deliver the cached body first and refresh from the network, so onResponse can run
        // twice for one call.
        gsonRequest.setShouldCache(true);

        RequestQueue requestQueue = RequestQueueHolder.getInstance(activity).getRequestQueue();
        Cache cache = requestQueue.getCache();
        cache.invalidate(gsonRequest.getCacheKey(), false);
        // The timeout comes from AdsConfig.requestTimeout; retries and backoff use Volley's
        // defaults.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(AdsConfig.requestTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueHolder.getInstance(activity).addToRequestQueue(gsonRequest);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the pending observer run so it doesn't fire while the fragment is paused.
        if (null != observerRegistry && null != observer) {
            observerRegistry.cancel(observer);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.warn();
        // An empty slider list means no cached ads were shown yet, so populateAdapters tries
        // again. Otherwise the observer is cancelled and rescheduled so it resumes with one
        // pending run.
        if (allItems != null && allItems.size() == 0) {
            Logger2.warn();
            populateAdapters();
        } else {
            Logger2.warn();
            if (null != observerRegistry && null != observer) {
                observerRegistry.cancel(observer);
                observerRegistry.schedule(observer);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.warn();

        releaseResources();

    }

    /**
     * Detaches the adapters and drops the view references. The item lists are cleared but kept, so
     * a new view can refill them. The observer is cancelled but kept, so onResume can reschedule
     * it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.warn();

        //removing view pager view
        if (pager != null) {
            pager.setAdapter(null);
        }
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }

        // removing from first five
        if (firstFiveList != null) {
            firstFiveList.setAdapter(null);
        }
        if (firstFiveAdapter != null) {
            firstFiveAdapter.clickListener = null;
            firstFiveAdapter = null;
        }

        // removing other items from view
        if (otherItemsList != null) {
            otherItemsList.setAdapter(null);
        }
        if (otherItemsAdapter != null) {
            otherItemsAdapter.listener = null;
            otherItemsAdapter = null;
        }
        // removing runnable observer
        if (null != observer) {
            if (null != observerRegistry) {
                observerRegistry.cancel(observer);
            }
        }
        // removing slider
        if (sliderContainer != null) {
            sliderContainer.removeAllViews();
            sliderContainer = null;
        }
        // removing empty view
        if (emptyView != null) {
            emptyView = null;
        }
        // removing error view
        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView = null;
        }
        // removing progress bar
        if (progressBar != null) {
            progressBar = null;
        }
        // removing listlayer
        if (listLayer != null) {
            listLayer.removeAllViews();
            listLayer = null;
        }
        // removing swiperefresh
        if (swipeRefresh != null) {
            swipeRefresh.removeAllViews();
            swipeRefresh.setOnRefreshListener(null);
            swipeRefresh = null;
        }
        // clearing item lists
        if (firstFiveItems != null) {
            firstFiveItems.clear();
        }
        if (otherItems != null) {
            otherItems.clear();
        }
        if (allItems != null) {
            allItems.clear();
        }

    }
}
