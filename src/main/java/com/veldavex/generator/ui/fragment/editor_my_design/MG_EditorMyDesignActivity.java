/*
 * Hosts a MyDesignFragment in the mg_activity_temp layout, passing the launching intent's "bundle"
 * extra through as the fragment's arguments; the remaining lifecycle overrides only defer to the
 * base activity.
 */
package com.veldavex.generator.ui.fragment.editor_my_design;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.veldavex.generator.R;

import unnamed.BaseActivity;
import unnamed.MyDesignFragment;
import unnamed.SessionSaver;

public class MG_EditorMyDesignActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the intent carries no "bundle" extra, in which case the fragment receives null
        // arguments.
        Bundle data = getIntent().getBundleExtra("bundle");

        setContentView(R.layout.mg_activity_temp);

        Fragment fragment = new MyDesignFragment();
        fragment.setArguments(data);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // After a configuration change the fragment manager restores the fragment itself, so
        // replacing again would add a second copy.
        if (savedInstanceState == null) {
            SessionSaver.beginTransaction(supportFragmentManager, supportFragmentManager).replace(R.id.layoutFHostFragment, fragment, MyDesignFragment.class.getName()).commit();
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
