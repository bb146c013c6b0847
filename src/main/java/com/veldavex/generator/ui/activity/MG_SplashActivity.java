/*
 * Shows a splash screen with a countdown progress bar, then opens the intro screen or the home
 * screen depending on the stored "is_first_time" flag. On rooted devices onCreate only shows a
 * closing dialog and returns before any timer starts. Otherwise it records today's date and
 * schedules a reminder. It then runs a 5-second countdown when "is_login" is already set, or a
 * 10-second one when it is not, and sets "is_login" at the end of the longer one. Navigation needs
 * both timerFinished from the countdown and resumed from the lifecycle, so whichever of onFinish
 * and onResume comes last triggers it.
 */
package com.veldavex.generator.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;

import java.util.Date;

import unnamed.AlarmScheduler;
import unnamed.AbstractDialogFragment;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.DateUtils;
import unnamed.DeviceInfo;
import unnamed.DialogFactory;
import unnamed.RootStateImpl;

public class MG_SplashActivity extends BaseActivity {
    public static String TAG = MG_SplashActivity.class.getSimpleName();
    /**
     * Set only in onFinish; together with resumed it gates goToNextScreen.
     */
    public boolean timerFinished = false;
    /**
     * Starts true so a countdown that ends before the first onResume can still navigate; onPause
     * clears it so a countdown finishing in the background waits for the next onResume.
     */
    public boolean resumed = true;
    public boolean rooted = false;
    public RelativeLayout splashView;

    public final void goToNextScreen() {
        // Example: the timer finishes while paused, so this check fails; onResume later sets
        // resumed and calls again, and the check now passes.
        if (timerFinished && resumed) {
            // Posting defers the screen switch to a later pass of the current thread's message
            // loop, after the calling callback has returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // A missing flag counts as a first launch, so the intro screen opens.
                    if (SessionManager.getInstance().preferences.getBoolean("is_first_time", true)) {
                        Intent intent = new Intent(MG_SplashActivity.this, MG_IntroActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(MG_SplashActivity.this, MG_HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            });

        }
    }

    public CountDownTimer countDownTimer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mg_activity_splash);

        // The root check runs only when AppUtils.isContextAlive reports the activity alive;
        // otherwise setup continues as on an unrooted device.
        if (AppUtils.isContextAlive(this)) {
            // on rooted devices only the closing dialog is shown
            rooted = CommonUtils.isRooted();
            if (rooted) {
                try {
                    final AbstractDialogFragment dialog = DialogFactory.createDialog(getString(R.string.closing_title), getString(R.string.closing_msg), getString(R.string.exit_app), "");
                    dialog.dialogState = new RootStateImpl();
                    AbstractDialogFragment.showDialog(dialog, this);
                } catch (Throwable t) {
                    t.printStackTrace();
                }

                // Returning here skips the layout setup, the reminder and the timer, so
                // countDownTimer stays null; rooted also stops onResume from navigating.
                return;
            }
        }

        splashView = (RelativeLayout) findViewById(R.id.splashView);
        final TextView loadingCounter = (TextView) findViewById(R.id.loadingCounter);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.horizontal_progress);
        TextView appVersion = (TextView) findViewById(R.id.appVersion);

        if (appVersion != null) {
            appVersion.setText(DeviceInfo.getInstance().getVersionString());
        }

        if (splashView != null) {
            splashView.setVisibility(View.VISIBLE);
        }

        if (progressBar != null) {
            // A default only: each branch below sets its own maximum.
            progressBar.setMax(9);
        }


        new AlarmScheduler(this).scheduleReminder();

        SessionManager sessionManager = SessionManager.getInstance();
        // commit writes synchronously, so the date is stored before the timer starts.
        sessionManager.preferencesEditor.putString("app_use_date", DateUtils.DATE_FORMAT.format(new Date()));
        sessionManager.preferencesEditor.commit();


        if (SessionManager.getInstance().preferences.getBoolean("is_login", false)) {
            // A maximum of 4 matches the progress values 0 to 4 that the 5-second timer produces.
            progressBar.setMax(4);
            countDownTimer = new CountDownTimer(5 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (AppUtils.isContextAlive(MG_SplashActivity.this)) {
                        timerFinished = false;
                        // The cast applies before the division, and integer division drops the
                        // remainder. Example: at 3400 ms left, 3400 / 1000 = 3, so progress is 5 -
                        // 3 = 2.
                        progressBar.setProgress(5 - (int) millisUntilFinished / 1000);
                    }

                }

                @Override
                public void onFinish() {
                    if (AppUtils.isContextAlive(MG_SplashActivity.this)) {
                        loadingCounter.setText("Let's Go...");
                        timerFinished = true;
                        goToNextScreen();

                    }
                }
            }.start();

        } else {
            progressBar.setMax(9);
            countDownTimer = new CountDownTimer(10 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (AppUtils.isContextAlive(MG_SplashActivity.this)) {
                        timerFinished = false;
                        // Example: a tick at 2000 ms left gives 10 - 2 = 8, and the last ticks
                        // reach the maximum of 9.
                        progressBar.setProgress(10 - (int) millisUntilFinished / 1000);

                    }

                }

                @Override
                public void onFinish() {
                    if (AppUtils.isContextAlive(MG_SplashActivity.this)) {
                        loadingCounter.setText("Let's Go...");
                        timerFinished = true;
                        SessionManager session = SessionManager.getInstance();
                        // After this, later launches take the 5-second branch.
                        session.preferencesEditor.putBoolean("is_login", true);
                        session.preferencesEditor.commit();
                        goToNextScreen();

                    }
                }
            }.start();
        }


    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onFinish from running and navigating after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (splashView != null) {
            splashView.removeAllViews();
            splashView = null;

        }
        rooted = false;
        if (TAG != null) {
            TAG = null;
        }
        timerFinished = false;
        // With both flags false, any later call to goToNextScreen does nothing.
        resumed = false;
    }


    @Override
    public final void onPause() {
        super.onPause();

        resumed = false;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // On rooted devices resumed is left unchanged and no navigation is attempted, so the
        // closing dialog stays the only path.
        if (!rooted) {
            resumed = true;
            goToNextScreen();
        }
    }

}
