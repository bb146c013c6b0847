/*
 * Serves as a media-scan completion callback; on completion it reads FileUtils2.externalStorageDir
 * into a local and returns.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener2 implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        String dir = FileUtils2.externalStorageDir;
    }
}
