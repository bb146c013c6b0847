/*
 * Hosts a single EditorFragment in layoutFHostFragment, tagged with its class name, and passes the
 * intent's "bundle" extra to it as arguments on first creation. Activity results and back presses
 * are forwarded to that fragment through the same tag lookup.
 */
package com.veldavex.generator.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.veldavex.generator.R;

import unnamed.BaseActivity;
import unnamed.EditorFragment;
import unnamed.SessionSaver;

public class MG_EditorActivity extends BaseActivity {
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EditorFragment supportFragmentManager = (EditorFragment) getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
        if (supportFragmentManager != null) {
            supportFragmentManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onBackPressed() {
        // Never calls super, so back closes nothing by itself: the fragment's handleBack decides
        // what happens, and when no fragment is found, back does nothing.
        EditorFragment supportFragmentManager = (EditorFragment) getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
        if (supportFragmentManager != null) {
            supportFragmentManager.handleBack();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Records a Crashlytics breadcrumb naming this screen.
        FirebaseCrashlytics.getInstance().log("MG_EditorActivity");
        setContentView(R.layout.mg_activity_temp);
        // On recreation the FragmentManager restores the EditorFragment with its state.
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment = new EditorFragment();
        fragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = SessionSaver.beginTransaction(fm, fm);
        // The tag must equal the one used in onActivityResult and onBackPressed, or those lookups
        // return null.
        ft.replace(R.id.layoutFHostFragment, fragment, EditorFragment.class.getName());
        ft.commit();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
