/*
 * Wraps one Play Billing client: it connects, fetches product details, reads owned purchases,
 * acknowledges unacknowledged ones and launches purchase flows, and reports each outcome to a
 * single PurchaseListener. Callers run init with an activity and listener, fill the sku fields and
 * build the product lists, then call startConnection with a QueryType that says which query
 * follows a successful setup. Any step that finds the client disconnected goes through
 * retryConnection, whose delayed RetryRunnable re-enters startConnection with the same query type
 * and sync reason. The busy flag, the product detail caches, purchasesCache and the
 * acknowledgement counters all live on the one shared instance, so two flows running at once would
 * share the same counters and caches.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.google.common.collect.ImmutableList;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.veldavex.generator.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * All billing state sits in public mutable fields on one lazily created instance, and only the
 * retry handler is final, so any caller can read or overwrite it between steps.
 */
public final class PurchaseManager {

    /**
     * Assigned only by getInstance, so the same object and its state carry over between screens
     * until init or resetState rewrites them.
     */
    public static PurchaseManager instance;

    /**
     * Sole receiver of results; resetState sets it to null, after which callbacks still run but
     * report nothing.
     */
    public PurchaseListener listener;

    /**
     * Built lazily in startConnection and set back to null only by endConnection, and only when
     * the client was ready.
     */
    public BillingClient billingClient = null;

    /**
     * Reused across showProgress calls while its owner activity stays valid, and replaced once
     * that owner is gone.
     */
    public ProgressDialog progressDialog;

    /**
     * Applied to the dialog each time showProgress runs, so a new value takes effect on the next
     * call.
     */
    public String loadingMessage = "Please wait...";

    public Context context;
    public Activity activity;

    public String appName = "Video Effect Maker";

    /**
     * Raised when a connection, query, purchase launch or management dialog starts and lowered on
     * their failure and completion branches; nothing in this class reads it.
     */
    public boolean purchaseInProgress = false;

    /** Set while home asks Play for its in-app (transactional) message; cleared by its answer. */
    public boolean inAppMessagingRequested = false;

    /**
     * Set just before launchBillingFlow; the purchases-updated listener uses it once to reshow the
     * progress dialog on the first successful update, and clears it on failure.
     */
    public boolean pendingRestart = false;

    /**
     * Details from the last successful query; queryProductDetails treats it as a usable cache only
     * when it is non-empty and the same size as productDetailsById.
     */
    public List<ProductDetails> productDetailsList = null;

    /**
     * Product lists sent by queryProductDetailsAsync2; the build methods refill them in place and
     * never create them, so a null list stays null.
     */
    public List<QueryProductDetailsParams.Product> inAppProducts = null;
    public List<QueryProductDetailsParams.Product> subsProducts = null;

    /**
     * Compared with inAppPlanType in queryProductDetails to choose which product type to query.
     */
    public String inAppSkuId = "";
    public String subsSkuId = "";

    /**
     * When inAppPlanType equals currentPlanType, isSubsPlanActive is true and the in-app and
     * subscription products are queried one after the other.
     */
    public String currentPlanType = "";
    public String inAppPlanType = "";

    /**
     * Passed to onPurchaseFlowLaunchingFailed when no details or no offer token are found for the
     * requested plan.
     */
    public String purchaseFailureMessage = "";
    /**
     * Guard for the combined in-app-then-subs query: false before the in-app pass and set true
     * just before the subscription pass, so the second response appends instead of clearing.
     */
    public Boolean subsQueried = Boolean.FALSE;

    /**
     * Title and text of the confirm dialog that showPurchaseManagement builds, so callers set them
     * before calling it.
     */
    public String dialogTitle = "";
    public String dialogMessage = "";

    /**
     * Maps product id to details; rebuilt from productDetailsList after each successful query and
     * looked up by launchPurchaseFlow; a later detail with the same id replaces the earlier one.
     */
    public HashMap<String, ProductDetails> productDetailsById = new HashMap<>();

    /**
     * One in-app id and up to four subscription ids; null or empty ids are skipped when the
     * product lists are built.
     */
    public String inAppSku1 = "";
    public String subsSku1 = "";
    public String subsSku2 = "";
    public String subsSku3 = "";
    public String subsSku4 = "";

    /**
     * Extra subscription ids appended after subsSku1 to subsSku4, in list order.
     */
    public ArrayList<String> subsSkuList1 = new ArrayList<>();
    public ArrayList<String> subsSkuList2 = new ArrayList<>();
    public ArrayList<String> subsSkuList3 = new ArrayList<>();
    public ArrayList<String> subsSkuList4 = new ArrayList<>();

    /**
     * Current reconnect delay: starts at 1000 ms, doubles after each scheduled retry, and returns
     * to 1000 on a successful setup or in resetState.
     */
    public long retryDelayMs = 1000L;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the manager, so
     * retries fire there before RetryRunnable moves them to the activity's UI thread.
     */
    public final Handler retryHandler = new Handler();

    public List<Purchase> inAppPurchases = null;
    public List<Purchase> subsPurchases = null;
    /**
     * Owned purchases from the latest update or query; processOwnedPurchases reads it, and the
     * listener receives a copy of it when processing ends.
     */
    public List<Purchase> purchasesCache = null;

    public BillingResult inAppResult = null;
    public BillingResult subsResult = null;

    /**
     * Size of and position in pendingAcks; processOwnedPurchases resets both to zero before each
     * new batch.
     */
    public int ackTotal = 0;
    public int ackIndex = 0;

    /**
     * Purchases in the PURCHASED state that are not yet acknowledged, handled one at a time in
     * list order.
     */
    public List<Purchase> pendingAcks = null;

    /**
     * Deferred query: when a setup succeeds with QueryType.NONE and this holds QUERY_INVENTORY,
     * the inventory query runs and this is reset to NONE.
     */
    public QueryType queryType = QueryType.NONE;
    /**
     * Reason attached to results from the purchases-updated listener; the subscription launch sets
     * it, and it goes back to AUTO_SYNC_BY_PLAYSTORE after each reported result.
     */
    public SyncReason syncType = SyncReason.AUTO_SYNC_BY_PLAYSTORE;

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static PurchaseManager getInstance() {
        final PurchaseManager current = instance;
        if (current == null) {
            instance = new PurchaseManager();
        }
        return instance;
    }

    /**
     * Null is invalid, an Activity must be neither destroyed nor finishing, and any other Context
     * counts as valid.
     */
    public static boolean isContextValid(final Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }

