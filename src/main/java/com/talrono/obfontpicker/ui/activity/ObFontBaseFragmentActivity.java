/*
 * Hosts one font-picker screen, chosen by an integer intent extra, inside a shared toolbar layout.
 * onCreate maps the extra "EXTRA_FRAGMENT_SIGNUP" to a FontPickerBaseFragment, gives it the
 * intent's "bundle" extra as arguments, and places it in the host container unless the activity is
 * being recreated from saved state. onSaveInstanceState writes the saved-state flag and onCreate
 * reads it back, so both must keep the same key. The back icon comes from the shared FontManager
 * singleton, and the tutorial button shows only for the search screen.
 */
package com.talrono.obfontpicker.ui.activity;

import com.veldavex.generator.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.talrono.obfontpicker.ui.fragment.ObFontHowToUseGboardFragment;
import com.talrono.obfontpicker.ui.fragment.ObFontHowToUseSamsungFragment;
import com.talrono.obfontpicker.ui.fragment.ObFontHowToUseSwiftFragment;
import com.talrono.obfontpicker.ui.fragment.ObFontTutorialVideoFragment;

import unnamed.BaseActivity;
import unnamed.DownloadFontFragment;
import unnamed.FontHowToUseFragment;
import unnamed.FontManager;
import unnamed.FontMenuConstants;
import unnamed.FontPickerBaseFragment;
import unnamed.FontSearchFragment;
import unnamed.HowToUseMainFragment;
import unnamed.Logger2;

public class ObFontBaseFragmentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Fragment built from the intent code; it stays null for any code outside 1 to 8.
     */
    public FontPickerBaseFragment fragment;
    public TextView titleView;
    /**
     * True when the activity is rebuilt after onSaveInstanceState, in which case the fragment
     * manager restores the earlier fragment by itself.
     */
    public boolean stateSaved = false;
    public ImageView backButton;
    public ImageView tutorialButton;


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Logger2.log();
        setContentView(R.layout.ob_font_base_activity);

        if (savedInstanceState != null) {
            stateSaved = savedInstanceState.getBoolean("isStateSaved", false);
        } else {
            Logger2.log();
        }

        // Initialize UI components
        titleView = findViewById(R.id.toolBarTitle);
        backButton = findViewById(R.id.btnBack);


        // Set Back Icon Resource:
        int iconRes = FontManager.getInstance().backIconRes;
        // The resource id comes from FontManager; if it is invalid, setImageResource throws, the
        // error is caught, and the screen still opens.
        try {
            backButton.setImageResource(iconRes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tutorialButton = findViewById(R.id.btnTutorialVideo);

        titleView.setText("");
        // finish() only schedules closing, so the rest of onCreate still runs and the views below
        // are still wired.
        if (FontManager.getInstance().context == null) {
            finish();
        }
        // finishAfterTransition plays any shared-element return transition before closing instead
        // of finishing at once.
        backButton.setOnClickListener(view -> finishAfterTransition());
        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().show();

        }
        tutorialButton.setOnClickListener(view -> {

            FontManager.getInstance().openTutorial(ObFontBaseFragmentActivity.this);
        });


        // This is 0 when the extra is missing, which falls to the default branch and leaves the
        // host container empty.
        int fragment_signup = getIntent().getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0);
        // Only code 8, the search screen, shows the tutorial button; for example, code 5 sets it
        // to GONE so it takes no space.
        if (fragment_signup == 8) {
            tutorialButton.setVisibility(View.VISIBLE);
        } else {
            tutorialButton.setVisibility(View.GONE);
        }


        // Every class assigned here must be a FontPickerBaseFragment, the declared type of the field.
        switch (fragment_signup) {
            case 1:
                fragment = new ObFontTutorialVideoFragment();

                break;
            case 2:
                fragment = new HowToUseMainFragment();
                break;


            case 3:
                fragment = new DownloadFontFragment();
                break;

            case 4:
                fragment = new FontHowToUseFragment();
                break;

            case 5:

                fragment = new ObFontHowToUseGboardFragment();

                break;
            case 6:
                fragment = new ObFontHowToUseSamsungFragment(); // How I Use Samsung Keyboard

                break;

            case 7:
                fragment = new ObFontHowToUseSwiftFragment(); // How to Use Swiftkey

                break;

            case 8:
                fragment = new FontSearchFragment();
                break;

            default:
                fragment = null;
                break;
        }

        if (fragment != null) {
            // Get first fragment's bundle, set to it:
            fragment.setArguments(getIntent().getBundleExtra("bundle"));
            Logger2.log();
            // Skipping the replace on recreation avoids placing a second copy over the fragment
            // the system restored.
            if (!stateSaved) {
                Logger2.log();
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // The tag is the class name, so findFragmentByTag can look the fragment up later.
                transaction.replace(R.id.layoutFHostFragment, fragment, fragment.getClass().getName());
                transaction.commit();
            }
            // Asks the system to rebuild the menu, which runs onPrepareOptionsMenu again.
            invalidateOptionsMenu();
        } else {
            Logger2.log();
        }
    }


    @Override
    public void onClick(View view) {
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The menu resource id comes from FontMenuConstants; onPrepareOptionsMenu then hides two
        // of its items.
        getMenuInflater().inflate(FontMenuConstants.ob_font_menu_base, menu);
        Logger2.log();
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public final void onDestroy() {

        // Drops the listeners and view references so the lambdas that capture the activity are
        // released.
        super.onDestroy();
        Logger2.log();

        if (titleView != null) {
            titleView = null;
        }

        if (backButton != null) {
            backButton.setOnClickListener(null);
            backButton = null;
        }

        if (tutorialButton != null) {
            tutorialButton.setOnClickListener(null);
            tutorialButton = null;
        }


    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.log();
        FragmentManager fm = getSupportFragmentManager();

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // Written before super so it is included in the saved bundle; onCreate reads it with a
        // default of false.
        savedInstanceState.putBoolean("isStateSaved", true);
        super.onSaveInstanceState(savedInstanceState);
        Logger2.log();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        Logger2.log();
    }


    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Expects the inflated menu to hold both ids; returning true keeps the menu displayed.
        menu.findItem(R.id.menu_add_new).setVisible(false);
        menu.findItem(R.id.menu_save).setVisible(false);

        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }


}
