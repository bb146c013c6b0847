/*
 * Static file helpers built on java.io, plus two context-bound ones. Copying, moving, creating and
 * deleting report success as a boolean, except moveFile, which returns nothing. hasDocumentAccess
 * checks a content Uri by querying it through the activity's ContentResolver. Only getFilesDirPath
 * uses the Context given to the constructor.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class FileUtils {
    public final Context context;

    public FileUtils(Context context) {
        this.context = context;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Returns false when source is not a regular file or when any exception occurs during the
     * copy. An existing target is truncated and overwritten by FileOutputStream. Both streams are
     * closed in every case, which also closes their channels.
     */
    public static boolean copyFile(String source, String target) {
        File inputFile = new File(source);

        if (!inputFile.isFile()) {
            return false;
        }

        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        boolean flag = true;

        try {
            inputStream = new FileInputStream(inputFile);
            outputStream = new FileOutputStream(new File(target));
            FileChannel sourceChannel = inputStream.getChannel();
            FileChannel destChannel = outputStream.getChannel();
            sourceChannel.transferTo(0L, sourceChannel.size(), destChannel);
        } catch (Exception exception) {
            flag = false;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }

        return flag;
    }

    /**
     * Returns false when the path already exists, even if it is a directory. mkdirs also creates
     * missing parents.
     */
    public static boolean createDirectory(String path) {
        File directory = new File(path);

        if (directory.exists()) {
            return false;
        } else {
            return directory.mkdirs();
        }
    }

    /**
     * Deletes children depth-first, then the directory itself. Only the final delete decides the
     * result; failures on children are ignored. A path that does not exist returns false.
     */
    public static boolean deleteRecursively(String strDir) {
        File dir = new File(strDir);
        if (dir.exists()) {
            File[] children = dir.listFiles();
            if (children == null)
                return true;
            for (int i = 0; i < children.length; i++) {
                if (children[i].isDirectory())
                    deleteRecursively(children[i].getAbsolutePath());
                else
                    children[i].delete();
            }
        }
        return dir.delete();
    }

    /**
     * Returns null when the path is not a directory or cannot be listed. Otherwise it returns a
     * fixed-size list view of the array.
     */
    public static List getContainedFiles(String directory) {
        File[] list = new File(directory).listFiles();
        return list != null ? Arrays.asList(list) : null;
    }

    public static boolean fileExists(String filePath) {
        File flPath = new File(filePath);
        return flPath.exists();
    }

    public static boolean pathExists(String filePath) {
        File flPath = new File(filePath);
        return flPath.exists();
    }

    /**
     * Copy then delete. If the copy fails, the source is kept and the caller is not told.
     */
    public static void moveFile(String sourcePath, String targetPath) {
        if (copyFile(sourcePath, targetPath)) {
            File sourceFile = new File(sourcePath);
            sourceFile.delete();
        }
    }

    /**
     * The absolute path of the app's private files directory from the stored context.
     */
    public final String getFilesDirPath() {
        return this.context.getFilesDir().getAbsolutePath();
    }

    /**
     * True only when the query returns at least one row for the document_id column. A null or
     * empty argument, or any exception during the query, gives false. The cursor is closed in
     * finally whenever one was obtained.
     */
    public static boolean hasDocumentAccess(Activity activity, Uri uri) {
        Objects.toString(uri);
        boolean hasAccess = false;
        if (activity == null || uri == null || uri.toString() == null || uri.toString().length() == 0) {
            return false;
        }
        ContentResolver contentResolver = activity.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, new String[]{"document_id"}, null, null, null);
            if (cursor.getCount() > 0) {
                hasAccess = true;
            }
        } catch (Exception e) {
            e.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return hasAccess;
    }

    // The inverse of FileUtils2.toFileUri: a file:// uri gives its plain path; anything else passes through.
    public static String getFilePath(String path) {
        return path != null && path.startsWith("file://") ? path.substring("file://".length()) : path;
    }
}
