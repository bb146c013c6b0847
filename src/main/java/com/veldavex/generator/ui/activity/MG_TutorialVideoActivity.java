/*
 * Hosts a single tutorial video fragment under a toolbar with back and "more apps" buttons. The
 * fragment is created only when the launching intent carries EXTRA_FRAGMENT_SIGNUP equal to 5. It
 * receives the intent's "bundle" extra as its arguments and is added only on a fresh start,
 * because a saved-state flag marks recreation. The more-apps button pulses until destroy and is
 * hidden once an ad-free purchase is recorded. Activity results go to an attached PremiumFragment,
 * and result code 1 is passed back to the caller as RESULT_OK.
 */
package com.veldavex.generator.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.fragment.setting.MG_TutorialVideoFragment;

import unnamed.AppInstallAnalytics;
import unnamed.BaseActivity;
import unnamed.SessionSaver;
import unnamed.PremiumFragment;

public class MG_TutorialVideoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Becomes true after a saved-state round trip; onCreate then skips adding the fragment and
     * leaves the copy that the fragment manager restored.
     */
    public boolean stateSaved = false;
    public TextView titleView;
    public ImageView moreAppButton;
    private YoYo.YoYoString moreAppPulse;
    public ImageView backButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mg_activity_base);

        if (savedInstanceState != null) {
            stateSaved = savedInstanceState.getBoolean("isStateSaved", false);
        }

        titleView = (TextView) findViewById(R.id.toolBarTitle);
        moreAppButton = (ImageView) findViewById(R.id.btnMoreApp);
        backButton = (ImageView) findViewById(R.id.btnBack);

        if (titleView != null) {
            titleView.setText("");
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().show();
        }

        Fragment fragment = null;


        // Any other value leaves fragment null, so the container stays empty and the menu is not
        // invalidated.
        if (getIntent().getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0) == 5) {//tutorial fragment
            fragment = new MG_TutorialVideoFragment();

        }

        if (fragment != null) {
            fragment.setArguments(getIntent().getBundleExtra("bundle"));
            if (!stateSaved) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = SessionSaver.beginTransaction(supportFragmentManager, supportFragmentManager);
                // The tag is the class name, the same convention onActivityResult uses to look up
                // PremiumFragment.
                transaction.replace(R.id.layoutFHostFragment, fragment, fragment.getClass().getName());
                transaction.commit();
            }

            invalidateOptionsMenu();
        }

        try {
            // repeat(-1) loops the pulse without end; the handle is kept so onDestroy can stop it.
            moreAppPulse = YoYo.with(Techniques.Pulse).duration(700).repeat(-1).playOn(moreAppButton);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (moreAppButton != null) {
            moreAppButton.setOnClickListener(this);
        }

        if (backButton != null) {
            backButton.setOnClickListener(this);
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Read back in onCreate to tell a recreation from a fresh start.
        outState.putBoolean("isStateSaved", true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (moreAppPulse != null) {
            moreAppPulse.stop();
            moreAppPulse = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        //user purchased ad free version
        if (SessionManager.getInstance().isPurchasedAdFree()) {

            if (moreAppButton != null) {
                // INVISIBLE keeps the button's space, so the toolbar layout does not shift.
                moreAppButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Finishes directly instead of running the default back handling.
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnMoreApp:
                //moreAppButton click event
               AppInstallAnalytics.getInstance().openMainActivity(this);

                break;

            case R.id.btnBack:
                //do something like activity finish when backButton pressed.
                finishAfterTransition();
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded by hand so that the fragment, found by its class-name tag, sees the result as
        // well.
        PremiumFragment fragment = (PremiumFragment) getSupportFragmentManager().findFragmentByTag(PremiumFragment.class.getName());
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        // 1 equals Activity.RESULT_FIRST_USER; it is turned into RESULT_OK with the same data for
        // the activity that started this one, and then this screen closes.
        if (resultCode == 1) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
