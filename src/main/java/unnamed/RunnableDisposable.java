/*
 * Wraps a Runnable as a disposable whose onDisposed hook runs it. toString reports the disposed
 * flag and the held Runnable.
 */
package unnamed;

import io.reactivex.disposables.ReferenceDisposableBridge;

public final class RunnableDisposable extends ReferenceDisposableBridge<Runnable> {

    private static final long serialVersionUID = -8219729196779211169L;

    public RunnableDisposable(Runnable value) {
        super(value);
    }

    @Override
    public void onDisposed(Runnable value) {
        value.run();
    }

    @Override
    public String toString() {
        return "RunnableDisposable(disposed=" + isDisposed() + ", " + get() + ")";
    }
}
