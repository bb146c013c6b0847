/*
 * Bottom-sheet paywall that offers a one-time lifetime purchase and up to four subscription plans
 * (week, one, six and twelve months), prices them from Play Billing product details and starts
 * purchases through the shared PurchaseManager singleton. Creation reads product ids, fallback
 * prices and text formats from string resources; onViewCreated builds the card carousel, wires
 * every click, draws the configured layout and asks PurchaseManager for product details.
 * PurchaseManager then calls back into the listener methods: product details lead to a purchase
 * query and a price redraw, and the purchase result is stored in SessionManager as Purchase JSON
 * plus ad-free flags that most other methods re-read to decide which plan is owned. The user's
 * choice is the integer selectedOption together with four per-row plan id fields, which can point
 * at an older inactive product id when the stored purchase uses one.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.activity.MG_BaseActivity;
import com.veldavex.generator.ui.activity.MG_EditActivity;
import com.veldavex.generator.ui.activity.MG_FullScreenActivity;
import com.veldavex.generator.ui.activity.MG_HomeActivity;
import com.veldavex.generator.ui.activity.MG_MainActivity;
import com.veldavex.generator.ui.activity.MG_ShareImgActivity;
import com.veldavex.generator.ui.activity.MG_TutorialVideoActivity;
import com.veldavex.generator.ui.eraser.MG_EraserActivity;
import com.veldavex.generator.ui.view.MG_StrikeTextView;
import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;
import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Registered as PurchaseManager's listener in onViewCreated and again in onResume, so billing
 * results for the open paywall arrive in the callbacks below. The fragment is also the single
 * click listener for the rows, cards and links wired in onViewCreated, and onClick tells them
 * apart by view id.
 */
public class PremiumFragment extends BottomSheetDialogFragment implements View.OnClickListener, PurchaseManager.PurchaseListener {

    // ==================================================================================================
    //
    // BASIC VARIABLES
    //
    // ==================================================================================================

    public static String TAG = PremiumFragment.class.getSimpleName();
    /**
     * Root of the inflated paywall layout; showRetrySnackbar anchors its indefinite Snackbar to
     * this view's root, so no retry bar can appear before onCreateView has run.
     */
    public View rootView;

    /**
     * Option code parsed from the DEFAULT_PURCHASE_SELECTION resource in onCreate. Being static,
     * every instance shares the last parsed value. It seeds selectedOption and
     * applyDefaultSelection, and in the combined layout a value of 4 preselects the one-time
     * purchase. A resource that is not a whole number makes Integer.parseInt throw and creation
     * fails.
     */
    public static int defaultPurchaseSelection = 0;

    //Context
    public Activity activity;
    /**
     * Read only by notifyAdFreeChanged, which walks its fragment manager and calls its onResume;
     * no code in this class assigns it, so that refresh runs only if AppUtils.isContextAlive
     * accepts whatever value it holds.
     */
    public FragmentActivity hostActivity;

    //GSON
    public Gson gson;
    /**
     * Replaced in onCreate by the app_name resource; it fills the title and description formats at
     * the end of updateSubsPrices and goes into billing error reports. cleanupResources sets it to
     * null.
     */
    public String appName = "Mockup";
    /**
     * Set up in onCreate with at most two fraction digits and released in cleanupResources.
     */
    public DecimalFormat decimalFormat;

    //Layout Views
    public ScrollView scrollView;
    public RelativeLayout mainLayout;

    /**
     * Tappable subscription rows. onClick maps their ids to option codes 5 (week), 1 (one month),
     * 2 (six months) and 3 (twelve months), and updatePlanVisibility hides a row whose active
     * product id is empty.
     */
    public RelativeLayout weekLayout;
    public RelativeLayout oneMonthLayout;
    public RelativeLayout sixMonthLayout;
    public RelativeLayout twelveMonthLayout;
    /**
     * Holds the subscription rows; hidden in the in-app-only layout and once the lifetime product
     * is owned.
     */
    public RelativeLayout subsContainer;
    public RelativeLayout allPurchaseContainer;

    /**
     * Lifetime purchase row. A tap selects option 4 and starts the in-app flow; the row is hidden
     * once the one-time product is owned.
     */
    public RelativeLayout oneTimeContainer;
    public TextView oneTimeHeaderText;
    /**
     * Struck-through reference price that updateInAppPrice derives from the baseline plan price,
     * shown beside the real one-time price in the header text.
     */
    public MG_StrikeTextView oneTimeOriginalPrice;

    /**
     * Full price of each plan, taken from the product's formatted base price or, before product
     * details arrive, from the fallback amount resources.
     */
    public TextView weekFullPrice;
    public TextView oneMonthFullPrice;
    public TextView sixMonthFullPrice;
    public TextView twelveMonthFullPrice;

    /**
     * Offer badges; updateSubsPrices fills them with the savings percent against the baseline
     * plan, and they are hidden on the row of the plan the user owns.
     */
    public TextView oneMonthOfferLabel;
    public TextView sixMonthOfferLabel;
    public TextView twelveMonthOfferLabel;

    /**
     * Active-plan markers, made visible on the row whose plan id matches the stored purchase.
     */
    public TextView weekActivePlan;
    public TextView oneMonthActivePlan;
    public TextView sixMonthActivePlan;
    public TextView twelveMonthActivePlan;

    public TextView sixMonthHeader;
    public TextView twelveMonthHeader;

    /**
     * Per-period equivalent prices, such as a monthly price expressed per week; they are hidden
     * together with their layouts in the branches where updateSubsPrices shows no comparison.
     */
    public TextView perMonthOneMonth;
    public TextView perMonthSixMonth;
    public TextView perMonthTwelveMonth;

    /**
     * Radio icons switch between the unselected, select and green tick drawables for an idle,
     * chosen or owned row.
     */
    public ImageView twelveMonthRadio;
    public ImageView sixMonthRadio;
    public ImageView oneMonthRadio;
    public ImageView weekRadio;

    /**
     * Frames whose background marks the chosen plan with a pink border and the owned plan with a
     * green one; resetAllOptions restores the plain subscription background on all four.
     */
    public View selectTwelveMonthLayout;
    public View selectSixMonthLayout;
    public View selectOneMonthLayout;
    public View selectWeekLayout;
    public ImageView oneTimeRadio;

    /**
     * Price detail lines filled from weeklyPriceFormat and the other price formats;
     * updatePlanVisibility shows or hides each one together with its row.
     */
    public TextView weeklyPriceDetails;
    public TextView monthlyPriceDetails;
    public TextView sixMonthlyPriceDetails;
    public TextView twelveMonthPriceDetails;

    /**
     * Pro title and subscription description, both formatted with appName at the end of
     * updateSubsPrices.
     */
    public TextView appNameView;
    public TextView subsDescriptionView;
    /**
     * The subscription button text is continueText, manageText or resubscribeText, chosen by
     * refreshPlanUi from its comparison with the stored purchase.
     */
    public TextView subsButton;
    public TextView inAppButton;
    /**
     * Also serves as the anchor view for showSnackbarMessage; every code path that sets its
     * visibility hides it.
     */
    public TextView consumeButton;

    /**
     * A tap on the in-app card calls purchaseInApp, a tap on the subscription card calls
     * handleManageSubscription.
     */
    public CardView inAppPurchaseCard;
    public CardView subsPurchaseCard;

    /**
     * Terms and privacy open termsUrl and privacyUrl through PurchaseManager.openCustomTab;
     * restoreView starts a restore query.
     */
    public TextView termsLink;
    public TextView privacyLink;
    public TextView restoreView;
    public TextView noCommitView;

    /**
     * Containers of the per-period comparison lines; updateSubsPrices and updateOneMonthPriceText
     * hide them in the branches where no comparison is drawn.
     */
    public RelativeLayout oneMonthPriceLayout;
    public RelativeLayout sixMonthPriceLayout;
    public RelativeLayout twelveMonthPriceLayout;

    /**
     * subsDetailsContainer holds the subscription price details and successOneTimeLayout the
     * lifetime-owned message; whiteShimmerBg is shown with the purchase area and hidden once the
     * lifetime product is owned.
     */
    public LinearLayout subsDetailsContainer;
    public LinearLayout successOneTimeLayout;
    public LinearLayout whiteShimmerBg;

    /**
     * Selection frame of the one-time row: pink border while option 4 is chosen, no background
     * otherwise.
     */
    public LinearLayout selectOneTimeLayout;

    //Recycler View
    public RecyclerView premiumList;
    /**
     * Adapter for the endless feature-card carousel, created in onViewCreated and dropped in
     * onDestroyView.
     */
    public PremiumCardAdapter adapter;

    //Close Button
    public ImageView closeButton;

    //Shimmer
    public ShimmerFrameLayout shimmerView;

    /**
     * Ribbon images behind the offer badges: green on the owned plan, pink on the other rows,
     * transparent for the week row after a reset.
     */
    public ImageView weekBgLabel;
    public ImageView oneMonthBgLabel;
    public ImageView twelveBgLabel;
    public ImageView sixMonthBgLabel;


    /**
     * Newest indefinite retry bar; a successful product-details or purchase query dismisses it,
     * and its Retry action re-runs the failed query.
     */
    public Snackbar retrySnackbar;

    //
    //
    // VARIABLES
    //
    //

    public String inAppTypeName = "";
    public String subsTypeName = "";
    public String bothTypeName = "";
    /**
     * Configuration value compared with the three type names in displaySelectionUI and
     * applyDefaultSelection to choose the in-app-only, subscription-only or combined layout.
     */
    public String purchaseTypeConfig = "";
    /**
     * Kind of purchase the user is acting on, inAppTypeName or subsTypeName. purchaseInApp and the
     * subscription branches of handleManageSubscription act only when it matches, and
     * onQueryPurchasesFailed uses it to decide which kind an already-owned error refers to.
     */
    public String selectedType = "";

    /**
     * Button labels chosen by refreshPlanUi: continue for a plan not owned, manage for an
     * acknowledged owned plan, resubscribe for an owned plan that is not acknowledged.
     */
    public String continueText = "";
    public String manageText = "";
    public String resubscribeText = "";

    /**
     * Suffixes appended to per-period prices, so a figure such as a currency and 3 is followed by
     * perWeekTag.
     */
    public String perWeekTag = "";
    public String perMonthTag = "";
    public String perSixMonthTag = "";
    public String perTwelveMonthTag = "";


    public String subsDescription = "";
    public String appNamePro = "";

    /**
     * Price detail formats; each receives the trimmed formatted store price or, without product
     * details, the fallback amount.
     */
    public String weeklyPriceFormat = "";
    public String monthlyPriceFormat = "";
    public String sixMonthPriceFormat = "";
    public String twelveMonthPriceFormat = "";

    /**
     * Targets of the terms and privacy rows, parsed into Uri objects on click.
     */
    public String termsUrl = "";
    public String privacyUrl = "";

    /**
     * Current product ids read from string resources. An empty id hides its plan row in
     * updatePlanVisibility and skips its block in updateSubsPrices unless the row's plan id field
     * already points at an inactive id.
     */
    public String adFreeId = "";
    public String weeklyId = "";
    public String monthlyId = "";
    public String sixMonthId = "";
    public String twelveMonthId = "";

    /**
     * Older product ids that still count as owning the matching plan. Each list is cleared and
     * refilled in onCreate, a missing array resource leaves it empty, and the isInactive methods
     * test membership.
     */
    public ArrayList<String> inactiveWeeklyIds = new ArrayList<>();
    public ArrayList<String> inactiveMonthlyIds = new ArrayList<>();
    public ArrayList<String> inactiveSixMonthIds = new ArrayList<>();
    public ArrayList<String> inactiveTwelveMonthIds = new ArrayList<>();

    /**
     * Product id actually used for each row. They start as the active ids; when the owned purchase
     * uses an inactive id the matching field takes that id, so getPlanId, the price lookups and
     * the owned-row check follow the product the user really has. selectPlanIds and
     * setPurchaseStateNotPurchased set them back to the active ids.
     */
    public String weekPlanId = "";
    public String oneMonthPlanId = "";
    public String sixMonthPlanId = "";
    public String twelveMonthPlanId = "";

    /**
     * Fallback currency symbol, used when a product's details yield none and for the fallback
     * lifetime reference price.
     */
    public String currencySymbol = "";
    /**
     * Offer text shown in the badges while no product details are available.
     */
    public String defaultOneMonthOffer = "";
    public String defaultSixMonthOffer = "";
    public String defaultTwelveMonthOffer = "";
    /**
     * Header format and reference amount used for the lifetime row when its product details are
     * missing.
     */
    public String lifetimeAmountFormat = "";
    public String lifetimeOriginalAmount = "";

    public String perMonthOneMonthPrefix = "";
    public String perMonthSixMonthPrefix = "";
    public String perMonthOfSixMonthText = "";
    public String perSixMonthOfTwelveText = "";
    public String perMonthOfTwelveText = "";
    public String perMonthTwelveMonthPrefix = "";

    /**
     * Fallback price texts; they are also passed to PurchaseHelper.trimTrailingZeros next to the
     * formatted store price when one exists.
     */
    public String weeklyAmount = "";
    public String oneMonthAmount = "";
    public String sixMonthAmount = "";
    public String twelveMonthAmount = "";

    /**
     * Badge formats, filled either with a computed savings percent such as 40% or with the default
     * offer text.
     */
    public String oneMonthOfferFormat = "";
    public String sixMonthOfferFormat = "";
    public String twelveMonthOfferFormat = "";

    /**
     * Asset paths of the carousel cards, filled in onViewCreated. The adapter keeps this same list
     * object, so clearing it in onDestroyView or cleanupResources also empties the adapter's data.
     */
    public ArrayList<String> cardImages = new ArrayList<>();

    /**
     * Restore outcomes: restoredMsg from handlePurchaseResult, restoreNothingMsg from
     * setPurchaseStateNotPurchased, restoreRetryMsg from a failed restore query.
     */
    public String restoreNothingMsg = "";
    public String restoredMsg = "";
    public String restoreRetryMsg = "";

    /**
     * Base price in micros of the baseline plan picked by resolvePriceMicros; 4.99 in the store
     * currency is 4,990,000. It is the reference for every savings percent and for the lifetime
     * reference price, starts at 0, and keeps its last value whenever a lookup yields no pricing
     * phase.
     */
    public long priceMicros = 0;

    /**
     * Id of the baseline plan that resolvePriceMicros chose, the first non-empty id in week, one
     * month, six months, twelve months order. It is not the user's choice; that comes from
     * getSelectedPlanId().
     */
    public String selectedPlanId = "";
    /**
     * Lets the multiple-purchase prompt in onQueryPurchasesResponse appear at most once per
     * fragment instance.
     */
    public boolean firstQuery = true;

    /**
     * Ad-free flag as last seen by notifyAdFreeChanged. It starts false, so closing the dialog
     * while SessionManager already reports ad-free counts as a change and refreshes the screens
     * behind it.
     */
    public boolean lastAdFree = false;
    /**
     * Selected option: 1, 2, 3 and 5 stand for the one-month, six-month, twelve-month and weekly
     * plans, 4 for the one-time purchase; getPlanId maps the subscription codes to ids.
     */
    public int selectedOption = 0;
    /**
     * The carousel auto-scroll moves the list scrollStep pixels every scrollDelay milliseconds: 6
     * px each 50 ms is about 120 px per second.
     */
    public int scrollStep = 6;
    public int scrollDelay = 50;

    public Handler scrollHandler;
    public Runnable scrollRunnable;
    /**
     * Set when a billing flow is launched and cleared when it fails, when the success dialog
     * shows, or when the owned plan's page is opened. handlePurchaseResult shows the success
     * dialog only while it is set, so restores and background syncs of an existing purchase show
     * none.
     */
    public boolean awaitingPurchase = false;

    /**
     * Tap lock for purchase actions: onClick clears it and tapRunnable sets it back after a delay.
     */
    public boolean clickEnabled = true;
    public Handler tapHandler;
    public Runnable tapRunnable;
    /**
     * Lock time after a plan row tap: 1000 ms when the tap started a billing flow, 0 when it only
     * changed the selection. The purchase cards use a fixed 800 ms.
     */
    public int tapDelay = 0;

    //Fragment Instance
    public static PremiumFragment instance;


    // ==================================================================================================
    //
    // INITIALIZATION
    //
    // ==================================================================================================

    @Override
    public void onAttach(@NonNull Context context) {
        // The cast assumes the host context is an Activity; any other context throws
        // ClassCastException here.
        super.onAttach(context);
        activity = (Activity) context;
    }

