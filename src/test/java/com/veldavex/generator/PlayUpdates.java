package com.veldavex.generator;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Play's update service is a host: a run that names this shadow (with the instrumented package
 * com.google.android.play.core.appupdate) hands the app Play's own fake update manager, which
 * offers version 24.
 */
@Implements(value = AppUpdateManagerFactory.class, isInAndroidSdk = false)
public class PlayUpdates {
    /** The fake that the app's last update check was handed. */
    public static FakeAppUpdateManager play;

    @Implementation
    protected static AppUpdateManager create(Context context) {
        play = new FakeAppUpdateManager(context);
        play.setUpdateAvailable(24);
        return play;
    }
}
