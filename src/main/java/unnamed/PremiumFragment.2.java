/*
 * Runs a premium purchase screen that offers a lifetime one-time product and up to four
 * subscription plans (week, month, six months, twelve months), working with the BillingManager
 * singleton to load product details, query owned purchases and launch purchase flows. onCreate
 * reads product ids, fallback prices and label formats from resources, onCreateView binds the
 * views, and onViewCreated wires the clicks, draws the UI from the purchase stored in
 * SessionManager and then asks BillingManager for product details. The BillingListener callbacks
 * chain back here: a product-details response triggers a purchases query, and its result flows
 * through updatePurchaseStatus into handlePurchaseSuccess or applyNoPurchase, which update
 * SessionManager and redraw the cards. Two fields hold the state every UI method reads:
 * PURCHASE_SELECTION_TYPE (1 month, 2 six months, 3 twelve months, 4 lifetime, 5 week) and
 * CURRANT_PURCHASE_TYPE, the mode of the current selection.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.view.MG_StrikeTextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PremiumFragment extends BaseFragment implements View.OnClickListener, BillingManager.BillingListener {

    /**
     * Simple class name; some callbacks copy it into a local variable.
     */
    public static String TAG = PremiumFragment.class.getSimpleName();
    /**
     * Static, so it is shared by every instance; onCreate overwrites it with the integer parsed
     * from the DEFAULT_PURCHASE_SELECTION resource, using the same plan codes as
     * PURCHASE_SELECTION_TYPE.
     */
    public static int DEFAULT_PURCHASE_SELECTION = 0;
    /**
     * Code of the plan the user currently has selected: 1 month, 2 six months, 3 twelve months, 4
     * lifetime, 5 week. Any other value matches no case in getSelectedPlanId or the highlight
     * switches, so no plan is marked and the selected plan id is an empty string.
     */
    private int PURCHASE_SELECTION_TYPE = 0;
    /**
     * Restore feedback texts, loaded in onCreate and shown through showMessage when a RESTORE sync
     * finds nothing, succeeds or fails temporarily.
     */
    private String purchase_text_nothing_to_restore = "";
    private String purchase_text_restored_successfully = "";
    private String purchase_restore_try_again = "";
    /**
     * Asset paths of the feature cards in the horizontal carousel. onViewCreated fills it,
     * onDestroyView clears it, and releaseResources clears it and sets it to null.
     */
    private ArrayList<String> premiumCardList = new ArrayList<>();
    private PremiumCardAdapter premiumAdapter;
    private RecyclerView listAllPremium;
    /**
     * handler and runnable drive the carousel auto-scroll loop started in onCreateView;
     * releaseResources removes the pending callback and drops both.
     */
    Handler handler;
    Runnable runnable;
    private ImageView btnClose;
    private RelativeLayout layOneMonths, layWeek, layTwelveMonths, containerSubPurchase, viewAllPurchase, containerOneTimePurchase;
    private LinearLayout selectOneTimePurchase;
    private LinearLayout relativeWhiteSimmerBg, laySuccessOneTimePurchased, containerSubsDetails;
    private RelativeLayout laySixMonths, rltOneMonth, rltSixMonth, rltTwelveMonth;
    private ImageView rdOneMonth, rdWeek, rdSixMonth, rdTwelveMonth, rdOneTime, imgOneMonthBgLabel, imgTwelveBgLabel, imgSixMonthBgLabel, imgWeekBgLabel;
    /**
     * Non-null together with alertDialog once the multiple-purchase dialog has been built;
     * onResume and onDestroyView dismiss a dialog that is still showing.
     */
    private MaterialAlertDialogBuilder materialAlertDialogBuilder;
    private TextView txtOneMonthOfferLable, txtSixMonthOfferLable, txtOneMonthActivePlan, txtSixMonthActivePlan, txtTwaleMonthOfferLable,
            txtTwaleMonthActivePlan, btnSubsPurchase, txtAppNamePro, txtSubsDescription, btnInAppPurchase, btnConsume, txtMonthlyPriceDetails, txtWeeklyPriceDetails, txtSixMonthlyPriceDetails, txtTwelveMonthPriceDetails;
    private TextView txtOneMonthFullPrice, txtSixMonthFullPrice, txtTwelveMonthFullPrice, txtSixMonthHeader, txtTwelveMonthHeader;
    private TextView txtViewTermsOfUseLink, txtViewPrivacyPolicyLink, txtViewRestorePurchase, txtViewNoCommitTagLine;
    private TextView txtWeekFullPrice, txtWeekActivePlan, txtPerMonthPriceForOneMonth, txtPerMonthPriceForSixMonth, txtPerMonthPriceForTwelveMonth;
    private CardView layInAppPurchase, laySubsPurchase;
    private View selectLayWeek, selectLayOneMonths, selectLaySixMonths, selectLayTwelveMonths;
    /**
     * Posts runnableLaunchPurchaseFlow, which sets isPurchaseFlowLaunch back to true and so
     * reopens the click gate used by the purchase buttons and plan cards.
     */
    private Handler handlerLaunchPurchaseFlow;
    private Runnable runnableLaunchPurchaseFlow;
    private ShimmerFrameLayout shimmerEffect;
    private ScrollView scrollView;
    private MG_StrikeTextView txtOneTimePriceOriginal;
    private TextView txtOneTimePurchaseHeaderText;
    /**
     * Set up in onCreate to allow at most two fraction digits; releaseResources drops it.
     */
    private DecimalFormat decimalFormat;
    private AlertDialog alertDialog;
    private Gson gson;
    /**
     * Last retry snackbar built by showRetrySnackbar; kept in a field so that a later successful
     * product or purchase response can dismiss it.
     */
    private Snackbar snackbar;
    /**
     * Auto-scroll step: the carousel moves dx = 6 pixels every durationInMS = 50 ms, which is 20
     * ticks and 120 pixels per second.
     */
    private int dx = 6;
    int durationInMS = 50;

    private boolean isPurchaseButtonClick = false;
    /**
     * Set to true just before a purchase flow is launched; handlePurchaseSuccess shows the
     * celebration dialog only while it is true. Launch failures, query failures and
     * showCelebrationDialog set it back to false so a later background sync does not celebrate.
     */
    private boolean isCelebrationDialogShow = false;
    private boolean isFromFirstTime = false;
    /**
     * Click gate for purchase buttons and plan cards: a click acts only while this is true, sets
     * it false, and the delayed runnableLaunchPurchaseFlow sets it true again.
     */
    private boolean isPurchaseFlowLaunch = true;
    /**
     * Delay before the gate reopens after a plan-card click: 1000 ms when that click opened a
     * purchase or management flow, 0 ms when it only changed the selection.
     */
    private int delayInMillis = 0;
    /**
     * Fixed gate delay, in milliseconds, used by the lifetime option, the in-app button and the
     * subscription button.
     */
    private final int delayInMillisForPurchaseBtn = 800;
    private Purchase purchaseToConsume = null;
    /**
     * appNAME stays "Mockup" until onCreate reads the app name resource. The three PURCHASE_TYPE_*
     * values are the mode strings from resources that APPLICATION_PURCHASE_TYPE and
     * CURRANT_PURCHASE_TYPE are compared against.
     */
    private String appNAME = "Mockup", PURCHASE_TYPE_INAPP = "", PURCHASE_TYPE_SUB = "", PURCHASE_TYPE_BOTH = "";
    /**
     * APPLICATION_PURCHASE_TYPE is the configured screen mode (in-app only, subscriptions only, or
     * both); CURRANT_PURCHASE_TYPE is the mode of the option the user currently has selected, and
     * an empty value matches neither purchase branch.
     */
    private String QUERY_INVENTORY_APPLICATION_PURCHASE_TYPE = "", APPLICATION_PURCHASE_TYPE = "", CURRANT_PURCHASE_TYPE = "";
    private String btnContinue = "", btnManageSubscriptions = "", btnResubscribe = "", btnConsume_ = "", price_tag_per_week = "";
    private String price_tag_per_month = "", price_tag_per_six_month = "", price_tag_per_twelve_month = "";
    private String app_subs_description = "", app_name_pro = "", app_subs_description_weekly_price = "";
    private String app_subs_description_monthly_price = "", app_subs_description_six_monthly_price = "";
    private String app_subs_description_yearly_price = "",
            errNoUnableToConnect = "", terms_of_use_link = "", privacy_policy_link = "";
    private String multiple_purchases_dialog_title = "", multiple_purchases_dialog_msg = "";
    private String multiple_purchases_subscription_link = "", multiple_purchases_manage_btn = "";
    /**
     * ACTIVE_PURCHASE_ID_AD_FREE is the product id of the lifetime one-time purchase; a stored or
     * queried purchase whose first id equals it is handled as the in-app case.
     */
    private String multiple_purchases_ok_btn = "", ACTIVE_PURCHASE_ID_AD_FREE = "";
    /**
     * Currently configured product id for each subscription plan. An empty id hides that plan's
     * card in updateSubsVisibility and leaves its price untouched in updateSubsPrices.
     */
    private String ACTIVE_WEEKLY_PURCHASE_ID = "", ACTIVE_MONTHLY_PURCHASE_ID = "",
            ACTIVE_SIX_MONTHLY_PURCHASE_ID = "", ACTIVE_TWELVE_MONTHLY_PURCHASE_ID = "";
    /**
     * Older product ids that still count as a week, month, six-month or twelve-month plan. When
     * the user owns one of them, it becomes that plan's LIVE id so prices, highlighting and the
     * management page use the id actually owned.
     */
    private ArrayList<String> SUBS_WEEKLY_INACTIVE_IDS_LIST = new ArrayList<>();
    private ArrayList<String> SUBS_MONTHLY_INACTIVE_IDS_LIST = new ArrayList<>();
    private ArrayList<String> SUBS_SIX_MONTHS_INACTIVE_IDS_LIST = new ArrayList<>();
    private ArrayList<String> SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST = new ArrayList<>();
    /**
     * Product id currently used for each plan. Each starts equal to its ACTIVE id, is switched to
     * an owned inactive id by onViewCreated or updatePurchaseStatus, and is restored to the ACTIVE
     * id by applyNoPurchase and updateLivePurchaseIds.
     */
    private String LIVE_WEEKLY_PURCHASE_ID = "", LIVE_MONTHLY_PURCHASE_ID = "", LIVE_SIX_MONTHLY_PURCHASE_ID = "";
    private String LIVE_TWELVE_MONTHLY_PURCHASE_ID = "", PRICE_CURRENCY = "";
    /**
     * Configured offer percentages and amounts used by the fallback branches of updateInAppPrice,
     * updateSubsPrices and showMonthlyPriceFallback when no server price is available for a plan.
     */
    private String ACTIVE_DEFAULT_ONE_MONTH_OFFER = "", ACTIVE_DEFAULT_SIX_MONTH_OFFER = "";
    private String ACTIVE_DEFAULT_TWELVE_MONTH_OFFER = "", ACTIVE_DEFAULT_LIFE_TIME_OFFER = "";
    private String ACTIVE_LIFE_TIME_PURCHASE_AMOUNT_WITH_CURRENCY = "", ACTIVE_LIFE_TIME_PURCHASE_ORIGINAL_AMOUNT = "";
    /**
     * Fallback per-period amounts that the fallback branches append after PRICE_CURRENCY and
     * before a price tag, such as the per-week figure of the monthly plan.
     */
    private String ACTIVE_PER_WEEK_OF_MONTH = "", ACTIVE_PER_WEEK_OF_SIX_MONTHLY = "";
    private String ACTIVE_PER_MONTHLY_OF_SIX_MONTHLY = "", ACTIVE_PER_SIX_MONTH_OF_TWELVE_MONTHLY = "";
    private String ACTIVE_PER_MONTH_OF_TWELVE_MONTHLY = "", ACTIVE_PER_WEEK_OF_TWELVE_MONTHLY = "";
    private String ACTIVE_WEEKLY_PURCHASE_AMOUNT = "", ACTIVE_MONTHLY_PURCHASE_AMOUNT = "";
    private String ACTIVE_SIX_MONTHLY_PURCHASE_AMOUNT = "", ACTIVE_TWELVE_MONTHLY_PURCHASE_AMOUNT = "";
    /**
     * Format strings for the savings label of each plan; a single argument, either a computed
     * percentage such as "34%" or a configured default offer, is substituted into them.
     */
    private String ACTIVE_ONE_MONTH_OFFER_LABEL = "", ACTIVE_SIX_MONTH_OFFER_LABEL = "", ACTIVE_TWELVE_MONTH_OFFER_LABEL = "";

    private boolean isNeedToCallQueryInvatoryAgain = false;
    /**
     * Price of the shortest available plan in micros (one millionth of a currency unit, so
     * 2,990,000 means 2.99). It is the baseline for the per-period and savings figures and keeps
     * its last value, initially 0, whenever no server price is found.
     */
    private long smallest_plan_price_amount_in_micros = 0L;
    /**
     * Live product id chosen by updateSmallestPlanPrice; updateInAppPrice and updateSubsPrices
     * compare it with getLivePlanId results to decide which baseline period to show.
     */
    private String current_available_smallest_plan_id = "";
    /**
     * One-shot guard so that updatePurchaseStatus asks BillingManager to show subscription
     * management at most once per fragment instance.
     */
    private boolean isShowMultiplePaymentDialog = true;

    public PremiumFragment() {
    }

    /**
     * Reads every configuration value before any view exists. The order matters: the ACTIVE ids
     * must be loaded before they are copied into the LIVE ids, and PURCHASE_SELECTION_TYPE and the
     * mode strings must be set before updateCurrentPurchaseType and updateSmallestPlanPrice run. A
     * non-numeric DEFAULT_PURCHASE_SELECTION resource makes Integer.parseInt throw a
     * NumberFormatException, so the fragment cannot be created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the lazily built Gson instance that the purchase parsing methods share.
        getGson();
        decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2);
        setToolbarTitle(R.string.drawer_premium);

        // The product ids and inactive lists load only while the host activity is alive; otherwise
        // every ACTIVE id stays empty, so all LIVE ids become empty as well and no subscription
        // card is shown.
        if (AppUtils.isContextAlive(baseActivity)) {
            appNAME = baseActivity.getString(com.karumi.dexter.R.string.app_name);

            ACTIVE_PURCHASE_ID_AD_FREE = baseActivity.getString(R.string.ACTIVE_PURCHASE_ID_AD_FREE);
            ACTIVE_WEEKLY_PURCHASE_ID = getString(R.string.ACTIVE_WEEKLY_PURCHASE_ID);
            ACTIVE_MONTHLY_PURCHASE_ID = getString(R.string.ACTIVE_MONTHLY_PURCHASE_ID);
            ACTIVE_SIX_MONTHLY_PURCHASE_ID = getString(R.string.ACTIVE_SIX_MONTHLY_PURCHASE_ID);
            ACTIVE_TWELVE_MONTHLY_PURCHASE_ID = getString(R.string.ACTIVE_TWELVE_MONTHLY_PURCHASE_ID);

            SUBS_WEEKLY_INACTIVE_IDS_LIST.clear();
            // Each inactive-id array loads in its own try block, so a missing or unreadable array
            // only leaves that one list empty and the others still load.
            try {
                SUBS_WEEKLY_INACTIVE_IDS_LIST.addAll(Arrays.asList(getResources().getStringArray(R.array.SUBS_INACTIVE_WEEKLY_PURCHASE_IDS)));
            } catch (Throwable e) {
                e.printStackTrace();
            }

            SUBS_MONTHLY_INACTIVE_IDS_LIST.clear();
            try {
                SUBS_MONTHLY_INACTIVE_IDS_LIST.addAll(Arrays.asList(getResources().getStringArray(R.array.SUBS_INACTIVE_MONTHLY_PURCHASE_IDS)));
            } catch (Throwable e) {
                e.printStackTrace();
            }

            SUBS_SIX_MONTHS_INACTIVE_IDS_LIST.clear();
            try {
                SUBS_SIX_MONTHS_INACTIVE_IDS_LIST.addAll(Arrays.asList(getResources().getStringArray(R.array.SUBS_SIX_MONTHS_INACTIVE_IDS_LIST)));
            } catch (Throwable e) {
                e.printStackTrace();
            }

            SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST.clear();
            try {
                SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST.addAll(Arrays.asList(getResources().getStringArray(R.array.SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST)));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // LIVE ids start equal to the configured ACTIVE ids; purchase handling may later replace
        // one of them with an owned inactive id.
        LIVE_WEEKLY_PURCHASE_ID = ACTIVE_WEEKLY_PURCHASE_ID;
        LIVE_MONTHLY_PURCHASE_ID = ACTIVE_MONTHLY_PURCHASE_ID;
        LIVE_SIX_MONTHLY_PURCHASE_ID = ACTIVE_SIX_MONTHLY_PURCHASE_ID;
        LIVE_TWELVE_MONTHLY_PURCHASE_ID = ACTIVE_TWELVE_MONTHLY_PURCHASE_ID;
        PURCHASE_TYPE_INAPP = getString(R.string.INAPP);
        PURCHASE_TYPE_SUB = getString(R.string.SUBS);
        PURCHASE_TYPE_BOTH = getString(R.string.BOTH);
        APPLICATION_PURCHASE_TYPE = getString(R.string.APPLICATION_PURCHASE_TYPE);
        DEFAULT_PURCHASE_SELECTION = Integer.parseInt(getString(R.string.DEFAULT_PURCHASE_SELECTION));
        QUERY_INVENTORY_APPLICATION_PURCHASE_TYPE = getString(R.string.QUERY_INVENTORY_APPLICATION_PURCHASE_TYPE);

        ACTIVE_DEFAULT_ONE_MONTH_OFFER = getString(R.string.ACTIVE_DEFAULT_MONTH_OFFER);
        ACTIVE_DEFAULT_SIX_MONTH_OFFER = getString(R.string.ACTIVE_DEFAULT_SIX_MONTH_OFFER);
        ACTIVE_DEFAULT_TWELVE_MONTH_OFFER = getString(R.string.ACTIVE_DEFAULT_TWELVE_MONTH_OFFER);
        ACTIVE_DEFAULT_LIFE_TIME_OFFER = getString(R.string.ACTIVE_DEFAULT_LIFE_TIME_OFFER);

        ACTIVE_WEEKLY_PURCHASE_AMOUNT = getString(R.string.ACTIVE_WEEKLY_PURCHASE_AMOUNT);
        ACTIVE_MONTHLY_PURCHASE_AMOUNT = getString(R.string.ACTIVE_MONTHLY_PURCHASE_AMOUNT);
        ACTIVE_SIX_MONTHLY_PURCHASE_AMOUNT = getString(R.string.ACTIVE_SIX_MONTHLY_PURCHASE_AMOUNT);
        ACTIVE_TWELVE_MONTHLY_PURCHASE_AMOUNT = getString(R.string.ACTIVE_TWELVE_MONTHLY_PURCHASE_AMOUNT);
        ACTIVE_PER_MONTHLY_OF_SIX_MONTHLY = getString(R.string.ACTIVE_PER_MONTHLY_OF_SIX_MONTHLY);
        ACTIVE_PER_SIX_MONTH_OF_TWELVE_MONTHLY = getString(R.string.ACTIVE_PER_SIX_MONTH_OF_TWELVE_MONTHLY);
        ACTIVE_PER_MONTH_OF_TWELVE_MONTHLY = getString(R.string.ACTIVE_PER_MONTH_OF_TWELVE_MONTHLY);
        ACTIVE_ONE_MONTH_OFFER_LABEL = getString(R.string.ACTIVE_ONE_MONTH_OFFER_LABEL);
        ACTIVE_SIX_MONTH_OFFER_LABEL = getString(R.string.ACTIVE_SIX_MONTH_OFFER_LABEL);
        ACTIVE_TWELVE_MONTH_OFFER_LABEL = getString(R.string.ACTIVE_TWELVE_MONTH_OFFER_LABEL);
        PRICE_CURRENCY = getString(R.string.PRICE_CURRENCY);
        ACTIVE_LIFE_TIME_PURCHASE_ORIGINAL_AMOUNT = getString(R.string.ACTIVE_LIFE_TIME_PURCHASE_ORIGINAL_AMOUNT);
        ACTIVE_LIFE_TIME_PURCHASE_AMOUNT_WITH_CURRENCY = getString(R.string.ACTIVE_LIFE_TIME_PURCHASE_AMOUNT_WITH_CURRENCY);

        PURCHASE_TYPE_INAPP = getString(R.string.INAPP);
        PURCHASE_TYPE_SUB = getString(R.string.SUBS);
        PURCHASE_TYPE_BOTH = getString(R.string.BOTH);
        QUERY_INVENTORY_APPLICATION_PURCHASE_TYPE = getString(R.string.QUERY_INVENTORY_APPLICATION_PURCHASE_TYPE);
        APPLICATION_PURCHASE_TYPE = getString(R.string.APPLICATION_PURCHASE_TYPE);
        DEFAULT_PURCHASE_SELECTION = Integer.parseInt(getString(R.string.DEFAULT_PURCHASE_SELECTION));
        // The initial selection is the configured default, for example 1 when the default is the
        // monthly plan.
        PURCHASE_SELECTION_TYPE = DEFAULT_PURCHASE_SELECTION;
        price_tag_per_week = getString(R.string.price_tag_per_week);
        price_tag_per_month = getString(R.string.price_tag_per_month);
        price_tag_per_six_month = getString(R.string.price_tag_per_six_month);
        price_tag_per_twelve_month = getString(R.string.price_tag_per_twelve_month);
        btnContinue = getString(R.string.btnContinue);
        btnManageSubscriptions = getString(R.string.btnManageSubscriptions);
        btnResubscribe = getString(R.string.btnResubscribe);
        btnConsume_ = getString(R.string.btnConsume);
        PRICE_CURRENCY = getString(R.string.PRICE_CURRENCY);
        app_subs_description = getString(R.string.app_subs_description);
        app_name_pro = getString(R.string.app_name_pro);
        app_subs_description_weekly_price = getString(R.string.app_subs_description_weekly_price);
        app_subs_description_monthly_price = getString(R.string.app_subs_description_monthly_price);
        app_subs_description_six_monthly_price = getString(R.string.app_subs_description_six_monthly_price);
        app_subs_description_yearly_price = getString(R.string.app_subs_description_yearly_price);
        errNoUnableToConnect = getString(R.string.err_no_unable_to_connect);
        terms_of_use_link = getString(R.string.terms_of_use_link);
        privacy_policy_link = getString(R.string.privacy_policy_link);
        purchase_text_restored_successfully = getString(R.string.purchase_text_restored_successfully);
        purchase_text_nothing_to_restore = getString(R.string.purchase_text_nothing_to_restore);
        purchase_restore_try_again = getString(R.string.purchase_restore_try_again);
        multiple_purchases_dialog_title = getString(R.string.multiple_purchases_dialog_title);
        multiple_purchases_dialog_msg = getString(R.string.multiple_purchases_dialog_msg);
        multiple_purchases_subscription_link = getString(R.string.multiple_purchases_subscription_link);
        multiple_purchases_manage_btn = getString(R.string.multiple_purchases_manage_btn);
        multiple_purchases_ok_btn = getString(R.string.multiple_purchases_ok_btn);
        // Passing true resets the selection to the default and derives CURRANT_PURCHASE_TYPE from
        // the configured mode: in both-mode a default of 1, 2, 3 or 5 selects subscriptions, 4
        // selects in-app, and any other value leaves the mode empty.
        updateCurrentPurchaseType(true);
        // Product details may not be loaded yet at this point, in which case the smallest plan
        // price keeps its previous value and onProductDetailsResponse computes it again later.
        updateSmallestPlanPrice("onCreate() \n");
    }

    /**
     * Runs on every return to the screen. It re-registers this fragment as the activity and
     * listener of the shared BillingManager, closes a leftover multiple-purchase dialog and,
     * unless a purchase is in progress, syncs: when product details are cached only purchases are
     * queried, otherwise the retry delay may be reset and product details are queried, and their
     * response chains into a purchases query.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideToolbar();

        // The BillingManager instance is shared, so its activity and listener are pointed back at
        // this fragment on each resume before any query is started.
        if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
            BillingManager billingManager = BillingManager.getInstance();
            billingManager.activity = baseActivity;
            billingManager.listener = this;
        }
        // A dialog still showing from before the pause is dismissed, and the builder is cleared so
        // showMultiplePurchaseDialog can build a fresh one.
        if (materialAlertDialogBuilder != null && alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            materialAlertDialogBuilder = null;
        }
        // Nothing is synced while BillingManager reports a purchase flow in progress; the flow's
        // own result arrives through the listener callbacks.
        if (!BillingManager.getInstance().purchaseInProgress) {
            HashMap<String, ProductInfo> productDetailsById = BillingManager.getInstance().productDetailsById;
            // Cached product details mean the connection already delivered data, so only owned
            // purchases are refreshed, without the retry flag.
            if (productDetailsById != null && BillingManager.getInstance().productDetailsById.size() != 0) {
                BillingManager.getInstance().queryPurchases2(false, BillingManager.SyncReason.AUTO_SYNC);
            } else {
                BillingManager billingManager = BillingManager.getInstance();
                BillingState state = billingManager.billingClient;
                boolean resetRetryDelay = false;
                // No client, state 0, or state 3 (after ending the connection) resets the retry delay
                if (state != null) {
                    if (state.code != 0) {
                        if (state.code == 3) {
                            billingManager.endConnection();
                            resetRetryDelay = true;
                        }
                    } else {
                        resetRetryDelay = true;
                    }
                } else {
                    resetRetryDelay = true;
                }
                // 1000 ms is the starting delay BillingManager uses for its next connection retry.
                if (resetRetryDelay) {
                    billingManager.retryDelayMs = 1000L;
                }
                BillingManager.getInstance().queryProductDetails(true, BillingManager.SyncReason.AUTO_SYNC);
            }
        }
    }

    /**
     * BillingManager state is reset before the fragment's own fields are released.
     * releaseResources also runs from onDetach; every step in it checks for null, so running it
     * twice does nothing extra.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BillingManager.getInstance().resetState();
        releaseResources();
    }

    /**
     * Drops listeners and view references once the view hierarchy is destroyed, while the fragment
     * itself may live on. premiumCardList is only cleared here, not set to null, so onViewCreated
     * can fill it again when the view is recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting listAllPremium to null also ends the auto-scroll loop, because the runnable
        // reschedules itself only while the list is non-null.
        if (listAllPremium != null) {
            listAllPremium.setAdapter(null);
            listAllPremium.removeAllViews();
            listAllPremium = null;
        }
        if (btnClose != null) {
            btnClose.setOnClickListener(null);
            btnClose = null;
        }
        if (premiumAdapter != null) {
            premiumAdapter = null;
        }
        if (premiumCardList != null) {
            premiumCardList.clear();
        }
        if (layTwelveMonths != null) {
            layTwelveMonths.setOnClickListener(null);
            layTwelveMonths = null;
        }
        if (laySixMonths != null) {
            laySixMonths.setOnClickListener(null);
            laySixMonths = null;
        }
        if (layOneMonths != null) {
            layOneMonths.setOnClickListener(null);
            layOneMonths = null;
        }
        if (selectLaySixMonths != null) {
            selectLaySixMonths.setOnClickListener(null);
            selectLaySixMonths = null;
        }
        if (selectLayOneMonths != null) {
            selectLayOneMonths.setOnClickListener(null);
            selectLayOneMonths = null;
        }
        if (selectOneTimePurchase != null) {
            selectOneTimePurchase.setOnClickListener(null);
            selectOneTimePurchase = null;
        }
        if (selectLayTwelveMonths != null) {
            selectLayTwelveMonths.setOnClickListener(null);
            selectLayTwelveMonths = null;
        }
        if (txtOneMonthOfferLable != null) {
            txtOneMonthOfferLable = null;
        }
        if (txtSixMonthOfferLable != null) {
            txtSixMonthOfferLable = null;
        }
        if (txtOneTimePurchaseHeaderText != null) {
            txtOneTimePurchaseHeaderText = null;
        }
        if (txtOneTimePriceOriginal != null) {
            txtOneTimePriceOriginal = null;
        }
        if (txtTwaleMonthOfferLable != null) {
            txtTwaleMonthOfferLable = null;
        }
        if (txtOneMonthActivePlan != null) {
            txtOneMonthActivePlan = null;
        }
        if (txtPerMonthPriceForTwelveMonth != null) {
            txtPerMonthPriceForTwelveMonth = null;
        }
        if (txtPerMonthPriceForSixMonth != null) {
            txtPerMonthPriceForSixMonth = null;
        }
        if (txtOneMonthFullPrice != null) {
            txtOneMonthFullPrice = null;
        }
        if (txtMonthlyPriceDetails != null) {
            txtMonthlyPriceDetails = null;
        }
        if (txtWeeklyPriceDetails != null) {
            txtWeeklyPriceDetails = null;
        }
        if (txtSixMonthlyPriceDetails != null) {
            txtSixMonthlyPriceDetails = null;
        }
        if (txtTwelveMonthPriceDetails != null) {
            txtTwelveMonthPriceDetails = null;
        }
        if (txtSixMonthActivePlan != null) {
            txtSixMonthActivePlan = null;
        }
        if (txtTwaleMonthActivePlan != null) {
            txtTwaleMonthActivePlan = null;
        }
        if (txtSixMonthHeader != null) {
            txtSixMonthHeader = null;
        }
        if (txtTwelveMonthHeader != null) {
            txtTwelveMonthHeader = null;
        }
        if (txtAppNamePro != null) {
            txtAppNamePro = null;
        }
        if (txtSubsDescription != null) {
            txtSubsDescription = null;
        }
        if (btnSubsPurchase != null) {
            btnSubsPurchase = null;
        }
        if (rdTwelveMonth != null) {
            rdTwelveMonth = null;
        }
        if (rdSixMonth != null) {
            rdSixMonth = null;
        }
        if (rdWeek != null) {
            rdWeek = null;
        }
        if (rdOneMonth != null) {
            rdOneMonth = null;
        }
        if (rdOneTime != null) {
            rdOneTime = null;
        }
        if (imgOneMonthBgLabel != null) {
            imgOneMonthBgLabel = null;
        }
        if (imgTwelveBgLabel != null) {
            imgTwelveBgLabel = null;
        }
        if (imgSixMonthBgLabel != null) {
            imgSixMonthBgLabel = null;
        }
        // The shimmer's view animation is cleared before the reference is dropped.
        if (shimmerEffect != null) {
            shimmerEffect.clearAnimation();
            shimmerEffect = null;
        }
        if (btnInAppPurchase != null) {
            btnInAppPurchase = null;
        }
        if (relativeWhiteSimmerBg != null) {
            relativeWhiteSimmerBg.removeAllViews();
            relativeWhiteSimmerBg = null;
        }
        if (laySuccessOneTimePurchased != null) {
            laySuccessOneTimePurchased.removeAllViews();
            laySuccessOneTimePurchased = null;
        }
        if (containerSubsDetails != null) {
            containerSubsDetails.removeAllViews();
            containerSubsDetails = null;
        }
        if (containerSubPurchase != null) {
            containerSubPurchase.removeAllViews();
            containerSubPurchase = null;
        }
        if (btnConsume != null) {
            btnConsume = null;
        }
        if (txtTwelveMonthFullPrice != null) {
            txtTwelveMonthFullPrice = null;
        }
        if (txtSixMonthFullPrice != null) {
            txtSixMonthFullPrice = null;
        }
        if (containerOneTimePurchase != null) {
            containerOneTimePurchase.removeAllViews();
            containerOneTimePurchase = null;
        }
        if (txtViewTermsOfUseLink != null) {
            txtViewTermsOfUseLink.setOnClickListener(null);
            txtViewTermsOfUseLink = null;
        }
        if (txtViewPrivacyPolicyLink != null) {
            txtViewPrivacyPolicyLink.setOnClickListener(null);
            txtViewPrivacyPolicyLink = null;
        }
        if (viewAllPurchase != null) {
            viewAllPurchase = null;
        }
        // A dialog still showing would otherwise outlive the destroyed view.
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            alertDialog = null;
        }
        if (materialAlertDialogBuilder != null) {
            materialAlertDialogBuilder = null;
        }
    }

    @Override
    public en getDefaultViewModelCreationExtras() {
        return en.a.b;
    }

    /**
     * Runs after onCreateView has bound the views. It fills the carousel, wires every click to
     * onClick, draws the layout for the configured mode, restores the selection from the stored
     * purchase and finally registers with BillingManager and requests product details, whose
     * response leads to a purchases query.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posting defers the scroll until the ScrollView has been laid out, so the no-commit tag
        // line can be brought into view.
        if (scrollView != null && txtViewNoCommitTagLine != null) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.requestChildFocus(txtViewNoCommitTagLine, txtViewNoCommitTagLine);
                }
            });
        }
        if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
            if (listAllPremium != null) {
                // Thirteen card images; the adapter repeats them five times, so the carousel holds
                // 65 items.
                premiumCardList.add("premium_card/img_unlimited_graphics.webp");
                premiumCardList.add("premium_card/img_remove_ads.webp");
                premiumCardList.add("premium_card/img_all_premium_templates.webp");
                premiumCardList.add("premium_card/img_shape_cropping.webp");
                premiumCardList.add("premium_card/img_remove_watermark.webp");
                premiumCardList.add("premium_card/img_priority_support.webp");
                premiumCardList.add("premium_card/img_full_hd_exporting.webp");
                premiumCardList.add("premium_card/img_text_bullets.webp");
                premiumCardList.add("premium_card/img_blending_overlays.webp");
                premiumCardList.add("premium_card/img_curve_text.webp");
                premiumCardList.add("premium_card/img_filter_effects.webp");
                premiumCardList.add("premium_card/img_unlimited_fonts.webp");
                premiumCardList.add("premium_card/img_awesome_mask_effect.webp");
                // The image loader gets the application context rather than the activity.
                premiumAdapter = new PremiumCardAdapter(new GlideImageLoader(baseActivity.getApplicationContext()), premiumCardList);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseActivity);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                listAllPremium.setLayoutManager(linearLayoutManager);
                listAllPremium.setAdapter(premiumAdapter);
                listAllPremium.addOnItemTouchListener(new PremiumTouchListener(this));
                listAllPremium.addOnScrollListener(new PremiumScrollListener(this));
            }
        }
        // Each view that was found gets this fragment as its click listener, so all taps go
        // through onClick; views missing from the layout are skipped.
        if (btnClose != null) {
            btnClose.setOnClickListener(this);
        }
        if (layWeek != null) {
            layWeek.setOnClickListener(this);
        }
        if (layOneMonths != null) {
            layOneMonths.setOnClickListener(this);
        }
        if (laySixMonths != null) {
            laySixMonths.setOnClickListener(this);
        }
        if (layTwelveMonths != null) {
            layTwelveMonths.setOnClickListener(this);
        }
        if (layInAppPurchase != null) {
            layInAppPurchase.setOnClickListener(this);
        }
        if (btnConsume != null) {
            btnConsume.setOnClickListener(this);
        }
        if (laySubsPurchase != null) {
            laySubsPurchase.setOnClickListener(this);
        }
        if (txtViewTermsOfUseLink != null) {
            txtViewTermsOfUseLink.setOnClickListener(this);
        }
        if (txtViewPrivacyPolicyLink != null) {
            txtViewPrivacyPolicyLink.setOnClickListener(this);
        }
        if (txtViewRestorePurchase != null) {
            txtViewRestorePurchase.setOnClickListener(this);
        }
        if (containerOneTimePurchase != null) {
            containerOneTimePurchase.setOnClickListener(this);
        }
        // The layout for the configured mode is drawn first; the stored purchase checks below then
        // adjust it.
        displayPurchaseUi("onViewCreated() \n> ");

        // Empty when the session is not ad-free or has no stored detail, and the whole block is
        // then skipped so the default selection stays.
        String activePurchaseId = getActivePurchaseId();
        if (!activePurchaseId.isEmpty()) {
            // A stored lifetime purchase switches to the success view: restore link, tag line,
            // plan list and shimmer background are hidden, and so are all subscription sections.
            if (ACTIVE_PURCHASE_ID_AD_FREE.equals(activePurchaseId)) {
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_INAPP;

                if (laySuccessOneTimePurchased != null) {
                    laySuccessOneTimePurchased.setVisibility(View.VISIBLE);
                }
                if (txtViewRestorePurchase != null) {
                    txtViewRestorePurchase.setVisibility(View.GONE);
                }
                if (txtViewNoCommitTagLine != null) {
                    txtViewNoCommitTagLine.setVisibility(View.GONE);
                }
                if (viewAllPurchase != null) {
                    viewAllPurchase.setVisibility(View.GONE);
                }
                if (relativeWhiteSimmerBg != null) {
                    relativeWhiteSimmerBg.setVisibility(View.GONE);
                }
                hideSubsViews();

                try {
                    AppState.getGson().fromJson(SessionManager.getInstance().getPurchasedDetail(), Purchase.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                String consumeStr = ApiConstants.API_TAG;
                if (btnConsume != null) {
                    btnConsume.setVisibility(View.GONE);
                }
            } else if (ACTIVE_WEEKLY_PURCHASE_ID.equals(activePurchaseId)) {
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                LIVE_WEEKLY_PURCHASE_ID = ACTIVE_WEEKLY_PURCHASE_ID;
                PURCHASE_SELECTION_TYPE = 5;
                updateSubsSelectionUi();
            } else if (ACTIVE_MONTHLY_PURCHASE_ID.equals(activePurchaseId)) {
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                LIVE_MONTHLY_PURCHASE_ID = ACTIVE_MONTHLY_PURCHASE_ID;
                PURCHASE_SELECTION_TYPE = 1;
                updateSubsSelectionUi();
            } else if (ACTIVE_SIX_MONTHLY_PURCHASE_ID.equals(activePurchaseId)) {
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                LIVE_SIX_MONTHLY_PURCHASE_ID = ACTIVE_SIX_MONTHLY_PURCHASE_ID;
                PURCHASE_SELECTION_TYPE = 2;
                updateSubsSelectionUi();
            } else if (ACTIVE_TWELVE_MONTHLY_PURCHASE_ID.equals(activePurchaseId)) {
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                LIVE_TWELVE_MONTHLY_PURCHASE_ID = ACTIVE_TWELVE_MONTHLY_PURCHASE_ID;
                PURCHASE_SELECTION_TYPE = 3;
                updateSubsSelectionUi();
            } else if (isWeeklyInactiveId(activePurchaseId)) {
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                LIVE_WEEKLY_PURCHASE_ID = activePurchaseId;
                PURCHASE_SELECTION_TYPE = 5;
                updateSubsSelectionUi();
            } else if (isMonthlyInactiveId(activePurchaseId)) {
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                LIVE_MONTHLY_PURCHASE_ID = activePurchaseId;
                PURCHASE_SELECTION_TYPE = 1;
                updateSubsSelectionUi();
            } else if (isSixMonthInactiveId(activePurchaseId)) {
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                LIVE_SIX_MONTHLY_PURCHASE_ID = activePurchaseId;
                PURCHASE_SELECTION_TYPE = 2;
                updateSubsSelectionUi();
            } else if (isTwelveMonthInactiveId(activePurchaseId)) {
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                LIVE_TWELVE_MONTHLY_PURCHASE_ID = activePurchaseId;
                PURCHASE_SELECTION_TYPE = 3;
                updateSubsSelectionUi();
            }
        }
        // BillingManager is initialised with this activity and listener before the query, so the
        // product-details response reaches onProductDetailsResponse here.
        BillingManager.getInstance().init(baseActivity, this);
        BillingManager.getInstance().queryProductDetails(true, BillingManager.SyncReason.AUTO_SYNC);
    }

    /**
     * Inflates the premium layout and binds every view field by id, then starts the carousel
     * auto-scroll and creates the runnable that reopens the purchase click gate. View fields stay
     * null when an id is missing from the layout; every later use checks for that.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_fragment_premium, container, false);
        scrollView = view.findViewById(com.karumi.dexter.R.id.scrollView);

        txtSixMonthHeader = view.findViewById(R.id.txtSixMonthHeader);
        txtTwelveMonthHeader = view.findViewById(R.id.txtTwelveMonthHeader);
        layOneMonths = view.findViewById(R.id.layOneMonths);
        layWeek = view.findViewById(R.id.layWeek);
        layTwelveMonths = view.findViewById(R.id.layTwelveMonths);
        txtTwelveMonthFullPrice = view.findViewById(R.id.txtTwelveMonthFullPrice);
        containerSubPurchase = view.findViewById(R.id.containerSubPurchase);
        viewAllPurchase = view.findViewById(R.id.viewAllPurchase);
        btnInAppPurchase = view.findViewById(R.id.btnInAppPurchase);
        layInAppPurchase = view.findViewById(R.id.layInAppPurchase);
        btnConsume = view.findViewById(R.id.btnConsume);
        laySubsPurchase = view.findViewById(R.id.laySubsPurchase);
        btnSubsPurchase = view.findViewById(R.id.btnSubsPurchase);
        containerOneTimePurchase = view.findViewById(R.id.containerOneTimePurchase);
        txtOneTimePurchaseHeaderText = view.findViewById(R.id.txtOneTimePurchaseHeaderText);
        txtOneTimePriceOriginal = view.findViewById(R.id.txtOneTimePriceOriginal);
        selectOneTimePurchase = view.findViewById(R.id.selectOneTimePurchase);

        rdOneTime = view.findViewById(R.id.rdOneTime);
        rdWeek = view.findViewById(R.id.rdWeek);
        rdOneMonth = view.findViewById(R.id.rdOneMonth);
        rdSixMonth = view.findViewById(R.id.rdSixMonth);
        rdTwelveMonth = view.findViewById(R.id.rdTwaleMonth);
        selectLayWeek = view.findViewById(R.id.selectLayWeek);
        selectLayOneMonths = view.findViewById(R.id.selectLayOneMonths);
        selectLaySixMonths = view.findViewById(R.id.selectLaySixMonths);
        selectLayTwelveMonths = view.findViewById(R.id.selectLayTwelveMonths);
        laySixMonths = view.findViewById(R.id.laySixMonths);
        txtWeekFullPrice = view.findViewById(R.id.txtWeekFullPrice);
        txtSixMonthFullPrice = view.findViewById(R.id.txtSixMonthFullPrice);
        txtTwelveMonthFullPrice = view.findViewById(R.id.txtTwelveMonthFullPrice);
        txtOneMonthFullPrice = view.findViewById(R.id.txtOneMonthFullPrice);
        imgSixMonthBgLabel = view.findViewById(R.id.imgSixMonthBgLabel);
        txtSixMonthOfferLable = view.findViewById(R.id.txtSixMonthOfferLable);
        txtSixMonthActivePlan = view.findViewById(R.id.txtSixMonthActivePlan);
        imgTwelveBgLabel = view.findViewById(R.id.imgTwelveBgLabel);
        txtTwaleMonthOfferLable = view.findViewById(R.id.txtTwaleMonthOfferLable);
        txtTwaleMonthActivePlan = view.findViewById(R.id.txtTwaleMonthActivePlan);
        imgOneMonthBgLabel = view.findViewById(R.id.imgOneMonthBgLabel);
        txtOneMonthOfferLable = view.findViewById(R.id.txtOneMonthOfferLable);
        txtOneMonthActivePlan = view.findViewById(R.id.txtOneMonthActivePlan);
        imgWeekBgLabel = view.findViewById(R.id.imgWeekBgLabel);
        txtWeekActivePlan = view.findViewById(R.id.txtWeekActivePlan);
        txtPerMonthPriceForOneMonth = view.findViewById(R.id.txtPerMonthPriceForOneMonth);
        txtPerMonthPriceForSixMonth = view.findViewById(R.id.txtPerMonthPriceForSixMonth);
        txtPerMonthPriceForTwelveMonth = view.findViewById(R.id.txtPerMonthPriceForTwelveMonth);
        listAllPremium = view.findViewById(R.id.listAllPremium);
        btnClose = view.findViewById(R.id.btnClose);
        shimmerEffect = view.findViewById(R.id.shimmer_view_container);
        txtTwelveMonthPriceDetails = view.findViewById(R.id.txtTwelveMonthPriceDetails);
        txtSixMonthlyPriceDetails = view.findViewById(R.id.txtSixMonthlyPriceDetails);
        txtMonthlyPriceDetails = view.findViewById(R.id.txtMonthlyPriceDetails);
        txtWeeklyPriceDetails = view.findViewById(R.id.txtWeeklyPriceDetails);
        txtAppNamePro = view.findViewById(R.id.txtAppNamePro);
        txtSubsDescription = view.findViewById(R.id.txtSubsDescription);
        containerSubsDetails = view.findViewById(R.id.containerSubsDetails);
        laySuccessOneTimePurchased = view.findViewById(R.id.laySuccessOneTimePurchased);
        relativeWhiteSimmerBg = view.findViewById(R.id.relativeWhiteSimmerBg);
        txtViewTermsOfUseLink = view.findViewById(R.id.txtViewTermsOfUseLink);
        txtViewPrivacyPolicyLink = view.findViewById(R.id.txtViewPrivacyPolicyLink);
        txtViewRestorePurchase = view.findViewById(R.id.txtViewRestorePurchase);
        txtViewNoCommitTagLine = view.findViewById(R.id.txtViewNoCommitTagLine);
        rltOneMonth = view.findViewById(R.id.rltOneMonth);
        rltSixMonth = view.findViewById(R.id.rltSixMonth);
        rltTwelveMonth = view.findViewById(R.id.rltTwelveMonth);
        // The no-argument Handler uses the looper of the thread creating the view, here the main
        // thread.
        handler = new Handler();
        // Keeps the premium card list scrolling on its own
        runnable = new Runnable() {
            @Override
            public void run() {
                if (listAllPremium != null && handler != null) {
                    // Each tick scrolls by dx pixels and posts itself again durationInMS later, so
                    // the loop continues until listAllPremium or handler is null or the callback
                    // is removed.
                    listAllPremium.smoothScrollBy(dx, 0);
                    handler.postDelayed(this, durationInMS);
                }
            }
        };
        // The first scroll tick runs one second after the view is created.
        handler.postDelayed(runnable, 1000L);
        handlerLaunchPurchaseFlow = new Handler();
        // Posted after purchase clicks to set the gate back to true.
        runnableLaunchPurchaseFlow = new Runnable() {
            @Override
            public void run() {
                isPurchaseFlowLaunch = true;
            }
        };
        if (scrollView != null) {
            // The screen starts scrolled to the top.
            scrollView.smoothScrollTo(0, 0);
        }
        return view;
    }

    /**
     * Dispatches taps by view id. Purchase buttons and plan cards share the isPurchaseFlowLaunch
     * gate: a tap is acted on only while it is open, closes it, and then posts the reopen
     * runnable. The reopen is posted on every tap, including ignored ones, so the gate opens again
     * when the earliest pending post fires.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                // Closing finishes the whole host activity, not only this fragment.
                if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                    baseActivity.finish();
                }
                break;
            case R.id.btnConsume: {
                String consumeStr = ApiConstants.API_TAG;
                break;
            }
            case R.id.containerOneTimePurchase: {
                // Ignore repeated clicks until the delayed runnable re-enables them
                if (isPurchaseFlowLaunch) {
                    isPurchaseFlowLaunch = false;

                    // Update purchase mode to one time purchase
                    CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_INAPP;

                    // If the current selection is not life-time option
                    if (PURCHASE_SELECTION_TYPE != 4) {
                        // When the lifetime option is already selected this block is skipped and
                        // the tap starts nothing; the in-app button still launches the flow
                        // directly.
                        PURCHASE_SELECTION_TYPE = 4; // Set selected plan as "Life-time" option
                        resetSubsSelection(); // Reset all subscription plan UI
                        resetOneTimeSelection();  // Reset one time purchase UI
                        selectOneTimeOption(); // Visually select life-time option
                        launchInAppPurchase(); // Launch purchase flow
                    }
                }

                // Enable clicks again after a delay
                if (handlerLaunchPurchaseFlow != null && runnableLaunchPurchaseFlow != null) {
                    // The gate reopens 800 ms after the tap.
                    handlerLaunchPurchaseFlow.postDelayed(runnableLaunchPurchaseFlow, delayInMillisForPurchaseBtn);
                }
                break;
            }
            // Unlike the lifetime option, this button launches the in-app flow whatever plan is
            // selected, provided the gate is open.
            case R.id.layInAppPurchase: {
                if (isPurchaseFlowLaunch) {
                    isPurchaseFlowLaunch = false;

                    // Update purchase mode to one time purchase
                    CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_INAPP;

                    launchInAppPurchase(); // Launch purchase flow
                }
                if (handlerLaunchPurchaseFlow != null && runnableLaunchPurchaseFlow != null) {
                    handlerLaunchPurchaseFlow.postDelayed(runnableLaunchPurchaseFlow, delayInMillisForPurchaseBtn);
                }
                break;
            }
            // Selecting a different plan redraws the cards and, when shouldLaunchPurchaseFlow
            // allows it, opens the purchase or management flow and keeps the gate shut for one
            // second. Tapping the plan that is already selected changes nothing, and delayInMillis
            // keeps the value left by the previous card tap.
            case R.id.layOneMonths: {
                // Switch current purchase type to subscription
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;

                if (isPurchaseFlowLaunch) {
                    isPurchaseFlowLaunch = false;
                    CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;

                    // If the currently selected plan is not "One month" plan
                    if (PURCHASE_SELECTION_TYPE != 1) {
                        PURCHASE_SELECTION_TYPE = 1;  // Set selected plan to "One month"
                        resetOneTimeSelection(); // Reset one time purchase UI
                        updateSubsSelectionUi(); // Update subscription UI for selected plan
                        // True when the user owns no stored purchase or owns a different product
                        // than the selected plan; tapping the owned plan only redraws it.
                        if (shouldLaunchPurchaseFlow()) {
                            delayInMillis = 1000;
                            openSubscriptionManagement();
                        } else {
                            delayInMillis = 0;
                        }
                    }
                }
                if (handlerLaunchPurchaseFlow != null && runnableLaunchPurchaseFlow != null) {
                    handlerLaunchPurchaseFlow.postDelayed(runnableLaunchPurchaseFlow, delayInMillis);
                }
                break;
            }
            case R.id.laySixMonths: {
                // Switch current purchase type to subscription
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                if (isPurchaseFlowLaunch) {
                    isPurchaseFlowLaunch = false;
                    CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                    // If the currently selected plan is not "Six month" plan
                    if (PURCHASE_SELECTION_TYPE != 2) {
                        PURCHASE_SELECTION_TYPE = 2; // Set the selected plan to "Six months"
                        resetOneTimeSelection(); // Reset one time purchase UI
                        updateSubsSelectionUi(); // Update UI to reflect current selection
                        if (shouldLaunchPurchaseFlow()) {
                            delayInMillis = 1000;
                            openSubscriptionManagement();
                        } else {
                            delayInMillis = 0;
                        }
                    }
                }
                if (handlerLaunchPurchaseFlow != null && runnableLaunchPurchaseFlow != null) {
                    handlerLaunchPurchaseFlow.postDelayed(runnableLaunchPurchaseFlow, delayInMillis);
                }
                break;
            }
            // The subscription button opens the store's management page when the selected plan is
            // the stored purchase, and otherwise starts a subscription purchase of the selected
            // plan.
            case R.id.laySubsPurchase: {
                if (isPurchaseFlowLaunch) {
                    isPurchaseFlowLaunch = false;
                    CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                    openSubscriptionManagement();
                }
                if (handlerLaunchPurchaseFlow != null && runnableLaunchPurchaseFlow != null) {
                    handlerLaunchPurchaseFlow.postDelayed(runnableLaunchPurchaseFlow, delayInMillisForPurchaseBtn);
                }
                break;
            }
            case R.id.layTwelveMonths: {
                if (isPurchaseFlowLaunch) {
                    isPurchaseFlowLaunch = false;
                    CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                    // If the currently selected option is not "Twelve Months" subscription
                    if (PURCHASE_SELECTION_TYPE != 3) {
                        PURCHASE_SELECTION_TYPE = 3; // Set the selected option to "Twelve Months" subscription
                        resetOneTimeSelection(); // Reset one time purchase UI
                        updateSubsSelectionUi(); // Update UI to reflect current selection
                        if (shouldLaunchPurchaseFlow()) {
                            delayInMillis = 1000;
                            openSubscriptionManagement();
                        } else {
                            delayInMillis = 0;
                        }
                    }
                }
                if (handlerLaunchPurchaseFlow != null && runnableLaunchPurchaseFlow != null) {
                    handlerLaunchPurchaseFlow.postDelayed(runnableLaunchPurchaseFlow, delayInMillis);
                }
                break;
            }
            case R.id.layWeek: {
                if (isPurchaseFlowLaunch) {
                    isPurchaseFlowLaunch = false;
                    CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                    // If the currently selected plan is not "One week" plan
                    if (PURCHASE_SELECTION_TYPE != 5) {
                        PURCHASE_SELECTION_TYPE = 5;  // Set selected plan to "One week"
                        resetOneTimeSelection(); // Reset one time purchase UI
                        updateSubsSelectionUi(); // Update subscription UI for selected plan
                        if (shouldLaunchPurchaseFlow()) {
                            delayInMillis = 1000;
                            openSubscriptionManagement();
                        } else {
                            delayInMillis = 0;
                        }
                    }
                }
                if (handlerLaunchPurchaseFlow != null && runnableLaunchPurchaseFlow != null) {
                    handlerLaunchPurchaseFlow.postDelayed(runnableLaunchPurchaseFlow, delayInMillis);
                }
                break;
            }
            // Any failure to open the link, for example no app able to handle it, becomes a long
            // toast.
            case R.id.txtViewPrivacyPolicyLink:
                if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                    try {
                        BillingManager.openCustomTab(baseActivity, Uri.parse(privacy_policy_link));
                    } catch (Throwable e) {
                        Toast.makeText(baseActivity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.txtViewRestorePurchase: {
                // A restore forces a purchases query tagged RESTORE; the result callbacks show the
                // restored, nothing-to-restore or try-again message.
                BillingManager.getInstance().queryPurchases2(true, BillingManager.SyncReason.RESTORE);
                break;
            }
            case R.id.txtViewTermsOfUseLink:
                if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                    try {
                        BillingManager.openCustomTab(baseActivity, Uri.parse(terms_of_use_link));
                    } catch (Throwable e) {
                        Toast.makeText(baseActivity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a long snackbar anchored to btnConsume. Nothing is shown for a null or empty message,
     * after the view has been destroyed, or when the activity is gone, and any exception is only
     * printed.
     */
    public final void showMessage(String message) {
        try {
            if (message != null && !message.isEmpty() && btnConsume != null) {
                if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                    Snackbar snackbar = Snackbar.make(btnConsume, message, Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows an indefinite snackbar whose Retry action resets the connection retry delay by the
     * same rule as onResume (no client, state 0, or state 3 after ending the connection) and then
     * re-runs the query that failed. The snackbar is kept in a field so a later successful
     * response can dismiss it.
     */
    public final void showRetrySnackbar(String message, BillingManager.QueryType type, BillingManager.SyncReason syncReason) {
        try {
            if (btnClose != null && AppUtils.isActivityAlive(baseActivity) && isAdded()) {
                snackbar = Snackbar.make(btnClose, message, Snackbar.LENGTH_INDEFINITE);
                if (snackbar != null) {
                    snackbar.setAction("Retry", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tag = TAG;
                            BillingManager billingManager = BillingManager.getInstance();

                            boolean resetRetryDelay;

                            BillingState state = billingManager.billingClient;
                            // No client, state 0, or state 3 (after ending the connection) resets the retry delay
                            if (state != null) {
                                if (state.code != 0) {
                                    if (state.code != 3) {
                                        resetRetryDelay = false;
                                    } else {
                                        billingManager.endConnection();
                                        resetRetryDelay = true;
                                    }
                                } else {
                                    resetRetryDelay = true;
                                }
                            } else {
                                resetRetryDelay = true;
                            }

                            if (resetRetryDelay) {
                                billingManager.retryDelayMs = 1000L;
                            }
                            // The snackbar is dismissed before the retry starts, so a new failure
                            // can show a fresh one.
                            if (snackbar != null) {
                                snackbar.dismiss();
                            }
                            // Re-run the query that failed
                            switch (type) {
                                case QUERY_PURCHASE:
                                    BillingManager.getInstance().queryPurchases2(true, syncReason);
                                    break;
                                case QUERY_INVENTORY:
                                    BillingManager.getInstance().queryProductDetails(true, syncReason);
                                    break;
                                case NONE: {
                                    String noneTag = TAG;
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    });
                    snackbar.show();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows a non-cancelable dialog offering to manage subscriptions or close. Nothing
     * happens when a dialog built by this method is still showing or when the activity is no
     * longer alive.
     */
    public void showMultiplePurchaseDialog() {
        if (AppUtils.isActivityAlive(baseActivity) && isAdded()) {
            if (materialAlertDialogBuilder != null && alertDialog != null) {
                if (alertDialog.isShowing()) {
                    return;
                }
            }
            materialAlertDialogBuilder = new MaterialAlertDialogBuilder(baseActivity, R.style.ThemeOverlay_App_MaterialAlertDialog);
            materialAlertDialogBuilder.setMessage(multiple_purchases_dialog_msg)
                    .setCancelable(false)
                    .setTitle(multiple_purchases_dialog_title)
                    .setPositiveButton(multiple_purchases_manage_btn, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            // The dialog is cancelled first, then the subscription link opens in
                            // the browser.
                            AppUtils.openUrlInBrowser(baseActivity, multiple_purchases_subscription_link);
                        }
                    }).setNegativeButton(multiple_purchases_ok_btn, new MultiplePurchaseDialogCancelListener());
            materialAlertDialogBuilder.create();
            alertDialog = materialAlertDialogBuilder.show();
        }
    }

    /**
     * Called when BillingManager stops retrying a query. A non-empty message is reported as
     * billing state, the celebration flag is cleared so a later sync does not celebrate, and a
     * retry snackbar for the failed query type is shown; a failed restore also gets the try-again
     * message.
     */
    @Override
    public void onBillingClientRetryFailed(String readyErrorMessage, BillingManager.QueryType type, BillingManager.SyncReason syncReason) {
        if (readyErrorMessage != null && !readyErrorMessage.isEmpty()) {
            String errorMessage = readyErrorMessage + "> onBillingClientRetryFailed() \n";
            AppUtils.reportBillingState(baseActivity, "PURCHASE_SCREEN_V1", errorMessage);
        }
        isCelebrationDialogShow = false;
        if (AppUtils.isContextAlive(baseActivity)) {
            showRetrySnackbar(getString(R.string.msg_query_inventory_failed), type, syncReason);
        }
        switch (type) {
            case QUERY_PURCHASE:
                if (syncReason == BillingManager.SyncReason.RESTORE) {
                    // Inform the user of a temporary restore failure and suggest retrying
                    showMessage(purchase_restore_try_again);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A failed consume only shows the message it carries.
     */
    public void onConsumeFailed(String message, BillingManager.SyncReason syncReason) {
        showMessage(message);
    }

    /**
     * A finished consume shows the success text and then, on the UI thread, resets the screen to
     * the no-purchase state, with true so the selection returns to the default.
     */
    public void onConsumeFinished(String purchaseToken, int responseCode, BillingManager.SyncReason syncReason) {
        showMessage(getString(R.string.purchase_success));
        if (AppUtils.isContextAlive(baseActivity)) {
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    applyNoPurchase(syncReason, "onConsumeFinished() \n", true);
                }
            });
        }
    }

    /**
     * Handles a purchases query that returned a non-OK code. A RESTORE sync only shows the
     * try-again message. Otherwise a diagnostic text is built from source_code_flow (0 connection
     * or launch, 1 query), and the reaction depends on the response code; only BILLING_UNAVAILABLE
     * can clear the stored purchase, and ITEM_ALREADY_OWNED is treated as a success.
     */
    @Override
    public void onQueryPurchasesFailed(int not_ok_responseCode, String responseMessage, int source_code_flow, BillingManager.SyncReason syncReason) {
        isCelebrationDialogShow = false;
        if (syncReason == BillingManager.SyncReason.RESTORE) {
            // Inform the user of a temporary restore failure and suggest retrying
            showMessage(purchase_restore_try_again);
            return;
        }
        String active_purchase_id = "";
        String source_code_flow_type;
        String err_code_function_method_name;
        String err_code_function_reason;
        switch (source_code_flow) {
            case 0:
                source_code_flow_type = "establishConnection ";
                err_code_function_method_name = "onPurchasesUpdated()";
                err_code_function_reason = "Error occurred while BillingClient establish OR Purchase flow lunch failed.";
                break;
            case 1:
                source_code_flow_type = "queryPurchasesAsync ";
                err_code_function_method_name = "onQueryPurchasesResponse()";
                err_code_function_reason = "Error occurred while QueryPurchase failed.";
                break;
            default:
                source_code_flow_type = "";
                err_code_function_method_name = "";
                err_code_function_reason = "";
                break;
        }
        // The generic message is only recorded to Crashlytics, in the BILLING_UNAVAILABLE and
        // default cases.
        String generic_msg = AppUtils.buildCallbackErrorMessage("InAppBilling", source_code_flow_type, err_code_function_method_name,
                err_code_function_reason, not_ok_responseCode, appNAME, responseMessage);
        // Connection, service, availability and network codes show the library's own response
        // message; a user cancel is silent.
        switch (not_ok_responseCode) {
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
            case BillingClient.BillingResponseCode.NETWORK_ERROR:
                showMessage(responseMessage);
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                break;
            // With billing unavailable, the stored purchase is checked locally. It is kept when
            // its first non-empty id is a known plan whose period, counted from b(), has not
            // ended, and also when the id is the lifetime product or matches no plan; it is
            // cleared when that period has ended or when id or time is missing, and when the
            // session is ad-free but holds no stored detail. A session that is not ad-free is left
            // untouched.
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE: {
                if (FirebaseCrashlytics.getInstance() != null) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(generic_msg));
                }
                if (SessionManager.getInstance().isPurchasedAdFree()) {
                    if (SessionManager.getInstance().getPurchasedDetail() != null &&
                            !SessionManager.getInstance().getPurchasedDetail().isEmpty()) {
                        Purchase purchase = null;
                        try {
                            purchase = AppState.getGson().fromJson(SessionManager.getInstance().getPurchasedDetail(), Purchase.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        if (purchase != null) {
                            purchase.e();
                            if (purchase.e().size() > 0) {
                                for (String productId : purchase.e()) {
                                    if (productId != null && productId.length() > 0) {
                                        active_purchase_id = productId;
                                        break;
                                    }
                                }
                            }
                        }
                        // A missing purchase or a zero b() gives a time of 0, which sends control
                        // to the ELSE 1 reset below.
                        long active_purchase_time = purchase != null && purchase.b() != 0L ? purchase.b() : 0L;

                        // Example for a weekly plan: a purchase made 10 days ago ended 3 days ago,
                        // so isPurchaseStillActive returns false and the purchase is cleared; one
                        // made 5 days ago is kept.
                        if (!active_purchase_id.isEmpty() && active_purchase_time != 0L) {
                            String readyMsg = "onQueryPurchasesFailed() \n > BillingResponseCode.BILLING_UNAVAILABLE \n "
                                    + "> setPurchaseStateAfterBillingError() \n > Purchase ID : " + active_purchase_id + "\n";
                            // Clear the stored purchase only when its plan period has passed
                            if (ACTIVE_MONTHLY_PURCHASE_ID.equals(active_purchase_id)) {
                                Long purchaseTime = purchase.b();
                                if (!isPurchaseStillActive(ACTIVE_MONTHLY_PURCHASE_ID, purchaseTime)) {
                                    applyNoPurchase(syncReason, readyMsg, false);
                                }
                            } else if (ACTIVE_SIX_MONTHLY_PURCHASE_ID.equals(active_purchase_id)) {
                                Long purchaseTime = purchase.b();
                                if (!isPurchaseStillActive(ACTIVE_SIX_MONTHLY_PURCHASE_ID, purchaseTime)) {
                                    applyNoPurchase(syncReason, readyMsg, false);
                                }
                            } else if (ACTIVE_TWELVE_MONTHLY_PURCHASE_ID.equals(active_purchase_id)) {
                                Long purchaseTime = purchase.b();
                                if (!isPurchaseStillActive(ACTIVE_TWELVE_MONTHLY_PURCHASE_ID, purchaseTime)) {
                                    applyNoPurchase(syncReason, readyMsg, false);
                                }
                            } else if (ACTIVE_WEEKLY_PURCHASE_ID.equals(active_purchase_id)) {
                                Long purchaseTime = purchase.b();
                                if (!isPurchaseStillActive(ACTIVE_WEEKLY_PURCHASE_ID, purchaseTime)) {
                                    applyNoPurchase(syncReason, readyMsg, false);
                                }
                            } else if (isWeeklyInactiveId(active_purchase_id)) {
                                if (!isPurchaseStillActive(active_purchase_id, purchase.b())) {
                                    applyNoPurchase(syncReason, readyMsg, false);
                                }
                            } else if (isMonthlyInactiveId(active_purchase_id)) {
                                if (!isPurchaseStillActive(active_purchase_id, purchase.b())) {
                                    applyNoPurchase(syncReason, readyMsg, false);
                                }
                            } else if (isSixMonthInactiveId(active_purchase_id)) {
                                if (!isPurchaseStillActive(active_purchase_id, purchase.b())) {
                                    applyNoPurchase(syncReason, readyMsg, false);
                                }
                            } else if (isTwelveMonthInactiveId(active_purchase_id) && !isPurchaseStillActive(active_purchase_id, purchase.b())) {
                                applyNoPurchase(syncReason, readyMsg, false);
                            }
                            // The method returns after the check whether or not anything was
                            // cleared, so the ELSE 1 reset below is reached only without an id or
                            // a time.
                            return;
                        }
                        applyNoPurchase(syncReason, "onQueryPurchasesFailed() \n > BillingResponseCode.BILLING_UNAVAILABLE \n > ELSE 1 : setPurchaseStateAfterBillingError() \n", false);
                        return;
                    }
                    applyNoPurchase(syncReason, "onQueryPurchasesFailed() \n > BillingResponseCode.BILLING_UNAVAILABLE \n > ELSE 2 : setPurchaseStateAfterBillingError() \n", false);
                }
                break;
            }
            // The product is already owned, so it is handled as a success of the current mode,
            // with no Purchase object. Gson turns the null purchase into its JSON for null when
            // storing, and no celebration dialog appears because that requires a non-null
            // purchase.
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                if (CURRANT_PURCHASE_TYPE.equals(PURCHASE_TYPE_INAPP)) {
                    handlePurchaseSuccess(null, true, syncReason);
                } else {
                    handlePurchaseSuccess(null, false, syncReason);
                }
                break;
            // Any other code is only recorded to Crashlytics, with no message shown.
            default:
                if (FirebaseCrashlytics.getInstance() != null) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(generic_msg));
                }
                break;
        }
    }

    /**
     * A flow that could not start clears the celebration flag and shows the error text.
     */
    @Override
    public void onPurchaseFlowLaunchingFailed(String readyErrorMessage, BillingManager.SyncReason syncReason) {
        isCelebrationDialogShow = false;
        showMessage(readyErrorMessage);
    }

    /**
     * Puts the screen and session into the no-purchase state: the stored detail is cleared, both
     * ad-free flags are set false, and every LIVE id returns to its configured ACTIVE id. The
     * smallest plan is recomputed only after that reset, so the baseline price comes from the
     * configured plans, and then card visibility and the whole purchase UI are redrawn. With
     * requiredUpdatePurchaseType true the selection also returns to the default.
     */
    public final void applyNoPurchase(BillingManager.SyncReason syncReason, String readyMsg, boolean requiredUpdatePurchaseType) {
        SessionManager.getInstance().setPurchasedDetail("");
        SessionManager.getInstance().setPurchasedAdFree(false);
        SessionManager.setPurchaseAdFreePreference(false);
        updateCurrentPurchaseType(requiredUpdatePurchaseType);
        LIVE_WEEKLY_PURCHASE_ID = ACTIVE_WEEKLY_PURCHASE_ID;
        LIVE_MONTHLY_PURCHASE_ID = ACTIVE_MONTHLY_PURCHASE_ID;
        LIVE_SIX_MONTHLY_PURCHASE_ID = ACTIVE_SIX_MONTHLY_PURCHASE_ID;
        LIVE_TWELVE_MONTHLY_PURCHASE_ID = ACTIVE_TWELVE_MONTHLY_PURCHASE_ID;
        if (syncReason == BillingManager.SyncReason.RESTORE) {
            // Notify the user that there are no previous purchases to restore
            showMessage(purchase_text_nothing_to_restore);
        }
        updateSmallestPlanPrice(readyMsg + "> userHasNotPurchase() \n");
        updateSubsVisibility();
        displayPurchaseUi(readyMsg + "> userHasNotPurchase() \n> ");
    }

    /**
     * With false it changes nothing. With true it resets the selection to the default and derives
     * the purchase mode: in-app or subscription mode map directly, and both-mode follows the
     * default plan code.
     */
    public final void updateCurrentPurchaseType(boolean checkPuchaseType) {
        if (checkPuchaseType) {
            PURCHASE_SELECTION_TYPE = DEFAULT_PURCHASE_SELECTION;
            if (APPLICATION_PURCHASE_TYPE.equals(PURCHASE_TYPE_INAPP)) {
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_INAPP;
            } else if (APPLICATION_PURCHASE_TYPE.equals(PURCHASE_TYPE_SUB)) {
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
            } else if (APPLICATION_PURCHASE_TYPE.equals(PURCHASE_TYPE_BOTH)) {
                if (DEFAULT_PURCHASE_SELECTION == 5 || DEFAULT_PURCHASE_SELECTION == 1 || DEFAULT_PURCHASE_SELECTION == 2 || DEFAULT_PURCHASE_SELECTION == 3) {
                    CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                } else if (DEFAULT_PURCHASE_SELECTION == 4) {
                    CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_INAPP;
                }
            }
        }
    }

    /**
     * Product details have arrived. The retry snackbar is dismissed, the smallest plan price is
     * recomputed now that server prices exist, a purchases query starts, and the in-app and
     * subscription price texts are redrawn through runOnUiThread while the view is still attached.
     */
    @Override
    public void onProductDetailsResponse(List<ProductInfo> productDetailsList, BillingManager.SyncReason syncReason) {
        productDetailsList.size();
        productDetailsList.toString();
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        updateSmallestPlanPrice(" onProductDetailsResponse() \n");
        // This call is how every product-details response leads into onQueryPurchasesResponse or
        // onQueryPurchasesFailed.
        BillingManager.getInstance().queryPurchases2(true, syncReason);
        if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String tag = TAG;
                    updateInAppPrice("onProductDetailsResponse() \n> ");
                    updateSubsPrices("onProductDetailsResponse() \n> ");
                }
            });
        }
    }

    /**
     * A non-empty error is reported as billing state, and a retry snackbar for the product-details
     * query is shown while the activity is alive.
     */
    @Override
    public void onProductDetailsFailed(com.android.billingclient.api.a result, String err_message, BillingManager.SyncReason syncReason) {
        if (err_message != null && !err_message.isEmpty()) {
            String errorMessage = err_message + "> onProductDetailsFailed() \n";
            AppUtils.reportBillingState(baseActivity, "PURCHASE_SCREEN_V1", errorMessage);
        }
        if (AppUtils.isContextAlive(baseActivity)) {
            showRetrySnackbar(getString(R.string.msg_query_inventory_failed), BillingManager.QueryType.QUERY_INVENTORY, syncReason);
        }
    }

    /**
     * Writes the lifetime option's texts. With a server price, the struck-through label is the
     * PurchaseHelper prefix followed by the server's formatted price, and the header text comes
     * from trimTrailingZeros on the configured amount and that price. Without one, both texts fall
     * back to the configured amounts.
     */
    public final void updateInAppPrice(String logPrefix) {
        if (btnInAppPurchase != null) {
            btnInAppPurchase.setText(btnContinue);
        }
        String purchaseId = ACTIVE_PURCHASE_ID_AD_FREE;

        String finalLog = logPrefix + "> updateInAppPriceByCurrency() \n";

        // The lookup goes through PurchaseHelper with the lifetime product id and the log text.
        ProductInfo.InAppPriceInfo serverPrice = PurchaseHelper.getOneTimeOfferProductDetails2(baseActivity, purchaseId, finalLog);

        if (serverPrice != null) {
            // localPrice is two years of the smallest plan in currency units. Example: a weekly
            // plan of 2,990,000 micros gives 2.99 × 104.28576 ≈ 311.81; the same two-year total in
            // micros, together with the server price, is passed to calculateDiscountPercent. No
            // smallest plan id leaves it at 0.
            float localPrice = 0.0F;

            // The original price shown is two years of the smallest available plan
            if (current_available_smallest_plan_id.equals(getLivePlanId(5))) {
                long smallestPlanMicros = smallest_plan_price_amount_in_micros;
                localPrice = (float) (smallestPlanMicros / 1000000f * 104.28576000000001); // weeks in two years
                PurchaseHelper.calculateDiscountPercent((long) (smallestPlanMicros * 104.28576000000001), serverPrice.priceAmountMicros);
            } else if (current_available_smallest_plan_id.equals(getLivePlanId(1))) {
                long smallestPlanMicros = smallest_plan_price_amount_in_micros;
                localPrice = (float) (smallestPlanMicros / 1000000f * 24.0); // months in two years
                PurchaseHelper.calculateDiscountPercent((long) (smallestPlanMicros * 24.0), serverPrice.priceAmountMicros);
            } else if (current_available_smallest_plan_id.equals(getLivePlanId(2))) {
                long smallestPlanMicros = smallest_plan_price_amount_in_micros;
                localPrice = (float) (smallestPlanMicros / 1000000f * 4.0); // six-month periods in two years
                PurchaseHelper.calculateDiscountPercent((long) (smallestPlanMicros * 4.0), serverPrice.priceAmountMicros);
            } else if (current_available_smallest_plan_id.equals(getLivePlanId(3))) {
                long smallestPlanMicros = smallest_plan_price_amount_in_micros;
                localPrice = (float) (smallestPlanMicros / 1000000f * 2.0); // years in two years
                PurchaseHelper.calculateDiscountPercent((long) (smallestPlanMicros * 2.0), serverPrice.priceAmountMicros);
            }

            if (txtOneTimePriceOriginal != null) {
                PurchaseHelper.roundToSignificantDigits((int) Math.ceil(localPrice));
                // The currency prefix comes from PurchaseHelper, given the server price and the
                // configured PRICE_CURRENCY.
                String prefix = PurchaseHelper.extractInAppCurrencySymbol(serverPrice, PRICE_CURRENCY);
                txtOneTimePriceOriginal.setText(prefix + new StringBuilder().append(serverPrice.formattedPrice).toString());
            }

            if (txtOneTimePurchaseHeaderText != null) {
                txtOneTimePurchaseHeaderText.setText(PurchaseHelper.trimTrailingZeros(ACTIVE_LIFE_TIME_PURCHASE_AMOUNT_WITH_CURRENCY, serverPrice.formattedPrice));
            }

        } else {
            // Fallback to the configured prices when product details are not available
            if (txtOneTimePriceOriginal != null) {
                // Without server data the original label is the configured currency followed by
                // the configured original amount.
                txtOneTimePriceOriginal.setText(PRICE_CURRENCY + new StringBuilder().append(ACTIVE_LIFE_TIME_PURCHASE_ORIGINAL_AMOUNT).toString());
            }
            if (txtOneTimePurchaseHeaderText != null) {
                txtOneTimePurchaseHeaderText.setText(ACTIVE_LIFE_TIME_PURCHASE_AMOUNT_WITH_CURRENCY);
            }
        }
    }

    /**
     * Marks the selected plan as the active one in green, with a tick, green border, visible
     * active text and green label background. The success and in-app views are hidden first.
     * Selection 4 matches no case, so the lifetime option gets no highlight here.
     */
    public final void highlightActivePlan() {
        hideSuccessViews();
        hideInAppViews();

        switch (PURCHASE_SELECTION_TYPE) {
            case 5:
                // Highlight the weekly subscription plan
                if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                    if (rdWeek != null &&
                            selectLayWeek != null &&
                            txtWeekActivePlan != null &&
                            imgWeekBgLabel != null) {
                        rdWeek.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.ic_premium_tick_green));
                        selectLayWeek.setBackground(wl.getDrawable(baseActivity, R.drawable.border_selected_green));
                        txtWeekActivePlan.setVisibility(View.VISIBLE);
                        imgWeekBgLabel.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.premium_offer_lable_green));
                    }
                }
                break;

            case 1:
                // Highlight the one-month subscription plan
                if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                    if (rdOneMonth != null &&
                            selectLayOneMonths != null &&
                            txtOneMonthActivePlan != null &&
                            txtOneMonthOfferLable != null &&
                            imgOneMonthBgLabel != null) {
                        rdOneMonth.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.ic_premium_tick_green));
                        selectLayOneMonths.setBackground(wl.getDrawable(baseActivity, R.drawable.border_selected_green));
                        txtOneMonthOfferLable.setVisibility(View.GONE);
                        txtOneMonthActivePlan.setVisibility(View.VISIBLE);
                        imgOneMonthBgLabel.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.premium_offer_lable_green));
                    }
                }
                break;

            case 2:
                // Highlight the six-month subscription plan
                if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                    if (rdSixMonth != null &&
                            selectLaySixMonths != null &&
                            txtSixMonthOfferLable != null &&
                            txtSixMonthActivePlan != null) {
                        rdSixMonth.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.ic_premium_tick_green));
                        selectLaySixMonths.setBackground(wl.getDrawable(baseActivity, R.drawable.border_selected_green));
                        txtSixMonthOfferLable.setVisibility(View.GONE);
                        txtSixMonthActivePlan.setVisibility(View.VISIBLE);
                        imgSixMonthBgLabel.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.premium_offer_lable_green));
                    }
                }
                break;

            case 3:
                // Highlight the twelve-month subscription plan
                if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                    if (rdTwelveMonth != null &&
                            selectLayTwelveMonths != null &&
                            txtTwaleMonthOfferLable != null &&
                            txtTwaleMonthActivePlan != null) {
                        rdTwelveMonth.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.ic_premium_tick_green));
                        selectLayTwelveMonths.setBackground(wl.getDrawable(baseActivity, R.drawable.border_selected_green));
                        txtTwaleMonthOfferLable.setVisibility(View.GONE);
                        txtTwaleMonthActivePlan.setVisibility(View.VISIBLE);
                        imgTwelveBgLabel.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.premium_offer_lable_green));
                    }
                }
                break;
        }
    }

    /**
     * Draws the selection icons. When a purchase is stored, the plan whose LIVE id equals the
     * owned id gets the green active marks; matching by LIVE id lets an owned inactive id match
     * once it has become the live id. Without a stored purchase the selected plan gets the round
     * select icon, and selection 4 unselects all four subscription plans.
     */
    public final void updatePlanSelectionUi() {
        String active_purchase_id = getActivePurchaseId();
        if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
            if (!active_purchase_id.isEmpty()) {
                if (active_purchase_id.equals(getLivePlanId(5))) {
                    // Mark the One Week plan as active
                    if (rdWeek != null && txtWeekActivePlan != null && imgWeekBgLabel != null) {
                        rdWeek.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.ic_premium_tick_green));
                        txtWeekActivePlan.setVisibility(View.VISIBLE);
                        imgWeekBgLabel.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.premium_offer_lable_green));
                    }
                } else if (active_purchase_id.equals(getLivePlanId(1))) {
                    // Mark the One Month plan as active
                    if (rdOneMonth != null && txtOneMonthOfferLable != null && txtOneMonthActivePlan != null && imgOneMonthBgLabel != null) {
                        rdOneMonth.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.ic_premium_tick_green));
                        txtOneMonthActivePlan.setVisibility(View.VISIBLE);
                        txtOneMonthOfferLable.setVisibility(View.GONE);
                        imgOneMonthBgLabel.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.premium_offer_lable_green));
                    }
                } else if (active_purchase_id.equals(getLivePlanId(2))) {
                    // Mark the Six Months plan as active
                    if (rdSixMonth != null && txtSixMonthOfferLable != null && txtSixMonthActivePlan != null && imgSixMonthBgLabel != null) {
                        rdSixMonth.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.ic_premium_tick_green));
                        txtSixMonthActivePlan.setVisibility(View.VISIBLE);
                        txtSixMonthOfferLable.setVisibility(View.GONE);
                        imgSixMonthBgLabel.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.premium_offer_lable_green));
                    }
                } else if (active_purchase_id.equals(getLivePlanId(3))) {
                    // Mark the Twelve Months plan as active
                    if (rdTwelveMonth != null && txtTwaleMonthOfferLable != null && txtTwaleMonthActivePlan != null && imgTwelveBgLabel != null) {
                        rdTwelveMonth.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.ic_premium_tick_green));
                        txtTwaleMonthActivePlan.setVisibility(View.VISIBLE);
                        txtTwaleMonthOfferLable.setVisibility(View.GONE);
                        imgTwelveBgLabel.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.premium_offer_lable_green));
                    }
                }
            } else {
                // No active purchase: show the selected plan's radio button
                switch (PURCHASE_SELECTION_TYPE) {
                    case 5:
                        if (rdWeek != null) {
                            rdWeek.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.ic_premium_round_select));
                        }
                        break;

                    case 1:
                        if (rdOneMonth != null) {
                            rdOneMonth.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.ic_premium_round_select));
                        }
                        break;

                    case 2:
                        if (rdSixMonth != null) {
                            rdSixMonth.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.ic_premium_round_select));
                        }
                        break;

                    case 3:
                        if (rdTwelveMonth != null) {
                            rdTwelveMonth.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.ic_premium_round_select));
                        }
                        break;

                    // Requires all four radio views; if any is missing none of them is changed.
                    case 4:
                        // Unselect all subscription plans when the one-time option is selected
                        if (rdWeek != null && rdOneMonth != null && rdSixMonth != null && rdTwelveMonth != null) {
                            rdWeek.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.ic_round_unselected));
                            rdOneMonth.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.ic_round_unselected));
                            rdSixMonth.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.ic_round_unselected));
                            rdTwelveMonth.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.ic_round_unselected));
                        }
                        break;
                }
            }
        }
    }

    public void onPriceChangeConfirmationFailed(String readyErrorMessage, BillingManager.SyncReason syncReason) {
    }

    /**
     * Opens the store's subscriptions page for the selected plan id and this app's package in a
     * custom tab, while the activity is alive.
     */
    public void onPriceChangeConfirmationResult(BillingManager.SyncReason syncReason) {
        if (AppUtils.isContextAlive(baseActivity)) {
            BillingManager.openCustomTab(baseActivity, Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + getSelectedPlanId() + "&package=" + baseActivity.getPackageName()));
        }
    }

    /**
     * Writes the price texts of the four subscription plans in order: week, month, six months,
     * twelve months. A plan with an empty LIVE id is skipped. With a server price each plan shows
     * its full price and, when a shorter plan is the smallest available one, a per-period
     * equivalent rounded up to a whole unit and a savings label; without one it shows configured
     * fallbacks. The header and description get the app name last.
     */
    public final void updateSubsPrices(String logPrefix) {
        String priceLog = logPrefix + "> updateSubsPriceByCurrency() \n";
        String id = getLivePlanId(5); // weekly
        if (id != null && !id.isEmpty()) {
            // The weekly plan gets only its full price and description line, with no per-period
            // equivalent or savings label.
            ProductInfo.PricePhase serverPrice = PurchaseHelper.getBasePricePhaseFromSubsId(baseActivity, id, priceLog + " setWeeklyPriceDetails() ");
            if (serverPrice != null) {
                if (txtWeekFullPrice != null && txtWeeklyPriceDetails != null) {
                    txtWeekFullPrice.setText(PurchaseHelper.trimTrailingZeros(ACTIVE_WEEKLY_PURCHASE_AMOUNT, serverPrice.formattedPrice));
                    txtWeeklyPriceDetails.setText(String.format(app_subs_description_weekly_price, PurchaseHelper.trimTrailingZeros(ACTIVE_WEEKLY_PURCHASE_AMOUNT, serverPrice.formattedPrice)));
                }
            } else {
                try {
                    if (txtWeekFullPrice != null && txtWeeklyPriceDetails != null) {
                        txtWeekFullPrice.setText(ACTIVE_WEEKLY_PURCHASE_AMOUNT);
                        txtWeeklyPriceDetails.setText(String.format(app_subs_description_weekly_price, ACTIVE_WEEKLY_PURCHASE_AMOUNT));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        priceLog = logPrefix + "> updateSubsPriceByCurrency() \n";
        id = getLivePlanId(1); // monthly
        if (id != null && !id.isEmpty()) {
            ProductInfo.PricePhase serverPrice = PurchaseHelper.getBasePricePhaseFromSubsId(baseActivity, id, priceLog + " setMonthlyPriceDetails()");
            if (serverPrice != null) {
                long priceAmountMicros = serverPrice.priceAmountMicros;
                // Micros to currency units: 9,990,000 becomes 9.99.
                float floatValue1 = priceAmountMicros / 1000000f;
                if (txtOneMonthFullPrice != null && txtMonthlyPriceDetails != null) {
                    // A server price with no formatted text uses the configured fallback instead.
                    if (serverPrice.formattedPrice == null || serverPrice.formattedPrice.isEmpty()) {
                        showMonthlyPriceFallback();
                    } else {
                        String prefix = PurchaseHelper.extractCurrencySymbol(serverPrice, PRICE_CURRENCY);
                        txtOneMonthFullPrice.setText(PurchaseHelper.trimTrailingZeros(ACTIVE_MONTHLY_PURCHASE_AMOUNT, serverPrice.formattedPrice));
                        txtMonthlyPriceDetails.setText(String.format(app_subs_description_monthly_price, PurchaseHelper.trimTrailingZeros(ACTIVE_MONTHLY_PURCHASE_AMOUNT, serverPrice.formattedPrice)));
                        if (txtPerMonthPriceForOneMonth != null && rltOneMonth != null && txtOneMonthOfferLable != null) {
                            // The per-week figure appears only when the weekly plan is the
                            // smallest. Example: 9.99 / 4.34524 ≈ 2.30, rounded up to 3, so the
                            // text is the prefix, "3" and the per-week tag.
                            if (current_available_smallest_plan_id.equals(getLivePlanId(5))) {
                                txtOneMonthOfferLable.setVisibility(View.VISIBLE);
                                txtPerMonthPriceForOneMonth.setVisibility(View.VISIBLE);
                                // 4.34524 weeks in a month
                                txtPerMonthPriceForOneMonth.setText(prefix + (int) Math.ceil((float) (floatValue1 / 4.34524)) + price_tag_per_week);

                                // PurchaseHelper gets both plan codes (5 week, 1 month) and both
                                // prices in micros. The result is already an int, so Math.ceil
                                // leaves it unchanged before "%" is appended.
                                int cashReward = PurchaseHelper.calculateSavingsPercent(5, 1, smallest_plan_price_amount_in_micros, priceAmountMicros);
                                txtOneMonthOfferLable.setText(String.format(ACTIVE_ONE_MONTH_OFFER_LABEL, (int) Math.ceil(cashReward) + "%"));
                            } else {
                                // When the weekly plan is not the smallest, the month card's offer
                                // row and per-period text are hidden.
                                rltOneMonth.setVisibility(View.GONE);
                                txtPerMonthPriceForOneMonth.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    showMonthlyPriceFallback();
                }
            } else {
                showMonthlyPriceFallback();
            }
        }

        priceLog = logPrefix + "> updateSubsPriceByCurrency() \n";
        id = getLivePlanId(2); // six months
        if (id != null && !id.isEmpty()) {
            ProductInfo.PricePhase serverPrice = PurchaseHelper.getBasePricePhaseFromSubsId(baseActivity, id, priceLog + " setSixMonthPriceByCurrency() ");
            if (serverPrice != null) {
                long priceAmountMicros = serverPrice.priceAmountMicros;
                float floatValue1 = priceAmountMicros / 1000000f;
                // Per-month equivalent of the six-month price: 29.99 / 6 ≈ 5.00, shown as 5 after
                // rounding up.
                float perMonththPrice_OfSixMonth = (floatValue1 / 6f);
                if (txtPerMonthPriceForSixMonth != null && txtSixMonthFullPrice != null && txtSixMonthlyPriceDetails != null
                        && rltSixMonth != null && rltOneMonth != null && txtSixMonthOfferLable != null) {
                    // Nothing in this branch is written unless every one of these views exists.
                    String prefix = PurchaseHelper.extractCurrencySymbol(serverPrice, PRICE_CURRENCY);
                    txtSixMonthFullPrice.setText(PurchaseHelper.trimTrailingZeros(ACTIVE_SIX_MONTHLY_PURCHASE_AMOUNT, serverPrice.formattedPrice));
                    txtSixMonthlyPriceDetails.setText(String.format(app_subs_description_six_monthly_price, PurchaseHelper.trimTrailingZeros(ACTIVE_SIX_MONTHLY_PURCHASE_AMOUNT, serverPrice.formattedPrice)));
                    if (txtSixMonthActivePlan != null) {
                        txtSixMonthActivePlan.setVisibility(View.GONE);
                    }
                    // Against a weekly baseline: 29.99 / 26.0715 ≈ 1.15, rounded up to 2 per week.
                    if (current_available_smallest_plan_id.equals(getLivePlanId(5))) {
                        txtPerMonthPriceForSixMonth.setVisibility(View.VISIBLE);
                        txtSixMonthOfferLable.setVisibility(View.VISIBLE);
                        // 26.0715 weeks in six months (182.5 / 7)
                        txtPerMonthPriceForSixMonth.setText(prefix + new StringBuilder().append((int) Math.ceil(floatValue1 / 26.0715f)).toString() + price_tag_per_week);
                        int cashReward = PurchaseHelper.calculateSavingsPercent(5, 2, smallest_plan_price_amount_in_micros, priceAmountMicros);
                        txtSixMonthOfferLable.setText(String.format(ACTIVE_SIX_MONTH_OFFER_LABEL, (int) Math.ceil(cashReward) + "%"));
                    } else if (current_available_smallest_plan_id.equals(getLivePlanId(1))) {
                        txtPerMonthPriceForSixMonth.setVisibility(View.VISIBLE);
                        txtSixMonthOfferLable.setVisibility(View.VISIBLE);
                        txtPerMonthPriceForSixMonth.setText(prefix + new StringBuilder().append((int) Math.ceil(perMonththPrice_OfSixMonth)).toString() + price_tag_per_month);
                        int cashReward = PurchaseHelper.calculateSavingsPercent(1, 2, smallest_plan_price_amount_in_micros, priceAmountMicros);
                        txtSixMonthOfferLable.setText(String.format(ACTIVE_SIX_MONTH_OFFER_LABEL, (int) Math.ceil(cashReward) + "%"));
                    } else {
                        txtPerMonthPriceForSixMonth.setVisibility(View.GONE);
                        rltSixMonth.setVisibility(View.GONE);
                        rltOneMonth.setVisibility(View.GONE);
                    }
                }
            } else {
                // Fallback when no server price exists. The per-period label uses the configured
                // amounts and is chosen by whether a weekly plan is configured (non-empty ACTIVE
                // id or inactive ids), then a monthly one; otherwise the offer rows are hidden.
                // Any exception is only printed.
                try {
                    if (txtPerMonthPriceForSixMonth != null) {
                        if (txtSixMonthFullPrice != null && txtSixMonthlyPriceDetails != null && txtSixMonthActivePlan != null && txtSixMonthOfferLable != null) {
                            txtSixMonthFullPrice.setText(ACTIVE_SIX_MONTHLY_PURCHASE_AMOUNT);
                            txtSixMonthlyPriceDetails.setText(String.format(app_subs_description_six_monthly_price, ACTIVE_SIX_MONTHLY_PURCHASE_AMOUNT) + " " + price_tag_per_six_month);
                            if (((ACTIVE_WEEKLY_PURCHASE_ID != null && !ACTIVE_WEEKLY_PURCHASE_ID.isEmpty()) || (SUBS_WEEKLY_INACTIVE_IDS_LIST != null && SUBS_WEEKLY_INACTIVE_IDS_LIST.size() > 0))) {
                                txtPerMonthPriceForSixMonth.setVisibility(View.VISIBLE);
                                txtSixMonthOfferLable.setVisibility(View.VISIBLE);
                                txtPerMonthPriceForSixMonth.setText(PRICE_CURRENCY + ACTIVE_PER_WEEK_OF_SIX_MONTHLY + price_tag_per_week);
                                txtSixMonthOfferLable.setText(String.format(ACTIVE_SIX_MONTH_OFFER_LABEL, ACTIVE_DEFAULT_SIX_MONTH_OFFER));
                            } else if ((ACTIVE_MONTHLY_PURCHASE_ID != null && !ACTIVE_MONTHLY_PURCHASE_ID.isEmpty()) || (SUBS_MONTHLY_INACTIVE_IDS_LIST != null && SUBS_MONTHLY_INACTIVE_IDS_LIST.size() > 0)) {
                                txtPerMonthPriceForSixMonth.setVisibility(View.VISIBLE);
                                txtSixMonthOfferLable.setVisibility(View.VISIBLE);
                                txtPerMonthPriceForSixMonth.setText(PRICE_CURRENCY + ACTIVE_PER_MONTHLY_OF_SIX_MONTHLY + price_tag_per_month);
                                txtSixMonthOfferLable.setText(String.format(ACTIVE_SIX_MONTH_OFFER_LABEL, ACTIVE_DEFAULT_SIX_MONTH_OFFER));
                            } else {
                                txtPerMonthPriceForSixMonth.setVisibility(View.GONE);
                                rltSixMonth.setVisibility(View.GONE);
                                rltOneMonth.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        priceLog = logPrefix + "> updateSubsPriceByCurrency() \n";
        id = getLivePlanId(3); // twelve months
        if (id != null && !id.isEmpty()) {
            ProductInfo.PricePhase serverPrice = PurchaseHelper.getBasePricePhaseFromSubsId(baseActivity, id, priceLog + " setTwelveMonthPriceByCurrency() ");
            if (serverPrice != null) {
                long priceAmountMicros = serverPrice.priceAmountMicros;
                float floatValue1 = priceAmountMicros / 1000000f;
                float perMonththPrice_OfTwelveMonth = (floatValue1 / 12f);
                // Twelve-month equivalents: 59.99 gives 59.99 / 12 ≈ 5.00, shown as 5 per month,
                // and 59.99 / 2 ≈ 30.00, shown as 30 per six months; against a week, 59.99 /
                // 52.1429 ≈ 1.15 becomes 2.
                float perMonththPrice_6MonthlyOfTwelve = (floatValue1 / 2f);
                if (txtTwelveMonthFullPrice != null && txtTwaleMonthOfferLable != null && txtTwelveMonthPriceDetails != null && txtPerMonthPriceForTwelveMonth != null && rltOneMonth != null && rltSixMonth != null && rltTwelveMonth != null) {
                    String prefix = PurchaseHelper.extractCurrencySymbol(serverPrice, PRICE_CURRENCY);
                    txtTwelveMonthFullPrice.setText(PurchaseHelper.trimTrailingZeros(ACTIVE_TWELVE_MONTHLY_PURCHASE_AMOUNT, serverPrice.formattedPrice));
                    txtTwelveMonthPriceDetails.setText(String.format(app_subs_description_yearly_price, PurchaseHelper.trimTrailingZeros(ACTIVE_TWELVE_MONTHLY_PURCHASE_AMOUNT, serverPrice.formattedPrice)));
                    if (txtTwaleMonthActivePlan != null) {
                        txtTwaleMonthActivePlan.setVisibility(View.GONE);
                    }
                    // The baseline is checked from the shortest plan up: week, then month, then
                    // six months.
                    if (current_available_smallest_plan_id.equals(getLivePlanId(5))) {
                        txtPerMonthPriceForTwelveMonth.setVisibility(View.VISIBLE);
                        txtTwaleMonthOfferLable.setVisibility(View.VISIBLE);
                        // 52.1429 weeks in a year (365 / 7)
                        txtPerMonthPriceForTwelveMonth.setText(prefix + new StringBuilder()
                                .append((int) Math.ceil(floatValue1 / 52.1429f)).toString() + price_tag_per_week);
                        int cashReward = PurchaseHelper.calculateSavingsPercent(5, 3, smallest_plan_price_amount_in_micros, priceAmountMicros);
                        txtTwaleMonthOfferLable.setText(String.format(ACTIVE_TWELVE_MONTH_OFFER_LABEL, (int) Math.ceil(cashReward) + "%"));
                    } else if (current_available_smallest_plan_id.equals(getLivePlanId(1))) {
                        txtPerMonthPriceForTwelveMonth.setVisibility(View.VISIBLE);
                        txtTwaleMonthOfferLable.setVisibility(View.VISIBLE);
                        txtPerMonthPriceForTwelveMonth.setText(prefix + new StringBuilder()
                                .append((int) Math.ceil(perMonththPrice_OfTwelveMonth)).toString() + price_tag_per_month);
                        int cashReward = PurchaseHelper.calculateSavingsPercent(1, 3, smallest_plan_price_amount_in_micros, priceAmountMicros);
                        txtTwaleMonthOfferLable.setText(String.format(ACTIVE_TWELVE_MONTH_OFFER_LABEL, (int) Math.ceil(cashReward) + "%"));
                    } else if (current_available_smallest_plan_id.equals(getLivePlanId(2))) {
                        txtPerMonthPriceForTwelveMonth.setVisibility(View.VISIBLE);
                        txtTwaleMonthOfferLable.setVisibility(View.VISIBLE);
                        txtPerMonthPriceForTwelveMonth.setText(prefix + new StringBuilder()
                                .append((int) Math.ceil(perMonththPrice_6MonthlyOfTwelve)).toString() + price_tag_per_six_month);
                        int cashReward = PurchaseHelper.calculateSavingsPercent(2, 3, smallest_plan_price_amount_in_micros, priceAmountMicros);
                        txtTwaleMonthOfferLable.setText(String.format(ACTIVE_TWELVE_MONTH_OFFER_LABEL, (int) Math.ceil(cashReward) + "%"));
                    } else {
                        txtPerMonthPriceForTwelveMonth.setVisibility(View.GONE);
                        rltOneMonth.setVisibility(View.GONE);
                        rltSixMonth.setVisibility(View.GONE);
                        rltTwelveMonth.setVisibility(View.GONE);
                    }
                }
            } else {
                try {
                    if (txtPerMonthPriceForTwelveMonth != null) {
                        if (txtTwelveMonthFullPrice != null && txtTwelveMonthPriceDetails != null && txtTwaleMonthActivePlan != null && txtTwaleMonthOfferLable != null) {
                            txtTwelveMonthFullPrice.setText(ACTIVE_TWELVE_MONTHLY_PURCHASE_AMOUNT);
                            txtTwelveMonthPriceDetails.setText(String.format(app_subs_description_yearly_price, ACTIVE_TWELVE_MONTHLY_PURCHASE_AMOUNT) + " " + price_tag_per_twelve_month);
                            // Same fallback order as the six-month plan, extended with the
                            // six-month plan as a third baseline.
                            if (((ACTIVE_WEEKLY_PURCHASE_ID != null && !ACTIVE_WEEKLY_PURCHASE_ID.isEmpty()) || (SUBS_WEEKLY_INACTIVE_IDS_LIST != null && SUBS_WEEKLY_INACTIVE_IDS_LIST.size() > 0))) {
                                txtPerMonthPriceForTwelveMonth.setVisibility(View.VISIBLE);
                                txtTwaleMonthOfferLable.setVisibility(View.VISIBLE);
                                txtPerMonthPriceForTwelveMonth.setText(PRICE_CURRENCY + ACTIVE_PER_WEEK_OF_TWELVE_MONTHLY + price_tag_per_week);
                                txtTwaleMonthOfferLable.setText(String.format(ACTIVE_TWELVE_MONTH_OFFER_LABEL, ACTIVE_DEFAULT_TWELVE_MONTH_OFFER));
                            } else if (((ACTIVE_MONTHLY_PURCHASE_ID != null && !ACTIVE_MONTHLY_PURCHASE_ID.isEmpty()) || (SUBS_MONTHLY_INACTIVE_IDS_LIST != null && SUBS_MONTHLY_INACTIVE_IDS_LIST.size() > 0))) {
                                txtPerMonthPriceForTwelveMonth.setVisibility(View.VISIBLE);
                                txtTwaleMonthOfferLable.setVisibility(View.VISIBLE);
                                txtPerMonthPriceForTwelveMonth.setText(PRICE_CURRENCY + ACTIVE_PER_MONTH_OF_TWELVE_MONTHLY + price_tag_per_month);
                                txtTwaleMonthOfferLable.setText(String.format(ACTIVE_TWELVE_MONTH_OFFER_LABEL, ACTIVE_DEFAULT_TWELVE_MONTH_OFFER));
                            } else if (((ACTIVE_SIX_MONTHLY_PURCHASE_ID != null && !ACTIVE_SIX_MONTHLY_PURCHASE_ID.isEmpty()) || (SUBS_SIX_MONTHS_INACTIVE_IDS_LIST != null && SUBS_SIX_MONTHS_INACTIVE_IDS_LIST.size() > 0))) {
                                txtPerMonthPriceForTwelveMonth.setVisibility(View.VISIBLE);
                                txtTwaleMonthOfferLable.setVisibility(View.VISIBLE);
                                txtPerMonthPriceForTwelveMonth.setText(PRICE_CURRENCY + ACTIVE_PER_SIX_MONTH_OF_TWELVE_MONTHLY + price_tag_per_six_month);
                                txtTwaleMonthOfferLable.setText(String.format(ACTIVE_TWELVE_MONTH_OFFER_LABEL, ACTIVE_DEFAULT_TWELVE_MONTH_OFFER));
                            } else {
                                txtPerMonthPriceForTwelveMonth.setVisibility(View.GONE);
                                rltOneMonth.setVisibility(View.GONE);
                                rltSixMonth.setVisibility(View.GONE);
                                rltTwelveMonth.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        // Header and description are format strings taking the app name.
        if (txtAppNamePro != null) {
            txtAppNamePro.setText(String.format(app_name_pro, appNAME));
        }
        if (txtSubsDescription != null) {
            txtSubsDescription.setText(String.format(app_subs_description, appNAME));
        }
    }

    /**
     * Fallback for the monthly plan: configured amount and description, plus a per-week row only
     * when a weekly plan is configured through a non-empty ACTIVE id or inactive ids. Any
     * exception is only printed.
     */
    public final void showMonthlyPriceFallback() {
        try {
            if (txtOneMonthFullPrice != null && txtPerMonthPriceForSixMonth != null &&
                    txtMonthlyPriceDetails != null && txtOneMonthActivePlan != null &&
                    txtPerMonthPriceForOneMonth != null && txtOneMonthOfferLable != null) {

                txtOneMonthFullPrice.setText(ACTIVE_MONTHLY_PURCHASE_AMOUNT);

                txtMonthlyPriceDetails.setText(String.format(app_subs_description_monthly_price, ACTIVE_MONTHLY_PURCHASE_AMOUNT));

                boolean shouldShowPriceForOneMonth =
                        ((ACTIVE_WEEKLY_PURCHASE_ID != null && !ACTIVE_WEEKLY_PURCHASE_ID.isEmpty()) || (SUBS_WEEKLY_INACTIVE_IDS_LIST != null && SUBS_WEEKLY_INACTIVE_IDS_LIST.size() > 0));

                // Without a weekly plan the monthly card has nothing to compare against, so its
                // offer row and per-period text are hidden.
                if (!shouldShowPriceForOneMonth) {
                    rltOneMonth.setVisibility(View.GONE);
                    txtPerMonthPriceForOneMonth.setVisibility(View.GONE);
                    return;
                }

                txtPerMonthPriceForOneMonth.setVisibility(View.VISIBLE);
                txtOneMonthOfferLable.setVisibility(View.VISIBLE);
                txtPerMonthPriceForOneMonth.setText(PRICE_CURRENCY + ACTIVE_PER_WEEK_OF_MONTH + price_tag_per_week);
                txtOneMonthOfferLable.setText(String.format(ACTIVE_ONE_MONTH_OFFER_LABEL, ACTIVE_DEFAULT_ONE_MONTH_OFFER));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses a lingering retry snackbar and hands the purchase list to updatePurchaseStatus on
     * the UI thread while the activity is alive.
     */
    @Override
    public void onQueryPurchasesResponse(List<Purchase> purchaseList, BillingManager.SyncReason syncReason) {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        if (AppUtils.isContextAlive(baseActivity)) {
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updatePurchaseStatus(purchaseList, syncReason, "onQueryPurchasesResponse() > \n");
                }
            });
        }
    }

    /**
     * Each save records need_to_call_query_inventory as true.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("need_to_call_query_inventory", true);
    }

    /**
     * Shows the in-app purchase layout, gives the lifetime option a pink border and sets its radio
     * to selected.
     */
    public final void selectOneTimeOption() {
        showInAppLayout();
        // Set a visual border around the selected one-time purchase option
        if (selectOneTimePurchase != null) {
            selectOneTimePurchase.setBackgroundResource(R.drawable.border_rect_pink);
        }
        // Update the radio button icon to "selected" state
        if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
            if (rdOneTime != null) {
                rdOneTime.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.ic_premium_round_select));
            }
        }
    }

    /**
     * Hides the in-app layout and consume button, removes the lifetime option's border and sets
     * its radio to unselected.
     */
    public final void resetOneTimeSelection() {
        // Hide all in-app purchase related views
        hideInAppViews();
        // Remove any background highlight from the one-time purchase layout
        if (selectOneTimePurchase != null) {
            selectOneTimePurchase.setBackground(null);
        }
        // Update the radio button icon to "unselected" state
        if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
            if (rdOneTime != null) {
                rdOneTime.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.ic_round_unselected));
            }
        }
    }

    /**
     * Returns every subscription card to the unselected look and hides the subscription button.
     * The week card gets a transparent label, while the other three show their pink offer label
     * again. Because the week check is nested, no card is reset when any of the four week views is
     * missing.
     */
    public final void resetSubsSelection() {
        if (laySubsPurchase != null) {
            laySubsPurchase.setVisibility(View.GONE);
        }
        if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
            if (rdOneMonth != null &&
                    rdSixMonth != null && rdTwelveMonth != null &&
                    selectLayOneMonths != null &&
                    selectLayTwelveMonths != null &&
                    selectLaySixMonths != null &&
                    txtOneMonthActivePlan != null &&
                    txtSixMonthActivePlan != null &&
                    txtSixMonthOfferLable != null &&
                    txtOneMonthOfferLable != null &&
                    txtTwaleMonthActivePlan != null &&
                    txtTwaleMonthOfferLable != null &&
                    imgOneMonthBgLabel != null &&
                    imgSixMonthBgLabel != null &&
                    imgTwelveBgLabel != null) {
                if (selectLayWeek != null && rdWeek != null && imgWeekBgLabel != null && txtWeekActivePlan != null) {
                    selectLayWeek.setBackground(wl.getDrawable(baseActivity, R.drawable.bg_premium_subscription));
                    rdWeek.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.ic_round_unselected));
                    imgWeekBgLabel.setImageDrawable(wl.getDrawable(baseActivity, android.R.color.transparent));
                    txtWeekActivePlan.setVisibility(View.GONE);

                    selectLayOneMonths.setBackground(wl.getDrawable(baseActivity, R.drawable.bg_premium_subscription));
                    rdOneMonth.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.ic_round_unselected));
                    imgOneMonthBgLabel.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.premium_offer_lable_pink));
                    txtOneMonthActivePlan.setVisibility(View.GONE);
                    txtOneMonthOfferLable.setVisibility(View.VISIBLE);

                    selectLaySixMonths.setBackground(wl.getDrawable(baseActivity, R.drawable.bg_premium_subscription));
                    rdSixMonth.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.ic_round_unselected));
                    imgSixMonthBgLabel.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.premium_offer_lable_pink));
                    txtSixMonthActivePlan.setVisibility(View.GONE);
                    txtSixMonthOfferLable.setVisibility(View.VISIBLE);

                    rdTwelveMonth.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.ic_round_unselected));
                    selectLayTwelveMonths.setBackground(wl.getDrawable(baseActivity, R.drawable.bg_premium_subscription));
                    imgTwelveBgLabel.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.premium_offer_lable_pink));
                    txtTwaleMonthActivePlan.setVisibility(View.GONE);
                    txtTwaleMonthOfferLable.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Restores the subscription button for a new purchase: Continue text, the start background
     * colour, and the shimmer turned on.
     */
    public final void resetSubsButton() {
        if (laySubsPurchase != null && btnSubsPurchase != null) {
            btnSubsPurchase.setText(btnContinue);
            laySubsPurchase.setBackgroundColor(wl.getColor(baseActivity, R.color.colorStart));
            if (shimmerEffect != null) {
                shimmerEffect.showShimmer(true);
            }
        }
    }

    /**
     * Shows the in-app layout while keeping the consume button hidden.
     */
    public final void showInAppLayout() {
        if (layInAppPurchase != null) {
            layInAppPurchase.setVisibility(View.VISIBLE);
        }
        if (btnConsume != null) {
            btnConsume.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both the in-app layout and the consume button.
     */
    public final void hideInAppViews() {
        // Hide "One Time Purchase" layout
        if (layInAppPurchase != null) {
            layInAppPurchase.setVisibility(View.GONE);
        }
        if (btnConsume != null) {
            btnConsume.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the lifetime success view and also the lifetime option container.
     */
    public final void hideSuccessViews() {
        if (laySuccessOneTimePurchased != null) {
            laySuccessOneTimePurchased.setVisibility(View.GONE);
        }
        if (containerOneTimePurchase != null) {
            containerOneTimePurchase.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both subscription sections, details and purchase.
     */
    public final void hideSubsViews() {
        if (containerSubsDetails != null) {
            // Hide "Subscription Details" layout
            containerSubsDetails.setVisibility(View.GONE);
        }
        if (containerSubPurchase != null) {
            // Hide "Subscription Purchase" layout
            containerSubPurchase.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the restore link and tag line and hides the lifetime success view.
     */
    public final void showRestoreViews() {
        if (laySuccessOneTimePurchased != null) {
            laySuccessOneTimePurchased.setVisibility(View.GONE);
        }
        if (txtViewRestorePurchase != null) {
            txtViewRestorePurchase.setVisibility(View.VISIBLE);
        }
        if (txtViewNoCommitTagLine != null) {
            txtViewNoCommitTagLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The same release as onDestroy; the null checks in releaseResources make the second call do
     * nothing extra.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        releaseResources();
    }

    /**
     * Starts the lifetime purchase only in in-app mode. The celebration flag is set before the
     * flow so the success callback shows the dialog. The sku comes from the stored purchase and is
     * empty when none is stored; the trailing 3 is passed as given.
     */
    public final void launchInAppPurchase() {
        if (CURRANT_PURCHASE_TYPE.equals(PURCHASE_TYPE_INAPP)) {
            String sku = getPurchaseSku();
            isCelebrationDialogShow = true;
            BillingManager.getInstance().initiatePurchaseFlow2(baseActivity, BillingClient.ProductType.INAPP, ACTIVE_PURCHASE_ID_AD_FREE, sku, BillingManager.SyncReason.PURCHASE_IN_APP, 3);
        }
    }

    /**
     * For a stored purchase whose first non-empty id equals the selected plan, the store's
     * subscriptions page opens in the browser; when d() is true the celebration flag is also
     * cleared first. In any other case, in subscription mode, a purchase of the selected plan
     * starts. A stored detail that cannot be parsed counts as no purchase.
     */
    public final void openSubscriptionManagement() {
        if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
            Purchase purchase = null;
            try {
                purchase = getGson().fromJson(SessionManager.getInstance().getPurchasedDetail(), Purchase.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (purchase != null) {
                purchase.e();
                String productId = "";
                if (purchase.e().size() > 0) {
                    for (String id : purchase.e()) {
                        if (id != null && id.length() > 0) {
                            productId = id;
                            break;
                        }
                    }
                }

                // The selected plan is the purchased one: open its Play Store subscription page
                if (!productId.isEmpty() && getSelectedPlanId().equals(productId)) {
                    if (purchase.d() && AppUtils.isContextAlive(baseActivity) && isAdded()) {
                        isCelebrationDialogShow = false;
                        AppUtils.openUrlInBrowser(baseActivity, "https://play.google.com/store/account/subscriptions?sku=" + getSelectedPlanId() + "&package=" + baseActivity.getPackageName());
                    } else {
                        AppUtils.openUrlInBrowser(baseActivity, "https://play.google.com/store/account/subscriptions?sku=" + getSelectedPlanId() + "&package=" + baseActivity.getPackageName());
                    }
                } else if (CURRANT_PURCHASE_TYPE.equals(PURCHASE_TYPE_SUB)) {
                    launchSubsPurchase(getSelectedPlanId());
                }
            } else if (CURRANT_PURCHASE_TYPE.equals(PURCHASE_TYPE_SUB)) {
                launchSubsPurchase(getSelectedPlanId());
            }
        }
    }

    /**
     * Both paths set the celebration flag and pass the stored sku. When a purchase is owned, its
     * id goes to launchPurchaseFlow along with the selected id; otherwise initiatePurchaseFlow2
     * starts a plain subscription purchase. The trailing 2 is passed as given.
     */
    public final void launchSubsPurchase(String selectedSkuId) {
        String activePurchaseId = getActivePurchaseId();
        String sku = getPurchaseSku();
        if (!activePurchaseId.isEmpty()) {
            isCelebrationDialogShow = true;
            BillingManager.getInstance().launchPurchaseFlow(baseActivity, BillingClient.ProductType.SUBS, selectedSkuId, activePurchaseId, sku, BillingManager.SyncReason.PURCHASE_SUBS, 2);
        } else {
            isCelebrationDialogShow = true;
            BillingManager.getInstance().initiatePurchaseFlow2(baseActivity, BillingClient.ProductType.SUBS, selectedSkuId, sku, BillingManager.SyncReason.PURCHASE_SUBS, 2);
        }
    }

    /**
     * Maps a plan code to its LIVE product id; code 4 and unknown codes give an empty string.
     */
    public final String getLivePlanId(int selectedSubscription) {
        String plan_id = "";
        switch (selectedSubscription) {
            case 1: // monthly option
                plan_id = LIVE_MONTHLY_PURCHASE_ID;
                break;
            case 2: // six month option
                plan_id = LIVE_SIX_MONTHLY_PURCHASE_ID;
                break;
            case 3: // twelve month option
                plan_id = LIVE_TWELVE_MONTHLY_PURCHASE_ID;
                break;
            case 5: // weekly option
                plan_id = LIVE_WEEKLY_PURCHASE_ID;
                break;
        }
        return plan_id;
    }

    /**
     * Returns the product ID of the currently selected subscription plan
     * based on the user's selected plan type.
     * <p>
     * Plan selection mappings:
     * 1 → One Month
     * 2 → Six Months
     * 3 → Twelve Months
     * 5 → One Week
     *
     * @return The product ID of the selected subscription plan, or an empty string
     * if no valid selection is found.
     */
    public final String getSelectedPlanId() {
        String productId = "";

        switch (PURCHASE_SELECTION_TYPE) {
            case 1: // Selected one month subscription plan
                productId = getLivePlanId(1);
                break;
            case 2: // Selected six months subscription plan
                productId = getLivePlanId(2);
                break;
            case 3: // Selected twelve months subscription plan
                productId = getLivePlanId(3);
                break;
            case 5: // Selected weekly subscription plan
                productId = getLivePlanId(5);
                break;
        }
        return productId;
    }

    /**
     * Decides whether tapping a plan card should open a flow. A session that is not ad-free gives
     * true. An ad-free session gives true only when the stored purchase has no id or an id
     * different from the selected plan, and false when the detail is empty or cannot be parsed.
     * Example: owning the monthly plan and selecting twelve months gives true, selecting the month
     * gives false.
     */
    public final boolean shouldLaunchPurchaseFlow() {
        String selectedPlan_purchaseId = getSelectedPlanId();

        if (SessionManager.getInstance().isPurchasedAdFree()) {
            if (SessionManager.getInstance().getPurchasedDetail() != null &&
                    !SessionManager.getInstance().getPurchasedDetail().isEmpty()) {
                Purchase purchase = null;
                try {
                    purchase = getGson().fromJson(SessionManager.getInstance().getPurchasedDetail(), Purchase.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (purchase != null) {
                    purchase.e();

                    String active_purchase_id = "";
                    if (purchase.e().size() > 0) {
                        for (String productSKu : purchase.e()) {
                            if (productSKu != null && productSKu.length() > 0) {
                                active_purchase_id = productSKu;
                                break;
                            }
                        }
                    }
                    return active_purchase_id.isEmpty() || !selectedPlan_purchaseId.equals(active_purchase_id);
                }
            }
            return false;
        }
        return true;
    }

    /**
     * First non-empty string in the stored purchase's e(), or an empty string when the session is
     * not ad-free, the detail is empty or parsing fails. The stored JSON is parsed again on every
     * call.
     */
    public final String getActivePurchaseId() {
        String ACTIVE_PURCHASE_ID = "";

        if (SessionManager.getInstance().isPurchasedAdFree() &&
                SessionManager.getInstance().getPurchasedDetail() != null &&
                !SessionManager.getInstance().getPurchasedDetail().isEmpty()) {

            Purchase purchase = null;
            try {
                purchase = getGson().fromJson(SessionManager.getInstance().getPurchasedDetail(), Purchase.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (purchase != null) {
                purchase.e();
                if (purchase.e().size() > 0) {
                    purchase.e().toString();
                    for (String productSKu : purchase.e()) {
                        if (productSKu != null && productSKu.length() > 0) {
                            ACTIVE_PURCHASE_ID = productSKu;
                            break;
                        }
                    }
                }
            }
        }
        return ACTIVE_PURCHASE_ID;
    }

    /**
     * The c() value of the stored purchase, or an empty string when the session is not ad-free,
     * nothing is stored, parsing fails or c() is empty.
     */
    public final String getPurchaseSku() {
        if (SessionManager.getInstance().isPurchasedAdFree() &&
                SessionManager.getInstance().getPurchasedDetail() != null &&
                !SessionManager.getInstance().getPurchasedDetail().isEmpty()) {

            Purchase purchase = null;
            try {
                purchase = getGson().fromJson(SessionManager.getInstance().getPurchasedDetail(), Purchase.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (purchase != null && purchase.c() != null && !purchase.c().isEmpty()) {
                return purchase.c();
            }
        }
        return "";
    }

    /**
     * Lazily creates the Gson instance; after releaseResources drops it, the next call builds a
     * new one.
     */
    public final Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Redraws the subscription cards for the current selection. Every card is reset, the button
     * layout is shown, and the selected card gets a pink border and select icon between two
     * updatePlanSelectionUi calls, so the second call puts the green active tick back on an owned
     * plan. Finally the button reads Manage when the selected plan is owned and d() is true,
     * Resubscribe when d() is false, and Continue otherwise.
     */
    public final void updateSubsSelectionUi() {
        // Reset the subscription layout visibility
        resetSubsSelection();
        if (laySubsPurchase != null) {
            // Show the main subscription purchase card/layout
            laySubsPurchase.setVisibility(View.VISIBLE);
        }
        // Highlight the selected plan
        switch (PURCHASE_SELECTION_TYPE) {
            case 5:
                updatePlanSelectionUi();
                if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                    if (rdWeek != null && selectLayWeek != null) {
                        selectLayWeek.setBackground(wl.getDrawable(baseActivity, R.drawable.border_rect_pink));
                        rdWeek.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.ic_premium_round_select));
                    }
                }
                updatePlanSelectionUi();
                break;
            case 1:
                updatePlanSelectionUi();
                if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                    if (rdOneMonth != null && selectLayOneMonths != null) {
                        selectLayOneMonths.setBackground(wl.getDrawable(baseActivity, R.drawable.border_rect_pink));
                        rdOneMonth.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.ic_premium_round_select));
                    }
                }
                updatePlanSelectionUi();
                break;
            case 2:
                updatePlanSelectionUi();
                if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                    if (rdSixMonth != null && selectLaySixMonths != null) {
                        selectLaySixMonths.setBackground(wl.getDrawable(baseActivity, R.drawable.border_rect_pink));
                        rdSixMonth.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.ic_premium_round_select));
                    }
                }
                updatePlanSelectionUi();
                break;
            case 3:
                updatePlanSelectionUi();
                if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                    if (rdTwelveMonth != null && selectLayTwelveMonths != null) {
                        selectLayTwelveMonths.setBackground(wl.getDrawable(baseActivity, R.drawable.border_rect_pink));
                        rdTwelveMonth.setImageDrawable(wl.getDrawable(baseActivity, R.drawable.ic_premium_round_select));
                    }
                }
                updatePlanSelectionUi();
                break;
        }
        String selectedPlanId = getSelectedPlanId();
        if (SessionManager.getInstance().isPurchasedAdFree() &&
                SessionManager.getInstance().getPurchasedDetail() != null &&
                !SessionManager.getInstance().getPurchasedDetail().isEmpty()) {
            Purchase purchase = null;
            try {
                purchase = getGson().fromJson(SessionManager.getInstance().getPurchasedDetail(), Purchase.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (purchase != null) {
                purchase.e();
                String productId = "";
                if (purchase.e().size() > 0) {
                    for (String id : purchase.e()) {
                        if (id != null && id.length() > 0) {
                            productId = id;
                            break;
                        }
                    }
                }
                // If the purchased plan is the selected one
                if (!productId.isEmpty() && selectedPlanId.equals(productId)) {
                    // Both owned outcomes also apply highlightActivePlan; the shimmer stays
                    // visible only on Resubscribe.
                    if (purchase.d()) {
                        if (btnSubsPurchase != null) {
                            btnSubsPurchase.setText(btnManageSubscriptions);
                        }
                        if (shimmerEffect != null) {
                            shimmerEffect.hideShimmer();
                        }
                        highlightActivePlan();
                    } else {
                        if (btnSubsPurchase != null) {
                            btnSubsPurchase.setText(btnResubscribe);
                        }
                        if (shimmerEffect != null) {
                            shimmerEffect.showShimmer(true);
                        }
                        highlightActivePlan();
                    }
                } else {
                    // A stored purchase of another product, including the lifetime product, leaves
                    // the button ready for a new purchase. A detail that cannot be parsed changes
                    // neither branch, and the button keeps its current state.
                    resetSubsButton();
                }
            }
        } else {
            resetSubsButton();
        }
    }

    /**
     * The flag is cleared first so a second success callback does not open another dialog. The
     * dialog is shown full screen through the activity's fragment manager.
     */
    public final void showCelebrationDialog() {
        isCelebrationDialogShow = false;
        if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
            FragmentManager dialogFragmentManager = baseActivity.getSupportFragmentManager();
            if (dialogFragmentManager != null) {
                PurchaseSuccessDialog purchaseSuccessDialog = new PurchaseSuccessDialog();
                purchaseSuccessDialog.setStyle(0, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
                purchaseSuccessDialog.show(dialogFragmentManager, PurchaseSuccessDialog.class.getName());
            }
        }
    }

    /**
     * Shows or hides each plan card and its description line by whether the configured ACTIVE id
     * is non-empty; LIVE and inactive ids play no part, so a plan with an empty configured id
     * stays hidden even when an inactive id of it is owned.
     */
    public final void updateSubsVisibility() {
        String weekly_active_id = ACTIVE_WEEKLY_PURCHASE_ID;
        if (weekly_active_id != null && !weekly_active_id.isEmpty()) {
            if (txtWeeklyPriceDetails != null) {
                txtWeeklyPriceDetails.setVisibility(View.VISIBLE);
            }
            if (layWeek != null) {
                layWeek.setVisibility(View.VISIBLE);
            }
        } else {
            if (txtWeeklyPriceDetails != null) {
                txtWeeklyPriceDetails.setVisibility(View.GONE);
            }
            if (layWeek != null) {
                layWeek.setVisibility(View.GONE);
            }
        }
        String monthly_active_id = ACTIVE_MONTHLY_PURCHASE_ID;
        if (monthly_active_id != null && !monthly_active_id.isEmpty()) {
            if (layOneMonths != null) {
                layOneMonths.setVisibility(View.VISIBLE);
            }
            if (txtMonthlyPriceDetails != null) {
                txtMonthlyPriceDetails.setVisibility(View.VISIBLE);
            }
        } else {
            if (layOneMonths != null) {
                layOneMonths.setVisibility(View.GONE);
            }
            if (txtMonthlyPriceDetails != null) {
                txtMonthlyPriceDetails.setVisibility(View.GONE);
            }
        }
        String six_month_active_id = ACTIVE_SIX_MONTHLY_PURCHASE_ID;
        if (six_month_active_id != null && !six_month_active_id.isEmpty()) {
            if (laySixMonths != null) {
                laySixMonths.setVisibility(View.VISIBLE);
            }
            if (txtSixMonthlyPriceDetails != null) {
                txtSixMonthlyPriceDetails.setVisibility(View.VISIBLE);
            }
        } else {
            if (laySixMonths != null) {
                laySixMonths.setVisibility(View.GONE);
            }
            if (txtSixMonthlyPriceDetails != null) {
                txtSixMonthlyPriceDetails.setVisibility(View.GONE);
            }
        }
        String twale_month_active_id = ACTIVE_TWELVE_MONTHLY_PURCHASE_ID;
        if (twale_month_active_id != null && !twale_month_active_id.isEmpty()) {
            if (layTwelveMonths != null) {
                layTwelveMonths.setVisibility(View.VISIBLE);
            }
            if (txtTwelveMonthPriceDetails != null) {
                txtTwelveMonthPriceDetails.setVisibility(View.VISIBLE);
            }
        } else {
            if (layTwelveMonths != null) {
                layTwelveMonths.setVisibility(View.GONE);
            }
            if (txtTwelveMonthPriceDetails != null) {
                txtTwelveMonthPriceDetails.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Draws the purchase sections for the configured mode. In-app mode shows only the lifetime
     * option and selects it. Subscription mode shows only the plans, with prices and selection.
     * Both-mode shows both, preselects the lifetime option when the default is 4 or the current
     * mode is in-app, and then picks which purchase button stays visible. An unknown mode string
     * draws nothing.
     */
    public final void displayPurchaseUi(String logPrefix) {
        if (APPLICATION_PURCHASE_TYPE.equals(PURCHASE_TYPE_INAPP)) {
            String finalLog = logPrefix + "displayPurchaseSelectionUI() \n> ";
            if (viewAllPurchase != null) {
                viewAllPurchase.setVisibility(View.VISIBLE);
            }
            if (relativeWhiteSimmerBg != null) {
                relativeWhiteSimmerBg.setVisibility(View.VISIBLE);
            }
            hideSubsViews();
            if (laySubsPurchase != null) {
                laySubsPurchase.setVisibility(View.GONE);
            }
            if (containerSubsDetails != null) {
                containerSubsDetails.setVisibility(View.GONE);
            }
            if (containerOneTimePurchase != null) {
                containerOneTimePurchase.setVisibility(View.VISIBLE);
            }

            showInAppLayout();
            showRestoreViews();
            updateInAppPrice(finalLog + "lunchInAppPurchaseUI() \n> ");
            resetOneTimeSelection();
            selectOneTimeOption();

        } else if (APPLICATION_PURCHASE_TYPE.equals(PURCHASE_TYPE_SUB)) {
            String finalLog = logPrefix + "displayPurchaseSelectionUI() \n> ";
            if (viewAllPurchase != null) {
                viewAllPurchase.setVisibility(View.VISIBLE);
            }
            if (relativeWhiteSimmerBg != null) {
                relativeWhiteSimmerBg.setVisibility(View.VISIBLE);
            }
            hideSuccessViews();
            hideInAppViews();
            showRestoreViews();
            if (containerSubsDetails != null) {
                containerSubsDetails.setVisibility(View.VISIBLE);
            }
            if (containerSubsDetails != null) {
                containerSubsDetails.setVisibility(View.VISIBLE);
            }
            if (containerSubPurchase != null) {
                containerSubPurchase.setVisibility(View.VISIBLE);
            }
            if (laySubsPurchase != null) {
                laySubsPurchase.setVisibility(View.VISIBLE);
            }
            updateSubsVisibility();
            updateSubsPrices(finalLog + "lunchSubsPurchaseUI() \n> ");
            updateSubsSelectionUi();
        } else if (APPLICATION_PURCHASE_TYPE.equals(PURCHASE_TYPE_BOTH)) {
            String finalLog = logPrefix + "displayPurchaseSelectionUI() \n> ";
            if (viewAllPurchase != null) {
                viewAllPurchase.setVisibility(View.VISIBLE);
            }
            if (relativeWhiteSimmerBg != null) {
                relativeWhiteSimmerBg.setVisibility(View.VISIBLE);
            }
            if (containerOneTimePurchase != null) {
                containerOneTimePurchase.setVisibility(View.VISIBLE);
            }
            showRestoreViews();
            updateInAppPrice(finalLog + "lunchBothPurchaseUI() \n> ");
            resetOneTimeSelection();
            // resetOneTimeSelection runs first, so the lifetime option stays unselected unless
            // this condition holds.
            if (DEFAULT_PURCHASE_SELECTION == 4 || CURRANT_PURCHASE_TYPE.equals(PURCHASE_TYPE_INAPP)) {
                selectOneTimeOption();
            }
            if (containerSubsDetails != null) {
                containerSubsDetails.setVisibility(View.VISIBLE);
            }
            if (containerSubsDetails != null) {
                containerSubsDetails.setVisibility(View.VISIBLE);
            }
            if (containerSubPurchase != null) {
                containerSubPurchase.setVisibility(View.VISIBLE);
            }
            updateSubsVisibility();
            updateSubsPrices(finalLog + "lunchBothPurchaseUI() \n> ");
            updateSubsSelectionUi();

            // updateSubsSelectionUi has just made the subscription button visible, so the current
            // mode decides the final button: in-app shows the lifetime layout and hides the
            // subscription button, subscription does the reverse.
            if (CURRANT_PURCHASE_TYPE.equals(PURCHASE_TYPE_INAPP)) {
                showInAppLayout();
                if (laySubsPurchase != null) {
                    laySubsPurchase.setVisibility(View.GONE);
                }
            } else if (CURRANT_PURCHASE_TYPE.equals(PURCHASE_TYPE_SUB)) {
                if (laySubsPurchase != null) {
                    laySubsPurchase.setVisibility(View.VISIBLE);
                }
                hideInAppViews();
            }
        }
    }

    /**
     * Applies a purchases query result. With more than one purchase, a first pass counts purchased
     * lifetime and subscription entries and those for which d() is true. A second pass handles
     * only the first purchased entry, records a pending entry seen before it, and may open
     * pending-purchase or subscription management. With no purchased entry, or an empty or null
     * list, the no-purchase state is applied.
     */
    private void updatePurchaseStatus(List<Purchase> purchases, BillingManager.SyncReason syncReason, String logPrefix) {
        if (purchases != null && purchases.size() > 0) {
            purchases.size();
            // hasMultipleAccounts enables the multiple-purchase check below; a pending purchase in
            // the list turns it off.
            boolean hasMultipleAccounts = purchases.size() > 1;
            boolean pendingPurchaseExists = false;
            int activePurchaseSubs_Count = 0;
            int autoRenewingCount = 0;
            int paidWithoutAds_Count = 0;
            // With more than one purchase, count the ad-free and subscription purchases
            if (hasMultipleAccounts) {
                boolean is_active = false;
                for (int i = 0; i < purchases.size(); i++) {
                    Purchase purchase = purchases.get(i);
                    // Each purchased entry counts at most once: as lifetime when its first
                    // non-empty id is the lifetime product, as a subscription when it is any plan
                    // id, active or inactive.
                    if (purchase != null && purchase.a() == Purchase.PurchaseState.PURCHASED) {
                        purchase.e();
                        if (purchase.e().size() > 0) {
                            for (String productId : purchase.e()) {
                                if (productId != null && !productId.isEmpty()) {
                                    if (ACTIVE_PURCHASE_ID_AD_FREE.equals(productId)) {
                                        paidWithoutAds_Count++;
                                        break;
                                    }
                                    if (ACTIVE_WEEKLY_PURCHASE_ID.equals(productId) ||
                                            ACTIVE_MONTHLY_PURCHASE_ID.equals(productId) ||
                                            ACTIVE_SIX_MONTHLY_PURCHASE_ID.equals(productId) ||
                                            ACTIVE_TWELVE_MONTHLY_PURCHASE_ID.equals(productId) ||
                                            isWeeklyInactiveId(productId) ||
                                            isMonthlyInactiveId(productId) ||
                                            isSixMonthInactiveId(productId) ||
                                            isTwelveMonthInactiveId(productId)) {
                                        activePurchaseSubs_Count++;
                                        break;
                                    }
                                }
                            }
                        }
                        is_active = true;
                    } else if (purchase != null && purchase.a() == Purchase.PurchaseState.PENDING) {
                        pendingPurchaseExists = true;
                    } else {
                        is_active = false;
                    }
                    // An entry counts as auto-renewing when d() is true while is_active is set.
                    if (is_active && purchase != null && purchase.d()) {
                        autoRenewingCount++;
                    }
                }
                if (pendingPurchaseExists) {
                    hasMultipleAccounts = false;
                }
            }
            // Handles the first purchased entry only; pending entries before it are remembered,
            // and the last one of them is the one passed to showPurchaseManagement.
            Purchase recentPendingPurchase = null;
            boolean purchaseHandled = false;
            for (int i = 0; i < purchases.size(); i++) {
                Purchase purchase = purchases.get(i);
                if (purchase != null) {
                    if (purchase.a() == Purchase.PurchaseState.PURCHASED) {
                        purchase.e();
                        if (purchase.e().size() > 0) {
                            ArrayList<String> active_templates_purchaseIds = purchase.e();
                            active_templates_purchaseIds.toString();
                            for (String productId : active_templates_purchaseIds) {
                                if (productId != null && !productId.isEmpty()) {
                                    // Lifetime goes to the in-app success path. For a plan id, the
                                    // owned id becomes that plan's LIVE id and the other plans'
                                    // LIVE ids reset to their ACTIVE ids; updateLivePurchaseIds
                                    // leaves the purchased plan untouched, so calling it before or
                                    // after the assignment gives the same result.
                                    if (ACTIVE_PURCHASE_ID_AD_FREE.equals(productId)) {
                                        handlePurchaseSuccess(purchase, true, syncReason);
                                    } else if (ACTIVE_WEEKLY_PURCHASE_ID.equals(productId)) {
                                        updateLivePurchaseIds(5);
                                        LIVE_WEEKLY_PURCHASE_ID = ACTIVE_WEEKLY_PURCHASE_ID;
                                        handlePurchaseSuccess(purchase, false, syncReason);
                                    } else if (ACTIVE_MONTHLY_PURCHASE_ID.equals(productId)) {
                                        LIVE_MONTHLY_PURCHASE_ID = ACTIVE_MONTHLY_PURCHASE_ID;
                                        updateLivePurchaseIds(1);
                                        handlePurchaseSuccess(purchase, false, syncReason);
                                    } else if (ACTIVE_SIX_MONTHLY_PURCHASE_ID.equals(productId)) {
                                        LIVE_SIX_MONTHLY_PURCHASE_ID = ACTIVE_SIX_MONTHLY_PURCHASE_ID;
                                        updateLivePurchaseIds(2);
                                        handlePurchaseSuccess(purchase, false, syncReason);
                                    } else if (ACTIVE_TWELVE_MONTHLY_PURCHASE_ID.equals(productId)) {
                                        LIVE_TWELVE_MONTHLY_PURCHASE_ID = ACTIVE_TWELVE_MONTHLY_PURCHASE_ID;
                                        updateLivePurchaseIds(3);
                                        handlePurchaseSuccess(purchase, false, syncReason);
                                    } else if (isWeeklyInactiveId(productId)) {
                                        LIVE_WEEKLY_PURCHASE_ID = productId;
                                        updateLivePurchaseIds(5);
                                        handlePurchaseSuccess(purchase, false, syncReason);
                                    } else if (isMonthlyInactiveId(productId)) {
                                        LIVE_MONTHLY_PURCHASE_ID = productId;
                                        updateLivePurchaseIds(1);
                                        handlePurchaseSuccess(purchase, false, syncReason);
                                    } else if (isSixMonthInactiveId(productId)) {
                                        LIVE_SIX_MONTHLY_PURCHASE_ID = productId;
                                        updateLivePurchaseIds(2);
                                        handlePurchaseSuccess(purchase, false, syncReason);
                                    } else if (isTwelveMonthInactiveId(productId)) {
                                        LIVE_TWELVE_MONTHLY_PURCHASE_ID = productId;
                                        updateLivePurchaseIds(3);
                                        handlePurchaseSuccess(purchase, false, syncReason);
                                    }
                                    // Only the first non-empty id is examined, even when it
                                    // matches no known plan; the entry then still counts as
                                    // handled and no reset happens.
                                    break;
                                }
                            }
                        }
                        purchaseHandled = true;
                    } else if (purchase.a() == Purchase.PurchaseState.PENDING) {
                        recentPendingPurchase = purchase;
                        pendingPurchaseExists = true;
                    } else {
                        purchase.a();
                    }
                }
                // Only the first purchased item is handled
                if (purchaseHandled) {
                    break;
                }
            }

            // A pending purchase is handed to BillingManager to show purchase management.
            if (pendingPurchaseExists && recentPendingPurchase != null) {
                BillingManager.getInstance().showPurchaseManagement(recentPendingPurchase);
            }

            if (hasMultipleAccounts) {
                // Example: two purchased subscriptions, both with d() true, give counts of 2 and 2
                // and open subscription management once; one lifetime plus one subscription opens
                // it through the second branch. isShowMultiplePaymentDialog limits this to the
                // first time.
                if ((activePurchaseSubs_Count > 1) && (autoRenewingCount > 1)) {
                    if (isShowMultiplePaymentDialog) {
                        isShowMultiplePaymentDialog = false;
                        BillingManager.getInstance().showManageSubscriptions();
                    }
                } else if ((activePurchaseSubs_Count > 0) && (paidWithoutAds_Count > 0) && isShowMultiplePaymentDialog) {
                    isShowMultiplePaymentDialog = false;
                    BillingManager.getInstance().showManageSubscriptions();
                }
            }

            // Reaching this point without a handled entry means every entry was pending or in
            // another state, so the no-purchase state is applied and the selection returns to the
            // default.
            if (!purchaseHandled) {
                applyNoPurchase(syncReason, logPrefix + "> IF 1 > updatePurchaseStatus() \n", true);
            }
            if (!purchaseHandled) {
                applyNoPurchase(syncReason, logPrefix + "> IF 2 > updatePurchaseStatus() \n", true);
            }
        } else {
            // An empty or null list applies the no-purchase state without resetting the selection.
            applyNoPurchase(syncReason, logPrefix + "> ELSE 2 updatePurchaseStatus() \n", false);
        }
    }

    /**
     * Each case resets the other three plans and leaves the purchased plan's LIVE id for the
     * caller to set; code 4 or an unknown code changes nothing.
     */
    public final void updateLivePurchaseIds(int purchasedPlanType) {
        // Reset the live IDs of every plan except the purchased one
        switch (purchasedPlanType) {
            case 1:
                LIVE_WEEKLY_PURCHASE_ID = ACTIVE_WEEKLY_PURCHASE_ID;
                LIVE_SIX_MONTHLY_PURCHASE_ID = ACTIVE_SIX_MONTHLY_PURCHASE_ID;
                LIVE_TWELVE_MONTHLY_PURCHASE_ID = ACTIVE_TWELVE_MONTHLY_PURCHASE_ID;
                break;
            case 2:
                LIVE_WEEKLY_PURCHASE_ID = ACTIVE_WEEKLY_PURCHASE_ID;
                LIVE_MONTHLY_PURCHASE_ID = ACTIVE_MONTHLY_PURCHASE_ID;
                LIVE_TWELVE_MONTHLY_PURCHASE_ID = ACTIVE_TWELVE_MONTHLY_PURCHASE_ID;
                break;
            case 3:
                LIVE_WEEKLY_PURCHASE_ID = ACTIVE_WEEKLY_PURCHASE_ID;
                LIVE_MONTHLY_PURCHASE_ID = ACTIVE_MONTHLY_PURCHASE_ID;
                LIVE_SIX_MONTHLY_PURCHASE_ID = ACTIVE_SIX_MONTHLY_PURCHASE_ID;
                break;
            case 5:
                LIVE_MONTHLY_PURCHASE_ID = ACTIVE_MONTHLY_PURCHASE_ID;
                LIVE_SIX_MONTHLY_PURCHASE_ID = ACTIVE_SIX_MONTHLY_PURCHASE_ID;
                LIVE_TWELVE_MONTHLY_PURCHASE_ID = ACTIVE_TWELVE_MONTHLY_PURCHASE_ID;
                break;
        }
    }

    /**
     * Stores the purchase as JSON first, so later reads by getActivePurchaseId and
     * updateSubsSelectionUi see it. The celebration dialog shows only when a flow was launched
     * from this screen, the purchase is non-null, and d() is true or it is the lifetime product.
     * Both paths set the ad-free flags: the lifetime path shows the success view and hides all
     * purchase UI, the subscription path recomputes the baseline and redraws the plans.
     */
    public final void handlePurchaseSuccess(Purchase purchase, boolean inApp_purchase, BillingManager.SyncReason syncReason) {
        SessionManager.getInstance().setPurchasedDetail(getGson().toJson(purchase, Purchase.class));
        if (isCelebrationDialogShow) {
            isFromFirstTime = true;
            if (purchase != null) {
                if (purchase.d()) {
                    showCelebrationDialog();
                } else if (inApp_purchase) {
                    showCelebrationDialog();
                }
            }
        }
        // Only a RESTORE sync reports success to the user; automatic syncs stay silent.
        if (syncReason == BillingManager.SyncReason.RESTORE) {
            // Notify the user restore was successful
            showMessage(purchase_text_restored_successfully);
        }
        if (inApp_purchase) {
            SessionManager.getInstance().setPurchasedAdFree(true);
            SessionManager.setPurchaseAdFreePreference(true);
            hideInAppViews();
            hideSuccessViews();
            if (laySubsPurchase != null) {
                laySubsPurchase.setVisibility(View.GONE);
            }
            hideSubsViews();
            if (containerSubsDetails != null) {
                containerSubsDetails.setVisibility(View.GONE);
            }
            if (viewAllPurchase != null) {
                viewAllPurchase.setVisibility(View.GONE);
            }
            if (relativeWhiteSimmerBg != null) {
                relativeWhiteSimmerBg.setVisibility(View.GONE);
            }
            if (laySuccessOneTimePurchased != null) {
                laySuccessOneTimePurchased.setVisibility(View.VISIBLE);
            }
            if (txtViewRestorePurchase != null) {
                txtViewRestorePurchase.setVisibility(View.GONE);
            }
            if (txtViewNoCommitTagLine != null) {
                txtViewNoCommitTagLine.setVisibility(View.GONE);
            }
            String consumeStr = ApiConstants.API_TAG;
            if (btnConsume != null) {
                btnConsume.setVisibility(View.GONE);
            }
        } else {
            SessionManager.getInstance().setPurchasedAdFree(true);
            SessionManager.setPurchaseAdFreePreference(true);
            // The LIVE ids may have just changed to an owned inactive id, so the baseline plan and
            // its price are recomputed before the prices are redrawn.
            updateSmallestPlanPrice("userHasPurchasedPremiumSubs() \n");
            if (containerSubsDetails != null) {
                containerSubsDetails.setVisibility(View.VISIBLE);
            }
            if (containerSubsDetails != null) {
                containerSubsDetails.setVisibility(View.VISIBLE);
            }
            if (containerSubPurchase != null) {
                containerSubPurchase.setVisibility(View.VISIBLE);
            }
            updateSubsPrices("userHasPurchasedPremiumSubs() \n> ");
            updateSubsSelectionUi();
        }
    }

    /**
     * Chooses the shortest plan with a non-empty LIVE id, checking week, month, six months and
     * twelve months in that order; for example an empty weekly id and a non-empty monthly id
     * choose the month. When all four are empty, the previous choice is kept.
     */
    public final void updateSmallestPlanPrice(String readyMsg) {
        // Pick the shortest available plan: weekly, then monthly, six-month, twelve-month
        if (getLivePlanId(5) != null && !getLivePlanId(5).isEmpty()) {
            current_available_smallest_plan_id = getLivePlanId(5);
        } else if (getLivePlanId(1) != null && !getLivePlanId(1).isEmpty()) {
            current_available_smallest_plan_id = getLivePlanId(1);
        } else if (getLivePlanId(2) != null && !getLivePlanId(2).isEmpty()) {
            current_available_smallest_plan_id = getLivePlanId(2);
        } else if (getLivePlanId(3) != null && !getLivePlanId(3).isEmpty()) {
            current_available_smallest_plan_id = getLivePlanId(3);
        }

        setAvailableSmallestPlanPriceAmountInMicros(current_available_smallest_plan_id, readyMsg);
    }

    /**
     * Reads the base price phase of the given plan id. The micros value changes only when a price
     * is found, so a missing or empty id, or details not yet loaded, leaves the previous value,
     * initially 0.
     */
    private void setAvailableSmallestPlanPriceAmountInMicros(String skuId_base_plan_id, String readyErrorMessage) {
        String purchaseId = skuId_base_plan_id;
        readyErrorMessage += "> setAvailableSmallestPlanPriceAmountInMicros() \n";

        if (purchaseId != null && !purchaseId.isEmpty()) {
            String optimizedLog = readyErrorMessage + "> getPriceAmountInMicros() \n";

            ProductInfo.PricePhase serverPrice = PurchaseHelper.getBasePricePhaseFromSubsId(baseActivity, purchaseId, optimizedLog);
            if (serverPrice != null) {
                smallest_plan_price_amount_in_micros = serverPrice.priceAmountMicros;
            }
        }
    }

    /**
     * Linear search by exact equals; an empty list or a null id gives false. The next three
     * methods do the same for the month, six-month and twelve-month lists.
     */
    public final boolean isWeeklyInactiveId(String id) {
        boolean isPurchaseId = false;
        if (SUBS_WEEKLY_INACTIVE_IDS_LIST != null && SUBS_WEEKLY_INACTIVE_IDS_LIST.size() != 0) {
            for (String purchase : SUBS_WEEKLY_INACTIVE_IDS_LIST) {
                if (purchase.equals(id)) {
                    isPurchaseId = true;
                    break;
                }
            }
        }
        return isPurchaseId;
    }

    public final boolean isMonthlyInactiveId(String id) {
        boolean isPurchaseId = false;
        if (SUBS_MONTHLY_INACTIVE_IDS_LIST != null && SUBS_MONTHLY_INACTIVE_IDS_LIST.size() != 0) {
            for (String purchase : SUBS_MONTHLY_INACTIVE_IDS_LIST) {
                if (purchase.equals(id)) {
                    isPurchaseId = true;
                    break;
                }
            }
        }
        return isPurchaseId;
    }

    public final boolean isSixMonthInactiveId(String id) {
        boolean isPurchaseId = false;
        if (SUBS_SIX_MONTHS_INACTIVE_IDS_LIST != null && SUBS_SIX_MONTHS_INACTIVE_IDS_LIST.size() != 0) {
            for (String purchase : SUBS_SIX_MONTHS_INACTIVE_IDS_LIST) {
                if (purchase.equals(id)) {
                    isPurchaseId = true;
                    break;
                }
            }
        }
        return isPurchaseId;
    }

    public final boolean isTwelveMonthInactiveId(String id) {
        boolean isPurchaseId = false;
        if (SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST != null && SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST.size() != 0) {
            for (String purchase : SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST) {
                if (purchase.equals(id)) {
                    isPurchaseId = true;
                    break;
                }
            }
        }
        return isPurchaseId;
    }

    // Returns whether a purchase made at the given time is still inside the plan period of the product
    public final Boolean isPurchaseStillActive(String productId, Long purchaseTimeMillis) {
        // A null or zero time, or a null or empty id, counts as not active.
        if (purchaseTimeMillis == null ||
                purchaseTimeMillis == 0L ||
                productId == null ||
                productId.equals("")) {
            return Boolean.FALSE;
        }
        Date purchaseDate = new Date(purchaseTimeMillis);
        Date now = new Date();

        SimpleDateFormat toParseFormat =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        // The calendar starts at the purchase time. Configured ids are checked before the inactive
        // lists, and each plan is shifted by its own period: one month, six months, one year or
        // one week.
        Calendar cal = Calendar.getInstance();
        cal.setTime(purchaseDate);
        if (productId.equals(ACTIVE_MONTHLY_PURCHASE_ID)) {
            return !CommonUtils2.isBeforeAfterShift(cal, Calendar.MONTH, 1, toParseFormat, now);
        }
        if (productId.equals(ACTIVE_SIX_MONTHLY_PURCHASE_ID)) {
            return !CommonUtils2.isBeforeAfterShift(cal, Calendar.MONTH, 6, toParseFormat, now);
        }
        if (productId.equals(ACTIVE_TWELVE_MONTHLY_PURCHASE_ID)) {
            return !CommonUtils2.isBeforeAfterShift(cal, Calendar.YEAR, 1, toParseFormat, now);
        }
        if (productId.equals(ACTIVE_WEEKLY_PURCHASE_ID)) {
            // The weekly plan is computed here directly: the purchase stays active while purchase
            // time plus one week is not before now. Example: bought 5 days ago the end is 2 days
            // ahead, so true; bought 10 days ago it ended 3 days ago, so false.
            cal.add(Calendar.WEEK_OF_MONTH, 1); // Add 1 week to purchase date
            return !cal.getTime().before(now);
        }
        // Inactive ids delegate to CommonUtils2 like the configured monthly, six-month and yearly
        // ids, and the result is negated.
        if (isTwelveMonthInactiveId(productId)) {
            return !CommonUtils2.isBeforeAfterShift(cal, Calendar.YEAR, 1, toParseFormat, now);
        }
        if (isMonthlyInactiveId(productId)) {
            return !CommonUtils2.isBeforeAfterShift(cal, Calendar.MONTH, 1, toParseFormat, now);
        }
        if (isSixMonthInactiveId(productId)) {
            return !CommonUtils2.isBeforeAfterShift(cal, Calendar.MONTH, 6, toParseFormat, now);
        }
        if (isWeeklyInactiveId(productId)) {
            return !CommonUtils2.isBeforeAfterShift(cal, Calendar.WEEK_OF_MONTH, 1, toParseFormat, now);
        }
        // An id belonging to no plan, such as the lifetime product, counts as not active.
        return Boolean.FALSE;
    }

    /**
     * Drops the fragment's non-view resources; each step checks for null first, so repeated calls
     * are harmless. Removing the pending callback stops the carousel auto-scroll.
     */
    public final void releaseResources() {
        if (gson != null) {
            gson = null;
        }
        if (decimalFormat != null) {
            decimalFormat = null;
        }
        if (purchaseToConsume != null) {
            purchaseToConsume = null;
        }
        if (appNAME != null) {
            appNAME = null;
        }
        if (premiumCardList != null) {
            premiumCardList.clear();
            premiumCardList = null;
        }
        if (shimmerEffect != null) {
            shimmerEffect.onDetachedFromWindow();
            shimmerEffect = null;
        }
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            handler = null;
            runnable = null;
        }
    }

    /**
     * Carousel adapter. It keeps the list reference the fragment passes in, reports five times as
     * many items as there are images, and wraps each position back onto the list, so 13 images
     * give 65 items.
     */
    public final class PremiumCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ImageLoader imageLoader;
        public ArrayList<String> premiumCards;

        public PremiumCardAdapter(GlideImageLoader loader, ArrayList premiumCardList) {
            new ArrayList<>();
            imageLoader = loader;
            premiumCards = premiumCardList;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each item inflates the single-card layout.
            View headerRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.mg_card_premium, parent, false);
            return new PremiumCardViewHolder(headerRow);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PremiumCardViewHolder) {
                PremiumCardViewHolder cardViewHolder = (PremiumCardViewHolder) holder;
                // Binding does nothing when the list is null or empty, the loader is missing or
                // the card image view was not found.
                if (!(premiumCards == null ||
                        premiumCards.size() <= 0 ||
                        imageLoader == null ||
                        cardViewHolder.cardImage == null)) {
                    // The list repeats, so wrap the position around the cards
                    String image = premiumCards.get(position % premiumCards.size());
                    // An empty path is treated like a missing one and nothing is loaded. Example
                    // of the wrap above: with 13 images, position 14 shows image 14 % 13 = 1, the
                    // second one.
                    image = image != null && image.length() > 0 ? image : null;
                    if (image != null) {
                        ((GlideImageLoader) imageLoader).loadImage(cardViewHolder.cardImage, image, new ImageLoadCallback());
                    }
                }
            }
        }

        @Override
        public final int getItemCount() {
            // Five times the list size gives the long carousel that the auto-scroll moves through.
            return premiumCards.size() * 5;
        }

        /**
         * Holds the card image view found in the item layout; it is null when the layout has no
         * premiumCard view, and binding then skips the item.
         */
        public final class PremiumCardViewHolder extends RecyclerView.ViewHolder {

            public AppCompatImageView cardImage;

            public PremiumCardViewHolder(View itemView) {
                super(itemView);
                cardImage = (AppCompatImageView) itemView.findViewById(R.id.premiumCard);
            }
        }
    }
}
