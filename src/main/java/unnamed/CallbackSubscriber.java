package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.FlowableSubscriber;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Subscription;

/**
 * The AtomicReference holds the upstream subscription. SubscriptionHelper.CANCELLED is the terminal marker, and
 * once it is set, no further callbacks run.
 */
public final class CallbackSubscriber<T> extends AtomicReference<Subscription> implements FlowableSubscriber<T>, Subscription, Disposable {
    private static final long serialVersionUID = -7251123623727029452L;
    public final Action onComplete;
    public final Consumer<? super Throwable> onError;
    public final Consumer<? super T> onNext;
    public final Consumer<? super Subscription> onSubscribe;

    public CallbackSubscriber(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete, Consumer<? super Subscription> onSubscribe) {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onSubscribe = onSubscribe;
    }

    public void cancel() {
        SubscriptionHelper.cancel(this);
    }

    public void dispose() {
        cancel();
    }

    /**
     * True whenever onError is anything other than Functions.ON_ERROR_MISSING.
     */
    public boolean hasCustomOnError() {
        return this.onError != Functions.ON_ERROR_MISSING;
    }

    public boolean isDisposed() {
        return get() == SubscriptionHelper.CANCELLED;
    }

    public void onComplete() {
        if (get() != SubscriptionHelper.CANCELLED) {
            lazySet(SubscriptionHelper.CANCELLED);
            try {
                this.onComplete.run();
            } catch (Throwable error) {
                AssetUtils.F(error);
                RxJavaPlugins.onError(error);
            }
        }
    }

    public void onError(Throwable error) {
        // Marks the subscriber terminated before calling back, so a reentrant signal is ignored.
        // An error that arrives after termination goes to RxJavaPlugins.onError instead of being dropped.
        if (get() != SubscriptionHelper.CANCELLED) {
            lazySet(SubscriptionHelper.CANCELLED);
            try {
                this.onError.accept(error);
            } catch (Throwable callbackError) {
                AssetUtils.F(callbackError);
                RxJavaPlugins.onError(new CompositeException(error, callbackError));
            }
        } else {
            RxJavaPlugins.onError(error);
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
                ((Subscription) get()).cancel();
                onError(error);
            }
        }
    }

    public void onSubscribe(Subscription disposable2) {
        // Proceeds only when SubscriptionHelper.setOnce accepts the subscription. If the onSubscribe callback
        // fails, the new subscription is cancelled and the failure is reported.
        if (SubscriptionHelper.setOnce(this, disposable2)) {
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
        ((Subscription) get()).request(j);
    }
}
