/*
 * Handles the eraser screen's result. On an OK result with a non-empty "img_path" extra, it stores
 * that path as the background remover config's result image path.
 */
package com.veldavex.generator.ui.activity;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import unnamed.BackgroundRemoverConfig;
import unnamed.FileUtils2;

public final class ImagePathResultCallback implements ActivityResultCallback<ActivityResult> {
    @Override
    public final void onActivityResult(ActivityResult result) {
        String tag = MG_HomeActivity.TAG;
        // -1 is Activity.RESULT_OK. A cancelled eraser leaves the config's earlier result path as
        // it was.
        if (result.getResultCode() == -1) {
            Intent data = result.getData();
            if (data != null) {
                String stringExtra = data.getStringExtra("img_path");
                if (BackgroundRemoverConfig.getInstance() != null && stringExtra != null && !stringExtra.isEmpty()) {
                    FileUtils2.toFileUri(stringExtra);
                    BackgroundRemoverConfig.getInstance().resultImgPath = stringExtra;
                }
            }
        }
    }
}
