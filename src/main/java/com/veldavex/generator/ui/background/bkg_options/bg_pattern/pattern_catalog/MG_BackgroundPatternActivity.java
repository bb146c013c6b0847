/*
 * Hosts a PatternFragment in one container and passes it the launching intent's "bundle" extra as
 * its arguments. The fragment is tagged with its class name and is added only on a fresh start.
 */
package com.veldavex.generator.ui.background.bkg_options.bg_pattern.pattern_catalog;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.veldavex.generator.R;

import unnamed.BaseActivity;
import unnamed.PatternFragment;
import unnamed.SessionSaver;

public class MG_BackgroundPatternActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mg_activity_temp);

        Bundle data = getIntent().getBundleExtra("bundle");
        final PatternFragment fragment = new PatternFragment();
        fragment.setArguments(data);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = SessionSaver.beginTransaction(supportFragmentManager,
                supportFragmentManager);
        // After recreation the fragment manager restores the previous PatternFragment, so the new
        // one is discarded and the transaction is left uncommitted.
        if (savedInstanceState == null) {
            transaction.replace(R.id.layoutFHostFragment, fragment, PatternFragment.class.getName());
            transaction.commit();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
