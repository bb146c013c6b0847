package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileDocumentAdapter extends PrintDocumentAdapter {
   public Context context;
   public String filePath;

   public FileDocumentAdapter(Context ctx, String filePath) {
      this.context = ctx;
      this.filePath = filePath;
   }

   public final void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
      if(cancellationSignal.isCanceled()) {
         callback.onLayoutCancelled();
      } else {
         // Content type 0 and page count -1 are PrintDocumentInfo's document type and its
         // unknown-page-count value.
         PrintDocumentInfo pdi = (new PrintDocumentInfo.Builder(" file name")).setContentType(0).setPageCount(-1).build();
         // Reporting true when the attributes differ makes the framework ask for a new write.
         callback.onLayoutFinished(pdi, true ^ newAttributes.equals(oldAttributes));
      }
   }

   public final void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
      InputStream in = null;
      OutputStream out = null;

      try {
         // A null or empty path skips the copy, so neither the finished, cancelled nor failed
         // callback is invoked.
         if(this.filePath != null && !this.filePath.isEmpty()) {
            if(this.filePath.startsWith("content://")) {
               in = this.context.getContentResolver().openInputStream(Uri.parse(this.filePath));
            } else {
               in = new FileInputStream(new File(this.filePath));
            }

            out = new FileOutputStream(destination.getFileDescriptor());
            byte[] buffer = new byte[16384];

            int count;
            while((count = in.read(buffer)) >= 0) {
               // Cancellation is checked after each read, so the chunk just read is dropped rather
               // than written.
               if(cancellationSignal.isCanceled()) {
                  break;
               }

               out.write(buffer, 0, count);
            }

            if(cancellationSignal.isCanceled()) {
               callback.onWriteCancelled();
            } else {
               // The whole source is passed through unsplit, so all pages are reported as written.
               callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            }
         }
      } catch (Exception e) {
         // Any failure, such as a missing file or a denied URI, is reported with its message.
         callback.onWriteFailed(e.getMessage());
         e.printStackTrace();
      } finally {
         try {
            if(in != null) {
               in.close();
            }

            if(out != null) {
               out.close();
            }
         } catch (IOException ex) {
            ex.printStackTrace();
         }

      }

   }
}
