package unnamed;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/** Makes the background thread on which ActiveResources clears collected references. */
public final class ResourceThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        }, "glide-active-resources");
    }
}