    /**
     * Opens the uri in a Custom Tab only while the activity is alive: Play links go to the Play
     * Store app when it is installed and enabled, other links go to Chrome when enabled, and
     * otherwise the system picks the handler.
     */
    public static void openCustomTab(final Activity activity, final Uri uri) {
        if (AppUtils.isContextAlive(activity)) {
            final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setShowTitle(true);
            builder.setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(ContextCompat.getColor(activity, R.color.colorStart) | -16777216).build());
            final CustomTabsIntent launcher = builder.build();
            // Both http and https Play links qualify; any other link skips straight to the Chrome
            // check.
            if (uri.toString().startsWith("http://play.google.com/") || uri.toString().startsWith("https://play.google.com/")) {
                final PackageManager pm = activity.getPackageManager();
                boolean playStoreInstalled;
                try {
                    // A package that is installed but disabled counts as absent, as does one whose
                    // lookup throws NameNotFoundException.
                    playStoreInstalled = pm.getApplicationInfo("com.android.vending", 0).enabled;
                } catch (PackageManager.NameNotFoundException e3) {
                    playStoreInstalled = false;
                }
                if (playStoreInstalled) {
                    launcher.intent.setPackage("com.android.vending");
                    launcher.launchUrl(activity, uri);
                    return;
                }
            }
            final PackageManager pm2 = activity.getPackageManager();
            boolean chromeInstalled;
            try {
                chromeInstalled = pm2.getApplicationInfo("com.android.chrome", 0).enabled;
            } catch (PackageManager.NameNotFoundException e2) {
                chromeInstalled = false;
            }
            if (chromeInstalled) {
                launcher.intent.setPackage("com.android.chrome");
                launcher.launchUrl(activity, uri);
                return;
            }
            // Falls back to the default Custom Tabs handler when neither package is usable.
            launcher.launchUrl(activity, uri);
        }
    }

    /**
     * Returns the manager to idle: it hides any dialog, drops the dialog and listener references,
     * clears both flags and restores the first retry delay, so a stale screen receives no later
     * callbacks.
     */
    public void resetState() {
        dismissProgress();
        progressDialog = null;
        purchaseInProgress = false;
        pendingRestart = false;
        retryDelayMs = 1000L;
        listener = null;
    }

    /**
     * Resets state before attaching the new activity and listener, so the previous listener is
     * detached first, then gives the four purchase lists fresh empty lists from SessionSaver.
     */
    public void init(Activity activity, PurchaseListener purchaseListener) {
        resetState();
        listener = purchaseListener;
        this.activity = activity;
        pendingAcks = SessionSaver.newList();
        inAppPurchases = SessionSaver.newList();
        subsPurchases = SessionSaver.newList();
        purchasesCache = SessionSaver.newList();
    }

    /**
     * Uses only inAppSku1; a null or empty id builds nothing, and the existing product list is
     * left as it was rather than cleared.
     */
    public void buildInAppProductList() {
        final ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        if (inAppSku1 != null && !inAppSku1.isEmpty()) {
            final QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
            productBuilder.setProductId(inAppSku1);
            productBuilder.setProductType("inapp");
            productList.add(productBuilder.build());
        }
        // Refills the existing list object in place under its lock, and only when that list exists
        // and at least one product was built.
        if (inAppProducts != null && productList.size() > 0) {
            synchronized (inAppProducts) {
                inAppProducts.clear();
                inAppProducts.addAll(productList);
            }
        }
    }

    /**
     * Collects subscription products in a fixed order: subsSku1 to subsSku4, then each entry of
     * subsSkuList1 to subsSkuList4, skipping null or empty ids and keeping duplicates. For
     * example, subsSku1 = "a", subsSku2 = "" and subsSkuList1 = ["b", ""] give the products a then
     * b.
     */
    public void buildSubsProductList() {
        final List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        if (subsSku1 != null && !subsSku1.isEmpty()) {
            final QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
            productBuilder.setProductId(subsSku1);
            productBuilder.setProductType("subs");
            productList.add(productBuilder.build());
        }
        if (subsSku2 != null && !subsSku2.isEmpty()) {
            final QueryProductDetailsParams.Product.Builder productBuilder2 = QueryProductDetailsParams.Product.newBuilder();
            productBuilder2.setProductId(subsSku2);
            productBuilder2.setProductType("subs");
            productList.add(productBuilder2.build());
        }
        if (subsSku3 != null && !subsSku3.isEmpty()) {
            final QueryProductDetailsParams.Product.Builder productBuilder3 = QueryProductDetailsParams.Product.newBuilder();
            productBuilder3.setProductId(subsSku3);
            productBuilder3.setProductType("subs");
            productList.add(productBuilder3.build());
        }
        if (subsSku4 != null && !subsSku4.isEmpty()) {
            final QueryProductDetailsParams.Product.Builder productBuilder4 = QueryProductDetailsParams.Product.newBuilder();
            productBuilder4.setProductId(subsSku4);
            productBuilder4.setProductType("subs");
            productList.add(productBuilder4.build());
        }
        // ignoreBlock is true in every block, so each extra list is added exactly when it is
        // non-null and non-empty.
        boolean ignoreBlock = true;
        boolean isAddedInList = false;
        if (subsSkuList1 != null && subsSkuList1.size() > 0) {
            isAddedInList = true;
        }
        if (ignoreBlock & isAddedInList) {
            for (final String skuId : subsSkuList1) {
                if (skuId != null && !skuId.isEmpty()) {
                    final QueryProductDetailsParams.Product.Builder productBuilder6 = QueryProductDetailsParams.Product.newBuilder();
                    productBuilder6.setProductId(skuId);
                    productBuilder6.setProductType("subs");
                    productList.add(productBuilder6.build());
                }
            }
        }
        ignoreBlock = true;
        isAddedInList = false;
        if (subsSkuList2 != null && subsSkuList2.size() > 0) {
            isAddedInList = true;
        }
        if (ignoreBlock & isAddedInList) {
            for (final String skuId : subsSkuList2) {
                if (skuId != null && !skuId.isEmpty()) {
                    final QueryProductDetailsParams.Product.Builder productBuilder6 = QueryProductDetailsParams.Product.newBuilder();
                    productBuilder6.setProductId(skuId);
                    productBuilder6.setProductType("subs");
                    productList.add(productBuilder6.build());
                }
            }
        }
        ignoreBlock = true;
        isAddedInList = false;
        if (subsSkuList3 != null && subsSkuList3.size() > 0) {
            isAddedInList = true;
        }
        if (ignoreBlock & isAddedInList) {
            for (final String skuId : subsSkuList3) {
                if (skuId != null && !skuId.isEmpty()) {
                    final QueryProductDetailsParams.Product.Builder productBuilder6 = QueryProductDetailsParams.Product.newBuilder();
                    productBuilder6.setProductId(skuId);
                    productBuilder6.setProductType("subs");
                    productList.add(productBuilder6.build());
                }
            }
        }
        ignoreBlock = true;
        isAddedInList = false;
        if (subsSkuList4 != null && subsSkuList4.size() > 0) {
            isAddedInList = true;
        }
        if (ignoreBlock & isAddedInList) {
            for (final String skuId : subsSkuList4) {
                if (skuId != null && !skuId.isEmpty()) {
                    final QueryProductDetailsParams.Product.Builder productBuilder6 = QueryProductDetailsParams.Product.newBuilder();
                    productBuilder6.setProductId(skuId);
                    productBuilder6.setProductType("subs");
                    productList.add(productBuilder6.build());
                }
            }
        }
        // As with the in-app list, a build that yields no products keeps the previous contents.
        if (subsProducts != null && productList.size() > 0) {
            synchronized (subsProducts) {
                subsProducts.clear();
                subsProducts.addAll(productList);
            }
        }
    }

    /**
     * True only when a client exists and reports CONNECTED; CONNECTING, DISCONNECTED and CLOSED
     * all count as not connected.
     */
    public boolean isBillingClientConnected2() {
        return billingClient != null && billingClient.getConnectionState() == BillingClient.ConnectionState.CONNECTED;
    }

    /**
     * Whether the selected plan type asks for both in-app and subscription products.
     */
    public boolean isSubsPlanActive() {
        // A plain string comparison of inAppPlanType with currentPlanType; queryProductDetails
        // reaches this test only after inAppPlanType has matched neither sku id.
        return inAppPlanType.equals(currentPlanType);
    }

    /**
     * Checks SUBSCRIPTIONS support only on a connected client, where response code 0 means
     * supported; a disconnected client schedules a reconnect with QueryType.NONE, and the method
     * answers false.
     */
    public boolean areSubscriptionsSupported(final SyncReason syncReason) {
        final boolean connected = isBillingClientConnected2();
        if (!connected) {
            retryConnection(false, QueryType.NONE, syncReason, "Flow : areSubscriptionsSupported() > isBillingClientConnected() = FALSE");
            return false;
        }
        final BillingResult result = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        return result.getResponseCode() == 0;
    }

    /**
     * Ends and forgets the client only when it is ready; otherwise the reference is kept, and
     * startConnection reuses that client instead of building a new one.
     */
    public void endConnection() {
        final BillingClient client = billingClient;
        if (client != null && client.isReady()) {
            client.endConnection();
            billingClient = null;
        }
    }

    /**
     * Marks the manager busy, optionally shows the dialog, builds a client if none exists and then
     * connects; the queryType argument decides which query follows a successful setup.
     */
    public void startConnection(final boolean showProgressDialog, final QueryType queryType, final SyncReason syncReason) {
        purchaseInProgress = true;
        if (showProgressDialog) {
            showProgress();
        }
        // The client is built from the context field, not the activity, and only when no client
        // exists and that context passes isContextValid.
        if (billingClient == null && isContextValid(context)) {
            final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
                // Receives the results of launched purchase flows. On response code 0 with a list,
                // the cache is replaced by this update's purchases and processed with the stored
                // syncType; any other code, or a null list, ends the flow and reports failure with
                // origin 0.
                public final void onPurchasesUpdated(final BillingResult result, final List<Purchase> purchases) {
                    final int responseCode = result.getResponseCode();
                    if (responseCode == 0 && purchases != null) {
                        // The first successful update after a launch reshows the dialog while
                        // acknowledgements run, then clears the flag so later updates do not.
                        if (pendingRestart) {
                            pendingRestart = false;
                            showProgress();
                        }
                        if (purchasesCache == null) {
                            purchasesCache = SessionSaver.newList();
                        }
                        if (purchasesCache != null) {
                            synchronized (purchasesCache) {
                                purchasesCache.clear();
                                purchasesCache.addAll(purchases);
                            }
                        }
                        processOwnedPurchases(syncType);
                        return;
                    }
                    purchaseInProgress = false;
                    pendingRestart = false;
                    if (listener != null) {
                        listener.onQueryPurchasesFailed(responseCode, getBillingErrorMessage(responseCode), 0, syncType);
                    }
                    // Reset so a later update that no subscription launch started reports the
                    // default reason.
                    syncType = SyncReason.AUTO_SYNC_BY_PLAYSTORE;
                }
            };
            // Pending purchases are enabled for one-time products, so such purchases can arrive
            // unpaid; processOwnedPurchases acknowledges only those in the PURCHASED state.
            billingClient = BillingClient.newBuilder(context).setListener(purchasesUpdatedListener)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        }
        final BillingClientStateListener connectionListener = new BillingClientStateListener() {
            // A dropped service goes through the same backoff as a failed setup, keeping the
            // original query type and reason.
            public final void onBillingServiceDisconnected() {
                retryConnection(showProgressDialog, queryType, syncReason, "Flow: establishConnection() \n> onBillingServiceDisconnected()  \n> Current ReconnectMilliseconds: " + retryDelayMs + "\n> Action_Type: " + syncReason + " \n> RetryComeFrom: " + queryType);
            }

            public final void onBillingSetupFinished(final BillingResult result) {
                final int responseCode = result.getResponseCode();
                // Success resets the backoff before any query runs, so a later failure starts
                // again from 1000 ms.
                if (responseCode == 0) {
                    retryDelayMs = 1000L;
                    switch (queryType) {
                        case QUERY_INVENTORY:
                            queryProductDetails(showProgressDialog, syncReason);
                            break;
                        case QUERY_PURCHASE:
                            queryPurchases2(showProgressDialog, syncReason);
                            break;
                        default:
                            // With QueryType.NONE, an inventory request stored in the queryType
                            // field still runs once; the field is set to NONE first so the request
                            // does not repeat on the next connection.
                            if (PurchaseManager.this.queryType == QueryType.QUERY_INVENTORY) {
                                PurchaseManager.this.queryType = QueryType.NONE;
                                queryProductDetails(showProgressDialog, syncReason);
                                break;
                            }
                            // With nothing to query, the connection was the whole task, so the
                            // flow ends here without any listener callback.
                            dismissProgress();
                            purchaseInProgress = false;
                            break;
                    }
                    return;
                }
                // Any non-zero setup code retries; the debug text reaches the listener only
                // through onBillingClientRetryFailed once retries run out.
                retryConnection(showProgressDialog, queryType, syncReason, "Flow: establishConnection() \n> onBillingSetupFinished()  \n> Action_Type: " + syncReason + "\n> RetryComeFrom: " + queryType + "\n> Current ReconnectMilliseconds: " + retryDelayMs + "\n> BillingResult ResponseCode: " + result.getResponseCode() + "\n> BillingResult DebugMessage: " + result.getDebugMessage());
            }
        };
        billingClient.startConnection(connectionListener);
    }

    /**
     * Delays of 1000, 2000 and 4000 ms allow three scheduled attempts, and the fourth call sees
     * 8000 and gives up. A reconnect is scheduled only when the client is null, DISCONNECTED or
     * CLOSED; a client in any other state returns here without scheduling or reporting.
     */
    public void retryConnection(boolean showProgressDialog, QueryType queryType, SyncReason syncReason, String message) {
        final BillingClient client = billingClient;
        // Retries with a doubling delay until it grows past four seconds.
        if (retryDelayMs <= 4000L) {
            boolean isBillingClientConnected2 = false;
            if (client != null) {
                if (client.getConnectionState() == BillingClient.ConnectionState.DISCONNECTED) {
                    isBillingClientConnected2 = true;
                } else {
                    final BillingClient client2 = this.billingClient;
                    // A CLOSED client is passed to endConnection and then handled like a
                    // disconnected one.
                    if (((client2 != null) ? client2.getConnectionState() : -1) == BillingClient.ConnectionState.CLOSED) {
                        endConnection();
                        isBillingClientConnected2 = true;
                    }
                }
            } else {
                isBillingClientConnected2 = true;
            }
            if (isBillingClientConnected2) {
                if (retryHandler != null) {
                    retryHandler.postDelayed(new RetryRunnable(PurchaseManager.this, showProgressDialog, queryType, syncReason), retryDelayMs);
                }
                // Doubled only after posting, so each post uses the current delay: the first retry
                // waits 1000 ms, the next 2000 ms, then 4000 ms.
                retryDelayMs *= 2L;
                return;
            }
            return;
        }
        // Out of retries: the busy state ends, and the listener receives the last message together
        // with the query type and reason that failed.
        dismissProgress();
        purchaseInProgress = false;
        if (listener != null) {
            listener.onBillingClientRetryFailed(message, queryType, syncReason);
        }
    }

    /**
     * Serves cached details when both caches are non-empty and the same size, without touching the
     * busy flag or the dialog; otherwise it queries Play for the product type chosen by
     * inAppPlanType.
     */
    public void queryProductDetails(boolean showProgressDialog, SyncReason syncReason) {
        if (productDetailsById != null && productDetailsById.size() > 0 && productDetailsList != null && productDetailsList.size() > 0 && productDetailsById.size() == productDetailsList.size()) {
            synchronized (productDetailsList) {
                // The listener gets a synchronized copy, so later changes to the cache do not show
                // up in the list it holds.
                final List<ProductDetails> productDetailsList2 = Collections.synchronizedList(new ArrayList<>(productDetailsList));
                if (listener != null) {
                    listener.onProductDetailsResponse(productDetailsList2, syncReason);
                }
                return;
            }
        }
        purchaseInProgress = true;
        if (showProgressDialog) {
            showProgress();
        }
        if (productDetailsList == null) {
            productDetailsList = SessionSaver.newList();
        }
        // If inAppPlanType equals inAppSkuId, only in-app products are queried; if it equals
        // subsSkuId, only subscriptions; if it equals currentPlanType, in-app first and then
        // subscriptions. When none match, no query is sent, and the busy flag and dialog stay set.
        if (inAppPlanType.equals(inAppSkuId)) {
            queryProductDetailsAsync2(showProgressDialog, "inapp", inAppProducts, syncReason);
        } else if (inAppPlanType.equals(subsSkuId)) {
            queryProductDetailsAsync2(showProgressDialog, "subs", subsProducts, syncReason);
        } else if (isSubsPlanActive()) {
            // Resetting subsQueried makes the first response clear the old list and then start the
            // subscription pass.
            subsQueried = Boolean.FALSE;
            queryProductDetailsAsync2(showProgressDialog, "inapp", inAppProducts, syncReason);
        }
    }

    /**
     * Sends one product details query for the given list when connected. A null or empty list
     * fails at once, and a disconnected client retries as QUERY_INVENTORY, so the whole
     * queryProductDetails selection runs again after reconnect.
     */
    public void queryProductDetailsAsync2(final boolean showProgressDialog, final String planType, final List<QueryProductDetailsParams.Product> productList, final SyncReason syncReason) {
        if (isBillingClientConnected2()) {
            if (productList != null && productList.size() != 0) {
                final QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
                billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                    public final void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetails) {
                        if (result.getResponseCode() == 0) {
                            if (productDetailsList == null) {
                                productDetailsList = SessionSaver.newList();
                            }
                            if (productDetails.size() > 0 && productDetailsList != null) {
                                // The list is cleared before adding unless this is the second pass
                                // of a combined query. Example: an in-app pass returning 1 detail
                                // clears the list and leaves 1, then a subscription pass returning
                                // 3 appends to give 4. An empty response neither clears nor adds.
                                if (!isSubsPlanActive() || isSubsPlanActive() && !subsQueried) {
                                    synchronized (productDetailsList) {
                                        productDetailsList.clear();
                                    }
                                }
                                synchronized (productDetailsList) {
                                    productDetailsList.addAll(productDetails);
                                }
                            }
                            // On the first pass of a combined query, the flag is set for the
                            // subscription pass and the method recurses instead of reporting, so
                            // the listener hears once with both types.
                            if (isSubsPlanActive() && !subsQueried) {
                                subsQueried = Boolean.TRUE;
                                queryProductDetailsAsync2(showProgressDialog, "subs", subsProducts, syncReason);
                                return;
                            }

                            dismissProgress();
                            purchaseInProgress = false;
                            if (listener != null) {
                                productDetailsList.size();
                                // A successful but empty result hides the dialog and clears the
                                // busy flag, yet sends no callback.
                                if (productDetailsList != null && productDetailsList.size() != 0) {
                                    if (productDetailsById == null) {
                                        productDetailsById = new HashMap<>();
                                    }
                                    // Each detail is keyed by its product id so launchPurchaseFlow
                                    // can find it by plan id; queryProductDetails later compares
                                    // this map's size with the list's before using the cache.
                                    for (int i = 0; i < productDetailsList.size(); i++) {
                                        final ProductDetails details = productDetailsList.get(i);
                                        if (details != null) {
                                            final String skuId = details.getProductId();
                                            productDetailsById.put(skuId, details);
                                        }
                                    }
                                    final List<ProductDetails> productDetailsList2 = Collections.synchronizedList(new ArrayList<>(productDetailsList));
                                    if (listener != null) {
                                        listener.onProductDetailsResponse(productDetailsList2, syncReason);
                                    }
                                }
                            }
                            return;
                        }

                        // Any non-zero response empties both caches so the next request queries
                        // Play again, then reports the result with a message naming the plan type.
                        dismissProgress();
                        purchaseInProgress = false;
                        if (productDetailsList == null) {
                            productDetailsList = SessionSaver.newList();
                        }
                        synchronized (productDetailsList) {
                            productDetailsList.clear();
                        }
                        if (productDetailsById != null && productDetailsById.size() > 0) {
                            productDetailsById.clear();
                        }
                        if (listener != null) {
                            listener.onProductDetailsFailed(result, "Flow: queryInventory() \n> queryProductDetailsAsync()\n> Action_Type: " + syncReason + "\n> Plan Type: " + planType + "\n> BillingResult ResponseCode: " + result.getResponseCode() + "\n> BillingResult DebugMessage: " + result.getDebugMessage(), syncReason);
                        }
                    }
                });
                return;
            }

            // Nothing to query: the null BillingResult passed below tells this failure apart from
            // one that Play returned.
            purchaseInProgress = false;
            if (listener != null) {
                listener.onProductDetailsFailed(null, "Flow: queryInventory() \n> queryProductDetailsAsync()\n> Action_Type: " + syncReason + " \n> Plan Type: " + planType + " \n> InAppProductList: " + inAppProducts + "\n> SubsProductList: " + subsProducts + "\n> Reason: List<QueryProductDetailsParams.Product> = NULL || 0", syncReason);
            }
            dismissProgress();
            return;
        }

        final QueryType queryType = QueryType.QUERY_INVENTORY;
        retryConnection(showProgressDialog, queryType, syncReason, "Flow: queryInventory() \n> queryProductDetailsAsync()\n> Action_Type: " + syncReason + " \n> Plan Type: " + planType + " \n> RetryComeFrom: " + queryType);
    }

    /**
     * Asks only for in-app purchases here; PurchasesQueryListener receives the result along with
     * the progress flag and reason. A disconnected client retries as QUERY_PURCHASE, so this query
     * reruns after reconnect.
     */
    public void queryPurchases2(final boolean showProgressDialog, final SyncReason syncReason) {
        purchaseInProgress = true;
        if (showProgressDialog) {
            showProgress();
        }
        if (!isBillingClientConnected2()) {
            final QueryType queryType = QueryType.QUERY_PURCHASE;
            retryConnection(showProgressDialog, queryType, syncReason, "Flow: queryPurchases() \n> inAppQueryPurchases()  \n> Action_Type: " + syncReason + " \n> RetryComeFrom: " + queryType);
        } else {
            final BillingClient client = billingClient;
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new PurchasesQueryListener(this, showProgressDialog, syncReason));
        }
    }

    /**
     * Queues each purchased (state 1) purchase whose acknowledged flag reads false; a missing key
     * reads as true, so such purchases are skipped. Queued purchases are acknowledged one at a
     * time. With none queued, a copy of purchasesCache goes to the listener at once. Any throw is
     * printed and swallowed.
     */
    public void processOwnedPurchases(final SyncReason syncReason) {
        try {
            // The queue and both counters are reset on each call, so a new batch never resumes an
            // older one.
            if (pendingAcks == null) {
                pendingAcks = Collections.synchronizedList(new ArrayList<>());
            }
            if (pendingAcks != null) {
                synchronized (pendingAcks) {
                    pendingAcks.clear();
                }
            }
            ackTotal = 0;
            ackIndex = 0;
            if (purchasesCache != null && purchasesCache.size() > 0) {
                final int size = purchasesCache.size();
                synchronized (purchasesCache) {
                    for (int i = 0; i < purchasesCache.size(); ++i) {
                        // Purchases that are still pending or already acknowledged are not queued,
                        // but they stay in the list the listener finally receives.
                        if (purchasesCache.get(i) != null && purchasesCache.get(i).getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchasesCache.get(i).isAcknowledged()) {
                            final boolean acknowledged = purchasesCache.get(i).isAcknowledged();
                            pendingAcks.add(purchasesCache.get(i));
                        }
                    }
                }
                ackTotal = pendingAcks.size();
                // Acknowledgements run one after another through acknowledgeNextPurchase and
                // advanceAcknowledgement, which delivers the list when the last one answers.
                if (ackTotal > 0) {
                    acknowledgeNextPurchase(syncReason);
                } else {
                    dismissProgress();
                    purchaseInProgress = false;
                    if (listener != null) {
                        if (purchasesCache == null) {
                            purchasesCache = Collections.synchronizedList(new ArrayList<>());
                        }
                        synchronized (purchasesCache) {
                            // The listener receives a copy of the whole cache, whether its
                            // purchases are acknowledged or not.
                            final List<Purchase> purchases = Collections.synchronizedList(new ArrayList<>(purchasesCache));
                            listener.onQueryPurchasesResponse(purchases, syncReason);
                        }
                    }
                    syncType = SyncReason.AUTO_SYNC_BY_PLAYSTORE;
                }
            } else {
                dismissProgress();
                purchaseInProgress = false;
                if (listener != null) {
                    if (purchasesCache == null) {
                        purchasesCache = Collections.synchronizedList(new ArrayList<>());
                    }
                    synchronized (purchasesCache) {
                        final List<Purchase> purchases = Collections.synchronizedList(new ArrayList<>(purchasesCache));
                        listener.onQueryPurchasesResponse(purchases, syncReason);
                    }
                }
                syncType = SyncReason.AUTO_SYNC_BY_PLAYSTORE;
            }
        } catch (Throwable ex) {
            // A throw is only printed; the busy flag and the dialog keep whatever state they had
            // at that point.
            ex.printStackTrace();
        }
    }

    /**
     * Finishes once ackIndex reaches the last queued position; otherwise it moves on to the next
     * purchase. With ackTotal = 3, answers at indexes 0 and 1 advance to 1 and 2, and the answer
     * at index 2 meets 2 >= 2 and delivers the list. isSuccessful does not change the path, so one
     * failed acknowledgement does not stop the rest.
     */
    public void advanceAcknowledgement(boolean isSuccessful, final SyncReason syncReason) {
        if (ackIndex >= ackTotal - 1) {
            dismissProgress();
            purchaseInProgress = false;
            if (listener != null) {
                if (purchasesCache == null) {
                    purchasesCache = SessionSaver.newList();
                }
                synchronized (purchasesCache) {
                    final List<Purchase> purchases = Collections.synchronizedList(new ArrayList<>(purchasesCache));
                    listener.onQueryPurchasesResponse(purchases, syncReason);
                }
            }
            // The reason returns to its default once the batch is reported.
            syncType = SyncReason.AUTO_SYNC_BY_PLAYSTORE;
        } else {
            ++ackIndex;
            acknowledgeNextPurchase(syncReason);
        }
    }

    /**
     * Acknowledges the purchase at ackIndex in pendingAcks; an index past the end of the queue
     * does nothing. A null purchase or a disconnected client skips that entry by advancing as
     * failed, so the chain keeps moving.
     */
    public void acknowledgeNextPurchase(final SyncReason syncReason) {
        if (pendingAcks != null && ackIndex < pendingAcks.size()) {
            Purchase purchase;
            synchronized (pendingAcks) {
                purchase = pendingAcks.get(ackIndex);
            }
            if (isBillingClientConnected2() && purchase != null) {
                final String purchaseToken = purchase.getPurchaseToken();
                // A null token throws IllegalArgumentException; for the first purchase of a batch
                // this call runs inside the catch in processOwnedPurchases, which prints it.
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                final AcknowledgePurchaseParams acknowledgePurchaseParamsBuilder = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
                final AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
                    public final void onAcknowledgePurchaseResponse(BillingResult result) {
                        final String debugMessage = result.getDebugMessage();
                        // The response code decides the outcome, and 0 advances as a success; the
                        // debug text plays no part.
                        if (result.getResponseCode() == 0) {
                            advanceAcknowledgement(true, syncReason);
                        } else {
                            // The chain advances before the error is recorded, so the report never
                            // delays the next acknowledgement.
                            advanceAcknowledgement(false, syncReason);
                            // The report text combines the class and method names, the mapped
                            // response message and code, and appName, and is sent to Crashlytics
                            // as a non-fatal exception.
                            final String dataBuilder = AppUtils.buildCallbackErrorMessage("InAppBilling", "handlePurchase()", "onAcknowledgePurchaseResponse", PurchaseManager.getBillingErrorMessage(result.getResponseCode()), result.getResponseCode(), appName, "This error will come when Acknowledge Purchase is fail.");
                            if (FirebaseCrashlytics.getInstance() != null) {
                                FirebaseCrashlytics.getInstance().recordException(new Exception(dataBuilder));
                            }
                        }
                    }
                };
                if (isBillingClientConnected2() && billingClient != null) {
                    final BillingClient client = billingClient;
                    client.acknowledgePurchase(acknowledgePurchaseParamsBuilder, acknowledgePurchaseResponseListener);
                }
            } else {
                advanceAcknowledgement(false, syncReason);
            }
        }
    }

    /**
     * Merges an in-app result and a subscription result into purchasesCache, using whatever
     * succeeded: both OK gives in-app followed by subscriptions, one OK uses only that list, and
     * then processOwnedPurchases runs. With neither OK, the flow ends and reports origin 1 with
     * the in-app code if that result exists, else the subscription code, else -100 when both are
     * null.
     */
    public void onBothQueryResults(final BillingResult inAppResult, final List<Purchase> inAppPurchases, final BillingResult subsResult, final List<Purchase> subsPurchases, final SyncReason syncReason) {
        // Response code 0 means OK in the billing library, and a null result counts as a failure.
        if (inAppResult != null && subsResult != null && inAppResult.getResponseCode() == 0 && subsResult.getResponseCode() == 0) {
            if (purchasesCache == null) {
                purchasesCache = SessionSaver.newList();
            }
            if (purchasesCache != null) {
                synchronized (purchasesCache) {
                    purchasesCache.clear();
                    purchasesCache.addAll(inAppPurchases);
                    purchasesCache.addAll(subsPurchases);
                }
            }
            processOwnedPurchases(syncReason);
        } else {
            // Partial success is treated as a full answer, so the purchases of the failed type are
            // simply absent from the list.
            if (inAppResult != null && inAppResult.getResponseCode() == 0) {
                if (purchasesCache == null) {
                    purchasesCache = SessionSaver.newList();
                }
                if (purchasesCache != null) {
                    synchronized (purchasesCache) {
                        purchasesCache.clear();
                        purchasesCache.addAll(inAppPurchases);
                    }
                }
                processOwnedPurchases(syncReason);
                return;
            }
            if (subsResult != null && subsResult.getResponseCode() == 0) {
                if (purchasesCache == null) {
                    purchasesCache = SessionSaver.newList();
                }
                if (purchasesCache != null) {
                    synchronized (purchasesCache) {
                        purchasesCache.clear();
                        purchasesCache.addAll(subsPurchases);
                    }
                }
                processOwnedPurchases(syncReason);
                return;
            }
            dismissProgress();
            purchaseInProgress = false;
            if (listener != null) {
                if (inAppResult != null) {
                    listener.onQueryPurchasesFailed(inAppResult.getResponseCode(), getBillingErrorMessage(inAppResult.getResponseCode()), 1, syncReason);
                } else if (subsResult != null) {
                    listener.onQueryPurchasesFailed(subsResult.getResponseCode(), getBillingErrorMessage(subsResult.getResponseCode()), 1, syncReason);
                } else {
                    listener.onQueryPurchasesFailed(-100, "Both result getting null !!", 1, syncReason);
                }
            }
        }
    }

    /**
     * A new purchase with no plan being replaced: the empty oldPlanId makes launchPurchaseFlow
     * skip the subscription update parameters.
     */
    public void initiatePurchaseFlow2(final Activity activity, final String itemType, final String productId, final String productOfferToken, final SyncReason syncReason, final int purchasePlanType) {
        launchPurchaseFlow(activity, itemType, productId, "", productOfferToken, syncReason, purchasePlanType);
    }

    /**
     * Launches the Play purchase sheet for planId using details cached in productDetailsById, so a
     * product details query must have succeeded first. A disconnected client only schedules a
     * reconnect with QueryType.NONE and a progress dialog, and the setup branch for NONE does not
     * relaunch the purchase.
     */
    public void launchPurchaseFlow(final Activity activity, final String itemType, final String planId, final String oldPlanId, final String productOfferToken, final SyncReason syncReason, final int purchasePlanType) {
        purchaseInProgress = true;
        if (!isBillingClientConnected2()) {
            final QueryType queryType = QueryType.NONE;
            retryConnection(true, queryType, syncReason, "Flow: initiatePurchaseFlow() \n> Action_Type: " + syncReason + " \n> Purchase Plan Id: " + planId + " \n> PURCHASE_PLAN_TYPE: " + BuilderUtils.planTypeName(purchasePlanType) + "\n> RetryComeFrom: " + queryType);
        } else {
            // A subscription purchase stops here when the device reports no SUBSCRIPTIONS support.
            if ("subs".equals(itemType) && !getInstance().areSubscriptionsSupported(syncReason)) {
                purchaseInProgress = false;
                if (listener != null) {
                    listener.onPurchaseFlowLaunchingFailed("Subscriptions are not supported on your device yet. Sorry!", syncReason);
                }
                return;
            }
            ProductDetails productDetails;
            // An empty plan id or an empty map yields no details, which fails below with
            // purchaseFailureMessage.
            if (planId != null && !planId.isEmpty() && productDetailsById != null && productDetailsById.size() > 0) {
                productDetails = productDetailsById.get(planId);
            } else {
                productDetails = null;
            }
            if (productDetails != null) {
                productDetails.toString();
                String offerToken = "";
                if ("subs".equals(itemType)) {
                    // A plan type of 0 throws a NullPointerException through throw null, before
                    // the table lookup would read index -1.
                    if (purchasePlanType == 0) {
                        throw null;
                    }
                    // SwitchMaps.purchaseTypeMap turns the plan type into case 1 or 2, and both
                    // ask PurchaseHelper.getOfferToken2 for an offer token, passing a description
                    // of the request; any other mapped value leaves the token empty, and the
                    // launch fails.
                    switch (SwitchMaps.purchaseTypeMap[purchasePlanType - 1]) {
                        case 1:
                            final StringBuilder sb = new StringBuilder();
                            sb.append("initiatePurchaseFlow() \n > > ItemType: ");
                            sb.append(itemType);
                            sb.append("\n> Purchase Plan Type: ");
                            sb.append(BuilderUtils.planTypeName(purchasePlanType));
                            sb.append("\n> Action_Type: ");
                            sb.append(syncReason);
                            sb.append(" \n> Purchase Plan Id: ");
                            sb.append(planId);
                            sb.append(" \n");
                            offerToken = PurchaseHelper.getOfferToken2(planId, purchasePlanType, sb.toString(), this.activity);
                            break;
                        case 2:
                            final StringBuilder sb2 = new StringBuilder();
                            sb2.append("initiatePurchaseFlow() \n > > ItemType: ");
                            sb2.append(itemType);
                            sb2.append("\n> Purchase Plan Type: ");
                            sb2.append(BuilderUtils.planTypeName(purchasePlanType));
                            sb2.append("\n> Action_Type: ");
                            sb2.append(syncReason);
                            sb2.append(" \n> Purchase Plan Id: ");
                            sb2.append(planId);
                            sb2.append(" \n");
                            offerToken = PurchaseHelper.getOfferToken2(planId, purchasePlanType, sb2.toString(), this.activity);
                            break;
                        default:
                            offerToken = "";
                            break;
                    }
                    if (!offerToken.isEmpty()) {
                        final BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                        productDetailsParamsBuilder.setProductDetails(productDetails);
                        if (productDetails.getSubscriptionOfferDetails() != null && !productDetails.getSubscriptionOfferDetails().isEmpty()) {
                            final String offerToken2 = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
                            if (offerToken2 != null) {
                                productDetailsParamsBuilder.setOfferToken(offerToken2);
                            }
                        }
                        // This call replaces the token of the first offer set just above, so the
                        // token from PurchaseHelper is the one sent.
                        productDetailsParamsBuilder.setOfferToken(offerToken);
                        final ImmutableList<BillingFlowParams.ProductDetailsParams> of = ImmutableList.of(productDetailsParamsBuilder.build());
                        BillingFlowParams build;
                        // A non-empty oldPlanId that differs from planId turns the launch into a
                        // subscription change, with productOfferToken as the old purchase token;
                        // an empty or equal id launches a plain purchase.
                        if (!oldPlanId.isEmpty() && !oldPlanId.equals(planId)) {
                            build = BillingFlowParams.newBuilder().setProductDetailsParamsList(of)
                                    .setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                            .setOldPurchaseToken(productOfferToken).setSubscriptionReplacementMode(1).build())
                                    .build();
                        } else {
                            build = BillingFlowParams.newBuilder().setProductDetailsParamsList(of).build();
                        }
                        // pendingRestart and syncType are set before launching, so the
                        // purchases-updated listener reshows the dialog and reports this reason;
                        // with an invalid activity only the busy flag is cleared, and no callback
                        // is sent.
                        if (isContextValid(activity)) {
                            pendingRestart = true;
                            syncType = syncReason;
                            billingClient.launchBillingFlow(activity, build);
                        } else {
                            purchaseInProgress = false;
                        }
                    } else {
                        purchaseInProgress = false;
                        if (listener != null) {
                            listener.onPurchaseFlowLaunchingFailed(purchaseFailureMessage, syncReason);
                        }
                    }
                } else {
                    // A non-subscription item uses the first subscription offer token when its
                    // details carry one; otherwise no offer token is set.
                    final BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder2 = BillingFlowParams.ProductDetailsParams.newBuilder();
                    productDetailsParamsBuilder2.setProductDetails(productDetails);
                    if (productDetails.getSubscriptionOfferDetails() != null && !productDetails.getSubscriptionOfferDetails().isEmpty()) {
                        final String offerToken3 = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
                        if (offerToken3 != null) {
                            productDetailsParamsBuilder2.setOfferToken(offerToken3);
                        }
                    }
                    final BillingFlowParams build3 = BillingFlowParams.newBuilder().setProductDetailsParamsList(ImmutableList.of(productDetailsParamsBuilder2.build())).build();
                    if (isContextValid(activity)) {
                        // Unlike the subscription branch, syncType is not set here, so the
                        // purchases-updated listener reports whatever reason it currently holds.
                        pendingRestart = true;
                        billingClient.launchBillingFlow(activity, build3);
                    } else {
                        purchaseInProgress = false;
                    }
                }
            } else {
                purchaseInProgress = false;
                if (listener != null) {
                    listener.onPurchaseFlowLaunchingFailed(purchaseFailureMessage, syncReason);
                }
            }
        }
    }

    /**
     * Asks the user before opening Play's subscription list; an activity that fails the AppUtils
     * alive check only clears the busy flag.
     */
    public void showManageSubscriptions() {
        if (AppUtils.isContextAlive(activity)) {
            purchaseInProgress = true;
            final AbstractDialogFragment confirmDialog = DialogFactory.createConfirmDialog(activity.getString(R.string.multi_payment_dialog_title), activity.getString(R.string.multi_payment_dialog_msg), activity.getString(R.string.btn_manage_subs), "");
            confirmDialog.dialogState = new DialogClickListener() {
                @Override
                public final void onClick(final DialogInterface dialog, final int which) {
                    // -1 is DialogInterface.BUTTON_POSITIVE; any other button only dismisses the
                    // dialog.
                    if (which == -1) {
                        try {
                            AppUtils.openUrlInBrowser(activity, "https://play.google.com/store/account/subscriptions");
                        } catch (ActivityNotFoundException ignored) {
                            // When no app can open the link, a toast is shown instead of letting
                            // the exception escape.
                            Toast.makeText(activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
                        }
                    }
                    dialog.dismiss();
                    // Cleared whichever button was pressed.
                    purchaseInProgress = false;
                }
            };
            if (AppUtils.isContextAlive(activity)) {
                AbstractDialogFragment.showDialog(confirmDialog, activity);
            }
        } else {
            purchaseInProgress = false;
        }
    }

    /**
     * Offers to open Play management for this purchase. When the purchase auto-renews, it opens the
     * subscriptions page for the first non-empty product id; otherwise it opens order history. A
     * purchase without a usable product id opens nothing.
     */
    public void showPurchaseManagement(final Purchase purchase) {
        purchaseInProgress = true;
        // The buttons carry fixed OK and CANCEL labels, while the title and message come from the
        // dialogTitle and dialogMessage fields.
        final AbstractDialogFragment confirmDialog = DialogFactory.createConfirmDialog(dialogTitle, dialogMessage, "OK", "CANCEL");
        confirmDialog.dialogState = new DialogClickListener() {
            @Override
            public final void onClick(final DialogInterface dialog, final int which) {
                if (which == -1) {
                    String firstProductId = "";
                    if (purchase != null) {
                        purchase.getProducts();
                        if (purchase.getProducts().size() > 0) {
                            final Iterator<String> iterator = purchase.getProducts().iterator();
                            while (iterator.hasNext()) {
                                final String productId = iterator.next();
                                if (productId != null && !productId.isEmpty()) {
                                    firstProductId = productId;
                                    break;
                                }
                            }
                        }
                    }
                    // Both links need a valid activity; the subscription link carries the product
                    // id and this app's package, so an id premium gives ?sku=premium&package=
                    // followed by the package name.
                    if (purchase != null && !firstProductId.isEmpty() && isContextValid(activity)) {
                        if (purchase.isAutoRenewing()) {
                            try {
                                AppUtils.openUrlInBrowser(activity, "https://play.google.com/store/account/subscriptions?" + "sku=" + firstProductId + "&package=" + activity.getPackageName());
                            } catch (Throwable ignored) {
                                Toast.makeText(activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            try {
                                AppUtils.openUrlInBrowser(activity, "https://play.google.com/store/account/orderhistory");
                            } catch (Throwable ignored) {
                                Toast.makeText(activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } else {
                    // Only a non-positive button calls dismiss here; the busy flag is cleared
                    // either way.
                    dialog.dismiss();
                }
                purchaseInProgress = false;
            }
        };
        // With an invalid activity the dialog is never shown, and purchaseInProgress stays true.
        if (isContextValid(activity)) {
            AbstractDialogFragment.showDialog(confirmDialog, activity);
        }
    }

    /**
     * Posts the dismissal to the UI thread so it can be called from billing callbacks on any
     * thread; with no live activity nothing is posted, and the dialog reference is kept. Any throw
     * is printed and swallowed.
     */
    public void dismissProgress() {
        try {
            if (isContextValid(activity) && !activity.isDestroyed() && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable spinner on the UI thread and reuses the existing dialog while its
     * owner activity is valid; any throw is printed and swallowed.
     */
    public void showProgress() {
        try {
            if (isContextValid(activity) && !activity.isDestroyed() && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again inside the runnable because the activity can finish
                        // between posting and running.
                        if (isContextValid(activity) && !activity.isDestroyed() && !activity.isFinishing()) {
                            // A missing dialog, or one whose owner activity is no longer valid, is
                            // replaced by a new one bound to the current activity.
                            if (progressDialog == null || !isContextValid(progressDialog.getOwnerActivity())) {
                                progressDialog = new ProgressDialog(activity, R.style.RoundedProgressDialog);
                                progressDialog.setMessage(loadingMessage);
                                progressDialog.setOwnerActivity(activity);
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progressDialog.setIndeterminate(true);
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                            } else if (progressDialog.isShowing()) {
                                progressDialog.setMessage(loadingMessage);
                                progressDialog.setOwnerActivity(activity);
                            } else if (!progressDialog.isShowing()) {
                                progressDialog.setMessage(loadingMessage);
                                progressDialog.setOwnerActivity(activity);
                                progressDialog.show();
                            }
                        }
                    }
                });
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Tags which action started a flow and is passed unchanged to the listener callbacks;
     * AUTO_SYNC_BY_PLAYSTORE is the default that syncType returns to after each reported result.
     */
    public enum SyncReason {
        INITIAL_SYNC,
        AUTO_SYNC_BY_PLAYSTORE,
        AUTO_SYNC,
        RESTORE,
        PURCHASE_IN_APP,
        PURCHASE_SUBS,
        PURCHASE_CONSUME,
        CANCEL_FROM_RETRY,
    }

    /**
     * Names the query to rerun after a reconnect; NONE asks for the connection alone, except when
     * QUERY_INVENTORY is stored in the queryType field.
     */
    public enum QueryType {
        QUERY_INVENTORY,
        QUERY_PURCHASE,
        NONE,
    }

    /**
     * Maps a billing response code to fixed English text; codes with no case, such as 9 or 10,
     * give "Unknown error", and 7 yields the already-owned message.
     */
    public static String getBillingErrorMessage(final int errorCode) {
        switch (errorCode) {
            case -2: {
                return "Requested feature is not supported by Play Store on the current device.";
            }
            case -1: {
                return "Play Store service is not connected now-potentially transient state.";
            }
            case 0: {
                return "Success.";
            }
            case 1: {
                return "User pressed back or canceled a dialog.";
            }
            case 2: {
                return "Network connection is down.";
            }
            case 3: {
                return "Billing API version is not supported for the type requested.";
            }
            case 4: {
                return "Requested product is not available for purchase.";
            }
            case 5: {
                return "Invalid arguments provided to the API.";
            }
            case 6: {
                return "Fatal error during the API action.";
            }
            case 7: {
                return "Failure to purchase since item is already owned.";
            }
            case 8: {
                return "Failure to consume since item is not owned.";
            }
            case 12: {
                return "A network error occurred during the operation.";
            }
            default: {
                return "Unknown error";
            }
        }
    }

    /**
     * This class never posts these callbacks to the UI thread; they run on the thread that
     * delivers the billing result or the retry.
     */
    public interface PurchaseListener {
        /**
         * result is null when no product list was available to query.
         */
        void onProductDetailsFailed(final BillingResult result, final String message, final SyncReason syncReason);

        void onProductDetailsResponse(final List<ProductDetails> productDetails, final SyncReason syncReason);

        /**
         * origin is 0 when the failure comes from the purchases-updated listener and 1 when it
         * comes from onBothQueryResults.
         */
        void onQueryPurchasesFailed(final int responseCode, final String message, final int origin, final SyncReason syncReason);

        void onQueryPurchasesResponse(final List<Purchase> purchases, final SyncReason syncReason);

        /**
         * Called once retries run out, with the last diagnostic message and the query type and
         * reason that failed.
         */
        void onBillingClientRetryFailed(final String message, final QueryType retryFrom, final SyncReason syncReason);

        void onPurchaseFlowLaunchingFailed(final String message, final SyncReason syncReason);
    }

}
