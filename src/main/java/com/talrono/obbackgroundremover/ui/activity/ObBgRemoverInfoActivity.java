/*
 * Shows a static info screen whose only interaction is a back button that closes the activity.
 */
package com.talrono.obbackgroundremover.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import unnamed.BaseActivity;
import unnamed.R;

public class ObBgRemoverInfoActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ob_bg_remover_activity_info);

        ImageView btnBack = findViewById(R.id.btnBackInfo);
        // The null check keeps onCreate from failing if the layout has no btnBackInfo view.
        if (btnBack != null)
            btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks from any other view are ignored.
        if (id == R.id.btnBackInfo) {
            finish();
        }
    }
}
