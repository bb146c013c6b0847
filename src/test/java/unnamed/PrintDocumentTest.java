/*
 * Writes a small file starting with PDF header bytes and gives its path to FileDocumentAdapter. It
 * then calls onWrite with a read-write descriptor on an empty destination file, as the print
 * system would. The callback must report finished once, and the destination must hold exactly the
 * source bytes.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Printing a saved PDF design (share screen, My designs): the print job receives the file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrintDocumentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<String> results = new ArrayList<>();
    /**
     * Records each outcome by name, so both a failure and a repeated callback show up in the list.
     */
    private final PrintDocumentAdapter.WriteResultCallback callback = new PrintDocumentAdapter.WriteResultCallback() {
        @Override
        public void onWriteFinished(PageRange[] pages) {
            results.add("finished");
        }

        @Override
        public void onWriteFailed(CharSequence error) {
            results.add("failed");
        }
    };

    /**
     * MODE_CREATE is harmless here because newFile has already created the file.
     */
    private ParcelFileDescriptor open(File file) throws Exception {
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
    }

    @Test
    public void savedPdfIsHandedToThePrintJob() throws Exception {
        File pdf = folder.newFile("design.pdf");
        byte[] content = "%PDF-1.4 saved design".getBytes(StandardCharsets.US_ASCII);
        Files.write(pdf.toPath(), content);
        File destination = folder.newFile("job.pdf");
        // The descriptor is closed before the bytes are read back. The results are checked with no
        // looper pumping, so the adapter must call back before onWrite returns.
        try (ParcelFileDescriptor fd = open(destination)) {
            new FileDocumentAdapter(RuntimeEnvironment.getApplication(), pdf.getPath())
                    .onWrite(new PageRange[]{PageRange.ALL_PAGES}, fd, new CancellationSignal(), callback);
        }
        assertEquals(List.of("finished"), results);
        assertArrayEquals(content, Files.readAllBytes(destination.toPath()));
    }
}
