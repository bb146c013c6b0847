/*
 * Shows the zoom and rotate pages in a view pager that cannot be swiped, with tabs to switch
 * between them. Both page fragments are built here and get the same callback before the pager asks
 * for them. The cancel button tells the host activity to hide its colour picker and clear its
 * selected menu, then pops this panel off the parent back stack.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;
import com.talrono.obshapecrop.ui.view.ObCShapeNonSwipeableViewPager;

/**
 * The shape crop's adjust panel: zoom and rotate tabs for the shape's picture; cancel closes it.
 */
public class ShapeAdjustmentFragment extends Fragment implements View.OnClickListener {
    /**
     * Set this before the view is created, because onViewCreated passes it to both pages. onClick
     * casts it to ObCShapeMainActivity.
     */
    public DataStore callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ob_cs_sub_fragment_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ZoomControlFragment zoom = new ZoomControlFragment();
        zoom.host = callback;
        RotateControlFragment rotate = new RotateControlFragment();
        rotate.callback = callback;
        // Pages and titles share indexes: page 0 is zoom and page 1 is rotate, and the adapter
        // reads both arrays at the same position.
        Fragment[] pages = {zoom, rotate};
        String[] titles = {getString(R.string.ob_cs_zoom), getString(R.string.ob_cs_rotate)};
        ObCShapeNonSwipeableViewPager viewPager = view.findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) view.findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
        view.findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            ((ObCShapeMainActivity) callback).hideColorPicker();
            ((ObCShapeMainActivity) callback).selectedMenu = -1;
        }
        // The panel closes only when the parent back stack has an entry; with none, nothing is
        // popped.
        if (getParentFragmentManager().getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack();
        }
    }
}
