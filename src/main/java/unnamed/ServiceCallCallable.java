/*
 * Callable that sends one request over helper.service, passing the app's package name, the extras
 * and a callback stub, and returns null.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.ResultReceiver;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public final class ServiceCallCallable implements Callable {
    public final Bundle extras;
    public final ResultReceiver receiver;
    public final Activity activity;
    public final BillingResponseSink helper;
    public ServiceCallCallable(BillingResponseSink helper, Bundle extras, Activity activity, ResultReceiverHolder receiver) {
        this.helper = helper;
        this.extras = extras;
        this.activity = activity;
        this.receiver = receiver;
    }

    @Override
    public final Object call() throws RemoteException {
        BillingResponseSink helper = this.helper;
        Bundle bundle = this.extras;
        Activity activity = this.activity;
        ResultReceiver resultReceiver = this.receiver;

        // The stub holds the activity only through a WeakReference, so a pending reply does not
        // keep it reachable; a RemoteException from the call propagates to whoever runs call.
        helper.service.zzt(12, helper.context.getPackageName(), bundle, new ResultCallbackStub(new WeakReference(activity), resultReceiver));
        return null;
    }
}
