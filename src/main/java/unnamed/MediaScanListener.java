/*
 * Callback for a finished media scan; the body only reads StoragePaths.externalDir and ignores the
 * reported path and URI.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        String str = StoragePaths.externalDir;
    }
}
