/*
 * Generic host screen that picks one fragment from the int extra EXTRA_FRAGMENT_SIGNUP, gives it
 * the intent's "bundle" extra as arguments, and places it in layoutFHostFragment tagged with its
 * class name. Back, more-app and pro toolbar buttons all route through onClick. The stateSaved
 * flag is written in onSaveInstanceState and read in onCreate, so on recreation the fragment is
 * not added again. The more-app button pulses from onCreate until onDestroy stops the animation.
 * Activity results are forwarded to a FeedbackFragment found by its class-name tag.
 */
package com.veldavex.generator.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.fragment.home_mydesign.MyDesignFragment;
import com.veldavex.generator.ui.fragment.setting.MG_PrivacyPolicyFragment;

import unnamed.AboutUsFragment;
import unnamed.AppInstallAnalytics;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.CategoryListFragment2;
import unnamed.ExitDialogHelper;
import unnamed.FeaturedLayoutFragment;
import unnamed.FeedbackFragment;
import unnamed.HowToUseEditorSubFragment;
import unnamed.HowToUseFragment;
import unnamed.MockupPreviewFragment;
import unnamed.BlogContentFragment;
import unnamed.PremiumFragment;
import unnamed.ProSampleFragment;
import unnamed.SearchFragment;
import unnamed.SessionSaver;
import unnamed.SettingsFragment;
import unnamed.StickerCollectionFragment;
import unnamed.StickerCollectionFragment2;

