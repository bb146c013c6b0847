/*
 * Shows eight image adjustment pages in a tabbed pager, each titled from a string resource.
 * onAttach creates the pager adapter and onCreateView binds the views. onViewCreated then empties
 * the adapter, fills it with new page fragments that all share the editorState callback, and ties
 * the TabLayout to the pager. When the fragment becomes visible, refreshFragments asks each page
 * to redraw its current value; it reaches pages through the activity's fragment manager and
 * through the adapter's primary page. onDestroyView drops the views and the adapter, so the next
 * view gets fresh ones.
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
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.veldavex.generator.R;
import com.veldavex.generator.ui.view.MG_NonSwipeAbleViewPager;

import java.util.ArrayList;

public class AdjustmentTabsFragment extends ProgressDialogBaseFragment implements View.OnClickListener {

    public TabLayout tabLayout;
    /**
     * Owned by this fragment and rebuilt for each view; it is null between onDestroyView and the
     * next onViewCreated or onAttach.
     */
    public TabPagerAdapter adapter;
    public MG_NonSwipeAbleViewPager viewPager;
    public TextView loadingIndicator;
    /**
     * Copied from baseActivity on attach and cleared again on detach and on destroy.
     */
    public Activity activity;
    /**
     * Handed to every page in onViewCreated and read only at that moment, so it must be set before
     * the view is created for the pages to receive it.
     */
    public EditorCallback editorState;


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        activity = baseActivity;
        // The adapter is created here and is nulled in onDestroyView. A view recreated without a
        // new attach gets a new adapter in onViewCreated.
        adapter = new TabPagerAdapter(getChildFragmentManager());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View inflatedView = inflater.inflate(R.layout.mg_sticker_main_adjustment_fragment, container, false);

        viewPager = inflatedView.findViewById(R.id.viewpager);
        tabLayout = inflatedView.findViewById(R.id.tabLayout);
        loadingIndicator = inflatedView.findViewById(R.id.loadingIndicator);

        return inflatedView;
    }



    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (adapter == null) {
            adapter = new TabPagerAdapter(getChildFragmentManager());
        }

        try {
            // isAdded guards the getString calls below, which need the fragment attached to a
            // context. A throw while building pages is only printed, and the tab selection after
            // the try block still runs.
            if (adapter != null && tabLayout != null && viewPager != null && isAdded()) {

                // Empties the page and title lists first, so a repeated onViewCreated on the same
                // adapter does not append a second set of eight pages.
                adapter.resetTabs();

                TabPagerAdapter adapter2;
                EditorCallback editorCallback;
                String text;

                // The order of the addFragment calls fixes the tab positions: brightness is 0,
                // contrast 1, exposure 2, saturation 3, warmth 4, sharpness 5, highlights 6 and
                // vignette 7.
                adapter2 = adapter;
                editorCallback = editorState;
                BrightnessFragment brightnessFragment = new BrightnessFragment();
                // Only this page gets an arguments bundle, and it is empty.
                brightnessFragment.setArguments(new Bundle());
                brightnessFragment.listener = editorCallback;

                text = getString(R.string.btnBrightness);
                // Page and title are added as a pair, so index i in fragments matches index i in
                // titles; getPageTitle relies on that.
                adapter2.addFragment(brightnessFragment, text);

                adapter2 = adapter;
                editorCallback = editorState;
                ContrastFragment contrastFragment = new ContrastFragment();

                contrastFragment.listener = editorCallback;
                text = getString(R.string.btnContrast);
                adapter2.addFragment(contrastFragment, text);

                adapter2 = adapter;
                editorCallback = editorState;
                ExposureFragment stickerAdjustment2Fragment = new ExposureFragment();

                stickerAdjustment2Fragment.listener = editorCallback;
                text = getString(R.string.btnExposure);
                adapter2.addFragment(stickerAdjustment2Fragment, text);

                adapter2 = adapter;
                editorCallback = editorState;
                StickerAdjustmentFragment stickerAdjustmentFragment = new StickerAdjustmentFragment();
                stickerAdjustmentFragment.callback = editorCallback;
                text = getString(R.string.btnSaturation);
                adapter2.addFragment(stickerAdjustmentFragment, text);

                adapter2 = adapter;
                editorCallback = editorState;
                WarmthFragment warmthFragment = new WarmthFragment();
                warmthFragment.editorCallback = editorCallback;
                text = getString(R.string.btnWarmth);
                adapter2.addFragment(warmthFragment, text);

                adapter2 = adapter;
                editorCallback = editorState;
                SharpnessFragment sharpnessFragment = new SharpnessFragment();
                sharpnessFragment.listener = editorCallback;
                text = getString(R.string.btnSharpness);
                adapter2.addFragment(sharpnessFragment, text);

                adapter2 = adapter;
                editorCallback = editorState;
                AdjustmentFragment adjustmentFragment = new AdjustmentFragment();
                adjustmentFragment.listener = editorCallback;
                text = getString(R.string.btnHighlights);
                adapter2.addFragment(adjustmentFragment, text);

                adapter2 = adapter;
                editorCallback = editorState;
                VignetteFragment vignetteFragment = new VignetteFragment();
                vignetteFragment.listener = editorCallback;
                text = getString(R.string.btnVignette);
                adapter2.addFragment(vignetteFragment, text);


                //now adding the adapter to viewpager
                viewPager.setAdapter(adapter);

                //finally tablayout
                tabLayout.setupWithViewPager(viewPager);

                tabLayout.getTabCount();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // Selects the first tab when either editor's static flag is set. getTabAt(0) is null when
        // setup threw before any tab existed, and the check keeps that case from dereferencing
        // null.
        if (tabLayout != null && tabLayout.getTabAt(0) != null && (StickerEditorFragment.isAdjustmentTab || LogoStickerEditorFragment.subFragmentOpen)) {
            tabLayout.getTabAt(0).select();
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
            // Detaching the adapter lets the pager drop its pages before the view goes. The
            // adapter reference is cleared next, so the next view gets a new adapter bound to the
            // current child fragment manager.
            viewPager.setAdapter(null);
            viewPager = null;
        }

        if (adapter != null) {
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

    /**
     * For each page type, looks up a fragment tagged with that page class's full name in the
     * activity's support fragment manager and calls its refresh method. It then calls the same
     * method on the adapter's primary page if that page has the type, so a page matched both ways
     * is refreshed twice. Nothing runs while the activity is not alive, and a throw is printed and
     * skips the pages after it.
     */
    public final void refreshFragments() {
        try {
            int logLevel = AppConstants.logLevel;
            if (AppUtils.isContextAlive(getActivity())) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                Fragment primary = null;
                // primary stays null before any page has been shown, or after onDestroyView
                // cleared the adapter; that skips the second call for every type.
                if (adapter != null) {
                    primary = adapter.primaryFragment;
                }
                BrightnessFragment brightnessFragment = (BrightnessFragment) fragmentManager.findFragmentByTag(BrightnessFragment.class.getName());
                if (brightnessFragment != null) {
                    brightnessFragment.refreshProgress();
                }
                if (adapter != null && primary != null && primary instanceof BrightnessFragment) {
                    ((BrightnessFragment) primary).refreshProgress();
                }
                ContrastFragment contrastFragment = (ContrastFragment) fragmentManager.findFragmentByTag(ContrastFragment.class.getName());
                if (contrastFragment != null) {
                    contrastFragment.applyCurrentValue();
                }
                if (adapter != null && primary != null && primary instanceof ContrastFragment) {
                    ((ContrastFragment) primary).applyCurrentValue();
                }
                ExposureFragment stickerAdjustmentFragmentExposureSubFragment = (ExposureFragment) fragmentManager.findFragmentByTag(ExposureFragment.class.getName());
                if (stickerAdjustmentFragmentExposureSubFragment != null) {
                    stickerAdjustmentFragmentExposureSubFragment.syncSeekBarWithValue();
                }
                if (adapter != null && primary != null && primary instanceof ExposureFragment) {
                    ((ExposureFragment) primary).syncSeekBarWithValue();
                }
                StickerAdjustmentFragment stickerAdjustmentSaturationSubFragment = (StickerAdjustmentFragment) fragmentManager.findFragmentByTag(StickerAdjustmentFragment.class.getName());
                if (stickerAdjustmentSaturationSubFragment != null) {
                    stickerAdjustmentSaturationSubFragment.updateValueDisplay();
                }
                if (adapter != null && primary != null && primary instanceof StickerAdjustmentFragment) {
                    ((StickerAdjustmentFragment) primary).updateValueDisplay();
                }
                WarmthFragment warmthFragment = (WarmthFragment) fragmentManager.findFragmentByTag(WarmthFragment.class.getName());
                if (warmthFragment != null) {
                    warmthFragment.refreshProgress();
                }
                if (adapter != null && primary != null && primary instanceof WarmthFragment) {
                    ((WarmthFragment) primary).refreshProgress();
                }
                SharpnessFragment sharpnessFragment = (SharpnessFragment) fragmentManager.findFragmentByTag(SharpnessFragment.class.getName());
                if (sharpnessFragment != null) {
                    sharpnessFragment.refreshProgress();
                }
                if (adapter != null && primary != null && primary instanceof SharpnessFragment) {
                    ((SharpnessFragment) primary).refreshProgress();
                }
                AdjustmentFragment adjustmentFragment = (AdjustmentFragment) fragmentManager.findFragmentByTag(AdjustmentFragment.class.getName());
                if (adjustmentFragment != null) {
                    adjustmentFragment.refreshValue();
                }
                if (adapter != null && primary != null && primary instanceof AdjustmentFragment) {
                    ((AdjustmentFragment) primary).refreshValue();
                }
                VignetteFragment vignetteFragment = (VignetteFragment) fragmentManager.findFragmentByTag(VignetteFragment.class.getName());
                if (vignetteFragment != null) {
                    vignetteFragment.refreshProgress();
                }

                if (adapter != null && primary != null && primary instanceof VignetteFragment) {
                    ((VignetteFragment) primary).refreshProgress();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshFragments();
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
     * Pager adapter backed by two parallel lists that addFragment fills. getItem returns the
     * stored instance instead of creating one, so every page fragment is made in onViewCreated. As
     * an inner class, it reads the outer tabLayout, viewPager and adapter fields in resetTabs.
     */
    public final class TabPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();
        /**
         * The fragment last passed to setPrimaryItem, which is the page now shown;
         * refreshFragments reads it.
         */
        public Fragment primaryFragment;

        public TabPagerAdapter(FragmentManager fragmentManager) {

            super(fragmentManager);
        }

        @Override
        public final Fragment getItem(int position) {
            // A position past the end of the list throws IndexOutOfBoundsException, so getCount
            // and the lists must stay in step.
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

        public final void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public final void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls this repeatedly, and the field changes only when the shown page
            // changes. super is always called so the base adapter still updates the shown page.
            if (primaryFragment != object) {
                primaryFragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public final Parcelable saveState() {
            return null;
        }

        public final void resetTabs() {
            // Does nothing unless all three outer references are set, so the lists stay untouched
            // when no view exists.
            if (tabLayout != null && viewPager != null && adapter != null) {
                tabLayout.removeAllTabs();
                viewPager.removeAllViews();
                fragments.clear();
                titles.clear();
                // Setting null and then the same adapter makes the pager rebind and read the new
                // count of zero, dropping the pages it had made.
                viewPager.setAdapter(null);
                viewPager.setAdapter(adapter);
            }
        }
    }
}
