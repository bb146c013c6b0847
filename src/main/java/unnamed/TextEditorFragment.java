/*
 * Hosts a text-styling panel in a bottom sheet for one TextSticker2. The sticker arrives under the
 * "text_sticker" key, and applyTextStickerToSettings copies its fields into AppConstants statics.
 * onViewCreated then builds sixteen tab fragments, each handed the same EditorCallback, into a
 * pager driven by a TabLayout. Selecting a tab resizes the sheet through applyNormalMenuHeight,
 * applyTopTabMenuHeight or an inline variant for positions 5 and 13, and for positions 2, 6, 14
 * and 15 it also places a fresh fragment into layoutSubFragment through showSubFragment.
 * refreshSubFragments lets the host swap in a new sticker later and push the new settings into the
 * live pages, while editorListener must be assigned before onViewCreated because no tab is added
 * without it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.view.MG_NonSwipeAbleViewPager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Acts as the click listener for the cancel button, the top close strip and the info button, all
 * routed through onClick. The pager adapter is created on attach, views are bound on create-view,
 * the pager is filled on view-created, two tabs are restyled on resume and references are dropped
 * on destroy and detach.
 */
public class TextEditorFragment extends ProgressDialogBaseFragment implements View.OnClickListener {
    /**
     * Built in onViewCreated from bottomSheetView. refreshSubFragments reads its state without a
     * null check, so before the view exists that call throws and is caught there.
     */
    public BottomSheetBehavior bottomSheetBehavior;
    /**
     * The layMainBottomSheet view. The height helpers call requestLayout on it after changing the
     * pager container height, so the sheet re-measures.
     */
    public View bottomSheetView;

    /**
     * optionsLayout is forced visible whenever the view is built or refreshed. topCloseLayout
     * closes the editor on click, and every tab change replaces its layout params to set a bottom
     * margin.
     */
    public LinearLayout optionsLayout, topCloseLayout;
    /**
     * mainViewPagerLayout is the container whose height each tab selection rewrites from a
     * dimension resource. infoButton forwards clicks to onTextInfoClick.
     */
    public RelativeLayout mainViewPagerLayout, infoButton;
    public ImageView cancelButton;

