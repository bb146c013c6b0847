/*
 * Hosts a MyArtFragment in the layoutFHostFragment container, giving it the launch intent's
 * "bundle" extra as arguments and tagging it with its class name. onActivityResult uses that same
 * tag to find the fragment again and passes each result down to it with the request code cut to
 * its low 16 bits.
 */
package com.veldavex.generator.ui.fragment.my_art;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.veldavex.generator.R;

import unnamed.BaseActivity;
import unnamed.MyArtFragment;
import unnamed.SessionSaver;

public class MG_MyArtActivityPortrait extends BaseActivity {

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keeps only the low 16 bits, so a request code of 0x00010005 reaches the fragment as 5.
        int code = requestCode & 0x0000ffff;
        new MyArtFragment();
        Fragment tFrag = getSupportFragmentManager().findFragmentByTag(MyArtFragment.class.getName());
        if (tFrag != null && (tFrag instanceof MyArtFragment)) {
            tFrag.onActivityResult(code, resultCode, data);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle extra = getIntent().getBundleExtra("bundle");
        setContentView(R.layout.mg_activity_temp);

        Fragment tFrag = new MyArtFragment();
        // Skipped on recreation, since the fragment manager has already restored the earlier
        // fragment and its state; a new replace would swap in a fresh instance.
        if (savedInstanceState == null) {
            tFrag.setArguments(extra);
            FragmentManager fManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction fTrans = SessionSaver.beginTransactionFor(fManager, fManager);
            fTrans.replace(R.id.layoutFHostFragment, tFrag, MyArtFragment.class.getName());
            fTrans.commit();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
