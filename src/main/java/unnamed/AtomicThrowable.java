/*
 * Gathers errors in one atomic reference until terminate swaps in RxJava's TERMINATED marker,
 * after which no more can be added.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.ExceptionHelper;

public final class AtomicThrowable extends AtomicReference<Throwable> {
    private static final long serialVersionUID = 3949248817947090603L;
    /**
     * Retries compare-and-set until it wins. A second error is wrapped with the held one in a
     * CompositeException, and false means the error was dropped after termination.
     */
    public boolean addThrowable(Throwable exception) {
        Throwable next;
        Throwable last;
        do {
            last = get();
            if (last == ExceptionHelper.TERMINATED) {
                return false;
            }
            if (last == null) {
                next = exception;
            } else {
                next = new CompositeException(last, exception);
            }
        } while (!compareAndSet(last, next));
        return true;
    }

    public boolean isTerminated() {
        return get() == ExceptionHelper.TERMINATED;
    }

    /**
     * Returns what was held before termination; calling it again returns the marker itself.
     */
    public Throwable terminate() {
        Throwable current = get();
        if (current != ExceptionHelper.TERMINATED) {
            current = getAndSet(ExceptionHelper.TERMINATED);
        }
        return current;
    }
}
