/*
 * Contract for a typed fetch that hands its result or an exception to a Callback and can be
 * cancelled.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
public interface AsyncFetcher<T> {
    Class<T> getType();
    void execute();
    void cancel();
    void fetch(Priority priority, Callback<? super T> callback);
    DataSource getResult();
    interface Callback<T> {
        void onSuccess(T result);
        void onError(Exception e);
    }
}
