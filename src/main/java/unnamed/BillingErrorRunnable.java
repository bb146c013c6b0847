/*
 * Runnable that resets the billing client held by clientState, setting connectionState to 0 and
 * service to null. It then logs an event built from 24, 6 and b.k and delivers b.k as the result.
 */
package unnamed;

public final class BillingErrorRunnable implements Runnable {
    public final BillingClientState clientState;

    public BillingErrorRunnable(BillingClientState clientState) {
        this.clientState = clientState;
    }

    @Override
    public final void run() {
        this.clientState.billingClient.connectionState = 0;
        this.clientState.billingClient.service = null;
        ((EventLoggerImpl) this.clientState.billingClient.logger).log(BillingLogger.createEvent(24, 6, com.android.billingclient.api.b.k));
        this.clientState.deliverResult(com.android.billingclient.api.b.k);
    }
}
