package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.List;

/**
 * Receives the in-app query result of PurchaseManager.queryPurchases2, stores it on the owner and
 * then queries the subscriptions, whose PurchaseResponseListener merges both results.
 */
public final class PurchasesQueryListener implements PurchaseUpdateListener {
    public final PurchaseManager owner;
    public final boolean showProgressDialog;
    public final PurchaseManager.SyncReason syncReason;

    public PurchasesQueryListener(PurchaseManager owner, boolean showProgressDialog, PurchaseManager.SyncReason syncReason) {
        this.owner = owner;
        this.showProgressDialog = showProgressDialog;
        this.syncReason = syncReason;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        owner.inAppResult = result;
        if (owner.inAppPurchases == null) {
            owner.inAppPurchases = SessionSaver.newList();
        }
        synchronized (owner.inAppPurchases) {
            owner.inAppPurchases.clear();
            if (result.getResponseCode() == 0 && purchases != null) {
                owner.inAppPurchases.addAll(purchases);
            }
        }
        if (owner.isBillingClientConnected2()) {
            owner.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(),
                    new PurchaseResponseListener(owner, syncReason));
        } else {
            owner.retryConnection(showProgressDialog, PurchaseManager.QueryType.QUERY_PURCHASE, syncReason,
                    "Flow: queryPurchases() \n> subsQueryPurchases()  \n> Action_Type: " + syncReason);
        }
    }
}
