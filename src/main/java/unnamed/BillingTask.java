/*
 * Runnable that carries one deferred billing notification. The constructor's int picks the branch
 * that run takes and fixes how the Object argument is cast: a PurchaseUpdateListener for 0, a
 * result object for 1, and a ProductDetailsCallback for any other value. Branch 0 and the default
 * branch first report a payload built from com.android.billingclient.api.b.k through the manager's
 * actions, then hand that same result to the callback.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzgh;

public final class BillingTask implements Runnable {
    public final int kind;
    /**
     * Its real type depends on kind; a mismatch fails with ClassCastException inside run.
     */
    public final Object callback;
    public final BillingState manager;

    public BillingTask(BillingState manager, Object callback, int i) {
        this.kind = i;
        this.manager = manager;
        this.callback = callback;
    }

    // kind selects which callback is notified
    @Override
    public final void run()

     {
        switch (this.kind) {
            case 0: {

                BillingState manager = this.manager;
                PurchaseUpdateListener callback = (PurchaseUpdateListener) this.callback;
                com.android.billingclient.api.a billingParams = com.android.billingclient.api.b.k;
                zzgh buildPayload = BillingLogger.buildPayload(24, 9, billingParams);
                // The actions field is cast to BillingErrorReporter, so it must hold one for this
                // branch to get past this point.
                BillingErrorListener billingErrorListener = manager.actions;
                ((BillingErrorReporter) billingErrorListener).onBillingError(buildPayload);
                callback.onPurchasesUpdated(billingParams, zzai.zzk());
                return;
            }

            case 1: {

                BillingState manager = this.manager;
                com.android.billingclient.api.a billingParams = (com.android.billingclient.api.a) this.callback;
                // The result goes out with a null second argument; with no listener on the holder
                // it is only logged and dropped.
                if (manager.listenerHolder.listener != null) {
                    ((BillingResponseListener) manager.listenerHolder.listener).onBillingResponse(billingParams, null);
                    return;
                } else {
                    zzb.zzk("BillingClient", "No valid listener is set in BroadcastManager");
                    return;
                }
            }


            // Every kind other than 0 and 1 lands here, so callback must then also be a
            // ProductDetailsResponseListener.
            default: {

                BillingState manager = this.manager;
                ProductDetailsCallback productDetailsCallback = (ProductDetailsCallback) this.callback;
                com.android.billingclient.api.a billingParams = com.android.billingclient.api.b.k;
                zzgh buildPayload = BillingLogger.buildPayload(24, 3, billingParams);
                BillingErrorListener billingErrorListener = manager.actions;
                ((BillingErrorReporter) billingErrorListener).onBillingError(buildPayload);
                ((ProductDetailsResponseListener) productDetailsCallback).onProductDetailsResponse(billingParams);
                return;
            }
        }
    }

}
