/*
 * Drives a settings screen that links to help, feedback, sharing, rating and social pages, mirrors
 * the system notification setting in a switch, and keeps the locally stored pro status in line
 * with the billing library. onResume sets up the shared PurchaseManager once and asks for product
 * details. onProductDetailsResponse then queries owned purchases, and the result arrives in
 * onQueryPurchasesResponse or onQueryPurchasesFailed; the restore button starts the same purchase
 * query with the RESTORE reason. Those callbacks either save a purchase through handlePurchase2 or
 * wipe it through clearPurchaseState, and both end in refreshProStatus, which redraws the pro card
 * from the SessionManager flags and the stored purchase JSON. Product IDs and the inactive
 * subscription ID lists are read from resources in onCreate, so every purchase check depends on
 * onCreate having run first.
 */
package unnamed;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.activity.MG_BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.PurchaseManager.PurchaseListener;
import unnamed.PurchaseManager.QueryType;
import unnamed.PurchaseManager.SyncReason;

/**
 * Acts as the click listener for every button and as the PurchaseListener handed to
 * PurchaseManager.init, so billing results from both the automatic sync and the restore flow
 * arrive here.
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener, PurchaseListener {

    /**
     * Static and shared by all instances; onDestroy and onDetach set it to null, so any code
     * reading it after that sees null.
     */
    public static String TAG = SettingsFragment.class.getSimpleName();
    /**
     * Static, so it is shared across instances; onCreate overwrites it each time by parsing the
     * DEFAULT_PURCHASE_SELECTION string resource.
     */
    public static int defaultPurchaseSelection = 0; // 0 default
    private LinearLayout btnAboutUs;
    private LinearLayout btnFeedBack;
    private LinearLayout btnMoreApp;
    private LinearLayout btnRateUs;
    private LinearLayout btnRestorePurchse;
    private LinearLayout btnShare;
    private LinearLayout btnUserGuide;
    private ImageView btnPro;
    private CardView btnPremium;
    private LinearLayout btnVideoTutorial;
    private LinearLayout btnPrivacyPolicy;
    private ImageView btnTwitter;
    private ImageView btnYouTube;
    private ImageView btnLinkIn;
    private ImageView btnInstagram;
    private ImageView btnFacebook;
    private TextView txtPurchaseTitle;
    private TextView txtBtnGetPro;
    /**
     * The default is replaced in onCreate by the app_name resource; it is passed as the app label
     * when billing error reports are built.
     */
    private String appNAME = "CardMaker";
    private String errNoUnableToConnect = "";
    private String purchase_restore_try_again = "";
    private String purchase_success = "";
    private String PaymentKey = "";
    /**
     * Guards onResume so that PurchaseManager is initialised and product details are requested
     * only on the first resume of this fragment instance.
     */
    private boolean isInitPayment = false;
    public boolean isClick = true;
    private boolean isProcessRunning = false;
    private String purchase_text_nothing_to_restore = "";
    private String purchase_text_restored_successfully = "";
    /**
     * Derived in onCreate from APPLICATION_PURCHASE_TYPE and, in BOTH mode, from
     * PURCHASE_SELECTION_TYPE; it stays empty when no branch matches.
     */
    private String CURRANT_PURCHASE_TYPE = ""; // ** INAPP, SUBS, BOTH
    private String APPLICATION_PURCHASE_TYPE = ""; // ** INAPP, SUBS, BOTH

    private String PURCHASE_TYPE_INAPP = ""; // ** CONSTANT to check purchase is INAPP
    private String PURCHASE_TYPE_SUB = ""; // ** CONSTANT to check purchase is SUBS
    private String PURCHASE_TYPE_BOTH = ""; // ** CONSTANT to check purchase is BOTH

    /**
     * Copied from defaultPurchaseSelection in onCreate; only the values 1 to 5 pick a purchase
     * type in BOTH mode.
     */
    private int PURCHASE_SELECTION_TYPE = 0; // ** Current selected config type of Application
    private String QUERY_INVENTORY_APPLICATION_PURCHASE_TYPE = "";
    /**
     * Product IDs of the one-time ad-free item and of the four current subscription periods, read
     * from string resources in onCreate; until then all are empty strings.
     */
    private String ACTIVE_PURCHASE_ID_AD_FREE = "";
    private String ACTIVE_WEEKLY_PURCHASE_ID = "";
    private String ACTIVE_MONTHLY_PURCHASE_ID = "";
    private String ACTIVE_SIX_MONTHLY_PURCHASE_ID = "";
    private String ACTIVE_TWELVE_MONTHLY_PURCHASE_ID = "";
    /**
     * Extra subscription IDs for each period, filled from string arrays in onCreate and left empty
     * if an array cannot be read; the ownership and expiry checks treat an ID in one of these
     * lists like the current ID of the same period.
     */
    private ArrayList<String> SUBS_WEEKLY_INACTIVE_IDS_LIST = new ArrayList<>();
    private ArrayList<String> SUBS_MONTHLY_INACTIVE_IDS_LIST = new ArrayList<>();
    private ArrayList<String> SUBS_SIX_MONTHS_INACTIVE_IDS_LIST = new ArrayList<>();
    private ArrayList<String> SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST = new ArrayList<>();
    private Gson gson;
    private SwitchCompat switchNotification;
    private boolean isSwitchOpenNotification;
    /**
     * The exact-alarm permission dialog, kept in a field so that a later checked-change event does
     * not open a second one while it is still showing.
     */
    AlertDialog dialog;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Opens MG_BaseActivity with the given type in EXTRA_FRAGMENT_SIGNUP; onClick passes 4 for
     * feedback, 5 for about and 11 for the user guide. Nothing happens if the host activity is
     * gone or the fragment is detached, because startActivity needs an attached fragment.
     */
    public final void openSignUpScreen(int type) {
        if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
            Intent intent = new Intent(baseActivity, MG_BaseActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", type);
            startActivity(intent);
        }
    }

    /**
     * Linear scan of the monthly list using exact, case-sensitive equals; an empty list returns
     * false at once. The three sibling checks below follow the same pattern, each over its own
     * list.
     */
    public final boolean isMonthlyInactive(@NonNull String purchaseId) {
        if (SUBS_MONTHLY_INACTIVE_IDS_LIST == null || SUBS_MONTHLY_INACTIVE_IDS_LIST.size() == 0) {
            return false;
        }
        for (String inactive_id : SUBS_MONTHLY_INACTIVE_IDS_LIST) {
            if (inactive_id.equals(purchaseId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan over the six-month list; isPurchaseActive uses it to choose a six-month shift for
     * an ID that is not the current one.
     */
    public final boolean isSixMonthInactive(@NonNull String purchaseId) {
        if (SUBS_SIX_MONTHS_INACTIVE_IDS_LIST == null || SUBS_SIX_MONTHS_INACTIVE_IDS_LIST.size() == 0) {
            return false;
        }
        for (String inactive_id : SUBS_SIX_MONTHS_INACTIVE_IDS_LIST) {
            if (inactive_id.equals(purchaseId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan over the twelve-month list; a match leads isPurchaseActive to shift the purchase
     * date by one year.
     */
    public final boolean isTwelveMonthInactive(@NonNull String purchaseId) {
        if (SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST == null || SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST.size() == 0) {
            return false;
        }
        for (String inactive_id : SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST) {
            if (inactive_id.equals(purchaseId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan over the weekly list; a match leads isPurchaseActive to shift the purchase date by
     * one week through the helper.
     */
    public final boolean isWeeklyInactive(@NonNull String purchaseId) {
        if (SUBS_WEEKLY_INACTIVE_IDS_LIST == null || SUBS_WEEKLY_INACTIVE_IDS_LIST.size() == 0) {
            return false;
        }
        for (String id : SUBS_WEEKLY_INACTIVE_IDS_LIST) {
            if (id.equals(purchaseId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBillingClientRetryFailed(String callingFrom, QueryType queryType, SyncReason reason) {
        if (callingFrom != null && !callingFrom.isEmpty()) {
            String msg = BuilderUtils.concat(callingFrom, "> onBillingClientRetryFailed() \n");
            AppUtils.reportBillingState(baseActivity, "SETTING_SCREEN", msg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAboutUs:
                openSignUpScreen(5);
                break;
            case R.id.btnFacebook:
                if (AppUtils.isContextAlive(baseActivity)) {
                    try {
                        AppUtils.openUrlInBrowser(baseActivity, "https://www.facebook.com/exampleapp/");
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(baseActivity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.btnFeedBack:
                openSignUpScreen(4);
                break;
            case R.id.btnInstagram:
                if (AppUtils.isContextAlive(baseActivity)) {
                    try {
                        AppUtils.openUrlInBrowser(baseActivity, "https://www.instagram.com/exampleapp/");
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(baseActivity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.btnLinkIn:
                if (AppUtils.isContextAlive(baseActivity)) {
                    try {
                        AppUtils.openUrlInBrowser(baseActivity, "https://in.linkedin.com/showcase/exampleapp");
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(baseActivity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.btnMoreApp:
                if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                    try {
                        AppUtils.openUrlInBrowser(baseActivity, getString(R.string.OB_LAB_PLAYSTORE_LINK));
                    } catch (Throwable e) {
                        Toast.makeText(baseActivity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.btnPremium: {
                btnPremium.setEnabled(false);
                // Disables the card for 100 ms so that a quick double tap cannot open the dialog
                // twice; the no-argument Handler uses the looper of the calling thread, which for
                // click events is the main thread.
                new Handler().postDelayed(() -> btnPremium.setEnabled(true), 100);

                FragmentActivity context = getActivity();
                Bundle bundle = new Bundle();
                // The host activity must be a BaseActivity or this cast throws ClassCastException;
                // an empty bundle is passed.
                ExitDialogHelper.getInstance().show((BaseActivity) context, bundle);
                break;
            }
            case R.id.btnPrivacyPolicy:
                if (AppUtils.isContextAlive(baseActivity)) {
                    try {
                        AppUtils.openUrlInBrowser(baseActivity, "https://exampleapp.example/privacy-policy/");
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(baseActivity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.btnRateUs:
                if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                    try {
                        if (!AppUtils.isContextAlive(baseActivity) || !isAdded()) {
                            return;
                        }
                        // Builds the rating dialog with the app logo and name, useThresholdPolicy
                        // off, suppressPrefs on and this package's store page. Feedback goes
                        // through FeedbackListener and showForType(2) opens the dialog; any
                        // failure is only printed.
                        RateUsDialog.RateConfig config = new RateUsDialog.RateConfig(baseActivity);
                        Drawable drawable = ContextCompat.getDrawable(baseActivity, R.drawable.edited_logo);
                        config.icon = drawable;
                        config.ratingName = getString(com.karumi.dexter.R.string.app_name);
                        config.useThresholdPolicy = false;
                        config.suppressPrefs = true;
                        config.storeUrl = "http://play.google.com/store/apps/details?id=" + baseActivity.getPackageName();
                        config.listener = new FeedbackListener(this);
                        RateUsDialog rateUsDialog = config.createDialog();
                        rateUsDialog.showForType(2);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                break;
            case R.id.btnRestorePurchse:
                // Calls init before each restore query rather than relying on the one-time call in
                // onResume. The RESTORE reason makes the result callbacks show either the restored
                // or the nothing-to-restore snackbar.
                PurchaseManager.getInstance().init(baseActivity, this);
                PurchaseManager.getInstance().queryPurchases2(true, SyncReason.RESTORE);
                break;
            case R.id.btnShare: {
                // Casting the host to MG_BaseActivity throws if the fragment sits in another
                // activity. The shared text is share_email_body formatted with the app name,
                // followed by this package's store link.
                MG_BaseActivity activity = (MG_BaseActivity) this.baseActivity;
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("android.intent.extra.SUBJECT", "Share Application");
                intent.putExtra("android.intent.extra.TEXT",
                        String.format(activity.getString(R.string.share_email_body),
                                activity.getString(com.karumi.dexter.R.string.app_name))
                                + " http://play.google.com/store/apps/details?id=" + activity.getPackageName());
                // The chooser is started from the activity; the toast covers the case where no app
                // accepts plain-text shares.
                try {
                    activity.startActivity(Intent.createChooser(intent, "Share with.."));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.btnTwitter:
                if (AppUtils.isContextAlive(baseActivity)) {
                    try {
                        AppUtils.openUrlInBrowser(baseActivity, "https://twitter.com/exampleapp");
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(baseActivity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.btnUserGuide:
                if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                    openSignUpScreen(11);
                }
                break;
            case R.id.btnVideoTutorial:
                if (AppUtils.isContextAlive(baseActivity)) {
                    try {
                        AppUtils.openUrlInBrowser(baseActivity, ApiConstants.VIDEO_TUTORIAL_URL);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(baseActivity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.btnYouTube:
                if (AppUtils.isContextAlive(baseActivity)) {
                    try {
                        AppUtils.openUrlInBrowser(baseActivity, "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID");
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(baseActivity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Left empty: a failed consume changes nothing on this screen.
     */
    public void onConsumeFailed(String callingFrom, SyncReason reason) {

    }

    /**
     * Whatever the response code, a consume result wipes the saved purchase and returns the card
     * to the non-pro state; with RESTORE it also shows the nothing-to-restore snackbar.
     */
    public void onConsumeFinished(String with_ProductId, int responseCode, SyncReason reason) {
        clearPurchaseState(reason);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (gson == null) {
            gson = new Gson();
        }
        PaymentKey = getString(R.string.PaymentKey);
        PURCHASE_TYPE_INAPP = getString(R.string.INAPP);
        PURCHASE_TYPE_SUB = getString(R.string.SUBS);
        PURCHASE_TYPE_BOTH = getString(R.string.BOTH);
        QUERY_INVENTORY_APPLICATION_PURCHASE_TYPE = getString(R.string.QUERY_INVENTORY_APPLICATION_PURCHASE_TYPE);
        ACTIVE_PURCHASE_ID_AD_FREE = getString(R.string.ACTIVE_PURCHASE_ID_AD_FREE);
        ACTIVE_WEEKLY_PURCHASE_ID = getString(R.string.ACTIVE_WEEKLY_PURCHASE_ID);
        ACTIVE_MONTHLY_PURCHASE_ID = getString(R.string.ACTIVE_MONTHLY_PURCHASE_ID);
        ACTIVE_SIX_MONTHLY_PURCHASE_ID = getString(R.string.ACTIVE_SIX_MONTHLY_PURCHASE_ID);
        ACTIVE_TWELVE_MONTHLY_PURCHASE_ID = getString(R.string.ACTIVE_TWELVE_MONTHLY_PURCHASE_ID);
        SUBS_WEEKLY_INACTIVE_IDS_LIST.clear();
        try {
            SUBS_WEEKLY_INACTIVE_IDS_LIST.addAll(Arrays.asList(getResources().getStringArray(R.array.SUBS_INACTIVE_WEEKLY_PURCHASE_IDS)));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        SUBS_MONTHLY_INACTIVE_IDS_LIST.clear();
        try {
            SUBS_MONTHLY_INACTIVE_IDS_LIST.addAll(Arrays.asList(getResources().getStringArray(R.array.SUBS_INACTIVE_MONTHLY_PURCHASE_IDS)));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        SUBS_SIX_MONTHS_INACTIVE_IDS_LIST.clear();
        try {
            SUBS_SIX_MONTHS_INACTIVE_IDS_LIST.addAll(Arrays.asList(getResources().getStringArray(R.array.SUBS_SIX_MONTHS_INACTIVE_IDS_LIST)));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST.clear();
        try {
            SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST.addAll(Arrays.asList(getResources().getStringArray(R.array.SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST)));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        APPLICATION_PURCHASE_TYPE = getString(R.string.APPLICATION_PURCHASE_TYPE);
        // DEFAULT_PURCHASE_SELECTION must hold an integer string, otherwise parseInt throws
        // NumberFormatException and creation fails.
        defaultPurchaseSelection = Integer.parseInt(getString(R.string.DEFAULT_PURCHASE_SELECTION));
        PURCHASE_SELECTION_TYPE = defaultPurchaseSelection;
        purchase_text_restored_successfully = getString(R.string.purchase_text_restored_successfully);
        purchase_text_nothing_to_restore = getString(R.string.purchase_text_nothing_to_restore);
        appNAME = getString(com.karumi.dexter.R.string.app_name);
        errNoUnableToConnect = getString(R.string.err_no_unable_to_connect);
        purchase_restore_try_again = getString(R.string.purchase_restore_try_again);
        purchase_success = getString(R.string.purchase_success);
        PURCHASE_SELECTION_TYPE = defaultPurchaseSelection;
        // Example: when APPLICATION_PURCHASE_TYPE equals the BOTH string and the selection is 4,
        // the type becomes INAPP; selections 1, 2, 3 and 5 give SUBS, and 0 or any other value
        // leaves it empty.
        if (APPLICATION_PURCHASE_TYPE.equals(PURCHASE_TYPE_INAPP)) {
            CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_INAPP;
        } else if (APPLICATION_PURCHASE_TYPE.equals(PURCHASE_TYPE_SUB)) {
            CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
        } else if (APPLICATION_PURCHASE_TYPE.equals(PURCHASE_TYPE_BOTH)) {
            if (PURCHASE_SELECTION_TYPE == 1) {
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
            } else if (PURCHASE_SELECTION_TYPE == 2) {
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
            } else if (PURCHASE_SELECTION_TYPE == 3) {
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
            } else if (PURCHASE_SELECTION_TYPE == 4) {
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_INAPP;
            } else if (PURCHASE_SELECTION_TYPE == 5) {
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_fragment_setting, container, false);

        btnYouTube = view.findViewById(R.id.btnYouTube);
        btnLinkIn = view.findViewById(R.id.btnLinkIn);
        btnTwitter = view.findViewById(R.id.btnTwitter);
        btnInstagram = view.findViewById(R.id.btnInstagram);
        btnFacebook = view.findViewById(R.id.btnFacebook);
        btnMoreApp = view.findViewById(R.id.btnMoreApp);
        btnFeedBack = view.findViewById(R.id.btnFeedBack);
        btnRateUs = view.findViewById(R.id.btnRateUs);
        btnShare = view.findViewById(R.id.btnShare);
        btnAboutUs = view.findViewById(R.id.btnAboutUs);
        btnPremium = view.findViewById(R.id.btnPremium);
        btnUserGuide = view.findViewById(R.id.btnUserGuide);
        btnRestorePurchse = view.findViewById(R.id.btnRestorePurchse);
        btnVideoTutorial = view.findViewById(R.id.btnVideoTutorial);
        btnPrivacyPolicy = view.findViewById(R.id.btnPrivacyPolicy);
        switchNotification = view.findViewById(R.id.switchNotification);
        btnPro = view.findViewById(R.id.btnPro);
        txtPurchaseTitle = view.findViewById(R.id.txtPurchaseTitle);
        txtBtnGetPro = view.findViewById(R.id.txtBtnGetPro);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PurchaseManager.getInstance().resetState();

        if (TAG != null) {
            TAG = null;
        }
        if (gson != null) {
            gson = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (btnAboutUs != null) {
            btnAboutUs.setOnClickListener(null);
            btnAboutUs = null;
        }
        if (btnShare != null) {
            btnShare.setOnClickListener(null);
            btnShare = null;
        }
        if (btnRateUs != null) {
            btnRateUs.setOnClickListener(null);
            btnRateUs = null;
        }
        if (btnFeedBack != null) {
            btnFeedBack.setOnClickListener(null);
            btnFeedBack = null;
        }
        if (btnMoreApp != null) {
            btnMoreApp.setOnClickListener(null);
            btnMoreApp = null;
        }
        if (btnPremium != null) {
            btnPremium.setOnClickListener(null);
            btnPremium = null;
        }
        if (btnVideoTutorial != null) {
            btnVideoTutorial.setOnClickListener(null);
            btnVideoTutorial = null;
        }
        if (btnPrivacyPolicy != null) {
            btnPrivacyPolicy.setOnClickListener(null);
            btnPrivacyPolicy = null;
        }
        if (btnPro != null) {
            btnPro = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (TAG != null) {
            TAG = null;
        }
        if (gson != null) {
            gson = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onProductDetailsFailed(com.android.billingclient.api.BillingResult castResult, String callingFrom, SyncReason reason) {
        if (callingFrom != null && !callingFrom.isEmpty()) {
            String msg = BuilderUtils.concat(callingFrom, "> onProductDetailsFailed() \n");
            AppUtils.reportBillingState(baseActivity, "SETTING_SCREEN", msg);
        }
    }

    @Override
    public void onProductDetailsResponse(List<ProductDetails> productDetails, SyncReason reason) {
        productDetails.size();
        PurchaseManager.getInstance().queryPurchases2(false, reason);
    }

    @Override
    public void onPurchaseFlowLaunchingFailed(String sender, SyncReason reason) {

    }

    public void onPriceChangeConfirmationFailed(String callingFrom, SyncReason reason) {

    }

    public void onPriceChangeConfirmationResult(SyncReason reason) {

    }

    @Override
    public void onQueryPurchasesFailed(
            int failed_responseCode,
            String failed_message_debugMessage,
            int failOccurredOn,
            SyncReason syncReason) {
        final int callback_via_establishConnection = 0;
        final int callback_via_queryOwnedPurchases = 1;

        // Local copies of BillingClient response codes; because they are final and
        // constant-initialised, they can serve as case labels in the switch below.
        final int BILLING_RESPONSE_CODE_FEATURE_NOT_SUPPORTED = -2;
        final int BILLING_RESPONSE_CODE_SERVICE_DISCONNECTED = -1;
        final int BILLING_RESPONSE_CODE_SERVICE_UNAVAILABLE = 2;
        final int BILLING_RESPONSE_CODE_BILLING_UNAVAILABLE = 3;
        final int BILLING_RESPONSE_CODE_ITEM_UNAVAILABLE = 4;
        final int BILLING_RESPONSE_CODE_ITEM_ALREADY_OWNED = 7;
        final int BILLING_RESPONSE_CODE_ITEM_NOT_OWNED = 8;
        final int BILLING_RESPONSE_CODE_NETWORK_ERROR = 12;
        String errorMessage = "";
        String methodName = "";
        String methodCallFor = "";
        switch (failOccurredOn) {
            case callback_via_establishConnection:
                methodName = "establishConnection ";
                methodCallFor = "onPurchasesUpdated()";
                errorMessage = "Error occurred while BillingClient establish OR Purchase flow lunch failed.";
                break;
            case callback_via_queryOwnedPurchases:
                methodName = "queryPurchasesAsync ";
                methodCallFor = "onQueryPurchasesResponse()";
                errorMessage = "Error occurred while QueryPurchase failed.";
                break;
        }
        String errorType = "InAppBilling";
        // AppUtils combines the error type, method context, response code, app name and debug
        // message into one string, which becomes the message of the recorded exception.
        errorMessage = AppUtils.buildCallbackErrorMessage(errorType, methodName, methodCallFor,
                errorMessage, failed_responseCode, appNAME, failed_message_debugMessage);
        if (FirebaseCrashlytics.getInstance() != null) {
            FirebaseCrashlytics.getInstance().recordException(new Exception(errorMessage));
        }
        // Codes that are not listed, such as 1 or 6, are only reported to Crashlytics and change
        // no local state.
        switch (failed_responseCode) {
            case BILLING_RESPONSE_CODE_FEATURE_NOT_SUPPORTED:
            case BILLING_RESPONSE_CODE_SERVICE_DISCONNECTED:
            case BILLING_RESPONSE_CODE_SERVICE_UNAVAILABLE:
            case BILLING_RESPONSE_CODE_ITEM_UNAVAILABLE:
            case BILLING_RESPONSE_CODE_ITEM_NOT_OWNED:
            case BILLING_RESPONSE_CODE_NETWORK_ERROR: {
                // Shows the billing library's debug message; showSnackbar skips it when the
                // message is empty or the view is gone.
                showSnackbar(failed_message_debugMessage);
            }
            break;
            case BILLING_RESPONSE_CODE_BILLING_UNAVAILABLE: {
                // Billing is unavailable: verify the locally saved purchase by its own expiry date
                if (SessionManager.getInstance().isPurchasedAdFree()) {
                    if (SessionManager.getInstance().getPurchasedDetail() != null &&
                            !SessionManager.getInstance().getPurchasedDetail().isEmpty()) {
                        // Parses with the shared AppState.gson, created lazily with special
                        // floating-point values allowed; a parse error leaves purchase null, which
                        // leads to the clearing branch below.
                        Purchase purchase = null;
                        try {
                            if (AppState.gson == null) {
                                AppState.gson = new GsonBuilder()
                                        .serializeSpecialFloatingPointValues()
                                        .create();
                            }
                            purchase = AppState.gson.fromJson(SessionManager.getInstance().getPurchasedDetail(),
                                    Purchase.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        // Takes the first non-empty product ID and the purchase time; an empty ID
                        // or a zero time means the stored record cannot be checked, so the state
                        // is cleared.
                        String purchasedId = "";
                        long purchaseTime = 0;
                        if (purchase != null) {
                            purchase.getProducts();
                            if (purchase.getProducts().size() > 0) {
                                for (String id : purchase.getProducts()) {
                                    if (id != null && id.length() > 0) {
                                        purchasedId = id;
                                        break;
                                    }
                                }
                            }
                        }
                        if (purchase != null && purchase.getPurchaseTime() != 0) {
                            purchaseTime = purchase.getPurchaseTime();
                        }
                        if (purchasedId.isEmpty() || purchaseTime == 0) {
                            clearPurchaseState(syncReason);
                        } else {
                            // Compares against the current IDs first, then against the extra
                            // lists; each branch clears only when isPurchaseActive finds that the
                            // period has run out. An ID that matches none of them keeps its saved
                            // state, because no branch clears it.
                            if (ACTIVE_WEEKLY_PURCHASE_ID.equals(purchasedId)) {
                                boolean isActive = isPurchaseActive(
                                        ACTIVE_WEEKLY_PURCHASE_ID,
                                        purchase.getPurchaseTime());
                                if (!isActive) {
                                    clearPurchaseState(syncReason);
                                }
                            } else if (ACTIVE_MONTHLY_PURCHASE_ID.equals(purchasedId)) {
                                boolean isActive = isPurchaseActive(ACTIVE_MONTHLY_PURCHASE_ID,
                                        purchase.getPurchaseTime());
                                if (!isActive) {
                                    clearPurchaseState(syncReason);
                                }
                            } else if (ACTIVE_SIX_MONTHLY_PURCHASE_ID.equals(purchasedId)) {
                                boolean isActive = isPurchaseActive(ACTIVE_SIX_MONTHLY_PURCHASE_ID,
                                        purchase.getPurchaseTime());
                                if (!isActive) {
                                    clearPurchaseState(syncReason);
                                }
                            } else if (ACTIVE_TWELVE_MONTHLY_PURCHASE_ID.equals(purchasedId)) {
                                boolean isActive = isPurchaseActive(ACTIVE_TWELVE_MONTHLY_PURCHASE_ID,
                                        purchase.getPurchaseTime());
                                if (!isActive) {
                                    clearPurchaseState(syncReason);
                                }
                            } else {
                                if (isWeeklyInactive(purchasedId)) {
                                    boolean isActive = isPurchaseActive(purchasedId, purchase.getPurchaseTime());
                                    if (!isActive) {
                                        clearPurchaseState(syncReason);
                                    }
                                } else if (isMonthlyInactive(purchasedId)) {
                                    boolean isActive = isPurchaseActive(purchasedId, purchase.getPurchaseTime());
                                    if (!isActive) {
                                        clearPurchaseState(syncReason);
                                    }
                                } else if (isSixMonthInactive(purchasedId)) {
                                    boolean isActive = isPurchaseActive(purchasedId, purchase.getPurchaseTime());
                                    if (!isActive) {
                                        clearPurchaseState(syncReason);
                                    }
                                } else if (isTwelveMonthInactive(purchasedId)) {
                                    boolean isActive = isPurchaseActive(purchasedId, purchase.getPurchaseTime());
                                    if (!isActive) {
                                        clearPurchaseState(syncReason);
                                    }
                                }
                            }
                        }
                    } else {
                        // The session claims a purchase but holds no saved details to check, so
                        // the claim is dropped.
                        clearPurchaseState(syncReason);
                    }
                }
            }
            break;
            case BILLING_RESPONSE_CODE_ITEM_ALREADY_OWNED:
                // Billing reports the item as already owned, so both pro flags are set without
                // saving purchase details, and the card is redrawn.
                SessionManager.getInstance().setPurchasedAdFree(true);
                SessionManager.getInstance().setPurchaseAdFree(true);
                refreshProStatus();
                break;
        }

    }

    @Override
    public void onQueryPurchasesResponse(List<Purchase> purchases, SyncReason syncReason) {
        if (AppUtils.isContextAlive(baseActivity)) {
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Local copies of the Purchase.PurchaseState values for purchased and pending.
                    final int BILLING_PURCHASE_STATE_PENDING = 2;
                    final int BILLING_PURCHASE_STATE_PURCHASED = 1;
                    {
                        boolean isPurchased = false;
                        boolean isPending = false;
                        Purchase pendingPurchase = null;
                        if (purchases != null) {
                            if (purchases.size() > 0) {
                                purchases.size();
                                // Stops after the first purchase in the PURCHASED state, but a
                                // pending purchase seen earlier is still remembered. Example: with
                                // a pending item at index 0 and a purchased one at index 1, the
                                // loop handles index 1 and stops, and then both the management
                                // screen and the saved purchase follow.
                                for (int index = 0; index < purchases.size(); index++) {
                                    Purchase purchase = purchases.get(index);
                                    if (purchase != null) {
                                        if (purchase.getPurchaseState() == BILLING_PURCHASE_STATE_PURCHASED) {
                                            isPurchased = true;
                                            purchase.getProducts();
                                            if (purchase.getProducts().size() > 0) {
                                                // Each matching product ID calls handlePurchase2, so
                                                // a purchase with several known IDs is saved once
                                                // for each of them.
                                                ArrayList<String> purchaseIds = new ArrayList<>(purchase.getProducts());
                                                purchaseIds.toString();
                                                for (String purchaseId : purchaseIds) {
                                                    boolean isValid = purchaseId != null && !purchaseId.isEmpty();
                                                    if (isValid) {
                                                        // The ad-free ID is handled as a one-time item, and
                                                        // any current or extra subscription ID counts as
                                                        // membership. IDs in neither group are skipped, yet
                                                        // the purchase still counts as purchased because
                                                        // isPurchased was already set.
                                                        boolean adFree_apply = ACTIVE_PURCHASE_ID_AD_FREE.equals(purchaseId);
                                                        if (adFree_apply) {
                                                            handlePurchase2(purchase, true, syncReason);
                                                        } else {
                                                            boolean isMember_apply =
                                                                    ACTIVE_WEEKLY_PURCHASE_ID.equals(purchaseId) ||
                                                                            ACTIVE_MONTHLY_PURCHASE_ID.equals(purchaseId) ||
                                                                            ACTIVE_SIX_MONTHLY_PURCHASE_ID.equals(purchaseId) ||
                                                                            ACTIVE_TWELVE_MONTHLY_PURCHASE_ID.equals(purchaseId) ||
                                                                            isWeeklyInactive(purchaseId) ||
                                                                            isMonthlyInactive(purchaseId) ||
                                                                            isSixMonthInactive(purchaseId) ||
                                                                            isTwelveMonthInactive(purchaseId);
                                                            if (isMember_apply) {
                                                                handlePurchase2(purchase, false, syncReason);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } else if (purchase.getPurchaseState() == BILLING_PURCHASE_STATE_PENDING) {
                                            pendingPurchase = purchase;
                                            isPending = true;
                                        }
                                    }
                                    if (isPurchased) {
                                        break;
                                    }
                                }
                            }
                        }
                        // A pending purchase is handed to PurchaseManager, which shows its
                        // management screen.
                        if (isPending && pendingPurchase != null) {
                            PurchaseManager.getInstance().showPurchaseManagement(pendingPurchase);
                        }
                        // Any result without a PURCHASED entry, including a null or empty list,
                        // wipes the saved purchase; with RESTORE this shows the nothing-to-restore
                        // snackbar.
                        if (!isPurchased) {
                            clearPurchaseState(syncReason);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.settings));
        if (!isInitPayment) {
            isInitPayment = true;
            PurchaseManager.getInstance().init(baseActivity, this);
            PurchaseManager.getInstance().queryProductDetails(false, SyncReason.AUTO_SYNC);
        }
        if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
            isSwitchOpenNotification = NotificationManagerCompat.from(baseActivity).areNotificationsEnabled();
            SessionManager sessionManager = SessionManager.getInstance();
            // Saves the current system notification state under open_notification with a
            // synchronous commit.
            sessionManager.preferencesEditor.putBoolean("open_notification", isSwitchOpenNotification);
            sessionManager.preferencesEditor.commit();
            // When it changes the state, setChecked(true) fires the checked-change listener set in
            // onViewCreated, so returning with notifications on can open the exact-alarm dialog.
            if (isSwitchOpenNotification) {
                switchNotification.setChecked(true);
            } else {
                switchNotification.setChecked(false);
            }
        }

        refreshProStatus();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setToolbarTitle(getString(R.string.settings));

        if (btnPrivacyPolicy != null) {
            btnPrivacyPolicy.setOnClickListener(this);
        }
        if (btnMoreApp != null) {
            btnMoreApp.setOnClickListener(this);
        }
        if (btnFeedBack != null) {
            btnFeedBack.setOnClickListener(this);
        }
        if (btnRateUs != null) {
            btnRateUs.setOnClickListener(this);
        }
        if (btnShare != null) {
            btnShare.setOnClickListener(this);
        }
        if (btnAboutUs != null) {
            btnAboutUs.setOnClickListener(this);
        }
        if (btnPremium != null) {
            btnPremium.setOnClickListener(this);
        }
        if (btnUserGuide != null) {
            btnUserGuide.setOnClickListener(this);
        }
        if (btnRestorePurchse != null) {
            btnRestorePurchse.setOnClickListener(this);
        }
        if (btnVideoTutorial != null) {
            btnVideoTutorial.setOnClickListener(this);
        }
        if (btnFacebook != null) {
            btnFacebook.setOnClickListener(this);
        }
        if (btnInstagram != null) {
            btnInstagram.setOnClickListener(this);
        }
        if (btnLinkIn != null) {
            btnLinkIn.setOnClickListener(this);
        }
        if (btnTwitter != null) {
            btnTwitter.setOnClickListener(this);
        }
        if (btnYouTube != null) {
            btnYouTube.setOnClickListener(this);
        }
        if (switchNotification != null) {
            // Turning off clickability stops a tap from flipping the checked state directly;
            // onResume sets the state instead.
            switchNotification.setClickable(false);
            switchNotification.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The switch only reflects the system state; touching it opens the notification settings
                    if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                        // Carries both the app_package/app_uid extras and the APP_PACKAGE extra,
                        // so the app-notification settings screen can find this app under either
                        // key.
                        Intent i = new Intent();
                        i.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        i.putExtra("app_package", baseActivity.getPackageName());
                        i.putExtra("app_uid", baseActivity.getApplicationInfo().uid);
                        i.putExtra("android.provider.extra.APP_PACKAGE", baseActivity.getPackageName());
                        startActivity(i);
                    }
                    // Returning false leaves the touch event unconsumed.
                    return false;
                }
            });
            // Only the turn-on case does anything: on S and later, if the app may not schedule
            // exact alarms and the dialog's checkbox has not been ticked before, a dialog offers
            // to open the exact-alarm settings.
            switchNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            if (AppUtils.isContextAlive(baseActivity)) {
                                AlarmManager alarmManager = (AlarmManager) baseActivity.getSystemService(Context.ALARM_SERVICE);
                                if (alarmManager != null) {
                                    if (!alarmManager.canScheduleExactAlarms()) {
                                        if (!SessionManager.getInstance().preferences.getBoolean("is_alarm_permission_dialog_show", false)) {
                                            // Skips when a dialog is already showing, so repeated
                                            // events do not stack dialogs; the fragment must also
                                            // still be attached.
                                            if ((dialog == null || !dialog.isShowing()) && AppUtils.isContextAlive(baseActivity) && isAdded()) {
                                                LayoutInflater inflater = LayoutInflater.from(baseActivity);
                                                View permissionDialogView = inflater.inflate(R.layout.dialog_alarm_permission, null);
                                                TextView txtViewRE_Yes = permissionDialogView.findViewById(R.id.txtViewRE_Yes);
                                                TextView txtViewRE_No = permissionDialogView.findViewById(R.id.txtViewRE_No);
                                                ImageView imageViewRE_close = permissionDialogView.findViewById(R.id.imageViewRE_close);
                                                AppCompatCheckBox checkbox = permissionDialogView.findViewById(R.id.checkboxRE);
                                                AlertDialog.Builder builderSingle = new AlertDialog.Builder(baseActivity, android.R.style.Theme_Material_Dialog_NoActionBar_MinWidth);
                                                builderSingle.setView(permissionDialogView);

                                                dialog = builderSingle.create();
                                                // A transparent window background means only the
                                                // inflated layout is drawn.
                                                if (dialog.getWindow() != null) {
                                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                }

                                                if (dialog != null) {
                                                    dialog.setCanceledOnTouchOutside(false);
                                                }
                                                // Ticking the checkbox stores true, which suppresses
                                                // this dialog on later checks; unticking stores
                                                // false again.
                                                checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                    @Override
                                                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                                                        SessionManager sessionManager = SessionManager.getInstance();
                                                        sessionManager.preferencesEditor.putBoolean("is_alarm_permission_dialog_show", checked);
                                                        sessionManager.preferencesEditor.commit();
                                                    }
                                                });
                                                txtViewRE_No.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // Calling setChecked(true) on a switch that is
                                                        // already checked does not fire the listener again,
                                                        // so the dialog does not reopen.
                                                        switchNotification.setChecked(true);
                                                        dialog.dismiss();
                                                    }
                                                });
                                                imageViewRE_close.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                txtViewRE_Yes.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // Opens the system exact-alarm page first, then
                                                        // dismisses the dialog.
                                                        openExactAlarmSettings();
                                                        dialog.dismiss();
                                                    }
                                                });

                                                if (dialog != null) {
                                                    dialog.show();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            });
        }

    }

    /**
     * Opens the REQUEST_SCHEDULE_EXACT_ALARM screen for this package on S and later; any failure
     * to start it is only printed.
     */
    private void openExactAlarmSettings() {
        if (AppUtils.isContextAlive(baseActivity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                intent.setData(Uri.parse("package:" + baseActivity.getPackageName()));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Returns whether the period that started at purchaseTime still covers now. A null or zero
     * time, or a null or empty ID, gives false, and so does an ID in no known group. The current
     * weekly ID adds one week directly; the other periods go through
     * CommonUtils2.isBeforeAfterShift, and its result is negated, so a true from that helper means
     * expired.
     */
    public final Boolean isPurchaseActive(String purchaseId, Long purchaseTime) {
        if (purchaseTime == null || purchaseTime == 0 || purchaseId == null || purchaseId.equals("")) {
            return false;
        } else {
            Date purchaseDate;
            Date currentDate;
            SimpleDateFormat simpleDateFormat;
            purchaseDate = new Date(purchaseTime);
            currentDate = new Date();
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
            boolean isActive = false;
            Calendar calPurchase = Calendar.getInstance();
            calPurchase.setTime(purchaseDate);
            if (purchaseId.equals(ACTIVE_WEEKLY_PURCHASE_ID)) {
                // Adding one WEEK_OF_MONTH moves the date by seven days and carries into the next
                // month when needed. Example: a purchase on day 1 ends on day 8, so a check on day
                // 5 returns true and one on day 9 returns false; an end exactly at now still
                // counts as active.
                calPurchase.add(Calendar.WEEK_OF_MONTH, 1);

                isActive = !(calPurchase.getTime().before(currentDate));
            } else if (purchaseId.equals(ACTIVE_MONTHLY_PURCHASE_ID)) {
                isActive = CommonUtils2.isBeforeAfterShift(calPurchase, Calendar.MONTH,
                        1, simpleDateFormat, currentDate);
                isActive = !isActive;
            } else if (purchaseId.equals(ACTIVE_SIX_MONTHLY_PURCHASE_ID)) {
                isActive = CommonUtils2.isBeforeAfterShift(calPurchase, Calendar.MONTH,
                        6, simpleDateFormat, currentDate);
                isActive = !isActive;
            } else if (purchaseId.equals(ACTIVE_TWELVE_MONTHLY_PURCHASE_ID)) {
                isActive = CommonUtils2.isBeforeAfterShift(calPurchase, Calendar.YEAR,
                        1, simpleDateFormat, currentDate);
                isActive = !isActive;
            } else if (isWeeklyInactive(purchaseId)) {
                isActive = CommonUtils2.isBeforeAfterShift(calPurchase, Calendar.WEEK_OF_MONTH,
                        1,
                        simpleDateFormat,
                        currentDate);
                isActive = !isActive;
            } else if (isMonthlyInactive(purchaseId)) {
                isActive = CommonUtils2.isBeforeAfterShift(calPurchase, Calendar.MONTH,
                        1,
                        simpleDateFormat,
                        currentDate);
                isActive = !isActive;
            } else if (isSixMonthInactive(purchaseId)) {
                isActive = CommonUtils2.isBeforeAfterShift(calPurchase, Calendar.MONTH,
                        6,
                        simpleDateFormat,
                        currentDate);
                isActive = !isActive;
            } else if (isTwelveMonthInactive(purchaseId)) {
                isActive = CommonUtils2.isBeforeAfterShift(calPurchase, Calendar.YEAR,
                        1, simpleDateFormat,
                        currentDate);
                isActive = !isActive;
            }
            return isActive;
        }
    }

    /**
     * Anchors the snackbar to btnAboutUs, cast to ViewGroup because it is a LinearLayout;
     * Snackbar.make searches upward from it for a suitable parent. Does nothing when the view was
     * destroyed, the activity is gone, or the message is null or empty, and swallows any error.
     */
    public final void showSnackbar(final String message) {
        try {
            if (btnAboutUs != null && AppUtils.isContextAlive(baseActivity) && message != null &&
                    message.length() > 0) {
                Snackbar.make((ViewGroup) btnAboutUs, message, Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Saves the purchase as JSON in SessionManager, which refreshProStatus and the
     * billing-unavailable path read back later, then marks the session pro and redraws. The adFree
     * argument selects between two branches that set the same flags; the card tells ad-free from
     * subscription by the saved product ID.
     */
    public final void handlePurchase2(Purchase purchase, boolean adFree, SyncReason reason) {
        if (gson == null) {
            gson = new Gson();
        }
        SessionManager.getInstance().setPurchasedDetail(
                gson.toJson(purchase, Purchase.class));
        // With RESTORE, each call shows the restored snackbar.
        if (reason == SyncReason.RESTORE) {
            showSnackbar(purchase_text_restored_successfully);
        }
        if (adFree) {
            SessionManager.getInstance().setPurchasedAdFree(true);
            SessionManager.getInstance().setPurchasedAdFree(true);
            SessionManager.getInstance().setPurchaseAdFree(true);
            refreshProStatus();
        } else {
            SessionManager.getInstance().setPurchasedAdFree(true);
            SessionManager.getInstance().setPurchaseAdFree(true);
            refreshProStatus();
        }
    }

    /**
     * Redraws the pro card from SessionManager. When pro, the title becomes congrats_pro and the
     * button text follows the first non-empty saved product ID: the ad-free ID gives
     * btnGetStarted, an acknowledged subscription btnManageSubscriptions, an unacknowledged one
     * btnResubscribe, and no ID gives upgrade_now with the pro icon shown. The fragment must be
     * attached, because getResources and getString are called.
     */
    public final void refreshProStatus() {
        if (SessionManager.getInstance().isPurchasedAdFree()) {

            SpannableStringBuilder ssBuilder = new SpannableStringBuilder(getResources().getString(R.string.congrats_pro));
            // Characters 20 to 23 of congrats_pro are made bold; the string must be at least 23
            // characters long, otherwise setSpan throws IndexOutOfBoundsException.
            ssBuilder.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    20,
                    23,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
            );
            if (txtPurchaseTitle != null) {
                txtPurchaseTitle.setText(ssBuilder);
            }
            Purchase purchaseInfo = null;
            try {
                if (gson == null) {
                    gson = new Gson();
                }
                purchaseInfo = gson.fromJson(SessionManager.getInstance()
                        .getPurchasedDetail(), Purchase.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // If the saved JSON is empty or cannot be parsed, purchaseInfo is null and the button
            // text and icon stay as they were.
            if (purchaseInfo != null) {
                purchaseInfo.getProducts();
                String purchaseId = "";
                if (purchaseInfo.getProducts().size() > 0) {
                    for (String id : purchaseInfo.getProducts()) {
                        if (id != null && id.length() > 0) {
                            purchaseId = id;
                            break;
                        }
                    }
                }
                if (!purchaseId.isEmpty()) {
                    // Reads the ad-free ID from resources again rather than from the field loaded
                    // in onCreate; both come from the same string resource.
                    boolean isAdFreeCondition = purchaseId.equals(getString(R.string.ACTIVE_PURCHASE_ID_AD_FREE));
                    if (isAdFreeCondition) {
                        if (txtBtnGetPro != null) {
                            if (btnPro != null) {
                                txtBtnGetPro.setText(getResources().getString(R.string.btnGetStarted));
                                btnPro.setVisibility(View.GONE);
                            }
                        }
                    } else if (purchaseInfo.isAcknowledged()) {
                        if (txtBtnGetPro != null) {
                            if (btnPro != null) {
                                txtBtnGetPro.setText(getString(R.string.btnManageSubscriptions));
                                btnPro.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (txtBtnGetPro != null) {
                            if (btnPro != null) {
                                txtBtnGetPro.setText(getString(R.string.btnResubscribe));
                                btnPro.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    if (txtBtnGetPro != null) {
                        if (btnPro != null) {
                            txtBtnGetPro.setText(getResources().getString(R.string.upgrade_now));
                            btnPro.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else {
            // The non-pro update runs only when all three views exist, so after onDestroyView sets
            // btnPro to null nothing changes here.
            if (txtBtnGetPro != null) {
                if (txtPurchaseTitle != null) {
                    if (btnPro != null) {
                        txtPurchaseTitle.setText(getResources().getString(R.string.unlock_features));
                        txtBtnGetPro.setText(getResources().getString(R.string.upgrade_now));
                        btnPro.setVisibility(View.VISIBLE);
                    }

                }
            }
        }
    }

    /**
     * Sets the stored purchase to an empty string and both pro flags to false, then redraws; the
     * billing-unavailable path treats that empty string as no saved purchase. With RESTORE it also
     * tells the user that nothing was found to restore.
     */
    public final void clearPurchaseState(SyncReason syncReason) {
        {
            SessionManager.getInstance().setPurchasedDetail("");
            SessionManager.getInstance().setPurchasedAdFree(false);
            SessionManager.getInstance().setPurchaseAdFree(false);
            refreshProStatus();
        }
        if (syncReason == SyncReason.RESTORE) {
            showSnackbar(purchase_text_nothing_to_restore);
        }
    }

}
