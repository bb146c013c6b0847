/*
 * Shows the font picker's main tabbed screen: download, free, paid and custom font pages in a
 * ViewPager, plus toolbar buttons, a banner ad and interstitial ads on exit. Below Android 13,
 * page setup waits for storage permission; on 13 and above it runs at once. Leaving the screen
 * goes through openTabWithAd, which stores the intended action in pendingAction. navigateBack then
 * performs that action, either directly or from the ad callbacks onAdClosed and
 * notLoadedYetGoAhead. onCreate copies configuration from the FontManager singleton, and onPause,
 * onResume and onDestroy drive the ad timer.
 */
package com.talrono.obfontpicker.ui.activity;

import com.veldavex.generator.R;
import androidx.core.content.ContextCompat;
import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdsManager;
import unnamed.BaseActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import unnamed.CustomFontFragment;
import unnamed.MessageDialogFragment;
import unnamed.FontCategoryFragment;
import unnamed.FreeFontFragment;
import unnamed.FontDownloadFragment;
import unnamed.FontManager;
import unnamed.FontPickerUtils;
import unnamed.GoToSettingsListener;
import unnamed.InterstitialAdManager;
import unnamed.Logger2;

public class ObFontMainActivity extends BaseActivity implements InterstitialAdManager.AdCallback {
    public static String TAG = "ObFontMainActivity";


    /**
     * Built by setupPages and null until then, which navigateBack checks before using it.
     */
    public FontPagerAdapter pagerAdapter;


    public TabLayout tabLayout;
    public ViewPager viewPager;


    public ImageView cancelButton;
    public ImageView tutorialButton;
    public ImageView searchButton;

    public TextView titleView;
    public Button grantPermissionButton;


    /**
     * Created once in onCreate and added as the first page; the toolbar buttons and tab changes
     * call its clearSearch.
     */
    public FontDownloadFragment downloadFragment;
    public ProgressDialog progressDialog;
    public LinearLayout rootView;

    private static final int EXIT = 0;
    private static final int GO_BACK = 1;
    /**
     * The action navigateBack performs once an interstitial is closed or skipped: EXIT finishes
     * the activity, and GO_BACK returns the selected font from the download page.
     */
    public int pendingAction = EXIT;


    public int toolbarTitleColor = 0;
    public int toolbarTitleRes = 0;
    public int backIconRes = 0;


    public String configTitle = "";
    public String configSubtitle = "";
    public String emptyText = "";
    public String configLabel = "";
    public Integer adFrequency = 0;
    public boolean showBackAd = true;
    public boolean adsRemoved = true;
    public ArrayList<String> recentFonts = new ArrayList<>();

    public FrameLayout bannerAdContainer;
    public boolean showAdsOnTab = false;
    /**
     * The ad-free flag as last seen, compared in onResume to catch a purchase made while the
     * screen was in the background.
     */
    public boolean adsRemovedCached = false;


