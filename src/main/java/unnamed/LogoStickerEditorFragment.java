/*
 * Runs the bottom-sheet editor for one logo sticker. It reads the sticker passed under
 * "logo_sticker", copies its saved settings into the static AppConstants fields, and fills a tab
 * pager with child editors (edit, zoom, rotation, crop, hue, opacity, optional adjustment and
 * filter, blur, blend) that all share one EditorCallback. Selecting a tab resizes the main menu
 * area and the close row and reports the change to the callback; the Adjustment tab also opens a
 * sub-editor in a separate container. restoreLogoState lets the host load another sticker while
 * the sheet stays open, and refreshes whichever child editors it finds. Views are bound in
 * onCreateView, wired in onViewCreated, relabelled in onResume and dropped in onDestroyView, and
 * onDestroy and onDetach both run releaseResources.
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

public class LogoStickerEditorFragment extends BaseFragment3 implements View.OnClickListener {
    /**
     * Static, so every instance shares one value. It is true only after tab position 6 opens the
     * Adjustment sub-editor with adjustment filters enabled, and every other handled tab sets it
     * back to false.
     */
    public static boolean subFragmentOpen = false;
    /**
     * Bound in onViewCreated from the layMainBottomSheet view. restoreLogoState reads it, so that
     * method needs the view to have been created first.
     */
    public BottomSheetBehavior sheetBehavior;
    public TextView loadingIndicator;
    public TabLayout tabLayout;
    public MG_NonSwipeAbleViewPager viewPager;
    public View bottomSheetView;
    /**
     * Container that tab position 6 places the Adjustment sub-editor into.
     */
    public FrameLayout subFragmentLayout;
    public Activity hostActivity;
    /**
     * Handed to every child editor built in onViewCreated, and told when the editor closes (cancel
     * or hidden sheet) and on each handled tab change. Set it before onViewCreated runs, because
     * each child copies the reference when it is made, and a null reference is passed on as null.
     */
    public EditorCallback editorCallback;
    /**
     * Built in onAttach, built again in onCreate, set to null in onDestroyView, and rebuilt in
     * onViewCreated when null. Its primaryFragment is the current page that the refresh methods
     * use.
     */
    public TabPagerAdapter tabPagerAdapter;
    /**
     * The sticker being edited. It is read from the arguments in onCreate or from the bundle given
     * to restoreLogoState, and releaseResources sets it to null.
     */
    public FrameImageSticker logoSticker;
    public int selectedTab;
    public RelativeLayout mainViewPagerLayout;
    /**
     * The close row above the menu. Tab changes give it new LayoutParams that differ only in the
     * bottom margin.
     */
    public LinearLayout topCloseLayout;
    public ImageView cancelButton;
    public LinearLayout optionsLayout;
    /**
     * Created in onCreate together with tabSelectTask. releaseResources removes the task from this
     * handler and drops both.
     */
    public Handler handler;
    /**
     * Selects the first tab when run. onViewCreated posts it after the pager is wired.
     */
    public Runnable tabSelectTask;

    /**
     * Puts the layout back into its normal shape with no sub-editor: the main menu at the normal
     * height and the close row with a 3 dp bottom margin. The pager container is skipped when
     * null, but bottomSheetView and topCloseLayout are used directly, so the view must exist. It
     * is static and takes the fragment as an argument, so the tab listener cases can call it.
     */
    public static void resetMainMenuHeight(LogoStickerEditorFragment stickerEditorFragment2) {
        RelativeLayout relativeLayout = stickerEditorFragment2.mainViewPagerLayout;
        if (relativeLayout != null) {
            relativeLayout.getLayoutParams().height = (int) stickerEditorFragment2.getResources().getDimension(R.dimen.bgchanger_main_menu_height_normal);
        }
        // requestLayout makes the new height apply on the next layout pass. The
        // BottomSheetPeekUpdater2 is posted 1 ms later on a new Handler bound to the calling
        // thread's looper, so it runs after this method returns rather than inline.
        stickerEditorFragment2.bottomSheetView.requestLayout();
        new Handler().postDelayed(new BottomSheetPeekUpdater2(stickerEditorFragment2), 1L);
        // The close row gets fresh LayoutParams sized from its last measured width and height, so
        // it keeps its pixel size and only the margin changes. Before the row has been measured,
        // both sizes are 0.
        LinearLayout.LayoutParams layoutParamsClose = new LinearLayout.LayoutParams(stickerEditorFragment2.topCloseLayout.getMeasuredWidth(), stickerEditorFragment2.topCloseLayout.getMeasuredHeight());
        layoutParamsClose.setMargins(0, 0, 0, DisplayUtils.dpToPx(stickerEditorFragment2.hostActivity, 3.0f));
        stickerEditorFragment2.topCloseLayout.setLayoutParams(layoutParamsClose);
    }

    /**
     * Drops the host activity and sticker references and cancels the pending tab-select task.
     * onDestroy and onDetach both call it; the second call finds the fields already null and
     * changes nothing.
     */
    public final void releaseResources() {
        if (this.hostActivity != null) {
            this.hostActivity = null;
        }
        if (this.logoSticker != null) {
            this.logoSticker = null;
        }
        Handler handler = this.handler;
        if (handler != null) {
            // The handler and task are cleared only when both are set, because the removal needs
            // the runnable.
            Runnable runnable = this.tabSelectTask;
            if (runnable != null) {
                handler.removeCallbacks(runnable);
                this.handler = null;
                this.tabSelectTask = null;
            }
        }
    }

    // Copies the sticker's saved settings into the shared editor state and refreshes the open tabs.
    public final void restoreLogoState(Bundle bundle) {
        // The method runs through even with a null bundle; the sticker then stays as it was, and
        // only the shared state and tabs are refreshed. Any exception is printed and ends the
        // method, so a refresh that fails skips the editors after it.
        try {
            if (bundle != null) {
                this.logoSticker = (FrameImageSticker) bundle.getSerializable("logo_sticker");
            }
            // A sheet the user swiped away is opened again, fully expanded, so restoring a sticker
            // brings back a hidden editor. A collapsed sheet is left as it is.
            if (this.sheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                this.sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
            LinearLayout linearLayout = this.optionsLayout;
            if (linearLayout != null) {
                linearLayout.setVisibility(View.VISIBLE);
            }
            // The colour is kept as the sticker's colour string (StickerColorFragment parses it).
            // An empty string is stored when the sticker has no color.
            AppConstants.stickerColor = this.logoSticker == null || this.logoSticker.getColor() == null || this.logoSticker.getColor().isEmpty() ? "" : this.logoSticker.getColor();
            // Missing opacity defaults to 100 and a missing angle to 180. If the stored opacity
            // has a fraction, intValue() drops it, so 72.9 is stored as 72.0.
            AppConstants.stickerOpacity = this.logoSticker == null || this.logoSticker.getOpacity() == null ? 100.0f : this.logoSticker.getOpacity().intValue();
            AppConstants.stickerAngle = this.logoSticker == null || this.logoSticker.getImageAngle() == null ? 180.0f : this.logoSticker.getImageAngle().floatValue();
            AppConstants.stickerImage = this.logoSticker == null || this.logoSticker.getStickerImage() == null || this.logoSticker.getStickerImage().isEmpty() ? "" : this.logoSticker.getStickerImage();
            // Blur defaults to 0 and the blend mode to "Normal" when the sticker has none.
            AppConstants.blurValue = this.logoSticker == null || this.logoSticker.getBlurValue() == null ? 0.0f : this.logoSticker.getBlurValue().floatValue();
            AppConstants.blendFilter = this.logoSticker == null || this.logoSticker.getBlendFilter() == null ? "Normal" : this.logoSticker.getBlendFilter();
            AppConstants.filterName = this.logoSticker == null || this.logoSticker.getFilterName() == null || this.logoSticker.getFilterName().isEmpty() ? "" : this.logoSticker.getFilterName();
            // From here on, a missing value does not reset: the field keeps whatever the previous
            // sticker or session left in AppConstants. So a sticker with no saved brightness shows
            // the last brightness used.
            AppConstants.filterValue = this.logoSticker == null || this.logoSticker.getFilterValue() == null ? AppConstants.filterValue : this.logoSticker.getFilterValue().intValue();
            AppConstants.brightness = this.logoSticker == null || this.logoSticker.getBrightness() == null ? AppConstants.brightness : this.logoSticker.getBrightness().floatValue();
            AppConstants.contrast = this.logoSticker == null || this.logoSticker.getContrast() == null ? AppConstants.contrast : this.logoSticker.getContrast().floatValue();
            AppConstants.exposure = this.logoSticker == null || this.logoSticker.getExposure() == null ? AppConstants.exposure : this.logoSticker.getExposure().floatValue();
            AppConstants.saturation = this.logoSticker == null || this.logoSticker.getSaturation() == null ? AppConstants.saturation : this.logoSticker.getSaturation().floatValue();
            AppConstants.warmth = this.logoSticker == null || this.logoSticker.getWarmth() == null ? AppConstants.warmth : this.logoSticker.getWarmth().floatValue();
            AppConstants.sharpness = this.logoSticker == null || this.logoSticker.getSharpness() == null ? AppConstants.sharpness : this.logoSticker.getSharpness().floatValue();
            AppConstants.highlights = this.logoSticker == null || this.logoSticker.getHighlights() == null ? AppConstants.highlights : this.logoSticker.getHighlights().floatValue();
            AppConstants.vignette = this.logoSticker == null || this.logoSticker.getVignette() == null ? AppConstants.vignette : this.logoSticker.getVignette().floatValue();
            // Each child editor is looked for in two places: in the activity's fragment manager
            // with its class name as tag, and as the pager's current page. Each one found gets its
            // refresh call, so a tagged editor and the visible page can both be updated in one
            // pass.
            if (ActivityUtils.isActivityValid(getActivity())) {
                FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                Fragment fragment = null;
                if (this.tabPagerAdapter != null) {
                    fragment = this.tabPagerAdapter.primaryFragment;
                }
                RotationFragment rotationFragment = (RotationFragment) supportFragmentManager.findFragmentByTag(RotationFragment.class.getName());
                if (rotationFragment != null) {
                    rotationFragment.updateRulerFromState();
                }
                if (!(this.tabPagerAdapter == null || fragment == null || !(fragment instanceof RotationFragment))) {
                    ((RotationFragment) fragment).updateRulerFromState();
                }
                ZoomControlFragment2 zoomControlFragment = (ZoomControlFragment2) supportFragmentManager.findFragmentByTag(ZoomControlFragment2.class.getName());
                if (zoomControlFragment != null) {
                    zoomControlFragment.resetZoom();
                }
                if (!(this.tabPagerAdapter == null || fragment == null || !(fragment instanceof ZoomControlFragment2))) {
                    ((ZoomControlFragment2) fragment).resetZoom();
                }
                if ((StickerCropFragment) supportFragmentManager.findFragmentByTag(StickerCropFragment.class.getName()) != null) {
                    int cropMode = AppConstants.cropMode;
                }
                if (!(this.tabPagerAdapter == null || fragment == null || !(fragment instanceof StickerCropFragment))) {
                    StickerCropFragment stickerCropFragment = (StickerCropFragment) fragment;
                    int cropMode = AppConstants.cropMode;
                }
                // The hue editor is refreshed here the same way refreshHueFragment does it on its
                // own.
                StickerColorFragment colorFragment = (StickerColorFragment) supportFragmentManager.findFragmentByTag(StickerColorFragment.class.getName());
                if (colorFragment != null) {
                    colorFragment.refreshSelection();
                }
                if (!(this.tabPagerAdapter == null || fragment == null || !(fragment instanceof StickerColorFragment))) {
                    ((StickerColorFragment) fragment).refreshSelection();
                }
                OpacityControlFragment opacityControlFragment = (OpacityControlFragment) supportFragmentManager.findFragmentByTag(OpacityControlFragment.class.getName());
                if (opacityControlFragment != null) {
                    opacityControlFragment.updateOpacityUi();
                }
                if (!(this.tabPagerAdapter == null || fragment == null || !(fragment instanceof OpacityControlFragment))) {
                    ((OpacityControlFragment) fragment).updateOpacityUi();
                }
                StickerControlFragment stickerControlFragment = (StickerControlFragment) supportFragmentManager.findFragmentByTag(StickerControlFragment.class.getName());
                if (stickerControlFragment != null) {
                    stickerControlFragment.refreshProgress();
                }
                if (!(this.tabPagerAdapter == null || fragment == null || !(fragment instanceof StickerControlFragment))) {
                    ((StickerControlFragment) fragment).refreshProgress();
                }
                BlendFilterFragment blendFilterFragment = (BlendFilterFragment) supportFragmentManager.findFragmentByTag(BlendFilterFragment.class.getName());
                if (blendFilterFragment != null) {
                    blendFilterFragment.refreshFilters();
                }
                if (!(this.tabPagerAdapter == null || fragment == null || !(fragment instanceof BlendFilterFragment))) {
                    ((BlendFilterFragment) fragment).refreshFilters();
                }
                FilterFragment filterFragment = (FilterFragment) supportFragmentManager.findFragmentByTag(FilterFragment.class.getName());
                if (filterFragment != null) {
                    filterFragment.applySelectedFilter();
                }
                if (!(this.tabPagerAdapter == null || fragment == null || !(fragment instanceof FilterFragment))) {
                    ((FilterFragment) fragment).applySelectedFilter();
                }
                AdjustmentTabsFragment adjustmentTabsFragment = (AdjustmentTabsFragment) supportFragmentManager.findFragmentByTag(AdjustmentTabsFragment.class.getName());
                if (adjustmentTabsFragment != null) {
                    adjustmentTabsFragment.refreshFragments();
                }
                if (!(this.tabPagerAdapter == null || fragment == null || !(fragment instanceof AdjustmentTabsFragment))) {
                    ((AdjustmentTabsFragment) fragment).refreshFragments();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Refreshes only the hue editor, with the same two lookups as restoreLogoState: a fragment
     * tagged with StickerColorFragment's class name in the activity's manager, and the pager's
     * current page if it is of that type. It does nothing when the activity is not valid, and
     * prints any exception.
     */
    public final void refreshHueFragment() {
        try {
            if (ActivityUtils.isActivityValid(getActivity())) {
                FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                Fragment fragment = null;
                if (this.tabPagerAdapter != null) {
                    fragment = this.tabPagerAdapter.primaryFragment;
                }
                StickerColorFragment colorFragment = (StickerColorFragment) supportFragmentManager.findFragmentByTag(StickerColorFragment.class.getName());
                if (colorFragment != null) {
                    colorFragment.refreshSelection();
                }
                if (!(this.tabPagerAdapter == null || fragment == null || !(fragment instanceof StickerColorFragment))) {
                    ((StickerColorFragment) fragment).refreshSelection();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Takes hostActivity from the base class's baseActivity and makes a first pager adapter on the
     * child fragment manager. onCreate replaces that adapter.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.hostActivity = baseActivity;
        this.tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
    }

    /**
     * Only the cancel button is handled. The callback hears onEditorClosed first, then this
     * fragment's manager pops its back stack if it has entries. With no manager or an empty back
     * stack, nothing is popped.
     */
    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btnCancel) {
            if (this.editorCallback != null) {
                this.editorCallback.onEditorClosed();
            }
            try {
                FragmentManager supportFragmentManager = getFragmentManager();
                if (supportFragmentManager == null || supportFragmentManager.getBackStackEntryCount() <= 0) {
                    getChildFragmentManager().getBackStackEntryCount();
                } else {
                    supportFragmentManager.popBackStack();
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Replaces the adapter made in onAttach, so only this one reaches the pager unless
        // onDestroyView clears it.
        this.tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        // Bound to the looper of the thread that runs onCreate, which is the main thread for
        // fragment callbacks.
        this.handler = new Handler();
        this.tabSelectTask = new Runnable() {
            @Override
            public final void run() {
                if (LogoStickerEditorFragment.this.tabLayout != null) {
                    TabLayout.Tab tabAt = LogoStickerEditorFragment.this.tabLayout.getTabAt(0);
                    if (tabAt != null) {
                        tabAt.select();
                    }
                }
            }
        };
        // The sticker comes from the arguments under "logo_sticker", the same key restoreLogoState
        // reads from its bundle. Without arguments, logoSticker is left unset.
        Bundle arguments = getArguments();
        if (arguments != null) {
            FrameImageSticker frameImageSticker = (FrameImageSticker) arguments.getSerializable("logo_sticker");
            this.logoSticker = frameImageSticker;
            if (frameImageSticker != null) {
                frameImageSticker.getStickerColorChange().booleanValue();
                this.logoSticker.toString();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Binds the views that the rest of the fragment uses. Click listeners and the bottom sheet
        // are wired later, in onViewCreated.
        View inflate = layoutInflater.inflate(R.layout.mg_frame_sticker_fragment_main_sub, viewGroup, false);
        this.viewPager = (MG_NonSwipeAbleViewPager) inflate.findViewById(R.id.viewpager);
        this.cancelButton = (ImageView) inflate.findViewById(R.id.btnCancel);
        this.tabLayout = (TabLayout) inflate.findViewById(R.id.tabLayout);
        this.loadingIndicator = (TextView) inflate.findViewById(R.id.loadingIndicator);
        this.optionsLayout = (LinearLayout) inflate.findViewById(R.id.layOptions);
        this.subFragmentLayout = (FrameLayout) inflate.findViewById(R.id.layoutSubFragment);
        this.mainViewPagerLayout = (RelativeLayout) inflate.findViewById(R.id.layMainViewPager);
        this.topCloseLayout = (LinearLayout) inflate.findViewById(R.id.layTopClose);
        // The sub-editor container starts hidden and the options row
        // starts shown.
        if (this.subFragmentLayout != null) {
            this.subFragmentLayout.setVisibility(View.GONE);
        }
        if (this.optionsLayout != null) {
            this.optionsLayout.setVisibility(View.VISIBLE);
        }
        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * Releases view references and listeners and drops the adapter, so a later onViewCreated
     * builds a fresh adapter and tab list.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.viewPager != null) {
            // removeAllViews clears the pages before the pager reference is dropped.
            this.viewPager.removeAllViews();
            this.viewPager = null;
        }
        if (this.tabPagerAdapter != null) {
            this.tabPagerAdapter = null;
        }
        if (this.tabLayout != null) {
            this.tabLayout.removeAllTabs();
            this.tabLayout = null;
        }
        if (this.cancelButton != null) {
            this.cancelButton.setOnClickListener(null);
            this.cancelButton = null;
        }
        if (this.loadingIndicator != null) {
            this.loadingIndicator = null;
        }
        if (this.optionsLayout != null) {
            this.optionsLayout.setOnClickListener(null);
            this.optionsLayout = null;
        }
        if (this.subFragmentLayout != null) {
            this.subFragmentLayout.removeAllViews();
            this.subFragmentLayout = null;
        }
    }

    /**
     * Calls releaseResources again after onDestroy; this call only clears what is still set.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        releaseResources();
    }

    // Replaces the custom views of the filter, blur and blend tabs; non-premium users see them with a crown.
    @Override
    public final void onResume() {
        // Custom tab views are placed by fixed position, matching the order in onViewCreated.
        // Ad-free with adjustment filters: plain views on 7, 8 and 9 (Filter, Blur, Blend).
        // Ad-free without: plain views on 6 and 7 (Blur, Blend). Not ad-free with adjustment
        // filters: crowned views on 7 and 9 (Filter, Blend). Not ad-free without: crowned views on
        // 6 and 7 (Blur, Blend). Every branch needs a valid host activity, an added fragment and a
        // tab row.
        StringBuilder sb;
        View inflate;
        LinearLayout linearLayout;
        TabLayout.Tab tabAt;
        TextView textView;
        super.onResume();
        if (SessionManager.getInstance().isPurchasedAdFree()) {
            if (ActivityUtils.isActivityValid(this.hostActivity) && isAdded() && this.tabLayout != null) {
                sb = new StringBuilder();
                if (SessionManager.getInstance().isAdjustmentFilterEnabled()) {
                    inflate = (LinearLayout) LayoutInflater.from(this.hostActivity).inflate(R.layout.mg_custome_editor_tab_layout, null);
                    TextView textView2 = (TextView) inflate.findViewById(R.id.txt_tab_title);
                    sb.append(getString(R.string.btnFilter));
                    sb.append("");
                    textView2.setText(sb.toString());
                    // Each tab's custom view is first set to null and then to the new view, so the
                    // tab drops any view left from an earlier onResume before taking the new one.
                    if (!(this.tabLayout == null || this.tabLayout.getTabAt(7) == null)) {
                        this.tabLayout.getTabAt(7).setCustomView((View) null);
                        this.tabLayout.getTabAt(7).setCustomView(inflate);
                    }
                    LinearLayout linearLayout2 = (LinearLayout) LayoutInflater.from(this.hostActivity).inflate(R.layout.mg_custome_editor_tab_layout, null);
                    TextView textView3 = (TextView) linearLayout2.findViewById(R.id.txt_tab_title);
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(getString(R.string.btnBlur));
                    sb2.append("");
                    textView3.setText(sb2.toString());
                    if (!(this.tabLayout == null || this.tabLayout.getTabAt(8) == null)) {
                        this.tabLayout.getTabAt(8).setCustomView((View) null);
                        this.tabLayout.getTabAt(8).setCustomView(linearLayout2);
                    }
                    linearLayout = (LinearLayout) LayoutInflater.from(this.hostActivity).inflate(R.layout.mg_custome_editor_tab_layout, null);
                    textView = (TextView) linearLayout.findViewById(R.id.txt_tab_title);
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(getString(R.string.btnBlend));
                    sb3.append("");
                    textView.setText(sb3.toString());
                    if (this.tabLayout != null) {
                        tabAt = this.tabLayout.getTabAt(9);
                        if (tabAt != null) {
                            this.tabLayout.getTabAt(9).setCustomView((View) null);
                            this.tabLayout.getTabAt(9).setCustomView(linearLayout);
                        }
                    }
                } else {
                    LinearLayout linearLayout3 = (LinearLayout) LayoutInflater.from(this.hostActivity).inflate(R.layout.mg_custome_editor_tab_layout, null);
                    TextView textView4 = (TextView) linearLayout3.findViewById(R.id.txt_tab_title);
                    StringBuilder sb4 = new StringBuilder();
                    sb4.append(getString(R.string.btnBlur));
                    sb4.append("");
                    textView4.setText(sb4.toString());
                    if (!(this.tabLayout == null || this.tabLayout.getTabAt(6) == null)) {
                        this.tabLayout.getTabAt(6).setCustomView((View) null);
                        this.tabLayout.getTabAt(6).setCustomView(linearLayout3);
                    }
                    LinearLayout linearLayout4 = (LinearLayout) LayoutInflater.from(this.hostActivity).inflate(R.layout.mg_custome_editor_tab_layout, null);
                    TextView textView5 = (TextView) linearLayout4.findViewById(R.id.txt_tab_title);
                    StringBuilder sb5 = new StringBuilder();
                    sb5.append(getString(R.string.btnBlend));
                    sb5.append("");
                    textView5.setText(sb5.toString());
                    if (!(this.tabLayout == null || this.tabLayout.getTabAt(7) == null)) {
                        this.tabLayout.getTabAt(7).setCustomView((View) null);
                        this.tabLayout.getTabAt(7).setCustomView(linearLayout4);
                    }
                }
            }
        } else if (ActivityUtils.isActivityValid(this.hostActivity) && isAdded() && this.tabLayout != null) {
            sb = new StringBuilder();
            if (SessionManager.getInstance().isAdjustmentFilterEnabled()) {
                // The pro layout shows the bg_op_pro row (visibility 0 is View.VISIBLE) and puts
                // the crown image in pro_logo next to the title.
                inflate = (LinearLayout) LayoutInflater.from(this.hostActivity).inflate(R.layout.mg_custome_editor_tab_layout_pro, null);
                LinearLayout linearLayout5 = (LinearLayout) inflate.findViewById(R.id.bg_op_pro);
                ImageView imageView = (ImageView) inflate.findViewById(R.id.pro_logo);
                TextView textView6 = (TextView) inflate.findViewById(R.id.txt_tab_title);
                linearLayout5.setVisibility(0);
                imageView.setImageResource(R.drawable.ic_crown_with_round);
                sb.append(getString(R.string.btnFilter));
                sb.append("");
                textView6.setText(sb.toString());
                if (!(this.tabLayout == null || this.tabLayout.getTabAt(7) == null)) {
                    this.tabLayout.getTabAt(7).setCustomView((View) null);
                    this.tabLayout.getTabAt(7).setCustomView(inflate);
                }
                linearLayout = (LinearLayout) LayoutInflater.from(this.hostActivity).inflate(R.layout.mg_custome_editor_tab_layout_pro, null);
                LinearLayout linearLayout6 = (LinearLayout) linearLayout.findViewById(R.id.bg_op_pro);
                ImageView imageView2 = (ImageView) linearLayout.findViewById(R.id.pro_logo);
                textView = (TextView) linearLayout.findViewById(R.id.txt_tab_title);
                linearLayout6.setVisibility(0);
                imageView2.setImageResource(R.drawable.ic_crown_with_round);
                sb = new StringBuilder();
                sb.append(getString(R.string.btnBlend));
                sb.append("");
                textView.setText(sb.toString());
                if (this.tabLayout != null) {
                    tabAt = this.tabLayout.getTabAt(9);
                    if (tabAt != null) {
                        this.tabLayout.getTabAt(9).setCustomView((View) null);
                        this.tabLayout.getTabAt(9).setCustomView(linearLayout);
                    }
                }
            } else {
                linearLayout = (LinearLayout) LayoutInflater.from(this.hostActivity).inflate(R.layout.mg_custome_editor_tab_layout_pro, null);
                LinearLayout linearLayout7 = (LinearLayout) linearLayout.findViewById(R.id.bg_op_pro);
                ImageView imageView3 = (ImageView) linearLayout.findViewById(R.id.pro_logo);
                TextView textView7 = (TextView) linearLayout.findViewById(R.id.txt_tab_title);
                linearLayout7.setVisibility(0);
                imageView3.setImageResource(R.drawable.ic_crown_with_round);
                StringBuilder sb6 = new StringBuilder();
                sb6.append(getString(R.string.btnBlur));
                sb6.append("");
                textView7.setText(sb6.toString());
                if (!(this.tabLayout == null || this.tabLayout.getTabAt(6) == null)) {
                    this.tabLayout.getTabAt(6).setCustomView((View) null);
                    this.tabLayout.getTabAt(6).setCustomView(linearLayout);
                }
                LinearLayout linearLayout8 = (LinearLayout) LayoutInflater.from(this.hostActivity).inflate(R.layout.mg_custome_editor_tab_layout_pro, null);
                LinearLayout linearLayout9 = (LinearLayout) linearLayout8.findViewById(R.id.bg_op_pro);
                ImageView imageView4 = (ImageView) linearLayout8.findViewById(R.id.pro_logo);
                TextView textView8 = (TextView) linearLayout8.findViewById(R.id.txt_tab_title);
                linearLayout9.setVisibility(0);
                imageView4.setImageResource(R.drawable.ic_crown_with_round);
                sb = new StringBuilder();
                sb.append(getString(R.string.btnBlend));
                sb.append("");
                textView8.setText(sb.toString());
                if (!(this.tabLayout == null || this.tabLayout.getTabAt(7) == null)) {
                    this.tabLayout.getTabAt(7).setCustomView((View) null);
                    this.tabLayout.getTabAt(7).setCustomView(linearLayout8);
                }
            }
        }
    }

    /**
     * Wires the bottom sheet, cancel button, pager and tab listener. The pager is filled only when
     * the adapter and pager exist and the fragment is added. A failure while filling is printed,
     * and the visibility and listener steps after it still run.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.bottomSheetView = view.findViewById(R.id.layMainBottomSheet);
        this.sheetBehavior = BottomSheetBehavior.from(this.bottomSheetView);
        BottomSheetBehavior bottomSheetBehavior = this.sheetBehavior;
        if (bottomSheetBehavior != null) {
            // The sheet starts expanded and can be hidden. Hiding it is how a swipe closes the
            // editor, which the callback below reports.
            this.sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            this.sheetBehavior.setHideable(true);
            this.sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public final void onSlide(View view, float slideOffset) {
                }

                @Override
                public final void onStateChanged(View view, int newState) {
                    switch (newState) {
                        case BottomSheetBehavior.STATE_DRAGGING:
                        case BottomSheetBehavior.STATE_SETTLING:
                        case BottomSheetBehavior.STATE_EXPANDED:
                            return;
                        case BottomSheetBehavior.STATE_COLLAPSED:
                            return;
                        // Only the hidden state has an effect: it reports onEditorClosed, as the
                        // cancel button does. Dragging, settling, expanded and collapsed are
                        // ignored.
                        case BottomSheetBehavior.STATE_HIDDEN:
                            if (LogoStickerEditorFragment.this.editorCallback != null) {
                                LogoStickerEditorFragment.this.editorCallback.onEditorClosed();
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                }
            });
        }
        if (this.cancelButton != null) {
            this.cancelButton.setOnClickListener(this);
        }
        try {
            // The adapter is built in onAttach and onCreate, and onDestroyView sets it to null. It
            // is built again here when a recreated view finds it null.
            if (this.tabPagerAdapter == null && isAdded()) {
                this.tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
            }
            if (this.tabPagerAdapter != null && this.viewPager != null && isAdded()) {
                // Both lists are cleared before they are filled, so a rebuilt view on a reused
                // adapter does not add every tab twice.
                this.tabPagerAdapter.fragments.clear();
                this.tabPagerAdapter.titles.clear();
                this.logoSticker.toString();
                // The shared AppConstants state is seeded with the same rules and defaults as in
                // restoreLogoState, before any child editor is created.
                AppConstants.stickerColor = this.logoSticker == null || this.logoSticker.getColor() == null || this.logoSticker.getColor().isEmpty() ? "" : this.logoSticker.getColor();
                AppConstants.stickerOpacity = this.logoSticker == null || this.logoSticker.getOpacity() == null ? 100.0f : this.logoSticker.getOpacity().intValue();
                AppConstants.stickerAngle = this.logoSticker == null || this.logoSticker.getImageAngle() == null ? 180.0f : this.logoSticker.getImageAngle().floatValue();
                AppConstants.stickerImage = this.logoSticker == null || this.logoSticker.getStickerImage() == null || this.logoSticker.getStickerImage().isEmpty() ? "" : this.logoSticker.getStickerImage();
                AppConstants.blurValue = this.logoSticker == null || this.logoSticker.getBlurValue() == null ? 0.0f : this.logoSticker.getBlurValue().floatValue();
                AppConstants.blendFilter = this.logoSticker == null || this.logoSticker.getBlendFilter() == null ? "Normal" : this.logoSticker.getBlendFilter();
                AppConstants.filterName = this.logoSticker == null || this.logoSticker.getFilterName() == null || this.logoSticker.getFilterName().isEmpty() ? "" : this.logoSticker.getFilterName();
                AppConstants.filterValue = this.logoSticker == null || this.logoSticker.getFilterValue() == null ? AppConstants.filterValue : this.logoSticker.getFilterValue().intValue();
                AppConstants.brightness = this.logoSticker == null || this.logoSticker.getBrightness() == null ? AppConstants.brightness : this.logoSticker.getBrightness().floatValue();
                AppConstants.contrast = this.logoSticker == null || this.logoSticker.getContrast() == null ? AppConstants.contrast : this.logoSticker.getContrast().floatValue();
                AppConstants.exposure = this.logoSticker == null || this.logoSticker.getExposure() == null ? AppConstants.exposure : this.logoSticker.getExposure().floatValue();
                AppConstants.saturation = this.logoSticker == null || this.logoSticker.getSaturation() == null ? AppConstants.saturation : this.logoSticker.getSaturation().floatValue();
                AppConstants.warmth = this.logoSticker == null || this.logoSticker.getWarmth() == null ? AppConstants.warmth : this.logoSticker.getWarmth().floatValue();
                AppConstants.sharpness = this.logoSticker == null || this.logoSticker.getSharpness() == null ? AppConstants.sharpness : this.logoSticker.getSharpness().floatValue();
                AppConstants.highlights = this.logoSticker == null || this.logoSticker.getHighlights() == null ? AppConstants.highlights : this.logoSticker.getHighlights().floatValue();
                AppConstants.vignette = this.logoSticker == null || this.logoSticker.getVignette() == null ? AppConstants.vignette : this.logoSticker.getVignette().floatValue();
                // Tabs are added in a fixed order that the position switch below and onResume
                // depend on; adding, removing or moving one shifts every later index. Some editors
                // get the callback through a field set right after construction, others through
                // newInstance together with a value from the sticker.
                this.tabPagerAdapter.addFragment(ColorChangeFragment.newInstance(this.editorCallback, this.logoSticker.getStickerColorChange()), getString(R.string.btnEdit));
                TabPagerAdapter tabPagerAdapter2 = this.tabPagerAdapter;
                EditorCallback editorCallback2 = this.editorCallback;
                ZoomControlFragment2 zoomControlFragment = new ZoomControlFragment2();
                zoomControlFragment.listener = editorCallback2;
                tabPagerAdapter2.addFragment(zoomControlFragment, getString(R.string.btnControlZoom));
                TabPagerAdapter tabPagerAdapter3 = this.tabPagerAdapter;
                EditorCallback editorCallback3 = this.editorCallback;
                RotationFragment rotationFragment = new RotationFragment();
                rotationFragment.editorCallback = editorCallback3;
                tabPagerAdapter3.addFragment(rotationFragment, getString(R.string.btnControlRotation));
                this.tabPagerAdapter.addFragment(StickerCropFragment.newInstance(this.editorCallback, this.logoSticker.getStickerImage()), getString(R.string.btnCrop));
                TabPagerAdapter tabPagerAdapter4 = this.tabPagerAdapter;
                EditorCallback editorCallback4 = this.editorCallback;
                StickerColorFragment colorFragment = new StickerColorFragment();
                colorFragment.callback = editorCallback4;
                tabPagerAdapter4.addFragment(colorFragment, getString(R.string.btnHue));
                this.tabPagerAdapter.addFragment(OpacityControlFragment.newInstance(this.editorCallback, this.logoSticker.getOpacity()), getString(R.string.btnOpacity));
                // Adjustment and Filter are added only when adjustment filters are enabled, which
                // gives ten tabs instead of eight.
                if (SessionManager.getInstance().isAdjustmentFilterEnabled()) {
                    TabPagerAdapter tabPagerAdapter5 = this.tabPagerAdapter;
                    EditorCallback editorCallback5 = this.editorCallback;
                    AdjustmentTabsFragment adjustmentTabsFragment = new AdjustmentTabsFragment();
                    adjustmentTabsFragment.editorState = editorCallback5;
                    tabPagerAdapter5.addFragment(adjustmentTabsFragment, getString(R.string.btnAdjustment));
                    TabPagerAdapter tabPagerAdapter6 = this.tabPagerAdapter;
                    EditorCallback editorCallback6 = this.editorCallback;
                    FilterFragment filterFragment = new FilterFragment();
                    filterFragment.listener = editorCallback6;
                    tabPagerAdapter6.addFragment(filterFragment, getString(R.string.btnFilter));
                }
                TabPagerAdapter tabPagerAdapter7 = this.tabPagerAdapter;
                EditorCallback editorCallback7 = this.editorCallback;
                StickerControlFragment stickerControlFragment = new StickerControlFragment();
                stickerControlFragment.listener = editorCallback7;
                tabPagerAdapter7.addFragment(stickerControlFragment, getString(R.string.btnBlur));
                TabPagerAdapter tabPagerAdapter8 = this.tabPagerAdapter;
                EditorCallback editorCallback8 = this.editorCallback;
                BlendFilterFragment blendFilterFragment = new BlendFilterFragment();
                blendFilterFragment.listener = editorCallback8;
                tabPagerAdapter8.addFragment(blendFilterFragment, getString(R.string.btnBlend));
                // Posted with a 1 ms delay on a new main-thread Handler, so the first tab is
                // selected after setAdapter and setupWithViewPager below have run.
                new Handler().postDelayed(this.tabSelectTask, 1L);
                // setAdapter must come before setupWithViewPager, which builds the tabs and their
                // titles from the adapter's getPageTitle.
                this.viewPager.setAdapter(this.tabPagerAdapter);
                this.tabLayout.setupWithViewPager(this.viewPager);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Repeats the starting visibility after the pager is filled, and only when both views were
        // found.
        if (this.subFragmentLayout != null && this.optionsLayout != null) {
            this.subFragmentLayout.setVisibility(View.GONE);
            this.optionsLayout.setVisibility(View.VISIBLE);
        }
        if (this.tabLayout != null) {
            // The listener is added after setupWithViewPager. A tab whose text is null is ignored.
            this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public final void onTabReselected(TabLayout.Tab tab) {
                }

                @Override
                public final void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public final void onTabSelected(TabLayout.Tab tab) {
                    if (tab.getText() != null) {
                        // Positions follow the addFragment order in onViewCreated. With adjustment
                        // filters enabled, positions 0 to 9 are Edit, Zoom, Rotation, Crop, Hue,
                        // Opacity, Adjustment, Filter, Blur, Blend. With them disabled there are
                        // eight tabs, and Blur and Blend sit at 6 and 7. The cases below are keyed
                        // to the enabled order, except that case 6 handles Blur when they are
                        // disabled.
                        switch (tab.getPosition()) {
                            case 0:
                                // Positions 0 to 5 all do the same thing: restore the normal
                                // layout, clear subFragmentOpen and report onEditorTabChanged.
                                LogoStickerEditorFragment.resetMainMenuHeight(LogoStickerEditorFragment.this);
                                LogoStickerEditorFragment.subFragmentOpen = false;
                                if (LogoStickerEditorFragment.this.editorCallback != null) {
                                    LogoStickerEditorFragment.this.editorCallback.onEditorTabChanged();
                                    return;
                                }
                                return;
                            case 1:
                                LogoStickerEditorFragment.resetMainMenuHeight(LogoStickerEditorFragment.this);
                                LogoStickerEditorFragment.subFragmentOpen = false;
                                if (LogoStickerEditorFragment.this.editorCallback != null) {
                                    LogoStickerEditorFragment.this.editorCallback.onEditorTabChanged();
                                    return;
                                }
                                return;
                            case 2:
                                LogoStickerEditorFragment.resetMainMenuHeight(LogoStickerEditorFragment.this);
                                LogoStickerEditorFragment.subFragmentOpen = false;
                                if (LogoStickerEditorFragment.this.editorCallback != null) {
                                    LogoStickerEditorFragment.this.editorCallback.onEditorTabChanged();
                                }
                                return;
                            case 3:
                                LogoStickerEditorFragment.resetMainMenuHeight(LogoStickerEditorFragment.this);
                                LogoStickerEditorFragment.subFragmentOpen = false;
                                if (LogoStickerEditorFragment.this.editorCallback != null) {
                                    LogoStickerEditorFragment.this.editorCallback.onEditorTabChanged();
                                }
                                return;
                            case 4:
                                LogoStickerEditorFragment.resetMainMenuHeight(LogoStickerEditorFragment.this);
                                LogoStickerEditorFragment.subFragmentOpen = false;
                                if (LogoStickerEditorFragment.this.editorCallback != null) {
                                    LogoStickerEditorFragment.this.editorCallback.onEditorTabChanged();
                                }
                                return;
                            case 5:
                                LogoStickerEditorFragment.resetMainMenuHeight(LogoStickerEditorFragment.this);
                                LogoStickerEditorFragment.subFragmentOpen = false;
                                if (LogoStickerEditorFragment.this.editorCallback != null) {
                                    LogoStickerEditorFragment.this.editorCallback.onEditorTabChanged();
                                    return;
                                }
                                return;
                            case 6:
                                // With adjustment filters disabled, this position is the Blur tab
                                // and behaves like positions 0 to 5.
                                if (!SessionManager.getInstance().isAdjustmentFilterEnabled()) {
                                    LogoStickerEditorFragment.resetMainMenuHeight(LogoStickerEditorFragment.this);
                                    LogoStickerEditorFragment.subFragmentOpen = false;
                                    if (LogoStickerEditorFragment.this.editorCallback != null) {
                                        LogoStickerEditorFragment.this.editorCallback.onEditorTabChanged();
                                    }
                                    return;
                                }
                                // With adjustment filters enabled, this is the Adjustment tab: the
                                // menu takes the with_top_tab height, the close row gets a 1 dp
                                // bottom margin, and an AdjustmentTabsFragment is placed in the
                                // layoutSubFragment container.
                                if (LogoStickerEditorFragment.this.editorCallback != null) {
                                    LogoStickerEditorFragment.this.editorCallback.onEditorTabChanged();
                                }
                                if (LogoStickerEditorFragment.this.mainViewPagerLayout != null) {
                                    LogoStickerEditorFragment.this.mainViewPagerLayout.getLayoutParams().height = (int) LogoStickerEditorFragment.this.getResources().getDimension(R.dimen.bgchanger_main_menu_height_with_top_tab);
                                }
                                LogoStickerEditorFragment.this.bottomSheetView.requestLayout();
                                // PeekHeightUpdater8 is posted 1 ms later on a new Handler, so it
                                // runs after this listener returns.
                                new Handler().postDelayed(new PeekHeightUpdater8(LogoStickerEditorFragment.this), 1L);
                                LinearLayout.LayoutParams layoutParamsClose = new LinearLayout.LayoutParams(LogoStickerEditorFragment.this.topCloseLayout.getMeasuredWidth(), LogoStickerEditorFragment.this.topCloseLayout.getMeasuredHeight());
                                layoutParamsClose.setMargins(0, 0, 0, DisplayUtils.dpToPx(LogoStickerEditorFragment.this.hostActivity, 1.0f));
                                LogoStickerEditorFragment.this.topCloseLayout.setLayoutParams(layoutParamsClose);
                                LogoStickerEditorFragment.subFragmentOpen = true;
                                // A new AdjustmentTabsFragment is made each time this tab is
                                // selected, and it shares the editor callback.
                                AdjustmentTabsFragment adjustmentTabsFragment = new AdjustmentTabsFragment();
                                adjustmentTabsFragment.editorState = LogoStickerEditorFragment.this.editorCallback;
                                try {
                                    if (ActivityUtils.isActivityValid(LogoStickerEditorFragment.this.getActivity()) && LogoStickerEditorFragment.this.isAdded()) {
                                        FragmentManager childFragmentManager = LogoStickerEditorFragment.this.getChildFragmentManager();
                                        if (childFragmentManager != null) {
                                            // replace swaps out whatever is in layoutSubFragment.
                                            // The transaction goes on the child back stack under
                                            // the class name and is tagged with that name, so back
                                            // navigation in the child manager can undo it.
                                            androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
                                            StringBuilder sb2 = new StringBuilder();
                                            sb2.append(AdjustmentTabsFragment.class.getName());
                                            sb2.append("");
                                            transaction.addToBackStack(sb2.toString());
                                            StringBuilder sb3 = new StringBuilder();
                                            sb3.append(AdjustmentTabsFragment.class.getName());
                                            sb3.append("");
                                            transaction.replace(R.id.layoutSubFragment, adjustmentTabsFragment, sb3.toString());
                                            // commitAllowingStateLoss does not throw if the
                                            // fragment's state was already saved; in that case the
                                            // change may be lost on restore.
                                            transaction.commitAllowingStateLoss();
                                            return;
                                        }
                                        return;
                                    }
                                    return;
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                    return;
                                }
                            case 7:
                                // Position 7 uses the sticker_filter menu height and a -2 dp
                                // bottom margin on the close row, then clears subFragmentOpen and
                                // reports the change.
                                if (LogoStickerEditorFragment.this.mainViewPagerLayout != null) {
                                    LogoStickerEditorFragment.this.mainViewPagerLayout.getLayoutParams().height = (int) LogoStickerEditorFragment.this.getResources().getDimension(R.dimen.bgchanger_main_menu_height_sticker_filter);
                                }
                                LogoStickerEditorFragment.this.bottomSheetView.requestLayout();
                                new Handler().postDelayed(new PeekHeightUpdater8(LogoStickerEditorFragment.this), 1L);
                                LinearLayout.LayoutParams layoutParamsClose2 = new LinearLayout.LayoutParams(LogoStickerEditorFragment.this.topCloseLayout.getMeasuredWidth(), LogoStickerEditorFragment.this.topCloseLayout.getMeasuredHeight());
                                layoutParamsClose2.setMargins(0, 0, 0, DisplayUtils.dpToPx(LogoStickerEditorFragment.this.hostActivity, -2.0f));
                                LogoStickerEditorFragment.this.topCloseLayout.setLayoutParams(layoutParamsClose2);
                                LogoStickerEditorFragment.subFragmentOpen = false;
                                if (LogoStickerEditorFragment.this.editorCallback != null) {
                                    LogoStickerEditorFragment.this.editorCallback.onEditorTabChanged();
                                    return;
                                }
                                return;
                            case 8:
                                // Position 8 exists only with adjustment filters enabled, where it
                                // is Blur, and restores the normal layout.
                                LogoStickerEditorFragment.resetMainMenuHeight(LogoStickerEditorFragment.this);
                                LogoStickerEditorFragment.subFragmentOpen = false;
                                if (LogoStickerEditorFragment.this.editorCallback != null) {
                                    LogoStickerEditorFragment.this.editorCallback.onEditorTabChanged();
                                    return;
                                }
                                return;
                            case 9:
                                // Position 9, Blend with adjustment filters enabled, uses the
                                // with_bottom_tab height and a 2 dp bottom margin.
                                if (LogoStickerEditorFragment.this.mainViewPagerLayout != null) {
                                    LogoStickerEditorFragment.this.mainViewPagerLayout.getLayoutParams().height = (int) LogoStickerEditorFragment.this.getResources().getDimension(R.dimen.bgchanger_main_menu_height_with_bottom_tab);
                                }
                                LogoStickerEditorFragment.this.bottomSheetView.requestLayout();
                                new Handler().postDelayed(new PeekHeightUpdater8(LogoStickerEditorFragment.this), 1L);
                                LinearLayout.LayoutParams layoutParamsClose3 = new LinearLayout.LayoutParams(LogoStickerEditorFragment.this.topCloseLayout.getMeasuredWidth(), LogoStickerEditorFragment.this.topCloseLayout.getMeasuredHeight());
                                layoutParamsClose3.setMargins(0, 0, 0, DisplayUtils.dpToPx(LogoStickerEditorFragment.this.hostActivity, 2.0f));
                                LogoStickerEditorFragment.this.topCloseLayout.setLayoutParams(layoutParamsClose3);
                                LogoStickerEditorFragment.subFragmentOpen = false;
                                if (LogoStickerEditorFragment.this.isVisible()) {
                                    TabLayout tabLayout = LogoStickerEditorFragment.this.tabLayout;
                                }
                                if (LogoStickerEditorFragment.this.editorCallback != null) {
                                    LogoStickerEditorFragment.this.editorCallback.onEditorTabChanged();
                                    return;
                                }
                                return;
                            default:
                                return;
                        }
                    }
                }
            });
        }
    }

    // Pager adapter holding the editor tab fragments and their titles.
    public final class TabPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        /**
         * Titles and fragments are kept in step by addFragment, so one index gives a page and its
         * title.
         */
        public final ArrayList<String> titles = new ArrayList<>();
        /**
         * The page the pager last made primary, set in setPrimaryItem. It is null until the pager
         * has shown a page.
         */
        public Fragment primaryFragment;
        public final ArrayList<Fragment> fragments = new ArrayList<>();

        /**
         * Uses the single-argument FragmentStatePagerAdapter constructor. Pages live in the
         * manager passed in, which is this fragment's child manager.
         */
        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final Fragment getItem(int position) {
            // Returns the stored instance rather than making a new one. An index past the end of
            // the list throws IndexOutOfBoundsException.
            return this.fragments.get(position);
        }

        @Override
        public final int getCount() {
            // The page count follows the list, so tabs added after setAdapter need
            // notifyDataSetChanged before the pager shows them.
            return this.fragments.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }

        public final void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @Override
        public final void setPrimaryItem(ViewGroup viewGroup, int position, Object object) {
            // The current page is recorded before the base class does its own primary-item work,
            // so restoreLogoState and refreshHueFragment reach the page on screen.
            if (this.primaryFragment != object) {
                this.primaryFragment = (Fragment) object;
            }
            super.setPrimaryItem(viewGroup, position, object);
        }
    }
}
