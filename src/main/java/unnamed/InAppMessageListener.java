package unnamed;

import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.InAppMessageResult;

/**
 * The end of Play's in-app message (a transactional one, such as a declined subscription
 * payment): when the user fixed the subscription, the owned purchases are queried again.
 */
public final class InAppMessageListener implements InAppMessageResponseListener {
    public final PurchaseManager purchaseManager;

    public InAppMessageListener(PurchaseManager purchaseManager) {
        this.purchaseManager = purchaseManager;
    }

    @Override
    public final void onInAppMessageResponse(InAppMessageResult result) {
        purchaseManager.inAppMessagingRequested = false;
        if (result.getResponseCode() == InAppMessageResult.InAppMessageResponseCode.SUBSCRIPTION_STATUS_UPDATED) {
            purchaseManager.queryPurchases2(false, PurchaseManager.SyncReason.AUTO_SYNC);
        }
    }
}
