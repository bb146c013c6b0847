/*
 * Runs a bottom-sheet sticker editor inside a fragment. It loads a serialized sticker settings
 * object and copies its values into static fields of AppConstants. It then builds a tabbed pager
 * of editor pages, and every page receives the same editorCallback. Lifecycle order matters:
 * onCreate makes the adapter, the tab-select task and the labels; onCreateView binds the views;
 * onViewCreated wires the sheet and listeners, adds the pages and attaches the adapter. Selecting
 * a tab resizes the menu area, moves the close row's margin and may swap a sub-fragment into
 * layoutSubFragment. refreshSubFragments later re-pushes the globals and asks both pager pages and
 * sub-fragments to redraw, while onResume restyles three tabs by purchase state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.view.MG_NonSwipeAbleViewPager;

import java.util.ArrayList;

/**
 * Handles clicks from the cancel button, the top close row and the info button through the single
 * onClick below, which switches on the view id.
 */
public class StickerEditorFragment extends ProgressDialogBaseFragment implements View.OnClickListener {
    public int menuIndex;
    public MG_NonSwipeAbleViewPager viewPager;
    public ImageView closeButton;
    public TabLayout tabLayout;
    /**
     * Created in onCreate on the child fragment manager, dropped in onDestroyView and created
     * again in onCreateView when a new view is built for the same fragment instance.
     */
    public StickerPagerAdapter pagerAdapter;
    /**
     * Comes from the "logo_sticker" argument or saved state and is set back to null in onDestroy
     * and onDetach; applyStickerSettings accepts null and falls back to defaults or to the
     * previous global values.
     */
    public StickerSettings stickerData;
    /**
     * Every direct call in this class checks this for null, but the pages built in onViewCreated
     * receive it as it is, so pages created before it is set hold null.
     */
    public EditorCallback editorCallback;
    public RelativeLayout mainViewPagerLayout;
    public BottomSheetBehavior bottomSheet;
    /**
     * Set in onAttach from the base class's baseActivity; the height helpers use it to convert dp
     * to pixels, and onResume uses it for the alive check and for inflating the tab views.
     */
    public Activity activity;
    /**
     * Static, so every instance shares it; only the Adjustment case of the tab listener sets it to
     * true, and every other case with its own code resets it to false.
     */
    public static boolean isAdjustmentTab = false;
    public TextView loadingIndicator;
    public View bottomSheetView;
    public LinearLayout topCloseLayout;
    public LinearLayout optionsLayout;
    public FrameLayout subFragmentLayout;
    public RelativeLayout infoLayout;
    /**
     * These labels stay empty until onCreate loads them from string resources; they become the
     * page titles, and so the tab texts, in the order the pages are added.
     */
    public String editLabel = "";
    public String rotateLabel = "";
    public String zoomLabel = "";
    public String cropLabel = "";
    public String hueLabel = "";
    public String shadowLabel = "";
    public String opacityLabel = "";
    public String filterLabel = "";
    public String adjustmentLabel = "";
    public String blurLabel = "";
    public String maskLabel = "";
    public String blendLabel = "";
    /**
     * Both are created in onCreate and cleared in whichever of onDestroy or onDetach runs first;
     * the null check makes the second cleanup do nothing.
     */
    public Handler handler;
    public Runnable tabSelectTask;
    /**
     * Index of the tab that tabSelectTask selects; it is 0 unless changed before the task runs, so
     * by default the first page (Edit) is selected.
     */
    public int selectedTabIndex = 0;

    /**
     * Switches the sheet to its normal menu height. It resizes the pager area, requests a new
     * layout of the sheet, defers the peek update by a millisecond, and gives the close row a 3 dp
     * bottom margin. Only mainViewPagerLayout is null-checked, so bottomSheetView and
     * topCloseLayout must already be bound, which onViewCreated ensures before any tab can be
     * selected.
     */
    public static void applyNormalMenuHeight(StickerEditorFragment sticker3DEditorActivity) {
        if (sticker3DEditorActivity.mainViewPagerLayout != null) {
            // Changing the height field of the existing LayoutParams has no visible effect until a
            // layout is requested, which is why the sheet's requestLayout follows.
            sticker3DEditorActivity.mainViewPagerLayout.getLayoutParams().height = (int) sticker3DEditorActivity.getResources().getDimension(R.dimen.bgchanger_main_menu_height_normal);
        }
        sticker3DEditorActivity.bottomSheetView.requestLayout();

        // Posted through a new main-thread Handler instead of being run inline, so the peek update
        // comes after the current message and not during the height change.
        new Handler().postDelayed(new BottomSheetPeekUpdater(sticker3DEditorActivity), 1);

        // The new params pin the row to its last measured size, so this relies on the row having
        // been measured already; before the first measure pass both sizes are 0.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(sticker3DEditorActivity.topCloseLayout.getMeasuredWidth(), sticker3DEditorActivity.topCloseLayout.getMeasuredHeight());
        layoutParams.setMargins(0, 0, 0, DisplayUtils.dpToPx(sticker3DEditorActivity.activity, 3.0f));
        sticker3DEditorActivity.topCloseLayout.setLayoutParams(layoutParams);
    }

    /**
     * Same steps as applyNormalMenuHeight, but it uses the taller with_top_tab height,
     * PeekHeightUpdater5 and a 1 dp bottom margin; it is used by the tabs that open a
     * sub-fragment.
     */
    public static void applyTopTabMenuHeight(StickerEditorFragment sticker3DEditorActivity) {
        if (sticker3DEditorActivity.mainViewPagerLayout != null) {
            sticker3DEditorActivity.mainViewPagerLayout.getLayoutParams().height = (int) sticker3DEditorActivity.getResources().getDimension(R.dimen.bgchanger_main_menu_height_with_top_tab);
        }
        sticker3DEditorActivity.bottomSheetView.requestLayout();

        new Handler().postDelayed(new PeekHeightUpdater5(sticker3DEditorActivity), 1);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(sticker3DEditorActivity.topCloseLayout.getMeasuredWidth(), sticker3DEditorActivity.topCloseLayout.getMeasuredHeight());
        layoutParams.setMargins(0, 0, 0, DisplayUtils.dpToPx(sticker3DEditorActivity.activity, 1.0f));
        sticker3DEditorActivity.topCloseLayout.setLayoutParams(layoutParams);
    }

