package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The AtomicReference holds the upstream subscription. js2.CANCELLED is the terminal marker, and
 * once it is set, no further callbacks run.
 */
public final class CallbackSubscriber<T> extends AtomicReference<Disposable2> implements a30<T>, Disposable2, et {
    private static final long serialVersionUID = -7251123623727029452L;
    public final CompletionAction onComplete;
    public final ValueConsumer<? super Throwable> onError;
    public final ValueConsumer<? super T> onNext;
    public final ValueConsumer<? super Disposable2> onSubscribe;

    public CallbackSubscriber(ValueConsumer<? super T> onNext, ValueConsumer<? super Throwable> onError, CompletionAction onComplete, ValueConsumer<? super Disposable2> onSubscribe) {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onSubscribe = onSubscribe;
    }

    public void cancel() {
        js2.cancel(this);
    }

    public void dispose() {
        cancel();
    }

    /**
     * True whenever onError is anything other than b70.b.
     */
    public boolean hasCustomOnError() {
        return this.onError != b70.b;
    }

    public boolean isDisposed() {
        return get() == js2.CANCELLED;
    }

    public void onComplete() {
        if (get() != js2.CANCELLED) {
            lazySet(js2.CANCELLED);
            try {
                this.onComplete.getClass();
            } catch (Throwable error) {
                AssetUtils.F(error);
                mh2.b(error);
            }
        }
    }

    public void onError(Throwable error) {
        // Marks the subscriber terminated before calling back, so a reentrant signal is ignored.
        // An error that arrives after termination goes to mh2.b instead of being dropped.
        if (get() != js2.CANCELLED) {
            lazySet(js2.CANCELLED);
            try {
                this.onError.accept(error);
            } catch (Throwable callbackError) {
                AssetUtils.F(callbackError);
                mh2.b(new ij(error, callbackError));
            }
        } else {
            mh2.b(error);
        }
    }

    public void onNext(T t) {
        if (!isDisposed()) {
            try {
                // A failing onNext callback cancels the upstream first and then reports the
                // failure through onError.
                this.onNext.accept(t);
            } catch (Throwable error) {
                AssetUtils.F(error);
                ((Disposable2) get()).cancel();
                onError(error);
            }
        }
    }

    public void onSubscribe(Disposable2 disposable2) {
        // Proceeds only when js2.setOnce accepts the subscription. If the onSubscribe callback
        // fails, the new subscription is cancelled and the failure is reported.
        if (js2.setOnce(this, disposable2)) {
            try {
                this.onSubscribe.accept(this);
            } catch (Throwable error) {
                AssetUtils.F(error);
                disposable2.cancel();
                onError(error);
            }
        }
    }

    public void request(long j) {
        ((Disposable2) get()).request(j);
    }
}
