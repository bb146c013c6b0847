/*
 * Process-wide singleton that posts runnables to the main thread through a handler on the main
 * looper. The handler is created on first use under a lock.
 */
package unnamed;

import android.os.Looper;

public final class MainThreadRunner extends BaseSingletonHolder {

    public static final DefaultConfig defaultConfig = new DefaultConfig(0);
    public static volatile MainThreadRunner instance = null;

    /**
     * Double-checked locking on the volatile field means at most one instance is ever created.
     */
    public static MainThreadRunner getInstance() {
        if (instance != null) {
            return instance;
        } else {
            synchronized (MainThreadRunner.class) {
                if (instance == null) {
                    instance = new MainThreadRunner();
                }
            }
            return instance;
        }
    }

    public MainThreadHandlerHolder mainPoster = new MainThreadHandlerHolder();

    public void postToMainThread(Runnable doOnMain) {
        MainThreadHandlerHolder poster = this.mainPoster;
        // Lazily create the main-thread handler with double-checked locking
        if (poster.mainHandler == null) {
            synchronized (poster.lock) {
                if (poster.mainHandler == null) {
                    poster.mainHandler = MainThreadHandlerHolder.createAsync(Looper.getMainLooper());
                }
            }
        }
        // The runnable is queued on the main looper rather than run inline, even when called from
        // the main thread.
        poster.mainHandler.post(doOnMain);
    }

}
