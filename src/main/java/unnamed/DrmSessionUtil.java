/*
 * Swaps one DRM session for another, acquiring the new session before releasing the old one; the
 * same session passed twice, or two nulls, changes nothing.
 */
package unnamed;

import com.google.android.exoplayer2.drm.DrmSession;

public final class DrmSessionUtil {
    public static void replaceSession(DrmSession drmSession, DrmSession drmSession2) {
        if (drmSession != drmSession2) {
            if (drmSession2 != null) {
                drmSession2.acquire(null);
            }
            if (drmSession != null) {
                drmSession.release(null);
            }
        }
    }

    public static boolean needsRefresh(DrmSession drmSession) {
        return false;
    }
}
