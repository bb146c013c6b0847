/*
 * Home screen that hosts four pages in a non-swipeable pager driven by an expandable bottom bar,
 * and that coordinates ads, billing, app updates, ad consent, permissions and background removal
 * around them. onCreate reads product ids and config strings, wires views and listeners, and
 * starts ad loading, the update check and the one-time notification permission request. onResume
 * starts billing once, resumes update flows and, on the first resume, offers to reopen the last
 * edited design. Billing results come back through the PurchaseManager.PurchaseListener callbacks,
 * which write the ad-free state into SessionManager; the banner, the more-apps button and
 * interstitial gating read that state. Image picking flows through a shared progress dialog,
 * ActivityTask and imagePickedCallback into the background remover, whose refine step goes through
 * the eraser screen and back.
 */
package com.veldavex.generator.ui.activity;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.app.Activity;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.veldavex.generator.R;
import com.veldavex.generator.core.database.providers.MockupGeneratorContentProvider;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.eraser.MG_EraserActivity;
import com.veldavex.generator.ui.fragment.home_mydesign.MyDesignFragment;
import com.veldavex.generator.ui.view.MG_NonSwipeAbleViewPager;

import github.com.st235.lib_expandablebottombar.ExpandableBottomBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import unnamed.ActivityResultHandler;
import unnamed.ActivityUtils;
import unnamed.ActivityTask;
import unnamed.AdsManager;
import unnamed.AbstractDialogFragment;
import unnamed.AlarmPermissionSwitchListener;
import unnamed.AlarmPermissionYesListener;
import unnamed.AppSettingsClickListener2;
import unnamed.AppUpdateChecker;
import unnamed.AppUtils;
import unnamed.BackgroundRemoverConfig;
import unnamed.BaseActivity;
import github.com.st235.lib_expandablebottombar.MenuItem;
import unnamed.BuilderUtils;
import unnamed.CancelDialogListener;
import unnamed.CardRepository;
import unnamed.CategoryListFragment;
import unnamed.CategoryWithSampleFragment;
import unnamed.CollectionItem;
import unnamed.CommonUtils2;
import unnamed.ConsentFailureListener;
import unnamed.ConsentFormManager;
import unnamed.ConsentInfoListener;
import unnamed.ConsentResultCallback;
import unnamed.LogcatLogger;
import unnamed.DeviceInfo;
import unnamed.DialogDismissListener;
import unnamed.DialogFactory;
import unnamed.Disposable;
import unnamed.DraftStorage;
import unnamed.ExitDialogHelper;
import unnamed.FeaturedLayoutsFragment;
import unnamed.FileUtils2;
import unnamed.FileSelector;
import unnamed.FileUtils;
import unnamed.AppState;
import unnamed.HomeFilesCallback;
import unnamed.InAppMessageListener;
import unnamed.InstallProgressListener;
import unnamed.ForwardingAdapter;
import unnamed.InterstitialAdManager;
import kotlin.jvm.functions.Function3;
import unnamed.ItemsCallback;
import unnamed.JsonListItem;
import unnamed.KeyboardUtils;
import unnamed.AppInstallAnalytics;
import unnamed.NotificationPermissionListener;
import unnamed.PendingUpdateListener;
import unnamed.PickedItem;
import unnamed.PurchaseManager;
import unnamed.RateUsCallback;
import unnamed.BgRemoverListener;
import unnamed.RateUsDialog;
import unnamed.RateUsListener;
import unnamed.ReEditDialogClickListener;
import unnamed.RemoteConfigHolder;
import unnamed.StringUtils2;

/**
 * Registers itself as the listener for update checks, interstitial ads, rating feedback, billing
 * and the background remover, so those managers call back into the methods below. Several of these
 * callbacks end in continueAfterAd.
 */
