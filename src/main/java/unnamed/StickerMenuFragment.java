/*
 * Shows a bottom-sheet editing menu for one sticker: a tab strip over a pager that cannot be
 * swiped, whose pages are child fragments for colour, background colour, zoom, rotation, crop,
 * hue, opacity, optional adjustment and filter, and blur. When the view is created, the sticker
 * from the arguments is copied into static AppConstants fields by applyStickerToEditor. The pages
 * are then built in a fixed order and each is handed the shared EditorCallback. The tab listener
 * maps tab positions to menu heights, and restoreState later swaps in a new sticker and asks each
 * known page type to redraw from those statics. Hiding the sheet or tapping close tells the
 * callback the menu closed.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.view.MG_NonSwipeAbleViewPager;

import java.util.ArrayList;

/**
 * Implements OnClickListener itself so the cancel button and the top close strip share one onClick
 * handler.
 */
public class StickerMenuFragment extends ProgressDialogBaseFragment implements View.OnClickListener {

    /**
     * Position selected by selectFirstTabTask; tab 0 is the first page added in onViewCreated.
     */
    public static final int DEFAULT_TAB_INDEX = 0;

    /**
     * The tabs are created by setupWithViewPager from the adapter's page titles, so tab positions
     * match the order of the addFragment calls.
     */
    public TabLayout tabLayout;
    public MG_NonSwipeAbleViewPager viewPager;
    /**
     * Created in both onAttach and onCreate (the later one wins) and set to null in onDestroyView;
     * onViewCreated builds pages only while it is non-null.
     */
    public ViewPagerAdapter tabAdapter;
    /**
     * The sticker being edited, read from the "logo_sticker" serializable argument in onCreate or
     * from the bundle given to restoreState.
     */
    public FrameImageSticker logoSticker;
    public ImageView cancelButton;
    /**
     * Nothing in this class assigns it, so it must be set before onViewCreated for the child pages
     * to receive it; it is passed to each page as the page is created.
     */
    public EditorCallback callback;

    /**
     * Selects tab DEFAULT_TAB_INDEX if the tab strip still exists; clearReferences removes it from
     * handler before dropping both.
     */
    public Runnable selectFirstTabTask;
    public Handler handler;
    /**
     * Stays at its default of 0, since nothing in this class assigns it.
     */
    public int tabIndex;
    /**
     * Filled from baseActivity of the base class in onAttach; used as the Context for dp
     * conversion and tab inflation, and nulled by clearReferences.
     */
    public Activity activity;

    public RelativeLayout viewPagerLayout;
    public LinearLayout topCloseLayout;
    public LinearLayout optionsLayout;
    /**
     * Host container for sub-fragments placed by tab 7's transaction; it starts hidden while
     * optionsLayout is shown.
     */
    public FrameLayout subFragmentLayout;

    /**
     * Controls the sheet inflated inside this fragment's own layout; its hidden state is the
     * signal that the menu was dismissed by dragging.
     */
    public BottomSheetBehavior bottomSheetBehavior;
    public View bottomSheetView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // baseActivity comes from ProgressDialogBaseFragment, which must have set it by the time
        // super.onAttach returns.
        activity = baseActivity;

        // Child fragment manager so the pager's pages are owned by this fragment and removed with
        // it.
        tabAdapter = new ViewPagerAdapter(getChildFragmentManager());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the adapter made in onAttach with a new, empty one.
        tabAdapter = new ViewPagerAdapter(getChildFragmentManager());

        // A no-argument Handler binds to the looper of the calling thread, which is the main
        // thread during onCreate.
        handler = new Handler();
        selectFirstTabTask = new Runnable() {

            @Override
            public void run() {
                if (tabLayout != null) {
                    TabLayout.Tab tab = tabLayout.getTabAt(DEFAULT_TAB_INDEX);
                    if (tab != null) {
                        tab.select();
                    }
                }
            }
        };

        // Arguments may be absent; logoSticker then stays null and applyStickerToEditor falls back
        // to its defaults.
        Bundle args = getArguments();
        if (args != null) {
            logoSticker = (FrameImageSticker) args.getSerializable("logo_sticker");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, as the fragment system adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.mg_mask_frame_sticker_fragment_main, container, false);

