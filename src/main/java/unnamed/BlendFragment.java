/*
 * Builds the Shadow tab's pager. Five child pages are created in a fixed order, each given the
 * same editor callback, then shown through a FragmentPagerAdapter and tied to the tab strip. pages
 * and titles are parallel lists that addPage keeps in step, so index i of one matches index i of
 * the other. callback must be set before onViewCreated runs, because each page copies it then.
 * onOptionChanged and refreshSettings work on these built pages afterwards.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.veldavex.generator.R;
import com.veldavex.generator.ui.view.MG_NonSwipeAbleViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker editor's Shadow tab: a pager of the shadow pages (on/off, angle, blur, colour,
 * opacity) that all report to the editor callback. Turning the shadow on moves to the next page.
 */
public class BlendFragment extends ProgressDialogBaseFragment {

    public EditorCallback callback;
    public MG_NonSwipeAbleViewPager viewPager;
    public TabLayout tabLayout;
    public final List<Fragment> pages = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_text_shadow_main_fragment, container, false);
        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tabLayout);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared first so that a recreated view does not append a second set of five pages and
        // titles.
        pages.clear();
        titles.clear();
        ShadowOffFragment off = new ShadowOffFragment();
        off.editorCallback = callback;
        addPage(off, getString(R.string.btnShadow));
        ShadowAngleFragment angle = new ShadowAngleFragment();
        angle.listener = callback;
        addPage(angle, getString(R.string.btnShadowAngle));
        ShadowBlurFragment blur = new ShadowBlurFragment();
        blur.listener = callback;
        addPage(blur, getString(R.string.btnBlur));
        ShadowColorFragment color = new ShadowColorFragment();
        color.callback = callback;
        addPage(color, getString(R.string.btnColor));
        ShadowOpacityFragment opacity = new ShadowOpacityFragment();
        opacity.listener = callback;
        addPage(opacity, getString(R.string.btnOpacity));
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed
        // state. The adapter reads the lists live, so the add order sets the tab order: 0 on/off,
        // 1 angle, 2 blur, 3 colour, 4 opacity.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Tab labels come from getPageTitle, so this call runs after the adapter is set.
        tabLayout.setupWithViewPager(viewPager);
    }

    public final void addPage(Fragment page, String title) {
        pages.add(page);
        titles.add(title);
    }

    /** Selects the shadow page at position (the page after the switch once the shadow is on). */
    public final void onOptionChanged(int position) {
        // A position outside 0 to 4, or a call made before the view exists, selects nothing.
        if (tabLayout != null && tabLayout.getTabAt(position) != null) {
            tabLayout.getTabAt(position).select();
        }
    }

    /** Puts the pages in step with the selected sticker's shadow (AppConstants). */
    public final void refreshSettings() {
        // Each page type has its own refresh call, and the angle page has none in this loop. A
        // colour page that has no view yet is skipped, for example one the pager has not created.
        for (Fragment page : pages) {
            if (page instanceof ShadowOffFragment) {
                ((ShadowOffFragment) page).updateSwitch();
            } else if (page instanceof ShadowBlurFragment) {
                ((ShadowBlurFragment) page).refreshProgress();
            } else if (page instanceof ShadowColorFragment && page.getView() != null) {
                ((ShadowColorFragment) page).refreshSelection();
            } else if (page instanceof ShadowOpacityFragment) {
                ((ShadowOpacityFragment) page).applyCurrentValue();
            }
        }
    }
}
