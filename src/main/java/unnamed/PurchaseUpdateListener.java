/*
 * Lets one callback serve both purchase queries and purchase updates: the default
 * onQueryPurchasesResponse passes the billing result and list unchanged to onPurchasesUpdated, the
 * only method implementers must write.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

/** Receives a billing result together with the affected purchases. */
public interface PurchaseUpdateListener extends com.android.billingclient.api.PurchasesResponseListener {

  @Override
  default void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
    onPurchasesUpdated(billingResult, purchases);
  }


  void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
