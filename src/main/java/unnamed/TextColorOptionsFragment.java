/*
 * Hosts a four-page tabbed color editor with solid, gradient, pattern and pattern size pages, and
 * keeps those pages in step with the editing state. onAttach creates the TabAdapter, onCreateView
 * finds the pager and tab strip, and onViewCreated fills the adapter, gives each page the shared
 * EditorCallback and binds the tabs to the pager. refreshTab and refreshAll push the current
 * selection into the pages, reaching them both through the adapter's primary fragment and by a tag
 * lookup. Tab and page listeners notify the callback and keep the user off the pattern size page
 * while AppConstants.selectedPattern is empty. onDestroyView, onDetach and onDestroy drop the
 * views, the adapter and the activity reference.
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
import java.util.Objects;

public class TextColorOptionsFragment extends ProgressDialogBaseFragment implements View.OnClickListener {

    public static final int DEFAULT_TAB_POSITION = 0;
    public MG_NonSwipeAbleViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Holds the pages and titles; created in onAttach, created again in onViewCreated if it is
     * null, and set to null in onDestroyView.
     */
    public TabAdapter pagerAdapter;
    /**
     * Filled from the inherited baseActivity field rather than from the onAttach argument; cleared
     * in onDetach and onDestroy.
     */
    public Activity activity;
    /**
     * Shared by every page and notified on each handled tab selection; it must be set before
     * onViewCreated, because each page copies the value it has at that moment.
     */
    public EditorCallback callback;

    /**
     * Refreshes one kind of page chosen by selectedPage: 1 the solid color page, 2 the gradient
     * list, 3 the texture page; any other value does nothing, and so does a dead activity. Both
     * the adapter's shown page and the fragment found by tag are refreshed, so one fragment can be
     * refreshed twice.
     */
    public final void refreshTab(int selectedPage) {
        if (AppUtils.isContextAlive(getActivity())) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            // Null until the pager has called setPrimaryItem; the instanceof checks below also
            // skip the refresh when another kind of page is shown.
            Fragment currentFragment = pagerAdapter != null ? pagerAdapter.currentFragment : null;
            switch (selectedPage) {
                case 1:
                    if (pagerAdapter != null && currentFragment != null && currentFragment instanceof SolidColorFragment) {
                        ((SolidColorFragment) currentFragment).updateSelection();
                    }
                    // The tag is the class name and the lookup uses the activity's fragment
                    // manager, not the child manager given to the adapter; a null result is
                    // skipped.
                    SolidColorFragment solidFragment = (SolidColorFragment) fragmentManager.findFragmentByTag(SolidColorFragment.class.getName());
                    if (solidFragment != null) {
                        solidFragment.updateSelection();
                    }
                    break;

                case 2:
                    if (pagerAdapter != null && currentFragment != null && currentFragment instanceof GradientListFragment) {
                        ((GradientListFragment) currentFragment).refreshSelection();
                    }
                    GradientListFragment gradientFragment = (GradientListFragment) fragmentManager.findFragmentByTag(GradientListFragment.class.getName());
                    if (gradientFragment != null) {
                        gradientFragment.refreshSelection();
                    }
                    break;
                case 3:
                    if (pagerAdapter != null && currentFragment != null && currentFragment instanceof TextureBackgroundFragment) {
                        ((TextureBackgroundFragment) currentFragment).selectCurrentTexture();
                    }
                    TextureBackgroundFragment textureFragment = (TextureBackgroundFragment) fragmentManager.findFragmentByTag(TextureBackgroundFragment.class.getName());
                    if (textureFragment != null) {
                        textureFragment.selectCurrentTexture();
                    }
                    break;
            }
        }
    }

    /**
     * Refreshes every kind of page in turn, each both by tag lookup and through the adapter's
     * shown page. Gradient and texture refreshes sit in try blocks, so a throw is printed and the
     * later pages are still refreshed.
     */
    public final void refreshAll() {
        if (AppUtils.isContextAlive(getActivity())) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            Fragment currentFragment = pagerAdapter != null ? pagerAdapter.currentFragment : null;

            SolidColorFragment solidFragment = (SolidColorFragment) fragmentManager.findFragmentByTag(SolidColorFragment.class.getName());
            if (solidFragment != null) {
                solidFragment.updateSelection();
            }

            if (pagerAdapter != null && currentFragment != null && currentFragment instanceof SolidColorFragment) {
                ((SolidColorFragment) currentFragment).updateSelection();
            }

            GradientListFragment gradientFragment = (GradientListFragment) fragmentManager.findFragmentByTag(GradientListFragment.class.getName());
            try {
                if (gradientFragment != null) {
                    Objects.toString(AppConstants.refreshState);
                    gradientFragment.refreshSelection();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

            if (pagerAdapter != null && currentFragment != null && currentFragment instanceof GradientListFragment) {
                try {
                    Objects.toString(AppConstants.refreshState);
                    ((GradientListFragment) currentFragment).refreshSelection();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            TextureBackgroundFragment textureFragment = (TextureBackgroundFragment) fragmentManager.findFragmentByTag(TextureBackgroundFragment.class.getName());
            if (textureFragment != null) {
                try {
                    textureFragment.selectCurrentTexture();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            if (pagerAdapter != null && currentFragment != null && currentFragment instanceof TextureBackgroundFragment) {
                try {
                    ((TextureBackgroundFragment) currentFragment).selectCurrentTexture();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            // The pattern size page is refreshed without a try block, so an exception here ends
            // the method.
            PatternSizeFragment patternSizeFragment = (PatternSizeFragment) fragmentManager.findFragmentByTag(PatternSizeFragment.class.getName());
            if (patternSizeFragment != null) {
                patternSizeFragment.refresh();
            }

            // When the pattern size page is shown, the selected tab first moves back one; for
            // example, tab 3 becomes tab 2, the pattern page. Tab 0 is left alone, so getTabAt
            // never receives -1.
            if (pagerAdapter != null && currentFragment != null && currentFragment instanceof PatternSizeFragment) {
                if (tabLayout != null && tabLayout.getSelectedTabPosition() != 0) {
                    tabLayout.getTabAt(tabLayout.getSelectedTabPosition() - 1).select();
                }
                ((PatternSizeFragment) currentFragment).refresh();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {

            // The adapter normally comes from onAttach; it is rebuilt here only after
            // onDestroyView has cleared it while the fragment is still added.
            if (pagerAdapter == null && isAdded()) {
                pagerAdapter = new TabAdapter(getChildFragmentManager());
            }
            // Pages are added only if both views were found. The order of adds sets the pager
            // indexes (0 solid, 1 gradient, 2 pattern, 3 pattern size), and the titles list must
            // match it index for index.
            if (pagerAdapter != null && tabLayout != null && viewPager != null && isAdded()) {
                SolidColorFragment solidColorFragment = new SolidColorFragment();
                // Every page receives the same callback, stored under that page's own field name.
                solidColorFragment.callback = callback;
                String solidTitle = getString(R.string.btnSolid);
                pagerAdapter.fragments.add(solidColorFragment);
                pagerAdapter.titles.add(solidTitle);

                GradientListFragment gradientListFragment = new GradientListFragment();
                gradientListFragment.callbacks = callback;
                String gradientTitle = getString(R.string.btnBgGradient);
                pagerAdapter.fragments.add(gradientListFragment);
                pagerAdapter.titles.add(gradientTitle);

                TextureBackgroundFragment textureBackgroundFragment = new TextureBackgroundFragment();
                textureBackgroundFragment.textureLoader = callback;
                String patternTitle = getString(R.string.btnBgPattern);
                pagerAdapter.fragments.add(textureBackgroundFragment);
                pagerAdapter.titles.add(patternTitle);

                PatternSizeFragment patternSizeFragment = new PatternSizeFragment();
                patternSizeFragment.listener = callback;
                String patternSizeTitle = getString(R.string.btnPatternSize);
                pagerAdapter.fragments.add(patternSizeFragment);
                pagerAdapter.titles.add(patternSizeTitle);

                // setupWithViewPager builds one tab per adapter page from getPageTitle, so it must
                // run after both lists are filled.
                viewPager.setAdapter(pagerAdapter);
                tabLayout.setupWithViewPager(viewPager);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (tabLayout != null) {

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab != null) {
                        // Positions 0 to 4 each notify the callback; other positions are ignored.
                        switch (tab.getPosition()) {
                            case 0:
                                if (callback != null) {
                                    callback.notifyChanged();
                                }
                                break;
                            case 1:
                                if (callback != null) {
                                    callback.notifyChanged();
                                }
                                break;
                            case 2:
                                if (callback != null) {
                                    callback.notifyChanged();
                                }
                                break;
                            case 4:
                                if (callback != null) {
                                    callback.notifyChanged();
                                }
                                break;
                            case 3:
                                final int currentTab = DEFAULT_TAB_POSITION;
                                final int defaultTab = AppConstants.defaultTabIndex;
                                if (callback != null) {
                                    callback.notifyChanged();
                                }
                                // the pattern size tab needs a selected pattern
                                if (AppConstants.selectedPattern != null && AppConstants.selectedPattern.isEmpty()) {
                                    // getString needs an attached fragment, so the toast is shown
                                    // only while the activity is alive and the fragment is added.
                                    if (AppUtils.isContextAlive(getActivity()) && isAdded())
                                        Toast.makeText(getActivity(), getString(R.string.select_pattern_msg), Toast.LENGTH_SHORT).show();
                                    tab.view.setSelected(false);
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
                    // without a selected pattern, go back from the pattern size page to the pattern page
                    if (AppConstants.selectedPattern != null && AppConstants.selectedPattern.isEmpty()) {
                        switch (position) {
                            case 3:
                                viewPager.setCurrentItem(2);
                                break;
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        final View view = inflater.inflate(R.layout.mg_text_color_opt_fragment, container, false);
        // A missing id leaves the field null, and onViewCreated then skips page setup and the
        // matching listener.
        try {
            viewPager = view.findViewById(R.id.viewpager);
            tabLayout = view.findViewById(R.id.tabLayout);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
    }

    /**
     * Clears the tabs, the pager's children and the adapter so none of them outlives the view;
     * onViewCreated builds a new adapter with new pages.
     */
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
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The adapter is created from the child fragment manager before super.onAttach and before
        // any view exists.
        pagerAdapter = new TabAdapter(getChildFragmentManager());
        this.activity = baseActivity;
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (activity != null)
            activity = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activity != null)
            activity = null;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Serves pages from two parallel lists filled by onViewCreated; getItem and getPageTitle both
     * index by position, so the lists must stay the same length. It also records the shown page
     * for the refresh methods.
     */
    public final class TabAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        public Fragment currentFragment;
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        /**
         * Returning null leaves the pages' states out of the pager's saved state.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }

        /**
         * The pager passes in the page it is showing; keeping it in currentFragment lets
         * refreshTab and refreshAll reach the visible page.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (currentFragment != object) {
                currentFragment = ((Fragment) object);
            }
            super.setPrimaryItem(container, position, object);
        }

    }
}
