/*
 * Bottom-sheet editor for a mask background frame, with four tabbed pages: solid color, gradient,
 * pattern and pattern size. The frame comes from the arguments or from refreshBgFrame, and
 * applyBgFrameState copies its fields into static AppConstants state that the tab guards read.
 * onViewCreated fills TabPagerAdapter's parallel lists, binds the pager and tabs, and posts a
 * first-tab selection. The close button, the top bar and swipe-down all report onClose to the
 * listener.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.veldavex.generator.R;
import com.veldavex.generator.ui.view.MG_NonSwipeAbleViewPager;

import java.util.ArrayList;
import java.util.Objects;

public class BgFrameImageFragment extends ProgressDialogBaseFragment implements View.OnClickListener {
	public static final int DEFAULT_POSITION = 0;
	public Activity activity;
	public TextView loadingIndicator;
	public BottomSheetBehavior bottomSheetBehavior;
	public MG_NonSwipeAbleViewPager viewPager;
	public TabPagerAdapter pagerAdapter;
	public TabLayout tabLayout;
	public int selectedIndex;
	public MaskBackgroundFrame bgFrameSticker;
	/**
	 * Handed to every page and told of closes and tab changes. It is never assigned in this class,
	 * so the caller must set it before onViewCreated for the pages to receive it.
	 */
	public EditorCallback listener;
	public LinearLayout optionsLayout;
	public FrameLayout subFragmentLayout;
	public Handler handler;
	public View bottomSheetView;
	public RelativeLayout mainViewPagerLayout;
	public LinearLayout topCloseLayout;
	public TabSelectRunnable selectFirstTabRunnable;
	public ImageView cancelButton;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mg_bg_frame_image_fragment_main_sub, container, false);

		viewPager = view.findViewById(R.id.viewpager);
		cancelButton = view.findViewById(R.id.btnCancel);
		tabLayout = view.findViewById(R.id.tabLayout);
		loadingIndicator = view.findViewById(R.id.loadingIndicator);
		optionsLayout = view.findViewById(R.id.layOptions);
		subFragmentLayout = view.findViewById(R.id.layoutSubFragment);
		mainViewPagerLayout = view.findViewById(R.id.layMainViewPager);
		topCloseLayout = view.findViewById(R.id.layTopClose);

		// The sub-fragment container starts hidden and the options area shown. onViewCreated and
		// refreshBgFrame restore the same state.
		if (subFragmentLayout != null) {
			subFragmentLayout.setVisibility(View.GONE);
		}

		if (optionsLayout != null) {
			optionsLayout.setVisibility(View.VISIBLE);
		}

		return view;
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		
		// baseActivity is not declared in this class. The copy kept here feeds adjustMenuLayout's
		// margin conversion and is cleared in releaseResources.
		this.activity = baseActivity;
		this.pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
		
		this.handler = new Handler();
		this.selectFirstTabRunnable = new TabSelectRunnable(this);
		
		// Arguments are optional. Without them, or without the bg_frame_sticker key,
		// bgFrameSticker stays null and applyBgFrameState uses its fallbacks.
		Bundle bundle = getArguments();
		if (bundle != null) {
			bgFrameSticker = (MaskBackgroundFrame) bundle.getSerializable("bg_frame_sticker");
			
			if (bgFrameSticker != null) {
				bgFrameSticker.toString();
			}
		}
		
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// from() expects the sheet to be a CoordinatorLayout child carrying a BottomSheetBehavior,
		// and throws otherwise.
		View bottomSheet = bottomSheetView = view.findViewById(R.id.layMainBottomSheet);
		bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
		if (bottomSheetBehavior != null) {
			bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
			
			bottomSheetBehavior.setHideable(true);// If set to true,
			// you can hide the bottomsheet
			// by swipe down

			bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
				
				@Override
				public void onSlide(View bottomSheet, float slideOffset) {
					
				}
				
				@Override
				public void onStateChanged(View bottomSheet, int newState) {
					// Because the sheet is hideable, a swipe down reaches STATE_HIDDEN and closes
					// the editor through the listener, the same way the close controls do.
					if (newState == BottomSheetBehavior.STATE_HIDDEN) {
						if (listener != null) {
							listener.onClose();
						}
					}
				}
				
			});
			
		}
		
		if (cancelButton != null)
			cancelButton.setOnClickListener(this);
		
		if (topCloseLayout != null) {
			topCloseLayout.setOnClickListener(this);
		}

		// Without this, the setup below would be skipped on a second view creation and leave the
		// pager empty.
		if (pagerAdapter == null) {
			pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
		}

		try {
			if (pagerAdapter != null && viewPager != null && this.isAdded()) {
				// This runs before the pages are listed, so textureImage already reflects this
				// frame when the tab guards first fire. Any exception is printed and the pager is
				// left unbound.
				applyBgFrameState();
				
				TabPagerAdapter pagerAdapter = this.pagerAdapter;
				String title;
				// The lists are cleared first so a repeated setup does not stack a second set of
				// four pages.
				pagerAdapter.fragments.clear();
				pagerAdapter.titles.clear();
				
				// Page order fixes the tab positions: 0 solid, 1 gradient, 2 pattern, 3 pattern
				// size. The tab and page listeners below test these numbers.
				ColorPickerFragment3 colorPickerFragment = new ColorPickerFragment3();
				colorPickerFragment.editListener = listener;
				title = getString(R.string.btnSolid);
				pagerAdapter.fragments.add(colorPickerFragment);
				pagerAdapter.titles.add(title);
				
				GradientFragment2 gradientFragment = new GradientFragment2();
				gradientFragment.fragmentHelper = listener;
				title = getString(R.string.btnBgGradient);
				pagerAdapter.fragments.add(gradientFragment);
				pagerAdapter.titles.add(title);
				
				TextureFragment3 textureFragment = new TextureFragment3();
				textureFragment.bgAdapter = listener;
				title = getString(R.string.btnBgPattern);
				pagerAdapter.fragments.add(textureFragment);
				pagerAdapter.titles.add(title);
				
				PatternSizeFragment patternSizeFragment = new PatternSizeFragment();
				patternSizeFragment.listener = listener;
				title = getString(R.string.btnPatternSize);
				pagerAdapter.fragments.add(patternSizeFragment);
				pagerAdapter.titles.add(title);
				
				// Posted 1 ms later on this thread's looper, so it runs after setAdapter and
				// setupWithViewPager below have created the tabs.
				new Handler().postDelayed(new TabSelectRunnable(this), 1L);
				
				viewPager.setAdapter(this.pagerAdapter);
				tabLayout.setupWithViewPager(viewPager);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		if (subFragmentLayout != null && optionsLayout != null) {
			subFragmentLayout.setVisibility(View.GONE);
			optionsLayout.setVisibility(View.VISIBLE);
		}
		
		// Adding Listener
		if (tabLayout != null) {
			tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
				@Override
				public void onTabSelected(TabLayout.Tab tab) {
					// Tabs without text are ignored. Every known position resizes the menu and
					// reports onOptionChanged.
					if (tab.getText() != null) {

						switch (tab.getPosition()) {
							case 0:
							adjustMenuLayout(BgFrameImageFragment.this);
								if (listener != null) {
									listener.onOptionChanged();
								}
								break;
							case 1:
							adjustMenuLayout(BgFrameImageFragment.this);
								if (listener != null) {
									listener.onOptionChanged();
								}
								break;
							case 2:
							adjustMenuLayout(BgFrameImageFragment.this);
								if (listener != null) {
									listener.onOptionChanged();
								}
								break;
							case 3:
							adjustMenuLayout(BgFrameImageFragment.this);
								if (listener != null) {
									listener.onOptionChanged();
								}

								// Only an empty, non-null textureImage counts as no pattern. A
								// frame without a texture stores "", so selecting tab 3 shows a
								// toast and clears the tab view's selected state, while
								// onPageSelected sends the pager back to page 2.
								if (AppConstants.textureImage != null && AppConstants.textureImage.isEmpty()) {
									if (AppUtils.isContextAlive(getActivity()) && isAdded())
										Toast.makeText(getActivity(), getString(R.string.select_pattern_msg), Toast.LENGTH_SHORT).show();

									tab.view.setSelected(false);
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
		
		if (viewPager != null) {
			viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int state) {
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset,
										   int positionOffsetPixels) {
				}
				
				// For example, with textureImage "", a swipe or tap landing on page 3 calls
				// setCurrentItem(2) at once, so the pattern page shows instead.
				@Override
				public void onPageSelected(int position) {
					// no pattern chosen yet: the size page cannot be opened
					if (AppConstants.textureImage != null && AppConstants.textureImage.isEmpty() && position == 3)
						viewPager.setCurrentItem(2);

				}
			});
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	@Override
	public void onClick(View view) {
		// Both close controls notify the listener first. They then pop the parent manager's back
		// stack only when it has entries; with an empty stack nothing is removed.
		switch (view.getId()) {
			case R.id.btnCancel:
				if (listener != null) {
					listener.onClose();
				}
				try {
					
					FragmentManager manager = getFragmentManager();
					
					if (manager != null && manager.getBackStackEntryCount() > 0) {
						manager.popBackStack();
					} else
						BgFrameImageFragment.this.getChildFragmentManager().getBackStackEntryCount();
				} catch (Throwable e) {
					e.printStackTrace();
				}
				break;
			case R.id.layTopClose:
				if (listener != null) {
					listener.onClose();
				}
				try {
					
					FragmentManager manager = getFragmentManager();
					
					if (manager != null && manager.getBackStackEntryCount() > 0) {
						manager.popBackStack();
					} else
						BgFrameImageFragment.this.getChildFragmentManager().getBackStackEntryCount();
				} catch (Throwable e) {
					e.printStackTrace();
				}
				break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Runs on every tab selection and dereferences bottomSheetView and topCloseLayout, so it needs
	 * a live view.
	 */
	public static void adjustMenuLayout(BgFrameImageFragment fragment) {

		// Resets the pager area to the normal menu height before the sheet is asked to lay out
		// again.
		if (fragment.mainViewPagerLayout != null)
			fragment.mainViewPagerLayout.getLayoutParams().height = (int) fragment.getResources().getDimension(R.dimen.bgchanger_main_menu_height_normal);

        fragment.bottomSheetView.requestLayout();

		new Handler().postDelayed(new DelayedLayoutRunnable(fragment), 1L);

        // The measured sizes come from the last measure pass, because the requested layout has not
        // run yet. The bar keeps those sizes and gains the bottom margin from dpToPx(activity,
        // 3.0F).
        ViewGroup.MarginLayoutParams topLayoutParam = new LinearLayout.LayoutParams(fragment.topCloseLayout.getMeasuredWidth(), fragment.topCloseLayout.getMeasuredHeight());
        int marginBottom = DisplayUtils.dpToPx(fragment.activity, 3.0F);
        topLayoutParam.setMargins(0, 0, 0, marginBottom);

        fragment.topCloseLayout.setLayoutParams(topLayoutParam);
	}

	/**
	 * Loads a frame into the open editor. A null bundle keeps the current frame. The method
	 * re-expands a hidden sheet, shows the options, reapplies AppConstants, then refreshes each
	 * page. Any exception is printed, and the rest of the refresh is skipped.
	 */
	public void refreshBgFrame(Bundle bundle) {
		try {
			if (bundle != null) {
				bgFrameSticker = (MaskBackgroundFrame) bundle.getSerializable("bg_frame_sticker");
			}
			
			if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
				bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
			}
			
			if (optionsLayout != null) {
				optionsLayout.setVisibility(View.VISIBLE);
			}
			
			applyBgFrameState();
			
			if (AppUtils.isContextAlive(getActivity())) {
				FragmentManager fragmentManager = getChildFragmentManager();
				
				Fragment currentFragment = null;
				if (pagerAdapter != null) {
					// This is the page last passed to setPrimaryItem, the one on screen.
					currentFragment = pagerAdapter.currentFragment;
				}
				
				// Pages are found both by type in the child fragment manager and through the
				// adapter's current page, so one page may be refreshed twice.
				ColorPickerFragment3 colorPickerFragment = findPage(fragmentManager, ColorPickerFragment3.class);
				if (colorPickerFragment != null) {
					colorPickerFragment.refreshColors();
				}
				if (pagerAdapter != null && currentFragment != null && currentFragment instanceof ColorPickerFragment3) {
					((ColorPickerFragment3) currentFragment).refreshColors();
				}
				
				GradientFragment2 gradientFragment = findPage(fragmentManager, GradientFragment2.class);
				if (gradientFragment != null) {
					// Each of these page calls has its own try block, so one failure does not stop
					// the texture and size refresh below.
					try {
						Objects.toString(AppConstants.obGradientColor);
						gradientFragment.updateSelection();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				if (pagerAdapter != null && currentFragment != null && currentFragment instanceof GradientFragment2) {
					GradientFragment2 currentGradientFragment = (GradientFragment2) currentFragment;
					try {
						Objects.toString(AppConstants.obGradientColor);
						currentGradientFragment.updateSelection();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				
				TextureFragment3 textureFragment = findPage(fragmentManager, TextureFragment3.class);
				if (textureFragment != null) {
					try {
						textureFragment.updateSelectedTexture();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				if (pagerAdapter != null && currentFragment != null && currentFragment instanceof TextureFragment3) {
					TextureFragment3 currentTextureFragment = (TextureFragment3) currentFragment;
					try {
						currentTextureFragment.updateSelectedTexture();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				
				PatternSizeFragment patternSizeFragment = findPage(fragmentManager, PatternSizeFragment.class);
				if (patternSizeFragment != null) {
					patternSizeFragment.refreshView();
				}
				// When the size page is current, the selection moves one tab left, for example
				// from 3 to 2, before the page refreshes. Position 0 is left alone.
				if (pagerAdapter != null && currentFragment != null && currentFragment instanceof PatternSizeFragment) {
					// step back from the pattern size tab
					if (tabLayout != null && tabLayout.getSelectedTabPosition() != 0) {
						tabLayout.getTabAt(tabLayout.getSelectedTabPosition() - 1).select();
					}
					((PatternSizeFragment) currentFragment).refreshView();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fallbacks apply when the frame or a field is null: maskColor "" (also used for an empty
	 * color, while other colors pass through normalizeColorCode), obGradientColor null,
	 * textureImage "", textureType 3. With no frame, every field falls back, so the size tab stays
	 * blocked.
	 */
	public void applyBgFrameState() {
		AppConstants.maskColor = (bgFrameSticker != null && bgFrameSticker.getMaskColor() != null && !bgFrameSticker.getMaskColor().isEmpty() ? AppUtils.normalizeColorCode(bgFrameSticker.getMaskColor()) : "");
		AppConstants.obGradientColor = (bgFrameSticker != null && bgFrameSticker.getObGradientColor() != null ? bgFrameSticker.getObGradientColor() : null);
		AppConstants.textureImage = (bgFrameSticker != null && bgFrameSticker.getTextureImage() != null ? bgFrameSticker.getTextureImage() : "");
		AppConstants.textureType = (bgFrameSticker != null && bgFrameSticker.getTextureType() != null ? bgFrameSticker.getTextureType().intValue() : 3);
	}

	/**
	 * Returns the first fragment in the manager's current list that is an instance of type, or
	 * null. Later matches are ignored.
	 */
	private static <T extends Fragment> T findPage(FragmentManager fragmentManager, Class<T> type) {
		for (Fragment fragment : fragmentManager.getFragments()) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
		}
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		releaseResources();
	}

	/**
	 * Called when the view previously created by {@link #onCreateView} has
	 * been detached from the fragment. The next time the fragment needs
	 * to be displayed, a new view will be created. This is called
	 * after {@link #onStop()} and before {@link #onDestroy()}. It is called
	 * always, regardless of whether {@link #onCreateView} returned a
	 * non-null view. Internally it is called after the view's state has
	 * been saved but before it has been removed from its parent.
	 */
	@Override
	public void onDestroyView() {
		// pagerAdapter is nulled here and recreated in onAttach, onCreate or onViewCreated, so
		// refreshBgFrame's adapter-based refresh is skipped until then.
		super.onDestroyView();
		
		if (viewPager != null) {
			viewPager.removeAllViews();
			viewPager = null;
		}
		if (pagerAdapter != null) {
			pagerAdapter = null;
		}
		if (tabLayout != null) {
			tabLayout.removeAllTabs();
			tabLayout = null;
		}
		// Detaching the click listener means the discarded button no longer reaches onClick.
		if (cancelButton != null) {
			cancelButton.setOnClickListener(null);
			cancelButton = null;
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
	
	@Override
	public void onDetach() {
		super.onDetach();
		
		// This is the second call after onDestroy's. The null checks skip fields that are already
		// cleared.
		releaseResources();

	}
	
	public void releaseResources() {
		if (activity != null)
			activity = null;
		
		if (bgFrameSticker != null)
			bgFrameSticker = null;
		
		if (this.handler != null && this.selectFirstTabRunnable != null) {
			this.handler.removeCallbacks(this.selectFirstTabRunnable);
			
			this.handler = null;
			this.selectFirstTabRunnable = null;
		}
	}
	
	/**
	 * fragments and titles are parallel. getCount uses fragments, and getPageTitle indexes titles
	 * by the same position, so a shorter titles list throws IndexOutOfBoundsException.
	 */
	public final class TabPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
		public final ArrayList<Fragment> fragments = new ArrayList<>();
		public final ArrayList<String> titles = new ArrayList<>();
		public Fragment currentFragment;
		
		public TabPagerAdapter(FragmentManager fm) {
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
			return titles.get(position);
		}
		
		/**
		 * Records the pager's current page so refreshBgFrame can reach it directly.
		 */
		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			if (currentFragment != object) {
				currentFragment = ((Fragment) object);
			}
			super.setPrimaryItem(container, position, object);
		}
	}

	/**
	 * Selects tab 0 only while tabLayout exists and has a first tab. A post that runs after
	 * onDestroyView has nulled tabLayout does nothing.
	 */
	static class TabSelectRunnable implements Runnable {
		private final BgFrameImageFragment fragment;

		public TabSelectRunnable(BgFrameImageFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void run() {
			BgFrameImageFragment fragment = this.fragment;
			if (fragment.tabLayout != null) {
				TabLayout.Tab tab = fragment.tabLayout.getTabAt(0);
				if (tab != null)
					tab.select();
			}
		}
	}
}
