package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.veldavex.generator.ui.MockupGeneratorApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public final class FileUtils2 {

    /**
     * This value is read once, when the class loads. getOrCreateExternalDir and the pre-29 branch
     * of createMediaOutputPath build their paths from it.
     */
    public static String externalStorageDir = Environment.getExternalStorageDirectory().toString();

    /**
     * Copies asset fileName to getOrCreateFilesDir(folderName)/fileName in 1024-byte chunks,
     * deleting any file already there first. The absolute path is returned whether or not the copy
     * succeeded.
     */
    public static String copyAssetToDir(Context context, String fileName, String folderName) {
        File file = new File(BuilderUtils.concat(getOrCreateFilesDir(context, folderName), File.separator, fileName));
        if (file.exists()) {
            file.exists();
            file.delete();
            file.exists();
        }
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);
            fileOutputStream = new FileOutputStream(file.getAbsoluteFile());
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                // read returns -1 at the end of the stream, which ends the loop.
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            // Closing again in the finally block after these closes has no effect, because
            // Closeable.close on an already closed stream does nothing.
            inputStream.close();
            fileOutputStream.close();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // If an exception skipped the closes above, the streams are closed here.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * Copies file into shared storage under a new name and returns nothing. The name is the
     * timestamped name from createTimestampFileName, a dot, and the source's extension. Nothing is
     * done for a null or missing file or a context that is not alive, and exceptions from opening
     * or copying are only printed.
     */
    public static void exportFileToMedia(Activity activity, File file) {
        if (file != null && file.exists() && AppUtils.isContextAlive(activity)) {
            try {
                InputStream inputStream = activity.getContentResolver().openInputStream(Uri.fromFile(file));
                String absolutePath = file.getAbsolutePath();
                String timestampFileName = createTimestampFileName();
                StringBuilder sb = new StringBuilder();
                sb.append(timestampFileName);
                sb.append(".");
                // The extension is the text after the last dot, so "/x/shot.png" gives "png". With
                // no dot, lastIndexOf is -1 and the whole path is appended.
                sb.append(absolutePath.substring(absolutePath.lastIndexOf(".") + 1, absolutePath.length()));
                String outputName = sb.toString();
                String directory = "";
                String mimeType = "";
                // The type comes from the first match of these contains checks, in the order pdf,
                // png, jpeg, jpg, anywhere in the path. For example, "/a.pdf.png" is treated as a
                // PDF. With no match, both values stay "".
                if (absolutePath.contains(".pdf")) {
                    directory = Environment.DIRECTORY_DOCUMENTS;
                    mimeType = "application/pdf";
                } else if (absolutePath.contains(".png")) {
                    mimeType = "image/png";
                    directory = Environment.DIRECTORY_PICTURES;
                } else if (absolutePath.contains(".jpeg")) {
                    mimeType = "image/jpeg";
                    directory = Environment.DIRECTORY_PICTURES;
                } else if (absolutePath.contains(".jpg")) {
                    mimeType = "image/jpeg";
                    directory = Environment.DIRECTORY_PICTURES;
                }
                String outputPath;
                // On API 29 and up, only ROOT_FOLDER is passed, because createMediaOutputPath
                // picks Documents or Pictures from the MIME type itself. Before 29, the directory
                // chosen above is put in front, so an image ends up in
                // externalStorageDir/Pictures/ROOT_FOLDER.
                if (Build.VERSION.SDK_INT >= 29) {
                    outputPath = createMediaOutputPath(activity, MockupGeneratorApplication.ROOT_FOLDER, outputName, mimeType);
                } else {
                    StringBuilder folderBuilder = new StringBuilder();
                    folderBuilder.append(directory);
                    folderBuilder.append(File.separator);
                    folderBuilder.append(MockupGeneratorApplication.ROOT_FOLDER);
                    outputPath = createMediaOutputPath(activity, folderBuilder.toString(), outputName, mimeType);
                    absolutePath.contains(".pdf");
                }
                OutputStream outputStream;
                if (outputPath.startsWith("content://")) {
                    outputStream = activity.getContentResolver().openOutputStream(Uri.parse(outputPath));
                } else {
                    File outputFile = new File(outputPath + File.separator + outputName);
                    outputStream = new FileOutputStream(outputFile);
                    outputFile.getAbsolutePath();
                }
                if (inputStream != null) {
                    IoUtils.copy(inputStream, outputStream);
                }
                return;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (file != null) {
            file.getAbsolutePath();
        }
    }

    public static void deleteLocalFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path.replace("file://", ""));
        if (file.exists() && file.isFile()) {
            file.toString();
            file.delete();
        }
    }

    /**
     * Returns the lower-cased text after the last dot, so "a/B.JPG" gives "jpg". With no dot, the
     * whole path is returned lower-cased.
     */
    public static String getFileExtension(String path) {
        return path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase();
    }

    /**
     * Keeps the text after the last occurrence of the character with code 47. When there is none,
     * lastIndexOf gives -1 and the whole path is returned.
     */
    public static String getFileNameFromPath(String path) {
        return path.substring(path.lastIndexOf(47) + 1);
    }

    /**
     * Each call also overwrites the shared PREFIX_SAVED_IMG field. The result has the form
     * MockupGenerator_ddMMyyyy_HHmmss in local time, so two calls within the same second return
     * the same name.
     */
    public static String createTimestampFileName() {
        MockupGeneratorApplication.PREFIX_SAVED_IMG = BuilderUtils.concat("Mockup Generator".replaceAll("\\s+", ""), "_");
        String timestamp = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());
        return BuilderUtils.concat(MockupGeneratorApplication.PREFIX_SAVED_IMG, timestamp);
    }

    /**
     * Returns "" when the context is not alive, the uri is null, or no path is found. Document
     * Uris from the external storage, downloads and media providers are rewritten first. The
     * resulting Uri is then queried for its _data column if its scheme is content, or its path
     * part is used if its scheme is file.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (AppUtils.isContextAlive(context) && uri != null) {
            String[] selectionArgs;
            Uri queryUri;
            String selection;
            if (DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    // For an id like "primary:DCIM/a.jpg", only the part after the colon is kept,
                    // and it is appended to the primary external storage dir. Another volume's
                    // id, such as "1A2B-3C4D:DCIM/a.jpg", gives the path under /storage/1A2B-3C4D.
                    String[] split = DocumentsContract.getDocumentId(uri).split(":");
                    StringBuilder sb = new StringBuilder();
                    sb.append("primary".equalsIgnoreCase(split[0]) ? Environment.getExternalStorageDirectory() : "/storage/" + split[0]);
                    sb.append("/");
                    sb.append(split[1]);
                    return sb.toString();
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    String documentId = DocumentsContract.getDocumentId(uri);
                    // The document id must be numeric. Otherwise "" is returned.
                    long downloadId;
                    try {
                        downloadId = Long.parseLong(documentId);
                    } catch (NumberFormatException e) {
                        return "";
                    }
                    uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), downloadId);
                    selectionArgs = null;
                    selection = null;
                    queryUri = uri;
                } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // Media ids have the form type:rowId, so "image:17" queries
                    // Images.Media.EXTERNAL_CONTENT_URI with _id=17. Any other type keeps the
                    // document uri itself but still applies the _id selection.
                    String[] split = DocumentsContract.getDocumentId(uri).split(":");
                    String type = split[0];
                    Uri contentUri = uri;
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    queryUri = contentUri;
                    selectionArgs = new String[]{split[1]};
                    selection = "_id=?";
                } else {
                    // Document Uris from any other provider, like non-document Uris below, are
                    // queried or read as they are.
                    selectionArgs = null;
                    selection = null;
                    queryUri = uri;
                }
            } else {
                selectionArgs = null;
                selection = null;
                queryUri = uri;
            }
            if ("content".equalsIgnoreCase(queryUri.getScheme())) {
                if (AppUtils.isContextAlive(context)) {
                    if (context.getContentResolver() != null) {
                        Cursor cursor = null;
                        try {
                            try {
                                // Only the _data column is requested, and the first row's value is
                                // the result. An empty cursor or a query that throws gives "". The
                                // finally block closes the cursor on every path, including the
                                // early return.
                                cursor = context.getContentResolver().query(queryUri, new String[]{"_data"}, selection, selectionArgs, null);
                                if (cursor != null) {
                                    int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_data");
                                    if (cursor.moveToFirst()) {
                                        return cursor.getString(columnIndexOrThrow);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return "";
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                }
                return "";
            } else if ("file".equalsIgnoreCase(queryUri.getScheme())) {
                // A file Uri needs no query; its path part is the result.
                return queryUri.getPath();
            }
        }
        return "";
    }

    public static File toFile(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        if (path.startsWith("file://")) {
            path = path.replace("file://", "");
        }
        return new File(path);
    }

    public static boolean fileExists(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        return new File(path.replace("file://", "")).exists();
    }

    /**
     * On API 29 and up, inserts a pending MediaStore row named fileName under Documents/folderName
     * for a PDF or Pictures/folderName otherwise. It returns the new content Uri as a string, or
     * "" when the context is not alive or the insert gives no Uri. Before 29 it only makes sure
     * externalStorageDir/folderName exists and returns that directory path, and the caller creates
     * the file.
     */
    public static String createMediaOutputPath(Context context, String folderName, String fileName, String mimeType) {
        if (Build.VERSION.SDK_INT >= 29) {
            if (AppUtils.isContextAlive(context)) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("_display_name", fileName);
                boolean isPdf = "application/pdf".equals(mimeType);
                StringBuilder sb = new StringBuilder();
                sb.append(isPdf ? Environment.DIRECTORY_DOCUMENTS : Environment.DIRECTORY_PICTURES);
                sb.append(File.separator);
                sb.append(folderName);
                contentValues.put("relative_path", sb.toString());
                // PDFs go to the Files collection under Documents, everything else to the Images
                // collection under Pictures.
                Uri uri = isPdf ? MediaStore.Files.getContentUri("external") : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // With is_pending set to 1, the row stays hidden from other apps while it is being
                // created. It is set back to 0 below.
                contentValues.put("is_pending", (Integer) 1);
                contentValues.put("mime_type", mimeType);
                ContentResolver contentResolver = context.getContentResolver();
                Uri insertedUri;
                if (contentResolver != null && uri != null) {
                    insertedUri = contentResolver.insert(uri, contentValues);
                    if (insertedUri != null) {
                        try {
                            // The stream is opened and closed at once with nothing written. The
                            // caller writes the content later through the returned Uri string.
                            OutputStream openOutputStream = contentResolver.openOutputStream(insertedUri);
                            if (openOutputStream != null) {
                                openOutputStream.flush();
                                openOutputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            e.getMessage();
                        }
                    }
                } else {
                    insertedUri = null;
                }
                // clear drops the insert values, so the update changes only is_pending. The row is
                // marked not pending here, before the caller has written any bytes.
                contentValues.clear();
                contentValues.put("is_pending", (Integer) 0);
                if (contentResolver != null && insertedUri != null) {
                    contentResolver.update(insertedUri, contentValues, null, null);
                    insertedUri.toString();
                }
                if (insertedUri != null) {
                    return insertedUri.toString();
                }
            }
            return "";
        }
        File file = new File(StringUtils2.append(new StringBuilder(), externalStorageDir, "/", folderName));
        if (!file.exists()) {
            file.getName();
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * Same as the pre-29 branch of createMediaOutputPath: the directory
     * externalStorageDir/folderName, created with its parents if missing. The path is returned
     * whatever mkdirs reports.
     */
    public static String getOrCreateExternalDir(String folderName) {
        File file = new File(StringUtils2.append(new StringBuilder(), externalStorageDir, "/", folderName));
        if (!file.exists()) {
            file.getName();
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * folderName is resolved inside the app's private files directory, so "frames" gives
     * <filesDir>/frames. A nested name like "a/b" also works, because mkdirs creates parent
     * folders.
     */
    public static String getOrCreateFilesDir(Context context, String folderName) {
        File file = new File(context.getFilesDir().getAbsolutePath() + "/" + folderName);
        if (!file.exists()) {
            file.getName();
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * Writes the bitmap to <filesDir>/folderName/fileName.png, replacing any existing file. It
     * returns the absolute path, or null for a null activity or any failure. The .png suffix is
     * fixed whatever compressFormat is passed.
     */
    public static String saveBitmapAsPng(Activity activity, Bitmap bitmap, String folderName, String fileName, Bitmap.CompressFormat compressFormat) {
        if (activity == null) {
            return null;
        }
        File file = new File(StringUtils2.append(new StringBuilder().append(getOrCreateFilesDir(activity, folderName)), File.separator, fileName, ".png"));
        if (file.exists()) {
            file.exists();
            file.delete();
            file.exists();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(compressFormat, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            file.getAbsolutePath();
            return file.getAbsolutePath();
        } catch (Throwable e) {
            e.printStackTrace();
            e.getMessage();
            return null;
        }
    }

    /**
     * Works like saveBitmapAsPng but uses a .jpg suffix. The image is first compressed into memory
     * so header bytes can be changed before the file is written, and the saved file is then handed
     * to the media scanner.
     */
    public static String saveBitmapAsJpg(Activity activity, Bitmap bitmap, String folderName, String fileName, Bitmap.CompressFormat compressFormat) {
        if (activity == null) {
            return null;
        }
        File file = new File(StringUtils2.append(new StringBuilder().append(getOrCreateFilesDir(activity, folderName)), File.separator, fileName, ".jpg"));
        if (file.exists()) {
            file.exists();
            file.delete();
            file.exists();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(compressFormat, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // JFIF header: density unit dpi, X and Y density 300
            byteArray[13] = 1;
            byteArray[14] = 1;
            byteArray[15] = 44;
            byteArray[16] = 1;
            byteArray[17] = 44;
            fileOutputStream.write(byteArray);
            fileOutputStream.close();
            file.getAbsolutePath();
            // scanFile returns right away, so the path is returned without waiting for the
            // listener to be called.
            MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, new EmptyMediaScanListener());
            return file.getAbsolutePath();
        } catch (Throwable e) {
            e.printStackTrace();
            e.getMessage();
            return null;
        }
    }

    public static String toFileUri(String path) {
        if (path == null || path.startsWith("file://")) {
            return path;
        }
        return BuilderUtils.concat("file://", path);
    }

}