    /**
     * Reads every product id, fallback price and text format into fields, then sets the default
     * selection and a first baseline price, all before any view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // A saved state carrying the flag from onSaveInstanceState means the fragment is being
        // recreated; it dismisses itself through closeDialog instead of showing again. closeDialog
        // acts only when isAdded() is true and catches any exception.
        if( savedInstanceState != null && savedInstanceState.getBoolean("need_to_call_query_inventory") == true ) {
            closeDialog();
        }

        super.onCreate(savedInstanceState);
        // Creates the Gson instance early; getGson recreates it whenever cleanupResources has
        // dropped it.
        getGson();
        decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2);


        // Product ids and inactive lists are read only with a live host activity; otherwise they
        // stay empty, which hides their rows wherever updatePlanVisibility runs.
        if(AppUtils.isContextAlive(activity)) {
            appName = activity.getString(com.karumi.dexter.R.string.app_name);

            adFreeId = activity.getString(R.string.ACTIVE_PURCHASE_ID_AD_FREE);
            weeklyId = getString(R.string.ACTIVE_WEEKLY_PURCHASE_ID);
            monthlyId = getString(R.string.ACTIVE_MONTHLY_PURCHASE_ID);
            sixMonthId = getString(R.string.ACTIVE_SIX_MONTHLY_PURCHASE_ID);
            twelveMonthId = getString(R.string.ACTIVE_TWELVE_MONTHLY_PURCHASE_ID);

            // Each list is cleared before refilling, so a repeated onCreate on the same instance
            // does not duplicate ids; the catch leaves the list empty when the array resource is
            // missing.
            inactiveWeeklyIds.clear();
            try {
                inactiveWeeklyIds.addAll(Arrays.asList(getResources().getStringArray(R.array.SUBS_INACTIVE_WEEKLY_PURCHASE_IDS)));
            }catch (Throwable e) {

                e.printStackTrace();
            }

            inactiveMonthlyIds.clear();
            try {
                inactiveMonthlyIds.addAll(Arrays.asList(getResources().getStringArray(R.array.SUBS_INACTIVE_MONTHLY_PURCHASE_IDS)));
            }catch (Throwable e) {

                e.printStackTrace();
            }

            inactiveSixMonthIds.clear();
            try {
                inactiveSixMonthIds.addAll(Arrays.asList(getResources().getStringArray(R.array.SUBS_SIX_MONTHS_INACTIVE_IDS_LIST)));
            }catch (Throwable e) {

                e.printStackTrace();
            }

            inactiveTwelveMonthIds.clear();
            try {
                inactiveTwelveMonthIds.addAll(Arrays.asList(getResources().getStringArray(R.array.SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST)));
            }catch (Throwable e) {

                e.printStackTrace();
            }
        }

        // Plan ids start at the active ids; onViewCreated and onQueryPurchasesResponse switch one
        // of them to an inactive id when the stored purchase uses it.
        weekPlanId = weeklyId;
        oneMonthPlanId = monthlyId;
        sixMonthPlanId = sixMonthId;
        twelveMonthPlanId = twelveMonthId;

        inAppTypeName = getString(R.string.INAPP);
        subsTypeName = getString(R.string.SUBS);
        bothTypeName = getString(R.string.BOTH);
        purchaseTypeConfig = getString(R.string.APPLICATION_PURCHASE_TYPE);
        defaultPurchaseSelection = Integer.parseInt(getString(R.string.DEFAULT_PURCHASE_SELECTION));

        getString(R.string.QUERY_INVENTORY_APPLICATION_PURCHASE_TYPE);

        defaultOneMonthOffer = getString(R.string.ACTIVE_DEFAULT_MONTH_OFFER);
        defaultSixMonthOffer = getString(R.string.ACTIVE_DEFAULT_SIX_MONTH_OFFER);
        defaultTwelveMonthOffer = getString(R.string.ACTIVE_DEFAULT_TWELVE_MONTH_OFFER);
        getString(R.string.ACTIVE_DEFAULT_LIFE_TIME_OFFER);

        weeklyAmount = getString(R.string.ACTIVE_WEEKLY_PURCHASE_AMOUNT);
        oneMonthAmount = getString(R.string.ACTIVE_MONTHLY_PURCHASE_AMOUNT);
        sixMonthAmount = getString(R.string.ACTIVE_SIX_MONTHLY_PURCHASE_AMOUNT);
        twelveMonthAmount = getString(R.string.ACTIVE_TWELVE_MONTHLY_PURCHASE_AMOUNT);

        perMonthOfSixMonthText = getString(R.string.ACTIVE_PER_MONTHLY_OF_SIX_MONTHLY);
        perSixMonthOfTwelveText = getString(R.string.ACTIVE_PER_SIX_MONTH_OF_TWELVE_MONTHLY);
        perMonthOfTwelveText = getString(R.string.ACTIVE_PER_MONTH_OF_TWELVE_MONTHLY);

        oneMonthOfferFormat = getString(R.string.ACTIVE_ONE_MONTH_OFFER_LABEL);
        sixMonthOfferFormat = getString(R.string.ACTIVE_SIX_MONTH_OFFER_LABEL);
        twelveMonthOfferFormat = getString(R.string.ACTIVE_TWELVE_MONTH_OFFER_LABEL);

        currencySymbol = getString(R.string.PRICE_CURRENCY);
        lifetimeOriginalAmount = getString(R.string.ACTIVE_LIFE_TIME_PURCHASE_ORIGINAL_AMOUNT);
        lifetimeAmountFormat = getString(R.string.ACTIVE_LIFE_TIME_PURCHASE_AMOUNT_WITH_CURRENCY);

        inAppTypeName = getString(R.string.INAPP);
        subsTypeName = getString(R.string.SUBS);
        bothTypeName = getString(R.string.BOTH);
        getString(R.string.QUERY_INVENTORY_APPLICATION_PURCHASE_TYPE);
        purchaseTypeConfig = getString(R.string.APPLICATION_PURCHASE_TYPE);
        defaultPurchaseSelection = Integer.parseInt(getString(R.string.DEFAULT_PURCHASE_SELECTION));
        // The initial selection is the configured default; onViewCreated replaces it with the
        // owned plan's option when a stored purchase exists.
        selectedOption = defaultPurchaseSelection;

        perWeekTag = getString(R.string.price_tag_per_week);
        perMonthTag = getString(R.string.price_tag_per_month);
        perSixMonthTag = getString(R.string.price_tag_per_six_month);
        perTwelveMonthTag = getString(R.string.price_tag_per_twelve_month);

        continueText = getString(R.string.btnContinue);
        manageText = getString(R.string.btnManageSubscriptions);
        resubscribeText = getString(R.string.btnResubscribe);
        getString(R.string.btnConsume);

        currencySymbol = getString(R.string.PRICE_CURRENCY);

        subsDescription = getString(R.string.app_subs_description);
        appNamePro = getString(R.string.app_name_pro);
        weeklyPriceFormat = getString(R.string.app_subs_description_weekly_price);
        monthlyPriceFormat = getString(R.string.app_subs_description_monthly_price);
        sixMonthPriceFormat = getString(R.string.app_subs_description_six_monthly_price);
        twelveMonthPriceFormat = getString(R.string.app_subs_description_yearly_price);

        getString(R.string.err_no_unable_to_connect);
        termsUrl = getString(R.string.terms_of_use_link);
        privacyUrl = getString(R.string.privacy_policy_link);
        restoredMsg = getString(R.string.purchase_text_restored_successfully);
        restoreNothingMsg = getString(R.string.purchase_text_nothing_to_restore);
        restoreRetryMsg = getString(R.string.purchase_restore_try_again);
        getString(R.string.multiple_purchases_dialog_title);
        getString(R.string.multiple_purchases_dialog_msg);
        getString(R.string.multiple_purchases_subscription_link);
        getString(R.string.multiple_purchases_manage_btn);
        getString(R.string.multiple_purchases_ok_btn);

        // Sets selectedType from the configured purchase type; in the combined configuration the
        // default option decides, 4 giving in-app and 1, 2, 3 or 5 giving subscription.
        applyDefaultSelection(true);
        // Computes the baseline price as early as possible; when no pricing phase is found
        // priceMicros keeps its value, and it is computed again in onProductDetailsResponse.
        resolvePriceMicros("onCreate() \n");
    }

    /**
     * Outside taps and dragging are disabled and the sheet opens fully expanded, so the user
     * leaves only through the close button or the back key, both of which go through closeDialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        // Resize mode lets the window shrink when the soft keyboard opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
        bottomSheetDialog.getBehavior().setDraggable(false);
        bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        // Show handling is delegated to DialogShowListener, which receives this fragment.
        dialog.setOnShowListener(new DialogShowListener(this));
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // The back key is consumed and routed through closeDialog, so the ad-free refresh
                // in notifyAdFreeChanged runs on this exit too.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closeDialog();
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    /**
     * Inflates the layout, looks up every view once and starts the carousel auto-scroll; listeners
     * and content are set later in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //Inflate Custom Layout
        rootView = inflater.inflate(R.layout.mg_fragment_premium, container, false);

        // An id absent from the layout leaves its field null; later code checks views for null
        // before touching them, and the same checks cover the time after onDestroyView clears the
        // fields.
        scrollView = (ScrollView) rootView.findViewById(com.karumi.dexter.R.id.scrollView);

        mainLayout = (RelativeLayout) rootView.findViewById(R.id.mainParentLayout);

        sixMonthHeader = (TextView) rootView.findViewById(R.id.txtSixMonthHeader);
        twelveMonthHeader = (TextView) rootView.findViewById(R.id.txtTwelveMonthHeader);

        oneMonthLayout = (RelativeLayout) rootView.findViewById(R.id.layOneMonths);
        weekLayout = (RelativeLayout) rootView.findViewById(R.id.layWeek);
        twelveMonthLayout = (RelativeLayout) rootView.findViewById(R.id.layTwelveMonths);

        twelveMonthFullPrice = (TextView) rootView.findViewById(R.id.txtTwelveMonthFullPrice);

        subsContainer = (RelativeLayout) rootView.findViewById(R.id.containerSubPurchase);

        allPurchaseContainer = (RelativeLayout) rootView.findViewById(R.id.viewAllPurchase);

        inAppButton = (TextView) rootView.findViewById(R.id.btnInAppPurchase);
        inAppPurchaseCard = (CardView) rootView.findViewById(R.id.layInAppPurchase);
        consumeButton = (TextView) rootView.findViewById(R.id.btnConsume);
        subsPurchaseCard = (CardView) rootView.findViewById(R.id.laySubsPurchase);
        subsButton = (TextView) rootView.findViewById(R.id.btnSubsPurchase);

        oneTimeContainer = (RelativeLayout) rootView.findViewById(R.id.containerOneTimePurchase);
        oneTimeHeaderText = (TextView) rootView.findViewById(R.id.txtOneTimePurchaseHeaderText);
        oneTimeOriginalPrice = (MG_StrikeTextView) rootView.findViewById(R.id.txtOneTimePriceOriginal);

        selectOneTimeLayout = (LinearLayout) rootView.findViewById(R.id.selectOneTimePurchase);
        oneTimeRadio = (ImageView) rootView.findViewById(R.id.rdOneTime);

        weekRadio = (ImageView) rootView.findViewById(R.id.rdWeek);
        oneMonthRadio = (ImageView) rootView.findViewById(R.id.rdOneMonth);
        sixMonthRadio = (ImageView) rootView.findViewById(R.id.rdSixMonth);
        twelveMonthRadio = (ImageView) rootView.findViewById(R.id.rdTwaleMonth);

        selectWeekLayout = rootView.findViewById(R.id.selectLayWeek);
        selectOneMonthLayout = rootView.findViewById(R.id.selectLayOneMonths);
        selectSixMonthLayout = rootView.findViewById(R.id.selectLaySixMonths);
        selectTwelveMonthLayout = rootView.findViewById(R.id.selectLayTwelveMonths);

        sixMonthLayout = (RelativeLayout) rootView.findViewById(R.id.laySixMonths);

        weekFullPrice = (TextView) rootView.findViewById(R.id.txtWeekFullPrice);
        sixMonthFullPrice = (TextView) rootView.findViewById(R.id.txtSixMonthFullPrice);
        twelveMonthFullPrice = (TextView) rootView.findViewById(R.id.txtTwelveMonthFullPrice);
        oneMonthFullPrice = (TextView) rootView.findViewById(R.id.txtOneMonthFullPrice);

        sixMonthBgLabel = (ImageView) rootView.findViewById(R.id.imgSixMonthBgLabel);
        sixMonthOfferLabel = (TextView) rootView.findViewById(R.id.txtSixMonthOfferLable);
        sixMonthActivePlan = (TextView) rootView.findViewById(R.id.txtSixMonthActivePlan);

        twelveBgLabel = (ImageView) rootView.findViewById(R.id.imgTwelveBgLabel);
        twelveMonthOfferLabel = (TextView) rootView.findViewById(R.id.txtTwaleMonthOfferLable);
        twelveMonthActivePlan = (TextView) rootView.findViewById(R.id.txtTwaleMonthActivePlan);

        oneMonthBgLabel = (ImageView) rootView.findViewById(R.id.imgOneMonthBgLabel);
        oneMonthOfferLabel = (TextView) rootView.findViewById(R.id.txtOneMonthOfferLable);
        oneMonthActivePlan = (TextView) rootView.findViewById(R.id.txtOneMonthActivePlan);

        weekBgLabel = (ImageView) rootView.findViewById(R.id.imgWeekBgLabel);
        weekActivePlan = (TextView) rootView.findViewById(R.id.txtWeekActivePlan);

        perMonthOneMonth = (TextView) rootView.findViewById(R.id.txtPerMonthPriceForOneMonth);
        perMonthSixMonth = (TextView) rootView.findViewById(R.id.txtPerMonthPriceForSixMonth);
        perMonthTwelveMonth = (TextView) rootView.findViewById(R.id.txtPerMonthPriceForTwelveMonth);

        premiumList = (RecyclerView) rootView.findViewById(R.id.listAllPremium);
        closeButton = (ImageView) rootView.findViewById(R.id.btnClose);

        shimmerView = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_view_container);

        twelveMonthPriceDetails = (TextView) rootView.findViewById(R.id.txtTwelveMonthPriceDetails);
        sixMonthlyPriceDetails = (TextView) rootView.findViewById(R.id.txtSixMonthlyPriceDetails);
        monthlyPriceDetails = (TextView) rootView.findViewById(R.id.txtMonthlyPriceDetails);
        weeklyPriceDetails = (TextView) rootView.findViewById(R.id.txtWeeklyPriceDetails);

        appNameView = (TextView) rootView.findViewById(R.id.txtAppNamePro);
        subsDescriptionView = (TextView) rootView.findViewById(R.id.txtSubsDescription);

        subsDetailsContainer = (LinearLayout) rootView.findViewById(R.id.containerSubsDetails);
        successOneTimeLayout = (LinearLayout) rootView.findViewById(R.id.laySuccessOneTimePurchased);

        whiteShimmerBg = (LinearLayout) rootView.findViewById(R.id.relativeWhiteSimmerBg);

        termsLink = (TextView) rootView.findViewById(R.id.txtViewTermsOfUseLink);
        privacyLink = (TextView) rootView.findViewById(R.id.txtViewPrivacyPolicyLink);
        restoreView = (TextView) rootView.findViewById(R.id.txtViewRestorePurchase);
        noCommitView = (TextView) rootView.findViewById(R.id.txtViewNoCommitTagLine);

        // The generic findViewById infers RelativeLayout from the field type, so no cast is
        // written.
        oneMonthPriceLayout = rootView.findViewById(R.id.rltOneMonth);
        sixMonthPriceLayout = rootView.findViewById(R.id.rltSixMonth);
        twelveMonthPriceLayout = rootView.findViewById(R.id.rltTwelveMonth);

        // The handler binds to the looper of the thread running onCreateView, the main thread. The
        // runnable scrolls the carousel one step and reposts itself; it stops on its own once
        // onDestroyView nulls premiumList, and cleanupResources removes any pending post.
        scrollHandler = new Handler();
        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                if (premiumList != null && scrollHandler != null) {
                    premiumList.smoothScrollBy(scrollStep, 0);
                    scrollHandler.postDelayed(this, scrollDelay);
                }
            }
        };

        // First scroll step one second after the view is created.
        scrollHandler.postDelayed(scrollRunnable, 1000);
        tapHandler = new Handler();
        // Restores the tap lock after the delay chosen in onClick.
        tapRunnable = new Runnable() {
            @Override
            public void run() {
                clickEnabled = true;
            }
        };

        if (scrollView != null) {
            // Starts the sheet at its top.
            scrollView.smoothScrollTo(0, 0);
        }


        return rootView;
    }

    /**
     * Resets the shared PurchaseManager state when the fragment is destroyed, then releases local
     * objects. onDetach runs cleanupResources again; its null checks make that second pass only
     * clear the card list and the ExitDialogHelper flag.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PurchaseManager.getInstance().resetState();
        cleanupResources();
    }

    /**
     * Drops every view reference and the click listeners set on these views, so the fragment keeps
     * none of the old view tree. Nulling premiumList also ends the auto-scroll loop on its next
     * tick.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (premiumList != null) {
            premiumList.setAdapter(null);
            premiumList.removeAllViews();
            premiumList = null;
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(null);
            closeButton = null;
        }

        // Only the field is cleared; setAdapter(null) above has already detached the adapter from
        // the list.
        if (adapter != null) {
            adapter = null;
        }

        // The adapter shares this list, so clearing it here empties the carousel data as well.
        if (cardImages != null) {
            cardImages.clear();
        }

        if (twelveMonthLayout != null) {
            twelveMonthLayout.setOnClickListener(null);
            twelveMonthLayout = null;
        }

        if (sixMonthLayout != null) {
            sixMonthLayout.setOnClickListener(null);
            sixMonthLayout = null;
        }

        if (oneMonthLayout != null) {
            oneMonthLayout.setOnClickListener(null);
            oneMonthLayout = null;
        }

        if (selectSixMonthLayout != null) {
            selectSixMonthLayout.setOnClickListener(null);
            selectSixMonthLayout = null;
        }

        if (selectOneMonthLayout != null) {
            selectOneMonthLayout.setOnClickListener(null);
            selectOneMonthLayout = null;
        }

        if (selectOneTimeLayout != null) {
            selectOneTimeLayout.setOnClickListener(null);
            selectOneTimeLayout = null;
        }

        if (selectTwelveMonthLayout != null) {
            selectTwelveMonthLayout.setOnClickListener(null);
            selectTwelveMonthLayout = null;
        }

        if (oneMonthOfferLabel != null) {
            oneMonthOfferLabel = null;
        }

        if (sixMonthOfferLabel != null) {
            sixMonthOfferLabel = null;
        }

        if (oneTimeHeaderText != null) {
            oneTimeHeaderText = null;
        }

        if (oneTimeOriginalPrice != null) {
            oneTimeOriginalPrice = null;
        }

        if (twelveMonthOfferLabel != null) {
            twelveMonthOfferLabel = null;
        }

        if (oneMonthActivePlan != null) {
            oneMonthActivePlan = null;
        }

        if (perMonthTwelveMonth != null) {
            perMonthTwelveMonth = null;
        }

        if (perMonthSixMonth != null) {
            perMonthSixMonth = null;
        }

        if (oneMonthFullPrice != null) {
            oneMonthFullPrice = null;
        }

        if (monthlyPriceDetails != null) {
            monthlyPriceDetails = null;
        }

        if (weeklyPriceDetails != null) {
            weeklyPriceDetails = null;
        }

        if (sixMonthlyPriceDetails != null) {
            sixMonthlyPriceDetails = null;
        }

        if (twelveMonthPriceDetails != null) {
            twelveMonthPriceDetails = null;
        }

        if (sixMonthActivePlan != null) {
            sixMonthActivePlan = null;
        }

        if (twelveMonthActivePlan != null) {
            twelveMonthActivePlan = null;
        }

        if (sixMonthHeader != null) {
            sixMonthHeader = null;
        }

        if (twelveMonthHeader != null) {
            twelveMonthHeader = null;
        }

        if (appNameView != null) {
            appNameView = null;
        }

        if (subsDescriptionView != null) {
            subsDescriptionView = null;
        }

        if (subsButton != null) {
            subsButton = null;
        }

        if (twelveMonthRadio != null) {
            twelveMonthRadio = null;
        }

        if (sixMonthRadio != null) {
            sixMonthRadio = null;
        }

        if (weekRadio != null) {
            weekRadio = null;
        }

        if (oneMonthRadio != null) {
            oneMonthRadio = null;
        }

        if (oneTimeRadio != null) {
            oneTimeRadio = null;
        }

        if (oneMonthBgLabel != null) {
            oneMonthBgLabel = null;
        }

        if (twelveBgLabel != null) {
            twelveBgLabel = null;
        }

        if (sixMonthBgLabel != null) {
            sixMonthBgLabel = null;
        }

        // Stops any view animation on the shimmer before the reference is dropped.
        if (shimmerView != null) {
            shimmerView.clearAnimation();
            shimmerView = null;
        }

        if (inAppButton != null) {
            inAppButton = null;
        }

        if (whiteShimmerBg != null) {
            // removeAllViews detaches each container's children before the field is cleared.
            whiteShimmerBg.removeAllViews();
            whiteShimmerBg = null;
        }

        if (successOneTimeLayout != null) {
            successOneTimeLayout.removeAllViews();
            successOneTimeLayout = null;
        }

        if (subsDetailsContainer != null) {
            subsDetailsContainer.removeAllViews();
            subsDetailsContainer = null;
        }

        if (subsContainer != null) {
            subsContainer.removeAllViews();
            subsContainer = null;
        }

        if (consumeButton != null) {
            consumeButton = null;
        }

        if (twelveMonthFullPrice != null) {
            twelveMonthFullPrice = null;
        }

        if (sixMonthFullPrice != null) {
            sixMonthFullPrice = null;
        }

        if (oneTimeContainer != null) {
            oneTimeContainer.removeAllViews();
            oneTimeContainer = null;
        }

        if (termsLink != null) {
            termsLink.setOnClickListener(null);
            termsLink = null;
        }

        if (privacyLink != null) {
            privacyLink.setOnClickListener(null);
            privacyLink = null;
        }

        if (allPurchaseContainer != null) {
            allPurchaseContainer = null;
        }
    }

    /**
     * cleanupResources runs here and in onDestroy; the second call finds most fields already null.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        cleanupResources();
    }

    /**
     * Reconnects the shared PurchaseManager to this screen and, unless a purchase is in progress,
     * re-syncs billing state.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Points the shared PurchaseManager at this fragment and its activity again, so its
        // callbacks reach this screen after another screen has been in front.
        if(AppUtils.isContextAlive(activity) && isAdded()) {
            PurchaseManager purchaseManager = PurchaseManager.getInstance();
            purchaseManager.activity = activity;
            purchaseManager.listener = this;
        }

        // Nothing is queried while a purchase flow is running, so returning from the billing
        // screen does not start a competing query.
        if (!PurchaseManager.getInstance().purchaseInProgress) {
            HashMap<String, ProductDetails> productDetails = PurchaseManager.getInstance().productDetailsById;
            // With product details cached only the purchases are re-synced; without them product
            // details are requested first, and their callback then queries purchases.
            if (productDetails != null && PurchaseManager.getInstance().productDetailsById.size() != 0) {
                PurchaseManager.getInstance().queryPurchases2(false, PurchaseManager.SyncReason.AUTO_SYNC);
            } else {
                PurchaseManager purchaseManager = PurchaseManager.getInstance();
                // Retry quickly unless the billing client is still connecting or connected; a closed one is reset first
                boolean resetRetryDelay = true;
                BillingClient connection = purchaseManager.billingClient;
                if (connection != null && connection.getConnectionState() != BillingClient.ConnectionState.DISCONNECTED) {
                    if (connection.getConnectionState() == BillingClient.ConnectionState.CLOSED) {
                        purchaseManager.endConnection();
                    } else {
                        resetRetryDelay = false;
                    }
                }
                if (resetRetryDelay) {
                    // Resets PurchaseManager's retry delay to one second before the new request.
                    purchaseManager.retryDelayMs = 1000L;
                }
                PurchaseManager.getInstance().queryProductDetails(true, PurchaseManager.SyncReason.AUTO_SYNC);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Read back in onCreate, so a recreated instance closes instead of reappearing.
        outState.putBoolean("need_to_call_query_inventory", true);
    }

    /**
     * Builds the carousel, wires all clicks, draws the configured layout, switches it to the
     * stored purchase if there is one, and starts the billing queries.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Carousel setup needs a live activity, an attached fragment and the list view.
        if (AppUtils.isContextAlive(activity) && isAdded() && premiumList != null) {

            if (cardImages == null) {
                cardImages = new ArrayList<>();
            }

            // Thirteen card images from assets, in display order; the adapter repeats them five
            // times.
            cardImages.add("premium_card/img_unlimited_graphics.webp");
            cardImages.add("premium_card/img_remove_ads.webp");
            cardImages.add("premium_card/img_all_premium_templates.webp");
            cardImages.add("premium_card/img_shape_cropping.webp");
            cardImages.add("premium_card/img_remove_watermark.webp");
            cardImages.add("premium_card/img_priority_support.webp");
            cardImages.add("premium_card/img_full_hd_exporting.webp");
            cardImages.add("premium_card/img_text_bullets.webp");
            cardImages.add("premium_card/img_blending_overlays.webp");
            cardImages.add("premium_card/img_curve_text.webp");
            cardImages.add("premium_card/img_filter_effects.webp");
            cardImages.add("premium_card/img_unlimited_fonts.webp");
            cardImages.add("premium_card/img_awesome_mask_effect.webp");

            // The image loader receives the application context rather than the activity.
            adapter = new PremiumCardAdapter(new GlideImageLoader(activity.getApplicationContext()), cardImages);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            // A horizontal layout manager turns the list into a side-scrolling carousel.
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);

            premiumList.setLayoutManager(layoutManager);
            premiumList.setAdapter(adapter);
            // Touch and scroll listeners receive this fragment; their handling lives in
            // PremiumTouchListener and PremiumScrollListener.
            premiumList.addOnItemTouchListener(new PremiumTouchListener(this));
            premiumList.addOnScrollListener(new PremiumScrollListener(this));
        }

        if (scrollView != null && noCommitView != null) {
            // Posted so it runs after layout; requestChildFocus makes the ScrollView scroll the
            // no-commitment line into view.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.requestChildFocus(noCommitView, noCommitView);
                }
            });
        }

        // Every tappable view shares this fragment as listener; onClick switches on the view id.
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        if (weekLayout != null) {
            weekLayout.setOnClickListener(this);
        }
        if (oneMonthLayout != null) {
            oneMonthLayout.setOnClickListener(this);
        }
        if (sixMonthLayout != null) {
            sixMonthLayout.setOnClickListener(this);
        }
        if (twelveMonthLayout != null) {
            twelveMonthLayout.setOnClickListener(this);
        }

        if (inAppPurchaseCard != null) {
            inAppPurchaseCard.setOnClickListener(this);
        }
        if (consumeButton != null) {
            consumeButton.setOnClickListener(this);
        }
        if (subsPurchaseCard != null) {
            subsPurchaseCard.setOnClickListener(this);
        }
        if (termsLink != null) {
            termsLink.setOnClickListener(this);
        }
        if (privacyLink != null) {
            privacyLink.setOnClickListener(this);
        }
        if (restoreView != null)
            restoreView.setOnClickListener(this);

        if (oneTimeContainer != null)
            oneTimeContainer.setOnClickListener(this);

        // Draws the configured layout with the default selection first; the branch below redraws
        // it for a stored purchase.
        displaySelectionUI("onViewCreated() \n> ");

        // Empty unless SessionManager reports ad-free and holds purchase JSON that parses and has
        // a non-empty product id.
        String selectedPurchaseId = getCurrentPurchaseId();

        if (!selectedPurchaseId.isEmpty()) {
            // Lifetime product owned: the owned message is shown and the purchase, restore and
            // subscription areas are hidden.
            if (adFreeId.equals(selectedPurchaseId)) {
                selectedType = inAppTypeName;

                if (successOneTimeLayout != null) {
                    successOneTimeLayout.setVisibility(View.VISIBLE);
                }

                if (restoreView != null) {
                    restoreView.setVisibility(View.GONE);
                }

                if (noCommitView != null) {
                    noCommitView.setVisibility(View.GONE);
                }

                if (allPurchaseContainer != null)
                    allPurchaseContainer.setVisibility(View.GONE);
                if (whiteShimmerBg != null) {
                    whiteShimmerBg.setVisibility(View.GONE);
                }

                hideSubsSection();

                String json = null;
                Purchase purchase = null;

                try {
                    json = SessionManager.getInstance().getPurchasedDetail();

                    purchase = AppState.getGson().fromJson(json, Purchase.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                String productId = ApiConstants.PLACEHOLDER;
                if (consumeButton != null) {
                    consumeButton.setVisibility(View.GONE);
                }

            } else if (weeklyId.equals(selectedPurchaseId)) {

                // Owned subscription: its option is selected and its row marked as active. For an
                // active id the row's plan id field gets that id; for an id from an inactive list
                // it gets the stored id itself, so a stored id found in inactiveMonthlyIds sets
                // oneMonthPlanId to it and option 1, and later price lookups use that product. An
                // id matching none of the lists leaves the default selection.
                selectedType = subsTypeName;
                weekPlanId = weeklyId;
                selectedOption = 5;
                refreshPlanUi();
            } else if (monthlyId.equals(selectedPurchaseId)) {
                selectedType = subsTypeName;
                oneMonthPlanId = monthlyId;
                selectedOption = 1;
                refreshPlanUi();
            } else if (sixMonthId.equals(selectedPurchaseId)) {
                selectedType = subsTypeName;
                sixMonthPlanId = sixMonthId;
                selectedOption = 2;
                refreshPlanUi();
            } else if (twelveMonthId.equals(selectedPurchaseId)) {
                selectedType = subsTypeName;
                twelveMonthPlanId = twelveMonthId;
                selectedOption = 3;
                refreshPlanUi();
            }  else if (isInactiveWeekly(selectedPurchaseId)) {
                selectedType = subsTypeName;
                weekPlanId = selectedPurchaseId;
                selectedOption = 5;
                refreshPlanUi();
            } else if (isInactiveMonthly(selectedPurchaseId)) {
                selectedType = subsTypeName;
                oneMonthPlanId = selectedPurchaseId;
                selectedOption = 1;
                refreshPlanUi();
            } else if (isInactiveSixMonths(selectedPurchaseId)) {
                selectedType = subsTypeName;
                sixMonthPlanId = selectedPurchaseId;
                selectedOption = 2;
                refreshPlanUi();
            } else if (isInactiveTwelveMonths(selectedPurchaseId)) {
                selectedType = subsTypeName;
                twelveMonthPlanId = selectedPurchaseId;
                selectedOption = 3;
                refreshPlanUi();
            }
        }

        // Hands this activity and listener to PurchaseManager, then asks for product details; the
        // flow continues in onProductDetailsResponse and onQueryPurchasesResponse.
        PurchaseManager.getInstance().init(activity, this);

        PurchaseManager.getInstance().queryProductDetails(true, PurchaseManager.SyncReason.AUTO_SYNC);
    }

    // ==================================================================================================
    //
    // PRIMARY ACTION HANDLERS
    //
    // ==================================================================================================

    @Override
    public void onClick(View view) {

        // Purchase taps share one pattern: act only while clickEnabled, clear it at once, and post
        // tapRunnable to set it back, so a quick double tap cannot launch two billing flows. The
        // re-enable is posted even when the tap was ignored.
        switch (view.getId()) {

            case R.id.layInAppPurchase:
                if (clickEnabled) {
                    clickEnabled = false;
                    selectedType = inAppTypeName;
                    // Starts the one-time purchase of adFreeId; the outcome arrives through the
                    // billing callbacks.
                    purchaseInApp();
                }
                if (tapHandler != null && tapRunnable != null) {
                    tapHandler.postDelayed(tapRunnable, 800);
                }
                break;

            case R.id.btnConsume: {
                String productId = ApiConstants.PLACEHOLDER;
                break;
            }
            case R.id.btnClose:
                if(AppUtils.isContextAlive(activity) && isAdded()) {
                    // Closes through closeDialog so the ad-free refresh runs.
                    closeDialog();
                }
                break;

            case R.id.laySubsPurchase:
                if (clickEnabled) {
                    clickEnabled = false;
                    selectedType = subsTypeName;
                    // Opens the Play subscription page when the selected plan is already owned,
                    // otherwise launches a purchase of the selected plan.
                    handleManageSubscription();
                }
                if (tapHandler != null && tapRunnable != null) {
                    tapHandler.postDelayed(tapRunnable, 800);
                }
                break;

            case R.id.containerOneTimePurchase:

                if (clickEnabled) {
                    clickEnabled = false;
                    selectedType = inAppTypeName;
                    // Only a change of option does anything; while option 4 is already selected
                    // another tap on the row starts nothing.
                    if (this.selectedOption != 4) {
                        this.selectedOption = 4;
                        // Order matters: resetAllOptions clears the subscription rows and hides
                        // the subscription card, clearSelectionBackgrounds clears the one-time
                        // frame, and selectOneTimeOption marks the row and shows the in-app card
                        // before the flow starts.
                        resetAllOptions();
                        clearSelectionBackgrounds();
                        selectOneTimeOption();
                        purchaseInApp();
                    }
                }
                if (tapHandler != null && tapRunnable != null) {
                    tapHandler.postDelayed(tapRunnable, 800);
                }
                break;

            case R.id.layWeek:

                if (clickEnabled) {
                    clickEnabled = false;
                    selectedType = subsTypeName;
                    // A tap on the already selected plan is ignored. Otherwise the row is selected
                    // and redrawn, and billing starts only when needsPurchaseFlow finds the plan
                    // differs from the stored purchase, as when moving from an owned monthly plan
                    // to the weekly one; tapping the owned plan only marks it.
                    if (this.selectedOption != 5 ) {
                        this.selectedOption = 5;
                        clearSelectionBackgrounds();
                        refreshPlanUi();
                        if (needsPurchaseFlow()) {
                            // Longer lock while the billing screen is being launched.
                            tapDelay = 1000;
                            handleManageSubscription();
                        } else {
                            tapDelay = 0;
                        }
                    }
                }
                if (tapHandler != null && tapRunnable != null) {
                    tapHandler.postDelayed(tapRunnable, tapDelay);
                }
                break;

            case R.id.layOneMonths:

                // For this row selectedType is set before the lock check, so it changes even when
                // the tap itself is ignored.
                selectedType = subsTypeName;

                if (clickEnabled) {
                    clickEnabled = false;
                    // Same flow as the weekly row, with option 1.
                    if (this.selectedOption != 1 ) {
                        this.selectedOption = 1;
                        clearSelectionBackgrounds();
                        refreshPlanUi();
                        if (needsPurchaseFlow()) {
                            tapDelay = 1000;
                            handleManageSubscription();
                        } else {
                            tapDelay = 0;
                        }
                    }
                }
                if (tapHandler != null && tapRunnable != null) {
                    tapHandler.postDelayed(tapRunnable, tapDelay);
                }
                break;

            case R.id.laySixMonths:

                // As with the one-month row, selectedType changes before the lock check.
                selectedType = subsTypeName;

                if (clickEnabled) {
                    clickEnabled = false;
                    // Same flow as the weekly row, with option 2.
                    if (this.selectedOption != 2 ) {
                        this.selectedOption = 2;
                        clearSelectionBackgrounds();
                        refreshPlanUi();

                        if (needsPurchaseFlow()) {
                            tapDelay = 1000;
                            handleManageSubscription();
                        } else {
                            tapDelay = 0;
                        }
                    }
                }
                if (tapHandler != null && tapRunnable != null) {
                    tapHandler.postDelayed(tapRunnable, tapDelay);
                }
                break;

            case R.id.layTwelveMonths:

                if (clickEnabled) {
                    clickEnabled = false;
                    selectedType = subsTypeName;
                    // Same flow as the weekly row, with option 3.
                    if (this.selectedOption != 3) {
                        this.selectedOption = 3;
                        clearSelectionBackgrounds();
                        refreshPlanUi();
                        if (needsPurchaseFlow()) {
                            tapDelay = 1000;
                            handleManageSubscription();
                        } else {
                            tapDelay = 0;
                        }
                    }
                }
                if (tapHandler != null && tapRunnable != null) {
                    tapHandler.postDelayed(tapRunnable, tapDelay);
                }
                break;

            case R.id.txtViewTermsOfUseLink:

                if(AppUtils.isContextAlive(activity) && isAdded()) {
                    try {
                        // Any Throwable from opening the link shows the no-app toast instead.
                        PurchaseManager.getInstance().openCustomTab(activity, Uri.parse(termsUrl));
                    } catch (Throwable e) {

                        Toast.makeText(activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case R.id.txtViewPrivacyPolicyLink:

                if(AppUtils.isContextAlive(activity) && isAdded()) {
                    try {
                        PurchaseManager.getInstance().openCustomTab(activity, Uri.parse(privacyUrl));
                    } catch (Throwable e) {
                        Toast.makeText(activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case R.id.txtViewRestorePurchase:
                // Restore re-queries purchases with the RESTORE reason; the user then sees
                // restoredMsg, restoreNothingMsg or restoreRetryMsg depending on which callback
                // ends the query.
                PurchaseManager.getInstance().queryPurchases2(true, PurchaseManager.SyncReason.RESTORE);
                break;

            default:
                break;
        }
    }

    // ==================================================================================================
    //
    // PURCHASE HANDLING
    //
    // ==================================================================================================

    public void purchaseInApp() {

        if (selectedType.equals(inAppTypeName)) {
            String obfuscatedAcId = getPurchaseToken();
            awaitingPurchase = true;
            PurchaseManager.getInstance().initiatePurchaseFlow2(activity, "inapp", adFreeId, obfuscatedAcId, PurchaseManager.SyncReason.PURCHASE_IN_APP, 3);
        }
    }

    /**
     * Compares the first non-empty product of the stored purchase with the selected plan id. A
     * match opens the Play subscription management page for that product, and an acknowledged
     * match also clears awaitingPurchase. No match, no stored purchase, or JSON that fails to
     * parse leads to a subscription purchase, but only while selectedType is the subscription
     * type.
     */
    public void handleManageSubscription() {
        if(AppUtils.isContextAlive(activity) && isAdded()) {
            String productId_purchased = "";

            Purchase purchase = null;

            try {
                purchase = getGson().fromJson(SessionManager.getInstance().getPurchasedDetail(), Purchase.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (purchase != null) {
                ArrayList<String> products = new ArrayList<>(purchase.getProducts());

                if (products.size() > 0) {
                    for (String prd : products) {

                        if (prd != null && prd.length() > 0) {
                            productId_purchased = prd;
                            break;
                        }
                    }
                }

                if (!productId_purchased.isEmpty() && getSelectedPlanId().equals(productId_purchased)) {
                    if (purchase.isAcknowledged() && AppUtils.isContextAlive(activity) && isAdded()) {
                        awaitingPurchase = false;
                        // The page address carries the plan id as sku and the app's package name.
                        AppUtils.openUrlInBrowser(activity, "https://play.google.com/store/account/subscriptions?sku=" + getSelectedPlanId() + "&package=" + activity.getPackageName());
                    } else {
                        AppUtils.openUrlInBrowser(activity, "https://play.google.com/store/account/subscriptions?sku=" + getSelectedPlanId() + "&package=" + activity.getPackageName());
                    }
                } else {
                    if (selectedType.equals(subsTypeName)) {
                        launchSubscription(getSelectedPlanId());
                    }
                }
            } else {
                if (selectedType.equals(subsTypeName)) {
                    launchSubscription(getSelectedPlanId());
                }
            }
        }
    }

    /**
     * With a stored product the new plan is bought through launchPurchaseFlow, which also receives
     * the old product id; without one a fresh flow starts. Both paths set awaitingPurchase before
     * the call, so the result can show the success dialog.
     */
    public void launchSubscription(String productId) {

        String oldSubProductId = getCurrentPurchaseId();
        String obfuscatedAcId = getPurchaseToken();

        if (!oldSubProductId.isEmpty()) {
            awaitingPurchase = true;
            PurchaseManager.getInstance().launchPurchaseFlow(activity, "subs", productId, oldSubProductId, obfuscatedAcId, PurchaseManager.SyncReason.PURCHASE_SUBS, 2);
        } else {
            awaitingPurchase = true;
            PurchaseManager.getInstance().initiatePurchaseFlow2(activity, "subs", productId, obfuscatedAcId, PurchaseManager.SyncReason.PURCHASE_SUBS, 2);
        }
    }

    // ==================================================================================================
    //
    // RESOURCE CLEANUP
    //
    // ==================================================================================================

    public void cleanupResources() {

        // Releases non-view objects: gson and decimalFormat are dropped (getGson rebuilds gson on
        // demand), appName becomes null, the card list is cleared, the shimmer is detached,
        // auto-scroll posts are removed and ExitDialogHelper.shown is reset. Each step is
        // null-checked, so a repeated call skips what is already released.
        if (gson != null) {
            gson = null;
        }
        if (decimalFormat != null) {
            decimalFormat = null;
        }
        if (appName != null) {
            appName = null;
        }

        if (cardImages != null) {
            cardImages.clear();
        }

        if (shimmerView != null) {
            shimmerView.onDetachedFromWindow();
            shimmerView = null;
        }

        // Removing the callbacks stops pending auto-scroll posts before the handler reference is
        // dropped.
        if (scrollHandler != null && scrollRunnable != null) {
            scrollHandler.removeCallbacks(scrollRunnable);
            scrollHandler = null;
            scrollRunnable = null;
        }
        // Clears the shared shown flag of ExitDialogHelper as the paywall goes away.
        ExitDialogHelper.shown = false;
    }

    /**
     * Single exit path of the dialog, used by the close button, the back key and a recreated
     * instance.
     */
    public void closeDialog() {

        try {
            // dismissAllowingStateLoss works even after the host has saved its state, where
            // dismiss() would throw; notifyAdFreeChanged then updates the screens behind the
            // dialog if the ad-free flag changed while it was open.
            if(isAdded()) {
                ExitDialogHelper.shown = false;
                dismissAllowingStateLoss();
                notifyAdFreeChanged();
            }
        } catch(Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Runs its work only when the ad-free flag differs from the last value seen. Example:
     * lastAdFree is false and a purchase sets the flag true, so the first close refreshes the
     * screens and stores true; a second close without another change does nothing.
     */
    public void notifyAdFreeChanged() {

        if (lastAdFree != SessionManager.getInstance().isPurchasedAdFree()) {

            lastAdFree = SessionManager.getInstance().isPurchasedAdFree();

            // Visible fragments of the host, nested visible children included, each get onResume
            // called directly.
            ArrayList<Fragment> visibleFrags = new ArrayList<>();

            if(AppUtils.isContextAlive(hostActivity) && isAdded()) {
                FragmentManager fm = hostActivity.getSupportFragmentManager();
                if (fm != null) {
                    collectVisibleFragments(fm.getFragments(), visibleFrags);
                }
            }

            for (Fragment f : visibleFrags) {
                if (f != null) {
                    f.getTag();
                    f.onResume();
                }
            }


            if(AppUtils.isContextAlive(hostActivity) && isAdded()) {
                // The instanceof checks are independent, so a host matching several listed types
                // gets one onResume call per match.
                if (hostActivity instanceof MG_ShareImgActivity) {
                    ((MG_ShareImgActivity) hostActivity).onResume();
                }
                if (hostActivity instanceof MG_MainActivity) {
                    ((MG_MainActivity) hostActivity).onResume();
                }
                if (hostActivity instanceof MG_HomeActivity) {
                    ((MG_HomeActivity) hostActivity).onResume();
                }
                if (hostActivity instanceof MG_BaseActivity) {
                    ((MG_BaseActivity) hostActivity).onResume();
                }
                if (hostActivity instanceof MG_EditActivity) {
                    ((MG_EditActivity) hostActivity).onResume();
                }
                if (hostActivity instanceof MG_EraserActivity) {
                    ((MG_EraserActivity) hostActivity).onResume();
                }
                if (hostActivity instanceof MG_FullScreenActivity) {
                    ((MG_FullScreenActivity) hostActivity).onResume();
                }
                if (hostActivity instanceof MG_TutorialVideoActivity) {
                    ((MG_TutorialVideoActivity) hostActivity).onResume();
                }
                if (hostActivity instanceof ObCShapeMainActivity) {
                    ((ObCShapeMainActivity) hostActivity).onResume();
                }
                if (hostActivity instanceof ObCShapeListActivity) {
                    ((ObCShapeListActivity) hostActivity).onResume();
                }
                if (hostActivity instanceof ObBgRemoverMainActivity) {
                    ((ObBgRemoverMainActivity) hostActivity).onResume();
                }
            }
        }
    }

    /**
     * Depth-first walk: a visible fragment is added before its children, and children of an
     * invisible fragment are skipped. Any Throwable ends the walk and leaves what was collected so
     * far in out.
     */
    public static void collectVisibleFragments(List<Fragment> fragments, ArrayList<Fragment> out) {


        try {
            if (fragments == null || fragments.isEmpty()) return;

            for (int i = 0; i < fragments.size(); i++) {
                Fragment f = fragments.get(i);
                if (f == null) continue;

                if (f.isVisible()) {
                    out.add(f);

                    FragmentManager child = f.getChildFragmentManager();
                    if (child != null) {
                        collectVisibleFragments(child.getFragments(), out);
                    }
                }
            }
        }catch (Throwable e) {

            e.printStackTrace();
        }
    }

    /**
     * Sets every subscription plan id except the given option's back to its active id, so the
     * chosen option's field can keep an inactive id. Example: option 2 keeps sixMonthPlanId and
     * resets the weekly, one-month and twelve-month ids. Option 4 or any other value changes
     * nothing.
     */
    public void selectPlanIds(int option) {
        switch (option) {
            case 1:
                weekPlanId = weeklyId;
                sixMonthPlanId = sixMonthId;
                twelveMonthPlanId = twelveMonthId;
                break;
            case 2:
                weekPlanId = weeklyId;
                oneMonthPlanId = monthlyId;
                twelveMonthPlanId = twelveMonthId;
                break;
            case 3:
                weekPlanId = weeklyId;
                oneMonthPlanId = monthlyId;
                sixMonthPlanId = sixMonthId;
                break;

            case 5:
                oneMonthPlanId = monthlyId;
                sixMonthPlanId = sixMonthId;
                twelveMonthPlanId = twelveMonthId;
                break;
        }
    }

    // ==================================================================================================
    //
    // BILLING CALLBACKS
    //
    // ==================================================================================================

    @Override
    public void onPurchaseFlowLaunchingFailed(String message, PurchaseManager.SyncReason syncReason) {
        // Clears awaitingPurchase because this launch failed, then shows the message.
        awaitingPurchase = false;
        showSnackbarMessage(message);
    }

    @Override
    public void onProductDetailsResponse(List<ProductDetails> productDetailsList, PurchaseManager.SyncReason syncReason) {
        productDetailsList.size();
        productDetailsList.toString();

        // Fresh product details make any earlier retry bar obsolete.
        if (retrySnackbar != null && retrySnackbar.isShown()) {
            retrySnackbar.dismiss();
        }

        // Recomputes the baseline price before prices are drawn, then re-syncs purchases with the
        // same reason so restore and purchase results keep their meaning.
        resolvePriceMicros(" onProductDetailsResponse() \n");

        PurchaseManager.getInstance().queryPurchases2(true, syncReason);

        if (AppUtils.isContextAlive(activity) && isAdded()) {
            // runOnUiThread runs the block inline on the main thread and posts it otherwise.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The lifetime reference price depends on priceMicros, so both updates follow
                    // resolvePriceMicros.
                    updateInAppPrice("onProductDetailsResponse() \n> ");
                    updateSubsPrices("onProductDetailsResponse() \n> ");

                }
            });
        }
    }

    @Override
    public void onQueryPurchasesResponse(List<Purchase> purchases, PurchaseManager.SyncReason syncReason) {
        if (retrySnackbar != null && retrySnackbar.isShown()) {
            retrySnackbar.dismiss();
        }

        // Everything below runs on the main thread and only while the fragment is attached to a
        // live activity.
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null or empty list means nothing is owned, so the state is reset while
                    // keeping the user's current selection.
                    if (purchases != null && purchases.size() > 0) {
                        purchases.size();

                        // The counting pass runs only for two or more purchases and feeds the
                        // multiple-purchase prompt further down.
                        boolean multiplePurchases = purchases.size() > 1;

                        boolean hasPendingPurchase = false;
                        int activeAdFreeCount = 0;
                        int activeSubsCount = 0;
                        int acknowledgedCount = 0;

                        if (multiplePurchases) {
                            // Not reset by a pending purchase, so it carries over from the previous one
                            boolean isPurchased = false;
                            for (int i = 0; i < purchases.size(); i++) {
                                Purchase p = purchases.get(i);

                                // Each purchased item counts once, as the one-time product or as a
                                // subscription, by the first of its product ids that matches a
                                // known id.
                                if (p != null && p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    p.getProducts();
                                    if (p.getProducts().size() > 0) {
                                        for (String prd : p.getProducts()) {
                                            if (prd == null || prd.isEmpty()) continue;

                                            if (adFreeId.equals(prd)) {
                                                activeAdFreeCount++;
                                                break;
                                            } else if (weeklyId.equals(prd) ||
                                                    monthlyId.equals(prd) ||
                                                    sixMonthId.equals(prd) ||
                                                    twelveMonthId.equals(prd) || isInactiveWeekly(prd) || isInactiveMonthly(prd) || isInactiveSixMonths(prd) || isInactiveTwelveMonths(prd)) {
                                                activeSubsCount++;
                                                break;
                                            }
                                        }
                                    }
                                    isPurchased = true;
                                } else if (p != null && p.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                                    hasPendingPurchase = true;
                                } else {
                                    isPurchased = false;
                                }

                                // Acknowledged items are counted while isPurchased holds, which
                                // the note above explains across pending items.
                                if (isPurchased && p != null && p.isAcknowledged()) {
                                    acknowledgedCount++;
                                }
                            }

                            // A pending purchase cancels the multiple-purchase prompt.
                            if (hasPendingPurchase) {
                                multiplePurchases = false;
                            }
                        }

                        boolean stateUpdated = false;
                        Purchase pendingPurchase = null;

                        // Applies the first purchased item in list order and then stops, so with
                        // two purchased subscriptions only the first is shown as owned. Example: a
                        // pending item followed by a purchased monthly plan records the pending
                        // one, applies the monthly one and stops. A purchased item with no known
                        // product still stops the loop without changing state.
                        for (int i = 0; i < purchases.size(); i++) {
                            Purchase purchase = purchases.get(i);
                            if (purchase != null) {
                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    purchase.getProducts();
                                    if (purchase.getProducts().size() > 0) {
                                        ArrayList<String> products = new ArrayList<>(purchase.getProducts());
                                        products.toString();

                                        // Only the first non-empty product id is handled
                                        String productId = null;
                                        for (String prd : products) {
                                            if (prd != null && !prd.isEmpty()) {
                                                productId = prd;
                                                break;
                                            }
                                        }

                                        if (productId != null) {
                                            if (adFreeId.equals(productId)) {
                                                handlePurchaseResult(purchase, true, syncReason);
                                            } else if (weeklyId.equals(productId)) {
                                                // selectPlanIds leaves the chosen option's field
                                                // alone, so setting the plan id before or after it
                                                // gives the same result.
                                                selectPlanIds(5);
                                                weekPlanId = weeklyId;
                                                handlePurchaseResult(purchase, false, syncReason);
                                            } else if (monthlyId.equals(productId)) {
                                                oneMonthPlanId = monthlyId;
                                                selectPlanIds(1);
                                                handlePurchaseResult(purchase, false, syncReason);
                                            } else if (sixMonthId.equals(productId)) {
                                                sixMonthPlanId = sixMonthId;
                                                selectPlanIds(2);
                                                handlePurchaseResult(purchase, false, syncReason);
                                            } else if (twelveMonthId.equals(productId)) {
                                                twelveMonthPlanId = twelveMonthId;
                                                selectPlanIds(3);
                                                handlePurchaseResult(purchase, false, syncReason);
                                            } else if (isInactiveWeekly(productId)) {
                                                weekPlanId = productId;
                                                selectPlanIds(5);
                                                handlePurchaseResult(purchase, false, syncReason);
                                            } else if (isInactiveMonthly(productId)) {
                                                oneMonthPlanId = productId;
                                                selectPlanIds(1);
                                                handlePurchaseResult(purchase, false, syncReason);
                                            } else if (isInactiveSixMonths(productId)) {
                                                sixMonthPlanId = productId;
                                                selectPlanIds(2);
                                                handlePurchaseResult(purchase, false, syncReason);
                                            } else if (isInactiveTwelveMonths(productId)) {
                                                twelveMonthPlanId = productId;
                                                selectPlanIds(3);
                                                handlePurchaseResult(purchase, false, syncReason);
                                            }
                                        }
                                    }
                                    stateUpdated = true;
                                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                                    pendingPurchase = purchase;
                                    hasPendingPurchase = true;
                                } else {
                                    purchase.getPurchaseState();
                                }
                            }

                            if (stateUpdated) {
                                break;
                            }
                        }

                        // A pending item seen before the loop stopped is handed to
                        // PurchaseManager.showPurchaseManagement.
                        if (hasPendingPurchase && pendingPurchase != null) {
                            PurchaseManager.getInstance().showPurchaseManagement(pendingPurchase);
                        }

                        // The manage-subscriptions prompt appears once per instance when more than
                        // one subscription is owned and more than one purchase is acknowledged, or
                        // when a subscription and the one-time product are both owned. Example:
                        // acknowledged weekly and twelve-month plans give activeSubsCount 2 and
                        // acknowledgedCount 2.
                        if (multiplePurchases) {
                            if (activeSubsCount > 1 && acknowledgedCount > 1) {
                                if (firstQuery) {
                                    firstQuery = false;
                                    PurchaseManager.getInstance().showManageSubscriptions();
                                }
                            } else if (activeSubsCount > 0 && activeAdFreeCount > 0) {
                                if (firstQuery) {
                                    firstQuery = false;
                                    PurchaseManager.getInstance().showManageSubscriptions();
                                }
                            }
                        }

                        // Only pending or other non-purchased items: the stored state is cleared
                        // and the selection reset to the default.
                        if (!stateUpdated) {
                            setPurchaseStateNotPurchased(syncReason, "onQueryPurchasesResponse() > " + "\n" + "> IF 1 > updatePurchaseStatus() \n", true);
                        }

                        if (!stateUpdated) {
                            setPurchaseStateNotPurchased(syncReason, "onQueryPurchasesResponse() > " + "\n" + "> IF 2 > updatePurchaseStatus() \n", true);
                        }
                    } else {
                        setPurchaseStateNotPurchased(syncReason, "onQueryPurchasesResponse() > " + "\n" + "> ELSE 2 updatePurchaseStatus() \n", false);
                    }
                }
            });
        }
    }

    @Override
    public void onQueryPurchasesFailed(int responseCode, String message, int source, PurchaseManager.SyncReason syncReason) {
        // Clearing awaitingPurchase keeps a later sync from showing the success dialog.
        awaitingPurchase = false;

        // A failed restore only shows the retry message.
        if (syncReason == PurchaseManager.SyncReason.RESTORE) {
            showSnackbarMessage(restoreRetryMsg);
            return;
        }

        String operation = "";
        String methodTag = "";
        String action = "";
        String className = "InAppBilling";
        // source picks the wording of the error report: 0 for connection or launch errors, 1 for
        // purchase queries; any other value leaves the parts empty.
        switch (source) {
            case 0:
                operation = "establishConnection ";
                methodTag = "onPurchasesUpdated()";
                action = "Error occurred while BillingClient establish OR Purchase flow lunch failed.";
                break;
            case 1:
                operation = "queryPurchasesAsync ";
                methodTag = "onQueryPurchasesResponse()";
                action = "Error occurred while QueryPurchase failed.";
                break;
            default:
                break;
        }

        String error_message = AppUtils.buildCallbackErrorMessage(className, operation,
                methodTag, action, responseCode, appName, message);

        // Code 1 passes silently, code 3 is recorded and checked offline, code 7 marks the
        // selection as owned, the other listed codes show the message, and unlisted codes are sent
        // to Crashlytics.
        switch (responseCode) {
            case -2:
                showSnackbarMessage(message);
                break;
            case -1:
                showSnackbarMessage(message);
                break;
            case 1:
                break;
            case 2:
                showSnackbarMessage(message);
                break;
            case 3:
                // Code 3 is what the trace strings below call BILLING_UNAVAILABLE: the error is
                // recorded, then the stored purchase is judged by its purchase time alone.
                if (FirebaseCrashlytics.getInstance() != null) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(error_message));
                }

                // Only a locally ad-free user with stored purchase JSON is checked; everyone else
                // is reset to not purchased.
                if(SessionManager.getInstance().isPurchasedAdFree()) {
                    if (SessionManager.getInstance().getPurchasedDetail() != null && !SessionManager.getInstance().getPurchasedDetail().isEmpty()) {
                        String json = SessionManager.getInstance().getPurchasedDetail();
                        String billingUnavailProductId = "";

                        Purchase purchase = null;

                        try {
                            purchase = AppState.getGson().fromJson(json, Purchase.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        if (purchase != null) {
                            ArrayList<String> products = new ArrayList<>(purchase.getProducts());
                            if (products.size() > 0) {
                                for (String prd : products) {
                                    if (prd != null && prd.length() > 0) {
                                        billingUnavailProductId = prd;
                                        break;
                                    }
                                }
                            }
                        }

                        // purTime stays 0 when the stored purchase has no time, which skips the
                        // expiry check below.
                        long purTime = 0;

                        if (purchase != null && purchase.getPurchaseTime() != 0) {
                            purTime = purchase.getPurchaseTime();
                        }

                        // Each known subscription product keeps its owned state while
                        // isPurchaseValid accepts its purchase time and is reset otherwise.
                        // Example: a weekly plan bought ten days ago ran out three days ago, so
                        // the state is cleared. The one-time product matches none of the branches
                        // and keeps its state, as does a purchase with no product id or no time.
                        if(billingUnavailProductId != null && !billingUnavailProductId.isEmpty() && purTime != 0) {
                            if (weeklyId.equals(billingUnavailProductId)) {
                                String msg = "onQueryPurchasesFailed() \n" + " > BillingResponseCode.BILLING_UNAVAILABLE \n " + "> setPurchaseStateAfterBillingError() \n" + " > Purchase ID : " + billingUnavailProductId + "\n";
                                Long purchaseTime = purchase.getPurchaseTime();
                                if (isPurchaseValid(weeklyId, purchaseTime)) {
                                } else {
                                    setPurchaseStateNotPurchased(syncReason, msg, false);
                                }
                            } else if (monthlyId.equals(billingUnavailProductId)) {
                                String msg = "onQueryPurchasesFailed() \n" + " > BillingResponseCode.BILLING_UNAVAILABLE \n " + "> setPurchaseStateAfterBillingError() \n" + " > Purchase ID : " + billingUnavailProductId + "\n";
                                Long purchaseTime = purchase.getPurchaseTime();

                                if (isPurchaseValid(monthlyId, purchaseTime)) {
                                } else {
                                    setPurchaseStateNotPurchased(syncReason, msg, false);
                                }
                            } else if (sixMonthId.equals(billingUnavailProductId)) {
                                String msg = "onQueryPurchasesFailed() \n" + " > BillingResponseCode.BILLING_UNAVAILABLE \n " + "> setPurchaseStateAfterBillingError() \n" + " > Purchase ID : " + billingUnavailProductId + "\n";
                                Long purchaseTime = purchase.getPurchaseTime();
                                if (isPurchaseValid(sixMonthId, purchaseTime)) {
                                } else {
                                    setPurchaseStateNotPurchased(syncReason, msg, false);
                                }
                            } else if (twelveMonthId.equals(billingUnavailProductId)) {
                                String msg = "onQueryPurchasesFailed() \n" + " > BillingResponseCode.BILLING_UNAVAILABLE \n " + "> setPurchaseStateAfterBillingError() \n" + " > Purchase ID : " + billingUnavailProductId + "\n";
                                Long purchaseTime = purchase.getPurchaseTime();
                                if (isPurchaseValid(twelveMonthId, purchaseTime)) {

                                } else {
                                    setPurchaseStateNotPurchased(syncReason, msg, false);
                                }
                            } else if (isInactiveWeekly(billingUnavailProductId)) {
                                String msg = "onQueryPurchasesFailed() \n" + " > BillingResponseCode.BILLING_UNAVAILABLE \n " + "> setPurchaseStateAfterBillingError() \n" + " > Purchase ID : " + billingUnavailProductId + "\n";
                                Long purchaseTime = purchase.getPurchaseTime();

                                if (isPurchaseValid(billingUnavailProductId, purchaseTime)) {
                                } else {
                                    setPurchaseStateNotPurchased(syncReason, msg, false);
                                }
                            } else if (isInactiveMonthly(billingUnavailProductId)) {
                                String msg = "onQueryPurchasesFailed() \n" + " > BillingResponseCode.BILLING_UNAVAILABLE \n " + "> setPurchaseStateAfterBillingError() \n" + " > Purchase ID : " + billingUnavailProductId + "\n";
                                Long purchaseTime = purchase.getPurchaseTime();

                                if (isPurchaseValid(billingUnavailProductId, purchaseTime)) {
                                } else {
                                    setPurchaseStateNotPurchased(syncReason, msg, false);
                                }
                            } else if (isInactiveSixMonths(billingUnavailProductId)) {
                                String msg = "onQueryPurchasesFailed() \n" + " > BillingResponseCode.BILLING_UNAVAILABLE \n " + "> setPurchaseStateAfterBillingError() \n" + " > Purchase ID : " + billingUnavailProductId + "\n";
                                Long purchaseTime = purchase.getPurchaseTime();

                                if (isPurchaseValid(billingUnavailProductId, purchaseTime)) {
                                } else {
                                    setPurchaseStateNotPurchased(syncReason, msg, false);
                                }
                            } else if (isInactiveTwelveMonths(billingUnavailProductId)) {
                                String msg = "onQueryPurchasesFailed() \n" + " > BillingResponseCode.BILLING_UNAVAILABLE \n " + "> setPurchaseStateAfterBillingError() \n" + " > Purchase ID : " + billingUnavailProductId + "\n";
                                Long purchaseTime = purchase.getPurchaseTime();

                                if (isPurchaseValid(billingUnavailProductId, purchaseTime)) {
                                } else {
                                    setPurchaseStateNotPurchased(syncReason, msg, false);
                                }
                            }

                        } else {
                            String msg = "onQueryPurchasesFailed() \n" +
                                    " > BillingResponseCode.BILLING_UNAVAILABLE \n " +
                                    "> ELSE 1 : setPurchaseStateAfterBillingError() \n";
                            setPurchaseStateNotPurchased(syncReason, msg, false);
                        }

                    } else {
                        String msg = "onQueryPurchasesFailed() \n" +
                                " > BillingResponseCode.BILLING_UNAVAILABLE \n " +
                                "> ELSE 2 : setPurchaseStateAfterBillingError() \n";
                        setPurchaseStateNotPurchased(syncReason, msg, false);
                    }
                }
                break;
            case 4:
                showSnackbarMessage(message);
                break;
            case 7:
                // Code 7: the current selection is treated as already owned; handlePurchaseResult
                // receives no Purchase, so the ad-free flags are set and the owned layout drawn
                // without a success dialog.
                if (selectedType.equals(inAppTypeName)) {
                    handlePurchaseResult(null, true, syncReason);
                } else {
                    handlePurchaseResult(null, false, syncReason);
                }
                break;
            case 8:
                showSnackbarMessage(message);
                break;
            case 12:
                showSnackbarMessage(message);
                break;
            default:
                if (FirebaseCrashlytics.getInstance() != null) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(error_message));
                }
                break;
        }

    }


    @Override
    public void onProductDetailsFailed(com.android.billingclient.api.BillingResult billingResult, String errorMessage, PurchaseManager.SyncReason syncReason) {
        // A non-empty message is reported with a trace tag, and a retry bar for the
        // product-details query is offered while the fragment is attached.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            String trace = BuilderUtils.appendTrace(errorMessage, "> onProductDetailsFailed() \n");
            AppUtils.reportBillingState(activity, "PURCHASE_SCREEN_V1", trace);
        }

        if (AppUtils.isContextAlive(activity) && isAdded()) {
            showRetrySnackbar(getString(R.string.msg_query_inventory_failed), PurchaseManager.QueryType.QUERY_INVENTORY, syncReason);
        }
    }

    @Override
    public void onBillingClientRetryFailed(String errorMessage, PurchaseManager.QueryType queryType, PurchaseManager.SyncReason syncReason) {

        // Reports the error, clears awaitingPurchase and offers a retry of the same query type; a
        // failed restore purchase query also shows the restore retry message.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            String trace = BuilderUtils.appendTrace(errorMessage, "> onBillingClientRetryFailed() \n");
            AppUtils.reportBillingState(activity, "PURCHASE_SCREEN_V1", trace);
        }
        awaitingPurchase = false;

        if (AppUtils.isContextAlive(activity) && isAdded()) {
            showRetrySnackbar(getString(R.string.msg_query_inventory_failed), queryType, syncReason);
        }

        switch (queryType) {

            case QUERY_PURCHASE:
                if (syncReason == PurchaseManager.SyncReason.RESTORE) {
                    showSnackbarMessage(restoreRetryMsg);
                }
                break;
            default:
                break;
        }
    }

    // ==================================================================================================
    //
    // UI HELPERS
    //
    // ==================================================================================================

    public void hideInAppViews() {
        // Hides the in-app purchase card and the consume button.
        if (inAppPurchaseCard != null) {
            inAppPurchaseCard.setVisibility(View.GONE);
        }
        if (consumeButton != null) {
            consumeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both the lifetime-owned message and the lifetime purchase row.
     */
    public void hideOneTimeSection() {
        if (successOneTimeLayout != null) {
            successOneTimeLayout.setVisibility(View.GONE);
        }
        if (oneTimeContainer != null) {
            oneTimeContainer.setVisibility(View.GONE);
        }
    }

    public void hideSubsSection() {
        if (subsDetailsContainer != null) {
            subsDetailsContainer.setVisibility(View.GONE);
        }
        if (subsContainer != null) {
            subsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the restore and no-commitment lines and hides the lifetime-owned message, for layouts
     * where the user can still buy.
     */
    public void showRestoreViews() {
        if (successOneTimeLayout != null) {
            successOneTimeLayout.setVisibility(View.GONE);
        }
        if (restoreView != null) {
            restoreView.setVisibility(View.VISIBLE);
        }
        if (noCommitView != null) {
            noCommitView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Visibility follows the active ids only: an empty active id hides the row even when the user
     * owns one of that plan's inactive ids.
     */
    public void updatePlanVisibility() {
        if (weeklyId != null && !weeklyId.isEmpty()) {
            if (weeklyPriceDetails != null) weeklyPriceDetails.setVisibility(View.VISIBLE);
            if (weekLayout != null) weekLayout.setVisibility(View.VISIBLE);
        } else {
            if (weeklyPriceDetails != null) weeklyPriceDetails.setVisibility(View.GONE);
            if (weekLayout != null) weekLayout.setVisibility(View.GONE);
        }

        if (monthlyId != null && !monthlyId.isEmpty()) {
            if (oneMonthLayout != null) oneMonthLayout.setVisibility(View.VISIBLE);
            if (monthlyPriceDetails != null) monthlyPriceDetails.setVisibility(View.VISIBLE);
        } else {
            if (oneMonthLayout != null) oneMonthLayout.setVisibility(View.GONE);
            if (monthlyPriceDetails != null) monthlyPriceDetails.setVisibility(View.GONE);
        }

        if (sixMonthId != null && !sixMonthId.isEmpty()) {
            if (sixMonthLayout != null) sixMonthLayout.setVisibility(View.VISIBLE);
            if (sixMonthlyPriceDetails != null) sixMonthlyPriceDetails.setVisibility(View.VISIBLE);
        } else {
            if (sixMonthLayout != null) sixMonthLayout.setVisibility(View.GONE);
            if (sixMonthlyPriceDetails != null) sixMonthlyPriceDetails.setVisibility(View.GONE);
        }

        if (twelveMonthId != null && !twelveMonthId.isEmpty()) {
            if (twelveMonthLayout != null) twelveMonthLayout.setVisibility(View.VISIBLE);
            if (twelveMonthPriceDetails != null)
                twelveMonthPriceDetails.setVisibility(View.VISIBLE);
        } else {
            if (twelveMonthLayout != null) twelveMonthLayout.setVisibility(View.GONE);
            if (twelveMonthPriceDetails != null)
                twelveMonthPriceDetails.setVisibility(View.GONE);
        }
    }

    // ==================================================================================================
    //
    // UI PRICE FORMATTING
    //
    // ==================================================================================================

    public void updateOneMonthPriceText() {
        try {
            // Fallback for the one-month row when no usable pricing phase exists; all six listed
            // views must exist or nothing changes.
            if (oneMonthFullPrice != null && perMonthSixMonth != null && monthlyPriceDetails != null && oneMonthActivePlan != null && perMonthOneMonth != null && oneMonthOfferLabel != null) {
                oneMonthFullPrice.setText(oneMonthAmount);
                monthlyPriceDetails.setText(String.format(monthlyPriceFormat, oneMonthAmount));

                // Without any weekly id, active or inactive, the per-week comparison is hidden;
                // otherwise it shows the resource text and the default offer.
                if ((weeklyId == null || weeklyId.isEmpty()) && !(inactiveWeeklyIds != null && inactiveWeeklyIds.size() > 0)) {
                    oneMonthPriceLayout.setVisibility(View.GONE);
                    perMonthOneMonth.setVisibility(View.GONE);
                } else {
                    perMonthOneMonth.setVisibility(View.VISIBLE);
                    oneMonthOfferLabel.setVisibility(View.VISIBLE);
                    perMonthOneMonth.setText(perMonthOneMonthPrefix + perWeekTag);
                    oneMonthOfferLabel.setText(String.format(oneMonthOfferFormat, defaultOneMonthOffer));
                }
            }
        } catch (Throwable e) {

            e.printStackTrace();
        }
    }

    /**
     * With a stored purchase, the row whose plan id equals it gets the green tick, active marker
     * and green ribbon; without one, the radio of selectedOption is marked as selected, and option
     * 4 sets all four subscription radios to unselected.
     */
    public void updateSelectedRadios() {

        String selectedPurchaseId = getCurrentPurchaseId();

        if(AppUtils.isContextAlive(activity) && isAdded()) {

            if (!selectedPurchaseId.isEmpty()) {
                // Compared through getPlanId, so an owned inactive id matches once its row's plan
                // id field holds it.
                if (selectedPurchaseId.equals(getPlanId(5))) {

                    if (weekRadio != null && weekActivePlan != null && weekBgLabel != null) {

                        weekRadio.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_premium_tick_green));

                        weekActivePlan.setVisibility(View.VISIBLE);

                        weekBgLabel.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.premium_offer_lable_green));
                    }
                } else if (selectedPurchaseId.equals(getPlanId(1))) {
                    if (oneMonthRadio != null && oneMonthOfferLabel != null && oneMonthActivePlan != null && oneMonthBgLabel != null) {
                        oneMonthRadio.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_premium_tick_green));

                        oneMonthActivePlan.setVisibility(View.VISIBLE);
                        oneMonthOfferLabel.setVisibility(View.GONE);

                        oneMonthBgLabel.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.premium_offer_lable_green));
                    }
                } else if (selectedPurchaseId.equals(getPlanId(2))) {
                    if (sixMonthRadio != null && sixMonthOfferLabel != null && sixMonthActivePlan != null && sixMonthBgLabel != null) {
                        sixMonthRadio.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_premium_tick_green));
                        sixMonthActivePlan.setVisibility(View.VISIBLE);
                        sixMonthOfferLabel.setVisibility(View.GONE);

                        sixMonthBgLabel.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.premium_offer_lable_green));
                    }
                } else if (selectedPurchaseId.equals(getPlanId(3))) {
                    if (twelveMonthRadio != null && twelveMonthOfferLabel != null && twelveMonthActivePlan != null && twelveBgLabel != null) {

                        twelveMonthRadio.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_premium_tick_green));

                        twelveMonthActivePlan.setVisibility(View.VISIBLE);
                        twelveMonthOfferLabel.setVisibility(View.GONE);
                        twelveBgLabel.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.premium_offer_lable_green));
                    }
                }
            } else {
                switch (this.selectedOption) {
                    case 1:
                        if (oneMonthRadio != null) {
                            oneMonthRadio.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_premium_round_select));
                        }
                        break;
                    case 2:
                        if (sixMonthRadio != null) {
                            sixMonthRadio.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_premium_round_select));
                        }
                        break;
                    case 3:
                        if (twelveMonthRadio != null) {
                            twelveMonthRadio.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_premium_round_select));
                        }
                        break;

                    // Option 4 clears the four subscription radios and needs all four to exist.
                    case 4:
                        if (twelveMonthRadio != null && sixMonthRadio != null && oneMonthRadio != null) {
                            if (weekRadio != null) {
                                weekRadio.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_round_unselected));
                                oneMonthRadio.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_round_unselected));
                                sixMonthRadio.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_round_unselected));
                                twelveMonthRadio.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_round_unselected));
                            }
                        }
                        break;

                    case 5:
                        if (weekRadio != null) {
                            weekRadio.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_premium_round_select));
                        }
                        break;
                }
            }
        }
    }

    // ==================================================================================================
    //
    // DIALOGS AND MESSAGES
    //
    // ==================================================================================================

    public void showPremiumSuccessDialog() {
        // Clearing awaitingPurchase stops later syncs of the same purchase from showing the dialog
        // again.
        awaitingPurchase = false;

        // This local hides the activity field; getActivity() gives the host the fragment is
        // attached to right now.
        FragmentActivity activity = this.getActivity();

        if (AppUtils.isContextAlive(activity) && isAdded()) {
            FragmentManager fm = activity.getSupportFragmentManager();

            if (fm != null) {
                PurchaseSuccessDialog fragment = new PurchaseSuccessDialog();
                // Full-screen light theme without a title bar.
                fragment.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                fragment.show(fm, PurchaseSuccessDialog.class.getName());
            }
        }
    }

    /**
     * Shown only for a non-empty message while consumeButton exists, which also serves as the
     * anchor for Snackbar.make; once onDestroyView clears the button, messages stop.
     */
    public void showSnackbarMessage(String message) {
        try {
            if (message != null && !message.isEmpty() && consumeButton != null) {
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    Snackbar.make(consumeButton, message, Snackbar.LENGTH_LONG).show();
                }
            }
        } catch (Throwable e) {

            e.printStackTrace();
        }
    }

    // ==================================================================================================
    //
    // PURCHASE STATE MANAGEMENT
    //
    // ==================================================================================================

    public void showRetrySnackbar(String message, PurchaseManager.QueryType billingLibStatus, PurchaseManager.SyncReason syncReason) {
        try {
            // The bar is anchored to the root of the window holding this sheet and stays until
            // dismissed or retried.
            if (rootView != null && rootView.getRootView() != null) {
                if (AppUtils.isActivityAlive(activity) && isAdded()) {
                    // Each call builds a new bar and replaces the field, so later successes
                    // dismiss only the newest one.
                    retrySnackbar = Snackbar.make(
                            rootView.getRootView(),
                            message,
                            Snackbar.LENGTH_INDEFINITE
                    );

                    if (retrySnackbar != null) {
                        retrySnackbar.setAction(
                                "Retry",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Same connection check as onResume: the retry delay goes
                                        // back to one second unless the client is connecting or
                                        // connected, and a closed client is ended first.
                                        PurchaseManager purchaseManager = PurchaseManager.getInstance();
                                        // Retry quickly unless the billing client is still connecting or connected; a closed one is reset first
                                        boolean resetRetryDelay = true;
                                        BillingClient connection = purchaseManager.billingClient;
                                        if (connection != null && connection.getConnectionState() != BillingClient.ConnectionState.DISCONNECTED) {
                                            if (connection.getConnectionState() == BillingClient.ConnectionState.CLOSED) {
                                                purchaseManager.endConnection();
                                            } else {
                                                resetRetryDelay = false;
                                            }
                                        }
                                        if (resetRetryDelay) {
                                            purchaseManager.retryDelayMs = 1000L;
                                        }

                                        if (retrySnackbar != null) {
                                            retrySnackbar.dismiss();
                                        }

                                        // Retries the query type that failed, with the sync reason
                                        // captured when the bar was built.
                                        switch (billingLibStatus) {

                                            case QUERY_PURCHASE:
                                                PurchaseManager.getInstance().queryPurchases2(true, syncReason);
                                                break;
                                            case QUERY_INVENTORY:
                                                PurchaseManager.getInstance().queryProductDetails(true, syncReason);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                        );
                        retrySnackbar.show();
                    }
                }
            }
        } catch (Throwable e) {

            e.printStackTrace();
        }
    }

    /**
     * Applies an owned purchase: stores it, decides on the success dialog, reports a restore, sets
     * the ad-free flags and switches the layout to the owned state.
     */
    public void handlePurchaseResult(Purchase purchase, boolean isInApp, PurchaseManager.SyncReason syncReason) {
        // Stored first, so every later read of the session, such as getCurrentPurchaseId,
        // refreshPlanUi and needsPurchaseFlow, sees the new state.
        SessionManager.getInstance().setPurchasedDetail(getGson().toJson(purchase, Purchase.class));

        // The success dialog needs a flow launched from this screen and a real Purchase; any
        // acknowledged purchase qualifies, an unacknowledged one only for the in-app product.
        // Example: a new subscription still unacknowledged shows no dialog here.
        if (awaitingPurchase && purchase != null) {
            if (purchase.isAcknowledged() == true) {
                showPremiumSuccessDialog();
            } else {
                if (isInApp == true) {
                    showPremiumSuccessDialog();
                }
            }
        }

        // A restore reports success even when the restored purchase was already stored.
        if (syncReason == PurchaseManager.SyncReason.RESTORE) {
            showSnackbarMessage(restoredMsg);
        }

        // In-app ownership hides every purchase area and shows the lifetime-owned message.
        if (isInApp == true) {
            SessionManager.getInstance().setPurchasedAdFree(true);
            SessionManager.getInstance().setPurchaseAdFree(true);
            hideInAppViews();
            hideOneTimeSection();

            if (subsPurchaseCard != null) {
                subsPurchaseCard.setVisibility(View.GONE);
            }
            hideSubsSection();
            if (subsDetailsContainer != null) {
                subsDetailsContainer.setVisibility(View.GONE);
            }
            if (allPurchaseContainer != null) {
                allPurchaseContainer.setVisibility(View.GONE);
            }
            if (whiteShimmerBg != null) {
                whiteShimmerBg.setVisibility(View.GONE);
            }
            if (successOneTimeLayout != null) {
                successOneTimeLayout.setVisibility(View.VISIBLE);
            }

            if (restoreView != null) {
                restoreView.setVisibility(View.GONE);
            }
            if (noCommitView != null) {
                noCommitView.setVisibility(View.GONE);
            }
            String productId = ApiConstants.PLACEHOLDER;
                if (consumeButton != null) {
                    consumeButton.setVisibility(View.GONE);
                }
        } else {
            // A subscription also sets both ad-free flags; the subscription area stays visible and
            // refreshPlanUi marks the owned row.
            SessionManager.getInstance().setPurchasedAdFree(true);
            SessionManager.getInstance().setPurchaseAdFree(true);
            // The baseline is recomputed because the caller may have just switched a plan id to an
            // inactive id.
            resolvePriceMicros("userHasPurchasedPremiumSubs() \n");
            if (subsDetailsContainer != null) {
                subsDetailsContainer.setVisibility(View.VISIBLE);
            }
            if (subsDetailsContainer != null) {
                subsDetailsContainer.setVisibility(View.VISIBLE);
            }
            if (subsContainer != null) {
                subsContainer.setVisibility(View.VISIBLE);
            }
            updateSubsPrices("userHasPurchasedPremiumSubs() \n" + "> ");
            refreshPlanUi();
        }
    }

    /**
     * Clears the stored purchase and both ad-free flags, optionally restores the default
     * selection, points every plan id back at its active id, then recomputes the baseline and
     * redraws the layout. from only feeds the trace text.
     */
    public void setPurchaseStateNotPurchased(PurchaseManager.SyncReason syncReason, String from, boolean resetSelection) {

        SessionManager.getInstance().setPurchasedDetail("");
        SessionManager.getInstance().setPurchasedAdFree(false);
        SessionManager.getInstance().setPurchaseAdFree(false);
        applyDefaultSelection(resetSelection);
        this.weekPlanId = weeklyId;
        this.oneMonthPlanId = monthlyId;
        this.sixMonthPlanId = sixMonthId;
        this.twelveMonthPlanId = twelveMonthId;

        if (syncReason == PurchaseManager.SyncReason.RESTORE) {
            showSnackbarMessage(restoreNothingMsg);
        }
        resolvePriceMicros(from + "> userHasNotPurchase() \n");
        updatePlanVisibility();
        displaySelectionUI(from + "> userHasNotPurchase() \n" + "> ");
    }

    // ==================================================================================================
    //
    // PRICE CALCULATION AND DISPLAY
    //
    // ==================================================================================================

    public void resolvePriceMicros(String from) {

        // Keeps the previous plan when none of the plans is available
        if (getPlanId(5) != null && !getPlanId(5).isEmpty()) {
            // Baseline plan: the first non-empty plan id in week, one month, six months, twelve
            // months order, so with all four present the weekly plan is the baseline.
            selectedPlanId = getPlanId(5);
        } else if (getPlanId(1) != null && !getPlanId(1).isEmpty()) {
            selectedPlanId = getPlanId(1);
        } else if (getPlanId(2) != null && !getPlanId(2).isEmpty()) {
            selectedPlanId = getPlanId(2);
        } else if (getPlanId(3) != null && !getPlanId(3).isEmpty()) {
            selectedPlanId = getPlanId(3);
        }

        String planToUse = selectedPlanId;
        String trace = BuilderUtils.appendTrace(from, "> setAvailableSmallestPlanPriceAmountInMicros() \n");

        long planPriceMicros;

        // The baseline's base pricing phase gives priceMicros, 4,990,000 for a price of 4.99;
        // without a phase priceMicros keeps its previous value.
        if (planToUse != null && !planToUse.isEmpty()) {
            String priceTrace = BuilderUtils.appendTrace(trace, "> getPriceAmountInMicros() \n");
            ProductDetails.PricingPhase bpp = PurchaseHelper.getBasePricePhaseFromSubsId(activity, planToUse, priceTrace);
            if (bpp != null) {
                planPriceMicros = bpp.getPriceAmountMicros();
                priceMicros = planPriceMicros;
            }
        }
        Long pm = priceMicros;
    }

    /**
     * Draws the lifetime row: the real one-time price in the header and a struck reference price
     * derived from the baseline plan.
     */
    public void updateInAppPrice(String from) {

        if (inAppButton != null) {
            // The in-app button is set to continueText on every call.
            inAppButton.setText(continueText);
        }

        String inAppProductId = adFreeId;
        String trace = BuilderUtils.appendTrace(from, "> updateInAppPriceByCurrency() \n");
        // With one-time details the header shows their formatted price and the struck price is
        // derived from the baseline; without them both fall back to resource texts.
        ProductDetails.OneTimePurchaseOfferDetails inAppProductPrice = PurchaseHelper.getOneTimeOfferProductDetails2(activity, inAppProductId, trace);

        if (inAppProductPrice != null) {

            float microConverter = 1000000f;
            float originalPrice = 0;

            // The reference price multiplies the baseline price by a factor chosen by which plan
            // is the baseline. Example: a monthly baseline of 4,990,000 micros gives 4.99 × 24 =
            // 119.76. When no plan id matches it stays 0.
            if (selectedPlanId.equals(getPlanId(5))) {
                originalPrice = (float) ((priceMicros / microConverter) * 104.28576000000001);
            } else if (selectedPlanId.equals(getPlanId(1))) {
                originalPrice = (float) ((priceMicros / microConverter) * 24.0);
            } else if (selectedPlanId.equals(getPlanId(2))) {
                originalPrice = (float) ((priceMicros / microConverter) * 4.0);
            } else if (selectedPlanId.equals(getPlanId(3))) {
                originalPrice = (float) ((priceMicros / microConverter) * 2.0);
            }

            if (oneTimeOriginalPrice != null) {
                // Rounded up to a whole number before PurchaseHelper.roundToSignificantDigits, so
                // 119.76 becomes 120 first; the int cast limits it to int range.
                long rounded = PurchaseHelper.roundToSignificantDigits((int) Math.ceil(originalPrice));

                // Currency comes from the one-time details, with currencySymbol as fallback.
                String currency = PurchaseHelper.extractCurrencySymbol(inAppProductPrice, currencySymbol);
                oneTimeOriginalPrice.setText(currency.concat("" + rounded));
            }

            if (oneTimeHeaderText != null) {
                oneTimeHeaderText.setText(PurchaseHelper.trimTrailingZeros(lifetimeAmountFormat, inAppProductPrice.getFormattedPrice()));
            }
        } else {
            if (oneTimeOriginalPrice != null) {
                oneTimeOriginalPrice.setText(currencySymbol.concat("" + lifetimeOriginalAmount));
            }

            if (oneTimeHeaderText != null) {
                oneTimeHeaderText.setText(lifetimeAmountFormat);
            }
        }
    }

    /**
     * Each plan block runs only when its plan id is non-empty. With a pricing phase it shows the
     * store's formatted price and a comparison with the baseline plan; without one it falls back
     * to resource texts chosen by which smaller plan families exist. Per-period figures are always
     * rounded up, so 4.01 shows as 5.
     */
    public void updateSubsPrices(String from) {
        String weeklyTrace = BuilderUtils.appendTrace(from, "> updateSubsPriceByCurrency() \n");

        if (getPlanId(5) != null && !getPlanId(5).isEmpty()) {
            String planId = getPlanId(5);
            String trace = BuilderUtils.appendTrace(weeklyTrace, " setWeeklyPriceDetails() ");
            ProductDetails.PricingPhase weeklyPricePhase = PurchaseHelper.getBasePricePhaseFromSubsId(activity, planId, trace);

            if (weeklyPricePhase != null) {
                if (weekFullPrice != null && weeklyPriceDetails != null) {
                    // The formatted price goes through PurchaseHelper.trimTrailingZeros together
                    // with the fallback amount.
                    weekFullPrice.setText(PurchaseHelper.trimTrailingZeros(weeklyAmount, weeklyPricePhase.getFormattedPrice()));
                    weeklyPriceDetails.setText(String.format(weeklyPriceFormat, PurchaseHelper.trimTrailingZeros(weeklyAmount, weeklyPricePhase.getFormattedPrice())));
                }
            } else {
                try {
                    if (weekFullPrice != null && weeklyPriceDetails != null) {
                        weekFullPrice.setText(weeklyAmount);
                        weeklyPriceDetails.setText(String.format(weeklyPriceFormat, weeklyAmount));
                    }
                } catch (Throwable e) {

                    e.printStackTrace();
                }
            }
        }

        String monthlyTrace = BuilderUtils.appendTrace(from, "> updateSubsPriceByCurrency() \n");

        if (getPlanId(1) != null && !getPlanId(1).isEmpty()) {
            String planId = getPlanId(1);
            String trace = BuilderUtils.appendTrace(monthlyTrace, " setMonthlyPriceDetails()");
            ProductDetails.PricingPhase oneMonthPricePhase = PurchaseHelper.getBasePricePhaseFromSubsId(activity, planId, trace);

            if (oneMonthPricePhase != null) {

                // Dividing by one million turns micros into currency units: 9,990,000 becomes
                // 9.99.
                long priceMicros_2 = oneMonthPricePhase.getPriceAmountMicros();
                float microConverter = 1000000f;
                float originalPrice = priceMicros_2 / microConverter;

                if (oneMonthFullPrice != null && monthlyPriceDetails != null) {
                    if (oneMonthPricePhase.getFormattedPrice() != null && !oneMonthPricePhase.getFormattedPrice().isEmpty()) {
                        String currency = PurchaseHelper.extractCurrencySymbol(oneMonthPricePhase, currencySymbol);

                        oneMonthFullPrice.setText(PurchaseHelper.trimTrailingZeros(this.oneMonthAmount, oneMonthPricePhase.getFormattedPrice()));
                        monthlyPriceDetails.setText(String.format(monthlyPriceFormat, PurchaseHelper.trimTrailingZeros(this.oneMonthAmount, oneMonthPricePhase.getFormattedPrice())));

                        if (perMonthOneMonth != null && oneMonthPriceLayout != null && oneMonthOfferLabel != null) {
                            // A weekly baseline turns the monthly price into a per-week figure
                            // rounded up: 9.99 / 4.34524 ≈ 2.30 becomes 3. The savings percent
                            // compares the monthly price with the weekly baseline. Any other
                            // baseline hides the comparison row.
                            if (selectedPlanId.equals(getPlanId(5))) {
                                oneMonthOfferLabel.setVisibility(View.VISIBLE);
                                perMonthOneMonth.setVisibility(View.VISIBLE);
                                int monthPriceRounded = (int) Math.ceil((float) (originalPrice / 4.34524));

                                perMonthOneMonth.setText(currency.concat(monthPriceRounded + perWeekTag));
                                int savings = PurchaseHelper.calculateSavingsPercent(5, 1, priceMicros, priceMicros_2);
                                oneMonthOfferLabel.setText(String.format(this.oneMonthOfferFormat, savings + "%"));
                            } else {

                                oneMonthPriceLayout.setVisibility(View.GONE);
                                perMonthOneMonth.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // A missing formatted price or a missing view falls back to the resource
                        // text for the one-month row.
                        updateOneMonthPriceText();
                    }
                } else {
                    updateOneMonthPriceText();
                }
            } else {
                updateOneMonthPriceText();
            }
        }

        String sixMonthTrace = BuilderUtils.appendTrace(from, "> updateSubsPriceByCurrency() \n");

        if (getPlanId(2) != null && !getPlanId(2).isEmpty()) {
            String planId = getPlanId(2);
            String trace = BuilderUtils.appendTrace(sixMonthTrace, " setSixMonthPriceByCurrency() ");
            ProductDetails.PricingPhase sixMonthPricePhase = PurchaseHelper.getBasePricePhaseFromSubsId(activity, planId, trace);

            if (sixMonthPricePhase != null) {
                long priceMicros_3 = sixMonthPricePhase.getPriceAmountMicros();
                float microConverter = 1000000f;
                float originalPrice = priceMicros_3 / microConverter;

                // One sixth of the six-month price is the per-month figure used against a monthly
                // baseline: 29.99 / 6 ≈ 4.998, rounded up to 5.
                float roundedPrice = originalPrice / 6;

                if (perMonthSixMonth != null && sixMonthFullPrice != null && sixMonthlyPriceDetails != null && this.sixMonthPriceLayout != null && this.oneMonthPriceLayout != null && sixMonthOfferLabel != null) {

                    String currency = PurchaseHelper.extractCurrencySymbol(sixMonthPricePhase, currencySymbol);

                    sixMonthFullPrice.setText(PurchaseHelper.trimTrailingZeros(this.sixMonthAmount, sixMonthPricePhase.getFormattedPrice()));
                    sixMonthlyPriceDetails.setText(String.format(sixMonthPriceFormat, PurchaseHelper.trimTrailingZeros(this.sixMonthAmount, sixMonthPricePhase.getFormattedPrice())));

                    // The six-month active marker is hidden on every price update with product
                    // details.
                    if (this.sixMonthActivePlan != null) {
                        this.sixMonthActivePlan.setVisibility(View.GONE);
                    }

                    // Against a weekly baseline the six-month price is shown per week, 29.99 /
                    // 26.0715 ≈ 1.15 rounded up to 2; against a monthly baseline it is shown per
                    // month; for any other baseline the comparison rows are hidden.
                    if (selectedPlanId.equals(getPlanId(5))) {
                        perMonthSixMonth.setVisibility(View.VISIBLE);
                        sixMonthOfferLabel.setVisibility(View.VISIBLE);
                        perMonthSixMonth.setText(currency.concat(String.valueOf((int) Math.ceil(originalPrice / 26.0715f))).concat(perWeekTag));
                        int savings = PurchaseHelper.calculateSavingsPercent(5, 2, priceMicros, priceMicros_3);
                        sixMonthOfferLabel.setText(String.format(this.sixMonthOfferFormat, savings + "%"));

                    } else if (selectedPlanId.equals(getPlanId(1))) {

                        perMonthSixMonth.setVisibility(View.VISIBLE);
                        sixMonthOfferLabel.setVisibility(View.VISIBLE);
                        int roundedPrice1 = (int) Math.ceil(roundedPrice);
                        perMonthSixMonth.setText(currency.concat(String.valueOf(roundedPrice1)).concat(perMonthTag));
                        int savings = PurchaseHelper.calculateSavingsPercent(1, 2, priceMicros, priceMicros_3);
                        sixMonthOfferLabel.setText(String.format(this.sixMonthOfferFormat, savings + "%"));

                    } else {

                        perMonthSixMonth.setVisibility(View.GONE);
                        this.sixMonthPriceLayout.setVisibility(View.GONE);
                        this.oneMonthPriceLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                try {
                    // Fallback texts: with weekly ids the comparison is per week; without them it
                    // is per month when monthly ids exist, and hidden when neither exists.
                    if (perMonthSixMonth != null && sixMonthFullPrice != null && sixMonthlyPriceDetails != null && this.sixMonthActivePlan != null && sixMonthOfferLabel != null) {
                        sixMonthFullPrice.setText(this.sixMonthAmount);
                        sixMonthlyPriceDetails.setText(String.format(sixMonthPriceFormat, this.sixMonthAmount) + " " + perSixMonthTag);

                        if ((weeklyId == null || weeklyId.isEmpty()) && !(inactiveWeeklyIds != null && inactiveWeeklyIds.size() > 0)) {
                            if ((monthlyId == null || monthlyId.isEmpty()) && !(inactiveMonthlyIds != null && inactiveMonthlyIds.size() > 0)) {
                                perMonthSixMonth.setVisibility(View.GONE);
                                this.sixMonthPriceLayout.setVisibility(View.GONE);
                                this.oneMonthPriceLayout.setVisibility(View.GONE);
                            } else {
                                perMonthSixMonth.setVisibility(View.VISIBLE);
                                sixMonthOfferLabel.setVisibility(View.VISIBLE);
                                perMonthSixMonth.setText(perMonthOfSixMonthText + perMonthTag);
                                sixMonthOfferLabel.setText(String.format(this.sixMonthOfferFormat, defaultSixMonthOffer));
                            }
                        } else {
                            perMonthSixMonth.setVisibility(View.VISIBLE);
                            sixMonthOfferLabel.setVisibility(View.VISIBLE);
                            perMonthSixMonth.setText(perMonthSixMonthPrefix + perWeekTag);
                            sixMonthOfferLabel.setText(String.format(this.sixMonthOfferFormat, defaultSixMonthOffer));
                        }
                    }
                } catch (Throwable e) {

                    e.printStackTrace();
                }
            }
        }

        String twelveMonthTrace = BuilderUtils.appendTrace(from, "> updateSubsPriceByCurrency() \n");

        if (getPlanId(3) != null && !getPlanId(3).isEmpty()) {
            String planId = getPlanId(3);
            String trace = BuilderUtils.appendTrace(twelveMonthTrace, " setTwelveMonthPriceByCurrency() ");
            ProductDetails.PricingPhase twelveMonthPricePhase = PurchaseHelper.getBasePricePhaseFromSubsId(activity, planId, trace);

            if (twelveMonthPricePhase != null) {
                long priceMicros_4 = twelveMonthPricePhase.getPriceAmountMicros();
                float microConverter = 1000000f;
                float originalPrice = priceMicros_4 / microConverter;

                // roundedPrice_1 is one twelfth of the price and monthlyPrice one half: 49.99
                // gives about 4.17 and 24.995, shown as 5 and 25 after rounding up.
                float roundedPrice_1 = originalPrice / 12;
                float monthlyPrice = originalPrice / 2;

                if (twelveMonthFullPrice != null && twelveMonthOfferLabel != null && twelveMonthPriceDetails != null && perMonthTwelveMonth != null && oneMonthPriceLayout != null && sixMonthPriceLayout != null && this.twelveMonthPriceLayout != null) {

                    String currency = PurchaseHelper.extractCurrencySymbol(twelveMonthPricePhase, currencySymbol);

                    twelveMonthFullPrice.setText(PurchaseHelper.trimTrailingZeros(this.twelveMonthAmount, twelveMonthPricePhase.getFormattedPrice()));
                    twelveMonthPriceDetails.setText(String.format(twelveMonthPriceFormat, PurchaseHelper.trimTrailingZeros(this.twelveMonthAmount, twelveMonthPricePhase.getFormattedPrice())));
                    if (this.twelveMonthActivePlan != null) {
                        this.twelveMonthActivePlan.setVisibility(View.GONE);
                    }

                    // The baseline decides the unit: weekly gives price / 52.1429 per week,
                    // monthly gives price / 12 per month, six-month gives price / 2 per six
                    // months; a twelve-month baseline hides the comparison rows. Example: 49.99
                    // against a monthly baseline shows 5 per month.
                    if (selectedPlanId.equals(getPlanId(5))) {
                        perMonthTwelveMonth.setVisibility(View.VISIBLE);
                        twelveMonthOfferLabel.setVisibility(View.VISIBLE);
                        perMonthTwelveMonth.setText(currency.concat(String.valueOf((int) Math.ceil(originalPrice / 52.1429f))).concat(perWeekTag));
                        int savings = PurchaseHelper.calculateSavingsPercent(5, 3, priceMicros, priceMicros_4);
                        twelveMonthOfferLabel.setText(String.format(this.twelveMonthOfferFormat, savings + "%"));

                    } else if (selectedPlanId.equals(getPlanId(1))) {
                        perMonthTwelveMonth.setVisibility(View.VISIBLE);
                        twelveMonthOfferLabel.setVisibility(View.VISIBLE);
                        int roundedPrice = (int) Math.ceil(roundedPrice_1);
                        perMonthTwelveMonth.setText(currency.concat(String.valueOf(roundedPrice)).concat(perMonthTag));
                        int savings = PurchaseHelper.calculateSavingsPercent(1, 3, priceMicros, priceMicros_4);
                        twelveMonthOfferLabel.setText(String.format(this.twelveMonthOfferFormat, savings + "%"));

                    } else if (selectedPlanId.equals(getPlanId(2))) {

                        perMonthTwelveMonth.setVisibility(View.VISIBLE);
                        twelveMonthOfferLabel.setVisibility(View.VISIBLE);
                        int monthPriceRounded = (int) Math.ceil(monthlyPrice);
                        perMonthTwelveMonth.setText(currency.concat(String.valueOf(monthPriceRounded)).concat(perSixMonthTag));
                        int savings = PurchaseHelper.calculateSavingsPercent(2, 3, priceMicros, priceMicros_4);
                        twelveMonthOfferLabel.setText(String.format(this.twelveMonthOfferFormat, savings + "%"));

                    } else {

                        perMonthTwelveMonth.setVisibility(View.GONE);
                        oneMonthPriceLayout.setVisibility(View.GONE);
                        sixMonthPriceLayout.setVisibility(View.GONE);
                        this.twelveMonthPriceLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                try {
                    // Fallback texts use the first plan family that exists, weekly, then monthly,
                    // then six-month; with none the comparison rows are hidden.
                    if (perMonthTwelveMonth != null && twelveMonthFullPrice != null && twelveMonthPriceDetails != null && this.twelveMonthActivePlan != null && twelveMonthOfferLabel != null) {

                        twelveMonthFullPrice.setText(this.twelveMonthAmount);
                        twelveMonthPriceDetails.setText(String.format(twelveMonthPriceFormat, this.twelveMonthAmount) + " " + perTwelveMonthTag);

                        if ((weeklyId == null || weeklyId.isEmpty()) && !(inactiveWeeklyIds != null && inactiveWeeklyIds.size() > 0)) {
                            if ((monthlyId == null || monthlyId.isEmpty()) && !(inactiveMonthlyIds != null && inactiveMonthlyIds.size() > 0)) {
                                if ((sixMonthId == null || sixMonthId.isEmpty()) && !(inactiveSixMonthIds != null && inactiveSixMonthIds.size() > 0)) {
                                    perMonthTwelveMonth.setVisibility(View.GONE);
                                    oneMonthPriceLayout.setVisibility(View.GONE);
                                    sixMonthPriceLayout.setVisibility(View.GONE);
                                    this.twelveMonthPriceLayout.setVisibility(View.GONE);
                                } else {
                                    perMonthTwelveMonth.setVisibility(View.VISIBLE);
                                    twelveMonthOfferLabel.setVisibility(View.VISIBLE);
                                    perMonthTwelveMonth.setText(perSixMonthOfTwelveText + perSixMonthTag);
                                    twelveMonthOfferLabel.setText(String.format(this.twelveMonthOfferFormat, defaultTwelveMonthOffer));
                                }
                            } else {
                                perMonthTwelveMonth.setVisibility(View.VISIBLE);
                                twelveMonthOfferLabel.setVisibility(View.VISIBLE);
                                perMonthTwelveMonth.setText(perMonthOfTwelveText + perMonthTag);
                                twelveMonthOfferLabel.setText(String.format(this.twelveMonthOfferFormat, defaultTwelveMonthOffer));
                            }
                        } else {

                            perMonthTwelveMonth.setVisibility(View.VISIBLE);
                            twelveMonthOfferLabel.setVisibility(View.VISIBLE);
                            perMonthTwelveMonth.setText(perMonthTwelveMonthPrefix + perWeekTag);
                            twelveMonthOfferLabel.setText(String.format(this.twelveMonthOfferFormat, defaultTwelveMonthOffer));
                        }
                    }
                } catch (Throwable e) {

                    e.printStackTrace();
                }
            }
        }

        // Title and description take appName as their format argument.
        if (appNameView != null) {
            appNameView.setText(String.format(appNamePro, appName));
        }

        if (subsDescriptionView != null) {
            subsDescriptionView.setText(String.format(subsDescription, appName));
        }
    }

    /**
     * Redraw order: reset all rows (which hides the subscription card), show the card again, mark
     * the chosen row, then set the button from the stored purchase. updateSelectedRadios runs
     * before and after the pink selection, so an owned row ends with its green tick instead of the
     * select icon.
     */
    public void refreshPlanUi() {
        resetAllOptions();
        if (subsPurchaseCard != null)
            subsPurchaseCard.setVisibility(View.VISIBLE);

        switch (this.selectedOption) {
            case 1:
                updateSelectedRadios();

                if(AppUtils.isContextAlive(activity) && isAdded()) {
                    if (oneMonthRadio != null) {

                        if (selectOneMonthLayout != null) {
                            selectOneMonthLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.border_rect_pink));
                            oneMonthRadio.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_premium_round_select));
                        }
                    }
                }

                updateSelectedRadios();
                break;
            case 2:
                updateSelectedRadios();
                if(AppUtils.isContextAlive(activity) && isAdded()) {
                    if (sixMonthRadio != null) {

                        if (selectSixMonthLayout != null) {
                            selectSixMonthLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.border_rect_pink));
                            sixMonthRadio.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_premium_round_select));
                        }
                    }
                }

                updateSelectedRadios();
                break;
            case 3:

                updateSelectedRadios();

                if(AppUtils.isContextAlive(activity) && isAdded()) {
                    if (twelveMonthRadio != null) {
                        if (selectTwelveMonthLayout != null) {
                            selectTwelveMonthLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.border_rect_pink));
                            twelveMonthRadio.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_premium_round_select));
                        }
                    }
                }
                updateSelectedRadios();
                break;

            case 5:
                updateSelectedRadios();
                if(AppUtils.isContextAlive(activity) && isAdded()) {
                    if (weekRadio != null) {

                        if (selectWeekLayout != null) {
                            selectWeekLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.border_rect_pink));
                            weekRadio.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_premium_round_select));
                        }
                    }
                }

                updateSelectedRadios();
                break;
        }

        // This local hides the field of the same name: here it is the user's chosen plan from
        // getSelectedPlanId, not the baseline.
        String selectedPlanId = getSelectedPlanId();
        String productId_purchased = "";
        String purchasedDetail = null;
        Purchase purchase = null;

        // Button state: owned and acknowledged shows manage; owned but not acknowledged shows
        // resubscribe with the shimmer; any other plan shows continue with the shimmer through
        // showSubsLoading. If the stored JSON fails to parse, the button keeps its previous state.
        if (SessionManager.getInstance().isPurchasedAdFree() && SessionManager.getInstance().getPurchasedDetail() != null && !SessionManager.getInstance().getPurchasedDetail().isEmpty()) {
            try {
                purchasedDetail = SessionManager.getInstance().getPurchasedDetail();

                purchase = getGson().fromJson(purchasedDetail, Purchase.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (purchase != null) {
                ArrayList<String> products = new ArrayList<>(purchase.getProducts());

                if (products.size() > 0) {
                    for (String prd : products) {
                        if (prd != null && prd.length() > 0) {
                            productId_purchased = prd;
                            break;
                        }
                    }
                }

                if (!productId_purchased.isEmpty() && selectedPlanId.equals(productId_purchased)) {

                    if (purchase.isAcknowledged() == true) {
                        if (subsButton != null) {
                            subsButton.setText(manageText);
                        }
                        if (shimmerView != null) {
                            shimmerView.hideShimmer();
                        }
                        updateActivePlanUI();
                    } else {
                        if (subsButton != null) {
                            subsButton.setText(resubscribeText);
                        }
                        if (shimmerView != null) {
                            shimmerView.showShimmer(true);
                        }
                        updateActivePlanUI();
                    }
                } else {

                    showSubsLoading();
                }
            }

        } else {

            showSubsLoading();
        }
    }

    /**
     * Marks the owned plan's row with the green tick, green frame, active marker and green ribbon
     * and hides its offer badge, after hiding the in-app card and the lifetime row.
     */
    public void updateActivePlanUI() {
        hideInAppViews();
        hideOneTimeSection();

        switch (this.selectedOption) {
            case 1:
                if(AppUtils.isContextAlive(activity) && isAdded()) {
                    if (oneMonthRadio != null) {

                        if (selectOneMonthLayout != null && oneMonthOfferLabel != null && oneMonthActivePlan != null && oneMonthBgLabel != null) {
                            oneMonthRadio.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_premium_tick_green));

                            selectOneMonthLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.border_selected_green));
                            oneMonthOfferLabel.setVisibility(View.GONE);
                            oneMonthActivePlan.setVisibility(View.VISIBLE);
                            oneMonthBgLabel.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.premium_offer_lable_green));
                        }
                    }
                }
                break;
            case 2:
                if(AppUtils.isContextAlive(activity) && isAdded()) {
                    if (sixMonthRadio != null) {

                        if (selectSixMonthLayout != null && sixMonthOfferLabel != null && sixMonthActivePlan != null) {
                            sixMonthRadio.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_premium_tick_green));

                            selectSixMonthLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.border_selected_green));
                            sixMonthOfferLabel.setVisibility(View.GONE);
                            sixMonthActivePlan.setVisibility(View.VISIBLE);
                            sixMonthBgLabel.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.premium_offer_lable_green));
                        }
                    }
                }
                break;
            case 3:
                if(AppUtils.isContextAlive(activity) && isAdded()) {
                    if (twelveMonthRadio != null) {

                        if (selectTwelveMonthLayout != null && twelveMonthOfferLabel != null && twelveMonthActivePlan != null) {
                            twelveMonthRadio.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_premium_tick_green));

                            selectTwelveMonthLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.border_selected_green));
                            twelveMonthOfferLabel.setVisibility(View.GONE);
                            twelveMonthActivePlan.setVisibility(View.VISIBLE);
                            twelveBgLabel.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.premium_offer_lable_green));
                        }
                    }
                }
                break;
            case 5:
                if(AppUtils.isContextAlive(activity) && isAdded()) {
                    if (weekRadio != null) {

                        if (selectWeekLayout != null && weekActivePlan != null && weekBgLabel != null) {
                            weekRadio.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_premium_tick_green));
                            selectWeekLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.border_selected_green));
                            weekActivePlan.setVisibility(View.VISIBLE);
                            weekBgLabel.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.premium_offer_lable_green));
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sets the continue text, the start colour and a running shimmer on the subscription card;
     * needs both the card and its button.
     */
    public void showSubsLoading() {
        if (subsPurchaseCard != null) {
            if (subsButton != null) {
                subsButton.setText(continueText);
                subsPurchaseCard.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorStart));

                if (shimmerView != null) {
                    shimmerView.showShimmer(true);
                }
            }
        }
    }

    /**
     * Removes the one-time selection: hides the in-app card and clears the one-time frame and
     * radio.
     */
    public void clearSelectionBackgrounds() {
        hideInAppViews();

        if (selectOneTimeLayout != null) {
            selectOneTimeLayout.setBackground(null);
        }

        if(AppUtils.isContextAlive(activity) && isAdded()) {
            if (oneTimeRadio != null) {
                oneTimeRadio.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_round_unselected));
            }
        }
    }

    /**
     * Marks the one-time row as chosen and shows the in-app card.
     */
    public void selectOneTimeOption() {
        showInAppCard();

        if (selectOneTimeLayout != null) {
            selectOneTimeLayout.setBackgroundResource(R.drawable.border_rect_pink);
        }

        if(AppUtils.isContextAlive(activity) && isAdded()) {
            if (oneTimeRadio != null) {
                oneTimeRadio.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_premium_round_select));
            }
        }
    }

    /**
     * Hides the subscription card, then resets the rows. The row reset is all-or-nothing and
     * happens only when every listed view exists, the weekly ones included. The week ribbon
     * becomes transparent and the others pink, with offer badges shown and active markers hidden.
     */
    public void resetAllOptions() {
        if (subsPurchaseCard != null) {
            subsPurchaseCard.setVisibility(View.GONE);
        }
        if(AppUtils.isContextAlive(activity) && isAdded()) {

            if (oneMonthRadio != null && sixMonthRadio != null && twelveMonthRadio != null && selectOneMonthLayout != null && selectTwelveMonthLayout != null && selectSixMonthLayout != null && oneMonthActivePlan != null && sixMonthActivePlan != null && sixMonthOfferLabel != null && oneMonthOfferLabel != null && twelveMonthActivePlan != null && twelveMonthOfferLabel != null && oneMonthBgLabel != null && sixMonthBgLabel != null && twelveBgLabel != null) {

                if (selectWeekLayout != null && weekRadio != null && weekBgLabel != null && weekActivePlan != null) {

                    selectWeekLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_premium_subscription));
                    weekRadio.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_round_unselected));
                    weekBgLabel.setImageDrawable(ContextCompat.getDrawable(activity, android.R.color.transparent));
                    weekActivePlan.setVisibility(View.GONE);

                    selectOneMonthLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_premium_subscription));
                    oneMonthRadio.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_round_unselected));
                    oneMonthBgLabel.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.premium_offer_lable_pink));
                    oneMonthActivePlan.setVisibility(View.GONE);
                    oneMonthOfferLabel.setVisibility(View.VISIBLE);

                    selectSixMonthLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_premium_subscription));
                    sixMonthRadio.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_round_unselected));
                    sixMonthBgLabel.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.premium_offer_lable_pink));
                    sixMonthActivePlan.setVisibility(View.GONE);
                    sixMonthOfferLabel.setVisibility(View.VISIBLE);

                    twelveMonthRadio.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_round_unselected));
                    selectTwelveMonthLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_premium_subscription));
                    twelveBgLabel.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.premium_offer_lable_pink));
                    twelveMonthActivePlan.setVisibility(View.GONE);
                    twelveMonthOfferLabel.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * purchaseTypeConfig picks one of three layouts, and a value matching none of the type names
     * draws nothing. In-app only: one-time row selected, subscriptions hidden. Subscriptions only:
     * rows, prices and selection drawn. Both: one-time row and subscriptions together, with
     * selectedType deciding which purchase card stays visible.
     */
    public void displaySelectionUI(String from) {

        if (purchaseTypeConfig.equals(inAppTypeName)) {
            from = BuilderUtils.appendTrace(from, "displayPurchaseSelectionUI() \n> ");

            if (allPurchaseContainer != null) {
                allPurchaseContainer.setVisibility(View.VISIBLE);
            }

            if (whiteShimmerBg != null) {
                whiteShimmerBg.setVisibility(View.VISIBLE);
            }
            hideSubsSection();

            if (subsPurchaseCard != null) {
                subsPurchaseCard.setVisibility(View.GONE);
            }

            if (subsDetailsContainer != null) {
                subsDetailsContainer.setVisibility(View.GONE);
            }

            if (oneTimeContainer != null) {
                oneTimeContainer.setVisibility(View.VISIBLE);
            }
            showInAppCard();

            showRestoreViews();

            // The lifetime prices are drawn before the row is selected.
            updateInAppPrice(from + "lunchInAppPurchaseUI() \n> ");

            clearSelectionBackgrounds();
            selectOneTimeOption();

        } else if (purchaseTypeConfig.equals(subsTypeName)) {
            from = BuilderUtils.appendTrace(from, "displayPurchaseSelectionUI() \n> ");

            if (allPurchaseContainer != null) {
                allPurchaseContainer.setVisibility(View.VISIBLE);
            }

            if (whiteShimmerBg != null) {
                whiteShimmerBg.setVisibility(View.VISIBLE);
            }

            hideOneTimeSection();
            hideInAppViews();
            showRestoreViews();

            if (subsDetailsContainer != null) {
                subsDetailsContainer.setVisibility(View.VISIBLE);
            }

            if (subsDetailsContainer != null) {
                subsDetailsContainer.setVisibility(View.VISIBLE);
            }

            if (subsContainer != null) {
                subsContainer.setVisibility(View.VISIBLE);
            }

            if (subsPurchaseCard != null) {
                subsPurchaseCard.setVisibility(View.VISIBLE);
            }

            // Row visibility is set before prices are filled and the selection drawn.
            updatePlanVisibility();

            updateSubsPrices(from + "lunchSubsPurchaseUI() \n> ");

            refreshPlanUi();
        } else if (purchaseTypeConfig.equals(bothTypeName)) {
            from = BuilderUtils.appendTrace(from, "displayPurchaseSelectionUI() \n> ");

            if (allPurchaseContainer != null) {
                allPurchaseContainer.setVisibility(View.VISIBLE);
            }

            if (whiteShimmerBg != null) {
                whiteShimmerBg.setVisibility(View.VISIBLE);
            }
            if (oneTimeContainer != null) {
                oneTimeContainer.setVisibility(View.VISIBLE);
            }

            showRestoreViews();

            updateInAppPrice(from + "lunchBothPurchaseUI() \n> ");

            clearSelectionBackgrounds();

            // The one-time row starts selected when the default option is 4 or the user is already
            // acting on the in-app purchase.
            if (defaultPurchaseSelection == 4 || selectedType.equals(inAppTypeName)) {
                selectOneTimeOption();
            }

            if (subsDetailsContainer != null) {
                subsDetailsContainer.setVisibility(View.VISIBLE);
            }

            if (subsDetailsContainer != null) {
                subsDetailsContainer.setVisibility(View.VISIBLE);
            }

            if (subsContainer != null) {
                subsContainer.setVisibility(View.VISIBLE);
            }

            updatePlanVisibility();

            updateSubsPrices(from + "lunchBothPurchaseUI() \n> ");

            refreshPlanUi();

            // refreshPlanUi above leaves the subscription card visible, so this step keeps only
            // the card that matches selectedType.
            if (selectedType.equals(inAppTypeName)) {
                showInAppCard();

                if (subsPurchaseCard != null) {
                    subsPurchaseCard.setVisibility(View.GONE);
                }
            } else if (selectedType.equals(subsTypeName)) {

                if (subsPurchaseCard != null) {
                    subsPurchaseCard.setVisibility(View.VISIBLE);
                }

                hideInAppViews();
            }
        }
    }

    /**
     * Shows the in-app card while keeping the consume button hidden.
     */
    public void showInAppCard() {

        if (inAppPurchaseCard != null) {

            inAppPurchaseCard.setVisibility(View.VISIBLE);
        }

        if (consumeButton != null) {
            consumeButton.setVisibility(View.GONE);
        }
    }

    // ==================================================================================================
    //
    // MISC HELPERS
    //
    // ==================================================================================================

    public Boolean isPurchaseValid(String subscriptionId, Long purchaseTime) {
        // Offline expiry check used when billing is unavailable; a missing time or id gives false.
        // The weekly active product adds one week to the purchase time and stays valid while that
        // date is not before now: bought five days ago, it has two days left and is valid. Every
        // other known product uses the negated result of CommonUtils2.isBeforeAfterShift; an
        // unknown id gives false.
        if (purchaseTime == null || purchaseTime == 0 || subscriptionId == null || subscriptionId.equals(""))
            return false;

        Date oldDate = new Date(purchaseTime);
        Date currentDate = new Date();
        // Passed to the helper along with the calendar; its locale is Locale.getDefault().
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

        Calendar oldCal = Calendar.getInstance();
        oldCal.setTime(oldDate);

        if (subscriptionId.equals(weeklyId)) {
            oldCal.add(Calendar.WEEK_OF_MONTH, 1);
            Date expiryDate = oldCal.getTime();
            return !expiryDate.before(currentDate);
        } else if (subscriptionId.equals(monthlyId)) {
            boolean canPass = CommonUtils2.isBeforeAfterShift(oldCal, 2, 1, dateFormat, currentDate);
            return !canPass;
        } else if (subscriptionId.equals(sixMonthId)) {
            boolean canPass = CommonUtils2.isBeforeAfterShift(oldCal, 2, 6, dateFormat, currentDate);
            return !canPass;
        } else if (subscriptionId.equals(twelveMonthId)) {
            boolean canPass = CommonUtils2.isBeforeAfterShift(oldCal, 1, 1, dateFormat, currentDate);
            return !canPass;
        } else if (isInactiveWeekly(subscriptionId)) {
            boolean canPass = CommonUtils2.isBeforeAfterShift(oldCal, 4, 1, dateFormat, currentDate);
            return !canPass;
        } else if (isInactiveMonthly(subscriptionId)) {
            boolean canPass = CommonUtils2.isBeforeAfterShift(oldCal, 2, 1, dateFormat, currentDate);
            return !canPass;
        } else if (isInactiveSixMonths(subscriptionId)) {
            boolean canPass = CommonUtils2.isBeforeAfterShift(oldCal, 2, 6, dateFormat, currentDate);
            return !canPass;
        } else if (isInactiveTwelveMonths(subscriptionId)) {
            boolean canPass = CommonUtils2.isBeforeAfterShift(oldCal, 1, 1, dateFormat, currentDate);
            return !canPass;
        }
        return false;
    }

    /**
     * Decides whether a plan tap starts billing. Not ad-free gives true; ad-free without stored
     * JSON, or with JSON that fails to parse, gives false; otherwise true when the stored product
     * is empty or differs from the chosen plan. Example: owned monthly plan and a tap on the
     * six-month row gives true.
     */
    public boolean needsPurchaseFlow() {
        String planToPurchase = getSelectedPlanId();
        String productId_purchased = "";
        String purchasedDetail = null;
        Purchase purchase = null;

        if (SessionManager.getInstance().isPurchasedAdFree()) {
            if (SessionManager.getInstance().getPurchasedDetail() == null || SessionManager.getInstance().getPurchasedDetail().isEmpty()) {
                return false;
            }

            try {
                purchasedDetail = SessionManager.getInstance().getPurchasedDetail();

                purchase = getGson().fromJson(purchasedDetail, Purchase.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (purchase != null) {
                ArrayList<String> products = new ArrayList<>(purchase.getProducts());
                if (products.size() > 0) {
                    for (String prd : products) {
                        if (prd != null && prd.length() > 0) {
                            productId_purchased = prd;
                            break;
                        }
                    }
                }
                return productId_purchased.isEmpty() || !planToPurchase.equals(productId_purchased);
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Maps the subscription option codes to plan ids; option 4 or any other value gives an empty
     * string.
     */
    public String getSelectedPlanId() {
        switch (this.selectedOption) {
            case 1:
                return getPlanId(1);
            case 2:
                return getPlanId(2);
            case 3:
                return getPlanId(3);
            case 5:
                return getPlanId(5);
        }
        return "";
    }

    /**
     * Returns the stored purchase's first non-empty product id, or an empty string when the user
     * is not ad-free, nothing is stored, or the JSON does not parse.
     */
    public String getCurrentPurchaseId() {

        if (!(SessionManager.getInstance().isPurchasedAdFree() && SessionManager.getInstance().getPurchasedDetail() != null && !SessionManager.getInstance().getPurchasedDetail().isEmpty())) {
            return "";
        }

        Purchase purchase = null;

        try {
            purchase = getGson().fromJson(SessionManager.getInstance().getPurchasedDetail(), Purchase.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (purchase != null) {
            ArrayList<String> products = new ArrayList<>(purchase.getProducts());
            if (products.size() > 0) {
                products.toString();
                for (String prd : products) {
                    if (prd != null && prd.length() > 0) {
                        return prd;
                    }
                }
            }
        }
        return "";
    }

    public String getPurchaseToken() {
        if (!(SessionManager.getInstance().isPurchasedAdFree() && SessionManager.getInstance().getPurchasedDetail() != null && !SessionManager.getInstance().getPurchasedDetail().isEmpty())) {
            return "";
        }

        Purchase purchase = null;

        try {
            purchase = getGson().fromJson(SessionManager.getInstance().getPurchasedDetail(), Purchase.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (purchase != null && purchase.getPurchaseToken() != null && !purchase.getPurchaseToken().isEmpty()) {
            return purchase.getPurchaseToken();
        } else {
            return "";
        }
    }

    /**
     * Returns the row's plan id, which may be an inactive id; unknown options, 4 included, give an
     * empty string.
     */
    public String getPlanId(int option) {
        switch (option) {
            case 1:
                return oneMonthPlanId;
            case 2:
                return sixMonthPlanId;
            case 3:
                return twelveMonthPlanId;
            case 5:
                return weekPlanId;
        }
        return "";
    }

    /**
     * Lazy, so calls after cleanupResources still get a Gson.
     */
    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * With reset false nothing changes and the user's selection stays. With reset true the option
     * returns to the default and selectedType follows the configured purchase type; in the
     * combined configuration a default of 4 gives in-app and 1, 2, 3 or 5 give subscription, while
     * any other default leaves selectedType as it was.
     */
    public void applyDefaultSelection(boolean reset) {
        if (reset) {
            selectedOption = defaultPurchaseSelection;
            if (purchaseTypeConfig.equals(inAppTypeName)) {
                selectedType = inAppTypeName;
            } else if (purchaseTypeConfig.equals(subsTypeName)) {
                selectedType = subsTypeName;
            } else if (purchaseTypeConfig.equals(bothTypeName)) {
                switch (defaultPurchaseSelection) {
                    case 1:
                    case 2:
                    case 3:
                    case 5:
                        selectedType = subsTypeName;
                        break;
                    case 4:
                        selectedType = inAppTypeName;
                        break;
                }
            }
        }
    }

    /**
     * Linear equality test against the six-month list; an empty list or a null argument gives
     * false.
     */
    public boolean isInactiveSixMonths(String isPrd) {
        if (inactiveSixMonthIds != null && inactiveSixMonthIds.size() != 0) {

            for (String prd : inactiveSixMonthIds) {
                if (prd.equals(isPrd)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same membership test for the weekly list.
     */
    public boolean isInactiveWeekly(String isPrd) {
        if (inactiveWeeklyIds != null && inactiveWeeklyIds.size() != 0) {

            for (String prd : inactiveWeeklyIds) {
                if (prd.equals(isPrd)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same membership test for the twelve-month list.
     */
    public boolean isInactiveTwelveMonths(String isPrd) {
        if (inactiveTwelveMonthIds != null && inactiveTwelveMonthIds.size() != 0) {

            for (String prd : inactiveTwelveMonthIds) {
                if (prd.equals(isPrd)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same membership test for the monthly list.
     */
    public boolean isInactiveMonthly(String isPrd) {
        if (inactiveMonthlyIds != null && inactiveMonthlyIds.size() != 0) {

            for (String prd : inactiveMonthlyIds) {
                if (prd.equals(isPrd)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ==================================================================================================
    //
    // IMAGE LOAD CALLBACK
    //
    // ==================================================================================================

    public class CardImageCallback implements ImageLoaderCallback {

        /**
         * Image load success and failure are both ignored.
         */
        @Override
        public void onSuccess() {


        }

        @Override
        public void onError(Exception error) {

        }
    }

    // ==================================================================================================
    //
    // RECYCLER VIEW ADAPTER
    //
    // ==================================================================================================

    public final class PremiumCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Replaced by the constructor argument, so the adapter works on the fragment's own list
         * rather than a copy.
         */
        public ArrayList<String> cardImages = new ArrayList<>();
        public ImageLoader imageLoader;

        public PremiumCardAdapter(GlideImageLoader imageLoader, ArrayList<String> cardImages) {
            this.imageLoader = imageLoader;
            this.cardImages = cardImages;
        }

        /**
         * Holds the card's image view from the mg_card_premium layout.
         */
        public final class CardHolder extends RecyclerView.ViewHolder {

            public AppCompatImageView imageView;

            public CardHolder(View v) {
                super(v);
                imageView = (AppCompatImageView) v.findViewById(R.id.premiumCard);
            }
        }

        @Override
        public int getItemCount() {
            // The card list is repeated five times, so 13 images give 65 items and an empty list
            // gives 0.
            return cardImages.size() * 5;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only CardHolder items are bound.
            if (!(holder instanceof CardHolder)) {
                return;
            }

            CardHolder cardHolder = (CardHolder) holder;
            if (cardImages != null && cardImages.size() > 0 && imageLoader != null && cardHolder.imageView != null) {
                // The list repeats the cards to give the endless scroll effect
                int imgPosition = position % (cardImages.size());
                // Example: position 27 with 13 images gives index 1, the second card.
                String path = cardImages.get(imgPosition);
                if (path != null && path.length() > 0) {
                    String imageData = path;
                    ImageLoaderCallback callback = new CardImageCallback();
                    ((GlideImageLoader) imageLoader).loadImage(cardHolder.imageView, imageData, callback);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each item uses the mg_card_premium layout, inflated through SessionSaver.inflate.
            View v = SessionSaver.inflate(parent, R.layout.mg_card_premium, parent, false);
            return new CardHolder(v);
        }
    }
}