    /**
     * Puts subFragment into the layoutSubFragment container through the child fragment manager. It
     * does nothing when the activity is not alive or the fragment is not added. Any throwable is
     * printed and swallowed, so callers get no signal of failure.
     */
    public static void showSubFragment(StickerEditorFragment fragment, ProgressDialogBaseFragment subFragment) {
        try {
            if (AppUtils.isContextAlive(fragment.getActivity()) && fragment.isAdded()) {
                final FragmentManager fragmentManager = fragment.getChildFragmentManager();
                if (fragmentManager != null) {
                    final androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // replace removes whatever sub-fragment was in the container, so only one is
                    // shown at a time; the class-name tag is what refreshSubFragments looks up
                    // with findFragmentByTag.
                    transaction.replace(R.id.layoutSubFragment, subFragment, subFragment.getClass().getName());
                    // commitAllowingStateLoss lets the swap go through even after the activity has
                    // saved its state, at the cost of the change being lost if that state is
                    // restored.
                    transaction.commitAllowingStateLoss();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Asks the color page to update its selection in two ways: as the pager's current page, and as
     * a fragment tagged with its class name in the activity's support fragment manager, not the
     * child manager. When both exist, updateSelection runs on each.
     */
    public final void refreshMainFragment() {
        if (AppUtils.isContextAlive(getActivity())) {
            final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            Fragment currentFragment = null;
            if (pagerAdapter != null) {
                currentFragment = pagerAdapter.currentFragment;
            }
            // instanceof is false for null, so a missing adapter or an unset current page simply
            // skips this call.
            if (pagerAdapter != null && currentFragment != null && currentFragment instanceof StickerColorFragment) {
                final StickerColorFragment stickerChangeColoFragment = (StickerColorFragment) currentFragment;
                stickerChangeColoFragment.updateSelection();
            }
            final StickerColorFragment stickerChangeColorFragmentAdapter = (StickerColorFragment) fragmentManager.findFragmentByTag(StickerColorFragment.class.getName());
            if (stickerChangeColorFragmentAdapter != null) {
                stickerChangeColorFragmentAdapter.updateSelection();
            }
        }
    }

    /**
     * Re-reads the sticker, pushes it into the globals, then asks each known editor page to redraw
     * from them. Each page type is checked twice: by tag in the child fragment manager and as the
     * pager's current page.
     */
    public final void refreshSubFragments(Bundle savedInstanceState) {
        try {
            // getSerializable returns null for a missing key, so a bundle without "logo_sticker"
            // clears stickerData; applyStickerSettings then uses defaults for color, image, filter
            // name, opacity and angles and keeps the other globals as they were.
            if (savedInstanceState != null) {
                stickerData = (StickerSettings) savedInstanceState.getSerializable("logo_sticker");
            }
            // A sheet hidden by a drag is opened again whenever the sub-fragments are refreshed.
            int state = bottomSheet.getState();
            if (state == BottomSheetBehavior.STATE_HIDDEN) {
                this.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
            if (optionsLayout != null) {
                optionsLayout.setVisibility(View.VISIBLE);
            }
            // This must come before the page calls below; otherwise the pages would redraw from
            // the previous sticker's global values.
            applyStickerSettings();
            int i = AppConstants.editorMode;
            if (AppUtils.isContextAlive(getActivity())) {
                // FragmentStatePagerAdapter adds its pages to this manager without a tag, so the
                // tag lookups below find only fragments placed by showSubFragment, and the pager
                // pages are reached through currentFragment instead.
                final FragmentManager fragmentManager = getChildFragmentManager();
                Fragment currentFragment = null;
                if (pagerAdapter != null) {
                    currentFragment = pagerAdapter.currentFragment;
                }
                // A rotation sub-fragment exists here only after tab 2 has been selected, because
                // that case creates it and hands it to showSubFragment.
                final RotationTabsFragment rotationTabsFragment = (RotationTabsFragment) fragmentManager.findFragmentByTag(RotationTabsFragment.class.getName());
                if (rotationTabsFragment != null) {
                    rotationTabsFragment.refreshFragments();
                }
                if (pagerAdapter != null && currentFragment != null && currentFragment instanceof RotationTabsFragment) {
                    final RotationTabsFragment mainRotationTabsFragment = (RotationTabsFragment) currentFragment;
                    mainRotationTabsFragment.refreshFragments();
                }
                final RulerZoomFragment rulerFragment = (RulerZoomFragment) fragmentManager.findFragmentByTag(RulerZoomFragment.class.getName());
                if (rulerFragment != null) {
                    rulerFragment.syncZoomFromState();
                }
                if (pagerAdapter != null && currentFragment != null && currentFragment instanceof RulerZoomFragment) {
                    final RulerZoomFragment ruleFragment = (RulerZoomFragment) currentFragment;
                    ruleFragment.syncZoomFromState();
                }
                final StickerCropFragment stickerCropFragment = (StickerCropFragment) fragmentManager.findFragmentByTag(StickerCropFragment.class.getName());
                if (stickerCropFragment != null) {
                    int i2 = AppConstants.editorMode;
                }
                if (pagerAdapter != null && currentFragment != null && currentFragment instanceof StickerCropFragment) {
                    final StickerCropFragment cropFragment = (StickerCropFragment) currentFragment;
                    int i3 = AppConstants.editorMode;
                }
                final StickerColorFragment colorFragment = (StickerColorFragment) fragmentManager.findFragmentByTag(StickerColorFragment.class.getName());
                if (colorFragment != null) {
                    colorFragment.refreshSelection();
                }
                if (pagerAdapter != null && currentFragment != null && currentFragment instanceof StickerColorFragment) {
                    final StickerColorFragment fragment = (StickerColorFragment) currentFragment;
                    fragment.refreshSelection();
                }
                // BlendFragment is both the Shadow pager page and the sub-fragment opened from tab
                // 5, so with both present refreshSettings runs twice, once for each instance.
                final BlendFragment blendFragment = (BlendFragment) fragmentManager.findFragmentByTag(BlendFragment.class.getName());
                if (blendFragment != null) {
                    blendFragment.refreshSettings();
                }
                if (pagerAdapter != null && currentFragment != null && currentFragment instanceof BlendFragment) {
                    final BlendFragment mBlend = (BlendFragment) currentFragment;
                    mBlend.refreshSettings();
                }
                final OpacityControlFragment opacityFragment = (OpacityControlFragment) fragmentManager.findFragmentByTag(OpacityControlFragment.class.getName());
                if (opacityFragment != null) {
                    opacityFragment.updateOpacityUi();
                }
                if (pagerAdapter != null && currentFragment != null && currentFragment instanceof OpacityControlFragment) {
                    final OpacityControlFragment shownOpacityFragment = (OpacityControlFragment) currentFragment;
                    shownOpacityFragment.updateOpacityUi();
                }
                final FilterFragment filterFragment = (FilterFragment) fragmentManager.findFragmentByTag(FilterFragment.class.getName());
                if (filterFragment != null) {
                    filterFragment.applySelectedFilter();
                }
                if (pagerAdapter != null && currentFragment != null && currentFragment instanceof FilterFragment) {
                    final FilterFragment shownFilterFragment = (FilterFragment) currentFragment;
                    shownFilterFragment.applySelectedFilter();
                }
                // Only present after the Adjustment tab (position 7) was chosen; with
                // isSupportedOpenElgs false that page and its tab are never built.
                final AdjustmentTabsFragment adjustmentFragment = (AdjustmentTabsFragment) fragmentManager.findFragmentByTag(AdjustmentTabsFragment.class.getName());
                if (adjustmentFragment != null) {
                    adjustmentFragment.refreshFragments();
                }
                if (pagerAdapter != null && currentFragment != null && currentFragment instanceof AdjustmentTabsFragment) {
                    final AdjustmentTabsFragment shownAdjustmentFragment = (AdjustmentTabsFragment) currentFragment;
                    shownAdjustmentFragment.refreshFragments();
                }
                final StickerControlFragment controlFragment = (StickerControlFragment) fragmentManager.findFragmentByTag(StickerControlFragment.class.getName());
                if (controlFragment != null) {
                    controlFragment.refreshProgress();
                }
                if (pagerAdapter != null && currentFragment != null && currentFragment instanceof StickerControlFragment) {
                    final StickerControlFragment shownControlFragment = (StickerControlFragment) currentFragment;
                    shownControlFragment.refreshProgress();
                }
                // For the mask page, refreshing means selecting tab 0; this starts the tab
                // listener's Edit case only when another tab was selected, because reselecting a
                // tab goes to the empty onTabReselected.
                final MaskFragment maskFragment = (MaskFragment) fragmentManager.findFragmentByTag(MaskFragment.class.getName());
                if (maskFragment != null && tabLayout != null && tabLayout.getTabAt(0) != null) {
                    tabLayout.getTabAt(0).select();
                }
                if (pagerAdapter != null && currentFragment != null && currentFragment instanceof MaskFragment) {
                    if (tabLayout != null && tabLayout.getTabAt(0) != null) {
                        tabLayout.getTabAt(0).select();
                    }
                    final MaskFragment mMaskAgain = (MaskFragment) currentFragment;
                }
                final BlendFilterFragment subBlendFragment = (BlendFilterFragment) fragmentManager.findFragmentByTag(BlendFilterFragment.class.getName());
                if (subBlendFragment != null) {
                    subBlendFragment.refreshFilters();
                }
                if (pagerAdapter != null && currentFragment != null && currentFragment instanceof BlendFilterFragment) {
                    final BlendFilterFragment shownBlendFilterFragment = (BlendFilterFragment) currentFragment;
                    shownBlendFilterFragment.refreshFilters();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Copies stickerData into the static AppConstants fields that the pages read. Color, image and
     * filter name become "" when missing or empty. Opacity falls back to 100 and the three angles
     * to 180. Every other field keeps its previous global value when missing. For example, if one
     * sticker set brightness to 20 and the next sticker has a null brightness,
     * AppConstants.brightness stays 20.
     */
    public final void applyStickerSettings() {
        if (stickerData == null || stickerData.getColor() == null || stickerData.getColor().isEmpty()) {
            AppConstants.stickerColor = "";
        } else {
            AppConstants.stickerColor = stickerData.getColor();
        }
        // The getter returns a boxed value that may be null; for example a null opacity gives
        // 100.0f and an opacity of 35 gives 35.0f.
        AppConstants.stickerOpacity = (stickerData == null || stickerData.getOpacity() == null) ? 100.0f : stickerData.getOpacity();
        // The three angles share the same 180 default, so a sticker with no saved rotation loads
        // with all three angles at 180.
        AppConstants.stickerAngle = (stickerData == null || stickerData.getAngle() == null) ? 180.0f : stickerData.getAngle();
        AppConstants.stickerXAngle = (stickerData == null || stickerData.getXAngle() == null) ? 180.0f : stickerData.getXAngle();
        AppConstants.stickerYAngle = (stickerData == null || stickerData.getYAngle() == null) ? 180.0f : stickerData.getYAngle();
        if (stickerData == null || stickerData.getStickerImage() == null || stickerData.getStickerImage().isEmpty()) {
            AppConstants.stickerImage = "";
        } else {
            AppConstants.stickerImage = stickerData.getStickerImage();
        }

        // From here on, a missing value leaves the global untouched instead of resetting it, so
        // shadow, filter strength, tone adjustments, blur and blend carry over from whatever
        // sticker was applied last.
        AppConstants.shadowColor = (stickerData == null || stickerData.getShadowColor() == null) ? AppConstants.shadowColor : stickerData.getShadowColor();
        AppConstants.shadowBlur = (stickerData == null || stickerData.getShadowRadius() == null) ? AppConstants.shadowBlur : stickerData.getShadowRadius();
        AppConstants.shadowOpacity = (stickerData == null || stickerData.getShadowOpacity() == null) ? AppConstants.shadowOpacity : stickerData.getShadowOpacity();
        AppConstants.shadowEnable = (stickerData == null || stickerData.getShadowEnable() == null) ? AppConstants.shadowEnable : stickerData.getShadowEnable();
        if (stickerData == null || stickerData.getFilterName() == null || stickerData.getFilterName().isEmpty()) {
            AppConstants.filterName = "";
        } else {
            AppConstants.filterName = stickerData.getFilterName();
        }
        AppConstants.filterValue = (stickerData == null || stickerData.getFilterValue() == null) ? AppConstants.filterValue : stickerData.getFilterValue();
        AppConstants.brightness = (stickerData == null || stickerData.getBrightness() == null) ? AppConstants.brightness : stickerData.getBrightness();
        AppConstants.contrast = (stickerData == null || stickerData.getContrast() == null) ? AppConstants.contrast : stickerData.getContrast();
        AppConstants.exposure = (stickerData == null || stickerData.getExposure() == null) ? AppConstants.exposure : stickerData.getExposure();
        AppConstants.saturation = (stickerData == null || stickerData.getSaturation() == null) ? AppConstants.saturation : stickerData.getSaturation();
        AppConstants.warmth = (stickerData == null || stickerData.getWarmth() == null) ? AppConstants.warmth : stickerData.getWarmth();
        AppConstants.sharpness = (stickerData == null || stickerData.getSharpness() == null) ? AppConstants.sharpness : stickerData.getSharpness();
        AppConstants.highlights = (stickerData == null || stickerData.getHighlights() == null) ? AppConstants.highlights : stickerData.getHighlights();
        AppConstants.vignette = (stickerData == null || stickerData.getVignette() == null) ? AppConstants.vignette : stickerData.getVignette();
        AppConstants.blurValue = (stickerData == null || stickerData.getBlurValue() == null) ? AppConstants.blurValue : stickerData.getBlurValue();
        AppConstants.blendFilter = (stickerData == null || stickerData.getBlendFilter() == null) ? AppConstants.blendFilter : stickerData.getBlendFilter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The field is copied from the base class's baseActivity, not from the context argument.
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel and the close row share one path: it notifies close, then state update, then
            // pops the back stack of the manager holding this fragment when that stack has
            // entries; a failure there is printed and ignored.
            case R.id.btnCancel:
            case R.id.layTopClose:
                if (editorCallback != null) {
                    editorCallback.onEditorClosed();
                }
                if (editorCallback != null) {
                    editorCallback.updateEditorState();
                }
                try {
                    final FragmentManager fragmentManager = getFragmentManager();
                    if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStack();
                    } else {
                        getChildFragmentManager().getBackStackEntryCount();
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                break;
            // The info button only forwards to the callback; nothing in this fragment changes.
            case R.id.btnInfo:
                if (editorCallback != null) {
                    editorCallback.onInfoClicked();
                }
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Using the child manager nests the pages under this fragment, so they are saved and
        // destroyed with it.
        this.pagerAdapter = new StickerPagerAdapter(this.getChildFragmentManager());
        this.handler = new Handler();
        // Selects the tab at selectedTabIndex when it exists; it is posted from onViewCreated so
        // that it runs after setupWithViewPager has created the tabs.
        this.tabSelectTask = new Runnable() {
            public void run() {
                if (StickerEditorFragment.this.tabLayout != null) {
                    TabLayout.Tab tab = StickerEditorFragment.this.tabLayout.getTabAt(selectedTabIndex);
                    if (tab != null) {
                        tab.select();
                    }
                }
            }
        };
        // Arguments are optional; without them, or without the "logo_sticker" key, stickerData
        // stays null until a refresh supplies one.
        final Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.stickerData = (StickerSettings) bundle.getSerializable("logo_sticker");
            if (this.stickerData != null) {
                boolean hasColorChange = this.stickerData.getStickerColorChange();
                String str = this.stickerData.toString();
            }
        }
        // getString needs the fragment to be attached; these values are resolved once here and
        // reused as page titles each time the view is created again.
        this.editLabel = this.getString(R.string.btnEdit);
        this.rotateLabel = this.getString(R.string.btn3DRotation);
        this.zoomLabel = this.getString(R.string.btnControlZoom);
        this.cropLabel = this.getString(R.string.btnCrop);
        this.hueLabel = this.getString(R.string.btnHue);
        this.shadowLabel = this.getString(R.string.btnShadow);
        this.opacityLabel = this.getString(R.string.btnOpacity);
        this.filterLabel = this.getString(R.string.btnFilter);
        this.adjustmentLabel = this.getString(R.string.btnAdjustment);
        this.blurLabel = this.getString(R.string.btnBlur);
        this.maskLabel = this.getString(R.string.btnMask);
        this.blendLabel = this.getString(R.string.btnBlend);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.mg_sticker_fragment_main_sub_new, container, false);
        this.viewPager = (MG_NonSwipeAbleViewPager) view.findViewById(R.id.viewpager);
        // After onDestroyView the adapter is null while onCreate does not run again, so a fresh
        // adapter is made here for the new view.
        if (this.pagerAdapter == null) {
            this.pagerAdapter = new StickerPagerAdapter(this.getChildFragmentManager());
        }
        this.closeButton = (ImageView) view.findViewById(R.id.btnCancel);
        this.tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        this.loadingIndicator = (TextView) view.findViewById(R.id.loadingIndicator);
        this.optionsLayout = (LinearLayout) view.findViewById(R.id.layOptions);
        this.subFragmentLayout = (FrameLayout) view.findViewById(R.id.layoutSubFragment);
        this.mainViewPagerLayout = (RelativeLayout) view.findViewById(R.id.layMainViewPager);
        this.topCloseLayout = (LinearLayout) view.findViewById(R.id.layTopClose);
        this.infoLayout = (RelativeLayout) view.findViewById(R.id.btnInfo);
        // The sub-fragment container starts hidden with the options row shown; onViewCreated
        // applies the same state again after building the pages.
        if (this.subFragmentLayout != null) {
            this.subFragmentLayout.setVisibility(View.GONE);
        }
        if (this.optionsLayout != null) {
            this.optionsLayout.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dropping the sticker means a later applyStickerSettings falls back to defaults and
        // previous globals instead of this sticker's values.
        stickerData = null;

        if (handler != null && tabSelectTask != null) {
            handler.removeCallbacks(tabSelectTask);
            handler = null;
            tabSelectTask = null;
        }
    }

    /**
     * Drops the view references so they are not held past the view's lifetime. The adapter is
     * dropped too and is created again in onCreateView.
     */
    public void onDestroyView() {
        super.onDestroyView();
        if (viewPager != null) {
            // Detaching the page views from the pager before the reference is dropped keeps them
            // from being tied to the discarded view hierarchy.
            viewPager.removeAllViews();
            viewPager = null;
        }
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        if (tabLayout != null) {
            // Removing the tabs also lets go of the custom tab views that onResume installed.
            tabLayout.removeAllTabs();
            tabLayout = null;
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(null);
            closeButton = null;
        }
        if (loadingIndicator != null) {
            loadingIndicator = null;
        }
        if (optionsLayout != null) {
            optionsLayout.setOnClickListener(null);
            optionsLayout = null;
        }
        if (subFragmentLayout != null) {
            subFragmentLayout.removeAllViews();
            subFragmentLayout = null;
        }
    }

    /**
     * Does the same cleanup as onDestroy; whichever runs first clears the handler and task, and
     * the null check turns the other into a no-op.
     */
    public void onDetach() {
        super.onDetach();

        stickerData = null;

        if (handler != null && tabSelectTask != null) {
            handler.removeCallbacks(tabSelectTask);
            handler = null;
            tabSelectTask = null;
        }
    }

    /**
     * Restyles the Filter, Mask and Blend tabs on every resume. Users with the ad-free purchase
     * get the plain tab layout; all others get the pro layout with a crown badge. The indexes
     * follow the page order from onViewCreated: with isSupportedOpenElgs, Filter is 8, Mask 10 and
     * Blend 11; without it, Mask is 8 and Blend 9, and there is no Filter tab.
     */
    public void onResume() {
        super.onResume();

        if (SessionManager.getInstance().isPurchasedAdFree()) {
            // Leaving early here skips the restyling for this resume only; the next resume tries
            // again.
            if (!AppUtils.isContextAlive(activity)) {
                return;
            }

            // tabLayout is null between onDestroyView and the next onCreateView, so a resume
            // without a view changes nothing.
            if (isAdded() && tabLayout != null) {
                if (SessionManager.getInstance().isSupportedOpenElgs()) {
                    // Filter tab with a plain title
                    final LinearLayout filterTab = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.mg_custome_editor_tab_layout, null);
                    final TextView filterTitle = (TextView) filterTab.findViewById(R.id.txt_tab_title);
                    filterTitle.setText(getString(R.string.btnFilter));
                    // getTabAt returns null for an index past the last tab, so a pager with fewer
                    // pages than expected skips that tab instead of throwing.
                    if (tabLayout.getTabAt(8) != null) {
                        tabLayout.getTabAt(8).setCustomView(null);
                        tabLayout.getTabAt(8).setCustomView(filterTab);
                    }

                    // Mask tab with a plain title
                    final LinearLayout maskTab = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.mg_custome_editor_tab_layout, null);
                    final TextView maskTitle = (TextView) maskTab.findViewById(R.id.txt_tab_title);
                    maskTitle.setText(getString(R.string.btnMask));
                    if (tabLayout.getTabAt(10) != null) {
                        tabLayout.getTabAt(10).setCustomView(null);
                        tabLayout.getTabAt(10).setCustomView(maskTab);
                    }

                    // Blend tab with a plain title
                    final LinearLayout blendTab = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.mg_custome_editor_tab_layout, null);
                    final TextView blendTitle = (TextView) blendTab.findViewById(R.id.txt_tab_title);
                    blendTitle.setText(getString(R.string.btnBlend));
                    if (tabLayout.getTabAt(11) != null) {
                        tabLayout.getTabAt(11).setCustomView(null);
                        tabLayout.getTabAt(11).setCustomView(blendTab);
                    }
                } else {
                    // Without the adjustment and filter tabs, Mask and Blend sit at lower indices
                    final LinearLayout maskTab = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.mg_custome_editor_tab_layout, null);
                    final TextView maskTitle = (TextView) maskTab.findViewById(R.id.txt_tab_title);
                    maskTitle.setText(getString(R.string.btnMask));
                    if (tabLayout.getTabAt(8) != null) {
                        tabLayout.getTabAt(8).setCustomView(null);
                        tabLayout.getTabAt(8).setCustomView(maskTab);
                    }

                    // Blend tab with a plain title
                    final LinearLayout blendTab = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.mg_custome_editor_tab_layout, null);
                    final TextView blendTitle = (TextView) blendTab.findViewById(R.id.txt_tab_title);
                    blendTitle.setText(getString(R.string.btnBlend));
                    if (tabLayout.getTabAt(9) != null) {
                        tabLayout.getTabAt(9).setCustomView(null);
                        tabLayout.getTabAt(9).setCustomView(blendTab);
                    }
                }
            }
        } else {
            if (!AppUtils.isContextAlive(activity)) {
                return;
            }

            if (isAdded() && tabLayout != null) {
                if (SessionManager.getInstance().isSupportedOpenElgs()) {
                    // Filter tab with the crown badge
                    final LinearLayout filterTab = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.mg_custome_editor_tab_layout_pro, null);
                    final LinearLayout filterProBg = (LinearLayout) filterTab.findViewById(R.id.bg_op_pro);
                    final ImageView filterProIcon = (ImageView) filterTab.findViewById(R.id.pro_logo);
                    final TextView filterTitle = (TextView) filterTab.findViewById(R.id.txt_tab_title);
                    // The pro layout's badge background and crown icon are made visible here; the
                    // plain branch above never sets them.
                    filterProBg.setVisibility(View.VISIBLE);
                    filterProIcon.setImageResource(R.drawable.ic_crown_with_round);
                    filterTitle.setText(getString(R.string.btnFilter));
                    if (tabLayout.getTabAt(8) != null) {
                        tabLayout.getTabAt(8).setCustomView(null);
                        tabLayout.getTabAt(8).setCustomView(filterTab);
                    }

                    // Mask tab with the crown badge
                    final LinearLayout maskTab = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.mg_custome_editor_tab_layout_pro, null);
                    final LinearLayout maskProBg = (LinearLayout) maskTab.findViewById(R.id.bg_op_pro);
                    final ImageView maskProIcon = (ImageView) maskTab.findViewById(R.id.pro_logo);
                    final TextView maskTitle = (TextView) maskTab.findViewById(R.id.txt_tab_title);
                    maskProBg.setVisibility(View.VISIBLE);
                    maskProIcon.setImageResource(R.drawable.ic_crown_with_round);
                    maskTitle.setText(getString(R.string.btnMask));
                    if (tabLayout.getTabAt(10) != null) {
                        tabLayout.getTabAt(10).setCustomView(null);
                        tabLayout.getTabAt(10).setCustomView(maskTab);
                    }

                    // Blend tab with the crown badge
                    final LinearLayout blendTab = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.mg_custome_editor_tab_layout_pro, null);
                    final LinearLayout blendProBg = (LinearLayout) blendTab.findViewById(R.id.bg_op_pro);
                    final ImageView blendProIcon = (ImageView) blendTab.findViewById(R.id.pro_logo);
                    final TextView blendTitle = (TextView) blendTab.findViewById(R.id.txt_tab_title);
                    blendProBg.setVisibility(View.VISIBLE);
                    blendProIcon.setImageResource(R.drawable.ic_crown_with_round);
                    blendTitle.setText(getString(R.string.btnBlend));
                    if (tabLayout.getTabAt(11) != null) {
                        tabLayout.getTabAt(11).setCustomView(null);
                        tabLayout.getTabAt(11).setCustomView(blendTab);
                    }
                } else {
                    // Without the adjustment and filter tabs, Mask and Blend sit at lower indices
                    final LinearLayout maskTab = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.mg_custome_editor_tab_layout_pro, null);
                    final LinearLayout maskProBg = (LinearLayout) maskTab.findViewById(R.id.bg_op_pro);
                    final ImageView maskProIcon = (ImageView) maskTab.findViewById(R.id.pro_logo);
                    final TextView maskTitle = (TextView) maskTab.findViewById(R.id.txt_tab_title);
                    maskProBg.setVisibility(View.VISIBLE);
                    maskProIcon.setImageResource(R.drawable.ic_crown_with_round);
                    maskTitle.setText(getString(R.string.btnMask));
                    if (tabLayout.getTabAt(8) != null) {
                        tabLayout.getTabAt(8).setCustomView(null);
                        tabLayout.getTabAt(8).setCustomView(maskTab);
                    }

                    // Blend tab with the crown badge
                    final LinearLayout blendTab = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.mg_custome_editor_tab_layout_pro, null);
                    final LinearLayout blendProBg = (LinearLayout) blendTab.findViewById(R.id.bg_op_pro);
                    final ImageView blendProIcon = (ImageView) blendTab.findViewById(R.id.pro_logo);
                    final TextView blendTitle = (TextView) blendTab.findViewById(R.id.txt_tab_title);
                    blendProBg.setVisibility(View.VISIBLE);
                    blendProIcon.setImageResource(R.drawable.ic_crown_with_round);
                    blendTitle.setText(getString(R.string.btnBlend));
                    if (tabLayout.getTabAt(9) != null) {
                        tabLayout.getTabAt(9).setCustomView(null);
                        tabLayout.getTabAt(9).setCustomView(blendTab);
                    }
                }
            }
        }
    }

    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.bottomSheetView = view.findViewById(R.id.layMainBottomSheet);
        // BlendedBottomSheetBehavior.from needs this view to be a direct child of a
        // CoordinatorLayout carrying that behavior, and throws otherwise, which would stop the
        // rest of the setup.
        this.bottomSheet = BottomSheetBehavior.from(this.bottomSheetView);
        this.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Being hideable lets the user drag the sheet fully away; the callback below treats that
        // hidden state as closing the editor.
        this.bottomSheet.setHideable(true);
        this.bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            public void onSlide(final View sheet, final float slideOffset) {
            }

            // Only STATE_HIDDEN is handled; refreshSubFragments later opens a hidden sheet again.
            public void onStateChanged(final View sheet, final int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN && StickerEditorFragment.this.editorCallback != null) {

                    StickerEditorFragment.this.editorCallback.onEditorClosed();
                }
            }
        });
        // The listeners can only be set now, because the views were bound in onCreateView.
        if (this.closeButton != null) {
            this.closeButton.setOnClickListener(this);
        }
        if (this.topCloseLayout != null) {
            this.topCloseLayout.setOnClickListener(this);
        }
        if (this.infoLayout != null) {
            this.infoLayout.setOnClickListener(this);
        }
        // Fills the globals before any page is constructed, so pages that read them while being
        // created see this sticker's values.
        this.applyStickerSettings();
        try {
            // Pages are built only when all three views exist; otherwise the pager stays without
            // an adapter.
            if (tabLayout != null && pagerAdapter != null && viewPager != null) {
                applyStickerSettings();

                // With no sticker, the color-change flag defaults to false.
                boolean isColorChanged = stickerData != null && stickerData.getStickerColorChange();

                pagerAdapter.addPage(ColorChangeFragment.newInstance(editorCallback, isColorChanged), this.editLabel);

                RulerZoomFragment rulerZoomFragment = new RulerZoomFragment();
                rulerZoomFragment.zoomController = editorCallback;
                pagerAdapter.addPage(rulerZoomFragment, zoomLabel);

                RotationTabsFragment rotationTabsFragment = new RotationTabsFragment();
                rotationTabsFragment.editorState = editorCallback;
                pagerAdapter.addPage(rotationTabsFragment, this.rotateLabel);

                // This reads stickerData directly, so a null sticker throws here; the catch below
                // swallows it and the pager is left without an adapter or tabs.
                pagerAdapter.addPage(StickerCropFragment.newInstance(editorCallback, stickerData.getStickerImage()), this.cropLabel);

                StickerColorFragment stickerColorFragment = new StickerColorFragment();
                stickerColorFragment.callback = editorCallback;
                pagerAdapter.addPage(stickerColorFragment, this.hueLabel);

                BlendFragment blendFragment = new BlendFragment();
                blendFragment.callback = editorCallback;
                pagerAdapter.addPage(blendFragment, this.shadowLabel);

                // getOpacity is passed straight through; when it is null and the parameter is a
                // primitive, unboxing throws and the same catch applies.
                pagerAdapter.addPage(OpacityControlFragment.newInstance(editorCallback, stickerData.getOpacity()), this.opacityLabel);

                // These two pages exist only when isSupportedOpenElgs is true; their absence
                // shifts Blur, Mask and Blend down by two, which onTabSelected and onResume both
                // take into account.
                if (SessionManager.getInstance().isSupportedOpenElgs()) {
                    AdjustmentTabsFragment adjustmentTabsFragment = new AdjustmentTabsFragment();
                    adjustmentTabsFragment.editorState = editorCallback;
                    this.pagerAdapter.addPage(adjustmentTabsFragment, this.adjustmentLabel);

                    FilterFragment filterFragment = new FilterFragment();
                    filterFragment.listener = editorCallback;
                    this.pagerAdapter.addPage(filterFragment, this.filterLabel);
                }

                StickerControlFragment stickerControlFragment = new StickerControlFragment();
                stickerControlFragment.listener = editorCallback;
                this.pagerAdapter.addPage(stickerControlFragment, this.blurLabel);

                MaskFragment maskFragment = new MaskFragment();
                maskFragment.callback = editorCallback;
                this.pagerAdapter.addPage(maskFragment, this.maskLabel);

                BlendFilterFragment blendFilterFragment = new BlendFilterFragment();
                blendFilterFragment.listener = editorCallback;
                this.pagerAdapter.addPage(blendFilterFragment, this.blendLabel);

                // setupWithViewPager creates one tab per page and takes each tab's text from
                // getPageTitle, which is the label added with that page.
                viewPager.setAdapter(pagerAdapter);
                this.tabLayout.setupWithViewPager(this.viewPager);

                // The task runs a millisecond later on a new Handler, after the tabs exist, and
                // selects the tab at selectedTabIndex.
                new Handler().postDelayed(this.tabSelectTask, 1);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Whatever happened during page setup, the screen returns to the options row with the
        // sub-fragment container hidden.
        if (this.subFragmentLayout != null && this.optionsLayout != null) {
            this.subFragmentLayout.setVisibility(View.GONE);
            this.optionsLayout.setVisibility(View.VISIBLE);
        }
        if (this.tabLayout != null) {
            // This listener is registered after setupWithViewPager, so a selection made while the
            // tabs were being filled does not reach it.
            this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                public void onTabSelected(final TabLayout.Tab tab) {
                    // Tabs from setupWithViewPager carry the page labels, so a null text means a
                    // tab that did not come from the adapter.
                    if (tab.getText() == null) {
                        return;
                    }
                    // Positions 7 and 8 are Adjustment and Filter when those tabs are present.
                    // Without them, later tabs are mapped back onto the cases below.
                    int position = tab.getPosition();
                    if (!SessionManager.getInstance().isSupportedOpenElgs() && position >= 7) {
                        // Example: without the two extra tabs, Blur at position 7 becomes 9, Mask
                        // at 8 becomes 10 and Blend at 9 becomes 11, matching the full layout.
                        position += 2;
                    }
                    switch (position) {
                        // These tabs need only the normal height and a state update; their content
                        // is the pager page itself.
                        case 0: // Edit
                        case 1: // Zoom
                            applyNormalMenuHeight(StickerEditorFragment.this);
                            StickerEditorFragment.isAdjustmentTab = false;
                            if (editorCallback != null) {
                                editorCallback.updateEditorState();
                            }
                            break;

                        // The detail tabs tell the callback first, switch to the taller menu
                        // height and show a fresh sub-fragment in the container.
                        case 2: // 3D Rotation
                        {
                            if (editorCallback != null) {
                                editorCallback.onDetailTabSelected();
                            }
                            applyTopTabMenuHeight(StickerEditorFragment.this);
                            StickerEditorFragment.isAdjustmentTab = false;
                            // A new instance is made on each selection; the replace in
                            // showSubFragment discards the one shown before.
                            RotationTabsFragment rotationTabsFragment = new RotationTabsFragment();
                            rotationTabsFragment.editorState = editorCallback;
                            showSubFragment(StickerEditorFragment.this, rotationTabsFragment);
                            if (editorCallback != null) {
                                editorCallback.updateEditorState();
                            }
                        }
                        break;

                        case 3: // Crop
                        case 4: // Hue
                            applyNormalMenuHeight(StickerEditorFragment.this);
                            StickerEditorFragment.isAdjustmentTab = false;
                            if (editorCallback != null) {
                                editorCallback.updateEditorState();
                            }
                            break;

                        case 5: // Shadow
                        {
                            if (editorCallback != null) {
                                editorCallback.onDetailTabSelected();
                            }
                            applyTopTabMenuHeight(StickerEditorFragment.this);
                            StickerEditorFragment.isAdjustmentTab = false;
                            BlendFragment blendFragment = new BlendFragment();
                            blendFragment.callback = editorCallback;
                            showSubFragment(StickerEditorFragment.this, blendFragment);
                            if (editorCallback != null) {
                                editorCallback.updateEditorState();
                            }
                        }
                        break;

                        case 6: // Opacity
                            applyNormalMenuHeight(StickerEditorFragment.this);
                            StickerEditorFragment.isAdjustmentTab = false;
                            if (editorCallback != null) {
                                editorCallback.updateEditorState();
                            }
                            break;

                        case 7: // Adjustment
                        {
                            if (editorCallback != null) {
                                editorCallback.onDetailTabSelected();
                            }
                            applyTopTabMenuHeight(StickerEditorFragment.this);
                            // This is the only place that sets the shared flag to true.
                            StickerEditorFragment.isAdjustmentTab = true;
                            AdjustmentTabsFragment adjustmentTabsFragment = new AdjustmentTabsFragment();
                            adjustmentTabsFragment.editorState = editorCallback;
                            showSubFragment(StickerEditorFragment.this, adjustmentTabsFragment);
                            if (editorCallback != null) {
                                editorCallback.updateEditorState();
                            }
                        }
                        break;

                        // Filter does the height work inline with its own dimension and
                        // PeekHeightUpdater6, and uses a -2 dp bottom margin, which pulls the
                        // close row 2 dp down into the space below it.
                        case 8: // Filter
                        {
                            if (mainViewPagerLayout != null) {
                                mainViewPagerLayout.getLayoutParams().height = (int) getResources().getDimension(R.dimen.bgchanger_main_menu_height_sticker_filter);
                            }
                            bottomSheetView.requestLayout();

                            new Handler().postDelayed(new PeekHeightUpdater6(StickerEditorFragment.this), 1);

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(topCloseLayout.getMeasuredWidth(), topCloseLayout.getMeasuredHeight());
                            layoutParams.setMargins(0, 0, 0, DisplayUtils.dpToPx(activity, -2.0f));
                            topCloseLayout.setLayoutParams(layoutParams);

                            isAdjustmentTab = false;
                            if (editorCallback != null) {
                                editorCallback.updateEditorState();
                            }
                        }
                        break;

                        case 9: // Blur
                            applyNormalMenuHeight(StickerEditorFragment.this);
                            isAdjustmentTab = false;
                            if (editorCallback != null) {
                                editorCallback.updateEditorState();
                            }
                            break;

                        // Mask tells the callback a detail tab was chosen but, unlike the other
                        // cases, does not ask it to update the editor state.
                        case 10: // Mask
                            applyNormalMenuHeight(StickerEditorFragment.this);
                            isAdjustmentTab = false;
                            if (isVisible()) {
                                TabLayout currentTabLayout = tabLayout;
                            }
                            if (editorCallback != null) {
                                editorCallback.onDetailTabSelected();
                            }
                            break;

                        // Blend uses the with_bottom_tab height and a 2 dp margin, but the same
                        // PeekHeightUpdater6 as Filter.
                        case 11: // Blend
                        {
                            if (mainViewPagerLayout != null) {
                                mainViewPagerLayout.getLayoutParams().height = (int) getResources().getDimension(R.dimen.bgchanger_main_menu_height_with_bottom_tab);
                            }
                            StickerEditorFragment.this.bottomSheetView.requestLayout();

                            new Handler().postDelayed(new PeekHeightUpdater6(StickerEditorFragment.this), 1);

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(topCloseLayout.getMeasuredWidth(), topCloseLayout.getMeasuredHeight());
                            layoutParams.setMargins(0, 0, 0, DisplayUtils.dpToPx(activity, 2.0f));
                            topCloseLayout.setLayoutParams(layoutParams);

                            isAdjustmentTab = false;
                            if (isVisible()) {
                                TabLayout currentTabLayout = tabLayout;
                            }
                            if (editorCallback != null) {
                                editorCallback.updateEditorState();
                            }
                        }
                        break;
                    }
                }

                // Left empty, so selecting a tab that is already selected, as the mask refresh may
                // do, has no effect.
                public void onTabReselected(final TabLayout.Tab tab) {
                }

                public void onTabUnselected(final TabLayout.Tab tab) {

                }
            });
        }
    }

    /**
     * Keeps the page fragments and their titles in two parallel lists filled by addPage before the
     * adapter is attached. getItem returns the stored instance, and the adapter tracks which page
     * is current for the refresh methods.
     */
    public final class StickerPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        public final ArrayList<Fragment> fragments;
        public final ArrayList<CharSequence> titles;
        /**
         * Last page the ViewPager made primary; it stays null until the pager has set one, so
         * refresh calls before then reach only the tagged sub-fragments.
         */
        public Fragment currentFragment;

        public StickerPagerAdapter(final FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
            this.fragments = new ArrayList<Fragment>();
            this.titles = new ArrayList<CharSequence>();
        }

        /**
         * The page and its title go in at the same index, so tab i shows the label added together
         * with page i.
         */
        public void addPage(final ProgressDialogBaseFragment fragment, final String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        public int getCount() {
            return this.fragments.size();
        }

        public Fragment getItem(final int pos) {
            // The index must be below getCount, which is the size of this same list, so pager
            // positions stay in range.
            return this.fragments.get(pos);
        }

        public CharSequence getPageTitle(final int position) {
            return this.titles.get(position);
        }

        /**
         * ViewPager calls this as the visible page changes; the cached object is what
         * refreshMainFragment and refreshSubFragments treat as the shown page.
         */
        public void setPrimaryItem(final ViewGroup container, final int position, final Object object) {
            if (this.currentFragment != object) {
                this.currentFragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }
    }
}
