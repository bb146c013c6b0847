/*
 * Shows one tab and one SampleImageListFragment page per category, parsed from the JSON string
 * saved under "all_category_sync" in SessionManager preferences, and starts on the tab whose
 * catalog id matches the "catalog_id" extra. onCreate wires the views and requests banner and
 * interstitial ads unless the ad-free purchase is set. It then builds the pages through
 * loadCategories, links the TabLayout to the pager, and has styleTabs rebuild every tab's custom
 * view on each selection. The categories and fragments lists are shared by position with
 * MainPagerAdapter, so they must keep the same count and order. As the interstitial AdCallback, it
 * opens the current page's selected template, and onDestroy releases views, listeners and both
 * lists.
 */
package com.veldavex.generator.ui.activity;

import androidx.core.content.ContextCompat;
import android.app.ProgressDialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.fragment.home_feature.SampleImageListFragment;
import com.veldavex.generator.ui.view.MG_MyViewPager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppInstallAnalytics;
import unnamed.AppUtils;
import unnamed.ApiConstants;
import unnamed.AdsManager;
import unnamed.AllCategory;
import unnamed.BaseActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import unnamed.ExitDialogHelper;
import unnamed.GlideImageLoader;
import unnamed.InterstitialAdManager;
import unnamed.JsonListItem;

public class MG_MainActivity extends BaseActivity implements View.OnClickListener, InterstitialAdManager.AdCallback {

    public MG_MyViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Raw list of AllCategory items; position i here is page i and tab i, and
     * MainPagerAdapter.getCount returns its size.
     */
    public ArrayList categories = new ArrayList();
    /**
     * Holds one fragment per category, in the same order as categories; getItem indexes it
     * directly.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * loadCategories replaces this when categories exist; openSelectedTemplate reads its
     * currentFragment.
     */
    public MainPagerAdapter pagerAdapter;
    public GlideImageLoader imageLoader;

    /**
     * These three hold the most recently inflated tab view and are overwritten for each tab in
     * styleTabs.
     */
    public LinearLayout tabContainer;
    public TextView tabNameView;
    public ImageView tabIconView;
    /**
     * Set from the launching intent and -1 when the extra is absent, so no tab is chosen unless a
     * category has id -1.
     */
    public int catalogId = -1;
    /**
     * Passed to every page fragment; getStringExtra replaces this empty default with null when the
     * extra is missing.
     */
    public String comeFrom = "";

    public Gson gson;
    public static String TAG = MG_MainActivity.class.getSimpleName();
    public ProgressDialog progressDialog;
    public ImageView moreAppButton;
    public ImageView backButton;
    public ImageView proButton;
    public FrameLayout bannerAdView;
    private YoYo.YoYoString pulseAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below can find anything.
        setContentView(R.layout.mg_activity_main);
        // Any failure during setup is only printed, so the screen still shows with whatever got
        // wired, and styleTabs still runs after the catch.
        try {
            if (gson == null) {
                gson = new Gson();
            }
            imageLoader = new GlideImageLoader(this);
            catalogId = getIntent().getIntExtra("catalog_id", -1);
            comeFrom = getIntent().getStringExtra("template_come_from");
            viewPager = findViewById(R.id.viewpager);
            tabLayout = findViewById(R.id.tabs);
            moreAppButton = findViewById(R.id.btnMoreApp);
            backButton = findViewById(R.id.btnBack);
            proButton = findViewById(R.id.btnPro);
            bannerAdView = findViewById(R.id.bannerAdView);
            // Ad-free purchasers get no banner or interstitial request; onResume also hides the
            // banner for them.
            if (!SessionManager.getInstance().isPurchasedAdFree()) {
                /*load adaptive banner ad*/
                if (bannerAdView != null && AppUtils.isContextAlive(this)) {
                    AdsManager.getInstance().loadAdaptiveBannerAd(bannerAdView, this, 1);
                }
                /*request new interstitial ad*/
                if (AdsManager.getInstance() != null) {
                    AdsManager.getInstance().requestNewInterstitialAd(1);
                }
            }
            // An adapter is attached first so the pager has one even when no categories are
            // stored; loadCategories swaps in a new one when it finds categories.
            pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
            if (viewPager != null) {
                viewPager.setAdapter(pagerAdapter);
            }
            // This runs before setupWithViewPager, so the pager's current item is already set by
            // selectCatalogTab when the tabs are built from the adapter's page titles.
            loadCategories();
            if (tabLayout != null && viewPager != null) {
                tabLayout.setupWithViewPager(viewPager);
            }

            if (AppUtils.isActivityAlive(this)) {
                if (tabLayout != null) {
                    // Every selection rebuilds all the custom tab views, so only the newly
                    // selected tab gets the selected color.
                    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            styleTabs();
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {


                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {


                        }
                    });
                }
            }
            if (moreAppButton != null) {
                moreAppButton.setOnClickListener(this);
            }
            if (backButton != null) {
                backButton.setOnClickListener(this);
            }
            if (proButton != null) {
                proButton.setOnClickListener(this);
            }
            try {
                // The pulse repeats until onDestroy stops it; a failure here is only printed.
                pulseAnimation = YoYo.with(Techniques.Pulse).duration(700).repeat(YoYo.INFINITE)
                        .playOn(moreAppButton);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // This sits outside the try, so tabs are styled once at launch even if setup threw;
        // styleTabs returns early when tabLayout is null or has no tabs.
        styleTabs();
    }

