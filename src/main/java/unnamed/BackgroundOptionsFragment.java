/*
 * Hosts the background editor as a bottom sheet whose view pager and tab strip always show image,
 * solid colour, gradient and pattern pages. When visible is true at population time it also shows
 * blur, scale, blend and, if filters are supported, filter and effect pages. onAttach and
 * onCreateView supply the adapter and views. onViewCreated wires the sheet, click handlers and tab
 * listener around a call to populatePages, which fills the adapter, binds the tabs and swaps in
 * plain or crown-badged custom tab views depending on the ad-free purchase state. Selecting a tab
 * resizes the menu container by position and tells the listener the layout changed, while
 * setUserVisibleHint drives refreshFragments to resync each page's controls with the current
 * selection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.List;

/**
 * Acts as click listener for the close button, the top bar and the info view. The listener field
 * must be set before populatePages runs, because each page copies it once at creation.
 */
public class BackgroundOptionsFragment extends ProgressDialogBaseFragment implements View.OnClickListener {

  public static final int defaultTab = 0;
  public TextView loadingIndicator;
  /**
   * Behaviour of the layMainBottomSheet view, set in onViewCreated and used there to expand the
   * sheet and watch for it being hidden.
   */
  public BottomSheetBehavior bottomSheetBehavior;
  /**
   * Bottom sheet root; the static height helpers and the posted expand in populatePages use it
   * without a null check, so they need onViewCreated to have run first.
   */
  public View sheetView;
  public MG_NonSwipeAbleViewPager viewPager;
  public ImageView closeButton;
  public RelativeLayout menuContainer;
  public RelativeLayout infoContainer;
  public LinearLayout menuLayout, optionsLayout;
  public TabLayout tabLayout;
  public FragmentManager fragmentManager;
  /**
   * Created in onAttach, or again in onCreateView after onDestroyView nulls it; refreshFragments,
   * onViewCreated and populatePages all check it for null before use.
   */
  public BackgroundPagerAdapter pagerAdapter;
  /**
   * Host callback shared by every page built in populatePages and used here for close, info and
   * layout-change events.
   */
  public EditorCallback listener;
  public Activity activity;
  public int counter;
  /**
   * Chooses the page set: false gives the four basic pages, true adds blur, scale, the optional
   * filter and effect pages, and blend. Written by refreshFragments and read by populatePages.
   */
  public boolean visible = false;
  /**
   * Filter list built by populatePages and handed to BackgroundFilterFragment2; null until a
   * population runs with visible true and filter support.
   */
  public List<FilterResponse.FilterItem> gradients;

  /**
   * Gives the pager area the normal height used by tabs 1, 2, 4 and 5. It sets menuContainer's
   * height from the dimen resource, asks the sheet to lay out again, and posts a PeekHeightUpdater
   * 1 ms later so it runs on a later message-loop turn rather than inline. It then pins menuLayout
   * with a 3 dp bottom margin.
   */
  public static void setNormalMenuHeight(BackgroundOptionsFragment fragment) {
    if (fragment.menuContainer != null)
      fragment.menuContainer.getLayoutParams().height = (int) fragment.getResources().getDimension(R.dimen.bgchanger_main_menu_height_normal);
    fragment.sheetView.requestLayout();
    new Handler().postDelayed(new PeekHeightUpdater(fragment), 1L);
    // The new params fix menuLayout at its last measured width and height in place of its layout
    // sizing; both are 0 if it has not been measured yet.
    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(fragment.menuLayout.getMeasuredWidth(), fragment.menuLayout.getMeasuredHeight());
    param.setMargins(0, 0, 0, DisplayUtils.dpToPx(fragment.activity, 3.0f));
    fragment.menuLayout.setLayoutParams(param);
  }

  /**
   * Same steps as setNormalMenuHeight for tabs 3 and 8, using the top-tab height, posting
   * PeekHeightUpdater2 instead of PeekHeightUpdater, and setting a 1 dp bottom margin.
   */
  public static void setTopTabMenuHeight(BackgroundOptionsFragment fragment) {
    if (fragment.menuContainer != null)
      fragment.menuContainer.getLayoutParams().height = (int) fragment.getResources().getDimension(R.dimen.bgchanger_main_menu_height_with_top_tab);
    fragment.sheetView.requestLayout();
    new Handler().postDelayed(new PeekHeightUpdater2(fragment), 1L);
    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(fragment.menuLayout.getMeasuredWidth(), fragment.menuLayout.getMeasuredHeight());
    param.setMargins(0, 0, 0, DisplayUtils.dpToPx(fragment.activity, 1.0f));
    fragment.menuLayout.setLayoutParams(param);
  }

