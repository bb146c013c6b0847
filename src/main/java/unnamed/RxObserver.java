package unnamed;

/**
 * Receives items of type T, plus subscription, error and completion callbacks.
 */
public interface RxObserver<T> {
    void onComplete();

    void onError(Throwable throwable);

    void onNext(T t);

    void onSubscribe(Disposable2 disposable2);
}
