/*
 * Shows an intro screen that plays a bundled video and waits for the user to continue. onCreate
 * clears the "is_first_time" preference, prepares a file URI from FileUtils2.copyAssetToDir for
 * the intro video asset, and hands it to playIntroVideo, which drives the shared static
 * PlayerManager.instance. Tapping the get-started layout opens MG_HomeActivity and closes this
 * screen.
 */
package com.veldavex.generator.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.MockupGeneratorApplication;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.FileUtils2;
import unnamed.PlayerManager;

public class MG_IntroActivity extends BaseActivity implements PlayerManager.PlayerHost, View.OnClickListener {

    public String videoPath = "";
    public static String TAG = MG_IntroActivity.class.getSimpleName();

    public StyledPlayerView videoView;
    public LinearLayout getStartLayout;
    public int playbackState = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mg_activity_intro_screen);

        videoView = (StyledPlayerView) findViewById(R.id.videoViewPurchase);
        getStartLayout = (LinearLayout) findViewById(R.id.layGetStart);
        SessionManager sessionManager = SessionManager.getInstance();
        // The flag is written as soon as this screen is created, before the video plays or the
        // user taps anything.
        sessionManager.preferencesEditor.putBoolean("is_first_time", false);
        sessionManager.preferencesEditor.commit();
        // The copy step runs only when the context is alive; otherwise the path is an empty
        // string.
        videoPath = AppUtils.isContextAlive(this) ? FileUtils2.toFileUri(FileUtils2.copyAssetToDir(this, "intro_screen_video.mp4", MockupGeneratorApplication.ROOT_FOLDER)) : "";
        if (videoPath != null) {
            playIntroVideo(FileUtils2.toFileUri(videoPath));
        }
        if (getStartLayout != null) {
            getStartLayout.setOnClickListener(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Both branches create the shared PlayerManager instance on first use and start playback into
     * videoView with this activity as host. Only the second argument differs: 0 when the isTablet
     * resource is true and 1 otherwise.
     */
    public final void playIntroVideo(String videoFile) {
        if (getResources().getBoolean(R.bool.isTablet)) {
            if (PlayerManager.instance == null) {
                PlayerManager.instance = new PlayerManager();
            }
            PlayerManager.instance.startPlayback(videoView, 0, videoFile, MG_IntroActivity.this);
        }
        else {
            if (PlayerManager.instance == null) {
                PlayerManager.instance = new PlayerManager();
            }
            PlayerManager.instance.startPlayback(videoView, 1, videoFile, MG_IntroActivity.this);

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layGetStart) {
            Intent homeIntent = new Intent(MG_IntroActivity.this, MG_HomeActivity.class);
            startActivity(homeIntent);
            // Finishing removes the intro from the back stack, so pressing Back on the home screen
            // does not return here.
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (getStartLayout!=null){
            getStartLayout = null;
        }
        if (TAG!=null){
            TAG = null;
        }
    }
}