  /**
   * Same steps as setNormalMenuHeight for tabs 6 and 7, using the sticker-filter height and a
   * negative bottom margin of -1.5 dp.
   */
  public static void setStickerFilterMenuHeight(BackgroundOptionsFragment fragment) {
    if (fragment.menuContainer != null)
      fragment.menuContainer.getLayoutParams().height = (int) fragment.getResources().getDimension(R.dimen.bgchanger_main_menu_height_sticker_filter);
    fragment.sheetView.requestLayout();
    new Handler().postDelayed(new PeekHeightUpdater(fragment), 1L);
    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(fragment.menuLayout.getMeasuredWidth(), fragment.menuLayout.getMeasuredHeight());
    param.setMargins(0, 0, 0, DisplayUtils.dpToPx(fragment.activity, -1.5f));
    fragment.menuLayout.setLayoutParams(param);
  }

  /**
   * Records the visibility hint, then re-shows the options row and, for each page class, refreshes
   * two candidates: the fragment found in the activity's manager under the class name as tag, and
   * the adapter's current page if it is of that class. A Throwable from the image, gradient or
   * scale refresh is caught locally. One from any other refresh reaches the outer catch and skips
   * every refresh after it. This method does not repopulate pages, so a new visible value shapes
   * the page set only at the next populatePages.
   */
  public void refreshFragments(boolean isHint) {
    try {
      // The tab re-selection is posted only on a change: visible false with hint true posts it,
      // and a repeated hint true does nothing here.
      if (visible != isHint) {
        visible = isHint;
        if (AppUtils.isActivityAlive(activity)) {
          if (tabLayout != null) {
            visible = isHint;
            int position = tabLayout.getSelectedTabPosition();
            // getSelectedTabPosition returns -1 when no tab is selected, and that value is passed
            // on as it is.
            activity.runOnUiThread(new TabSelectRunnable(this, position));
          }
        }
      }

      if (optionsLayout != null) {
        optionsLayout.setVisibility(View.VISIBLE);
      }

      // Tag lookups go to the activity's fragment manager, while the pager's pages live in the
      // child fragment manager given to the adapter, which is why the adapter's currentFragment is
      // checked as well.
      if (AppUtils.isActivityAlive(getActivity())) {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        Fragment currentFragment = null;
        // currentFragment is whatever the pager last reported through setPrimaryItem, and stays
        // null until a page has been made primary.
        if (pagerAdapter != null) {
          currentFragment = pagerAdapter.currentFragment;
        }

        BackgroundImageFragment imgFrag = (BackgroundImageFragment) manager.findFragmentByTag(BackgroundImageFragment.class.getName());
        if (imgFrag != null) {
          try {
            imgFrag.scrollToSelectedImage();
          } catch (Throwable e) {
            e.printStackTrace();
          }
        }

        if (pagerAdapter != null) {
          if (currentFragment != null && currentFragment instanceof BackgroundImageFragment) {
            BackgroundImageFragment fragment = (BackgroundImageFragment) currentFragment;
            try {
              fragment.scrollToSelectedImage();
            } catch (Throwable e) {
              e.printStackTrace();
            }
          }
        }

        BackgroundColorFragment colFrag = (BackgroundColorFragment) manager.findFragmentByTag(BackgroundColorFragment.class.getName());
        if (colFrag != null) {
          colFrag.applyCurrentColor();
        }

        if (pagerAdapter != null) {
          if (currentFragment != null && currentFragment instanceof BackgroundColorFragment) {
            BackgroundColorFragment fragment = (BackgroundColorFragment) currentFragment;
            fragment.applyCurrentColor();
          }
        }

        GradientFragment gradFrag = (GradientFragment) manager.findFragmentByTag(GradientFragment.class.getName());
        if (gradFrag != null) {
          try {
            StringBuilder sb = new StringBuilder();
            sb.append(AppConstants.selectedItem);
            gradFrag.updateSelection();
          } catch (Throwable e) {
            e.printStackTrace();
          }
        }

        if (pagerAdapter != null) {
          if (currentFragment != null && currentFragment instanceof GradientFragment) {
            GradientFragment fragment = (GradientFragment) currentFragment;
            try {
              StringBuilder sb = new StringBuilder();
              sb.append(AppConstants.selectedItem);
              fragment.updateSelection();
            } catch (Throwable e) {
              e.printStackTrace();
            }
          }
        }

        TextureFragment2 texFrag = (TextureFragment2) manager.findFragmentByTag(TextureFragment2.class.getName());
        if (texFrag != null) {
          texFrag.refreshSlider();
        }

        if (pagerAdapter != null) {
          if (currentFragment != null && currentFragment instanceof TextureFragment2) {
            TextureFragment2 fragment = (TextureFragment2) currentFragment;
            fragment.refreshSlider();
          }
        }

        BlurOptionsFragment blurFrag = (BlurOptionsFragment) manager.findFragmentByTag(BlurOptionsFragment.class.getName());
        if (blurFrag != null) {
          blurFrag.syncSeekBarValue();
        }

        if (pagerAdapter != null) {
          if (currentFragment != null && currentFragment instanceof BlurOptionsFragment) {
            BlurOptionsFragment fragment = (BlurOptionsFragment) currentFragment;
            fragment.syncSeekBarValue();
          }
        }

        BackgroundFilterFragment2 filterFragment2 = (BackgroundFilterFragment2) manager.findFragmentByTag(BackgroundFilterFragment2.class.getName());
        if (filterFragment2 != null) {
          filterFragment2.refreshView();
        }

        if (pagerAdapter != null) {
          if (currentFragment != null && currentFragment instanceof BackgroundFilterFragment2) {
            BackgroundFilterFragment2 fragment = (BackgroundFilterFragment2) currentFragment;
            fragment.refreshView();
          }
        }

        BackgroundFilterFragment filterFragment = (BackgroundFilterFragment) manager.findFragmentByTag(BackgroundFilterFragment.class.getName());
        if (filterFragment != null) {
          filterFragment.refreshPanels();
        }

        if (pagerAdapter != null) {
          if (currentFragment != null && currentFragment instanceof BackgroundFilterFragment) {
            BackgroundFilterFragment fragment = (BackgroundFilterFragment) currentFragment;
            fragment.refreshPanels();
          }
        }

        BackgroundBlendFragment blendFragment = (BackgroundBlendFragment) manager.findFragmentByTag(BackgroundBlendFragment.class.getName());
        if (blendFragment != null) {
          blendFragment.toggleOpacityPanel();
        }

        if (pagerAdapter != null) {
          if (currentFragment != null && currentFragment instanceof BackgroundBlendFragment) {
            BackgroundBlendFragment fragment = (BackgroundBlendFragment) currentFragment;
            fragment.toggleOpacityPanel();
          }
        }

        BackgroundScaleFragment scaleFragment = (BackgroundScaleFragment) manager.findFragmentByTag(BackgroundScaleFragment.class.getName());
        if (scaleFragment != null) {
          try {
            scaleFragment.resetOptionViews();
            scaleFragment.applySelectedStyle();
          } catch (Throwable e) {
            e.printStackTrace();
          }
        }

        if (pagerAdapter != null) {
          if (currentFragment != null && currentFragment instanceof BackgroundScaleFragment) {
            BackgroundScaleFragment fragment = (BackgroundScaleFragment) currentFragment;
            try {
              fragment.resetOptionViews();
              fragment.applySelectedStyle();
            } catch (Throwable e) {
              e.printStackTrace();
            }
          }
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Replaces the tab views after the pattern page with the plain custom layout, titled from string
   * resources. With filter support it sets Filter, Effect and Blend at tabs 6 to 8; without it,
   * Blend alone at tab 6. It must run after setupWithViewPager has created the tabs.
   */
  public void addTabViews() {
    if (AppUtils.isActivityAlive(activity) && isAdded() && tabLayout != null) {
      if (SessionManager.getInstance().isSupportedOpenElgs()) {
        LinearLayout customTap1 = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.mg_custome_editor_tab_layout, null);

        TextView tabFilterOne = (TextView) customTap1.findViewById(R.id.txt_tab_title);
        tabFilterOne.setText(getString(R.string.btnFilter));

        // getTabAt returns null past the last tab, so with only the four basic pages none of these
        // replacements happen.
        if (tabLayout.getTabAt(6) != null) {
          tabLayout.getTabAt(6).setCustomView(null);
          tabLayout.getTabAt(6).setCustomView(customTap1);
        }

        LinearLayout customTap2 = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.mg_custome_editor_tab_layout, null);

        TextView tabFilterTwo = (TextView) customTap2.findViewById(R.id.txt_tab_title);
        tabFilterTwo.setText(getString(R.string.btnEffect));
        if (tabLayout.getTabAt(7) != null) {
          tabLayout.getTabAt(7).setCustomView(null);
          tabLayout.getTabAt(7).setCustomView(customTap2);
        }

        LinearLayout customTap3 = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.mg_custome_editor_tab_layout, null);

        TextView tabFilterThree = (TextView) customTap3.findViewById(R.id.txt_tab_title);
        tabFilterThree.setText(getString(R.string.btnBlend));
        if (tabLayout.getTabAt(8) != null) {
          tabLayout.getTabAt(8).setCustomView(null);
          tabLayout.getTabAt(8).setCustomView(customTap3);
        }

      } else {

        LinearLayout customTap3 = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.mg_custome_editor_tab_layout, null);

        TextView tabFilterThree = (TextView) customTap3.findViewById(R.id.txt_tab_title);
        tabFilterThree.setText(getString(R.string.btnBlend));
        if (tabLayout.getTabAt(6) != null) {
          tabLayout.getTabAt(6).setCustomView(null);
          tabLayout.getTabAt(6).setCustomView(customTap3);
        }

      }
    }
  }

