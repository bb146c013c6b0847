/*
 * Shows four rotation pages in a tabbed pager: X, Y and Z rotation, and flip. Each page gets the
 * shared editorState callback. The adapter is made in onAttach, or in onCreateView if it is
 * missing. onViewCreated empties it, adds the pages, binds the pager and tabs, and attaches a
 * TabSelectionListener. When the fragment becomes visible, refreshFragments makes the X, Y and Z
 * pages sync their shown value. onDestroyView drops the views and the adapter.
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

public class RotationTabsFragment extends ProgressDialogBaseFragment implements View.OnClickListener {


    /**
     * Position of the first tab. TabSelectionListener uses it as a case label, which requires a
     * compile-time constant.
     */
    public static final int INITIAL_TAB = 0;
    public Activity activity;
    /**
     * Read once per page in onViewCreated, so it must be set before the view is created for the
     * pages to receive it.
     */
    public EditorCallback editorState;

    public RotationPagerAdapter adapter;
    public MG_NonSwipeAbleViewPager viewPager;
    public TabLayout tabLayout;
    public TextView loadingIndicator;


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        activity = baseActivity;
        // Created on attach, nulled in onDestroyView and created again in onCreateView when a
        // view is rebuilt without a new attach.
        adapter = new RotationPagerAdapter(getChildFragmentManager());
    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.mg_sticker_fragment_rotation_main, container, false);

        viewPager = inflatedView.findViewById(R.id.viewpager);
        tabLayout = inflatedView.findViewById(R.id.tabLayout);
        loadingIndicator = inflatedView.findViewById(R.id.loadingIndicator);

        if (adapter == null) {
            adapter = new RotationPagerAdapter(getChildFragmentManager());
        }

        return inflatedView;
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // isAdded guards the getString calls below. A throw while building pages is printed,
            // and the tab listener is still attached afterwards.
            if (adapter != null && viewPager != null && isAdded()) {

                RotationPagerAdapter adapter2;
                EditorCallback editorCallback;
                String text;

                // clear the pages added before
                adapter2 = adapter;
                // The lists are cleared only when the tab layout is present too; a newly made
                // adapter starts empty anyway.
                if (adapter != null && tabLayout != null && viewPager != null) {
                    adapter2.fragments.clear();
                    adapter2.titles.clear();
                }

                //adding your fragments
                adapter2 = adapter;
                editorCallback = editorState;
                XRotationFragment fragment1 = new XRotationFragment();
                fragment1.editorCallback = editorCallback;
                text = getString(R.string.btnXRotation);
                // Pages go straight into the adapter's parallel lists, keeping each fragment and
                // its title at the same index. The order sets the positions: X is 0, Y is 1, Z is
                // 2 and flip is 3.
                adapter2.fragments.add(fragment1);
                adapter2.titles.add(text);

                adapter2 = adapter;
                editorCallback = editorState;
                RotationDialogFragment fragment2 = new RotationDialogFragment();
                fragment2.rotationController = editorCallback;
                text = getString(R.string.btnYRotation);
                adapter2.fragments.add(fragment2);
                adapter2.titles.add(text);

                adapter2 = adapter;
                editorCallback = editorState;
                StickerRotationFragment fragment3 = new StickerRotationFragment();
                fragment3.callback = editorCallback;
                text = getString(R.string.btnZRotation);
                adapter2.fragments.add(fragment3);
                adapter2.titles.add(text);

                adapter2 = adapter;
                editorCallback = editorState;
                FlipFragment fragment4 = new FlipFragment();
                editorCallback = editorState;
                fragment4.editorCallback = editorCallback;
                text = getString(R.string.btnFlip);
                adapter2.fragments.add(fragment4);
                adapter2.titles.add(text);

                //now adding the adapter to viewpager
                viewPager.setAdapter(adapter);

                //finally tablayout
                tabLayout.setupWithViewPager(viewPager);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        if (tabLayout != null) {
            // Added on every view creation. Each view inflates its own TabLayout, so the listeners
            // do not pile up on one layout.
            tabLayout.addOnTabSelectedListener(new TabSelectionListener());
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();


        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager = null;
        }

        if (adapter != null) {
            // Clearing the reference makes onCreateView build a new adapter, bound to the current
            // child fragment manager, for the next view.
            adapter = null;
        }
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
            tabLayout = null;
        }
        if (loadingIndicator != null) {
            loadingIndicator = null;
        }


    }

    @Override
    public final void onDetach() {
        super.onDetach();
        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (activity != null) {
            activity = null;
        }
    }

    /**
     * Uses the same parallel-list design as TabPagerAdapter but has no addFragment or reset, so
     * onViewCreated writes its lists directly.
     */
    public final class RotationPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public Fragment primaryFragment;
        public final ArrayList<String> titles = new ArrayList<>();

        public RotationPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public final void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (primaryFragment != object) {
                primaryFragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public final Parcelable saveState() {
            return null;
        }
    }

    /**
     * Covers the X, Y and Z pages. Each is looked up by its class name as a tag in the activity's
     * fragment manager and is also reached as the adapter's primary page, so one fragment may get
     * both calls. A dead activity skips all work, and a throw is printed and stops the remaining
     * calls.
     */
    public final void refreshFragments() {
        try {
            int logLevel = AppConstants.logLevel;
            if (AppUtils.isContextAlive(getActivity())) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                Fragment primary = null;
                if (adapter != null) {
                    primary = adapter.primaryFragment;
                }
                XRotationFragment xRotationFragment = (XRotationFragment) fragmentManager.findFragmentByTag(XRotationFragment.class.getName());
                if (xRotationFragment != null) {
                    xRotationFragment.refreshRotation();
                }
                if (adapter != null && primary != null && primary instanceof XRotationFragment) {
                    ((XRotationFragment) primary).refreshRotation();
                }
                RotationDialogFragment rotationDialogFragment = (RotationDialogFragment) fragmentManager.findFragmentByTag(RotationDialogFragment.class.getName());
                if (rotationDialogFragment != null) {
                    rotationDialogFragment.syncRulerValue();
                }
                if (adapter != null && primary != null && primary instanceof RotationDialogFragment) {
                    ((RotationDialogFragment) primary).syncRulerValue();
                }
                StickerRotationFragment stickerRotationFragment = (StickerRotationFragment) fragmentManager.findFragmentByTag(StickerRotationFragment.class.getName());
                if (stickerRotationFragment != null) {
                    stickerRotationFragment.syncAngleDisplay();
                }
                if (adapter != null && primary != null && primary instanceof StickerRotationFragment) {
                    ((StickerRotationFragment) primary).syncAngleDisplay();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a true hint starts a refresh.
        if (isVisibleToUser) {
            refreshFragments();
        }
    }
}