    public TextView loadingIndicator;
    /**
     * Taken from the inherited baseActivity field in onAttach rather than from the context
     * argument, and cleared in both onDestroy and onDetach. Every use is guarded by
     * AppUtils.isActivityAlive, except the dpToPx calls in the height helpers.
     */
    public Activity activity;
    /**
     * Static, so one value is shared by every instance and survives after any one is destroyed. It
     * is set at the end of onViewCreated from the window's display metrics, and
     * applyTextStickerToSettings divides the stored text size by it.
     */
    public static float density;
    /**
     * The sticker being edited. It is read from the fragment arguments in onCreate and can be
     * replaced through refreshSubFragments. It is null when no sticker was supplied, in which case
     * applyTextStickerToSettings falls back to its defaults.
     */
    public TextSticker2 textSticker;
    /**
     * Must be assigned by the host before onViewCreated runs. Every tab page and sub-fragment
     * receives this same reference, and without it no pages are added to the pager.
     */
    public EditorCallback editorListener;
    public MG_NonSwipeAbleViewPager viewPager;
    /**
     * Created in onAttach over the child fragment manager, so pager pages live there rather than
     * in the activity's manager. It is cleared in onDestroyView, and onViewCreated adds tabs only
     * while it is non-null.
     */
    public TabFragmentAdapter pagerAdapter;
    public TabLayout tabLayout;
    /**
     * Container with id layoutSubFragment that showSubFragment fills. Both onCreateView and
     * onViewCreated set it to GONE.
     */
    public FrameLayout subFragmentLayout;
    public int savedTabIndex;
    /**
     * Starts true and turns false the first time tab 2 finds high text contrast on, so the warning
     * dialog appears at most once per fragment instance.
     */
    public boolean showContrastDialog = true;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.activity = baseActivity;
        this.pagerAdapter = new TabFragmentAdapter(getChildFragmentManager());
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.layTopClose:
            case R.id.btnCancel:
                // Resets a static field held on FontPickerFragment; being static, it otherwise
                // outlives this fragment.
                FontPickerFragment.lastSelectedUrl = "";
                EditorCallback editorListener = this.editorListener;
                // The host is notified before the back stack is popped. With no listener the
                // fragment still pops itself.
                if (editorListener != null) {
                    editorListener.onTextEditorClose();
                }
                try {
                    FragmentManager fragmentManager = this.getFragmentManager();
                    // Pops only when the parent manager has back-stack entries, so a fragment
                    // added without a back-stack entry is not removed by this path.
                    if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStack();
                    } else {
                        this.getChildFragmentManager().getBackStackEntryCount();
                    }
                } catch (Throwable th) {
                    // Any failure from the fragment manager, such as an IllegalStateException from
                    // popping after state is saved, is printed and swallowed, so the click never
                    // crashes. The close callback above has already run by then.
                    th.printStackTrace();
                }
                break;
            case R.id.btnInfo:
                EditorCallback editorListener2 = this.editorListener;
                // Returns right after forwarding. With no listener the click does nothing.
                if (editorListener2 != null) {
                    editorListener2.onTextInfoClick();
                    return;
                }
                break;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Reads the sticker before any view exists, so applyTextStickerToSettings in onViewCreated
        // can see it.
        super.onCreate(bundle);
        Handler handler = new Handler();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The value under "text_sticker" must be a TextSticker2, or this cast throws
            // ClassCastException. A missing key leaves textSticker null.
            TextSticker2 sticker = (TextSticker2) arguments.getSerializable("text_sticker");
            this.textSticker = sticker;
            Objects.toString(sticker);
        }

    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself. Only views and their initial visibility are set here; listeners, the bottom
        // sheet and pager contents are wired in onViewCreated.
        View inflate = layoutInflater.inflate(R.layout.mg_text_fragment_main, viewGroup, false);
        this.viewPager = inflate.findViewById(R.id.viewpager);
        this.cancelButton = inflate.findViewById(R.id.btnCancel);
        this.tabLayout = inflate.findViewById(R.id.tabLayout);
        this.loadingIndicator = inflate.findViewById(R.id.loadingIndicator);
        this.subFragmentLayout = inflate.findViewById(R.id.layoutSubFragment);
        this.optionsLayout = inflate.findViewById(R.id.layOptions);
        this.mainViewPagerLayout = inflate.findViewById(R.id.layMainViewPager);
        this.topCloseLayout = inflate.findViewById(R.id.layTopClose);
        this.infoButton = inflate.findViewById(R.id.btnInfo);

        // The sub-fragment container starts hidden and the options row visible. onViewCreated
        // repeats the same two settings after filling the pager.
        FrameLayout frameLayout = this.subFragmentLayout;
        if (frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
        }
        LinearLayout linearLayout = this.optionsLayout;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.VISIBLE);
        }
        return inflate;
    }

    @Override
    public final void onDestroy() {
        // Clears both references here as well as in onDetach, so whichever callback runs first
        // leaves neither held.
        super.onDestroy();
        if (this.activity != null) {
            this.activity = null;
        }
        if (this.textSticker != null) {
            this.textSticker = null;
        }
    }

    @Override
    public final void onDestroyView() {
        // Drops the pager, adapter, tab strip, loading text and cancel button. The other view
        // fields keep pointing at the old hierarchy until new views are bound.
        super.onDestroyView();
        MG_NonSwipeAbleViewPager viewPager = this.viewPager;
        if (viewPager != null) {
            viewPager.removeAllViews();
            this.viewPager = null;
        }
        // With the adapter gone, a later onViewCreated on this instance adds no pages unless
        // onAttach runs again to rebuild it.
        if (this.pagerAdapter != null) {
            this.pagerAdapter = null;
        }
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
            this.tabLayout = null;
        }
        TextView textView = this.loadingIndicator;
        if (textView != null) {
            this.loadingIndicator = null;
        }
        ImageView imageView = this.cancelButton;
        if (imageView != null) {
            imageView.setOnClickListener(null);
            this.cancelButton = null;
        }
    }

    @Override
    public final void onDetach() {
        // Mirrors onDestroy, so the activity and sticker are released even if onDestroy has not
        // run.
        super.onDetach();
        if (this.activity != null) {
            this.activity = null;
        }
        if (this.textSticker != null) {
            this.textSticker = null;
        }
    }

    @Override
    public final void onResume() {
        // Rebuilds the custom views of tabs 7 and 13 on every resume, so their badge follows the
        // current ad-free purchase state reported by SessionManager.
        super.onResume();
        // Both branches inflate the same tab layout with a crown icon and the tab's own title.
        // Only the visibility of bg_op_pro differs: GONE once the ad-free purchase is recorded,
        // VISIBLE otherwise.
        if (SessionManager.getInstance().isPurchasedAdFree()) {
            // Skipped while the activity is not alive, the fragment is not added or the tab strip
            // has been cleared.
            if (AppUtils.isActivityAlive(this.activity) && this.isAdded() && this.tabLayout != null) {
                // Inflated with no parent, so the layout_ attributes on the root of this XML are
                // not applied.
                View inflate = LayoutInflater.from(this.activity).inflate(R.layout.mg_custome_editor_tab_layout_pro, (ViewGroup) null);
                LinearLayout linearLayout = inflate.findViewById(R.id.bg_op_pro);
                ImageView imageView = inflate.findViewById(R.id.pro_logo);
                TextView textView = inflate.findViewById(R.id.txt_tab_title);
                linearLayout.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.ic_crown_with_round);
                // Position 7 is the eighth page added in onViewCreated, CurveControlFragment, so
                // the title uses btnCurve to match.
                textView.setText((CharSequence) getString(R.string.btnCurve));
                TabLayout tabLayout2 = this.tabLayout;
                // getTabAt returns null for a position past the last tab, so a strip with fewer
                // than eight tabs is left alone. The old custom view is cleared before the new one
                // is set.
                if (tabLayout2 != null && tabLayout2.getTabAt(7) != null) {
                    this.tabLayout.getTabAt(7).setCustomView((View) null);
                    this.tabLayout.getTabAt(7).setCustomView(inflate);
                }
                View inflate2 = LayoutInflater.from(this.activity).inflate(R.layout.mg_custome_editor_tab_layout_pro, (ViewGroup) null);
                LinearLayout linearLayout2 = inflate2.findViewById(R.id.bg_op_pro);
                ImageView imageView2 = inflate2.findViewById(R.id.pro_logo);
                TextView textView2 = inflate2.findViewById(R.id.txt_tab_title);
                linearLayout2.setVisibility(View.GONE);
                imageView2.setImageResource(R.drawable.ic_crown_with_round);
                // Position 13 is the fourteenth page, BlendFilterFragment2, hence btnBlend.
                textView2.setText((CharSequence) getString(R.string.btnBlend));
                TabLayout tabLayout3 = this.tabLayout;
                if (tabLayout3 != null && tabLayout3.getTabAt(13) != null) {
                    this.tabLayout.getTabAt(13).setCustomView((View) null);
                    this.tabLayout.getTabAt(13).setCustomView(inflate2);
                }
            }
        } else if (AppUtils.isActivityAlive(this.activity) && this.isAdded() && this.tabLayout != null) {
            // Same two tabs as the purchased branch, but with the badge row shown.
            View inflate3 = LayoutInflater.from(this.activity).inflate(R.layout.mg_custome_editor_tab_layout_pro, (ViewGroup) null);
            LinearLayout linearLayout3 = inflate3.findViewById(R.id.bg_op_pro);
            ImageView imageView3 = inflate3.findViewById(R.id.pro_logo);
            TextView textView3 = inflate3.findViewById(R.id.txt_tab_title);
            linearLayout3.setVisibility(View.VISIBLE);
            imageView3.setImageResource(R.drawable.ic_crown_with_round);
            textView3.setText((CharSequence) getString(R.string.btnCurve));
            if (this.tabLayout.getTabAt(7) != null) {
                this.tabLayout.getTabAt(7).setCustomView((View) null);
                this.tabLayout.getTabAt(7).setCustomView(inflate3);
            }
            View inflate4 = LayoutInflater.from(this.activity).inflate(R.layout.mg_custome_editor_tab_layout_pro, (ViewGroup) null);
            LinearLayout linearLayout4 = inflate4.findViewById(R.id.bg_op_pro);
            ImageView imageView4 = inflate4.findViewById(R.id.pro_logo);
            TextView textView4 = inflate4.findViewById(R.id.txt_tab_title);
            linearLayout4.setVisibility(View.VISIBLE);
            imageView4.setImageResource(R.drawable.ic_crown_with_round);
            textView4.setText((CharSequence) getString(R.string.btnBlend));
            if (this.tabLayout.getTabAt(13) != null) {
                this.tabLayout.getTabAt(13).setCustomView((View) null);
                this.tabLayout.getTabAt(13).setCustomView(inflate4);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Sets up everything that needs the view in place: the bottom sheet, click listeners,
        // settings from the sticker, pager pages and tab behaviour, and finally the display
        // density.
        super.onViewCreated(view, bundle);
        this.bottomSheetView = view.findViewById(R.id.layMainBottomSheet);
        // BottomSheetBehavior.from throws IllegalArgumentException unless layMainBottomSheet is a
        // direct child of a CoordinatorLayout with a bottom-sheet behaviour, so the layout must
        // keep that structure.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(this.bottomSheetView);
        this.bottomSheetBehavior = behavior;
        // The sheet opens expanded and may be swiped away. Hiding it fully reports a close to the
        // host through the callback below, and refreshSubFragments expands it again.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        this.bottomSheetBehavior.setHideable(true);
        this.bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public final void onSlide(View view, float slideOffset) {
            }

            @Override
            public final void onStateChanged(View view, int newState) {
                // Only the fully hidden state counts as a close; collapsed, dragging and settling
                // states are ignored.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    EditorCallback editorListener = TextEditorFragment.this.editorListener;
                    if (editorListener != null) {
                        editorListener.onTextEditorClose();
                    }
                }
            }
        });
        ImageView imageView = this.cancelButton;
        if (imageView != null) {
            // The same fragment listens on all three views and onClick tells them apart by id.
            imageView.setOnClickListener(this);
        }
        LinearLayout linearLayout = this.topCloseLayout;
        if (linearLayout != null) {
            linearLayout.setOnClickListener(this);
        }
        RelativeLayout relativeLayout = this.infoButton;
        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(this);
        }
        // Everything that fills the pager sits in one try block. An exception from any step,
        // including a bad color string inside applyTextStickerToSettings, is printed and the
        // remaining page setup is skipped, while the rest of this method still runs.
        try {
            // Runs before the pages are constructed, so each page can read this sticker's
            // AppConstants values when it builds its views.
            applyTextStickerToSettings();
            if (this.pagerAdapter != null) {
                EditorCallback editorCallback = this.editorListener;
                // Without a listener or a pager no page is added, leaving an empty pager and tab
                // strip.
                if (editorCallback != null && this.viewPager != null) {
                    // The order of the addTab calls fixes each page's position. The tab listener's
                    // switch and tab indexes 7 and 13 in onResume depend on it, so inserting or
                    // moving a page shifts all of them.
                    TextEditFragment textEditFragment = new TextEditFragment();
                    textEditFragment.editController = editorCallback;
                    this.pagerAdapter.addTab(textEditFragment, getString(R.string.btnEdit));
                    FontSizeFragment fontSizeFragment = new FontSizeFragment();
                    fontSizeFragment.editorListener = this.editorListener;
                    this.pagerAdapter.addTab(fontSizeFragment, getString(R.string.btnFontSize));
                    TabsFragment tabsFragment = new TabsFragment();
                    tabsFragment.controller = this.editorListener;
                    this.pagerAdapter.addTab(tabsFragment, getString(R.string.btnFill));
                    FontPickerFragment fontPickerFragment = new FontPickerFragment();
                    fontPickerFragment.editorCallback = this.editorListener;
                    this.pagerAdapter.addTab(fontPickerFragment, getString(R.string.btnFontType));
                    TextRotateFragment textRotateFragment = new TextRotateFragment();
                    textRotateFragment.callback = this.editorListener;
                    this.pagerAdapter.addTab(textRotateFragment, getString(R.string.btnControlRotation));
                    TextFormatFragment textFormatFragment = new TextFormatFragment();
                    textFormatFragment.listener = this.editorListener;
                    this.pagerAdapter.addTab(textFormatFragment, getString(R.string.btnAlignment));
                    ShadowTabsFragment shadowTabsFragment = new ShadowTabsFragment();
                    shadowTabsFragment.editor = this.editorListener;
                    this.pagerAdapter.addTab(shadowTabsFragment, getString(R.string.btnShadow));
                    CurveControlFragment curveControlFragment = new CurveControlFragment();
                    curveControlFragment.callback = this.editorListener;
                    this.pagerAdapter.addTab(curveControlFragment, getString(R.string.btnCurve));
                    AutoAlignmentFragment autoAlignmentFragment = new AutoAlignmentFragment();
                    autoAlignmentFragment.editorListener = this.editorListener;
                    this.pagerAdapter.addTab(autoAlignmentFragment, getString(R.string.btnAutoAlignment));
                    OpacityControlFragment opacityFragment = new OpacityControlFragment();
                    opacityFragment.listener = this.editorListener;
                    this.pagerAdapter.addTab(opacityFragment, getString(R.string.btnOpacity));
                    SpacingControlFragment spacingControlFragment = new SpacingControlFragment();
                    spacingControlFragment.editorListener = this.editorListener;
                    this.pagerAdapter.addTab(spacingControlFragment, getString(R.string.btnLatterSpacing));
                    TextControlFragment textControlFragment = new TextControlFragment();
                    textControlFragment.listener = this.editorListener;
                    this.pagerAdapter.addTab(textControlFragment, getString(R.string.btnLineSpacing));
                    ThemeFragment themeFragment = new ThemeFragment();
                    themeFragment.editorCallback = this.editorListener;
                    // ThemeFragment is the only page that receives a flag besides the callback.
                    themeFragment.standalone = true;
                    this.pagerAdapter.addTab(themeFragment, getString(R.string.btnTheme));
                    BlendFilterFragment2 blendFilterFragment2 = new BlendFilterFragment2();
                    blendFilterFragment2.listener = this.editorListener;
                    this.pagerAdapter.addTab(blendFilterFragment2, getString(R.string.btnBlend));
                    StrokeMainFragment strokeMainFragment = new StrokeMainFragment();
                    strokeMainFragment.controller = this.editorListener;
                    this.pagerAdapter.addTab(strokeMainFragment, getString(R.string.btnStroke));
                    OptionsFragment optionsFragment = new OptionsFragment();
                    optionsFragment.optionsModel = this.editorListener;
                    this.pagerAdapter.addTab(optionsFragment, getString(R.string.btnBackground));
                    // The no-argument Handler queues the runnable on the current thread's looper
                    // with a 1 ms delay. It therefore runs after this method returns and after the
                    // pager is attached below, not inline.
                    new Handler().postDelayed(new PeekHeightUpdater3(this), 1);
                    // Setting the adapter before setupWithViewPager lets the tab strip create one
                    // tab per page, titled from getPageTitle: sixteen tabs at positions 0 to 15.
                    this.viewPager.setAdapter(this.pagerAdapter);
                    this.tabLayout.setupWithViewPager(this.viewPager);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        // Reapplied after the pager work, whether or not that block threw.
        FrameLayout frameLayout = this.subFragmentLayout;
        if (frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
        }
        LinearLayout linearLayout2 = this.optionsLayout;
        if (linearLayout2 != null) {
            linearLayout2.setVisibility(View.VISIBLE);
        }
        TabLayout tabLayout2 = this.tabLayout;
        if (tabLayout2 != null) {
            // Only selection changes are handled; reselecting or leaving a tab does nothing.
            tabLayout2.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public final void onTabReselected(TabLayout.Tab tab) {
                }

                @Override
                public final void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public final void onTabSelected(TabLayout.Tab tab) {
                    // Positions follow the addTab order in onViewCreated. Positions 0, 1, 3, 4 and
                    // 7 to 12 apply the normal height and notify the host. Positions 2, 6, 14 and
                    // 15 also apply the top-tab height and open a new copy of their page's
                    // fragment in the sub-fragment container, and positions 5 and 13 set their
                    // heights inline.
                    switch (tab.getPosition()) {
                        case 0:
                            TextEditorFragment.applyNormalMenuHeight(TextEditorFragment.this);
                            EditorCallback editor = TextEditorFragment.this.editorListener;
                            if (editor != null) {
                                editor.onTextTabSelected();
                                return;
                            }
                            return;
                        case 1:
                            TextEditorFragment.applyNormalMenuHeight(TextEditorFragment.this);
                            EditorCallback editorListener = TextEditorFragment.this.editorListener;
                            if (editorListener != null) {
                                editorListener.onTextTabSelected();
                                return;
                            }
                            return;
                        case 2:
                            // For this tab and for 6, 14 and 15, the host is notified before the
                            // height changes, the reverse of the normal-height tabs.
                            EditorCallback editorListener2 = TextEditorFragment.this.editorListener;
                            if (editorListener2 != null) {
                                editorListener2.onTextTabSelected();
                            }
                            TextEditorFragment.applyTopTabMenuHeight(TextEditorFragment.this);
                            TextEditorFragment textEditorFragment = TextEditorFragment.this;
                            // The contrast check runs only above API 26 and only while
                            // showContrastDialog is still true.
                            if (Build.VERSION.SDK_INT > 26) {
                                if (textEditorFragment.showContrastDialog) {
                                    Activity context = textEditorFragment.activity;
                                    boolean highTextContrastEnabled;
                                    // With no live activity the setting counts as off.
                                    if (AppUtils.isActivityAlive(context)) {
                                        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
                                        // The high text contrast setting is read through reflection
                                        Method method;
                                        // The method is looked up by name on the manager's runtime
                                        // class. If the manager is null or the method is missing,
                                        // the setting is treated as off.
                                        if (accessibilityManager != null) {
                                            try {
                                                method = accessibilityManager.getClass().getMethod("isHighTextContrastEnabled");
                                            } catch (NoSuchMethodException e) {
                                                method = null;
                                            }
                                        } else {
                                            method = null;
                                        }
                                        if (method != null) {
                                            try {
                                                // A non-Boolean result or any exception from the
                                                // call also counts as off, so only a reported true
                                                // leads to the dialog.
                                                Object result = method.invoke(accessibilityManager);
                                                if (result instanceof Boolean) {
                                                    highTextContrastEnabled = (Boolean) result;
                                                } else {
                                                    highTextContrastEnabled = false;
                                                }
                                            } catch (Exception e) {
                                                e.getMessage();
                                                highTextContrastEnabled = false;
                                            }
                                        } else {
                                            highTextContrastEnabled = false;
                                        }
                                    } else {
                                        highTextContrastEnabled = false;
                                    }
                                    // If the setting is off, the flag stays true and the check
                                    // repeats the next time this tab is selected. Once it is on,
                                    // the flag drops to false even when the activity is gone and
                                    // no dialog could be shown.
                                    if (highTextContrastEnabled) {
                                        if (AppUtils.isActivityAlive(textEditorFragment.activity)) {
                                            View dialogView = LayoutInflater.from(textEditorFragment.activity).inflate(R.layout.mg_high_contrast_dialog, (ViewGroup) null);
                                            TextView cancelText = dialogView.findViewById(R.id.btn_cancel);
                                            TextView openSettingText = dialogView.findViewById(R.id.btn_open_setting);
                                            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(textEditorFragment.activity, R.style.ThemeOverlay_App_MaterialAlertDialog);
                                            builder.setView(dialogView);
                                            // The dialog cannot be cancelled by back or an outside
                                            // touch, so only its two buttons close it. Their
                                            // listeners are attached after show because they need
                                            // the shown dialog instance.
                                            builder.setCancelable(false);
                                            builder.create();
                                            AlertDialog dialog = builder.show();
                                            cancelText.setOnClickListener(new DismissDialogClickListener(dialog));
                                            openSettingText.setOnClickListener(new OpenSettingsClickListener(textEditorFragment, dialog));
                                        }
                                        textEditorFragment.showContrastDialog = false;
                                        EditorCallback contrastListener = textEditorFragment.editorListener;
                                        if (contrastListener != null) {
                                            // The host hears about the contrast setting once, at
                                            // the same moment the flag is cleared.
                                            contrastListener.onHighTextContrastEnabled();
                                        }
                                    }
                                }
                            }
                            // A new TabsFragment is created on every selection and replaces
                            // whatever showSubFragment placed before, whether or not the dialog
                            // appeared.
                            TabsFragment tabsFragment = new TabsFragment();
                            tabsFragment.controller = TextEditorFragment.this.editorListener;
                            TextEditorFragment.showSubFragment(TextEditorFragment.this, tabsFragment);
                            return;
                        case 3:
                            TextEditorFragment.applyNormalMenuHeight(TextEditorFragment.this);
                            EditorCallback editorListener3 = TextEditorFragment.this.editorListener;
                            if (editorListener3 != null) {
                                editorListener3.onTextTabSelected();
                            }
                            TextEditorFragment.this.isVisible();
                            return;
                        case 4:
                            TextEditorFragment.applyNormalMenuHeight(TextEditorFragment.this);
                            EditorCallback editorListener4 = TextEditorFragment.this.editorListener;
                            if (editorListener4 != null) {
                                editorListener4.onTextTabSelected();
                                return;
                            }
                            return;
                        case 5:
                            // Position 5, the alignment page, uses its own height resource and
                            // queues PeekHeightUpdater3 like the normal tabs. It sets a bottom
                            // margin of 0 dp on the close strip.
                            TextEditorFragment textEditorFragment5 = TextEditorFragment.this;
                            RelativeLayout relativeLayout2 = textEditorFragment5.mainViewPagerLayout;
                            if (relativeLayout2 != null) {
                                relativeLayout2.getLayoutParams().height = (int) textEditorFragment5.getResources().getDimension(R.dimen.bgchanger_main_menu_height_style);
                            }
                            // bottomSheetView and topCloseLayout are used without null checks
                            // here, as in the two height helpers.
                            textEditorFragment5.bottomSheetView.requestLayout();
                            new Handler().postDelayed(new PeekHeightUpdater3(textEditorFragment5), 1);
                            // The new params pin the close strip to its current measured width and
                            // height in pixels, replacing whatever sizing rule it had before.
                            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(textEditorFragment5.topCloseLayout.getMeasuredWidth(), textEditorFragment5.topCloseLayout.getMeasuredHeight());
                            layoutParams2.setMargins(0, 0, 0, DisplayUtils.dpToPx(textEditorFragment5.activity, 0.0f));
                            textEditorFragment5.topCloseLayout.setLayoutParams(layoutParams2);
                            float f = TextEditorFragment.density;
                            EditorCallback editor3 = TextEditorFragment.this.editorListener;
                            if (editor3 != null) {
                                editor3.onTextTabSelected();
                                return;
                            }
                            return;
                        case 6:
                            EditorCallback editorListener6 = TextEditorFragment.this.editorListener;
                            if (editorListener6 != null) {
                                editorListener6.onTextTabSelected();
                            }
                            TextEditorFragment.applyTopTabMenuHeight(TextEditorFragment.this);
                            // As with position 2, the page's fragment is instantiated again and
                            // shown in the sub-fragment container.
                            ShadowTabsFragment shadowTabsFragment = new ShadowTabsFragment();
                            shadowTabsFragment.editor = TextEditorFragment.this.editorListener;
                            TextEditorFragment.showSubFragment(TextEditorFragment.this, shadowTabsFragment);
                            return;
                        case 7:
                            TextEditorFragment.applyNormalMenuHeight(TextEditorFragment.this);
                            EditorCallback editorListener7 = TextEditorFragment.this.editorListener;
                            if (editorListener7 != null) {
                                editorListener7.onTextTabSelected();
                                return;
                            }
                            return;
                        case 8:
                            TextEditorFragment.applyNormalMenuHeight(TextEditorFragment.this);
                            EditorCallback editorListener8 = TextEditorFragment.this.editorListener;
                            if (editorListener8 != null) {
                                editorListener8.onTextTabSelected();
                                return;
                            }
                            return;
                        case 9:
                            TextEditorFragment.applyNormalMenuHeight(TextEditorFragment.this);
                            EditorCallback editorListener9 = TextEditorFragment.this.editorListener;
                            if (editorListener9 != null) {
                                editorListener9.onTextTabSelected();
                                return;
                            }
                            return;
                        case 10:
                            TextEditorFragment.applyNormalMenuHeight(TextEditorFragment.this);
                            EditorCallback editorListener10 = TextEditorFragment.this.editorListener;
                            if (editorListener10 != null) {
                                editorListener10.onTextTabSelected();
                                return;
                            }
                            return;
                        case 11:
                            TextEditorFragment.applyNormalMenuHeight(TextEditorFragment.this);
                            EditorCallback editorListener11 = TextEditorFragment.this.editorListener;
                            if (editorListener11 != null) {
                                editorListener11.onTextTabSelected();
                                return;
                            }
                            return;
                        case 12:
                            TextEditorFragment.applyNormalMenuHeight(TextEditorFragment.this);
                            EditorCallback editorListener12 = TextEditorFragment.this.editorListener;
                            if (editorListener12 != null) {
                                editorListener12.onTextTabSelected();
                                return;
                            }
                            return;
                        case 13:
                            // Position 13, the blend page, uses the bottom-tab height resource and
                            // queues BottomTabHeightRunnable instead of a peek-height updater. It
                            // sets a 2 dp bottom margin.
                            TextEditorFragment textEditorFragment3 = TextEditorFragment.this;
                            RelativeLayout relativeLayout = textEditorFragment3.mainViewPagerLayout;
                            if (relativeLayout != null) {
                                relativeLayout.getLayoutParams().height = (int) textEditorFragment3.getResources().getDimension(R.dimen.bgchanger_main_menu_height_with_bottom_tab);
                            }
                            textEditorFragment3.bottomSheetView.requestLayout();
                            new Handler().postDelayed(new BottomTabHeightRunnable(textEditorFragment3), 1);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(textEditorFragment3.topCloseLayout.getMeasuredWidth(), textEditorFragment3.topCloseLayout.getMeasuredHeight());
                            layoutParams.setMargins(0, 0, 0, DisplayUtils.dpToPx(textEditorFragment3.activity, 2.0f));
                            textEditorFragment3.topCloseLayout.setLayoutParams(layoutParams);
                            EditorCallback editor2 = TextEditorFragment.this.editorListener;
                            if (editor2 != null) {
                                editor2.onTextTabSelected();
                            }
                            if (TextEditorFragment.this.isVisible()) {
                                float visibleDensity = TextEditorFragment.density;
                            }
                            float blendDensity = TextEditorFragment.density;
                            return;
                        case 14:
                            EditorCallback editorListener13 = TextEditorFragment.this.editorListener;
                            if (editorListener13 != null) {
                                editorListener13.onTextTabSelected();
                            }
                            TextEditorFragment.applyTopTabMenuHeight(TextEditorFragment.this);
                            // Stroke here and background at position 15 follow the same pattern as
                            // positions 2 and 6.
                            StrokeMainFragment strokeMainFragment = new StrokeMainFragment();
                            strokeMainFragment.controller = TextEditorFragment.this.editorListener;
                            TextEditorFragment.showSubFragment(TextEditorFragment.this, strokeMainFragment);
                            return;
                        case 15:
                            EditorCallback editorListener14 = TextEditorFragment.this.editorListener;
                            if (editorListener14 != null) {
                                editorListener14.onTextTabSelected();
                            }
                            TextEditorFragment.applyTopTabMenuHeight(TextEditorFragment.this);
                            OptionsFragment optionsFragment = new OptionsFragment();
                            optionsFragment.optionsModel = TextEditorFragment.this.editorListener;
                            TextEditorFragment.showSubFragment(TextEditorFragment.this, optionsFragment);
                            return;
                        default:
                            return;
                    }
                }
            });
        }
        // density is refreshed only while the activity is alive; otherwise the static keeps its
        // previous value.
        if (AppUtils.isActivityAlive(this.activity)) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // DisplayMetrics.density is the dp-to-pixel scale, for example 2.0 on a 320 dpi
            // screen.
            density = displayMetrics.density;
        }
    }

    /**
     * Sets the pager container to bgchanger_main_menu_height_with_top_tab, queues
     * PeekHeightUpdater4 and gives the close strip a 1 dp bottom margin. getDimension returns
     * pixels as a float and the cast truncates, so 120.75 px becomes 120. bottomSheetView and
     * topCloseLayout must already be bound, since neither is null-checked.
     */
    public static void applyTopTabMenuHeight(TextEditorFragment fragment) {
        if (fragment.mainViewPagerLayout != null) {
            fragment.mainViewPagerLayout.getLayoutParams().height = (int) fragment.getResources().getDimension(R.dimen.bgchanger_main_menu_height_with_top_tab);
        }
        // The layout request lets the sheet re-measure with the new height before the posted
        // runnable runs 1 ms later.
        fragment.bottomSheetView.requestLayout();
        new Handler().postDelayed(new PeekHeightUpdater4(fragment), 1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(fragment.topCloseLayout.getMeasuredWidth(), fragment.topCloseLayout.getMeasuredHeight());
        layoutParams.setMargins(0, 0, 0, DisplayUtils.dpToPx(fragment.activity, 1.0f));
        fragment.topCloseLayout.setLayoutParams(layoutParams);
    }

    /**
     * Height for tabs that show only their pager page: bgchanger_main_menu_height_normal,
     * PeekHeightUpdater3 and a 3 dp bottom margin. Same preconditions as applyTopTabMenuHeight.
     */
    public static void applyNormalMenuHeight(TextEditorFragment fragment) {
        if (fragment.mainViewPagerLayout != null) {
            fragment.mainViewPagerLayout.getLayoutParams().height = (int) fragment.getResources().getDimension(R.dimen.bgchanger_main_menu_height_normal);
        }
        fragment.bottomSheetView.requestLayout();
        new Handler().postDelayed(new PeekHeightUpdater3(fragment), 1);
        // Built from measured sizes, so if the strip has not been measured yet both are 0 and it
        // is given a zero size.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(fragment.topCloseLayout.getMeasuredWidth(), fragment.topCloseLayout.getMeasuredHeight());
        layoutParams.setMargins(0, 0, 0, DisplayUtils.dpToPx(fragment.activity, 3.0f));
        fragment.topCloseLayout.setLayoutParams(layoutParams);
    }

    /**
     * Places subFragment in layoutSubFragment through the activity's support fragment manager,
     * tagged with its class name; refreshSubFragments looks up that same tag. Nothing happens
     * while the activity is not alive or this fragment is not added, and any failure is printed
     * instead of thrown. The container's visibility is not changed here.
     */
    public static void showSubFragment(TextEditorFragment fragment, ProgressDialogBaseFragment subFragment) {
        try {
            if (AppUtils.isActivityAlive(fragment.getActivity()) && fragment.isAdded()) {
                FragmentManager supportFragmentManager = fragment.getActivity().getSupportFragmentManager();
                if (supportFragmentManager != null) {
                    FrameLayout frameLayout = fragment.subFragmentLayout;
                    // Existing child views are removed first. replace then swaps out any fragment
                    // this manager had added to that container, so one sub-fragment at a time is
                    // hosted there.
                    frameLayout.removeAllViews();
                    androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.replace(R.id.layoutSubFragment, subFragment, subFragment.getClass().getName());
                    // commitAllowingStateLoss avoids the IllegalStateException a plain commit
                    // throws after the activity has saved its state, but the change may then be
                    // lost when the activity is restored.
                    transaction.commitAllowingStateLoss();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

    }


    /**
     * Called by the host to reload the panel. It optionally takes a sticker from the bundle under
     * "text_sticker", re-expands a hidden sheet and rewrites AppConstants, then tells each live
     * page of the known types to redraw from those values. Any exception is printed and ends the
     * refresh at that point.
     */
    public final void refreshSubFragments(Bundle bundle) {
        try {
            if (bundle != null) {
                TextSticker2 sticker = (TextSticker2) bundle.getSerializable("text_sticker");
                this.textSticker = sticker;
                sticker.toString();
            }
            if (this.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
            LinearLayout linearLayout = this.optionsLayout;
            if (linearLayout != null) {
                linearLayout.setVisibility(View.VISIBLE);
            }
            // Must run before the per-page calls below, which read the updated AppConstants
            // values.
            applyTextStickerToSettings();
            if (AppUtils.isActivityAlive(getActivity())) {
                FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                // The pager's primary page, as recorded by setPrimaryItem; it stays null until the
                // pager has shown a page.
                Fragment currentFragment = null;
                TabFragmentAdapter adapter = this.pagerAdapter;
                if (adapter != null) {
                    currentFragment = adapter.currentFragment;
                }
                // Each type is checked in two places. The activity's manager finds a fragment
                // tagged with the class name, such as one placed by showSubFragment, while pager
                // pages live in the child manager and are reached only through currentFragment.
                // Pager pages other than the current one are not touched.
                TextFormatFragment textFormatFragment = (TextFormatFragment) supportFragmentManager.findFragmentByTag(TextFormatFragment.class.getName());
                if (textFormatFragment != null) {
                    textFormatFragment.refreshAllStates();
                }
                // A tagged copy and the visible pager copy of the same type can both be refreshed
                // in one pass.
                if (this.pagerAdapter != null && currentFragment != null && currentFragment instanceof TextFormatFragment) {
                    ((TextFormatFragment) currentFragment).refreshAllStates();
                }
                TextRotateFragment textRotateFragment = (TextRotateFragment) supportFragmentManager.findFragmentByTag(TextRotateFragment.class.getName());
                if (textRotateFragment != null) {
                    textRotateFragment.updateValueLabel();
                }
                if (this.pagerAdapter != null && currentFragment != null && currentFragment instanceof TextRotateFragment) {
                    ((TextRotateFragment) currentFragment).updateValueLabel();
                }
                FontSizeFragment fontSizeFragment = (FontSizeFragment) supportFragmentManager.findFragmentByTag(FontSizeFragment.class.getName());
                if (fontSizeFragment != null) {
                    fontSizeFragment.updateValueLabel();
                }
                if (this.pagerAdapter != null && currentFragment != null && currentFragment instanceof FontSizeFragment) {
                    ((FontSizeFragment) currentFragment).updateValueLabel();
                }
                TabsFragment tabsFragment = (TabsFragment) supportFragmentManager.findFragmentByTag(TabsFragment.class.getName());
                if (tabsFragment != null) {
                    tabsFragment.refreshAllTabs();
                }
                if (this.pagerAdapter != null && currentFragment != null && currentFragment instanceof TabsFragment) {
                    ((TabsFragment) currentFragment).refreshAllTabs();
                }
                FontListFragment fontListFragment = (FontListFragment) supportFragmentManager.findFragmentByTag(FontListFragment.class.getName());
                if (fontListFragment != null) {
                    // For FontListFragment and AutoAlignmentFragment the call made is
                    // releaseResources rather than a value refresh.
                    fontListFragment.releaseResources();
                }
                if (this.pagerAdapter != null && currentFragment != null && currentFragment instanceof FontListFragment) {
                    ((FontListFragment) currentFragment).releaseResources();
                }
                FontPickerFragment fontPickerFragment = (FontPickerFragment) supportFragmentManager.findFragmentByTag(FontPickerFragment.class.getName());
                if (fontPickerFragment != null) {
                    // The false argument is passed both for the tagged fragment and for the pager
                    // page.
                    fontPickerFragment.scrollToSelectedFont(false);
                }
                if (this.pagerAdapter != null && currentFragment != null && currentFragment instanceof FontPickerFragment) {
                    ((FontPickerFragment) currentFragment).scrollToSelectedFont(false);
                }
                SolidColorFragment solidColorFragment = (SolidColorFragment) supportFragmentManager.findFragmentByTag(SolidColorFragment.class.getName());
                if (solidColorFragment != null) {
                    solidColorFragment.updateSelection();
                }
                if (this.pagerAdapter != null && currentFragment != null && currentFragment instanceof SolidColorFragment) {
                    ((SolidColorFragment) currentFragment).updateSelection();
                }
                OpacityControlFragment opacityFragment = (OpacityControlFragment) supportFragmentManager.findFragmentByTag(OpacityControlFragment.class.getName());
                if (opacityFragment != null) {
                    opacityFragment.updateOpacityUi();
                }
                if (this.pagerAdapter != null && currentFragment != null && currentFragment instanceof OpacityControlFragment) {
                    ((OpacityControlFragment) currentFragment).updateOpacityUi();
                }
                ShadowTabsFragment shadowTabsFragment = (ShadowTabsFragment) supportFragmentManager.findFragmentByTag(ShadowTabsFragment.class.getName());
                if (shadowTabsFragment != null) {
                    shadowTabsFragment.refreshFragments();
                }
                if (this.pagerAdapter != null && currentFragment != null && currentFragment instanceof ShadowTabsFragment) {
                    ((ShadowTabsFragment) currentFragment).refreshFragments();
                }
                CurveControlFragment curveControlFragment = (CurveControlFragment) supportFragmentManager.findFragmentByTag(CurveControlFragment.class.getName());
                if (curveControlFragment != null) {
                    curveControlFragment.updateProgressDisplay();
                }
                if (this.pagerAdapter != null && currentFragment != null && currentFragment instanceof CurveControlFragment) {
                    ((CurveControlFragment) currentFragment).updateProgressDisplay();
                }
                AutoAlignmentFragment autoAlignmentFragment = (AutoAlignmentFragment) supportFragmentManager.findFragmentByTag(AutoAlignmentFragment.class.getName());
                if (autoAlignmentFragment != null) {
                    autoAlignmentFragment.releaseResources();
                }
                if (this.pagerAdapter != null && currentFragment != null && currentFragment instanceof AutoAlignmentFragment) {
                    ((AutoAlignmentFragment) currentFragment).releaseResources();
                }
                SpacingControlFragment spacingControlFragment = (SpacingControlFragment) supportFragmentManager.findFragmentByTag(SpacingControlFragment.class.getName());
                if (spacingControlFragment != null) {
                    spacingControlFragment.updateProgress();
                }
                if (this.pagerAdapter != null && currentFragment != null && currentFragment instanceof SpacingControlFragment) {
                    ((SpacingControlFragment) currentFragment).updateProgress();
                }
                TextControlFragment textControlFragment = (TextControlFragment) supportFragmentManager.findFragmentByTag(TextControlFragment.class.getName());
                if (textControlFragment != null) {
                    textControlFragment.refreshValue();
                }
                if (this.pagerAdapter != null && currentFragment != null && currentFragment instanceof TextControlFragment) {
                    ((TextControlFragment) currentFragment).refreshValue();
                }
                BlendFilterFragment2 blendFilterFragment2 = (BlendFilterFragment2) supportFragmentManager.findFragmentByTag(BlendFilterFragment2.class.getName());
                if (blendFilterFragment2 != null) {
                    blendFilterFragment2.refreshAdapter();
                }
                if (this.pagerAdapter != null && currentFragment != null && currentFragment instanceof BlendFilterFragment2) {
                    ((BlendFilterFragment2) currentFragment).refreshAdapter();
                }
                StrokeMainFragment strokeMainFragment = (StrokeMainFragment) supportFragmentManager.findFragmentByTag(StrokeMainFragment.class.getName());
                if (strokeMainFragment != null) {
                    strokeMainFragment.refreshFragments();
                }
                if (this.pagerAdapter != null && currentFragment != null && currentFragment instanceof StrokeMainFragment) {
                    ((StrokeMainFragment) currentFragment).refreshFragments();
                }
                OptionsFragment optionsFragment = (OptionsFragment) supportFragmentManager.findFragmentByTag(OptionsFragment.class.getName());
                if (optionsFragment != null) {
                    optionsFragment.updateFragments();
                }
                if (this.pagerAdapter != null && currentFragment != null && currentFragment instanceof OptionsFragment) {
                    ((OptionsFragment) currentFragment).updateFragments();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Copies each styling field of textSticker into AppConstants statics, which the pages read,
     * choosing a fixed default when the sticker or a field is null. blendFilter, isStrokeEnabled,
     * strokeColor, strokeOpacity and bullet instead keep whatever the previous sticker left when
     * the value is missing. textSize is then scaled and clamped.
     */
    public final void applyTextStickerToSettings() {
        if (this.textSticker != null && this.textSticker.getShadowDistance() != null) {
            this.textSticker.getShadowDistance().floatValue();
        }
        int currentAlign = AppConstants.textAlign;
        AppConstants.fontName = this.textSticker != null && this.textSticker.getFontName() != null ? this.textSticker.getFontName() : "";
        // The color string goes through AppUtils.normalizeColorCode before Color.parseColor, which
        // throws IllegalArgumentException for a string it cannot parse. Both callers catch that,
        // but every assignment after this one is then skipped. Null and empty strings both take
        // the fallback -2.
        AppConstants.textColor = this.textSticker != null && this.textSticker.getColor() != null && !this.textSticker.getColor().isEmpty() ? Color.parseColor(AppUtils.normalizeColorCode(this.textSticker.getColor())) : -2;
        // The opacity is truncated to an int before widening to float, so 75.6 becomes 75.0. The
        // default is 100.
        AppConstants.textOpacity = this.textSticker != null && this.textSticker.getOpacity() != null ? this.textSticker.getOpacity().intValue() : 100.0f;
        AppConstants.letterSpacing = this.textSticker != null && this.textSticker.getLatter_spacing() != null ? this.textSticker.getLatter_spacing() : 0.0f;
        AppConstants.lineSpacing = this.textSticker != null && this.textSticker.getLine_spacing() != null ? this.textSticker.getLine_spacing() : 0.0f;
        if (this.textSticker != null && this.textSticker.getAngle() != null) {
            this.textSticker.getAngle().floatValue();
        }
        // Only a size of exactly -1 selects the default 20; any other value, including 0, is
        // copied.
        AppConstants.textSize = this.textSticker != null && this.textSticker.getSize() != -1.0f ? this.textSticker.getSize() : 20.0f;
        AppConstants.textAngle = this.textSticker != null && this.textSticker.getAngle() != null ? this.textSticker.getAngle() : 360.0f;
        AppConstants.textGradientColor = this.textSticker != null && this.textSticker.getTextOBGradientColor() != null ? this.textSticker.getTextOBGradientColor() : null;
        AppConstants.textureImage = this.textSticker != null && this.textSticker.getTextureImage() != null ? this.textSticker.getTextureImage() : "";
        AppConstants.textureValue = this.textSticker != null && this.textSticker.getTextureValue() != null ? this.textSticker.getTextureValue() : 3;
        // The integer flag counts as enabled only when it equals 1. The bold, italic and strike
        // flags below follow the same rule.
        AppConstants.isShadowEnabled = this.textSticker != null && this.textSticker.isShadowEnable() != null && this.textSticker.isShadowEnable() == 1;
        AppConstants.shadowBlur = this.textSticker != null && this.textSticker.getShadowRadius() != null ? this.textSticker.getShadowRadius().floatValue() : 0.0f;
        AppConstants.shadowColor = this.textSticker != null && this.textSticker.getShadowColor() != null ? this.textSticker.getShadowColor() : "#000000";
        // The default 50 applies only when there is no sticker at all.
        AppConstants.textShadowOpacity = this.textSticker != null ? this.textSticker.getShadowOpacity() : 50;
        AppConstants.curve = this.textSticker != null && this.textSticker.getCurve() != null ? this.textSticker.getCurve() : 0.0f;
        AppConstants.autoAlignment = this.textSticker != null && this.textSticker.getAutoAlignment() != null ? this.textSticker.getAutoAlignment() : 0.0f;
        AppConstants.currentType = this.textSticker != null && this.textSticker.getCurrentType() != null ? this.textSticker.getCurrentType() : 0;
        AppConstants.blendFilter = this.textSticker != null && this.textSticker.getBlendFilter() != null ? this.textSticker.getBlendFilter() : AppConstants.blendFilter;
        // Needs both the stroke object and its enable flag. With either missing, the previous
        // global value stays.
        AppConstants.isStrokeEnabled = this.textSticker != null && this.textSticker.getTextStroke() != null && this.textSticker.getTextStroke().getIsStrokeEnable() != null ? this.textSticker.getTextStroke().getIsStrokeEnable() == 1 : AppConstants.isStrokeEnabled;
        // These three become 1 whenever the corresponding stroke value is present, whatever it
        // holds, and 0 otherwise.
        AppConstants.strokeLine = this.textSticker != null && this.textSticker.getTextStroke() != null && this.textSticker.getTextStroke().getStrokeLine() != null ? 1 : 0;
        AppConstants.strokeDash = this.textSticker != null && this.textSticker.getTextStroke() != null && this.textSticker.getTextStroke().getStrokeDash() != null ? 1 : 0;
        AppConstants.strokeDots = this.textSticker != null && this.textSticker.getTextStroke() != null && this.textSticker.getTextStroke().getStrokeDots() != null ? 1 : 0;
        // Unlike the text color, the stroke and background color strings go to Color.parseColor
        // without normalizeColorCode, so they must already be in a form it accepts, such as
        // "#RRGGBB".
        AppConstants.strokeColor = this.textSticker != null && this.textSticker.getTextStroke() != null && this.textSticker.getTextStroke().getStrokeColor() != null && !this.textSticker.getTextStroke().getStrokeColor().isEmpty() ? Color.parseColor(this.textSticker.getTextStroke().getStrokeColor()) : AppConstants.strokeColor;
        AppConstants.strokeOpacity = this.textSticker != null && this.textSticker.getTextStroke() != null && this.textSticker.getTextStroke().getStrokeOpacity() != null ? this.textSticker.getTextStroke().getStrokeOpacity() : AppConstants.strokeOpacity;
        AppConstants.strokeWidth = this.textSticker != null && this.textSticker.getTextStroke() != null && this.textSticker.getTextStroke().getStrokeWidth() != null ? this.textSticker.getTextStroke().getStrokeWidth() : 7.69f;
        AppConstants.bgColor = this.textSticker != null && this.textSticker.getBgColor() != null && !this.textSticker.getBgColor().isEmpty() ? Color.parseColor(this.textSticker.getBgColor()) : AppConstants.defaultBgColor.intValue();
        AppConstants.bgGradientColor = this.textSticker != null && this.textSticker.getTextBgOBGradientColor() != null ? this.textSticker.getTextBgOBGradientColor() : null;
        AppConstants.bgTextureImage = this.textSticker != null && this.textSticker.getBgTextureImage() != null ? this.textSticker.getBgTextureImage() : "";
        AppConstants.bgTextureValue = this.textSticker != null && this.textSticker.getBgTextureValue() != null ? this.textSticker.getBgTextureValue() : 3;
        AppConstants.bullet = this.textSticker != null && this.textSticker.getBullet() != null ? this.textSticker.getBullet() : AppConstants.bullet;
        AppConstants.textStyle = this.textSticker != null && this.textSticker.getTextStyle() != null ? this.textSticker.getTextStyle() : 0;
        AppConstants.textAlign = this.textSticker != null && this.textSticker.getTextAlign() != null ? this.textSticker.getTextAlign() : 2;
        AppConstants.isTextBold = this.textSticker != null && this.textSticker.getIsTextBold() != null && this.textSticker.getIsTextBold() == 1;
        AppConstants.isTextItalic = this.textSticker != null && this.textSticker.getIsTextItalic() != null && this.textSticker.getIsTextItalic() == 1;
        // isUnderline comes from a Boolean value, unlike the 0/1 integer flags around it.
        AppConstants.isUnderline = this.textSticker != null && this.textSticker.getUnderline()  != null ? this.textSticker.getUnderline() : false;
        AppConstants.isTextStrike = this.textSticker != null && this.textSticker.getIsTextStrike() != null && this.textSticker.getIsTextStrike() == 1;
        // Only a sticker not marked re-edited has its size divided by density; with no sticker the
        // default 20 is used unchanged. For example, size 55 at density 2.75 gives 20.0, and size
        // 10 at density 2.0 gives 5.0, which the clamp raises to 6.
        if (this.textSticker != null && !this.textSticker.getReEdited()) {
            AppConstants.textSize = AppConstants.textSize / TextEditorFragment.density;
        }
        // Keep the text size within the supported range
        if (AppConstants.textSize <= 6.0f) {
            AppConstants.textSize = 6.0f;
        } else if (AppConstants.textSize >= 260.0f) {
            // A positive size divided by a density of 0 is infinity and lands here as 260.
            AppConstants.textSize = 260.0f;
        }
    }

    /**
     * Pager adapter backed by two parallel lists filled through addTab, so position i shows
     * fragments.get(i) titled pageTitles.get(i). All pages are added before setAdapter, since
     * ViewPager needs notifyDataSetChanged after any later change to the count. getItem hands back
     * the prebuilt instance, which FragmentStatePagerAdapter adds to the manager given here when
     * the page is instantiated.
     */
    public final class TabFragmentAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        /**
         * Updated in setPrimaryItem as the pager changes page, and read by refreshSubFragments.
         * Null until the first page becomes primary.
         */
        public Fragment currentFragment;
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<CharSequence> pageTitles = new ArrayList<>();

        public TabFragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Appends to both lists together, keeping their sizes and indexes aligned; getCount relies
         * on the fragment list alone.
         */
        public final void addTab(ProgressDialogBaseFragment basefragment, String title) {
            this.fragments.add(basefragment);
            this.pageTitles.add(title);
        }

        @Override
        public final int getCount() {
            return this.fragments.size();
        }

        @Override
        public final Fragment getItem(int position) {
            // The pager asks only for positions 0 to getCount() - 1.
            return this.fragments.get(position);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return this.pageTitles.get(position);
        }

        @Override
        public final void setPrimaryItem(ViewGroup viewGroup, int position, Object object) {
            if (this.currentFragment != object) {
                this.currentFragment = (Fragment) object;
            }
            super.setPrimaryItem(viewGroup, position, object);
        }
    }
}
