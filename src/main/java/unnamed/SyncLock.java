/*
 * Provides one process-wide object for code that synchronizes on SyncLock.LOCK.
 */
package unnamed;

public final class SyncLock {
    public static final Object LOCK = new Object();
}
