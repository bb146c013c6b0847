package com.veldavex.generator.ui.activity;

import android.content.Intent;

import unnamed.BackgroundRemoverConfig;
import unnamed.FilePathUtils;
import unnamed.LauncherResult;
import unnamed.ResultCallback;

public final class ImagePathResultCallback implements ResultCallback {
    @Override
    public final void onResult(Object o) {
        LauncherResult result = (LauncherResult) o;
        String tag = MG_HomeActivity.TAG;
        if (result.resultCode == -1) {
            Intent data = result.data;
            if (data != null) {
                String stringExtra = data.getStringExtra("img_path");
                if (BackgroundRemoverConfig.getInstance() != null && stringExtra != null && !stringExtra.isEmpty()) {
                    FilePathUtils.toFileUri(stringExtra);
                    BackgroundRemoverConfig.getInstance().resultImgPath = stringExtra;
                }
            }
        }
    }
}