    // Avoid Multiple Click Events:
    public boolean clickLocked = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ob_font_main_activity);


        adsRemovedCached = FontManager.getInstance().isPurchaseAdFree;
        bannerAdContainer = findViewById(R.id.bannerAdView);

        rootView = findViewById(R.id.rootView);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        titleView = findViewById(R.id.txtAppTitle);
        tutorialButton = findViewById(R.id.btnTutorialVideo);
        searchButton = findViewById(R.id.btnSearchFont);
        cancelButton = findViewById(R.id.btnCancel);
        grantPermissionButton = findViewById(R.id.btnGrantPermission);

        downloadFragment = new FontDownloadFragment();

        // Set Default Values:
        toolbarTitleColor = ContextCompat.getColor(this, R.color.obfontpicker_color_toolbar_title);
        toolbarTitleRes = R.string.obfontpicker_toolbar_title;
        backIconRes = R.drawable.ob_font_ic_back_white;


        // Overwrites the defaults set just above with the FontManager values, so only
        // FontManager's settings take effect.
        toolbarTitleColor = FontManager.getInstance().toolbarTitleColor;
        toolbarTitleRes = FontManager.getInstance().toolbarTitleRes;
        backIconRes = FontManager.getInstance().backIconRes;
        configTitle = FontManager.getInstance().configTitle;
        configSubtitle = FontManager.getInstance().configSubtitle;
        emptyText = "";
        configLabel = FontManager.getInstance().configLabel;
        showBackAd = FontManager.getInstance().showAd;
        adFrequency = FontManager.getInstance().adFrequency;
        adsRemoved = FontManager.getInstance().isPurchaseAdFree;
        recentFonts = FontManager.getInstance().recentFonts;
        showAdsOnTab = FontManager.getInstance().showAd;

        // Errors here, such as an invalid resource id, are caught so the rest of the screen still
        // builds.
        try {
            cancelButton.setImageResource(backIconRes);
            titleView.setText(getString(toolbarTitleRes));
            titleView.setTextColor(toolbarTitleColor);
            titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }

        // Preloads an interstitial only when the user has not bought ad-free and ads are enabled.
        boolean showAds = !FontManager.getInstance().isPurchaseAdFree && FontManager.getInstance().showAd;
        if (showAds) {
            if (AdsManager.getInstance() != null) {
                AdsManager.getInstance().requestNewInterstitialAd(3);
            }
        }

        // Find the root view of the activity
        final View contentView = findViewById(android.R.id.content);
        if (contentView != null && contentView.getViewTreeObserver() != null) {

            // Runs after every layout pass, including when the keyboard opens or closes, to hide
            // the banner while the keyboard is up.
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public final void onGlobalLayout() {
                    Rect r = new Rect();

                    // Get the visible rectangle of the window
                    contentView.getWindowVisibleDisplayFrame(r);
                    int screenHeight = contentView.getRootView().getHeight();
                    // The height hidden below the visible frame. For example, a root height of
                    // 2000 and a visible bottom of 1200 give 800, which is above 2000 × 0.15 =
                    // 300, so the banner is hidden; a bottom of 1900 gives 100, so it shows again.
                    int keyboardHeight = screenHeight - r.bottom;

                    Logger2.log();
                    // If the height of the keyboard is more than 15% of the screen height
                    if (bannerAdContainer != null) {
                        if (keyboardHeight > screenHeight * 0.15) { // Keyboard is opened
                            bannerAdContainer.setVisibility(View.GONE);
                        } else { // Keyboard is closed & Show My Banner Ad:
                            // Only the ad-free purchase is checked here, not showAd, so closing
                            // the keyboard shows the banner whenever ads were not bought away.
                            boolean showAds = !FontManager.getInstance().isPurchaseAdFree;
                            if (showAds) {
                                View myBannerAdContainer = bannerAdContainer;
                                if (myBannerAdContainer != null) {
                                    myBannerAdContainer.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            });
        }

        // When ads are off, EXIT is set directly and navigateBack finishes at once; otherwise
        // openTabWithAd also checks the purchase flag.
        cancelButton.setOnClickListener(v -> {
            boolean showAd = FontManager.getInstance().showAd;
            if (showAd) {
                openTabWithAd(EXIT);
            } else {
                pendingAction = EXIT;
                navigateBack();
            }
        });

        grantPermissionButton.setOnClickListener(v -> {
            // Android 13 and above skip the storage request, as in onCreate; the button is hidden
            // and the pages are built directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (grantPermissionButton != null) {
                    grantPermissionButton.setVisibility(View.GONE);
                }
                setupPages(viewPager);
            } else {
                requestStoragePermissions();
            }
        });


        tutorialButton.setOnClickListener(view -> {


            // clickLocked is shared with the search button, so one tap locks both for 500 ms;
            // clearSearch below runs even when the tap is ignored.
            if (!clickLocked) {
                clickLocked = true;

                FontManager.getInstance().openTutorial(ObFontMainActivity.this);

                // Unlock the button after some time to avoid multiple click:
                new Handler().postDelayed(() -> clickLocked = false, 500);
            }
            if (downloadFragment != null) {
                downloadFragment.clearSearch();
            }
        });


        searchButton.setOnClickListener(view -> {

            if (!clickLocked) {
                clickLocked = true;

                try {
                    // Code 8 makes ObFontBaseFragmentActivity host the font search fragment with
                    // its tutorial button visible.
                    Intent obintet = new Intent(ObFontMainActivity.this, ObFontBaseFragmentActivity.class);
                    obintet.putExtra("EXTRA_FRAGMENT_SIGNUP", 8);
                    startActivity(obintet);
                } catch (Throwable _throw) {
                    _throw.printStackTrace();
                }

                // Unlock the button after some time to avoid multiple click:
                new Handler().postDelayed(() -> clickLocked = false, 500);
            }
            if (downloadFragment != null) {
                downloadFragment.clearSearch();
            }


        });

        tabLayout.setupWithViewPager(viewPager);
        // Each tab change clears the download page's search and hides the soft keyboard.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public final void onTabSelected(TabLayout.Tab tab) {
                if (downloadFragment != null) {
                    downloadFragment.clearSearch();
                }
                clearSearchData();
            }

            @Override
            public final void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public final void onTabUnselected(TabLayout.Tab tab) {
            }
        });


        // Below Android 13, the pages are built only in the permission callback, after every
        // permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (grantPermissionButton != null) {
                grantPermissionButton.setVisibility(View.GONE);
            }
            setupPages(viewPager);
        } else {
            requestStoragePermissions();
        }


        // finish() only schedules closing, so the banner code below still runs.
        if (FontManager.getInstance().context == null) {
            finish();
        }

        boolean showBannerAds = !FontManager.getInstance().isPurchaseAdFree;
        // The banner loads only for users without the ad-free purchase and while the activity is
        // alive; otherwise the container is hidden so it takes no space.
        if (showBannerAds && FontPickerUtils.isActivityAlive(this)) {
            bannerAdContainer.setVisibility(View.VISIBLE);
            AdsManager.getInstance().loadAdaptiveBannerAd(bannerAdContainer, this, 1);
        } else {
            // Hide the banner when ads are not shown
            if (bannerAdContainer != null) {
                bannerAdContainer.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Asks for READ_EXTERNAL_STORAGE, plus WRITE_EXTERNAL_STORAGE below Android 10, and builds the
     * pages only if every permission is granted; otherwise the grant button stays visible so the
     * user can retry.
     */
    public final void requestStoragePermissions() {
        if (FontPickerUtils.isActivityAlive(this)) {
            List<String> perms = new ArrayList<>();
            perms.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            Dexter.withContext(this).withPermissions(perms).withListener(new MultiplePermissionsListener() {
                @Override
                public final void onPermissionsChecked(MultiplePermissionsReport report) {
                    Logger2.log();
                    if (grantPermissionButton != null) {
                        if (report.areAllPermissionsGranted()) {
                            grantPermissionButton.setVisibility(View.GONE);
                            setupPages(viewPager);// Call setupPages only after permission granted
                        } else {
                            grantPermissionButton.setVisibility(View.VISIBLE);
                        }
                    }
                    // A permanently denied permission can no longer be requested from the app, so
                    // the dialog sends the user to system settings through GoToSettingsListener.
                    if (report.isAnyPermissionPermanentlyDenied()) {
                        // Inform user and offer to go to app settings
                        ObFontMainActivity activity = ObFontMainActivity.this;
                        if (FontPickerUtils.isActivityAlive(activity)) {
                            MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(
                                    activity.getString(R.string.ob_font_need_permission),
                                    activity.getString(R.string.ob_font_permission_mgs),
                                    activity.getString(R.string.ob_font_go_to_setting),
                                    activity.getString(R.string.ob_font_cancel));
                            dialogFragment.dialogState = new GoToSettingsListener(activity);
                            if (FontPickerUtils.isActivityAlive(activity)) {
                                Dialog dialog = dialogFragment.createDialog(activity);
                                if (dialog != null) {
                                    dialog.show();
                                } else {
                                    Logger2.log();
                                }
                            }
                        }
                    }
                }

                @Override
                public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                    // Continues the request without showing a separate rationale, so the system
                    // prompt appears again.
                    token.continuePermissionRequest(); // Ask again
                }
            }).withErrorListener(new SilentPermissionErrorListener()).onSameThread().check();
        }
    }

    // Hides the soft keyboard
    private void clearSearchData() {
        // Any view attached to the window gives a valid window token; the title view supplies it
        // here.
        if (FontPickerUtils.isActivityAlive(this) && titleView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(titleView.getWindowToken(), 0);
        }
    }

    /**
     * Adds the pages in a fixed order: download first when downloadFragment is set, then free,
     * paid and custom. The download page is therefore at index 0, the position navigateBack
     * checks.
     */
    public final void setupPages(ViewPager viewPager) {

        // Each call creates a new adapter, replacing any earlier one on the pager.
        pagerAdapter = new FontPagerAdapter(this.getSupportFragmentManager());

        {
            Fragment obfrag = downloadFragment;
            if (obfrag != null) {
                String title = getString(R.string.ob_font_download);
                pagerAdapter.addFragment(obfrag, title);
            }
        }
        pagerAdapter.addFragment(new FreeFontFragment(), getString(R.string.ob_font_free));// Free Font
        pagerAdapter.addFragment(new FontCategoryFragment(), getString(R.string.ob_font_paid)); // Paid Font
        pagerAdapter.addFragment(new CustomFontFragment(), getString(R.string.ob_font_custom)); // Custom Font

        viewPager.setAdapter(pagerAdapter);


    }


    /**
     * Keeps two parallel lists that addFragment fills together, so titles at index i is the tab
     * title for the fragment at index i.
     */
    public static final class FontPagerAdapter extends FragmentPagerAdapter {
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();
        public Fragment currentFragment;

        public FontPagerAdapter(FragmentManager fm) {
            super(fm, 0);
        }

        public void addFragment(Fragment f, String title) {
            fragments.add(f);
            titles.add(title);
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
            if (currentFragment != object) {
                currentFragment = (Fragment) object;
            }

            super.setPrimaryItem(container, position, object);
        }
    }


    @Override
    public final void showProgressDialog() {
        Logger2.log();
        String message = getString(R.string.ob_font_loading_ad);
        try {
            if (FontPickerUtils.isActivityAlive(this)) {

                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage(message);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                } else if (progressDialog.isShowing()) {
                    progressDialog.setMessage(message);
                } else if (!progressDialog.isShowing()) {
                    progressDialog.setMessage(message);
                    progressDialog.show();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void hideProgressDialog() {
        Logger2.log();
        // The dialog is dismissed but kept, so the next showProgressDialog call reuses it.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Stores the action first because navigateBack, called later from the ad callbacks, reads it.
     * Without ads, navigateBack runs at once; if ads apply but the activity is no longer alive,
     * nothing runs.
     */
    public final void openTabWithAd(int action){
        Logger2.log();
        pendingAction = action;
        boolean showAds = !FontManager.getInstance().isPurchaseAdFree && FontManager.getInstance().showAd;
        if (showAds) {
            if (FontPickerUtils.isActivityAlive(this)) {
                AdsManager.getInstance().showInterstitialAd(ObFontMainActivity.this,ObFontMainActivity.this,3,false);
            }
        } else {
            navigateBack();
        }
    }

    public final void navigateBack() {
        Logger2.log();
        if (pendingAction == EXIT) {
            finish();
        } else if (pendingAction == GO_BACK) {
            if(pagerAdapter!=null){
                if(viewPager!=null){
                    int currentPosition = viewPager.getCurrentItem();
                    // Acts only when the first page is current, which is the download page
                    // whenever it was added.
                    if(currentPosition!=0)
                        return;
                    // currentFragment is the last page passed to setPrimaryItem.
                    FontDownloadFragment downloadFragment = (FontDownloadFragment)pagerAdapter.currentFragment;
                    if(downloadFragment!=null){
                        Logger2.log();

                        if(downloadFragment.selectedFont!=null){
                            // Hands the chosen font back; with nothing selected, only a log entry
                            // is made.
                            downloadFragment.returnSelectedFont(downloadFragment.selectedFont);
                        }else {
                            Logger2.log();
                        }
                    }
                }else {
                    Logger2.log();
                }
            }else {
                Logger2.log();
            }
        }
    }


    @Override
    public final void onBackPressed() {
        // Should Show intersitialAds:
        boolean showAd = FontManager.getInstance().showAd;
        // Follows the same rule as the cancel button; super.onBackPressed is never called, so the
        // back key always goes through navigateBack.
        if (showAd){
            openTabWithAd(EXIT);
        }else {
            pendingAction = EXIT;
            navigateBack();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.log();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger2.log();


        // Detaching the adapter lets the pager let go of its fragments and the adapter.
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager = null;
        }

        if (pagerAdapter != null) {
            pagerAdapter = null;
        }

        if (titleView != null) {
            titleView = null;
        }


        if (grantPermissionButton != null) {
            grantPermissionButton.setOnClickListener(null);
            grantPermissionButton = null;
        }

        if (searchButton != null) {
            searchButton.setOnClickListener(null);
            searchButton = null;
        }

        if (tutorialButton != null) {
            tutorialButton.setOnClickListener(null);
            tutorialButton = null;
        }

        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }


        if (tabLayout != null) {
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.removeAllTabs();
            tabLayout = null;
        }


        if (rootView != null) {
            rootView.removeAllViews();
            rootView = null;
        }


        // The timer is paused in onPause and resumed in onResume; here it is cancelled as the
        // screen goes away.
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().cancelTimer();
        }

        // TAG is static, so clearing it affects the class as a whole, not just this instance.
        if (TAG != null) {
            TAG = null;
        }

        if (toolbarTitleColor != 0) {
            toolbarTitleColor = 0;
        }

        if (toolbarTitleRes != 0) {
            toolbarTitleRes = 0;
        }

        if (backIconRes != 0) {
            backIconRes = 0;
        }

        if (configTitle != null) {
            configTitle = null;
        }

        if (configSubtitle != null) {
            configSubtitle = null;
        }

        if (emptyText != null) {
            emptyText = null;
        }

        if (configLabel != null) {
            configLabel = null;
        }

        if (adFrequency != 0) {
            adFrequency = 0;
        }

        if (showBackAd) {
            showBackAd = false;
        }

        if (adsRemoved) {
            adsRemoved = false;
        }

        if (recentFonts != null) {
            recentFonts = null;
        }

        if (showAdsOnTab) {
            showAdsOnTab = false;
        }

        if (bannerAdContainer != null) {
            bannerAdContainer = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger2.log();
        boolean currentState = FontManager.getInstance().isPurchaseAdFree;
        // Reacts to a change in either direction: when ad-free turns on, the banner is hidden; a
        // change back leaves the banner as it is.
        if (currentState != adsRemovedCached) {
            adsRemovedCached = currentState; // update state tracker
            if (adsRemovedCached && bannerAdContainer != null) {
                bannerAdContainer.setVisibility(View.GONE);
            }
        }
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().resumeTimer();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Logger2.log();
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().pauseTimer();
        }
    }

    @Override
    public final void onAdClosed() {
        Logger2.log();
        // The ad was dismissed, so the stored pendingAction is carried out now.
        navigateBack();
    }

    @Override
    public final void notLoadedYetGoAhead() {
        Logger2.log();
        // No ad was ready, so the stored action runs without one.
        navigateBack();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        // Only logs; navigateBack is not called from here.
        Logger2.log();
    }

}
