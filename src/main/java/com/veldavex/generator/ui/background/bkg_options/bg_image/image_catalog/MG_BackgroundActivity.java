/*
 * Hosts a BackgroundFragment in one container and passes it the launching intent's "bundle" extra
 * as its arguments. It also hands activity results to that fragment. The fragment is added under
 * its class name as tag, so onActivityResult can look it up again later.
 */
package com.veldavex.generator.ui.background.bkg_options.bg_image.image_catalog;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.veldavex.generator.R;

import unnamed.BackgroundFragment;
import unnamed.BaseActivity;
import unnamed.SessionSaver;

public class MG_BackgroundActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mg_activity_temp);

        Bundle data = getIntent().getBundleExtra("bundle");
        final BackgroundFragment fragment = new BackgroundFragment();
        fragment.setArguments(data);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = SessionSaver.beginTransaction(supportFragmentManager,
                supportFragmentManager);
        // A recreated activity gets its earlier fragment back from the fragment manager, so the
        // new instance is dropped and the transaction is never committed.
        if (savedInstanceState == null) {
            transaction.replace(R.id.layoutFHostFragment, fragment, BackgroundFragment.class.getName());
            transaction.commit();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The mask below maps a request code such as 65541 (0x10005) to 5 before it is forwarded.
        super.onActivityResult(requestCode, resultCode, data);

        // Only the lower 16 bits carry the fragment's own request code
        int request = requestCode & 65535;
        // The fragment is found by the tag set in onCreate; if no fragment has that tag, the
        // result is dropped.
        BackgroundFragment fragment = (BackgroundFragment) getSupportFragmentManager().findFragmentByTag(
                BackgroundFragment.class.getName());
        if (fragment != null) {
            fragment.onActivityResult(request, resultCode, data);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
