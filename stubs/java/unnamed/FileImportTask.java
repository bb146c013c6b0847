// Stand-in for the file picker library's processing thread (the library isn't served).
package unnamed;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the file picker library's processing thread: start() copies each picked file
 * (content or file uri) under its display name into the app's external files directory of the
 * item's kind, then hands the copies to the callback on the main thread. Files that cannot be
 * read are left out.
 */
public final class FileImportTask extends Thread {
    private final Activity activity;
    private final List<DocumentItem> items;
    public final int requestCode;
    public FontPickerCallback callback;
    public int status;

    public FileImportTask(Activity activity, List<DocumentItem> items, int requestCode) {
        this.activity = activity;
        this.items = items;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        final List<DocumentItem> copied = new ArrayList<>();
        for (DocumentItem item : items) {
            Uri uri = Uri.parse(item.path);
            File dir = activity.getExternalFilesDir(item.directory);
            File target = new File(dir, displayName(uri));
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                item.path = target.getAbsolutePath();
                copied.add(item);
            } catch (IOException | RuntimeException e) {
                target.delete();
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onFontsPicked(copied);
            }
        });
    }

    private String displayName(Uri uri) {
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            }
        }
        return new File(uri.getPath()).getName();
    }
}
