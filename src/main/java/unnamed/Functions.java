/*
 * Shared ready-made callbacks for RxJava code: an action that does nothing, a consumer that routes
 * an error to RxJavaPlugins.onError, and a Callable that returns a fixed value. The two stateless
 * ones are single shared instances.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Callable;

import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public final class Functions {

    /**
     * One instance can be shared because run() has no state and no effect.
     */
    public static final EmptyAction EMPTY_ACTION = new EmptyAction();

    /**
     * Shared instance. accept casts its argument to Throwable, so passing any other type throws
     * ClassCastException.
     */
    public static final ErrorConsumer ERROR_CONSUMER =
            new ErrorConsumer();

    // Always hands back the value it was created with.
    public static final class CallableValue<T, U>
            implements Callable<U> {

        public final U value;

        /**
         * The cast to U is unchecked and erased at run time, so a wrong U only fails with
         * ClassCastException where a caller uses call()'s result as U.
         */
        @SuppressWarnings("unchecked")
        public CallableValue(IOException value) {
            this.value = (U) value;
        }

        @Override
        public U call() {
            return value;
        }
    }

    /**
     * Does nothing when run, so it can stand in where an Action is required but no work is wanted.
     */
    public static final class EmptyAction implements Action {
        @Override
        public void run() {
        }


        @Override
        public String toString() {
            // The fixed name makes this action recognisable in logs and debugger output.
            return "EmptyAction";
        }
    }

    public static final class ErrorConsumer implements Consumer {
        @Override
        public void accept(Object value) {
            // Any non-Throwable argument fails here with ClassCastException before anything
            // reaches the plugins.
            Throwable ex = (Throwable) value;
            // The error is wrapped in OnErrorNotImplementedException before it is passed on.
            RxJavaPlugins.onError(new OnErrorNotImplementedException(ex));
        }
    }
}
