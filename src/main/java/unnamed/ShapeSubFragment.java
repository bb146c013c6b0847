/*
 * Hosts a one-page tab pager for the shape crop screen. In portrait it fills a FragmentTabAdapter
 * with a single ShapeListFragment, handing it host, title and this fragment's arguments, and links
 * the tab layout to the pager. The cancel button hides the host's color picker, sets its
 * selectedMenu to -1 and pops the back stack. host and title must be set before onViewCreated,
 * which copies them into the new page; onDestroy clears all references and listeners.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;
import com.talrono.obshapecrop.ui.view.ObCShapeNonSwipeableViewPager;

import java.util.ArrayList;

public class ShapeSubFragment extends Fragment implements View.OnClickListener {
    public FragmentTabAdapter pagerAdapter;
    public Bundle arguments;
    public TabLayout tabLayout;
    public ObCShapeNonSwipeableViewPager viewPager;
    public DataStore host;
    public String title;
    public MaterialButton cancelButton;

    public ShapeSubFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built with the child fragment manager so the pages are children of this fragment; it is
        // made on attach, before any view exists.
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so they can be passed on unchanged to the ShapeListFragment page.
        arguments = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ob_cs_sub_fragment_new, container, false);
        viewPager = view.findViewById(ShapeCropViewIds.viewpager);

        tabLayout = view.findViewById(ShapeCropViewIds.tabLayout);

        cancelButton = view.findViewById(ShapeCropViewIds.btnCancel);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // In landscape no page is added and the pager is given no adapter.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            try {
                // If any of the three is missing, setup is skipped without notice; any exception
                // during setup is printed and swallowed.
                if (pagerAdapter != null && viewPager != null && tabLayout != null) {
                    ShapeListFragment sf = new ShapeListFragment();
                    sf.dataStore = host;
                    sf.selectedImageUrl = title;
                    sf.setArguments(arguments);
                    // Clearing first keeps exactly one page when the view is recreated with the
                    // same adapter, which lives from attach to destroy.
                    pagerAdapter.fragments.clear();
                    pagerAdapter.fragments.add(sf);
                    viewPager.setAdapter(pagerAdapter);
                    tabLayout.setupWithViewPager(viewPager);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }

        if (host != null) {
            host = null;
        }

        if (arguments != null) {
            arguments = null;
        }

        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }
        if (tabLayout != null) {
            tabLayout.clearOnTabSelectedListeners();
            tabLayout = null;
        }
        // Setting the adapter to null detaches the pager from the adapter that was just cleared
        // above.
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager.setAdapter(null);
            viewPager = null;
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ShapeCropViewIds.btnCancel) {
            // host is cast to ObCShapeMainActivity, so any other DataStore type throws
            // ClassCastException here.
            if (host != null) {
                ((ObCShapeMainActivity) host).hideColorPicker();
                ((ObCShapeMainActivity) host).selectedMenu = -1;
            }
            try {

                FragmentManager fragmentManager = getFragmentManager();
                // Pops only when this fragment's manager has back stack entries; errors while
                // popping are printed, not thrown.
                if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    getChildFragmentManager().getBackStackEntryCount();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pages come from fragments by index and the page count follows its size; titles stays empty
     * unless filled elsewhere.
     */
    public final class FragmentTabAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();
        public Fragment currentFragment;

        public FragmentTabAdapter(FragmentManager fm) {
            super(fm);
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
            // No title is added for the page, so a position without one gets none.
            return position < titles.size() ? titles.get(position) : null;
        }


        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // currentFragment follows the page the pager reports as primary, updated before the
            // superclass handles it.
            if (currentFragment != object) {
                currentFragment = ((Fragment) object);
            }
            super.setPrimaryItem(container, position, object);
        }
    }
}