public class MG_BaseActivity extends BaseActivity implements View.OnClickListener {
    public ImageView backButton;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public ImageView moreAppButton;
    /**
     * Handle to the endless pulse animation, kept so that onDestroy can stop it.
     */
    private YoYo.YoYoString moreAppPulse;
    public ImageView proButton;
    /**
     * True only when the activity is rebuilt from a bundle saved by onSaveInstanceState.
     */
    public boolean stateSaved = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finds the fragment by the class-name tag used when it was added; this is null when any
        // other fragment is hosted, and then the result is not forwarded.
        FeedbackFragment supportFragmentManager = (FeedbackFragment) getSupportFragmentManager().findFragmentByTag(FeedbackFragment.class.getName());
        if (supportFragmentManager != null) {
            supportFragmentManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finishAfterTransition();
                return;
            case R.id.btnMoreApp:
                // When the activity is no longer alive, the click does nothing.
                if (AppUtils.isActivityAlive(this)) {
                    AppInstallAnalytics.getInstance().openMainActivity(this);
                    return;
                }
                return;
            case R.id.btnPro:
                Bundle mBundle = new Bundle();
                // Opens the ExitDialogHelper dialog with an empty bundle.
                ExitDialogHelper.getInstance().show(MG_BaseActivity.this, mBundle);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mg_activity_base);
        // A fresh launch has no saved bundle, so stateSaved stays false and the fragment is added.
        if (savedInstanceState != null) {
            this.stateSaved = savedInstanceState.getBoolean("isStateSaved", false);
        }
        this.toolbar = findViewById(R.id.toolbar);
        this.toolbarTitle = findViewById(R.id.toolBarTitle);
        this.moreAppButton = findViewById(R.id.btnMoreApp);
        this.proButton = findViewById(R.id.btnPro);
        this.backButton = findViewById(R.id.btnBack);
        // Clears the title text; the fragments shown here may set their own.
        if (this.toolbarTitle != null) {
            this.toolbarTitle.setText("");
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().show();

        }
        Fragment fragment = null;
        // Values with no case, and a missing extra (which reads as 0), leave fragment null, so
        // nothing is hosted, the pro button keeps its layout visibility, and the menu is not
        // invalidated; 10 and 18 both open BlogContentFragment.
        switch (getIntent().getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0)) {
            case 1:
                fragment = new SettingsFragment();
                break;
            case 3:
                fragment = new PremiumFragment();
                break;
            case 4:
                fragment = new FeedbackFragment();
                break;
            case 5:
                fragment = new AboutUsFragment();
                break;
            case 7:
                fragment = new MG_PrivacyPolicyFragment();
                break;
            case 9:
                fragment = new MyDesignFragment();
                break;
            case 10:
                fragment = new BlogContentFragment();
                break;
            case 11:
                fragment = new CategoryListFragment2();
                break;
            case 12:
                fragment = new FeaturedLayoutFragment();
                break;
            case 13:
                fragment = new MockupPreviewFragment();
                break;
            case 14:
                fragment = new StickerCollectionFragment2();
                break;
            case 15:
                fragment = new SearchFragment();
                break;
            case 16:
                fragment = new ProSampleFragment();
                break;
            case 17:
                fragment = new StickerCollectionFragment();
                break;
            case 18:
                fragment = new BlogContentFragment();
                break;
            case 26:
                fragment = new HowToUseFragment();
                break;
            case 27:
                fragment = new HowToUseEditorSubFragment();
                break;
            default:
                break;
        }
        if (fragment != null) {
            fragment.setArguments(getIntent().getBundleExtra("bundle"));
            // Compares class names, so the pro button shows only for the search, pro-sample and
            // two sticker-collection fragments and is hidden for all the others.
            if (fragment.getClass().getName().equals(SearchFragment.class.getName()) || fragment.getClass().getName().equals(ProSampleFragment.class.getName()) || fragment.getClass().getName().equals(StickerCollectionFragment2.class.getName()) || fragment.getClass().getName().equals(StickerCollectionFragment.class.getName())) {
                if (this.proButton != null) {
                    this.proButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (this.proButton != null) {
                    this.proButton.setVisibility(View.GONE);
                }
            }
            // Skipped on recreation because the FragmentManager restores the previously added
            // fragment itself; replacing it would discard the restored state.
            if (!this.stateSaved && AppUtils.isContextAlive(this)) {
                FragmentManager fm = getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction ft = SessionSaver.beginTransaction(fm, fm);
                // The class-name tag must match the lookup in onActivityResult, or results stop
                // reaching FeedbackFragment.
                ft.replace(R.id.layoutFHostFragment, fragment, fragment.getClass().getName());
                ft.commit();
            }
            // Makes the menu rebuild for the newly chosen fragment.
            invalidateOptionsMenu();
        }
        // Any Throwable from starting the animation is only printed, so the click listeners below
        // are still attached.
        try {
            // -1 repeats the pulse indefinitely
            moreAppPulse = YoYo.with(Techniques.Pulse)
                    .duration(700L)
                    .repeat(-1)
                    .playOn(this.moreAppButton);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (this.moreAppButton != null) {
            this.moreAppButton.setOnClickListener(this);
        }
        if (this.proButton != null) {
            this.proButton.setOnClickListener(this);
        }
        if (this.backButton != null) {
            this.backButton.setOnClickListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pulse repeats forever, so it is stopped before the reference is dropped.
        if (moreAppPulse != null) {
            moreAppPulse.stop();
            moreAppPulse = null;
        }
        if (this.toolbarTitle != null) {
            this.toolbarTitle = null;
        }
        if (this.moreAppButton != null) {
            // Clears the listener so the view no longer references this activity.
            this.moreAppButton.setOnClickListener(null);
            this.moreAppButton = null;
        }
        if (this.proButton != null) {
            this.proButton.setOnClickListener(null);
            this.proButton = null;
        }
        if (this.toolbar != null) {
            this.toolbar = null;
        }
        if (this.backButton != null) {
            this.backButton = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the button hides as soon as the stored purchase flag is true;
        // nothing here makes it visible again.
        if (SessionManager.getInstance().isPurchasedAdFree() && this.moreAppButton != null) {
            this.moreAppButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before calling super, so the flag is in the bundle that onCreate reads back.
        outState.putBoolean("isStateSaved", true);
        super.onSaveInstanceState(outState);
    }
}
