/*
 * Shows in-house ad listings as tabbed pages: Featured, Apps and, when AppInstallAnalytics allows,
 * Games, with fragments and titles kept in parallel lists inside MainPagerAdapter. onCreate binds
 * the views, applies the font from AppInstallAnalytics to the toolbar title and links the
 * TabLayout to the pager. It then fills a fresh adapter and sets it on the pager. The adapter
 * records the shown page as currentFragment, which onResume uses to call onResume on that page
 * again; onDestroy detaches the adapter and drops view references.
 */
package com.talrono.obinhouseads.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.talrono.obinhouseads.ui.view.ObAdsNonSwipeableViewPager;

import java.util.ArrayList;

import unnamed.AppInstallAnalytics;
import unnamed.AppsFragment;
import unnamed.BaseActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import unnamed.FeaturedAdsFragment;
import unnamed.GamesFragment;
import unnamed.LayoutIds;
import unnamed.StringResourceIds;
import androidx.core.content.res.ResourcesCompat;
import unnamed.ViewIds;

public class ObAdsMainActivity extends BaseActivity {

    public ImageView backButton;
    public ObAdsNonSwipeableViewPager viewPager;
    public LinearLayout rootView;
    public TextView toolbarTitle;
    public MainPagerAdapter adapter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.ob_ads_activity_main);

        viewPager = this.findViewById(ViewIds.viewpager);
        rootView = this.findViewById(ViewIds.rootView);
        toolbarTitle = this.findViewById(ViewIds.toolbar_title);
        backButton = this.findViewById(ViewIds.ob_btnBack);
        adapter = new MainPagerAdapter(getSupportFragmentManager());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAfterTransition runs any shared-element return transition before the
                // activity finishes.
                ObAdsMainActivity.this.finishAfterTransition();
            }
        });

        int resIdFontBold = AppInstallAnalytics.getInstance().fontResId;
        try {
            // ResourcesCompat.getFont throws Resources.NotFoundException for an unknown id; the
            // catch then leaves the title in its default typeface.
            Typeface typefaceBold = ResourcesCompat.getFont(this, resIdFontBold);
            toolbarTitle.setTypeface(typefaceBold);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // setupWithViewPager also listens for adapter changes, so the tabs are rebuilt when the
        // filled adapter is set at the end of onCreate.
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(ViewIds.tab_layout)).setupWithViewPager(viewPager);

        // initialize adapter and viewpager
        adapter = new MainPagerAdapter(getSupportFragmentManager());

        // fragments and titles must grow together, because getPageTitle reads titles at the same
        // position where getItem reads fragments.
        adapter.fragments.add(new FeaturedAdsFragment());
        adapter.titles.add(getString(StringResourceIds.ob_featured));
        adapter.fragments.add(new AppsFragment());
        adapter.titles.add(getString(StringResourceIds.ob_apps));
        // With showTabs false only two pages exist, so getCount returns 2.
        if (AppInstallAnalytics.getInstance().showTabs) {
            adapter.fragments.add(new GamesFragment());
            adapter.titles.add(getString(StringResourceIds.ob_games));
        }

        viewPager.setAdapter(adapter);
    }

    public final class MainPagerAdapter extends FragmentPagerAdapter {

        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();
        public Fragment currentFragment;

        public MainPagerAdapter(FragmentManager fm) {
            // Behavior 0 is FragmentPagerAdapter's BEHAVIOR_SET_USER_VISIBLE_HINT, under which
            // off-screen fragments still reach the resumed state.
            super(fm, 0);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // ViewPager calls setPrimaryItem on layout and page changes, so the stored fragment
            // tracks the page now shown.
            if (currentFragment != object) {
                currentFragment = ((Fragment) object);
            }
            super.setPrimaryItem(container, position, object);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewPager != null) {
            // Detaching the adapter before clearing the field removes the pager's hold on it.
            viewPager.setAdapter(null);
            viewPager = null;
        }

        if (adapter != null) {
            adapter = null;
        }

        if (toolbarTitle != null) {
            toolbarTitle = null;
        }

        if (rootView != null) {
            rootView.removeAllViews();
            rootView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three branches make the same call: onResume runs only when the current page is a
        // FeaturedAdsFragment, AppsFragment or GamesFragment, and nothing happens before the first
        // setPrimaryItem.
        if (adapter != null && adapter.currentFragment != null && adapter.currentFragment instanceof FeaturedAdsFragment) {
            adapter.currentFragment.onResume();
        } else if (adapter != null && adapter.currentFragment != null && adapter.currentFragment instanceof AppsFragment) {
            adapter.currentFragment.onResume();
        } else if (adapter != null && adapter.currentFragment != null && adapter.currentFragment instanceof GamesFragment) {
            adapter.currentFragment.onResume();
        }
    }
}
