/*
 * Hosts a tabbed stroke editor. onViewCreated builds five child pages, hands each the shared
 * controller, loads them into a TabPagerAdapter and binds the tab strip to the pager. The adapter
 * records whichever page the pager makes primary, and the refresh methods use that page, plus
 * fragments found by class-name tag in the activity's fragment manager, to push the global
 * AppConstants state into each page. Selecting a tab asks the controller to redraw, and tabs 1–4
 * also enable editing. The controller must be assigned before onViewCreated, because each page
 * copies the reference at that moment.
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

public class StrokeMainFragment extends ProgressDialogBaseFragment implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Each child page copies this reference when it is built in onViewCreated, so a later
     * reassignment reaches only the tab listener, which reads the field each time a tab is
     * selected.
     */
    public EditorCallback controller;
    /**
     * Created in onAttach, replaced in onViewCreated and nulled in onDestroyView, which is why
     * every current-page branch below checks it for null first.
     */
    public TabPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public Activity activity;
    public TextView loadingIndicator;
    public MG_NonSwipeAbleViewPager viewPager;

    /**
     * The color page can be refreshed twice: once as the adapter's current page, if that page is a
     * ColorFragment, and once as any ColorFragment the activity's manager holds under the
     * class-name tag.
     */
    public final void refreshColorFragment() {
        // Skips all work once the activity is gone, since the next line dereferences
        // getActivity().
        if (AppUtils.isContextAlive(getActivity())) {
            FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
            Fragment fragment = null;
            if (this.pagerAdapter != null) {
                fragment = this.pagerAdapter.currentFragment;
            }
            // The negated condition is true only when the adapter exists and its current page is a
            // ColorFragment.
            if (!(this.pagerAdapter == null || fragment == null || !(fragment instanceof ColorFragment))) {
                ((ColorFragment) fragment).refreshColor();
            }
            ColorFragment colorFragment = (ColorFragment) supportFragmentManager.findFragmentByTag(ColorFragment.class.getName());
            if (colorFragment != null) {
                colorFragment.refreshColor();
            }
        }
    }

    /**
     * Only two targets exist. Index 1 selects the second tab, but only while the first is
     * selected; any other valid index selects the first tab. For example, selectTab(3) selects tab
     * 0, selectTab(1) while tab 2 is showing changes nothing, and an index with no tab, such as 7
     * with five tabs, does nothing.
     */
    public final void selectTab(int i) {
        if (this.tabLayout != null && this.tabLayout.getTabAt(i) != null) {
            if (i == 1) {
                if (this.tabLayout.getSelectedTabPosition() == 0) {
                    this.tabLayout.getTabAt(1).select();
                }
            } else {
                this.tabLayout.getTabAt(0).select();
            }
        }
    }

    /**
     * First restores the tab choice from AppConstants.selectSecondTab, then refreshes each page
     * type in two places: the instance tagged in the activity's manager and the adapter's current
     * page. The outer try means a failure in any step skips every later one.
     */
    public final void refreshFragments() {
        try {
            if (AppUtils.isContextAlive(getActivity())) {
                FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                Fragment fragment = null;
                if (this.pagerAdapter != null) {
                    // Read before selectTab runs, so it stays the page that was current before any
                    // tab switch made here.
                    fragment = this.pagerAdapter.currentFragment;
                }
                if (AppConstants.selectSecondTab) {
                    selectTab(1);
                } else {
                    selectTab(0);
                }
                StrokeSwitchFragment strokeSwitchFragment = (StrokeSwitchFragment) supportFragmentManager.findFragmentByTag(StrokeSwitchFragment.class.getName());
                if (strokeSwitchFragment != null) {
                    strokeSwitchFragment.updateState();
                }
                if (!(this.pagerAdapter == null || fragment == null || !(fragment instanceof StrokeSwitchFragment))) {
                    ((StrokeSwitchFragment) fragment).updateState();
                }
                ColorFragment colorFragment = (ColorFragment) supportFragmentManager.findFragmentByTag(ColorFragment.class.getName());
                if (colorFragment != null) {
                    // The color refreshes have their own try blocks, so a color failure still lets
                    // the opacity, size and style refreshes run.
                    try {
                        colorFragment.refreshColor();
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
                if (!(this.pagerAdapter == null || fragment == null || !(fragment instanceof ColorFragment))) {
                    ColorFragment colorFragment2 = (ColorFragment) fragment;
                    try {
                        String selectedColor = AppConstants.selectedColor;
                        colorFragment2.refreshColor();
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
                StrokeOpacityFragment strokeOpacityFragment = (StrokeOpacityFragment) supportFragmentManager.findFragmentByTag(StrokeOpacityFragment.class.getName());
                if (strokeOpacityFragment != null) {
                    strokeOpacityFragment.refreshProgress();
                }
                if (!(this.pagerAdapter == null || fragment == null || !(fragment instanceof StrokeOpacityFragment))) {
                    ((StrokeOpacityFragment) fragment).refreshProgress();
                }
                SizeFragment sizeFragment = (SizeFragment) supportFragmentManager.findFragmentByTag(SizeFragment.class.getName());
                if (sizeFragment != null) {
                    sizeFragment.refreshSize();
                }
                if (!(this.pagerAdapter == null || fragment == null || !(fragment instanceof SizeFragment))) {
                    ((SizeFragment) fragment).refreshSize();
                }
                StyleFragment styleFragment = (StyleFragment) supportFragmentManager.findFragmentByTag(StyleFragment.class.getName());
                if (styleFragment != null) {
                    styleFragment.refreshStyle();
                }
                if (!(this.pagerAdapter == null || fragment == null || !(fragment instanceof StyleFragment))) {
                    ((StyleFragment) fragment).refreshStyle();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The activity comes from the inherited baseActivity field, not from the context argument.
        // The adapter built here is replaced by a fresh one in onViewCreated.
        this.activity = baseActivity;
        this.pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
    }

    @Override
    public final void onClick(View view) {
        view.getId();
    }

    @Override
    public final void onCreate(Bundle bundle) { super.onCreate(bundle); }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(R.layout.mg_stroke_main_fragment, viewGroup, false);
        this.viewPager = (MG_NonSwipeAbleViewPager) inflate.findViewById(R.id.viewpager);
        this.tabLayout = (TabLayout) inflate.findViewById(R.id.tabLayout);
        this.loadingIndicator = (TextView) inflate.findViewById(R.id.loadingIndicator);
        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.activity != null) {
            this.activity = null;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.viewPager != null) {
            // Pages are detached from the pager before the reference is dropped, so the destroyed
            // view hierarchy no longer holds them.
            this.viewPager.removeAllViews();
            this.viewPager = null;
        }
        // Until onViewCreated builds a new adapter, refreshFragments and refreshColorFragment skip
        // their current-page branches.
        if (this.pagerAdapter != null) {
            this.pagerAdapter = null;
        }
        if (this.tabLayout != null) {
            this.tabLayout.removeAllTabs();
            this.tabLayout = null;
        }
        if (this.loadingIndicator != null) {
            this.loadingIndicator = null;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        if (this.activity != null) {
            this.activity = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // A new adapter is needed for every view, because onDestroyView nulls the previous one.
        this.pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        try {
            // Pages are built only when both views were found and the fragment is attached, since
            // getString and the child fragment manager need an attached fragment.
            if (!(this.tabLayout == null || this.viewPager == null || !isAdded())) {
                // The order of the addFragment calls fixes the tab positions: 0 stroke switch, 1
                // style, 2 color, 3 size and 4 opacity. onTabSelected and selectTab depend on
                // these positions.
                StrokeSwitchFragment strokeSwitchFragment = new StrokeSwitchFragment();
                strokeSwitchFragment.callback = this.controller;
                this.pagerAdapter.addFragment(strokeSwitchFragment, getString(R.string.btnStroke));
                StyleFragment styleFragment = new StyleFragment();
                styleFragment.callback = this.controller;
                this.pagerAdapter.addFragment(styleFragment, getString(R.string.btnStyle));
                ColorFragment colorFragment = new ColorFragment();
                colorFragment.callback = this.controller;
                this.pagerAdapter.addFragment(colorFragment, getString(R.string.btnColor));
                SizeFragment sizeFragment = new SizeFragment();
                sizeFragment.callback = this.controller;
                this.pagerAdapter.addFragment(sizeFragment, getString(R.string.btnSize));
                StrokeOpacityFragment strokeOpacityFragment = new StrokeOpacityFragment();
                // The opacity page receives the controller through its listener field; the other
                // pages use callback.
                strokeOpacityFragment.listener = this.controller;
                this.pagerAdapter.addFragment(strokeOpacityFragment, getString(R.string.btnOpacity));
                // The adapter is set before setupWithViewPager, so the tabs are created from the
                // adapter's five titles.
                this.viewPager.setAdapter(this.pagerAdapter);
                this.tabLayout.setupWithViewPager(this.viewPager);
                if (AppConstants.selectSecondTab) {
                    selectTab(1);
                } else {
                    selectTab(0);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // The added listener's callbacks are empty, so page changes are handled only by the tab
        // listener below.
        this.viewPager.addOnPageChangeListener(new BlankPageListener());
        if (this.tabLayout != null) {
            this.tabLayout.setupWithViewPager(this.viewPager);
            this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public final void onTabReselected(TabLayout.Tab tab) {
                }

                @Override
                public final void onTabSelected(TabLayout.Tab tab) {
                    int i = StrokeMainFragment.DEFAULT_INDEX;
                    tab.getPosition();
                    int position = tab.getPosition();
                    // Position 0 only redraws. Positions 1–4 enable editing first and then redraw.
                    // For example, tapping Color (2) calls setEditingEnabled(true) and then
                    // refreshView. With no controller set, nothing happens.
                    if (position != 0) {
                        if (position == 1 || position == 2 || position == 3 || position == 4) {
                            EditorCallback editorCallback = StrokeMainFragment.this.controller;
                            if (editorCallback != null) {
                                editorCallback.setEditingEnabled(true);
                                StrokeMainFragment.this.controller.refreshView();
                            }
                        }
                    } else {
                        EditorCallback editorCallback2 = StrokeMainFragment.this.controller;
                        if (editorCallback2 != null) {
                            editorCallback2.refreshView();
                        }
                    }
                }

                @Override
                public final void onTabUnselected(TabLayout.Tab tab) {
                }
            });
        }
    }

    /**
     * Runs a full refresh on every visibility change, including when the fragment is being hidden.
     */
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        refreshFragments();
    }

    /**
     * fragments and titles are parallel lists, where index i holds page i and its tab label. All
     * pages are added before setAdapter, because the pager reads getCount when the adapter is set.
     */
    public final class TabPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        public final ArrayList<String> titles = new ArrayList<>();
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public Fragment currentFragment;

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public final void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @Override
        public final int getCount() {
            return this.fragments.size();
        }

        @Override
        public final Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }

        /**
         * The pager calls this with the page it is currently showing, and the refresh methods read
         * that page from currentFragment.
         */
        @Override
        public final void setPrimaryItem(ViewGroup viewGroup, int position, Object object) {
            if (this.currentFragment != object) {
                this.currentFragment = (Fragment) object;
            }
            super.setPrimaryItem(viewGroup, position, object);
        }

        // Page state is not kept across restores
        @Override
        public final Parcelable saveState() {
            return null;
        }
    }
}
