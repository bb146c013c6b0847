/*
 * Runs as a named OkHttp task for a server-pushed stream: it answers the push by writing
 * RST_STREAM with CANCEL for that stream id, then drops the id from the connection's pending push
 * requests.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PushHeadersTask extends NamedRunnable {
    public final Http2Connection connection;
    public final int streamId;
    public final List requestHeaders;

    public PushHeadersTask(Http2Connection connection, Object[] args, int streamId, ArrayList headers, boolean finished) {
        super("OkHttp %s Push Headers[%s]", args);
        this.connection = connection;
        this.streamId = streamId;
        this.requestHeaders = headers;
    }

    @Override
    public final void execute() {
        this.connection.pushObserver.getClass();
        try {
            this.connection.writer.rstStream(this.streamId, ErrorCode.CANCEL);
            // The removal happens under the connection's lock. If the reset write throws
            // IOException, the removal is skipped and the error is dropped.
            synchronized (this.connection) {
                this.connection.currentPushRequests.remove(this.streamId);
            }
        } catch (IOException ignored) {
        }
    }
}
