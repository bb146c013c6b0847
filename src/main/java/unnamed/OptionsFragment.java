/*
 * Hosts five option pages (color picker, gradient, texture, pattern size and theme fragments) in a
 * pager with matching tabs, and gives each page the same EditorCallback. onViewCreated fills the
 * adapter and wires the tabs. The tab listener reports tab selection to the callback, and the
 * pager listener keeps the user off the pattern size page while no pattern is chosen. The update
 * methods refresh pages in two ways: through the adapter's current page and through pages found by
 * class name in the activity's fragment manager. onDestroyView drops the views and the adapter,
 * and destroy and detach clear the host activity reference.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veldavex.generator.R;
import com.veldavex.generator.ui.view.MG_NonSwipeAbleViewPager;

import java.util.ArrayList;

public class OptionsFragment extends ProgressDialogBaseFragment implements View.OnClickListener {
    public static final int FIRST_TAB_INDEX = 0;
    public MG_NonSwipeAbleViewPager viewPager;
    public LinearLayout optionsLayout;
    public TabLayout tabLayout;
    /**
     * Created in onAttach or onViewCreated, and set to null in onDestroyView.
     */
    public OptionsFragment.OptionsPagerAdapter pagerAdapter;
    /**
     * Shared EditorCallback handed to each page; the tab listener checks it for null before each
     * call.
     */
    public EditorCallback optionsModel;
    /**
     * Copied from baseActivity in onAttach, and cleared again in both onDestroy and
     * onDestroyView's neighbour onDetach.
     */
    public Activity hostActivity;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_text_color_opt_fragment, container, false);
        // A failed lookup or cast is printed and the view is still returned; the fields may then
        // stay null, which onViewCreated checks.
        try {
            this.viewPager = (MG_NonSwipeAbleViewPager) view.findViewById(R.id.viewpager);
            this.tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
            this.optionsLayout = (LinearLayout) view.findViewById(R.id.layOptions);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public final void onAttach(Activity activity) {
        // Pages built on the child fragment manager belong to this fragment rather than to the
        // activity.
        this.pagerAdapter = new OptionsFragment.OptionsPagerAdapter(this.getChildFragmentManager());
        this.hostActivity = this.baseActivity;
        super.onAttach(activity);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onClick(View view) {
        view.getId();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.hostActivity != null) {
            this.hostActivity = null;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the view references. The adapter is dropped as well, and onAttach or
        // onViewCreated makes a new one.
        if (this.tabLayout != null) {
            TabLayout tabs = this.tabLayout;
            tabs.removeAllTabs();
            this.tabLayout = null;
        }
        if (this.viewPager != null) {
            ViewGroup pager = this.viewPager;
            pager.removeAllViews();
            this.viewPager = null;
        }
        if (this.pagerAdapter != null) {
            this.pagerAdapter = null;
        }
        if (this.optionsLayout != null) {
            ViewGroup layout = this.optionsLayout;
            layout.removeAllViews();
            this.optionsLayout = null;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        if (this.hostActivity != null) {
            this.hostActivity = null;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.pagerAdapter == null) {
            this.pagerAdapter = new OptionsFragment.OptionsPagerAdapter(this.getChildFragmentManager());
        }
        try {
            // The fragment must be added, since the page titles come from getString. The order of
            // the addFragment calls fixes tab positions 0 to 4, which both listeners below switch
            // on.
            if (this.pagerAdapter != null && this.viewPager != null && this.tabLayout != null && this.isAdded()) {
                OptionsFragment.OptionsPagerAdapter adapter = this.pagerAdapter;
                EditorCallback callback = this.optionsModel;
                ColorPickerFragment2 colorFragment = new ColorPickerFragment2();
                colorFragment.editorCallback = callback;
                adapter.addFragment(colorFragment, this.getString(R.string.btnSolid));
                GradientColorFragment gradientFragment = new GradientColorFragment();
                gradientFragment.editorCallback = this.optionsModel;
                this.pagerAdapter.addFragment(gradientFragment, this.getString(R.string.btnBgGradient));
                TextureFragment textureFragment = new TextureFragment();
                textureFragment.callback = this.optionsModel;
                this.pagerAdapter.addFragment(textureFragment, this.getString(R.string.btnBgPattern));
                PatternSizeFragment patternSizeFragment = new PatternSizeFragment();
                patternSizeFragment.listener = this.optionsModel;
                this.pagerAdapter.addFragment(patternSizeFragment, this.getString(R.string.btnPatternSize));
                ThemeFragment themeFragment = new ThemeFragment();
                themeFragment.editorCallback = this.optionsModel;
                themeFragment.standalone = false;
                this.pagerAdapter.addFragment(themeFragment, this.getString(R.string.btnTheme));

                this.viewPager.setAdapter(this.pagerAdapter);
                // setupWithViewPager makes one tab per adapter page, titled by getPageTitle.
                this.tabLayout.setupWithViewPager(this.viewPager);
            }
        } catch (Throwable e) {
            // On failure the pager may have no pages, yet the listeners below are still attached.
            e.printStackTrace();
        }
        if (this.tabLayout != null) {
            this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public final void onTabSelected(TabLayout.Tab tab) {
                    if (tab != null) {
                        // Every position reports the selection to the callback; position 3, the
                        // pattern size page, also checks that a pattern is chosen.
                        switch (tab.getPosition()) {
                            case 0:
                                if (OptionsFragment.this.optionsModel != null) {
                                    OptionsFragment.this.optionsModel.onOptionTabSelected();
                                }
                                break;
                            case 1:
                                if (OptionsFragment.this.optionsModel != null) {
                                    OptionsFragment.this.optionsModel.onOptionTabSelected();
                                }
                                break;
                            case 2:
                                if (OptionsFragment.this.optionsModel != null) {
                                    OptionsFragment.this.optionsModel.onOptionTabSelected();
                                }
                                break;
                            case 3:
                                int tabIndex = OptionsFragment.FIRST_TAB_INDEX;
                                int patternType = AppConstants.patternType;
                                if (OptionsFragment.this.optionsModel != null) {
                                    OptionsFragment.this.optionsModel.onOptionTabSelected();
                                }
                                String pattern = AppConstants.selectedPattern;
                                // An empty selectedPattern means none is chosen; a null one skips
                                // this check entirely.
                                if (pattern != null && pattern.isEmpty()) {
                                    // The toast needs a usable activity and an attached fragment,
                                    // because getString needs a context.
                                    if (ActivityUtils.isActivityValid(OptionsFragment.this.getActivity()) && OptionsFragment.this.isAdded()) {
                                        Toast.makeText(OptionsFragment.this.getActivity(), OptionsFragment.this.getString(R.string.select_pattern_msg), Toast.LENGTH_SHORT).show();

                                    }
                                    // Only the tab view is marked unselected here; onPageSelected
                                    // moves the pager itself back.
                                    tab.view.setSelected(false);
                                }
                                break;
                            case 4:
                                if (OptionsFragment.this.optionsModel != null) {
                                    OptionsFragment.this.optionsModel.onOptionTabSelected();
                                }
                                break;
                        }
                    }
                }

                @Override
                public final void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public final void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
        if (this.viewPager != null) {
            this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public final void onPageSelected(int position) {
                    String pattern = AppConstants.selectedPattern;
                    // Without a selected pattern the pattern size page is skipped
                    if (pattern != null && pattern.isEmpty() && position == 3) {
                        // Moves the pager back to page 2, the texture page, when page 3 is reached
                        // with an empty pattern.
                        OptionsFragment.this.viewPager.setCurrentItem(2);
                    }
                }

                @Override
                public final void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes the pages on every visibility change, whether the fragment is shown or hidden.
        this.updateFragments();
    }

    /**
     * Refreshes each page type twice: first the instance found by class name in the activity's
     * manager, then the adapter's current page if it is of that type. The same page can therefore
     * be refreshed twice. A throwable outside the texture calls is printed and skips every later
     * refresh.
     */
    public final void updateFragments() {
        try {
            if (ActivityUtils.isActivityValid(this.getActivity())) {
                // Looks in the activity's manager, not the child manager the adapter was built on.
                FragmentManager fragmentManager = this.getActivity().getSupportFragmentManager();
                Fragment current = null;
                if (this.pagerAdapter != null) {
                    current = this.pagerAdapter.currentFragment;
                }
                ColorPickerFragment2 colorFragment = (ColorPickerFragment2) fragmentManager.findFragmentByTag(ColorPickerFragment2.class.getName());
                if (colorFragment != null) {
                    colorFragment.refreshOnVisible();
                }
                // currentFragment is whichever page setPrimaryItem reported last.
                if (this.pagerAdapter != null && current != null && current instanceof ColorPickerFragment2) {
                    ((ColorPickerFragment2) current).refreshOnVisible();
                }
                GradientColorFragment gradientFragment = (GradientColorFragment) fragmentManager.findFragmentByTag(GradientColorFragment.class.getName());
                if (gradientFragment != null) {
                    gradientFragment.syncSelectionIfVisible();
                }
                if (this.pagerAdapter != null && current != null && current instanceof GradientColorFragment) {
                    ((GradientColorFragment) current).syncSelectionIfVisible();
                }
                TextureFragment textureFragment = (TextureFragment) fragmentManager.findFragmentByTag(TextureFragment.class.getName());
                if (textureFragment != null) {
                    // Texture errors are caught here so the pattern size and theme pages still
                    // refresh.
                    try {
                        textureFragment.updateSelection();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if (this.pagerAdapter != null && current != null && current instanceof TextureFragment) {
                    try {
                        ((TextureFragment) current).updateSelection();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                PatternSizeFragment patternSizeFragment = (PatternSizeFragment) fragmentManager.findFragmentByTag(PatternSizeFragment.class.getName());
                if (patternSizeFragment != null) {
                    patternSizeFragment.refresh();
                }
                if (this.pagerAdapter != null && current != null && current instanceof PatternSizeFragment) {
                    if (this.tabLayout != null) {
                        // When the pattern size page is current and a tab other than the first is
                        // selected, the tab to its left is selected; with tab 3 selected, tab 2
                        // becomes selected before the page refreshes.
                        if (this.tabLayout.getSelectedTabPosition() != 0) {
                            this.tabLayout.getTabAt(this.tabLayout.getSelectedTabPosition() - 1).select();
                        }
                    }
                    ((PatternSizeFragment) current).refresh();
                }
                ThemeFragment themeFragment = (ThemeFragment) fragmentManager.findFragmentByTag(ThemeFragment.class.getName());
                if (themeFragment != null) {
                    themeFragment.refreshThemes();
                }
                if (this.pagerAdapter != null && current != null && current instanceof ThemeFragment) {
                    ((ThemeFragment) current).refreshThemes();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Scrolls the color page to the current color, trying the adapter's current page and then the
     * instance found by class name; unlike updateFragments, this method does not catch exceptions.
     */
    public final void notifyFragments() {
        if (ActivityUtils.isActivityValid(this.getActivity())) {
            FragmentManager fragmentManager = this.getActivity().getSupportFragmentManager();
            Fragment current = null;
            if (this.pagerAdapter != null) {
                current = this.pagerAdapter.currentFragment;
            }
            if (this.pagerAdapter != null && current != null && current instanceof ColorPickerFragment2) {
                ((ColorPickerFragment2) current).scrollToCurrentColor();
            }
            ColorPickerFragment2 colorFragment = (ColorPickerFragment2) fragmentManager.findFragmentByTag(ColorPickerFragment2.class.getName());
            if (colorFragment != null) {
                colorFragment.scrollToCurrentColor();
            }
        }
    }

    /**
     * Same two-way lookup as notifyFragments, applied to the texture page's selection; exceptions
     * are not caught here.
     */
    public final void updatePatternFragment() {
        if (ActivityUtils.isActivityValid(this.getActivity())) {
            FragmentManager fragmentManager = this.getActivity().getSupportFragmentManager();
            Fragment current = null;
            if (this.pagerAdapter != null) {
                current = this.pagerAdapter.currentFragment;
            }
            if (this.pagerAdapter != null && current != null && current instanceof TextureFragment) {
                ((TextureFragment) current).updateSelection();
            }
            TextureFragment textureFragment = (TextureFragment) fragmentManager.findFragmentByTag(TextureFragment.class.getName());
            if (textureFragment != null) {
                textureFragment.updateSelection();
            }
        }
    }

    /**
     * Keeps pages and titles in parallel lists indexed by pager position, and tracks the page now
     * shown.
     */
    public final class OptionsPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        public Fragment currentFragment;
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();

        public OptionsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Page and title are added together so that both lists stay the same length for getItem
         * and getPageTitle.
         */
        public final void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }

        @Override
        public final Fragment getItem(int position) {
            // Returns the stored instance rather than building a new one; an out-of-range position
            // throws IndexOutOfBoundsException.
            return fragments.get(position);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public final void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (currentFragment != object) {
                // Records the page the pager now shows, which the update methods read.
                currentFragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public final Parcelable saveState() {
            // Returning null means the adapter saves no state for its pages when the pager state
            // is saved.
            return null;
        }
    }
}
