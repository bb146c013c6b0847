/*
 * Finds a ZIP file's End Of Central Directory record by scanning backwards from near the end for
 * its signature, then reads the central directory's size and offset from it. Any failure,
 * including a missing signature, leaves as the original exception, unchecked.
 */
package unnamed;

import java.io.RandomAccessFile;
import java.util.zip.ZipException;

public final class ZipEocdReader {

    public static EocdRecord readEocd( RandomAccessFile randomAccessFile ) {
        try {
            // A file shorter than 22 bytes cannot hold the record; otherwise the scan starts at
            // the last position where 22 bytes still fit.
            long offset = randomAccessFile.length() - 22;
            if ( offset < 0 ) {
                StringBuilder sb = new StringBuilder();
                sb.append( "File too short to be a zip file: " );
                sb.append( randomAccessFile.length() );
                throw new ZipException( sb.toString() );
            }
            // The scan reaches back at most 65536 more bytes, clipped at 0; a 100-byte file is
            // checked at offsets 78 down to 0.
            long lowestOffset = offset - 65536;
            if ( lowestOffset < 0 ) {
                lowestOffset = 0;
            }
            // readInt reads big-endian, so the constant is byte-reversed to match the
            // little-endian value stored in the file.
            int signature =  Integer.reverseBytes( 101010256 );
            do {
                randomAccessFile.seek( offset );
                long unsignedValue;
                if ( randomAccessFile.readInt() == signature ) {
                    // Eight bytes of fields this reader does not use are skipped before the size.
                    randomAccessFile.skipBytes( 2 );
                    randomAccessFile.skipBytes( 2 );
                    randomAccessFile.skipBytes( 2 );
                    randomAccessFile.skipBytes( 2 );
                    EocdRecord record = new EocdRecord();

                    long rawSize =  Integer.reverseBytes( randomAccessFile.readInt() );
                    // The widened int keeps its sign, so 2^32 is added back; a raw -1 becomes
                    // 4294967295.
                    if ( rawSize < 0 ) {
                        unsignedValue = 4294967296L + rawSize;
                    } else {
                        unsignedValue = rawSize;
                    }
                    record.centralDirSize = unsignedValue;


                    long rawOffset = Integer.reverseBytes( randomAccessFile.readInt() );
                    if ( rawOffset < 0 ) {
                        unsignedValue = 4294967296L + rawOffset;
                    } else {
                        unsignedValue = rawOffset;
                    }
                    record.centralDirOffset = unsignedValue;
                    return record;
                }
                offset--;
            } while ( offset >= lowestOffset );
            throw new ZipException( "End Of Central Directory signature not found" );
        } catch ( Throwable throwable ) {
            throw sneakyThrow( throwable );
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings( "unchecked" )
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T {
        throw (T) thrown;
    }

    public static final class EocdRecord {
        public long centralDirOffset;
        public long centralDirSize;
    }
}
