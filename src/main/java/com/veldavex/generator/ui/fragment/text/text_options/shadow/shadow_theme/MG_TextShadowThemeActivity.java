/*
 * Hosts a ShadowThemeFragment. On first creation it inflates the mg_activity_temp layout and
 * places the fragment in layoutFHostFragment, tagged with its class name and given the launch
 * intent's "bundle" extra as arguments. Results arriving in onActivityResult go only to super;
 * this class does not forward them to the fragment.
 */
package com.veldavex.generator.ui.fragment.text.text_options.shadow.shadow_theme;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.veldavex.generator.R;

import unnamed.BaseActivity;
import unnamed.ShadowThemeFragment;

public class MG_TextShadowThemeActivity extends BaseActivity {

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Bundle localBundle;
        super.onCreate(savedInstanceState);
        final Intent localIntent;
        localIntent = getIntent();
        // This is null when the launching intent carries no "bundle" extra, and the fragment then
        // gets no arguments.
        final Bundle bundle_resp = localIntent.getBundleExtra("bundle");
        setContentView(R.layout.mg_activity_temp);
        Fragment localFragment1 = new ShadowThemeFragment();
        localBundle = bundle_resp;
        // Runs only on first creation; after recreation the fragment manager has already restored
        // the fragment, so it is not replaced.
        if (savedInstanceState == null) {
            localFragment1.setArguments(localBundle);
            FragmentManager localFragmentManager1 = getSupportFragmentManager();
            FragmentManager localFragmentManager2 = localFragmentManager1;
            FragmentManager localFragmentManager3 = localFragmentManager2;
            androidx.fragment.app.FragmentTransaction localFragmentTransaction0 = localFragmentManager2.beginTransaction();
            localFragmentTransaction0.replace(R.id.layoutFHostFragment, localFragment1, ShadowThemeFragment.class.getName());
            localFragmentTransaction0.commit();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
