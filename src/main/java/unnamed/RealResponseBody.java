/*
 * Holds a response body's length and buffered source, both fixed at construction, and returns them
 * exactly as given.
 */
package unnamed;

public final class RealResponseBody extends ResponseBody {

    public final long contentLength;
    public final BufferedDataSource source;

    /**
     * Requires the RealBufferedDataSource type but stores it as the general BufferedDataSource.
     */
    public RealResponseBody(long contentLength, RealBufferedDataSource source) {
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override
    public final long getContentLength() {
        return contentLength;
    }

    @Override
    public final BufferedDataSource getSource() {
        return source;
    }
}
