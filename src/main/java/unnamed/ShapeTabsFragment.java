/*
 * Hosts color, gradient and pattern pages in a non-swipeable pager with tabs, plus a cancel
 * button. The pager adapter is created in onAttach on the child fragment manager. onViewCreated
 * fills it with new page fragments that each get the same DataStore callback, and onDestroy tears
 * it down. Cancel hides the host activity's color picker, resets its selected menu and pops a back
 * stack. Tab selections are handed to TabSelectionTracker for logging.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;
import com.talrono.obshapecrop.ui.view.ObCShapeNonSwipeableViewPager;

import java.util.ArrayList;

public class ShapeTabsFragment extends Fragment implements View.OnClickListener
{

    public MaterialButton cancelButton;
    public TabLayout tabLayout;
    public TextView loadingIndicator;
    public ObCShapeNonSwipeableViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    /**
     * Set from outside and copied into each page as listener or imageSource; onClick casts it to
     * ObCShapeMainActivity, so a non-null value of another type throws ClassCastException.
     */
    public DataStore callback;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Created in onAttach so it exists before onViewCreated fills it; it uses the child
        // manager because the pages are nested in this fragment.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
    }

    @Override
    public void onClick(View view)
    {
        // Only the cancel button is handled; other views are ignored.
        if(view.getId() == R.id.btnCancel)
        {
            DataStore dataStore = callback;
            if(dataStore != null)
        {
            ObCShapeMainActivity act = (ObCShapeMainActivity) dataStore;
            act.hideColorPicker();
            act.selectedMenu = -1;
        }

            try {
                // Pops the parent manager's back stack when it has entries, otherwise the child
                // manager's.
                FragmentManager fm = getFragmentManager();
                if (fm != null && fm.getBackStackEntryCount() > 0)
                    fm.popBackStack();
                else getChildFragmentManager().popBackStack();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        View inflate = layoutInflater.inflate(LayoutIds.ob_cs_sub_fragment_new, viewGroup, false);
        loadingIndicator = inflate.findViewById(R.id.loadingIndicator);
        viewPager = inflate.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) inflate.findViewById(R.id.tabLayout);
        cancelButton = (MaterialButton) inflate.findViewById(R.id.btnCancel);
        return inflate;
    }

    @Override
    public void onDestroy()
    {
        // Drops the adapter and callback, detaches the cancel listener, and empties the tabs and
        // pager before clearing each reference.
        super.onDestroy();
        if(pagerAdapter != null)
        {
            pagerAdapter = null;
        }
        if(callback != null)
        {
            callback = null;
        }
        View cancel = cancelButton;
        if(cancel != null)
        {
            cancel.setOnClickListener(null);
            cancelButton = null;
        }
        TabLayout tab = tabLayout;
        if(tab != null)
        {
            tab.clearOnTabSelectedListeners();
            tabLayout.removeAllTabs();
            tabLayout = null;
        }
        ObCShapeNonSwipeableViewPager viewPagerInstance = viewPager;
        if(viewPagerInstance != null)
        {
            viewPagerInstance.removeAllViews();
            viewPager.setAdapter(null);
            viewPager = null;
        }
        if(loadingIndicator != null)
        {
            loadingIndicator = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // The pages are built only when the adapter, pager and tabs all exist; an exception is
        // logged, and the listener setup below still runs.
        try {
            if(pagerAdapter != null){
                if (viewPager != null) {
                    if (tabLayout != null) {
                        final ColorPickerFragment colorPickerFragment = new ColorPickerFragment();
                        // Each page reads callback now, so callback must be set before
                        // onViewCreated or the pages get null.
                        colorPickerFragment.listener = callback;
                        final String colorText = getString(StringIds.ob_cs_color);
                        // Clearing both lists before adding keeps fragments and titles at matching
                        // indices, 0 color, 1 gradient and 2 pattern, when the view is recreated;
                        // getPageTitle depends on that order.
                        pagerAdapter.fragments.clear();
                        pagerAdapter.titles.clear();
                        pagerAdapter.fragments.add(colorPickerFragment);
                        pagerAdapter.titles.add(colorText);

                        final ShapeGradientFragment gradientFragment = new ShapeGradientFragment();
                        gradientFragment.listener = callback;
                        final String gradientText = getString(StringIds.ob_cs_gradients);
                        pagerAdapter.fragments.add(gradientFragment);
                        pagerAdapter.titles.add(gradientText);

                        final CatalogImageFragment patternFragment = new CatalogImageFragment();
                        patternFragment.imageSource = callback;
                        final String patternText = getString(StringIds.ob_cs_pattern);
                        pagerAdapter.fragments.add(patternFragment);
                        pagerAdapter.titles.add(patternText);

                        // A limit of 3 with three pages keeps every page alive while another is
                        // shown.
                        viewPager.setOffscreenPageLimit(3);
                        viewPager.setAdapter(pagerAdapter);
                        // Builds one tab per page from getPageTitle, in page order, which is the
                        // order TabSelectionTracker expects.
                        tabLayout.setupWithViewPager(viewPager);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if(tabLayout != null)
        {
            tabLayout.setOnTabSelectedListener(new TabSelectionTracker());
        }
        View cancel = cancelButton;
        if(cancel != null)
        {
            cancel.setOnClickListener(this);
        }
    }


    /**
     * Serves pages from two parallel lists; getItem returns the stored instance for the position,
     * and getPageTitle throws if titles is shorter than fragments.
     */
    public final class TabPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter
    {

        public Fragment currentFragment;
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();


        public TabPagerAdapter(FragmentManager fragmentManager)
        {
            super(fragmentManager);
        }

        @Override
        public int getCount()
        {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return titles.get(position);
        }

        /**
         * Records the page now shown in currentFragment before handing the call to the base class.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object)
        {
            if (currentFragment != object)
            {
                currentFragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }
    }
}
