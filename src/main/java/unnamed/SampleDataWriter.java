/*
 * Static helpers that hand sample bytes to an ExoPlayer TrackOutput as sample data part 0. One
 * copies bytes from a ParsableByteArray. The other reads from a DataReader and returns whatever
 * sampleData returns.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.TrackOutput;
import java.io.IOException;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.ParsableByteArray;

public final class SampleDataWriter {

    public static void writeSampleData(TrackOutput trackOutput, ParsableByteArray data,
                                       int length) {
        trackOutput.sampleData(data, length, 0);
    }

    public static int readSampleData(TrackOutput trackOutput, DataReader webpData, int length, boolean allowEndOfInput) throws IOException {
        return trackOutput.sampleData(webpData, length, allowEndOfInput, 0);
    }


}
