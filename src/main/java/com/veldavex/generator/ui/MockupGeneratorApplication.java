package com.veldavex.generator.ui;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.veldavex.generator.core.session.SessionManager;

import unnamed.AdsManager;
import unnamed.AdSyncManager;
import unnamed.AdvertiseRepository;
import unnamed.AppInstallAnalytics;
import unnamed.AppPreferences;
import unnamed.DeviceInfo;
import unnamed.DownloaderInitializer;
import unnamed.FontManager;
import unnamed.MultiDexApplication;
import unnamed.PlayerManager;
import unnamed.PlayerManager2;
import unnamed.PrefsHolder;
import unnamed.PurchaseManager;
import unnamed.RateUsPrefs;
import unnamed.RemoteConfigCompleteListener;
import unnamed.RemoteConfigHolder;

/**
 * The application: holds the names of the app's folders and hands the singletons that the start
 * needs their preferences and Context.
 */
public class MockupGeneratorApplication extends MultiDexApplication {
    /** Folder, under the app's files and the public Pictures, that saved designs go to. */
    public static String ROOT_FOLDER = "MockupGenerator";
    public static String PATTEN_ROOT_FOLDER = "MockupGeneratorPattern";
    public static String FOLDER_SUCCESS_SCREEN_WATERMARK = "success_screen_watermark";
    public static String FOLDER_TEXTURE_IMAGE = "texture_image";
    public static String PREFIX_SAVED_IMG = "MockupGenerator_";

    @Override
    public void onCreate() {
        super.onCreate();
        SessionManager sessionManager = SessionManager.getInstance();
        sessionManager.preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        sessionManager.preferencesEditor = sessionManager.preferences.edit();
        // The background remover keeps its free-use flag in the same preferences.
        PrefsHolder.getInstance().preferences = sessionManager.preferences;
        PrefsHolder.getInstance().editor = sessionManager.preferencesEditor;
        RateUsPrefs rateUsPrefs = RateUsPrefs.getInstance();
        rateUsPrefs.context = this;
        rateUsPrefs.prefs = getSharedPreferences("obrateusdialog", Context.MODE_PRIVATE);
        rateUsPrefs.editor = rateUsPrefs.prefs.edit();
        rateUsPrefs.countLaunch();
        DeviceInfo.getInstance().context = this;
        if (PlayerManager.instance == null) {
            PlayerManager.instance = new PlayerManager();
        }
        PlayerManager.instance.context = this;
        // The eraser's refine-edges help video plays through the second shared player.
        if (PlayerManager2.instance == null) {
            PlayerManager2.instance = new PlayerManager2();
        }
        PlayerManager2.instance.context = this;
        // Home reads the update thresholds from Remote Config; fetched values become active once
        // the fetch succeeds (Remote Config's defaults until then). In a process
        // FirebaseInitProvider has started Firebase already and initializeApp returns that app; a
        // host that creates no providers starts it here.
        FirebaseApp.initializeApp(this);
        RemoteConfigHolder remoteConfigHolder = RemoteConfigHolder.getInstance();
        remoteConfigHolder.remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfigHolder.remoteConfig.fetch().addOnCompleteListener(new RemoteConfigCompleteListener(remoteConfigHolder));
        DownloaderInitializer.initDownloader();
        FontManager.getInstance().init(this);
        FontManager.getInstance().sessionCallback = sessionManager::setSessionToken;
        AdsManager.getInstance().context = this;
        PurchaseManager.getInstance().context = this;
        AdsManager.getInstance().getInterstitialHandler().context = this;
        AppInstallAnalytics.getInstance().context = this;
        AppPreferences.getInstance().preferences = getSharedPreferences("obinhouseads", Context.MODE_PRIVATE);
        AppPreferences.getInstance().editor = AppPreferences.getInstance().preferences.edit();
        AppInstallAnalytics.getInstance().itemStore = new AdSyncManager(this);
        AppInstallAnalytics.getInstance().items = new AdvertiseRepository(this);
    }
}
