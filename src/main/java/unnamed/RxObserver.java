/*
 * Callbacks a stream consumer receives: subscription, items, completion and error.
 */
package unnamed;

import org.reactivestreams.Subscription;

public interface RxObserver<T> {
    void onComplete();

    void onError(Throwable throwable);

    void onNext(T t);

    void onSubscribe(Subscription disposable2);
}
