/*
 * Hosts five shadow-editing pages (theme, angle, blur, color and opacity) in a tabbed pager, each
 * handed the same EditorCallback. onAttach creates the pager adapter, and onCreateView stores the
 * pager, tab and indicator views. onViewCreated fills the adapter, binds it to the pager and
 * TabLayout, picks the start tab from AppConstants.selectSecondTab and listens for tab changes to
 * refresh the editor preview. When the fragment becomes visible, refreshFragments re-selects the
 * tab and asks each page to refresh. onDestroyView drops the views and the adapter.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.veldavex.generator.R;
import com.veldavex.generator.ui.view.MG_NonSwipeAbleViewPager;

import java.util.ArrayList;

public class ShadowTabsFragment extends BaseFragment3 implements View.OnClickListener
{
    /**
     * Set from baseActivity in onAttach and cleared in both onDestroy and onDetach.
     */
    public Activity activity;
    public MG_NonSwipeAbleViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public TextView loadingIndicator;
    public TabLayout tabLayout;
    /**
     * Copied into each page as it is created in onViewCreated, so it must be set before then for
     * the pages to receive it. The tab listener reads it at selection time and skips a null value.
     */
    public EditorCallback editor;

    /**
     * Index 1 selects the second tab only when the first tab is currently selected. Any other
     * index selects the first tab, so selectTab(3) lands on tab 0. A null TabLayout or a missing
     * tab at i does nothing.
     */
    public final void selectTab(final int i) {
        TabLayout g = this.tabLayout;
        if (g != null && g.getTabAt(i) != null) {
            if (i == 1) {
                if (this.tabLayout.getSelectedTabPosition() == 0) {
                    this.tabLayout.getTabAt(1).select();
                }
            }
            else {
                this.tabLayout.getTabAt(0).select();
            }
        }
    }

    public final void refreshFragments() {
        try {
            // Runs only while the activity is valid; any Throwable below is printed and stops the
            // rest of the refresh.
            if (ActivityUtils.isActivityValid((Activity)this.getActivity())) {
                // Each page is looked up by its class-name tag in the activity's fragment manager
                // and also taken from the adapter's current page. When both give the same
                // instance, that page is refreshed twice.
                final FragmentManager supportFragmentManager = this.getActivity().getSupportFragmentManager();
                Fragment fragment = null;
                final TabPagerAdapter pagerAdapter = this.pagerAdapter;
                if (pagerAdapter != null) {
                    // This is the page last passed to setPrimaryItem; it is null until the pager
                    // has set one.
                    fragment = pagerAdapter.primaryFragment;
                }
                if (AppConstants.selectSecondTab) {
                    this.selectTab(1);
                }
                else {
                    this.selectTab(0);
                }
                final ShadowThemeFragment2 shadowThemeFragment2 = (ShadowThemeFragment2)supportFragmentManager.findFragmentByTag(ShadowThemeFragment2.class.getName());
                if (shadowThemeFragment2 != null) {
                    shadowThemeFragment2.updateAdapterMode();
                }
                if (this.pagerAdapter != null && fragment != null && fragment instanceof ShadowThemeFragment2) {
                    ((ShadowThemeFragment2)fragment).updateAdapterMode();
                }
                final ShadowColorFragment shadowColorFragment = (ShadowColorFragment)supportFragmentManager.findFragmentByTag(ShadowColorFragment.class.getName());
                if (shadowColorFragment != null) {
                    // The color refresh has its own catch, so a failure there does not skip the
                    // blur and opacity refreshes that follow.
                    try {
                        shadowColorFragment.refreshSelection();
                    }
                    catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                if (this.pagerAdapter != null && fragment != null && fragment instanceof ShadowColorFragment) {
                    try {
                        ((ShadowColorFragment)fragment).refreshSelection();
                    }
                    catch (Throwable t2) {
                        t2.printStackTrace();
                    }
                }
                final ShadowBlurFragment shadowBlurFragment = (ShadowBlurFragment)supportFragmentManager.findFragmentByTag(ShadowBlurFragment.class.getName());
                if (shadowBlurFragment != null) {
                    shadowBlurFragment.refreshProgress();
                }
                if (this.pagerAdapter != null && fragment != null && fragment instanceof ShadowBlurFragment) {
                    ((ShadowBlurFragment)fragment).refreshProgress();
                }
                final ProgressFragment progressFragment = (ProgressFragment)supportFragmentManager.findFragmentByTag(ProgressFragment.class.getName());
                if (progressFragment != null) {
                    progressFragment.refreshProgress();
                }
                if (this.pagerAdapter != null && fragment != null && fragment instanceof ProgressFragment) {
                    ((ProgressFragment)fragment).refreshProgress();
                }
            }
        }
        catch (Throwable t3) {
            t3.printStackTrace();
        }
    }

    public final void refreshColorFragment() {
        // Unlike refreshFragments, nothing here is caught, so exceptions from refreshSelection
        // reach the caller.
        if (ActivityUtils.isActivityValid((Activity)this.getActivity())) {
            final FragmentManager supportFragmentManager = this.getActivity().getSupportFragmentManager();
            Fragment fragment = null;
            final TabPagerAdapter pagerAdapter = this.pagerAdapter;
            if (pagerAdapter != null) {
                fragment = pagerAdapter.primaryFragment;
            }
            if (pagerAdapter != null && fragment != null && fragment instanceof ShadowColorFragment) {
                ((ShadowColorFragment)fragment).refreshSelection();
            }
            final ShadowColorFragment shadowColorFragment = (ShadowColorFragment)supportFragmentManager.findFragmentByTag(ShadowColorFragment.class.getName());
            if (shadowColorFragment != null) {
                shadowColorFragment.refreshSelection();
            }
        }
    }

    public void onAttach(final Context context) {
        super.onAttach(context);
        this.activity = this.baseActivity;
        // The adapter uses the child fragment manager, so its pages belong to this fragment. It is
        // created here, and again in onViewCreated when onDestroyView has dropped it.
        this.pagerAdapter = new TabPagerAdapter(this.getChildFragmentManager());
    }

    public void onClick(final View view) {
        final int id = view.getId();
    }

    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Only inflates the layout and keeps the views; pages are added later, in onViewCreated.
     */
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.mg_text_shadow_main_fragment, viewGroup, false);
        this.viewPager = (MG_NonSwipeAbleViewPager)inflate.findViewById(R.id.viewpager);
        this.tabLayout = (TabLayout)inflate.findViewById(R.id.tabLayout);
        this.loadingIndicator = (TextView)inflate.findViewById(R.id.loadingIndicator);
        return inflate;
    }

    public void onDestroy() {
        super.onDestroy();
        if (this.activity != null) {
            this.activity = null;
        }
    }

    /**
     * Drops view references and the adapter. A view recreated without a new onAttach gets a new
     * adapter in onViewCreated.
     */
    public void onDestroyView() {
        super.onDestroyView();
        final MG_NonSwipeAbleViewPager viewPager = this.viewPager;
        if (viewPager != null) {
            // Views are removed from the pager and tabs from the TabLayout before the references
            // are dropped.
            viewPager.removeAllViews();
            this.viewPager = null;
        }
        if (this.pagerAdapter != null) {
            this.pagerAdapter = null;
        }
        final TabLayout tabLayout = this.tabLayout;
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
            this.tabLayout = null;
        }
        if (this.loadingIndicator != null) {
            this.loadingIndicator = null;
        }
    }

    public void onDetach() {
        super.onDetach();
        if (this.activity != null) {
            this.activity = null;
        }
    }

    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (this.pagerAdapter == null) {
            this.pagerAdapter = new TabPagerAdapter(this.getChildFragmentManager());
        }
        try {
            // Pages are added only when the adapter and pager exist and the fragment is attached;
            // otherwise the pager stays empty.
            if (this.pagerAdapter != null && this.viewPager != null && this.isAdded()) {
                // The order of adding fixes the tab positions: theme 0, angle 1, blur 2, color 3,
                // opacity 4. The tab listener below tells position 0 apart from positions 1 to 4.
                final ShadowThemeFragment2 shadowThemeFragment = new ShadowThemeFragment2();
                shadowThemeFragment.editorCallback = this.editor;
                this.pagerAdapter.addFragment(shadowThemeFragment, this.getString(R.string.btnShadow));
                final TextShadowAngleFragment angleFragment = new TextShadowAngleFragment();
                angleFragment.listener = this.editor;
                this.pagerAdapter.addFragment(angleFragment, this.getString(R.string.btnShadowAngle));
                final ShadowBlurFragment blurFragment = new ShadowBlurFragment();
                blurFragment.listener = this.editor;
                this.pagerAdapter.addFragment(blurFragment, this.getString(R.string.btnBlur));
                final ShadowColorFragment colorFragment = new ShadowColorFragment();
                colorFragment.callback = this.editor;
                this.pagerAdapter.addFragment(colorFragment, this.getString(R.string.btnColor));
                final ProgressFragment opacityFragment = new ProgressFragment();
                opacityFragment.editorCallback = this.editor;
                this.pagerAdapter.addFragment(opacityFragment, this.getString(R.string.btnOpacity));
                // The adapter is set only after all pages are added, because addFragment does not
                // notify the pager of changes. setupWithViewPager then builds one tab per page
                // from getPageTitle.
                this.viewPager.setAdapter(this.pagerAdapter);
                this.tabLayout.setupWithViewPager(this.viewPager);
                // AppConstants.selectSecondTab true starts on tab 1, otherwise tab 0.
                if (AppConstants.selectSecondTab) {
                    this.selectTab(1);
                }
                else {
                    this.selectTab(0);
                }
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        // Registered after the start tab is selected, so that first selection does not reach this
        // listener. It is added even when the block above failed.
        this.tabLayout.addOnTabSelectedListener((TabLayout.OnTabSelectedListener)new TabLayout.OnTabSelectedListener() {
            public void onTabReselected(final TabLayout.Tab tab) {
            }

            // Tab 0 only refreshes the preview, while tabs 1 to 4 first switch the editor into
            // editing mode; any other position is ignored. Nothing happens while editor is null.
            public void onTabSelected(final TabLayout.Tab tab) {
                final int position = tab.getPosition();
                if (position != 0) {
                    if (position != 1 && position != 2 && position != 3 && position != 4) {
                        return;
                    }
                    if (ShadowTabsFragment.this.editor != null) {
                        ShadowTabsFragment.this.editor.setEditing(true);
                        ShadowTabsFragment.this.editor.refreshPreview();
                    }
                }
                else if (ShadowTabsFragment.this.editor != null) {
                    ShadowTabsFragment.this.editor.refreshPreview();
                }
            }

            public void onTabUnselected(final TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Refreshes the pages only when the fragment becomes visible, not when it is hidden.
     */
    public void setUserVisibleHint(final boolean userVisibleHint) {
        super.setUserVisibleHint(userVisibleHint);
        if (userVisibleHint) {
            this.refreshFragments();
        }
    }

    /**
     * Pager adapter backed by two parallel lists, where index n holds page n and its title.
     * addFragment appends to both lists so they stay aligned.
     */
    public final class TabPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter
    {
        public Fragment primaryFragment;
        public final ArrayList<Fragment> mFragmentList;
        public final ArrayList<String> mFragmentTitleList;

        public TabPagerAdapter(final FragmentManager fragmentManager) {
            super(fragmentManager);
            this.mFragmentList = new ArrayList<>();
            this.mFragmentTitleList = new ArrayList<>();
        }

        public final void addFragment(final Fragment fragment, final String s) {
            this.mFragmentList.add(fragment);
            this.mFragmentTitleList.add(s);
        }

        public final int getCount() {
            return this.mFragmentList.size();
        }

        public final Fragment getItem(final int n) {
            return this.mFragmentList.get(n);
        }

        public final CharSequence getPageTitle(final int n) {
            return this.mFragmentTitleList.get(n);
        }

        /**
         * Returns null instead of the superclass state, so no page state is saved and restored
         * through the adapter.
         */
        public final Parcelable saveState() {
            return (Parcelable)null;
        }

        /**
         * Records the page the pager reports as current, which refreshFragments and
         * refreshColorFragment read, before the superclass handles it.
         */
        @Override
        public final void setPrimaryItem(final ViewGroup viewGroup, final int n, final Object o) {
            final Fragment primaryFragment = this.primaryFragment;
            if (primaryFragment != o) {
                this.primaryFragment = (Fragment)o;
            }
            super.setPrimaryItem(viewGroup, n, o);
        }
    }
}
