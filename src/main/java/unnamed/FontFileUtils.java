package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/** File utility functions to extract a file from resource file ids etc. */
public final class FontFileUtils {

  /** Creates a new empty file in the cache directory, or returns null on failure. */
  public static File createTempFile(Context context) {
    File cacheDir = context.getCacheDir();
    if (cacheDir == null) {
      return null;
    }

    // Process and thread ids in the name keep concurrent callers apart, for example
    // ".font1234-5678-0". Up to 100 suffixes, 0 to 99, are tried. createNewFile returns false for
    // an existing name, and null is returned once all are taken.
    String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
    for (int i = 0; i < 100; i++) {
      File file = new File(cacheDir, prefix + i);
      try {
        if (file.createNewFile()) {
          return file;
        }
      } catch (IOException e) {
        // Failed to create file, try next.
      }
    }

    return null;
  }

  /**
   * Returns an mmap'd ByteBuffer from the file at given uri, or null if it cannot be opened.
   *
   * @param context Context to open the file
   * @param uri Uri to get the MappedByteBuffer from
   * @return MappedByteBuffer that is the mmap'd buffer of the given uri or null on error
   */
  public static MappedByteBuffer mapFile(Context context, Uri uri) {

    // The descriptor and stream are closed on exit. A MappedByteBuffer stays valid after its
    // channel is closed, so the buffer outlives them.
    try (ParcelFileDescriptor fd = ResolverApi.openDescriptor(context.getContentResolver(),
         uri, "r", null)) {

      // The resolver may return null rather than throw; that is reported as null too.
      if (fd == null) {
        return null;
      }

      try (FileInputStream fis = new FileInputStream(fd.getFileDescriptor())) {
        final FileChannel channel = fis.getChannel();
        final long size = channel.size();
        final MappedByteBuffer mappedBuffer =
            channel.map(FileChannel.MapMode.READ_ONLY, /* start= */ 0, size);
        return mappedBuffer;
      }
    } catch (IOException e) {
      return null;
    }
  }

  /**
   * Wraps {@link ContentResolver#openFileDescriptor(Uri, String, CancellationSignal)}.
   */
  public static final class ResolverApi {

    /**
     * Open a ParcelFileDescriptor for the given URI
     *
     * @param resolver The resolver for resources
     * @param uri The URI to obtain a descriptor for
     * @param mode The mode in which to open the file.
     * @param signal Signal to cancel the operation mid-way.
     */
    public static ParcelFileDescriptor openDescriptor(
        ContentResolver resolver, Uri uri, String mode, CancellationSignal signal)
        throws IOException {
      return resolver.openFileDescriptor(uri, mode, signal);
    }
  }

  /** Closes the closeable object quietly */
  public static void closeQuietly(Closeable stream) {
    if (stream != null) {
      try {
        stream.close();
      } catch (IOException ignored) {
        // We tried.
      }
    }
  }

  /**
   * Copies the resource into a file, using the given {@code file}.
   *
   * @param resources the {@link Resources} to get the font file.
   * @param id of the resource containing the raw data of the font. Must be in "res/raw" folder.
   * @param file the file to use as backing storage for the font
   * @return {@code true} if the resource was successfully written in the file, {@code false}
   *     otherwise.
   */
  public static boolean copyRawResource(final File file, Resources resources, int id) {
    // The stream is closed even when copying fails. An unknown id makes openRawResource throw
    // Resources.NotFoundException to the caller.
    InputStream is = null;
    try {
      is = resources.openRawResource(id);
      return copyStream(is, file);
    } finally {
      closeQuietly(is);
    }
  }

  /**
   * Copy font into {@code file}.
   *
   * @param is the input stream containing the raw data
   * @param file the file to use as a backing storage for the font
   * @return {@code true} if the stream is successfully written into a file, {@code false} otherwise
   */
  public static boolean copyStream(final InputStream is, final File file) {
    // Disk writes are allowed for this thread only while copying. The old policy is restored in
    // finally on every path.
    StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskWrites();
    FileOutputStream fos = null;
    try {
      // false truncates any existing content. A failed copy can leave a partial file behind and
      // returns false.
      fos = new FileOutputStream(file, false);
      final byte[] buffer = new byte[1024];
      int readLen;
      while ((readLen = is.read(buffer)) != -1) {
        fos.write(buffer, 0, readLen);
      }
      return true;
    } catch (IOException e) {
      e.getMessage();
      return false;
    } finally {
      closeQuietly(fos);
      StrictMode.setThreadPolicy(oldPolicy);
    }
  }
}
