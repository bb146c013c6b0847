/*
 * Forwards Room's multi-instance invalidation callback over a binder: onInvalidation packs the
 * table names into a Parcel and sends it to the remote IBinder, which asBinder also returns.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import androidx.room.IMultiInstanceInvalidationCallback;

public final class BinderProxy implements IMultiInstanceInvalidationCallback {

    public IBinder remote;

    public BinderProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final void onInvalidation(String[] strings) {
        try {
            Parcel parcel = Parcel.obtain();
            try {
                // The receiving side reads this token before the string array, so the order of
                // these writes must match its reads.
                parcel.writeInterfaceToken("pd0");
                parcel.writeStringArray(strings);
                // Flag 1 is FLAG_ONEWAY, so no reply parcel is needed, null is passed, and the
                // call does not wait for the remote side.
                remote.transact(1, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
        } catch (Throwable throwable) {
            // A RemoteException leaves here unchecked, because onInvalidation declares no checked
            // exceptions.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    // Rethrows checked exceptions the interface method does not declare.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
