/*
 * Media scan completion callback that ignores the scanned path and URI, so a finished scan
 * triggers nothing.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class EmptyMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String str, Uri uri) {
    }
}
