/*
 * Shows a ThemeCatalogFragment inside the mg_activity_temp layout. The launching intent's "bundle"
 * extra is passed through as the fragment's arguments. The fragment is placed into
 * layoutFHostFragment, tagged with the class name, only on a first creation. The other lifecycle
 * overrides just defer to the base activity.
 */
package com.veldavex.generator.ui.fragment.text.text_options.theme_catalog;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.veldavex.generator.R;

import unnamed.BaseActivity;
import unnamed.ThemeCatalogFragment;

public class MG_TextEffectActivityPortrait extends BaseActivity {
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
        super.onCreate(savedInstanceState);
        // The "bundle" extra becomes ThemeCatalogFragment's arguments unchanged; it is null when the
        // launching intent did not set it.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        setContentView(R.layout.mg_activity_temp);
        FragmentManager fragmentManager = getSupportFragmentManager();
        ThemeCatalogFragment fragment = new ThemeCatalogFragment();
        fragment.setArguments(bundle);
        // On recreation the fragment manager restores the earlier fragment under the same tag. The
        // new instance built above is then never attached, which avoids a second copy in the
        // container.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().replace(R.id.layoutFHostFragment, fragment, ThemeCatalogFragment.class.getName()).commit();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