    /**
     * Clears categories and refills them from the stored JSON. When nothing is stored or the
     * parsed list is empty, categories stays empty and the adapter from onCreate stays in place
     * with a count of 0.
     */
    public void loadCategories() {
        if (categories != null) {
            categories.clear();
            // The empty default means nothing is parsed when the key was never written.
            String list = SessionManager.getInstance().preferences.getString("all_category_sync", "");
            if (list != null && !list.isEmpty()) {
                // The TypeToken subclass keeps the generic element type, so Gson builds
                // AllCategory objects instead of maps.
                Type dateType = new CategoryListType().getType();
                if (gson == null) {
                    gson = new Gson();
                }
                // Malformed JSON throws here, outside the try below, so the exception reaches the
                // caller; from onCreate it lands in the outer catch.
                List<AllCategory> tempsList = gson.fromJson(list, dateType);
                if (tempsList != null && tempsList.size() > 0) {
                    categories.addAll(tempsList);
                }
            }
            if (categories.size() > 0) {
                if (viewPager != null) {
                    try {
                        // getItem reads fragments only when the pager asks for a page, so filling
                        // the list after this adapter is created is enough.
                        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
                        fragments.clear();
                        // For example, three categories give fragments at positions 0, 1 and 2,
                        // which matches a getCount of 3.
                        for (int i = 0; i < categories.size(); i++) {
                            fragments.add(SampleImageListFragment.newInstance(ApiConstants.SAMPLE_LIST_ARG,
                                    ((AllCategory) categories.get(i)).getCatalogId(),
                                    ((AllCategory) categories.get(i)).getName(),
                                    ((AllCategory) categories.get(i)).getIcon(),
                                    comeFrom));
                        }
                        viewPager.setAdapter(pagerAdapter);
                        if (pagerAdapter != null) {
                            pagerAdapter.notifyDataSetChanged();
                        }
                        // This runs after setAdapter, so setCurrentItem has pages to move to.
                        selectCatalogTab();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Moves to the first category whose catalog id equals catalogId; with no match the pager
     * position is left unchanged.
     */
    public void selectCatalogTab() {
        if (viewPager != null && tabLayout != null) {
            for (int i = 0; i < categories.size(); i++) {
                // getCatalogId returns a boxed value that is unboxed for the == comparison, and
                // unboxing a null would throw, so nulls are skipped first.
                if (((AllCategory) categories.get(i)).getCatalogId() != null) {
                    if (((AllCategory) categories.get(i)).getCatalogId() == catalogId) {
                        tabLayout.setScrollPosition(i, 0, true);
                        // Passing false jumps straight to the page without the swipe animation.
                        viewPager.setCurrentItem(i, false);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Inflates a new custom view for every tab on each call, fills in the category name and icon,
     * tints it by selection state, and installs it on the matching tab.
     */
    public void styleTabs() {
        if (AppUtils.isActivityAlive(this) && tabLayout != null && tabLayout.getTabCount() > 0) {
            // The loop runs over categories, not tabs; the getTabAt check skips any position that
            // has no tab.
            for (int i = 0; i < categories.size(); i++) {
                // Inflating with a null parent means the layout's root parameters are not applied
                // until the tab takes the view.
                tabContainer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.mg_custom_tab_layout, null);
                tabIconView = tabContainer.findViewById(R.id.icTabIcon);
                tabNameView = tabContainer.findViewById(R.id.txtTabName);
                if (tabNameView != null) {
                    if (categories != null && categories.size() > 0 &&
                            categories.get(i) != null &&
                            ((AllCategory) categories.get(i)).getName() != null) {
                        tabNameView.setText(((AllCategory) categories.get(i)).getName());
                    }
                }
                /*load category icon*/
                if (imageLoader != null) {
                    if (tabIconView != null) {
                        if (categories != null && categories.size() > 0 &&
                                categories.get(i) != null && ((AllCategory) categories.get(i)).getIcon() != null) {
                            imageLoader.loadImage(tabIconView, ((AllCategory) categories.get(i)).getIcon(), new IconLoadListener());
                        }
                    }
                }

                // When no tab is selected (position -1), no color or tint is applied and the
                // layout's defaults stay.
                if (tabNameView != null && tabIconView != null && tabLayout.getSelectedTabPosition() != -1) {
                    if (i == tabLayout.getSelectedTabPosition()) {
                        if (AppUtils.isActivityAlive(this) && tabNameView != null && tabIconView != null) {
                            /*set tab text color*/
                            tabNameView.setTextColor(ContextCompat.getColor(this, R.color.appSelectedTabTextColor));
                            /*tint tab icon*/
                            tabIconView.setColorFilter(ContextCompat.getColor(this, R.color.appSelectedTabTextColor),
                                    PorterDuff.Mode.SRC_ATOP);
                        }
                    } else {
                        if (AppUtils.isActivityAlive(this) && tabNameView != null && tabIconView != null) {
                            /*set tab text color*/
                            tabNameView.setTextColor(ContextCompat.getColor(this, R.color.appDisSelectedTabTextColor));
                            /*tint tab icon*/
                            tabIconView.setColorFilter(ContextCompat.getColor(this, R.color.appDisSelectedTabTextColor),
                                    PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                }
                if (tabLayout.getTabAt(i) != null) {
                    if (tabContainer != null) {
                        // Setting null first drops the tab's previous custom view before the
                        // freshly inflated one is set.
                        tabLayout.getTabAt(i).setCustomView(null);
                        tabLayout.getTabAt(i).setCustomView(tabContainer);
                    }
                }

            }
        }
    }

    /**
     * Pages come from the activity's fragments list and titles and count come from categories, so
     * both lists must have the same length.
     */
    public final class MainPagerAdapter extends FragmentPagerAdapter {

        public Fragment currentFragment;
        public SparseArray<Fragment> fragmentCache = new SparseArray<>();

        public MainPagerAdapter(FragmentManager fm) {
            // Behavior 0 is the library's BEHAVIOR_SET_USER_VISIBLE_HINT mode.
            super(fm, 0);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Maps each fragment the pager currently holds to its position; destroyItem removes
            // the entry again.
            fragmentCache.put(position, fragment);
            return fragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Records the page the pager treats as primary; openSelectedTemplate casts it to
            // SampleImageListFragment.
            if (currentFragment != object) {
                currentFragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public void destroyItem(ViewGroup container, int i, Object object) {
            fragmentCache.remove(i);
            super.destroyItem(container, i, object);
        }

        @Override
        public Fragment getItem(int position) {
            // Requires fragments to have an entry for every position below getCount.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A null category or name gives an empty title; setupWithViewPager uses these titles
            // as tab text until styleTabs replaces the views.
            return categories != null &&
                    categories.get(position) != null &&
                    ((AllCategory) categories.get(position)).getName() != null ?
                    ((AllCategory) categories.get(position)).getName() : "";
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the shared ad timer that onResume resumes and onPause pauses.
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().cancelTimer();
        }
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager.setAdapter(null);
            viewPager = null;
        }
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        if (pulseAnimation != null) {
            pulseAnimation.stop(true);
            pulseAnimation = null;
        }
        if (moreAppButton != null) {
            moreAppButton.setOnClickListener(null);
            moreAppButton = null;
        }
        if (backButton != null) {
            backButton.setOnClickListener(null);
            backButton = null;
        }
        if (proButton != null) {
            proButton.setOnClickListener(null);
            proButton = null;
        }
        if (bannerAdView != null) {
            bannerAdView = null;
        }
        if (tabContainer != null) {
            tabContainer = null;
        }
        if (tabNameView != null) {
            tabNameView = null;
        }
        if (tabIconView != null) {
            tabIconView = null;
        }
        if (tabLayout != null) {
            // Listeners are cleared before the tabs are removed, so removing the tabs does not
            // call styleTabs.
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.removeAllTabs();
            tabLayout = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (gson != null) {
            gson = null;
        }
        // TAG is static, so this clears it for the whole class, not just this instance.
        if (TAG != null) {
            TAG = null;
        }
        if (catalogId != 0) {
            catalogId = 0;
        }
        if (categories != null) {
            categories.clear();
            categories = null;
        }
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Picks the action by view id for the three buttons that onCreate registered.
        switch (v.getId()) {
            case R.id.btnMoreApp:
                if (AppUtils.isActivityAlive(this)) {
                    AppInstallAnalytics.getInstance().openMainActivity(this);
                }
                break;
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnPro:
                Bundle bundle = new Bundle();
                ExitDialogHelper.getInstance().show(this, bundle);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().resumeTimer();
        }
        // Checked on every resume, so a purchase made while away hides the banner and the
        // more-apps button on return.
        if (SessionManager.getInstance().isPurchasedAdFree()) {
            if (bannerAdView != null) {
                bannerAdView.setVisibility(View.GONE);
            }
            if (moreAppButton != null) {
                moreAppButton.setVisibility(View.GONE);
            }
        } else {
            if (moreAppButton != null) {
                moreAppButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().pauseTimer();
        }
    }

    @Override
    public void notLoadedYetGoAhead() {
        // Both AdCallback outcomes here call openSelectedTemplate, so the template opens whether
        // or not an ad was shown.
        openSelectedTemplate();
    }

    @Override
    public void onAdClosed() {
        openSelectedTemplate();
    }

    /**
     * Acts on the adapter's primary page and does nothing if that page has no selected template.
     * An offline template (getIsOffline 1) is sent as serialized JSON with id 0. Any other
     * template is sent with its JSON id and an empty string. Both pass the sample image and its
     * width and height.
     */
    public void openSelectedTemplate() {
        if (pagerAdapter != null &&
                pagerAdapter.currentFragment != null &&
                ((SampleImageListFragment) pagerAdapter.currentFragment).selectedTemplate != null) {
            /*open selected template*/
            if (((SampleImageListFragment) pagerAdapter.currentFragment).selectedTemplate.getIsOffline() == 1) {
                ((SampleImageListFragment) pagerAdapter.currentFragment).gotoEditScreen(1, 0,
                        ((SampleImageListFragment) pagerAdapter.currentFragment).getGson()
                                .toJson(((SampleImageListFragment) pagerAdapter.currentFragment).selectedTemplate,
                                        JsonListItem.class),
                        ((SampleImageListFragment) pagerAdapter.currentFragment).selectedTemplate.getSampleImg(),
                        ((SampleImageListFragment) pagerAdapter.currentFragment).selectedTemplate.getWidth(),
                        ((SampleImageListFragment) pagerAdapter.currentFragment).selectedTemplate.getHeight());
            } else {
                ((SampleImageListFragment) pagerAdapter.currentFragment).gotoEditScreen(0,
                        ((SampleImageListFragment) pagerAdapter.currentFragment).selectedTemplate.getJsonId(),
                        "",
                        ((SampleImageListFragment) pagerAdapter.currentFragment).selectedTemplate.getSampleImg(),
                        ((SampleImageListFragment) pagerAdapter.currentFragment).selectedTemplate.getWidth(),
                        ((SampleImageListFragment) pagerAdapter.currentFragment).selectedTemplate.getHeight());
            }
        }
    }

    @Override
    public void showProgressDialog() {
        if (AppUtils.isContextAlive(this)) {
            try {
                if (AppUtils.isContextAlive(this)) {
                    // The dialog is created once and reused; later calls only reset the message
                    // and show it again if it is hidden.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(this, R.style.RoundedProgressDialog);
                        progressDialog.setMessage(getString(R.string.loading_ad));
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setIndeterminate(true);
                        // Because it cannot be cancelled, the dialog stays up until
                        // hideProgressDialog or onDestroy dismisses it.
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    } else if (progressDialog.isShowing()) {
                        progressDialog.setMessage(getString(R.string.loading_ad));
                    } else if (!progressDialog.isShowing()) {
                        progressDialog.setMessage(getString(R.string.loading_ad));
                        progressDialog.show();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null) {
            // Dismissing keeps the instance, so the next showProgressDialog reuses it.
            progressDialog.dismiss();
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {

    }

}
