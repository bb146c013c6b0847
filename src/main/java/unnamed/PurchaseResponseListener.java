/*
 * Receives the subscription purchase query result, stores the result and its purchases on the
 * owning PurchaseManager, then hands both the stored in-app and subscription results to
 * owner.onBothQueryResults along with the sync reason it was created with.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public final class PurchaseResponseListener implements PurchaseUpdateListener {
    public final PurchaseManager owner;
    public final PurchaseManager.SyncReason callback;
    public PurchaseResponseListener(PurchaseManager owner, PurchaseManager.SyncReason callback) {
        this.owner = owner;
        this.callback = callback;
    }


    @Override
    public final void onPurchasesUpdated(BillingResult result,
                                   List<Purchase> purchases) {
        int responseCode = result.getResponseCode();
        owner.subsResult = result;
        if (owner.subsPurchases == null) {
            owner.subsPurchases = SessionSaver.newList();
        }
        final List<Purchase> puList = owner.subsPurchases;
        if (puList != null) {
            synchronized (puList) {
                // Cleared under the list's own lock before refilling, so a failed or empty query
                // leaves no purchases from an earlier call.
                owner.subsPurchases.clear();
            }
        }
        // Response code 0 is the billing library's OK; purchases are copied only then.
        if (result.getResponseCode() == 0) {
            if (purchases != null && purchases.size() > 0) {
                purchases.size();
                if (owner.subsPurchases == null) {
                    owner.subsPurchases = SessionSaver.newList();
                }
                final List<Purchase> puList2 = owner.subsPurchases;
                if (puList2 != null) {
                    synchronized (puList2) {
                        owner.subsPurchases.addAll(purchases);
                    }
                }
            }
        }
        owner.onBothQueryResults(owner.inAppResult, owner.inAppPurchases, owner.subsResult, owner.subsPurchases, callback);
    }

}
