// Stand-in for the image picker library (not served by any registry).
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.database.Cursor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the image picker library (not served): execute() or pickImage() opens the system
 * picker for images under the request code given; handleResult(Intent) copies each picked image
 * into the app's folder (files/<folderName>) and hands the copies to callback on the main thread.
 * A result for a photo already written to filePath (the camera, request code 4222) hands that
 * file on. The other switches are kept as options the picker's screens set; this picker shows no
 * dialog, thumbnails or crop of its own.
 */
public abstract class ActivityResultHandler {
    public final Activity activity;
    public final int requestCode;
    public ItemsCallback callback;
    public String folderName = "Pictures";
    public String filePath;
    public boolean openForMultiSelection;
    public boolean clearOldData;
    public boolean showDialog;
    public boolean cancelable;
    public boolean generateThumbnails;
    public boolean generateMetadata;
    public boolean needToCrop;
    public boolean needToShowCamera;
    public boolean needToShowGallery = true;

    public ActivityResultHandler(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void execute() {
        perform();
    }

    public void pickImage() {
        execute();
    }

    /** Opens the system image picker; with no app to pick from, the callback hears onError. */
    public void perform() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, openForMultiSelection);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Throwable e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError();
            }
        }
    }

    public void submit(Intent data) {
        handleResult(data);
    }

    public void handleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data != null ? data.getClipData() : null;
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<PickedItem> items = new ArrayList<>();
        if (uris.isEmpty() && filePath != null && new File(filePath).exists()) {
            items.add(item(new File(filePath), filePath));
        }
        File folder = new File(activity.getFilesDir(), folderName);
        if (clearOldData && folder.isDirectory()) {
            File[] old = folder.listFiles();
            for (int i = 0; old != null && i < old.length; i++) {
                old[i].delete();
            }
        }
        folder.mkdirs();
        for (Uri uri : uris) {
            File copy = new File(folder, System.currentTimeMillis() + "_" + displayName(uri));
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                items.add(item(copy, uri.toString()));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        final ItemsCallback target = callback;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (items.isEmpty() && uris.isEmpty() && filePath == null) {
                    target.onPickCancelled();
                } else {
                    target.onItemsLoaded(items);
                }
            });
        }
    }

    private static PickedItem item(File file, String originalPath) {
        PickedItem item = new PickedItem();
        item.path = file.getAbsolutePath();
        item.fileName = file.getName();
        item.originalPath = originalPath;
        item.thumbnailPath = file.getAbsolutePath();
        return item;
    }

    private String displayName(Uri uri) {
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Throwable ignored) {
        }
        String last = uri.getLastPathSegment();
        return last != null && last.contains(".") ? last.substring(last.lastIndexOf('/') + 1) : "image.jpg";
    }
}