  /**
   * The tab views for the purchase state: plain for ad-free users, with the pro badge otherwise.
   */
  public void updateTabs() {
    if (SessionManager.getInstance().isPurchasedAdFree()) {
      addTabViews();
    } else {
      addProTabViews();
    }
  }

  /**
   * Uses the same tab positions and titles as addTabViews, but builds each view from the pro
   * layout with its bg_op_pro container made visible and the crown drawable set on pro_logo.
   */
  public void addProTabViews() {
    if (AppUtils.isActivityAlive(activity) && isAdded() && tabLayout != null) {
      if (SessionManager.getInstance().isSupportedOpenElgs()) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.mg_custome_editor_tab_layout_pro, null);
        LinearLayout proLay = (LinearLayout) layout.findViewById(R.id.bg_op_pro);
        ImageView proLogo = (ImageView) layout.findViewById(R.id.pro_logo);
        TextView tabTitle = (TextView) layout.findViewById(R.id.txt_tab_title);

        proLay.setVisibility(View.VISIBLE);
        proLogo.setImageResource(R.drawable.ic_crown_with_round);
        tabTitle.setText(getString(R.string.btnFilter));
        if (tabLayout.getTabAt(6) != null) {
          tabLayout.getTabAt(6).setCustomView(null);
          tabLayout.getTabAt(6).setCustomView(layout);
        }

        LinearLayout customTap2 = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.mg_custome_editor_tab_layout_pro, null);
        LinearLayout proLay2 = (LinearLayout) customTap2.findViewById(R.id.bg_op_pro);
        ImageView proLogo2 = (ImageView) customTap2.findViewById(R.id.pro_logo);
        TextView tabTitle2 = (TextView) customTap2.findViewById(R.id.txt_tab_title);