public class MG_HomeActivity extends MG_BaseActivity implements AppUpdateChecker.UpdateListener,
        InterstitialAdManager.AdCallback, RateUsCallback, PurchaseManager.PurchaseListener, BgRemoverListener {
    /**
     * Static, so it is shared by every instance and by ImagePathResultCallback. onDestroy sets it
     * to null, and later reads then see null.
     */
    public static String TAG = "MG_HomeActivity";
    /**
     * Parsed from the DEFAULT_PURCHASE_SELECTION string resource in onCreate. Because it is
     * static, it keeps the value from the most recent onCreate.
     */
    public static int defaultPurchaseSelection = 0;
    public RateUsDialog rateUsDialog;
    public DraftStorage draftStorage;
    public CardRepository cardRepository;
    public FrameLayout bannerAdView;
    /**
     * Captured in attachBaseContext before super is called, so it holds the context exactly as the
     * framework passed it in.
     */
    public Context baseContext;
    public AlertDialog alarmPermissionDialog;
    public ImageView btnMoreApp;
    /**
     * Endless pulse animation on the more-apps button. It is started in onCreate and stopped in
     * onDestroy, so the animator no longer touches the view afterwards.
     */
    private YoYo.YoYoString moreAppPulse;
    public ImageView btnMenu;
    public ImageView btnSearch;
    public ImageView btnPro;
    public Toolbar toolbar;
    public Gson gson;
    public FileUtils fileUtils;
    public String pendingImagePath;
    public ExpandableBottomBar bottomBar;
    public MG_NonSwipeAbleViewPager viewPager;
    public TextView txtAppTitle;
    public HomePagerAdapter pagerAdapter;
    /**
     * Shared by launchImagePicker and showProgressDialog. It is created lazily, reused and not
     * cancelable, so it stays up until dismissProgressDialog runs from a pick, selector or remover
     * callback.
     */
    public ProgressDialog progressDialog;
    /**
     * The current picker, kept so that onActivityResult can hand picked data back to it.
     * onActivityResult builds a new one with the same callback if this is null.
     */
    public ActivityTask imagePicker;
    /**
     * The action chosen before an interstitial. It stays -1 until showAdThenContinue first runs.
     * On page 3, continueAfterAd treats 0 as the favorite edit path and any other value as the
     * normal edit path.
     */
    public int selectedAction = -1;
    public String appName = "Mockup";
    public String noConnectionError = "";
    /**
     * Product ids and purchase-type strings loaded from resources in onCreate; the purchase
     * callbacks compare Play product ids against them. The callbacks reject empty product ids
     * before comparing, so these empty defaults never match.
     */
    public String adFreePurchaseId = "";
    public String weeklyPurchaseId = "";
    public String monthlyPurchaseId = "";
    public String sixMonthlyPurchaseId = "";
    public String twelveMonthlyPurchaseId = "";
    public String inAppType = "";
    public String subsType = "";
    public String bothType = "";
    public String purchaseType = "";
    /**
     * Guards onResume so the billing connection is initialised and started once per activity
     * instance rather than on every resume.
     */
    public boolean isBillingInitialized = false;
    /**
     * The most recent design, loaded on the first resume. Its own flag decides whether the re-edit
     * dialog is offered.
     */
    public JsonListItem lastEditedItem = null;
    /**
     * True until the first onResume consumes it, so the draft lookup and the re-edit or alarm
     * dialog run once per instance.
     */
    public boolean isFirstResume = true;
    public String lastMessage = "";
    /**
     * Set by the first purchase-query response, so Play in-app messages are requested once per
     * activity instance.
     */
    public boolean isInAppMessageShown = false;
    /**
     * Retired subscription ids read from resource arrays in onCreate. Purchases of these ids are
     * still saved and checked against their period like current ones.
     */
    public ArrayList<String> inactiveWeeklyIds = new ArrayList<>();
    public ArrayList<String> inactiveMonthlyIds = new ArrayList<>();
    public ArrayList<String> inactiveSixMonthIds = new ArrayList<>();
    public ArrayList<String> inactiveTwelveMonthIds = new ArrayList<>();
    /**
     * Receives the picked items from ActivityTask. Only the first item is used, and the processing
     * is posted to the UI thread. Every branch that reports a failure dismisses the non-cancelable
     * progress dialog first, so the user is never left behind it.
     */
    public ItemsCallback imagePickedCallback = new ItemsCallback() {
        @Override
        public final void onItemsLoaded(List<PickedItem> list) {
            try {
                list.size();
                // Nothing was picked: close the dialog and report, without touching the remover.
                if (list.size() == 0) {
                    MG_HomeActivity activity = MG_HomeActivity.this;
                    activity.dismissProgressDialog();
                    activity.showSnackbar(activity.getString(R.string.err_failed_to_pick_img));
                    return;
                }
                final PickedItem pickedItem = list.get(0);
                // If the activity is no longer alive, nothing is posted and the dialog is left as
                // it is.
                if (AppUtils.isContextAlive(MG_HomeActivity.this)) {
                    MG_HomeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            PickedItem item = pickedItem;
                            if (item != null) {
                                String path = item.path;
                                if (path != null && !path.isEmpty()) {
                                    String extension = FileUtils2.getFileExtension(pickedItem.path);
                                    // Accepts png, jpg and jpeg in any letter case; any other
                                    // extension is rejected before any file work.
                                    if (!extension.equalsIgnoreCase("png") && !extension.equalsIgnoreCase("jpg")
                                            && !extension.equalsIgnoreCase("jpeg")) {
                                        MG_HomeActivity.this.dismissProgressDialog();
                                        MG_HomeActivity activity = MG_HomeActivity.this;
                                        activity.showSnackbar(activity.getString(R.string.plz_select_valid_file));
                                        return;
                                    }
                                    MG_HomeActivity activity = MG_HomeActivity.this;
                                    String imagePath = pickedItem.path;
                                    if (imagePath != null) {
                                        activity.getClass();
                                        if (!imagePath.isEmpty()) {
                                            String imageExtension = FileUtils2.getFileExtension(imagePath);
                                            if (!imageExtension.equals("jpg") && !imageExtension.equals("png")
                                                    && !imageExtension.equals("jpeg")) {
                                                activity.dismissProgressDialog();
                                                activity.showSnackbar("Please select valid file");
                                                return;
                                            }
                                            // Images larger than 5 MB go through the file selector first
                                            if (new File(imagePath).length() > 5242880L) {
                                                // Every selector field is set before start(): the
                                                // file helper, the HomeFilesCallback that receives
                                                // the result, cleared or new input and output lists,
                                                // and processedCount 0. start() then works on an
                                                // input list that holds only this one file.
                                                FileSelector selector = new FileSelector();
                                                selector.activity = activity;
                                                if (selector.fileHelper == null) {
                                                    selector.fileHelper = new FileUtils(activity);
                                                }
                                                HomeFilesCallback filesCallback = new HomeFilesCallback(activity);
                                                if (selector.callback != null) {
                                                    selector.callback = null;
                                                }
                                                selector.callback = filesCallback;
                                                ArrayList<File> files = new ArrayList<>();
                                                files.add(new File(imagePath));
                                                ArrayList<File> inputFiles = selector.inputFiles;
                                                if (inputFiles != null) {
                                                    inputFiles.clear();
                                                } else {
                                                    selector.inputFiles = new ArrayList<>();
                                                }
                                                ArrayList<File> outputFiles = selector.outputFiles;
                                                if (outputFiles != null) {
                                                    outputFiles.clear();
                                                } else {
                                                    selector.outputFiles = new ArrayList<>();
                                                }
                                                Disposable disposable = selector.disposable;
                                                if (disposable != null && !disposable.isDisposed()) {
                                                    selector.disposable.isDisposed();
                                                }
                                                selector.processedCount = 0;
                                                // Here the list always holds the single image added
                                                // just above, so the selector starts and the dialog
                                                // stays up until HomeFilesCallback finishes.
                                                if (files.size() > 0) {
                                                    selector.inputFiles.addAll(files);
                                                    files.toString();
                                                    selector.start();
                                                    return;
                                                }
                                                FileSelector.Callback selectorCallback = selector.callback;
                                                if (selectorCallback != null) {
                                                    ((HomeFilesCallback) selectorCallback).homeActivity.dismissProgressDialog();
                                                }
                                                return;
                                            }
                                            // The file is small enough to use directly. Close the
                                            // dialog, fill the singleton remover config, then
                                            // start the remover with this activity.
                                            activity.dismissProgressDialog();
                                            if (BackgroundRemoverConfig.getInstance() != null
                                                    && AppUtils.isContextAlive(activity)
                                                    && SessionManager.getInstance() != null) {
                                                BackgroundRemoverConfig config = BackgroundRemoverConfig.getInstance();
                                                // Premium follows the session's ad-free flag.
                                                // actionListener is this activity, so the remover's
                                                // callbacks land in this class's BgRemoverListener
                                                // methods, such as onRefine and showUpgrade.
                                                config.isPremium = SessionManager.getInstance().isPurchasedAdFree();
                                                config.showRefineEdges = true;
                                                config.actionListener = activity;
                                                config.showSaveDialog = true;
                                                config.imagePath = imagePath;
                                                config.storageType = 2;
                                                // The app id comes from a string resource and must
                                                // be numeric, or parseInt throws inside the posted
                                                // runnable.
                                                config.applicationId = Integer.parseInt(activity.getString(R.string.bg_remover_app_id));
                                                BackgroundRemoverConfig.start(activity, null);
                                            }
                                            return;
                                        }
                                    }
                                    activity.dismissProgressDialog();
                                    if (AppUtils.isContextAlive(activity)) {
                                        Toast.makeText(activity, R.string.err_failed_to_pick_img, Toast.LENGTH_SHORT).show();
                                    }
                                    return;
                                }
                            }
                            MG_HomeActivity.this.dismissProgressDialog();
                            MG_HomeActivity.this.showSnackbar(MG_HomeActivity.this.getString(R.string.failed_to_choose_img));
                        }
                    });
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        @Override
        public final void onPickCancelled() {
        }
    };
    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * activity is started, as the Activity Result API requires. Results go to
     * ImagePathResultCallback.
     */
    public ActivityResultLauncher<Intent> eraserLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ImagePathResultCallback());

    /**
     * Resets the stored purchase detail to an empty string and clears both the instance and the
     * static ad-free flags. It is called wherever an owned purchase is found missing or expired.
     */
    public static void clearPurchaseData() {
        SessionManager.getInstance().setPurchasedDetail("");
        SessionManager.getInstance().setPurchasedAdFree(false);
        SessionManager.getInstance().getClass();
        SessionManager.setPurchaseAdFree(false);
    }

    /**
     * Offers to open app settings after a permission was permanently denied; it is skipped if the
     * activity is no longer alive.
     */
    public static void showSettingsDialog(MG_HomeActivity activity) {
        activity.getClass();
        if (AppUtils.isContextAlive(activity)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Permission Required");
            builder.setMessage("This app needs permission for you to give access to app features. You can grant them in app settings.");
            builder.setPositiveButton("GOTO SETTINGS", new AppSettingsClickListener2(activity));
            builder.setNegativeButton("Cancel", new CancelDialogListener());
            builder.show();
        }
    }

    /**
     * Toolbar state for every page except Template: pro button shown, search hidden.
     * showSearchButton does the reverse.
     */
    public static void showProButton(MG_HomeActivity activity) {
        ImageView btnPro = activity.btnPro;
        if (btnPro != null) {
            btnPro.setVisibility(View.VISIBLE);
        }
        ImageView btnSearch = activity.btnSearch;
        if (btnSearch != null) {
            btnSearch.setVisibility(View.GONE);
        }
    }

    /**
     * Only ever shows the banner, and only for sessions that are not ad-free. onResume and the
     * Template tab do the hiding.
     */
    public static void showBannerIfNotPro(MG_HomeActivity activity) {
        activity.getClass();
        if (!SessionManager.getInstance().isPurchasedAdFree()) {
            View view = activity.bannerAdView;
            if (view != null) {
                view.setVisibility(0);
            }
        }
    }

    /**
     * Runs an action behind an interstitial. selectedAction is stored first because the outcome
     * arrives later through onAdClosed or notLoadedYetGoAhead, and both call continueAfterAd.
     * Ad-free users skip the ad and continue at once. Example: on page 3, showAdThenContinue(0)
     * ends in gotoEditScreenFavorite once the ad closes.
     */
    public final void showAdThenContinue(int action) {
        selectedAction = action;
        if (SessionManager.getInstance().isPurchasedAdFree()) {
            continueAfterAd();
            return;
        }
        // When the activity is not alive, no ad is shown and the pending action never continues.
        if (AppUtils.isContextAlive(this)) {
            AdsManager.getInstance().showInterstitialAd(this, this, 1, true);
        }
    }

    /**
     * Anchored to btnSearch, so nothing shows once onDestroy has nulled that field. Null or empty
     * messages are dropped. A duration of 0 is Snackbar.LENGTH_LONG.
     */
    public final void showSnackbar(String message) {
        try {
            if (btnSearch != null && AppUtils.isContextAlive(this) && message != null && !message.isEmpty()) {
                Snackbar.make(btnSearch, message, 0).show();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Stores the purchase as JSON, which the expiry check in onQueryPurchasesFailed reads back,
     * then marks the session ad-free. Both values of isAdFree set the same flags, so subscriptions
     * and the one-time product unlock the same state.
     */
    public final void savePurchase(Purchase purchase, boolean isAdFree) {
        SessionManager.getInstance().setPurchasedDetail(getGson().toJson(purchase, Purchase.class));
        if (isAdFree) {
            SessionManager.getInstance().setPurchasedAdFree(true);
            SessionManager.getInstance().getClass();
            SessionManager.setPurchaseAdFree(true);
        } else {
            SessionManager.getInstance().setPurchasedAdFree(true);
            SessionManager.getInstance().getClass();
            SessionManager.setPurchaseAdFree(true);
        }
    }

    @Override
    public final void attachBaseContext(Context context) {
        baseContext = context;
        super.attachBaseContext(context);
    }

    @Override
    public final void openPlayStore() {
        if (AppUtils.isContextAlive(this)) {
            Uri uri = Uri.parse(StringUtils2.newBuilder("http://play.google.com/store/apps/details?id=")
                    .append(getPackageName()).toString());
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                if (AppUtils.isContextAlive(this)) {
                    Toast.makeText(this, getString(R.string.err_no_play_store), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Called by the remover through its listener to close the shared progress dialog.
     */
    @Override
    public final void hideProgressDialog() {
        dismissProgressDialog();
    }

    @Override
    public final void showError(String message) {
        // Null or empty error text from the remover is ignored.
        if (AppUtils.isContextAlive(this) && message != null && !message.isEmpty()) {
            showSnackbar(message);
        }
    }

    /** The remover stores the result in the gallery itself; home shows nothing more. */
    @Override
    public final void onSaved(String path) {
    }

    /**
     * Opens the upgrade flow through ExitDialogHelper with come_from set to bg_remover_lib. The
     * cast requires the remover to pass a BaseActivity.
     */
    @Override
    public final void showUpgrade(Activity activity) {
        if (AppUtils.isContextAlive(activity)) {
            Bundle bundle = new Bundle();
            bundle.putString("come_from", "bg_remover_lib");
            ExitDialogHelper.getInstance().getClass();
            ExitDialogHelper.show((BaseActivity) activity, bundle);
        }
    }

    /**
     * Only runs on Android 12 and later, where exact alarms need user approval. It shows the
     * dialog only when approval is missing and the is_alarm_permission_dialog_show preference is
     * still false. A dialog that is already showing is not replaced, so repeated resumes don't
     * stack copies.
     */
    public final void showAlarmPermissionDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && AppUtils.isContextAlive(this)) {
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null && !alarmManager.canScheduleExactAlarms()
                    && !SessionManager.getInstance().preferences.getBoolean("is_alarm_permission_dialog_show", false)) {
                Dialog dialog = alarmPermissionDialog;
                if ((dialog == null || !dialog.isShowing()) && AppUtils.isContextAlive(this) && !isFinishing()) {
                    View view = LayoutInflater.from(this).inflate(R.layout.dialog_alarm_permission, null);
                    TextView txtYes = (TextView) view.findViewById(R.id.txtViewRE_Yes);
                    TextView txtNo = (TextView) view.findViewById(R.id.txtViewRE_No);
                    ImageView imgClose = (ImageView) view.findViewById(R.id.imageViewRE_close);
                    CompoundButton checkBox = (AppCompatCheckBox) view.findViewById(R.id.checkboxRE);
                    // The transparent window background lets the inflated layout draw its own
                    // shape. Touching outside does not cancel the dialog, so the user must use one
                    // of its three controls.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this,
                            android.R.style.Theme_Material_Dialog_NoActionBar_MinWidth);
                    builder.setView(view);
                    alarmPermissionDialog = builder.create();
                    if (alarmPermissionDialog.getWindow() != null) {
                        alarmPermissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    }
                    if (alarmPermissionDialog != null) {
                        alarmPermissionDialog.setCanceledOnTouchOutside(false);
                    }
                    checkBox.setOnCheckedChangeListener(new AlarmPermissionSwitchListener());
                    txtNo.setOnClickListener(new DialogDismissListener(this));
                    imgClose.setOnClickListener(new DialogDismissListener(this));
                    txtYes.setOnClickListener(new AlarmPermissionYesListener(this));
                    if (alarmPermissionDialog != null) {
                        alarmPermissionDialog.show();
                    }
                }
            }
        }
    }

    /**
     * Lazily built Gson that also writes NaN and infinite floats. onDestroy drops it, and a later
     * call builds a new one.
     */
    public final Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
        }
        return gson;
    }

    /**
     * Resumes the action that waited for an interstitial, chosen by the visible page in
     * setupViewPager order. Page 0 (Template) lets its fragment handle the click, page 1 (Create)
     * opens the editor for the selected layout, and page 3 (Projects) opens an edit screen; page 2
     * (Category) does nothing. Each cast relies on HomePagerAdapter.currentFragment being the
     * fragment of the current page.
     */
    public final void continueAfterAd() {
        if (pagerAdapter != null) {
            ViewPager pager = this.viewPager;
            if (pager != null) {
                int currentItem = pager.getCurrentItem();
                if (currentItem != 0) {
                    if (currentItem != 1) {
                        if (currentItem == 3) {
                            MyDesignFragment myDesignFragment = (MyDesignFragment) pagerAdapter.currentFragment;
                            if (selectedAction == 0) {
                                if (myDesignFragment != null) {
                                    myDesignFragment.gotoEditScreenFavorite();
                                }
                            } else if (myDesignFragment != null) {
                                myDesignFragment.gotoEditScreen();
                            }
                        }
                    } else {
                        FeaturedLayoutsFragment featuredFragment = (FeaturedLayoutsFragment) pagerAdapter.currentFragment;
                        if (featuredFragment != null) {
                            CollectionItem selectedItem = featuredFragment.selectedItem;
                            if (selectedItem != null) {
                                int jsonId = selectedItem.getJsonId();
                                String sampleImage = featuredFragment.selectedItem.getSampleImage();
                                // The sizes are truncated to whole numbers before being passed as
                                // floats; for example, 1080.6 becomes 1080.0.
                                float width = featuredFragment.selectedItem.getWidth().intValue();
                                float height = featuredFragment.selectedItem.getHeight().intValue();
                                try {
                                    if (AppUtils.isContextAlive(featuredFragment.activity)) {
                                        Intent intent = new Intent(featuredFragment.activity, MG_EditActivity.class);
                                        intent.putExtra("json_obj", "");
                                        intent.putExtra("is_offline", 0);
                                        intent.putExtra("json_id", jsonId);
                                        intent.putExtra("sample_img", sampleImage);
                                        intent.putExtra("sample_width", width);
                                        intent.putExtra("sample_height", height);
                                        featuredFragment.startActivity(intent);
                                    }
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }
                            }
                        }
                    }
                } else {
                    // Template page: its fragment resumes its own pending click.
                    CategoryWithSampleFragment templateFragment = (CategoryWithSampleFragment) pagerAdapter.currentFragment;
                    if (templateFragment != null) {
                        templateFragment.actionClick();
                    }
                }
            }
        }
    }

    /**
     * Opens the editor for a saved design. It is flagged as coming from My Design, with custom
     * ratio off and is_my_design set to 1. reEditId is passed through unchanged for the editor.
     */
    public final void openEditScreen(int isOffline, int jsonId, String jsonObj, String sampleImg, float width,
            float height, int reEditId) {
        if (AppUtils.isContextAlive(this)) {
            Intent intent = new Intent(this, MG_EditActivity.class);
            intent.putExtra("is_come_from_my_design", true);
            intent.putExtra("json_obj", jsonObj);
            intent.putExtra("is_offline", isOffline);
            intent.putExtra("is_custom_ratio", 0);
            intent.putExtra("is_my_design", 1);
            intent.putExtra("json_id", jsonId);
            intent.putExtra("sample_img", sampleImg);
            intent.putExtra("sample_width", width);
            intent.putExtra("sample_height", height);
            intent.putExtra("re_edit_id", reEditId);
            startActivity(intent);
        }
    }

    /**
     * Rating feedback goes out as a support email whose subject is the app name followed by
     * "Support", together with the rating and the message.
     */
    @Override
    public final void onFeedback(int rating, String message) {
        AppUtils.sendSupportEmail(this, getString(R.string.app_name) + " Support", message, rating);
    }

    @Override
    public final void notLoadedYetGoAhead() {
        continueAfterAd();
    }

    /**
     * Does nothing when the dialog was never created.
     */
    public final void dismissProgressDialog() {
        Dialog dialog = this.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Handles two request codes. 3111 passes picked-image data to the picker, and any other code
     * is treated as a possible update result. When an immediate update is cancelled, the stored
     * update listener is finished; onCreate set that listener to this activity, which the cast
     * relies on.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 3111) {
            AppUpdateChecker updateChecker = AppUpdateChecker.getInstance();
            int updateType = updateChecker.updateType;
            if (requestCode == AppUpdateChecker.REQUEST_CODE && resultCode == Activity.RESULT_CANCELED && updateType == AppUpdateType.IMMEDIATE) {
                AppUpdateChecker.UpdateListener listener = updateChecker.updateListener;
                if (listener != null) {
                    ((MG_HomeActivity) listener).finish();
                }
            }
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            // imagePicker can be null here; a new ActivityTask with the same callback then handles
            // the result.
            if (this.imagePicker == null && AppUtils.isContextAlive(this)) {
                this.imagePicker = new ActivityTask(this);
                this.imagePicker.callback = imagePickedCallback;
            }
            ActivityResultHandler handler = this.imagePicker;
            if (handler != null) {
                handler.handleResult(data);
            }
        } else {
            // A cancelled pick, or one with no data, only closes the progress dialog.
            dismissProgressDialog();
        }
    }

    @Override
    public final void onAdClosed() {
        continueAfterAd();
    }

    /**
     * Back first offers the rating dialog when RateUsDialog says it is time, and that consumes the
     * press. Otherwise a confirmation dialog with ExitDialogHelper as its state asks before
     * leaving. super.onBackPressed is never called, so back alone never closes the screen.
     */
    @Override
    public final void onBackPressed() {
        boolean isRateDialogShown = false;
        try {
            if (AppUtils.isContextAlive(this)) {
                // The rating config is rebuilt on every back press; it is not cancelable and
                // carries the store URL and a RateUsListener for the outcome.
                RateUsDialog.RateConfig builder = new RateUsDialog.RateConfig(this);
                builder.icon = ContextCompat.getDrawable(this, R.drawable.edited_logo);
                builder.ratingName = getString(R.string.app_name);
                builder.cancelable = false;
                builder.canceledOnTouchOutside = false;
                builder.source = "home";
                builder.analyticsEnabled = Boolean.TRUE;
                builder.storeUrl = "http://play.google.com/store/apps/details?id=" + getPackageName();
                builder.listener = new RateUsListener(this);
                rateUsDialog = builder.createDialog();
                if (rateUsDialog.shouldAskForRating()) {
                    rateUsDialog.showForType(2);
                    isRateDialogShown = true;
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (isRateDialogShown) {
            return;
        }
        try {
            AbstractDialogFragment dialog = DialogFactory.createConfirmDialog(getString(R.string.dialog_confirm),
                    getString(R.string.app_close),
                    getString(R.string.btn_exit),
                    getString(R.string.btn_cancel));
            dialog.dialogState = new ExitDialogHelper();
            if (AppUtils.isContextAlive(this)) {
                AbstractDialogFragment.showDialog(dialog, this);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * A failed billing reconnect is logged for the home screen, and the no-connection message is
     * shown.
     */
    @Override
    public final void onBillingClientRetryFailed(String message, PurchaseManager.QueryType retryComeFrom,
            PurchaseManager.SyncReason actionType) {
        if (message != null && !message.isEmpty()) {
            AppUtils.reportBillingState(this, "HOME_SCREEN", message + "> onBillingClientRetryFailed() \n");
        }
        if (AppUtils.isContextAlive(this)) {
            showSnackbar(noConnectionError);
        }
    }

    /**
     * Menu and search open MG_BaseActivity with EXTRA_FRAGMENT_SIGNUP codes 1 and 15. Pro opens
     * the upgrade flow with an empty bundle, unlike showUpgrade, which tags where the user came
     * from.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnMenu: {
                Intent intent = new Intent(this, MG_BaseActivity.class);
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 1);
                startActivity(intent);
                break;
            }
            case R.id.btnMoreApp:
                AppInstallAnalytics.getInstance().openMainActivity(this);
                break;
            case R.id.btnPro: {
                Bundle bundle = new Bundle();
                ExitDialogHelper.getInstance().getClass();
                ExitDialogHelper.show(this, bundle);
                break;
            }
            case R.id.btnSearch:
                if (AppUtils.isContextAlive(this)) {
                    Intent intent = new Intent(this, MG_BaseActivity.class);
                    intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 15);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The order of setup matters. Product ids and inactive lists are read before onResume can
     * start billing, and views are found before listeners, ads and the pager use them. Most view
     * setup sits in one try block, so a failure there skips the rest of that block but not the
     * search button or the notification request after it.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.mg_activity_home_screen);
        getGson();
        inAppType = getString(R.string.INAPP);
        subsType = getString(R.string.SUBS);
        bothType = getString(R.string.BOTH);
        getString(R.string.QUERY_INVENTORY_APPLICATION_PURCHASE_TYPE);
        adFreePurchaseId = getString(R.string.ACTIVE_PURCHASE_ID_AD_FREE);
        weeklyPurchaseId = getString(R.string.ACTIVE_WEEKLY_PURCHASE_ID);
        monthlyPurchaseId = getString(R.string.ACTIVE_MONTHLY_PURCHASE_ID);
        sixMonthlyPurchaseId = getString(R.string.ACTIVE_SIX_MONTHLY_PURCHASE_ID);
        twelveMonthlyPurchaseId = getString(R.string.ACTIVE_TWELVE_MONTHLY_PURCHASE_ID);
        // Each list is cleared before it is filled, so it never holds duplicate ids. A missing
        // array only logs, leaving the list empty, and the matching isInactive check then returns
        // false.
        inactiveWeeklyIds.clear();
        try {
            inactiveWeeklyIds.addAll(Arrays.asList(getResources()
                    .getStringArray(R.array.SUBS_INACTIVE_WEEKLY_PURCHASE_IDS)));
        } catch (Throwable th) {
            th.printStackTrace();
        }
        inactiveMonthlyIds.clear();
        try {
            inactiveMonthlyIds.addAll(Arrays.asList(getResources()
                    .getStringArray(R.array.SUBS_INACTIVE_MONTHLY_PURCHASE_IDS)));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        inactiveSixMonthIds.clear();
        try {
            inactiveSixMonthIds.addAll(Arrays.asList(getResources()
                    .getStringArray(R.array.SUBS_SIX_MONTHS_INACTIVE_IDS_LIST)));
        } catch (Throwable th) {
            th.printStackTrace();
        }
        inactiveTwelveMonthIds.clear();
        try {
            inactiveTwelveMonthIds.addAll(Arrays.asList(getResources()
                    .getStringArray(R.array.SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST)));
        } catch (Throwable th) {
            th.printStackTrace();
        }
        purchaseType = getString(R.string.APPLICATION_PURCHASE_TYPE);
        // The resource must parse as an int, or onCreate throws here, outside any try.
        defaultPurchaseSelection = Integer.parseInt(getString(R.string.DEFAULT_PURCHASE_SELECTION));
        appName = getString(R.string.app_name);
        noConnectionError = getString(R.string.err_no_unable_to_connect);
        getString(R.string.multiple_purchases_dialog_title);
        getString(R.string.multiple_purchases_dialog_msg);
        getString(R.string.multiple_purchases_subscription_link);
        getString(R.string.multiple_purchases_manage_btn);
        getString(R.string.multiple_purchases_ok_btn);
        if (purchaseType.equals(inAppType) || purchaseType.equals(subsType) || !purchaseType.equals(bothType)
                || defaultPurchaseSelection != 1) {
        }
        SimpleDateFormat dateFormat = AppUtils.DATE_FORMAT;
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        boolean isGlEsSupported;
        // When ActivityManager is unavailable, the device is treated as supporting OpenGL ES 2.0.
        if (activityManager != null) {
            ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
            // 0x20000 = OpenGL ES 2.0
            isGlEsSupported = configurationInfo.reqGlEsVersion >= 131072;
            if (!isGlEsSupported) {
                // Builds a numbered device report with model, vendor, OS version, ANDROID_ID,
                // resolution, carrier, country, language, time zone, app versions, device type and
                // local time. It is then recorded to Crashlytics as a non-fatal exception.
                DeviceInfo deviceInfo = DeviceInfo.getInstance();
                deviceInfo.getClass();
                StringBuilder builder = CommonUtils2.newBuilder(CommonUtils2.newBuilder(CommonUtils2.newBuilder(
                        "\n1) Platform:Android\n2) getDeviceModelName:" + Build.MODEL,
                        "\n3) getDeviceVendorName:").append(Build.MANUFACTURER).toString(), "\n4) getOSVersion:")
                        .append(Build.VERSION.RELEASE).toString(), "\n5) getUDID:");
                String androidId = Settings.Secure.getString(deviceInfo.context.getContentResolver(), Settings.Secure.ANDROID_ID);
                String info = builder.append(androidId == null ? "" : androidId).toString();
                info = CommonUtils2.newBuilder(info, "\n6) getResolution:").append(deviceInfo.getScreenResolution()).toString();
                info = CommonUtils2.newBuilder(info, "\n7) getCarrier:")
                        .append(((TelephonyManager) deviceInfo.context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName())
                        .toString();
                info = CommonUtils2.newBuilder(info, "\n8) getCountry:").append(deviceInfo.getCountryCode()).toString();
                info = CommonUtils2.newBuilder(info, "\n9) getLanguage:").append(Locale.getDefault().getLanguage()).toString();
                info = BuilderUtils.concat(info, "\n10) getLocaleCode:", "NA");
                info = CommonUtils2.newBuilder(info, "\n11) getTimeZone:").append(TimeZone.getDefault().getID()).toString();
                info = CommonUtils2.newBuilder(info, "\n12) setDeviceLibraryVersion:").append(deviceInfo.getVersionCode())
                        .toString();
                info = CommonUtils2.newBuilder(info, "\n12) setDeviceAppVersion:").append(deviceInfo.getVersionString()).toString();
                // A screen layout size of LARGE or above counts as a tablet.
                info = CommonUtils2.newBuilder(info, "\n13) getDeviceType:")
                        .append((deviceInfo.context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
                                ? "tablet" : "phone").toString();
                info = CommonUtils2.newBuilder(info, "\n14) getDeviceDateTime:")
                        .append(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss Z", Locale.getDefault())
                                .format(Calendar.getInstance().getTime())).toString();
                info = BuilderUtils.concat(info, "\n15) getLatitude:", "");
                info = BuilderUtils.concat(info, "\n16) getLongitude:", "");
                String glEsVersion = configurationInfo.getGlEsVersion();
                String report = CommonUtils2.appendTwo(BuilderUtils.builderOf("Title : ",
                        "OpenGL ES 2.0 is not supported on this phone.", "\nFunction : ",
                        "isSupportedOpenELGS()", "\ndeviceInfo : ").append(info).append("\nopenGLESversion : ")
                        .append(glEsVersion).append("\nApp_name : "), "Poster Maker", "\n");
                if (FirebaseCrashlytics.getInstance() != null) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(report));
                }
            }
        } else {
            isGlEsSupported = true;
        }
        // The unsupported result is saved under is_supported_open_elgs; commit writes it
        // synchronously.
        if (!isGlEsSupported) {
            SessionManager sessionManager = SessionManager.getInstance();
            sessionManager.preferencesEditor.putBoolean("is_supported_open_elgs", false);
            sessionManager.preferencesEditor.commit();
        }
        AdsManager adsManager = AdsManager.getInstance();
        adsManager.getClass();
        LogcatLogger.info("jm1", " launchUMPConsentForm : ");
        LogcatLogger.debug("jm1", StringUtils2.newBuilder("Has purchased pro? ")
                .append(AdsManager.getInstance().isPurchaseAdFree()).toString());
        // Consent is requested only when both the ads manager's context and this activity pass
        // ActivityUtils.isContextValid, and each failed check only logs. The same pair of checks
        // repeats at each level before requestConsentInfoUpdate is called. Its success and failure
        // listeners both report into ConsentResultCallback.
        if (!ActivityUtils.isContextValid(adsManager.context)) {
            LogcatLogger.info("jm1", "launchUMPConsentForm: context getting null --> ");
        } else if (!ActivityUtils.isContextValid(this)) {
            LogcatLogger.info("jm1", "launchUMPConsentForm: Activity getting null --> ");
        } else {
            LogcatLogger.info("jm1", "launchUMPConsentForm: above 21 --> ");
            if (!ActivityUtils.isContextValid(adsManager.context)) {
                LogcatLogger.info("jm1", "showUMPConsentForm: context getting null --> ");
            } else if (!ActivityUtils.isContextValid(this)) {
                LogcatLogger.info("jm1", "showUMPConsentForm: Activity getting null --> ");
            } else {
                ConsentFormManager consentFormManager = ConsentFormManager.getInstance(adsManager.context);
                Context adsContext = adsManager.context;
                ConsentResultCallback resultCallback = new ConsentResultCallback(adsManager);
                consentFormManager.getClass();
                LogcatLogger.info("GoogleMobileAdsConsentM", " ** showConsentForm:  --> ");
                if (!ActivityUtils.isContextValid(this)) {
                    LogcatLogger.info("GoogleMobileAdsConsentM", "showConsentForm: activity getting null --> ");
                } else if (!ActivityUtils.isContextValid(adsContext)) {
                    LogcatLogger.info("GoogleMobileAdsConsentM", "showConsentForm: context getting null --> ");
                } else {
                    consentFormManager.consentInformation.requestConsentInfoUpdate(this,
                            ConsentFormManager.buildRequestParameters(adsContext),
                            new ConsentInfoListener(consentFormManager, this, resultCallback),
                            new ConsentFailureListener(resultCallback));
                }
            }
        }
        try {
            draftStorage = new DraftStorage(this);
            cardRepository = new CardRepository(this);
            this.btnMoreApp = (ImageView) findViewById(R.id.btnMoreApp);
            this.btnSearch = (ImageView) findViewById(R.id.btnSearch);
            btnMenu = (ImageView) findViewById(R.id.btnMenu);
            this.btnPro = (ImageView) findViewById(R.id.btnPro);
            txtAppTitle = (TextView) findViewById(R.id.txtAppTitle);
            Toolbar toolbarView = (Toolbar) findViewById(R.id.toolbar);
            toolbar = toolbarView;
            if (toolbarView != null) {
                setSupportActionBar(toolbarView);
            }
            this.bottomBar = (ExpandableBottomBar) findViewById(R.id.expandable_bottom_bar);
            this.viewPager = (MG_NonSwipeAbleViewPager) findViewById(R.id.viewpager);
            bannerAdView = (FrameLayout) findViewById(R.id.bannerAdView);
            // Each click listener is attached only if its view was found, so a layout without one
            // of these ids still inflates.
            View moreAppView = this.btnMoreApp;
            if (moreAppView != null) {
                moreAppView.setOnClickListener(this);
            }
            View searchView = this.btnSearch;
            if (searchView != null) {
                searchView.setOnClickListener(this);
            }
            View menuView = btnMenu;
            if (menuView != null) {
                menuView.setOnClickListener(this);
            }
            View proView = this.btnPro;
            if (proView != null) {
                proView.setOnClickListener(this);
            }
            // Ads load only for sessions that are not ad-free: an adaptive banner into
            // bannerAdView, and an interstitial requested with id 1, the same id that
            // showAdThenContinue later shows.
            if (!SessionManager.getInstance().isPurchasedAdFree()) {
                if (bannerAdView != null && AppUtils.isContextAlive(this)) {
                    AdsManager.getInstance().loadAdaptiveBannerAd(bannerAdView, this, 3);
                }
                if (AdsManager.getInstance() != null) {
                    AdsManager.getInstance().requestNewInterstitialAd(1);
                }
            }
            MG_NonSwipeAbleViewPager pager = this.viewPager;
            if (pager != null) {
                setupViewPager(pager);
            }
            // Page changes hide the soft keyboard, so a keyboard opened on one page does not stay
            // over the next.
            if (this.viewPager != null) {
                this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public final void onPageSelected(int position) {
                        MG_HomeActivity activity = MG_HomeActivity.this;
                        if (AppUtils.isContextAlive(activity)) {
                            KeyboardUtils.hideKeyboard(activity);
                        }
                    }

                    @Override
                    public final void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }
                });
            }
            // Maps bottom-bar items to pager pages: template to 0, create to 1, category to 2 and
            // projects to 3. Template shows search and hides the banner; the others show the pro
            // button and the banner for sessions that are not ad-free. The listener always returns
            // null.
            ExpandableBottomBar expandableBottomBar = this.bottomBar;
            if (expandableBottomBar != null && this.viewPager != null) {
                expandableBottomBar.setOnItemSelectedListener(new Function3<Object, Object, Object, Object>() {
                    @Override
                    public final Object invoke(Object o, Object o1, Object o2) {
                        View view = (View) o;
                        MenuItem bottomBarItem = (MenuItem) o1;
                        Boolean isSameSelected = (Boolean) o2;
                        switch (bottomBarItem.getId()) {
                            case R.id.category:
                                MG_HomeActivity.showProButton(MG_HomeActivity.this);
                                MG_HomeActivity.this.viewPager.setCurrentItem(2);
                                MG_HomeActivity.showBannerIfNotPro(MG_HomeActivity.this);
                                break;
                            case R.id.create:
                                MG_HomeActivity.showProButton(MG_HomeActivity.this);
                                MG_HomeActivity.this.viewPager.setCurrentItem(1);
                                MG_HomeActivity.showBannerIfNotPro(MG_HomeActivity.this);
                                break;
                            case R.id.projects:
                                MG_HomeActivity.showProButton(MG_HomeActivity.this);
                                MG_HomeActivity.this.viewPager.setCurrentItem(3);
                                MG_HomeActivity.showBannerIfNotPro(MG_HomeActivity.this);
                                break;
                            case R.id.template: {
                                MG_HomeActivity.this.showSearchButton();
                                MG_HomeActivity.this.viewPager.setCurrentItem(0);
                                View bannerView = MG_HomeActivity.this.bannerAdView;
                                if (bannerView != null) {
                                    bannerView.setVisibility(View.GONE);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                        return null;
                    }
                });
            }
            try {
                // repeat(-1) loops the pulse endlessly. The handle is kept so onDestroy can stop
                // it.
                moreAppPulse = YoYo.with(Techniques.Pulse).duration(700L).repeat(-1).playOn(this.btnMoreApp);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            AppUpdateChecker updateChecker = AppUpdateChecker.getInstance();
            RemoteConfigHolder.getInstance().getClass();
            updateChecker.updatePriority = 18;
            RemoteConfigHolder configHolder = RemoteConfigHolder.getInstance();
            FirebaseRemoteConfig remoteConfig = configHolder.remoteConfig;
            // Both thresholds are remote-config version codes read as doubles and truncated to
            // int, for example 123.0 becomes 123. When remote config is absent, the holder's
            // default value is used.
            updateChecker.immediateThreshold = remoteConfig != null
                    ? (int) remoteConfig.getDouble("update_force_version_code")
                    : configHolder.defaultValue.intValue();
            RemoteConfigHolder configHolder1 = RemoteConfigHolder.getInstance();
            FirebaseRemoteConfig remoteConfig1 = configHolder1.remoteConfig;
            updateChecker.flexibleThreshold = remoteConfig1 != null
                    ? (int) remoteConfig1.getDouble("update_recommended_version_code")
                    : configHolder1.defaultValue.intValue();
            updateChecker.installMessage = "Update downloaded successfully.";
            // The listener must be this activity, because onActivityResult casts it back to
            // MG_HomeActivity.
            updateChecker.updateListener = this;
            updateChecker.checkForUpdate(this, AppUpdateChecker.REQUEST_CODE);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Runs even if the setup above failed, so the Template toolbar state is always applied.
        showSearchButton();
        // Asked at most once, and only on Android 13 and later. The flag is committed before the
        // Dexter request starts, so a denied or interrupted request is not repeated on the next
        // launch.
        if (!SessionManager.getInstance().preferences.getBoolean("is_notification_permission_asked", false)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            SessionManager sessionManager = SessionManager.getInstance();
            sessionManager.preferencesEditor.putBoolean("is_notification_permission_asked", true);
            sessionManager.preferencesEditor.commit();
            if (AppUtils.isContextAlive(this)) {
                ArrayList<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.POST_NOTIFICATIONS);
                Dexter.withContext(this).withPermissions(permissions)
                        .withListener(new NotificationPermissionListener(this, this))
                        .withErrorListener(new PermissionErrorListener()).onSameThread().check();
            }
        }
    }

    /**
     * Shuts down billing and the install listener, and stops ad timers. It cancels notification
     * 777 and the pulse, detaches click listeners, and drops view and helper references.
     * Afterwards, methods that check those fields, such as showSnackbar, do nothing.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        PurchaseManager.getInstance().resetState();
        PurchaseManager.getInstance().endConnection();
        AppUpdateChecker updateChecker = AppUpdateChecker.getInstance();
        AppUpdateManager appUpdateManager = updateChecker.appUpdateManager;
        if (appUpdateManager != null) {
            InstallProgressListener installStateListener = updateChecker.installStateListener;
            if (installStateListener != null) {
                // The install listener is unregistered only when both the update manager and the
                // listener exist.
                appUpdateManager.unregisterListener(installStateListener);
            }
        }
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().cancelTimer();
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(777);
        }
        if (moreAppPulse != null) {
            moreAppPulse.stop();
            moreAppPulse = null;
        }
        View moreAppView = this.btnMoreApp;
        if (moreAppView != null) {
            moreAppView.setOnClickListener(null);
            this.btnMoreApp = null;
        }
        View searchView = this.btnSearch;
        if (searchView != null) {
            searchView.setOnClickListener(null);
            this.btnSearch = null;
        }
        View menuView = btnMenu;
        if (menuView != null) {
            menuView.setOnClickListener(null);
            btnMenu = null;
        }
        if (bottomBar != null) {
            bottomBar = null;
        }
        ViewGroup pager = this.viewPager;
        if (pager != null) {
            pager.removeAllViews();
            this.viewPager = null;
        }
        if (txtAppTitle != null) {
            txtAppTitle = null;
        }
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        if (toolbar != null) {
            toolbar = null;
        }
        if (gson != null) {
            gson = null;
        }
        // The rating dialog is cancelled so no dialog stays attached to the finished window.
        Dialog dialog = rateUsDialog;
        if (dialog != null) {
            dialog.cancel();
            rateUsDialog = null;
        }
        if (TAG != null) {
            TAG = null;
        }
        if (draftStorage != null) {
            draftStorage = null;
        }
        if (cardRepository != null) {
            cardRepository = null;
        }
        if (lastEditedItem != null) {
            lastEditedItem = null;
        }
    }

    /**
     * Pauses the ad manager's timer while the screen is hidden; onResume resumes it.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().pauseTimer();
        }
    }

    /**
     * Every non-empty message is reported. Only response code 2,
     * BillingResponseCode.SERVICE_UNAVAILABLE, shows the no-connection message.
     */
    @Override
    public final void onProductDetailsFailed(com.android.billingclient.api.BillingResult billingResult, String message,
            PurchaseManager.SyncReason actionType) {
        if (message != null && !message.isEmpty()) {
            AppUtils.reportBillingState(this, "HOME_SCREEN", message + "> onProductDetailsFailed() \n");
        }
        if (billingResult != null && billingResult.getResponseCode() == 2 && AppUtils.isContextAlive(this)) {
            showSnackbar(noConnectionError);
        }
    }

    /**
     * Product details are only an intermediate step. Once they arrive, owned purchases are queried
     * with the same sync reason, and the answer comes back through the purchase callbacks.
     */
    @Override
    public final void onProductDetailsResponse(List<ProductDetails> list, PurchaseManager.SyncReason actionType) {
        list.size();
        PurchaseManager.getInstance().queryPurchases2(false, actionType);
    }

    /**
     * Records every failure to Crashlytics, with labels picked by action: 0 for connection or
     * purchase flow, 1 for the purchase query, anything else blank. It then reacts by code: -2,
     * -1, 2, 4, 8 and 12 show the message; 7 marks the session ad-free; 3 checks the stored
     * purchase's expiry locally; any other code does nothing more.
     */
    @Override
    public final void onQueryPurchasesFailed(int responseCode, String message, int action,
            PurchaseManager.SyncReason actionType) {
        String productId = "";
        String method;
        String function;
        String description;
        if (action != 0) {
            if (action != 1) {
                method = "";
                function = "";
                description = "";
            } else {
                method = "queryPurchasesAsync ";
                function = "onQueryPurchasesResponse()";
                description = "Error occurred while QueryPurchase failed.";
            }
        } else {
            method = "establishConnection ";
            function = "onPurchasesUpdated()";
            description = "Error occurred while BillingClient establish OR Purchase flow lunch failed.";
        }
        String report = AppUtils.buildCallbackErrorMessage("InAppBilling", method, function, description, responseCode, appName,
                message);
        if (FirebaseCrashlytics.getInstance() != null) {
            FirebaseCrashlytics.getInstance().recordException(new Exception(report));
        }
        if (responseCode != -2 && responseCode != -1 && responseCode != 2) {
            if (responseCode == 3) {
                // With code 3, only a session already marked ad-free is reviewed. An empty stored
                // detail clears it; otherwise the first non-empty product id and the purchase time
                // from the stored JSON decide.
                if (SessionManager.getInstance().isPurchasedAdFree()) {
                    if (SessionManager.getInstance().getPurchasedDetail() != null
                            && !SessionManager.getInstance().getPurchasedDetail().isEmpty()) {
                        Purchase purchase = null;
                        try {
                            // AppState keeps its own lazily created Gson, separate from getGson
                            // but configured the same way.
                            if (AppState.gson == null) {
                                AppState.gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
                            }
                            purchase = AppState.gson.fromJson(SessionManager.getInstance().getPurchasedDetail(),
                                    Purchase.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                        if (purchase != null) {
                            purchase.getProducts();
                            if (purchase.getProducts().size() > 0) {
                                for (Object product : purchase.getProducts()) {
                                    String productName = (String) product;
                                    if (productName != null && productName.length() > 0) {
                                        productId = productName;
                                        break;
                                    }
                                }
                            }
                        }
                        // A missing purchase, a zero time or no product id clears the purchase;
                        // otherwise the product's family picks the period. Example: a weekly plan
                        // bought on day 0 and checked on day 8 ended on day 7, so the purchase is
                        // cleared. A product in none of the lists keeps its ad-free state.
                        long purchaseTime = purchase != null && purchase.getPurchaseTime() != 0L ? purchase.getPurchaseTime() : 0L;
                        if (!productId.isEmpty() && purchaseTime != 0L) {
                            if (weeklyPurchaseId.equals(productId)) {
                                Long time = purchase.getPurchaseTime();
                                if (!isSubscriptionActive(weeklyPurchaseId, time)) {
                                    clearPurchaseData();
                                }
                                return;
                            }
                            if (monthlyPurchaseId.equals(productId)) {
                                Long time = purchase.getPurchaseTime();
                                if (!isSubscriptionActive(monthlyPurchaseId, time)) {
                                    clearPurchaseData();
                                }
                                return;
                            }
                            if (sixMonthlyPurchaseId.equals(productId)) {
                                Long time = purchase.getPurchaseTime();
                                if (!isSubscriptionActive(sixMonthlyPurchaseId, time)) {
                                    clearPurchaseData();
                                }
                                return;
                            }
                            if (twelveMonthlyPurchaseId.equals(productId)) {
                                Long time = purchase.getPurchaseTime();
                                if (!isSubscriptionActive(twelveMonthlyPurchaseId, time)) {
                                    clearPurchaseData();
                                }
                                return;
                            }
                            if (isInactiveWeeklyId(productId)) {
                                if (!isSubscriptionActive(productId, purchase.getPurchaseTime())) {
                                    clearPurchaseData();
                                }
                                return;
                            }
                            if (isInactiveMonthlyId(productId)) {
                                if (!isSubscriptionActive(productId, purchase.getPurchaseTime())) {
                                    clearPurchaseData();
                                }
                                return;
                            }
                            if (isInactiveSixMonthId(productId)) {
                                if (!isSubscriptionActive(productId, purchase.getPurchaseTime())) {
                                    clearPurchaseData();
                                }
                                return;
                            }
                            if (isInactiveTwelveMonthId(productId) && !isSubscriptionActive(productId, purchase.getPurchaseTime())) {
                                clearPurchaseData();
                            }
                            return;
                        }
                        clearPurchaseData();
                        return;
                    }
                    clearPurchaseData();
                }
                return;
            }
            if (responseCode != 4) {
                if (responseCode == 7) {
                    SessionManager.getInstance().setPurchasedAdFree(true);
                    SessionManager.getInstance().getClass();
                    SessionManager.setPurchaseAdFree(true);
                    return;
                }
                if (responseCode != 8 && responseCode != 12) {
                    return;
                }
            }
        }
        showSnackbar(message);
    }

    /**
     * Works on the UI thread and scans purchases in order. A PURCHASED (1) entry saves each
     * recognised product and stops the scan, while a PENDING (2) entry is remembered and the scan
     * continues. A pending entry then opens purchase management. No purchased entry, an empty list
     * or null clears the stored purchase. Example: [pending A, purchased B] opens management for A
     * and keeps B's ad-free state.
     */
    @Override
    public final void onQueryPurchasesResponse(final List<Purchase> purchases,
            final PurchaseManager.SyncReason actionType) {
        if (AppUtils.isContextAlive(this)) {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    MG_HomeActivity activity = MG_HomeActivity.this;
                    List<Purchase> list = purchases;
                    PurchaseManager.SyncReason type = actionType;
                    String tag = MG_HomeActivity.TAG;
                    if (list != null) {
                        activity.getClass();
                        if (list.size() > 0) {
                            list.size();
                            Purchase pendingPurchase = null;
                            boolean hasPending = false;
                            boolean hasPurchased = false;
                            for (int index = 0; index < list.size(); index++) {
                                Purchase purchase = list.get(index);
                                if (purchase != null) {
                                    if (purchase.getPurchaseState() == 1) {
                                        purchase.getProducts();
                                        if (purchase.getProducts().size() > 0) {
                                            List products = purchase.getProducts();
                                            products.toString();
                                            for (String productId : (List<String>) products) {
                                                if (productId != null && !productId.isEmpty()) {
                                                    // The one-time ad-free product and every
                                                    // subscription family, current or retired, are saved
                                                    // the same way. Unknown ids are skipped, yet the
                                                    // purchase still counts toward hasPurchased.
                                                    if (activity.adFreePurchaseId.equals(productId)) {
                                                        activity.savePurchase(purchase, true);
                                                        continue;
                                                    }
                                                    if (activity.weeklyPurchaseId.equals(productId)
                                                            || activity.monthlyPurchaseId.equals(productId)
                                                            || activity.sixMonthlyPurchaseId.equals(productId)
                                                            || activity.twelveMonthlyPurchaseId.equals(productId)
                                                            || activity.isInactiveWeeklyId(productId)
                                                            || activity.isInactiveMonthlyId(productId)
                                                            || activity.isInactiveSixMonthId(productId)
                                                            || activity.isInactiveTwelveMonthId(productId)) {
                                                        activity.savePurchase(purchase, false);
                                                    }
                                                }
                                            }
                                        }
                                        hasPurchased = true;
                                    } else if (purchase.getPurchaseState() == 2) {
                                        pendingPurchase = purchase;
                                        hasPending = true;
                                    } else {
                                        purchase.getPurchaseState();
                                    }
                                }
                                if (hasPurchased) {
                                    break;
                                }
                            }
                            if (hasPending && pendingPurchase != null) {
                                PurchaseManager.getInstance().showPurchaseManagement(pendingPurchase);
                            }
                            if (!hasPurchased) {
                                MG_HomeActivity.clearPurchaseData();
                            }
                        } else {
                            activity.getClass();
                            MG_HomeActivity.clearPurchaseData();
                        }
                    } else {
                        activity.getClass();
                        MG_HomeActivity.clearPurchaseData();
                    }
                    // In-app messages are requested once per instance. If the billing client is
                    // disconnected, a retry is started after setting inAppMessagingRequested.
                    // Otherwise transactional messages (category 2) are shown for the manager's
                    // activity.
                    if (!activity.isInAppMessageShown) {
                        activity.isInAppMessageShown = true;
                        PurchaseManager purchaseManager = PurchaseManager.getInstance();
                        purchaseManager.inAppMessagingRequested = true;
                        if (!purchaseManager.isBillingClientConnected2()) {
                            PurchaseManager.QueryType retryComeFrom = PurchaseManager.QueryType.NONE;
                            purchaseManager.retryConnection(true, retryComeFrom, type,
                                    "Flow: callInAppMessagingDialog() \n> Action_Type: " + type + "\n> RetryComeFrom: "
                                    + retryComeFrom);
                        } else if (PurchaseManager.isContextValid(purchaseManager.activity)) {
                            InAppMessageParams.Builder paramsBuilder = new InAppMessageParams.Builder();
                            paramsBuilder.addInAppMessageCategoryToShow(2);
                            InAppMessageParams params = paramsBuilder.build();
                            InAppMessageListener messageListener = new InAppMessageListener(purchaseManager);
                            purchaseManager.billingClient.showInAppMessages(purchaseManager.activity, params, messageListener);
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs on every return to the screen. Starting billing, the draft lookup and the re-edit or
     * alarm dialog happen only on the first resume of this instance, guarded by
     * isBillingInitialized and isFirstResume.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (!isBillingInitialized) {
            isBillingInitialized = true;
            PurchaseManager.getInstance().init(this, this);
            PurchaseManager.getInstance().startConnection(false, PurchaseManager.QueryType.QUERY_INVENTORY, PurchaseManager.SyncReason.AUTO_SYNC);
        }
        AppUpdateChecker updateChecker = AppUpdateChecker.getInstance();
        // updateType holds AppUpdateType values. For IMMEDIATE (1), fresh update info goes to
        // ForwardingAdapter while the checker's activity is alive. For FLEXIBLE (0), it goes to
        // PendingUpdateListener.
        if (updateChecker.updateType == 1 && updateChecker.appUpdateManager != null
                && AppUpdateChecker.isActivityAlive(updateChecker.activity)) {
            updateChecker.appUpdateManager.getAppUpdateInfo()
                    .addOnSuccessListener(new ForwardingAdapter(updateChecker, 9));
        }
        if (updateChecker.updateType == 0) {
            AppUpdateManager appUpdateManager = updateChecker.appUpdateManager;
            if (appUpdateManager != null) {
                appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new PendingUpdateListener(updateChecker, 0));
            }
        }
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().resumeTimer();
        }
        // 8 is GONE and 0 is VISIBLE. This is rechecked on each resume, so a purchase made while
        // the screen was away hides the more-apps button on return.
        if (btnMoreApp != null) {
            if (SessionManager.getInstance().isPurchasedAdFree()) {
                btnMoreApp.setVisibility(8);
            } else {
                btnMoreApp.setVisibility(0);
            }
        }
        ViewPager pager = this.viewPager;
        // On the Template page, the fragment's in-house ad pager is removed on every resume.
        if (pager != null && pager.getCurrentItem() == 0) {
            HomePagerAdapter adapter = this.pagerAdapter;
            if (adapter != null) {
                Fragment currentFragment = adapter.currentFragment;
                if (currentFragment != null && currentFragment instanceof CategoryWithSampleFragment) {
                    ((CategoryWithSampleFragment) currentFragment).removeInhouseAdsPager();
                }
            }
        }
        try {
            if (SessionManager.getInstance().isPurchasedAdFree()) {
                View view = bannerAdView;
                if (view != null) {
                    view.setVisibility(8);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // whats_new_status turns false on the first resume that sees it true and stays false after
        // that.
        if (SessionManager.getInstance() != null
                && SessionManager.getInstance().preferences.getBoolean("whats_new_status", true)) {
            SessionManager sessionManager = SessionManager.getInstance();
            sessionManager.preferencesEditor.putBoolean("whats_new_status", false);
            sessionManager.preferencesEditor.commit();
        }
        if (isFirstResume) {
            isFirstResume = false;
            DraftStorage storage = draftStorage;
            if (storage != null) {
                // Loads the most recently updated design
                JsonListItem item = null;
                Cursor cursor = null;
                try {
                    Uri uri = MockupGeneratorContentProvider.MY_DESIGN_URI;
                    ContentResolver resolver = storage.contentResolver;
                    // The query runs only when the resolver, the URI and Gson are all present.
                    // With no rows, item stays null and no re-edit dialog is offered.
                    if (resolver != null && uri != null && storage.gson != null) {
                        cursor = resolver.query(uri, null, null, null, "updated_time DESC LIMIT 1");
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                item = storage.gson.fromJson(cursor.getString(cursor.getColumnIndex("json_data")),
                                        JsonListItem.class);
                                item.setReEdit_Id(cursor.getInt(cursor.getColumnIndex("id")));
                            }
                            cursor.close();
                        }
                    }
                    Objects.toString(item);
                } finally {
                    // Closes the cursor if an exception skipped the close above; the isClosed
                    // check avoids a second close.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
                lastEditedItem = item;
            }
            JsonListItem lastItem = lastEditedItem;
            // Offers to reopen the last design only when that design's own flag asks for it.
            // Otherwise, if open_notification is true (its default), the exact-alarm dialog is
            // tried, so at most one of the two appears.
            if (lastItem != null && lastItem.getShowLastEditDialog()) {
                lastEditedItem.toString();
                AbstractDialogFragment dialog = DialogFactory.createConfirmDialog(getString(R.string.confirm),
                        getString(R.string.edit_msg),
                        getString(R.string.op_yes),
                        getString(R.string.op_not_now));
                dialog.dialogState = new ReEditDialogClickListener(this);
                if (AppUtils.isContextAlive(this)) {
                    AbstractDialogFragment.showDialog(dialog, this);
                }
            } else if (SessionManager.getInstance().preferences.getBoolean("open_notification", true)) {
                showAlarmPermissionDialog();
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    /**
     * Toolbar state for the Template page: pro hidden, search shown. It is the inverse of
     * showProButton.
     */
    public final void showSearchButton() {
        ImageView proView = this.btnPro;
        if (proView != null) {
            proView.setVisibility(View.GONE);
        }
        ImageView searchView = this.btnSearch;
        if (searchView != null) {
            searchView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Linear search of the retired monthly ids. An empty list or a null id gives false.
     */
    public final boolean isInactiveMonthlyId(String productId) {
        ArrayList<String> list = inactiveMonthlyIds;
        boolean found = false;
        if (list != null && list.size() != 0) {
            Iterator<String> iterator = inactiveMonthlyIds.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().equals(productId)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Same lookup as isInactiveMonthlyId, over the retired six-month ids.
     */
    public final boolean isInactiveSixMonthId(String productId) {
        ArrayList<String> list = inactiveSixMonthIds;
        boolean found = false;
        if (list != null && list.size() != 0) {
            Iterator<String> iterator = inactiveSixMonthIds.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().equals(productId)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Same lookup as isInactiveMonthlyId, over the retired twelve-month ids.
     */
    public final boolean isInactiveTwelveMonthId(String productId) {
        ArrayList<String> list = inactiveTwelveMonthIds;
        boolean found = false;
        if (list != null && list.size() != 0) {
            Iterator<String> iterator = inactiveTwelveMonthIds.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().equals(productId)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Shown while an ad loads. It reuses the dialog that launchImagePicker may have created and
     * only updates the message if the dialog is already showing. Style 0 is a spinner.
     */
    @Override
    public final void showProgressDialog() {
        if (AppUtils.isContextAlive(this)) {
            try {
                if (AppUtils.isContextAlive(this)) {
                    Dialog dialog = this.progressDialog;
                    if (dialog == null) {
                        this.progressDialog = new ProgressDialog(this, R.style.RoundedProgressDialog);
                        this.progressDialog.setMessage(getString(R.string.loading_ad));
                        this.progressDialog.setProgressStyle(0);
                        this.progressDialog.setIndeterminate(true);
                        this.progressDialog.setCancelable(false);
                        this.progressDialog.show();
                    } else if (dialog.isShowing()) {
                        this.progressDialog.setMessage(getString(R.string.loading_ad));
                    } else if (!this.progressDialog.isShowing()) {
                        this.progressDialog.setMessage(getString(R.string.loading_ad));
                        this.progressDialog.show();
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Same lookup as isInactiveMonthlyId, over the retired weekly ids.
     */
    public final boolean isInactiveWeeklyId(String productId) {
        ArrayList<String> list = inactiveWeeklyIds;
        boolean found = false;
        if (list != null && list.size() != 0) {
            Iterator<String> iterator = inactiveWeeklyIds.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().equals(productId)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Decides from local time whether a stored subscription is still within its period: the
     * purchase time is put into a calendar, moved forward by the product's period and compared
     * with now. Current weekly plans add one Calendar.WEEK_OF_MONTH (field 4), which is seven
     * days. The other families pass field codes 2 or 1 (Calendar.MONTH or YEAR) with counts 1 or 6
     * to CommonUtils2.
     */
    public final Boolean isSubscriptionActive(String productId, Long purchaseTime) {
        if (purchaseTime != null && purchaseTime.longValue() != 0L && productId != null && !productId.equals("")) {
            Date purchaseDate = new Date(purchaseTime.longValue());
            Date now = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(purchaseDate);
            // Example: a weekly purchase on day 0 ends on day 7. Checked on day 6, that end is not
            // before now, so the result is TRUE; checked on day 8, it is FALSE.
            if (productId.equals(weeklyPurchaseId)) {
                calendar.add(4, 1);
                return !calendar.getTime().before(now);
            }
            if (productId.equals(monthlyPurchaseId)) {
                return !CommonUtils2.isBeforeAfterShift(calendar, 2, 1, format, now);
            }
            if (productId.equals(sixMonthlyPurchaseId)) {
                return !CommonUtils2.isBeforeAfterShift(calendar, 2, 6, format, now);
            }
            if (productId.equals(twelveMonthlyPurchaseId)) {
                return !CommonUtils2.isBeforeAfterShift(calendar, 1, 1, format, now);
            }
            if (isInactiveWeeklyId(productId)) {
                return !CommonUtils2.isBeforeAfterShift(calendar, 4, 1, format, now);
            }
            if (isInactiveMonthlyId(productId)) {
                return !CommonUtils2.isBeforeAfterShift(calendar, 2, 1, format, now);
            }
            if (isInactiveSixMonthId(productId)) {
                return !CommonUtils2.isBeforeAfterShift(calendar, 2, 6, format, now);
            }
            if (isInactiveTwelveMonthId(productId)) {
                return !CommonUtils2.isBeforeAfterShift(calendar, 1, 1, format, now);
            }
            // A product id in no known family is never active. A null or zero time or an empty id
            // gives FALSE as well.
            return Boolean.FALSE;
        }
        return Boolean.FALSE;
    }

    /**
     * Handles a refine request from the remover. It opens the eraser with the image path and the
     * is_from_bg_remover flag through eraserLauncher, and ImagePathResultCallback writes the
     * result back into the remover config.
     */
    @Override
    public final void onRefine(String imagePath) {
        Intent intent = new Intent(this, MG_EraserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("img_path", imagePath);
        bundle.putBoolean("is_from_bg_remover", true);
        intent.putExtras(bundle);
        eraserLauncher.launch(intent);
    }

    /**
     * Shows the please-wait dialog first, then builds a fresh ActivityTask each time, wired to
     * imagePickedCallback and saving into a folder named after the app. The task's own dialog is
     * turned off and it is not cancelable, so only this activity's dialog shows.
     */
    public final void launchImagePicker() {
        String message = getString(R.string.please_wait);
        try {
            if (AppUtils.isContextAlive(this)) {
                Dialog dialog = this.progressDialog;
                if (dialog == null) {
                    this.progressDialog = new ProgressDialog(this, R.style.RoundedProgressDialog);
                    this.progressDialog.setMessage(message);
                    this.progressDialog.setProgressStyle(0);
                    this.progressDialog.setIndeterminate(true);
                    this.progressDialog.setCancelable(false);
                    this.progressDialog.show();
                } else if (dialog.isShowing()) {
                    this.progressDialog.setMessage(message);
                } else if (!this.progressDialog.isShowing()) {
                    this.progressDialog.setMessage(message);
                    this.progressDialog.show();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (AppUtils.isContextAlive(this)) {
            ActivityTask activityTask = new ActivityTask(this);
            this.imagePicker = activityTask;
            activityTask.callback = imagePickedCallback;
            activityTask.setFolderName(getString(R.string.app_name));
            ActivityTask picker = this.imagePicker;
            picker.showDialog = false;
            picker.cancelable = false;
            picker.execute();
        }
    }

    /**
     * Picks permissions by API level: 34 and later launch the picker directly, 33 asks for
     * READ_EXTERNAL_STORAGE plus READ_MEDIA_IMAGES, 29 to 32 ask only for READ_EXTERNAL_STORAGE,
     * and below 29 WRITE_EXTERNAL_STORAGE is added.
     */
    public final void checkPermissionAndPickImage() {
        if (AppUtils.isContextAlive(this)) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                launchImagePicker();
                return;
            }
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (sdkInt == Build.VERSION_CODES.TIRAMISU) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            } else if (sdkInt < Build.VERSION_CODES.Q) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            Dexter.withContext(this).withPermissions(permissions).withListener(new MultiplePermissionsListener() {
                @Override
                public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list,
                        PermissionToken token) {
                    token.continuePermissionRequest();
                }

                @Override
                public final void onPermissionsChecked(MultiplePermissionsReport report) {
                    // On Android 13 media access is governed by READ_MEDIA_IMAGES, so only that
                    // grant is checked and the storage permission's result is ignored.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                        if (AppUtils.isContextAlive(MG_HomeActivity.this)) {
                            if (ContextCompat.checkSelfPermission(MG_HomeActivity.this,
                                    Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                                MG_HomeActivity.this.launchImagePicker();
                            } else if (report.isAnyPermissionPermanentlyDenied()) {
                                MG_HomeActivity.showSettingsDialog(MG_HomeActivity.this);
                            }
                        }
                    } else {
                        // On other versions every requested permission must be granted. A
                        // permanent denial of any of them opens the settings dialog.
                        if (report.areAllPermissionsGranted()) {
                            MG_HomeActivity.this.launchImagePicker();
                        }

                        if (report.isAnyPermissionPermanentlyDenied()) {
                            MG_HomeActivity.showSettingsDialog(MG_HomeActivity.this);
                        }
                    }
                }
            }).withErrorListener(new PermissionErrorListener()).onSameThread().check();
        }
    }

    /**
     * The page order set here fixes the indices 0 Template, 1 Create, 2 Category and 3 Projects,
     * which the bottom bar, continueAfterAd and onResume rely on. Fragments and titles are
     * appended in pairs, so index i matches in both lists.
     */
    public final void setupViewPager(ViewPager pager) {
        HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager());
        this.pagerAdapter = adapter;
        CategoryWithSampleFragment templateFragment = new CategoryWithSampleFragment();
        String templateTitle = getResources().getString(R.string.Template);
        adapter.fragments.add(templateFragment);
        adapter.titles.add(templateTitle);
        FeaturedLayoutsFragment createFragment = new FeaturedLayoutsFragment();
        String createTitle = getResources().getString(R.string.Create);
        this.pagerAdapter.fragments.add(createFragment);
        this.pagerAdapter.titles.add(createTitle);
        CategoryListFragment categoryFragment = new CategoryListFragment();
        String categoryTitle = getResources().getString(R.string.Category);
        this.pagerAdapter.fragments.add(categoryFragment);
        this.pagerAdapter.titles.add(categoryTitle);
        MyDesignFragment myDesignFragment = new MyDesignFragment();
        String projectsTitle = getResources().getString(R.string.Projects);
        this.pagerAdapter.fragments.add(myDesignFragment);
        this.pagerAdapter.titles.add(projectsTitle);
        pager.setAdapter(this.pagerAdapter);
    }

    /**
     * Update failures need no action on this screen.
     */
    @Override
    public final void onUpdateFailed(String message) {
    }

    /**
     * A failed interstitial load shows nothing here.
     */
    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
    }

    /**
     * A failed purchase-flow launch shows nothing here.
     */
    @Override
    public final void onPurchaseFlowLaunchingFailed(String message, PurchaseManager.SyncReason actionType) {
    }

    @Override
    public final void onUpdateInstalled() {
    }

    /**
     * Adapter over parallel fragment and title lists that setupViewPager fills. Behavior 1,
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, keeps only the visible fragment resumed.
     */
    public final class HomePagerAdapter extends FragmentPagerAdapter {
        public Fragment currentFragment;
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();

        public HomePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, 1);
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }

        @Override
        public final Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * The pager passes the page it is making primary. Caching it gives continueAfterAd and
         * onResume the visible fragment without a lookup.
         */
        @Override
        public final void setPrimaryItem(ViewGroup viewGroup, int position, Object object) {
            if (currentFragment != object) {
                currentFragment = (Fragment) object;
            }
            super.setPrimaryItem(viewGroup, position, object);
        }
    }
}
