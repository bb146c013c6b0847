package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.utils.Logger;
import com.airbnb.lottie.utils.LottieThreadFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public final class ResultTask<T> {
    /**
     * Shared cached pool for every task, so threads are created on demand and reused.
     */
    public static ExecutorService EXECUTOR = Executors.newCachedThreadPool(new LottieThreadFactory());
    public final LinkedHashSet successListeners;
    public final LinkedHashSet failureListeners;
    public final Handler handler;
    /**
     * Volatile so that a result written on a worker thread is visible to the main thread and to
     * addSuccessListener.
     */
    public volatile LottieResult<T> result;

    /**
     * Create a ResultTask that will yield either a result or an exception when completed.
     * If runSynchronously is true the callable runs on the calling thread, otherwise on the executor.
     */
    public ResultTask(Callable<LottieResult<T>> callable, boolean runSynchronously) {
        // Insertion-ordered sets: listeners fire in the order added, and adding one twice has no
        // effect.
        this.successListeners = new LinkedHashSet(1);
        this.failureListeners = new LinkedHashSet(1);
        // Bound to the main looper, so listeners are always notified on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.result = null;
        if (runSynchronously) {
            // In synchronous mode a throwing callable becomes a failed result instead of
            // propagating to the caller.
            try {
                setResult((LottieResult) callable.call());
            } catch (Throwable th) {
                setResult(new LottieResult<>(th));
            }
        } else {
            EXECUTOR.execute(new CallableFutureTask<T>(this, callable));
        }
    }

    // Not meant to be called.
    public ResultTask() {
        // Throws NullPointerException.
        throw null;
    }

    public ResultTask(LottieComposition composition) {
        this.successListeners = new LinkedHashSet(1);
        this.failureListeners = new LinkedHashSet(1);
        this.handler = new Handler(Looper.getMainLooper());
        this.result = null;
        // The task is complete on construction. Success listeners added later are called at once.
        setResult(new LottieResult(composition));
    }

    public final void notifyListeners() {
        // The volatile field is read once, so value and exception come from the same result.
        LottieResult<T> result = this.result;
        if (result != null) {
            Object value = result.getValue();
            if (value != null) {
                synchronized (this) {
                    // Listeners run over a copy. One added during a callback joins the set but is
                    // not called in this pass.
                    ArrayList arrayList = new ArrayList(this.successListeners);
                    Iterator iterator = arrayList.iterator();
                    while (iterator.hasNext()) {
                        ((LottieListener) iterator.next()).onResult(value);
                    }
                }
                return;
            }
            Throwable exception = result.getException();
            synchronized (this) {
                ArrayList arrayList2 = new ArrayList(this.failureListeners);
                // A failure with no failure listener is passed to Logger.error rather than dropped.
                if (arrayList2.isEmpty()) {
                    Logger.error("Lottie encountered an error but no failure listener was added:", exception);
                } else {
                    Iterator failureIterator = arrayList2.iterator();
                    while (failureIterator.hasNext()) {
                        ((LottieListener) failureIterator.next()).onResult(exception);
                    }
                }
            }
        }

    }

    /**
     * Set the result for the task. This will notify all listeners of its success or failure.
     * This will only work the first time it is called; later calls throw an IllegalStateException.
     */
    public final void setResult(LottieResult<T> lottieComposition) {
        // Only the first result is kept; a second call throws.
        if (this.result != null) {
            throw new IllegalStateException("A task may only be set once.");
        }
        this.result = lottieComposition;

        // On the main thread listeners run synchronously; from any other thread the notification
        // is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyListeners();
        } else {
            this.handler.post(new DispatchRunnable(this, 9));
        }
    }

    /**
     * Add a success listener. This will call it right away if the task already has a value.
     */
    public final synchronized void addSuccessListener(LottieListener listener) {
        LottieResult<T> result = this.result;
        // Only a successful result triggers the immediate call. After a failure the listener is
        // just stored.
        if (!(result == null || result.getValue() == null)) {
            listener.onResult(result.getValue());
        }
        this.successListeners.add(listener);
    }

    /**
     * A future task that passes the callable's result to its owner when done.
     */

    public static final class CallableFutureTask<T> extends FutureTask<LottieResult<T>> {

        public ResultTask<T> owner;

        public CallableFutureTask(ResultTask<T> compositionTask, Callable<LottieResult<T>> callable) {
            super(callable);
            this.owner = compositionTask;
        }

        @Override
        public final void done() {
            try {
                // A cancelled future sets no result, so no listener is ever notified.
                if (this.isCancelled()) {
                    return;
                }

                ResultTask<T> task = this.owner;

                try {
                    // get() returns at once because done() runs after completion. A callable
                    // failure arrives as ExecutionException and is stored wrapped.
                    task.setResult(this.get());
                } catch (InterruptedException | ExecutionException th) {
                    task.setResult(new LottieResult(th));
                }
            } finally {
                // Cleared even on failure, so the finished future keeps no reference to its task.
                this.owner = null;
            }
        }
    }
}
