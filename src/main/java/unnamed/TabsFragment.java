/*
 * Hosts five editor option pages, solid color, gradient, texture, pattern size and theme, in a
 * non-swipeable ViewPager tied to a TabLayout, and hands the shared EditorCallback to each page
 * when it is built. The pager adapter records which page is on screen, and the refresh methods use
 * that page plus a class-name tag lookup in the activity's fragment manager to make pages re-read
 * their selection. Tab positions come from the order pages are added in onViewCreated, and both
 * the tab and page listeners rely on position 3 being the pattern size page. That page is kept out
 * of reach while AppConstants.patternName is an empty string.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veldavex.generator.R;
import com.veldavex.generator.ui.view.MG_NonSwipeAbleViewPager;

import java.util.ArrayList;

public class TabsFragment extends BaseFragment3 implements View.OnClickListener {

    public static final int DEFAULT_TAB = 0;
    public MG_NonSwipeAbleViewPager viewPager;
    public TabLayout tabLayout;
    public Activity activity;
    /**
     * Read in onViewCreated and copied into each page, so it must be assigned before the view is
     * created; replacing it later does not reach pages already built.
     */
    public EditorCallback controller;
    /**
     * Built in onAttach or onViewCreated and set to null in onDestroyView; each refresh method
     * checks it before reading currentFragment.
     */
    public TabsFragment.TabPagerAdapter pagerAdapter;

    /**
     * Updates the solid tab both as the pager's current page and as the live child fragment of
     * its class. If both are the same instance, updateSelection runs twice.
     */
    public void refreshSolidTab() {

        // Returns without work when AppUtils.isContextAlive reports the activity gone.
        if (AppUtils.isContextAlive(getActivity())) {

            FragmentManager fm = getActivity().getSupportFragmentManager();

            Fragment currentItem = null;
            if (pagerAdapter != null) {

                // currentFragment is whatever page setPrimaryItem last reported, and stays null
                // before the pager shows a page.
                currentItem = pagerAdapter.currentFragment;
            }

            if (pagerAdapter != null && currentItem != null && currentItem instanceof SolidColorFragment) {

                SolidColorFragment f = (SolidColorFragment) currentItem;
                f.updateSelection();
            }

            SolidColorFragment solidColorFragment = null;
            // Scans this fragment's own child manager, where the adapter places its pages; if
            // several SolidColorFragment instances are listed, only the last one found is updated.
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SolidColorFragment) {
                    solidColorFragment = (SolidColorFragment) child;
                }
            }

            if (solidColorFragment != null) {

                solidColorFragment.updateSelection();
            }
        }
    }

    /**
     * Refreshes the gradient page up to twice: once as the current page and once as the fragment
     * tagged with GradientPickerFragment's class name in the activity's fragment manager.
     */
    public void refreshGradientTab() {

        if (AppUtils.isContextAlive(getActivity())) {

            FragmentManager fm = getActivity().getSupportFragmentManager();

            Fragment currentItem = null;
            if (pagerAdapter != null) {

                currentItem = pagerAdapter.currentFragment;
            }

            if (pagerAdapter != null && currentItem != null && currentItem instanceof GradientPickerFragment) {

                GradientPickerFragment f = (GradientPickerFragment) currentItem;
                f.refreshSelection();
            }

            GradientPickerFragment fragment = (GradientPickerFragment) fm.findFragmentByTag(GradientPickerFragment.class.getName());

            if (fragment != null) {

                fragment.refreshSelection();
            }
        }
    }

    /**
     * Same two-step lookup as refreshGradientTab, for TextureFragment and its updateSelection.
     */
    public void refreshPatternTab() {

        if (AppUtils.isContextAlive(getActivity())) {

            FragmentManager fm = getActivity().getSupportFragmentManager();

            Fragment currentItem = null;
            if (pagerAdapter != null) {

                currentItem = pagerAdapter.currentFragment;
            }

            if (pagerAdapter != null && currentItem != null && currentItem instanceof TextureFragment) {

                TextureFragment f = (TextureFragment) currentItem;
                f.updateSelection();
            }

            TextureFragment fragment = (TextureFragment) fm.findFragmentByTag(TextureFragment.class.getName());

            if (fragment != null) {

                fragment.updateSelection();
            }
        }
    }

    /**
     * Re-reads state into every tab. A tab is skipped when neither its findFragmentByTag result nor
     * the current page is of its type.
     */
    public void refreshAllTabs() {

        if (AppUtils.isContextAlive(getActivity())) {

            FragmentManager fm = getActivity().getSupportFragmentManager();

            Fragment currentItem = null;
            if (pagerAdapter != null) {

                currentItem = pagerAdapter.currentFragment;
            }

            // Each page type is handled in the same order, tagged instance first and then the
            // current page, so a page that is both gets two refreshes.
            SolidColorFragment solidColorFragment = (SolidColorFragment) fm.findFragmentByTag(SolidColorFragment.class.getName());

            if (solidColorFragment != null) {

                solidColorFragment.updateSelection();
            }

            if (pagerAdapter != null && currentItem != null && currentItem instanceof SolidColorFragment) {

                SolidColorFragment fragment = (SolidColorFragment) currentItem;
                fragment.updateSelection();
            }

            GradientPickerFragment gradientPickerFragment = (GradientPickerFragment) fm.findFragmentByTag(GradientPickerFragment.class.getName());
            if (gradientPickerFragment != null) {

                gradientPickerFragment.refreshSelection();
            }

            if (pagerAdapter != null && currentItem != null && currentItem instanceof GradientPickerFragment) {

                GradientPickerFragment fragment = (GradientPickerFragment) currentItem;
                fragment.refreshSelection();
            }

            TextureFragment patternFragment = (TextureFragment) fm.findFragmentByTag(TextureFragment.class.getName());
            if (patternFragment != null) {

                // Only the texture refreshes are wrapped, so a failure there is logged and the
                // later pattern-size and theme refreshes still run.
                try {
                    patternFragment.updateSelection();
                } catch (Throwable e) {

                    e.printStackTrace();
                }

            }

            if (pagerAdapter != null && currentItem != null && currentItem instanceof TextureFragment) {

                TextureFragment fragment = (TextureFragment) currentItem;
                try {
                    fragment.updateSelection();
                } catch (Throwable e) {

                    e.printStackTrace();
                }
            }

            PatternSizeFragment patternSizeFragment = (PatternSizeFragment) fm.findFragmentByTag(PatternSizeFragment.class.getName());
            if (patternSizeFragment != null) {

                patternSizeFragment.updateSelection();
            }

            // When the pattern size page is showing, the selection moves one tab to the left, e.g.
            // from tab 3 to texture tab 2, and that page is still refreshed afterwards.
            if (pagerAdapter != null && currentItem != null && currentItem instanceof PatternSizeFragment) {

                if (tabLayout != null) {
                    if (!(tabLayout.getSelectedTabPosition() == 0)) {

                        tabLayout.getTabAt(tabLayout.getSelectedTabPosition() - 1).select();
                    }
                }
                PatternSizeFragment fragment = (PatternSizeFragment) currentItem;
                fragment.updateSelection();
            }

            ThemeFragment themeFragment = (ThemeFragment) fm.findFragmentByTag(ThemeFragment.class.getName());
            if (themeFragment != null) {

                themeFragment.refreshThemes();
            }

            if (pagerAdapter != null && currentItem != null && currentItem instanceof ThemeFragment) {

                ThemeFragment fragment = (ThemeFragment) currentItem;
                fragment.refreshThemes();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {

        // The adapter is created here, before super.onAttach, and again in onViewCreated for a
        // recreated view. It uses the child fragment
        // manager so the tab fragments belong to this fragment.
        pagerAdapter = new TabsFragment.TabPagerAdapter(getChildFragmentManager());

        // Stores the inherited baseActivity field rather than the method argument, and does so
        // before super.onAttach runs.
        this.activity = baseActivity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_text_color_opt_fragment, container, false);

        try {
            // Initialize View Pager
            viewPager = (MG_NonSwipeAbleViewPager) view.findViewById(R.id.viewpager);
            tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The activity reference is dropped both here and in onDetach, whichever runs first.
        if (activity != null) {

            activity = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (tabLayout != null) {

            tabLayout.removeAllTabs();
            tabLayout = null;
        }

        if (viewPager != null) {

            viewPager.removeAllViews();
            viewPager = null;
        }

        // After this, the refresh methods skip the current-page checks until onViewCreated builds
        // a new adapter for the new view.
        if (pagerAdapter != null) {

            pagerAdapter = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (activity != null) {

            activity = null;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // A fresh adapter is needed because addTab only appends; reusing an old one would add
            // a second set of five pages.
            if (pagerAdapter == null) {
                pagerAdapter = new TabsFragment.TabPagerAdapter(getChildFragmentManager());
            }
            if (pagerAdapter != null && tabLayout != null && viewPager != null) {

                // Pages are built only while attached, since getString and getChildFragmentManager
                // need a host.
                if (isAdded()) {

                    // The order of these addTab calls fixes the tab positions 0 to 4 that the
                    // listeners below switch on.
                    SolidColorFragment solidColorFragment = new SolidColorFragment();
                    solidColorFragment.callback = controller;
                    pagerAdapter.addTab(solidColorFragment, getString(R.string.btnSolid));

                    GradientPickerFragment gradientPickerFragment = new GradientPickerFragment();
                    gradientPickerFragment.callback = controller;
                    pagerAdapter.addTab(gradientPickerFragment, getString(R.string.btnBgGradient));

                    TextureFragment patternFragment = new TextureFragment();
                    patternFragment.callback = controller;
                    pagerAdapter.addTab(patternFragment, getString(R.string.btnBgPattern));

                    PatternSizeFragment patternSizeFragment = new PatternSizeFragment();
                    // PatternSizeFragment and ThemeFragment take the callback through differently
                    // named fields, listener and editorCallback.
                    patternSizeFragment.listener = controller;
                    pagerAdapter.addTab(patternSizeFragment, getString(R.string.btnPatternSize));

                    ThemeFragment themeFragment = new ThemeFragment();
                    themeFragment.editorCallback = controller;
                    themeFragment.standalone = false;
                    pagerAdapter.addTab(themeFragment, getString(R.string.btnTheme));

                    viewPager.setAdapter(pagerAdapter);

                    // setupWithViewPager builds one tab per page, titled from getPageTitle, so the
                    // adapter must be filled and set first.
                    tabLayout.setupWithViewPager(viewPager);
                }
            }
        } catch (Throwable e) {

            e.printStackTrace();
        }


        // Listeners are attached even when page setup failed or was skipped, as long as the views
        // were found.
        if (tabLayout != null) {

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    if (tab != null) {

                        // Every position notifies onOptionTabChanged; position 3 also checks the
                        // pattern name.
                        switch (tab.getPosition()) {

                            case 0:

                                if (controller != null) {
                                    controller.onOptionTabChanged();
                                }

                                break;

                            case 1:

                                if (controller != null) {
                                    controller.onOptionTabChanged();
                                }

                                break;

                            case 2:

                                if (controller != null) {
                                    controller.onOptionTabChanged();
                                }
                                break;

                            case 3:

                                if (controller != null) {
                                    controller.onOptionTabChanged();
                                }

                                // A null patternName skips this check and the pattern size tab
                                // opens freely; only an empty string blocks it, with a message
                                // when the activity is alive.
                                if (AppConstants.patternName != null) {

                                    if (AppConstants.patternName.isEmpty()) {

                                        if (AppUtils.isContextAlive(getActivity()) && isAdded()) {

                                            Toast.makeText(getActivity(), getString(R.string.select_pattern_msg), Toast.LENGTH_SHORT).show();
                                        }
                                        // Clears only the tab view's selected state; the page
                                        // switch itself is undone by the page listener below.
                                        tab.view.setSelected(false);
                                    }
                                }

                                break;

                            case 4:

                                if (controller != null) {
                                    controller.onOptionTabChanged();

                                }

                                break;
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        }

        if (viewPager != null) {

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // Sends the pager back from page 3 to page 2, the texture page, while no
                    // pattern is chosen; the TabLayout linked by setupWithViewPager follows the
                    // page change.
                    if (AppConstants.patternName != null) {

                        if (AppConstants.patternName.isEmpty()) {

                            if (position == 3) {

                                viewPager.setCurrentItem(2);
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    // Pager Adapter
    public final class TabPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        /**
         * fragments and titles are parallel lists: index i holds the page and title for tab i, and
         * addTab keeps them the same length.
         */
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();
        public Fragment currentFragment;

        /**
         * The one-argument FragmentStatePagerAdapter constructor keeps the legacy behavior that
         * calls setUserVisibleHint on pages.
         */
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addTab(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than creating one, so a position maps to the
            // fragment built in onViewCreated.
            return fragments.get(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {

            // Keeps currentFragment in step with the page the pager treats as primary, which the
            // refresh methods read.
            if (currentFragment != object) {
                currentFragment = ((Fragment) object);
            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Parcelable saveState() {

            // Returning null saves no page state, so the adapter's fragment states are not written
            // into the saved instance state.
            return null;
        }
    }
}
