/*
 * Installs RxJava's single, computation, IO and new-thread schedulers through RxJavaPlugins when
 * this class is first initialized. Each scheduler is supplied by a Callable that reads a holder
 * class. A holder builds its scheduler when the holder class is first initialized, which happens
 * when its Callable is first called. The IO scheduler returned by RxJavaPlugins is kept in
 * dispatcher.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

public final class Singletons {
    
    /**
     * Holds whatever RxJavaPlugins.initIoScheduler returns, which differs from IoHolder.instance
     * when an IO init handler is installed.
     */
    public static final Scheduler dispatcher;

    static {
        RxJavaPlugins.initSingleScheduler(new SingleTask());
        RxJavaPlugins.initComputationScheduler(new ComputationTask());
        dispatcher = RxJavaPlugins.initIoScheduler(new IoTask());
        // reading the field forces TimedTaskScheduler to be initialized
        int unused = TimedTaskScheduler.INITIAL_COUNT;
        // The Callables are handed over in a fixed order: single, computation, IO, and then
        // new-thread once TimedTaskScheduler has been initialized. Reordering these lines changes that
        // sequence.
        RxJavaPlugins.initNewThreadScheduler(new NewThreadTask());
    }

    public static final class ComputationTask implements Callable {
        @Override
        public final Object call() {
            return ComputationHolder.instance;
        }
    }

    public static final class SingleTask implements Callable {
        @Override
        public final Object call() {
            return SingleHolder.instance;
        }
    }

    public static final class NewThreadTask implements Callable {
        @Override
        public final Object call() {
            return NewThreadHolder.instance;
        }
    }

    public static final class IoTask implements Callable {
        @Override
        public final Object call() {
            return IoHolder.instance;
        }
    }

    /**
     * Each holder relies on JVM class initialization for lazy creation that happens once and is
     * thread-safe.
     */
    public static final class NewThreadHolder {
        public static final NewThreadScheduler instance = new NewThreadScheduler();
    }

    public static final class IoHolder {
        public static final IoScheduler instance = new IoScheduler();
    }

    public static final class ComputationHolder {
        public static final ComputationScheduler instance = new ComputationScheduler();
    }

    public static final class SingleHolder {
        public static final SingleScheduler instance = new SingleScheduler();
    }
}
