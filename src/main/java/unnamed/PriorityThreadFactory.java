/*
 * Thread factory whose threads set their own priority to 10 before running the given task. If
 * setting the priority throws, the error is ignored and the task still runs.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    PriorityThreadFactory.this.getClass();
                    // This runs inside the new thread, so it is that thread's priority that
                    // changes, not the caller's.
                    android.os.Process.setThreadPriority(10);
                } catch (Throwable th) {
                }
                runnable.run();
            }
        });
    }
}
