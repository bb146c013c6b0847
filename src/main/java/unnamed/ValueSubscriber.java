/*
 * Base for observers that turn an upstream sequence of T into at most one R for the downstream
 * observer. onNext is left to subclasses, and onComplete emits whatever value holds, or completes
 * empty when it is null. onError discards any held value before signalling. dispose cancels both
 * this result and the upstream subscription.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.observers.DeferredScalarDisposable;

public abstract class ValueSubscriber<T, R> extends DeferredScalarDisposable<R> implements Observer<T> {
    private static final long serialVersionUID = -266195175408988651L;

    public Disposable upstream;

    public ValueSubscriber(Observer<? super R> downstream) {
        super(downstream);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // validate rejects a second subscription and keeps the first upstream.
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;

            // downstream receives this object, so disposing from downstream reaches dispose below
            // and, through it, the upstream.
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onError(Throwable err) {
        value = null;
        error(err);
    }

    @Override
    public void onComplete() {
        R r = value;
        if (r != null) {
            // The value is cleared before it is emitted.
            value = null;
            complete(r);
        } else {
            complete();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        upstream.dispose();
    }

    @Override
    public abstract void onNext(T t);

}