        viewPager = (MG_NonSwipeAbleViewPager) view.findViewById(R.id.viewpager);
        cancelButton = (ImageView) view.findViewById(R.id.btnCancel);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        optionsLayout = (LinearLayout) view.findViewById(R.id.layOptions);
        subFragmentLayout = (FrameLayout) view.findViewById(R.id.layoutSubFragment);
        viewPagerLayout = (RelativeLayout) view.findViewById(R.id.layMainViewPager);
        topCloseLayout = (LinearLayout) view.findViewById(R.id.layTopClose);

        // Each lookup is checked because the layout may not contain every id; the sub-fragment
        // area starts hidden and the option tabs start visible.
        if (subFragmentLayout != null) {
            subFragmentLayout.setVisibility(View.GONE);
        }
        if (optionsLayout != null) {
            optionsLayout.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bottomSheetView = view.findViewById(R.id.layMainBottomSheet);
        // BottomSheetBehavior.from throws if the view's layout params carry no
        // BottomSheetBehavior, so R.id.layMainBottomSheet must sit in a CoordinatorLayout with
        // that behaviour.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);

        if (bottomSheetBehavior != null) {

            // Opening expanded and hideable lets the user drag the sheet fully off screen, which
            // reaches STATE_HIDDEN below.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheetBehavior.setHideable(true);

            bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // Only the fully hidden state counts as a close; collapsing or dragging raises
                    // no event.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        if (callback != null) {
                            callback.onStickerMenuClosed();
                        }
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });
        }

        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
        if (topCloseLayout != null) {
            topCloseLayout.setOnClickListener(this);
        }
        // Any Throwable during page setup, including a null logoSticker reaching one of its
        // getters, is printed and the remaining setup in this block is skipped.
        try {
            if (tabAdapter != null && viewPager != null && isAdded()) {

                // Clears earlier tabs and pages so a second onViewCreated does not append
                // duplicates to the lists.
                tabAdapter.reset();
                // Must run before the pages are created, because several pages read the
                // AppConstants sticker values this fills in.
                applyStickerToEditor();


                // Order defines tab positions: 0 edit, 1 background colour, 2 zoom, 3 rotation, 4
                // crop, 5 hue, 6 opacity, then 7 and 8 for adjustment and filter when supported,
                // and blur last, so blur is tab 9 or tab 7.
                tabAdapter.addFragment(ColorChangeFragment.newInstance(callback, logoSticker.getStickerColorChange()), getString(R.string.btnEdit));

                TextColorOptionsFragment textColorOptionsFragment = new TextColorOptionsFragment();
                textColorOptionsFragment.callback = callback;
                tabAdapter.addFragment(textColorOptionsFragment, getString(R.string.bgColor));

                ZoomControlFragment2 zoomControlFragment = new ZoomControlFragment2();
                zoomControlFragment.listener = callback;
                tabAdapter.addFragment(zoomControlFragment, getString(R.string.btnControlZoom));

                RotationTabsFragment rotationControlFragment = new RotationTabsFragment();
                rotationControlFragment.editorState = callback;
                tabAdapter.addFragment(rotationControlFragment, getString(R.string.btnControlRotation));

                tabAdapter.addFragment(StickerCropFragment.newInstance(callback, logoSticker.getStickerImage()), getString(R.string.btnCrop));

                StickerColorFragment colorFragment = new StickerColorFragment();
                colorFragment.callback = callback;
                tabAdapter.addFragment(colorFragment, getString(R.string.btnHue));

                tabAdapter.addFragment(OpacityControlFragment.newInstance(callback, logoSticker.getOpacity()), getString(R.string.btnOpacity));

                // Adjustment and filter pages exist only on sessions reporting this support;
                // without it every later tab moves down by two.
                if (SessionManager.getInstance().isSupportedOpenElgs()){
                    AdjustmentTabsFragment adjustmentTabsFragment = new AdjustmentTabsFragment();
                    adjustmentTabsFragment.editorState = callback;
                    tabAdapter.addFragment(adjustmentTabsFragment, getString(R.string.btnAdjustment));

                    FilterFragment filterFragment = new FilterFragment();
                    filterFragment.listener = callback;
                    tabAdapter.addFragment(filterFragment, getString(R.string.btnFilter));
                }

                StickerControlFragment stickerControlFragment = new StickerControlFragment();
                stickerControlFragment.listener = callback;
                tabAdapter.addFragment(stickerControlFragment, getString(R.string.btnBlur));

                // Delayed by 1 ms so the height change runs from the message queue after this
                // method has returned and the views are attached.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        applyNormalMenuHeight(StickerMenuFragment.this);
                    }
                }, 1);
                // The adapter is set after all pages are added, then the tab strip is bound, so
                // tabs are created from the full title list.
                viewPager.setAdapter(tabAdapter);
                tabLayout.setupWithViewPager(viewPager);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        // Enforces the start state again after setup, hiding the sub-fragment area and showing the
        // options.
        if (subFragmentLayout != null && optionsLayout != null) {
            subFragmentLayout.setVisibility(View.GONE);
            optionsLayout.setVisibility(View.VISIBLE);
        }

        if (tabLayout != null) {
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Acts only for tabs whose text is set; the text comes from the page titles
                    // given to addFragment.
                    if (tab.getText() != null) {
                        switch (tab.getPosition()) {
                            // Each case sets the menu height for that page and tells the callback
                            // an option was picked, except case 7, which tells the callback
                            // nothing.
                            case 0:
                                applyNormalMenuHeight(StickerMenuFragment.this);
                                if (callback != null) {
                                    callback.onStickerOptionSelected();
                                }
                                break;

                            // Tab 1 (background colour) uses the taller height with room for a
                            // second tab row.
                            case 1:
                                applyTopTabMenuHeight(StickerMenuFragment.this);
                                if (callback != null) {
                                    callback.onStickerOptionSelected();
                                }
                                break;

                            case 2:
                                applyNormalMenuHeight(StickerMenuFragment.this);
                                if (callback != null) {
                                    callback.onStickerOptionSelected();
                                }
                                break;

                            case 3:
                                applyNormalMenuHeight(StickerMenuFragment.this);
                                if (callback != null) {
                                    callback.onStickerOptionSelected();
                                }
                                break;

                            case 4:
                                applyNormalMenuHeight(StickerMenuFragment.this);
                                if (callback != null) {
                                    callback.onStickerOptionSelected();
                                }
                                break;

                            case 5:
                                applyNormalMenuHeight(StickerMenuFragment.this);
                                if (callback != null) {
                                    callback.onStickerOptionSelected();
                                }
                                break;

                            case 6:
                                applyNormalMenuHeight(StickerMenuFragment.this);
                                if (callback != null) {
                                    callback.onStickerOptionSelected();
                                }
                                break;

                            // Tab 7 uses the taller height and places a new AdjustmentTabsFragment
                            // in R.id.layoutSubFragment through the child fragment manager, tagged
                            // and back-stacked under its class name.
                            case 7: {
                                applyTopTabMenuHeight(StickerMenuFragment.this);
                                AdjustmentTabsFragment adjustmentTabsFragment = new AdjustmentTabsFragment();
                                adjustmentTabsFragment.editorState = callback;
                                try {
                                    // The transaction is built only while the activity is alive
                                    // and this fragment is attached, and any failure is printed.
                                    if (AppUtils.isContextAlive(getActivity()) && isAdded()) {
                                        FragmentManager childFragmentManager = getChildFragmentManager();
                                        if (childFragmentManager != null) {
                                            androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
                                            transaction.addToBackStack(AdjustmentTabsFragment.class.getName());
                                            transaction.replace(R.id.layoutSubFragment, adjustmentTabsFragment, AdjustmentTabsFragment.class.getName());
                                            // commitAllowingStateLoss does not throw when the
                                            // state has already been saved, but the change can
                                            // then be lost on restore.
                                            transaction.commitAllowingStateLoss();
                                        }
                                    }
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }
                                break;
                            }

                            // Tab 8 uses its own filter height and a -2 dp bottom margin on the
                            // close strip, unlike the 3 dp and 1 dp of the two helpers below.
                            case 8: {
                                if (viewPagerLayout != null) {
                                    viewPagerLayout.getLayoutParams().height = (int) getResources().getDimension(R.dimen.bgchanger_main_menu_height_sticker_filter);
                                }
                                if (bottomSheetView != null) {
                                    bottomSheetView.requestLayout();
                                }

                                // Posted like the helpers' own call, so PeekHeightUpdater7 runs on
                                // a later message-loop turn after the layout request above.
                                new Handler().postDelayed(new PeekHeightUpdater7(StickerMenuFragment.this), 1);

                                // The new params copy the close strip's last measured pixel size
                                // and replace its earlier params, so only the margin differs.
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(topCloseLayout.getMeasuredWidth(), topCloseLayout.getMeasuredHeight());
                                lp.setMargins(0, 0, 0, DisplayUtils.dpToPx(activity, -2.0F));
                                if (topCloseLayout != null) {
                                    topCloseLayout.setLayoutParams(lp);
                                }
                                if (callback != null) {
                                    callback.onStickerOptionSelected();
                                }
                                break;
                            }

                            case 9:
                                applyNormalMenuHeight(StickerMenuFragment.this);
                                if (callback != null) {
                                    callback.onStickerOptionSelected();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
    }

    /**
     * Tab labels are redrawn on every resume so the purchase state in effect then picks the plain
     * or pro tab layout.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Ad-free users get the plain tab view; others get the pro layout with its badge
        // background shown and a crown icon.
        if (SessionManager.getInstance().isPurchasedAdFree()) {
            if (AppUtils.isContextAlive(activity) && isAdded()) {
                if (tabLayout != null) {

                    // With adjustment and filter pages present, tab 8 is labelled Filter and tab
                    // 10 Blend; without them, tab 8 is labelled Blend.
                    if (SessionManager.getInstance().isSupportedOpenElgs()) {
                        // Inflated with a null parent, so layout params from the XML root are not
                        // applied; the TabLayout supplies its own params.
                        LinearLayout ll = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.mg_custome_editor_tab_layout, null);

                        TextView t = (TextView) ll.findViewById(R.id.txt_tab_title);
                        t.setText(getString(R.string.btnFilter));
                        // Each getTabAt result is checked, so a position beyond the tab count is
                        // skipped.
                        if (tabLayout != null && tabLayout.getTabAt(8) != null) {
                            // The old custom view is cleared before the new one is set on the same
                            // tab.
                            tabLayout.getTabAt(8).setCustomView(null);
                            tabLayout.getTabAt(8).setCustomView(ll);
                        }

                        LinearLayout ll8 = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.mg_custome_editor_tab_layout, null);

                        TextView blendtxt = (TextView) ll8.findViewById(R.id.txt_tab_title);
                        blendtxt.setText(getString(R.string.btnBlend));
                        if (tabLayout != null && tabLayout.getTabAt(10) != null) {
                            tabLayout.getTabAt(10).setCustomView(null);
                            tabLayout.getTabAt(10).setCustomView(ll8);
                        }
                    } else {
                        LinearLayout ll9 = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.mg_custome_editor_tab_layout, null);

                        TextView blendtxt = (TextView) ll9.findViewById(R.id.txt_tab_title);
                        blendtxt.setText(getString(R.string.btnBlend));
                        if (tabLayout != null && tabLayout.getTabAt(8) != null) {
                            tabLayout.getTabAt(8).setCustomView(null);
                            tabLayout.getTabAt(8).setCustomView(ll9);
                        }
                    }
                }
            }
        } else {
            // Same positions and labels as the ad-free branch, using the pro tab layout.
            if (AppUtils.isContextAlive(activity) && isAdded()) {
                if (tabLayout != null) {

                    if (SessionManager.getInstance().isSupportedOpenElgs()) {
                        LinearLayout ll = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.mg_custome_editor_tab_layout_pro, null);

                        LinearLayout bgOP = (LinearLayout) ll.findViewById(R.id.bg_op_pro);
                        ImageView proLogo = (ImageView) ll.findViewById(R.id.pro_logo);
                        TextView t = (TextView) ll.findViewById(R.id.txt_tab_title);
                        bgOP.setVisibility(View.VISIBLE);
                        proLogo.setImageResource(R.drawable.ic_crown_with_round);
                        t.setText(getString(R.string.btnFilter));
                        if (tabLayout != null && tabLayout.getTabAt(8) != null) {
                            tabLayout.getTabAt(8).setCustomView(null);
                            tabLayout.getTabAt(8).setCustomView(ll);
                        }


                        LinearLayout ll8 = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.mg_custome_editor_tab_layout_pro, null);
                        LinearLayout bgOP8 = (LinearLayout) ll8.findViewById(R.id.bg_op_pro);
                        ImageView proLogo8 = (ImageView) ll8.findViewById(R.id.pro_logo);
                        TextView blendtxt = (TextView) ll8.findViewById(R.id.txt_tab_title);
                        bgOP8.setVisibility(View.VISIBLE);
                        proLogo8.setImageResource(R.drawable.ic_crown_with_round);
                        blendtxt.setText(getString(R.string.btnBlend));
                        if (tabLayout != null && tabLayout.getTabAt(10) != null) {
                            tabLayout.getTabAt(10).setCustomView(null);
                            tabLayout.getTabAt(10).setCustomView(ll8);
                        }
                    } else {
                        LinearLayout ll9 = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.mg_custome_editor_tab_layout_pro, null);
                        LinearLayout bgOP = (LinearLayout) ll9.findViewById(R.id.bg_op_pro);
                        ImageView proLogo = (ImageView) ll9.findViewById(R.id.pro_logo);
                        TextView blendtxt = (TextView) ll9.findViewById(R.id.txt_tab_title);
                        bgOP.setVisibility(View.VISIBLE);
                        proLogo.setImageResource(R.drawable.ic_crown_with_round);
                        blendtxt.setText(getString(R.string.btnBlend));
                        if (tabLayout != null && tabLayout.getTabAt(8) != null) {
                            tabLayout.getTabAt(8).setCustomView(null);
                            tabLayout.getTabAt(8).setCustomView(ll9);
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Both close controls share one path: notify the callback, then pop the back stack of the
        // manager that holds this fragment.
        switch (view.getId()) {
            case R.id.btnCancel:
            case R.id.layTopClose:
                if (callback != null) {
                    callback.onStickerMenuClosed();
                }
                try {
                    FragmentManager fm = getFragmentManager();
                    // A pop happens only when that stack has entries; popBackStack is
                    // asynchronous, so the fragment is removed on a later frame.
                    if (fm != null && fm.getBackStackEntryCount() > 0) {
                        fm.popBackStack();
                    } else {
                        getChildFragmentManager().getBackStackEntryCount();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                break;
        }
    }

    /**
     * Sets the pager area to the normal menu height, asks the sheet to lay out again, then posts
     * the peek-height update and gives the close strip a 3 dp bottom margin.
     */
    public static void applyNormalMenuHeight(StickerMenuFragment fragment) {
        if (fragment.viewPagerLayout != null) {
            // Writes straight into the existing layout params, so the new height applies only on
            // the next layout pass, which requestLayout below triggers.
            fragment.viewPagerLayout.getLayoutParams().height = (int) fragment.getResources().getDimension(R.dimen.bgchanger_main_menu_height_normal);
        }
        if (fragment.bottomSheetView != null) {
            fragment.bottomSheetView.requestLayout();
        }

        // Posted with 1 ms delay so it runs after the current message, once the layout request is
        // queued.
        new Handler().postDelayed(new PeekHeightUpdater7(fragment), 1);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(fragment.topCloseLayout.getMeasuredWidth(), fragment.topCloseLayout.getMeasuredHeight());
        // dpToPx turns density-independent pixels into pixels for the activity's screen, so 3 dp
        // is 6 px at a density of 2.
        lp.setMargins(0, 0, 0, DisplayUtils.dpToPx(fragment.activity, 3.0F));
        fragment.topCloseLayout.setLayoutParams(lp);
    }

    /**
     * Same steps as applyNormalMenuHeight, but with the height that leaves room for a top tab row
     * and a 1 dp close-strip margin.
     */
    public static void applyTopTabMenuHeight(StickerMenuFragment fragment) {
        if (fragment.viewPagerLayout != null) {
            fragment.viewPagerLayout.getLayoutParams().height = (int) fragment.getResources().getDimension(R.dimen.bgchanger_main_menu_height_with_top_tab);
        }
        if (fragment.bottomSheetView != null) {
            fragment.bottomSheetView.requestLayout();
        }

        new Handler().postDelayed(new PeekHeightUpdater7(fragment), 1);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(fragment.topCloseLayout.getMeasuredWidth(), fragment.topCloseLayout.getMeasuredHeight());
        lp.setMargins(0, 0, 0, DisplayUtils.dpToPx(fragment.activity, 1.0F));
        if (fragment.topCloseLayout != null) {
            fragment.topCloseLayout.setLayoutParams(lp);
        }
    }

    @SuppressWarnings("ConstantConditions")
    public final void updateSubFragmentPosition(int tabNumber) {
        if (AppUtils.isContextAlive(getActivity())) {
            // Searches the activity's manager, not this fragment's child manager that holds the
            // pager pages, so the tag lookup finds only fragments added there.
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            Fragment fragment = null;
            if (tabAdapter != null) {
                // primaryFragment tracks the page the pager last made current, as set in
                // ViewPagerAdapter.setPrimaryItem.
                fragment = tabAdapter.primaryFragment;
            }

            if (tabAdapter != null && fragment != null) {
                if (fragment instanceof TextColorOptionsFragment) {
                    ((TextColorOptionsFragment) fragment).refreshTab(tabNumber);
                }
            }
            TextColorOptionsFragment fcfragemnt = (TextColorOptionsFragment) fragmentManager.findFragmentByTag(TextColorOptionsFragment.class.getName());
            if (fcfragemnt != null) {
                fcfragemnt.refreshTab(tabNumber);
            }
        }
    }

    /**
     * Copies each sticker property into the shared static AppConstants fields that the pages read;
     * with no sticker or a null field, some values take fixed defaults and the rest keep their
     * current static values.
     */
    public final void applyStickerToEditor() {
        // The colour is kept as the sticker's colour string (StickerColorFragment parses it); a
        // null or empty one is stored as "".
        AppConstants.stickerColor = logoSticker != null && logoSticker.getColor() != null && !logoSticker.getColor().isEmpty()
                ? logoSticker.getColor() : "";
        // Opacity defaults to 100 and the integer is widened to float by the conditional
        // expression, so an opacity of 75 is stored as 75.0.
        AppConstants.stickerOpacity = logoSticker != null && logoSticker.getOpacity() != null
                ? logoSticker.getOpacity().intValue() : 100.0F;
        // The angle defaults to 180 when the sticker or its angle is missing.
        AppConstants.stickerAngle = logoSticker != null && logoSticker.getImageAngle() != null
                ? logoSticker.getImageAngle().floatValue() : 180.0F;
        AppConstants.stickerImage = logoSticker != null && logoSticker.getStickerImage() != null && !logoSticker.getStickerImage().isEmpty()
                ? logoSticker.getStickerImage() : "";
        AppConstants.stickerBlur = logoSticker != null && logoSticker.getBlurValue() != null
                ? logoSticker.getBlurValue().floatValue() : 0.0F;
        // Blend mode defaults to the "Normal" name; unlike the colour and filter strings, an empty
        // blend name is copied as it is.
        AppConstants.stickerBlendFilter = logoSticker != null && logoSticker.getBlendFilter() != null
                ? logoSticker.getBlendFilter() : "Normal";
        AppConstants.stickerFilterName = logoSticker != null && logoSticker.getFilterName() != null && !logoSticker.getFilterName().isEmpty()
                ? logoSticker.getFilterName() : "";
        // From here on a missing value keeps whatever AppConstants already holds, possibly left
        // from an earlier sticker.
        AppConstants.stickerFilterValue = logoSticker != null && logoSticker.getFilterValue() != null
                ? logoSticker.getFilterValue().intValue() : AppConstants.stickerFilterValue;
        AppConstants.stickerBrightness = logoSticker != null && logoSticker.getBrightness() != null
                ? logoSticker.getBrightness().floatValue() : AppConstants.stickerBrightness;
        AppConstants.stickerContrast = logoSticker != null && logoSticker.getContrast() != null
                ? logoSticker.getContrast().floatValue() : AppConstants.stickerContrast;
        AppConstants.stickerExposure = logoSticker != null && logoSticker.getExposure() != null
                ? logoSticker.getExposure().floatValue() : AppConstants.stickerExposure;
        AppConstants.stickerSaturation = logoSticker != null && logoSticker.getSaturation() != null
                ? logoSticker.getSaturation().floatValue() : AppConstants.stickerSaturation;
        AppConstants.stickerWarmth = logoSticker != null && logoSticker.getWarmth() != null
                ? logoSticker.getWarmth().floatValue() : AppConstants.stickerWarmth;
        AppConstants.stickerSharpness = logoSticker != null && logoSticker.getSharpness() != null
                ? logoSticker.getSharpness().floatValue() : AppConstants.stickerSharpness;
        AppConstants.stickerHighlights = logoSticker != null && logoSticker.getHighlights() != null
                ? logoSticker.getHighlights().floatValue() : AppConstants.stickerHighlights;
        AppConstants.stickerVignette = logoSticker != null && logoSticker.getVignette() != null
                ? logoSticker.getVignette().floatValue() : AppConstants.stickerVignette;
        AppConstants.maskBgColor = logoSticker != null && logoSticker.getMaskBgColor() != null
                ? logoSticker.getMaskBgColor() : AppConstants.maskBgColor;
        AppConstants.maskBgGradient = logoSticker != null && logoSticker.getMaskBgGradient() != null
                ? logoSticker.getMaskBgGradient() : AppConstants.maskBgGradient;
        AppConstants.maskBgTexture = logoSticker != null && logoSticker.getMaskBgTexture() != null
                ? logoSticker.getMaskBgTexture() : AppConstants.maskBgTexture;
        // The texture type is copied whenever a sticker exists, with no null check on the getter.
        AppConstants.maskBgTextureType = logoSticker != null
                ? logoSticker.getMaskBgTextureType() : AppConstants.maskBgTextureType.intValue();
    }

    /**
     * Drops the activity and sticker and cancels any pending select-first-tab task; each step is
     * guarded, so repeated calls from onDestroy and onDetach do nothing the second time.
     */
    public final void clearReferences() {
        if (activity != null) {
            activity = null;
        }
        if (logoSticker != null) {
            logoSticker = null;
        }

        // The callback is removed before the handler is dropped, so a queued run cannot fire after
        // release.
        if (handler != null && selectFirstTabTask != null) {
            handler.removeCallbacks(selectFirstTabTask);
            handler = null;
            selectFirstTabTask = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Releases view references after super has run so nothing outlives the destroyed view
        // hierarchy.
        super.onDestroyView();

        if (viewPager != null) {
            // The pager's views and adapter are detached before the field is cleared, so the pages
            // are not kept alive.
            viewPager.removeAllViews();
            viewPager.setAdapter(null);
            viewPager = null;
        }
        if (tabAdapter != null) {
            // With the adapter gone, a later onViewCreated on this same instance skips page setup
            // unless onAttach or onCreate make a new one.
            tabAdapter = null;
        }
        if (tabLayout != null) {
            // Removing all tabs also drops their custom views set in onResume.
            tabLayout.removeAllTabs();
            tabLayout = null;
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }
        if (viewPagerLayout != null) {
            viewPagerLayout = null;
        }
        if (topCloseLayout != null) {
            topCloseLayout.setOnClickListener(null);
            topCloseLayout = null;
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called from both onDestroy and onDetach; the null checks in clearReferences make the
        // second call harmless.
        clearReferences();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        clearReferences();
    }

    /**
     * Loads a new sticker, reopens a hidden sheet, shows the options, rewrites the AppConstants
     * values and tells each known page type to redraw from them; any Throwable is printed and ends
     * the method early.
     */
    public final void restoreState(Bundle bundle) {
        try {
            // A null bundle keeps the current sticker, whose values are still written out again by
            // applyStickerToEditor below.
            if (bundle != null) {
                logoSticker = (FrameImageSticker) bundle.getSerializable("logo_sticker");
            }
            // Reopens the sheet only if it had been dismissed by dragging; other states are left
            // as they are.
            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
            if (optionsLayout != null) {
                optionsLayout.setVisibility(View.VISIBLE);
            }

            // Runs before the page refreshes, since they read the statics it writes.
            applyStickerToEditor();

            if (AppUtils.isContextAlive(getActivity())) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                Fragment fragment = null;

                // For each page type, the fragment tagged with its class name in the activity's
                // manager and the pager's current page (if of that type) are both refreshed.
                if (tabAdapter != null) {
                    fragment = tabAdapter.primaryFragment;
                }
                TextColorOptionsFragment fcfragemnt = (TextColorOptionsFragment) fragmentManager.findFragmentByTag(TextColorOptionsFragment.class.getName());
                if (fcfragemnt != null) {
                    fcfragemnt.refreshAll();
                }
                if (tabAdapter != null && fragment != null) {
                    if (fragment instanceof TextColorOptionsFragment) {
                        ((TextColorOptionsFragment) fragment).refreshAll();
                    }
                }

                RotationTabsFragment rcfragemnt = (RotationTabsFragment) fragmentManager.findFragmentByTag(RotationTabsFragment.class.getName());
                if (rcfragemnt != null) {
                    rcfragemnt.refreshFragments();
                }
                if (tabAdapter != null && fragment != null) {
                    if (fragment instanceof RotationTabsFragment) {
                        ((RotationTabsFragment) fragment).refreshFragments();
                    }
                }

                ZoomControlFragment2 zcfragemnt = (ZoomControlFragment2) fragmentManager.findFragmentByTag(ZoomControlFragment2.class.getName());
                if (zcfragemnt != null) {
                    zcfragemnt.resetZoom();
                }
                if (tabAdapter != null && fragment != null) {
                    if (fragment instanceof ZoomControlFragment2) {
                        ((ZoomControlFragment2) fragment).resetZoom();
                    }
                }

                StickerCropFragment stickerCropFragment = (StickerCropFragment) fragmentManager.findFragmentByTag(StickerCropFragment.class.getName());
                if (stickerCropFragment != null) {
                    int cropRatio = AppConstants.stickerCropRatio;
                }
                if (tabAdapter != null && fragment != null) {
                    if (fragment instanceof StickerCropFragment) {
                        StickerCropFragment stickerfCropFragment = (StickerCropFragment) fragment;
                        int cropRatio = AppConstants.stickerCropRatio;
                    }
                }

                // Hue page re-marks the selection that matches the new sticker values.
                StickerColorFragment colorFragment = (StickerColorFragment) fragmentManager.findFragmentByTag(StickerColorFragment.class.getName());
                if (colorFragment != null) {
                    colorFragment.refreshSelection();
                }
                if (tabAdapter != null && fragment != null) {
                    if (fragment instanceof StickerColorFragment) {
                        ((StickerColorFragment) fragment).refreshSelection();
                    }
                }


                // Opacity page redraws from the opacity just copied into AppConstants.
                OpacityControlFragment opacityControlFragment = (OpacityControlFragment) fragmentManager.findFragmentByTag(OpacityControlFragment.class.getName());
                if (opacityControlFragment != null) {
                    opacityControlFragment.updateOpacityUi();
                }
                if (tabAdapter != null && fragment != null) {
                    if (fragment instanceof OpacityControlFragment) {
                        ((OpacityControlFragment) fragment).updateOpacityUi();
                    }
                }

                StickerControlFragment stickerControlFragment = (StickerControlFragment) fragmentManager.findFragmentByTag(StickerControlFragment.class.getName());
                if (stickerControlFragment != null) {
                    stickerControlFragment.refreshProgress();
                }
                if (tabAdapter != null && fragment != null) {
                    if (fragment instanceof StickerControlFragment) {
                        ((StickerControlFragment) fragment).refreshProgress();
                    }
                }

                // The blend page is looked up and refreshed, though no blend page is added to the
                // pager here, so only a tagged one in the activity's manager or a current page of
                // that type is refreshed.
                BlendFilterFragment blendFilterFragment = (BlendFilterFragment) fragmentManager.findFragmentByTag(BlendFilterFragment.class.getName());
                if (blendFilterFragment != null) {
                    blendFilterFragment.refreshFilters();
                }
                if (tabAdapter != null && fragment != null) {
                    if (fragment instanceof BlendFilterFragment) {
                        ((BlendFilterFragment) fragment).refreshFilters();
                    }
                }

                // Filter page applies its selected filter again for the new sticker.
                FilterFragment filterFragment = (FilterFragment) fragmentManager.findFragmentByTag(FilterFragment.class.getName());
                if (filterFragment != null) {
                    filterFragment.applySelectedFilter();
                }
                if (tabAdapter != null && fragment != null) {
                    if (fragment instanceof FilterFragment) {
                        ((FilterFragment) fragment).applySelectedFilter();
                    }
                }

                AdjustmentTabsFragment adjustmentTabsFragment = (AdjustmentTabsFragment) fragmentManager.findFragmentByTag(AdjustmentTabsFragment.class.getName());
                if (adjustmentTabsFragment != null) {
                    adjustmentTabsFragment.refreshFragments();
                }
                if (tabAdapter != null && fragment != null) {
                    if (fragment instanceof AdjustmentTabsFragment) {
                        ((AdjustmentTabsFragment) fragment).refreshFragments();
                    }
                }

            }

        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * A FragmentStatePagerAdapter, so pages off screen can have their fragments destroyed with
     * their state kept; fragments and titles are parallel lists indexed by page position.
     */
    public final class ViewPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();
        /**
         * The fragment the pager last reported as current, or null before the first setPrimaryItem
         * call.
         */
        public Fragment primaryFragment;

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Adds a page and its tab title at the same index; call before setAdapter or
         * setupWithViewPager so the tabs see it.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        /**
         * Uses the outer tabLayout and viewPager, so it needs onCreateView to have run; both lists
         * are emptied in step so indices stay paired.
         */
        public void reset() {
            tabLayout.removeAllTabs();
            viewPager.removeAllViews();
            fragments.clear();
            titles.clear();
            
            
            // Detaching and reattaching the adapter makes the pager read the now empty count,
            // instead of keeping pages it had cached.
            viewPager.setAdapter(null);
            
            
            viewPager.setAdapter(tabAdapter);
        }

        @Override
        public int getCount() {
            // Page count is the list size, so it is 0 after reset until pages are added again.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance, so the pager shows the same fragment objects built in
            // onViewCreated.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Records the current page before super runs, so primaryFragment follows each page
            // change.
            if (primaryFragment != object) {
                primaryFragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }
    }
}
