package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

/**
 * The executors that AppDelegate stores app locales with, as AppCompat's locale storage helper has
 * them (its own are package-private): Base runs each task on a new thread, and Wrapper runs its
 * tasks one after another on the executor it wraps.
 */
public final class ResourceKeys {

    public static final class Base implements Executor {
        @Override
        public void execute(Runnable runnable) {
            new Thread(runnable).start();
        }
    }

    public static final class Wrapper implements Executor {
        public final Object lock = new Object();
        public final Queue<Runnable> tasks = new ArrayDeque<>();
        public final Executor executor;
        public Runnable active;

        public Wrapper(Executor executor) {
            this.executor = executor;
        }

        @Override
        public void execute(Runnable runnable) {
            synchronized (lock) {
                tasks.add(() -> {
                    try {
                        runnable.run();
                    } finally {
                        scheduleNext();
                    }
                });
                if (active == null) {
                    scheduleNext();
                }
            }
        }

        public void scheduleNext() {
            synchronized (lock) {
                active = tasks.poll();
                if (active != null) {
                    executor.execute(active);
                }
            }
        }
    }
}
