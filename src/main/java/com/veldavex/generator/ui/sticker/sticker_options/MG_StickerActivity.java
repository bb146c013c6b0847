/*
 * Hosts a CatalogFragment in the mg_activity_temp layout, giving it the intent's "bundle" extra as
 * arguments. Activity results are passed on to that fragment after masking the request code. The
 * fragment is found again by its class-name tag.
 */
package com.veldavex.generator.ui.sticker.sticker_options;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.veldavex.generator.R;

import unnamed.BaseActivity;
import unnamed.CatalogFragment;
import unnamed.SessionSaver;

public class MG_StickerActivity extends BaseActivity {
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Strip the fragment index bits from the request code before forwarding
        int fragmentRequestCode = requestCode & '\uffff';
        // The lookup uses the same tag that onCreate gives the fragment. It is null before the
        // first transaction commits, in which case the result is dropped. For example, request
        // code 0x00030009 masked with 0xFFFF reaches the fragment as 9.
        CatalogFragment catalogFragment = (CatalogFragment) this.getSupportFragmentManager().findFragmentByTag(CatalogFragment.class.getName());
        if (catalogFragment != null) {
            catalogFragment.onActivityResult(fragmentRequestCode, resultCode, data);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getIntent().getBundleExtra("bundle");
        this.setContentView(R.layout.mg_activity_temp);
        Fragment fragment = new CatalogFragment();
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // The transaction is obtained whether or not it is used.
        androidx.fragment.app.FragmentTransaction transaction = SessionSaver.beginTransaction(fragmentManager, fragmentManager);
        // The fragment is only added on a fresh start, so a restored CatalogFragment is not
        // replaced by a duplicate.
        if (savedInstanceState == null) {
            transaction.replace(R.id.layoutFHostFragment, fragment, CatalogFragment.class.getName());
            transaction.commit();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