        proLay2.setVisibility(View.VISIBLE);
        proLogo2.setImageResource(R.drawable.ic_crown_with_round);
        tabTitle2.setText(getString(R.string.btnEffect));

        if (tabLayout.getTabAt(7) != null) {
          tabLayout.getTabAt(7).setCustomView(null);
          tabLayout.getTabAt(7).setCustomView(customTap2);
        }

        LinearLayout customTap3 = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.mg_custome_editor_tab_layout_pro, null);
        LinearLayout proLay3 = (LinearLayout) customTap3.findViewById(R.id.bg_op_pro);
        ImageView proLogo3 = (ImageView) customTap3.findViewById(R.id.pro_logo);
        TextView tabTitle3 = (TextView) customTap3.findViewById(R.id.txt_tab_title);

        proLay3.setVisibility(View.VISIBLE);
        proLogo3.setImageResource(R.drawable.ic_crown_with_round);
        tabTitle3.setText(getString(R.string.btnBlend));

        if (tabLayout.getTabAt(8) != null) {
          tabLayout.getTabAt(8).setCustomView(null);
          tabLayout.getTabAt(8).setCustomView(customTap3);
        }

      } else {

        LinearLayout customTap3 = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.mg_custome_editor_tab_layout_pro, null);
        LinearLayout proLay3 = (LinearLayout) customTap3.findViewById(R.id.bg_op_pro);
        ImageView proLogo3 = (ImageView) customTap3.findViewById(R.id.pro_logo);
        TextView tabTitle3 = (TextView) customTap3.findViewById(R.id.txt_tab_title);

        proLay3.setVisibility(View.VISIBLE);
        proLogo3.setImageResource(R.drawable.ic_crown_with_round);
        tabTitle3.setText(getString(R.string.btnBlend));
        if (tabLayout.getTabAt(6) != null) {
          tabLayout.getTabAt(6).setCustomView(null);
          tabLayout.getTabAt(6).setCustomView(customTap3);
        }

      }
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // host activity kept by the base fragment
    activity = baseActivity;
    // The adapter is created here and again in onCreateView after onDestroyView clears it.
    pagerAdapter = new BackgroundPagerAdapter(getChildFragmentManager());
  }

  @Override
  public void onClick(View v) {


    switch (v.getId()) {

      case R.id.btnInfo:
        if (this.listener != null) {
          listener.showInfo();
        }
        break;

      // The cancel button and the top bar (layTopClose, also menuLayout) share one close path.
      case R.id.btnCancel:
      case R.id.layTopClose:

        if (this.listener != null)
          this.listener.onClose();

        try {
          fragmentManager = getFragmentManager();
          if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
          } else {
            FragmentManager childManager = getChildFragmentManager();
            childManager.getBackStackEntryCount();
          }
        } catch (Throwable e) {
          e.printStackTrace();
        }

        break;
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle arg = getArguments();
    if (arg != null)
    {
      float width = arg.getFloat("sample_width");
      float height = arg.getFloat("sample_height");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.mg_background_options_fragment, container, false);

    viewPager = (MG_NonSwipeAbleViewPager) view.findViewById(R.id.viewpager);
    if (pagerAdapter == null) {
      pagerAdapter = new BackgroundPagerAdapter(getChildFragmentManager());
    }
    closeButton = (ImageView) view.findViewById(R.id.btnCancel);
    tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
    loadingIndicator = (TextView) view.findViewById(R.id.loadingIndicator);
    optionsLayout = (LinearLayout) view.findViewById(R.id.layOptions);
    menuContainer = (RelativeLayout) view.findViewById(R.id.layMainViewPager);
    menuLayout = (LinearLayout) view.findViewById(R.id.layTopClose);
    infoContainer = (RelativeLayout) view.findViewById(R.id.btnInfo);
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (activity != null) {
      activity = null;
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (viewPager != null) {
      viewPager.removeAllViews();
      viewPager = null;
    }

    if (pagerAdapter != null) {
      pagerAdapter = null;

    }

    if (optionsLayout != null) {
      optionsLayout = null;
    }

    if (tabLayout != null) {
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
  }

  @Override
  public void onDetach() {
    super.onDetach();
    if (activity != null) {
      activity = null;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (AppUtils.isActivityAlive(activity) && isAdded()) {
      if (SessionManager.getInstance().isPurchasedAdFree()) {
        addTabViews();
      } else {
        addProTabViews();
      }
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    sheetView = view.findViewById(R.id.layMainBottomSheet);
    bottomSheetBehavior = BottomSheetBehavior.from(sheetView);
    // The sheet starts expanded and hideable, so it can be dragged away; reaching STATE_HIDDEN
    // calls listener.onClose, just like the close buttons do.
    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    bottomSheetBehavior.setHideable(true);
    bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onStateChanged(View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
          if (listener != null) {
            listener.onClose();
          }
        }
      }

      @Override
      public void onSlide(View bottomSheet, float slideOffset) {
      }
    });

    // These three views route to onClick, which tells them apart by view id.
    if (closeButton != null) closeButton.setOnClickListener(this);
    if (menuLayout != null) menuLayout.setOnClickListener(this);
    if (infoContainer != null) infoContainer.setOnClickListener(this);

    populatePages();

    if (tabLayout != null) {
      // Heights follow tab position, not page type: 0 uses the image height, 1, 2, 4 and 5 the
      // normal height, 3 and 8 the top-tab height, 6 and 7 the sticker-filter height. When Filter
      // and Effect are absent, Blend sits at 6 and is mapped onto 8.
      tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
          int initialTab = defaultTab;

          if (tab != null) {
            int position = tab.getPosition();
            if (!SessionManager.getInstance().isSupportedOpenElgs() && position >= 6) {
              position += 2;
            }
            switch (position) {

              // Image page: the same steps as setNormalMenuHeight, written inline, with the bg_img
              // height and a 2 dp bottom margin.
              case 0: {
                if (menuContainer != null)
                  menuContainer.getLayoutParams().height = (int) BackgroundOptionsFragment.this.getResources().getDimension(R.dimen.bgchanger_main_menu_height_bg_img);
                sheetView.requestLayout();
                new Handler().postDelayed(new PeekHeightUpdater(BackgroundOptionsFragment.this), 1L);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(menuLayout.getMeasuredWidth(), menuLayout.getMeasuredHeight());
                param.setMargins(0, 0, 0, DisplayUtils.dpToPx(activity, 2.0f));
                menuLayout.setLayoutParams(param);
                if (listener != null) listener.onLayoutChanged();
                break;
              }

              case 1: {
                setNormalMenuHeight(BackgroundOptionsFragment.this);
                if (listener != null) listener.onLayoutChanged();
                break;
              }

              case 2: {
                setNormalMenuHeight(BackgroundOptionsFragment.this);
                if (listener != null) listener.onLayoutChanged();
                break;
              }

              case 3: {
                setTopTabMenuHeight(BackgroundOptionsFragment.this);
                if (listener != null) listener.onLayoutChanged();
                break;
              }

              case 4: {
                setNormalMenuHeight(BackgroundOptionsFragment.this);
                if (listener != null) listener.onLayoutChanged();
                break;
              }

              case 5: {
                setNormalMenuHeight(BackgroundOptionsFragment.this);
                if (listener != null) listener.onLayoutChanged();
                break;
              }

              case 6: {
                setStickerFilterMenuHeight(BackgroundOptionsFragment.this);
                if (listener != null) listener.onLayoutChanged();
                break;
              }

              case 7: {
                setStickerFilterMenuHeight(BackgroundOptionsFragment.this);
                if (listener != null) listener.onLayoutChanged();
                break;
              }

              case 8: {
                setTopTabMenuHeight(BackgroundOptionsFragment.this);
                if (tabLayout != null)
                  if (tabLayout.getTabAt(8) != null)
                    tabLayout.getTabAt(8);
                if (listener != null) listener.onLayoutChanged();
                break;
              }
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
    // Gives the filter list to a BackgroundFilterFragment2 found by tag or shown as the current
    // page; items becomes null when no list has been built yet.
    FragmentManager manager = getActivity().getSupportFragmentManager();
    Fragment currentFragment = null;
    if (pagerAdapter != null) {
      currentFragment = pagerAdapter.currentFragment;
    }

    BackgroundFilterFragment2 filterFragment2 = (BackgroundFilterFragment2) manager.findFragmentByTag(BackgroundFilterFragment2.class.getName());
    if (filterFragment2 != null) {
      filterFragment2.items = gradients;
    }

    if (pagerAdapter != null) {
      if (currentFragment != null && currentFragment instanceof BackgroundFilterFragment2) {
        BackgroundFilterFragment2 fragment = (BackgroundFilterFragment2) currentFragment;
        fragment.items = gradients;
      }
    }
  }

  /**
   * Rebuilds the adapter's pages in a fixed order that onTabSelected and the tab-view methods rely
   * on. The basic positions are 0 image, 1 solid, 2 gradient and 3 pattern. When visible is true
   * it adds 4 blur and 5 scale, then 6 filter and 7 effect if filters are supported, and blend
   * last at 8, or at 6 without filters. It does nothing unless the adapter, pager and tab strip
   * exist and the fragment is added, and any Throwable is printed and swallowed.
   */
  public void populatePages() {
    try {
      if (pagerAdapter != null && viewPager != null && tabLayout != null && isAdded()) {

        // drop pages from an earlier population
        if (tabLayout != null && viewPager != null && pagerAdapter != null) {
          pagerAdapter.fragments.clear();
          pagerAdapter.pageTitles.clear();
        }

        BackgroundImageFragment imageFragment = new BackgroundImageFragment();
        imageFragment.callback = listener;
        pagerAdapter.addFragment(
            imageFragment,
            getString(R.string.image)
        );

        BackgroundColorFragment colorFragment = new BackgroundColorFragment();
        colorFragment.colorListener = listener;
        pagerAdapter.addFragment(
            colorFragment,
            getString(R.string.btnSolid)
        );

        GradientFragment gradientFragment = new GradientFragment();
        gradientFragment.editorCallback = listener;
        pagerAdapter.addFragment(
            gradientFragment,
            getString(R.string.btnBgGradient)
        );

        TextureFragment2 textureFragment = new TextureFragment2();
        textureFragment.listener = listener;
        pagerAdapter.addFragment(
            textureFragment,
            getString(R.string.btnBgPattern)
        );

        if (visible) {
          BlurOptionsFragment blurFragment = new BlurOptionsFragment();
          blurFragment.listener = listener;
          pagerAdapter.addFragment(
              blurFragment,
              getString(R.string.btnBlur)
          );

          BackgroundScaleFragment scaleFragment = new BackgroundScaleFragment();
          scaleFragment.scaleListener = listener;
          pagerAdapter.addFragment(
              scaleFragment,
              getString(R.string.btnScale)
          );

          if (SessionManager.getInstance().isSupportedOpenElgs()) {
            // The filters the sticker's Filter tab lists (R.array.FilterName), after the None row: a
            // filter without a name, which takes the filter off.
            gradients = new ArrayList<>();
            gradients.add(new FilterResponse.FilterItem());
            String[] names = getResources().getStringArray(R.array.FilterName);
            // Example: three names give four items, and names[0] gets id 0 at index 1, so each
            // named item's id is one less than its list index.
            for (int i = 0; i < names.length; i++) {
              FilterResponse.FilterItem item = new FilterResponse.FilterItem();
              item.setId(i);
              item.setName(names[i]);
              gradients.add(item);
            }
            BackgroundFilterFragment2 filterFragment2 = new BackgroundFilterFragment2();
            filterFragment2.listener = listener;
            filterFragment2.items = gradients;
            pagerAdapter.addFragment(
                filterFragment2,
                getString(R.string.btnFilter)
            );

            BackgroundFilterFragment effectFragment = new BackgroundFilterFragment();
            effectFragment.effectListener = listener;
            pagerAdapter.addFragment(
                effectFragment,
                getString(R.string.btnEffect)
            );
          }

          BackgroundBlendFragment blendFragment = new BackgroundBlendFragment();
          blendFragment.listener = listener;
          pagerAdapter.addFragment(
              blendFragment,
              getString(R.string.btnBlend)
          );
        }

        // Re-expands the sheet on a later message-loop turn, after the adapter and tabs below have
        // been set; it reads sheetView, so onViewCreated must have assigned it.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(BackgroundOptionsFragment.this.sheetView);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
          }
        }, 1L);

        // setupWithViewPager replaces the existing tabs with one per page, titled by getPageTitle,
        // so the custom tab views have to be applied after it or they would be removed.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        if (SessionManager.getInstance().isPurchasedAdFree()) {
          addTabViews();
        } else {
          addProTabViews();
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }

  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      if (AppConstants.selectedItems.isEmpty() && AppConstants.selectedItem == null) {
        refreshFragments(false);
      } else {
        refreshFragments(true);
      }
    }
  }

  /**
   * Holds its pages in two parallel lists, fragments and pageTitles, where index i of each belongs
   * to the same page. addFragment appends to both, so their lengths stay equal. getItem returns
   * the stored instance instead of creating a new one, and the fragments are managed by the child
   * fragment manager passed in.
   */
  public final class BackgroundPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    public final ArrayList<Fragment> fragments;
    public final ArrayList<CharSequence> pageTitles;
    public Fragment currentFragment;

    public BackgroundPagerAdapter(FragmentManager manager) {
      super(manager);
      fragments = new ArrayList<>();
      pageTitles = new ArrayList<>();
    }

    /**
     * Takes only ProgressDialogBaseFragment pages; the title is the tab text until a custom tab
     * view replaces it.
     */
    public void addFragment(ProgressDialogBaseFragment fragment, String pageTitle) {
      fragments.add(fragment);
      pageTitles.add(pageTitle);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return pageTitles.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
      // Records the page the pager reports as primary before delegating, which gives
      // refreshFragments and onViewCreated their currentFragment. The cast holds because this
      // adapter's pages are Fragments.
      if (currentFragment != object) {
        currentFragment = ((Fragment) object);

      }
      super.setPrimaryItem(container, position, object);
    }
  }

}
