package io.reactivex.disposables;

/**
 * Bridge (not RxJava's own): RxJava keeps ReferenceDisposable package-private; this opens its
 * constructor so the app's copy of RxJava's RunnableDisposable can extend it.
 */
public abstract class ReferenceDisposableBridge<T> extends ReferenceDisposable<T> {
    private static final long serialVersionUID = 1L;

    protected ReferenceDisposableBridge(T value) {
        super(value);
    }
}
