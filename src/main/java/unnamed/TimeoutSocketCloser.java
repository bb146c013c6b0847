/*
 * okio AsyncTimeout tied to one socket. When the watchdog fires, timedOut closes the socket so
 * that a blocked read or write on it fails. newTimeoutException turns the timeout into a
 * SocketTimeoutException that carries any underlying IOException as its cause.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

import okio.AsyncTimeout;

public final class TimeoutSocketCloser extends AsyncTimeout {
    public final Socket socket;

    public TimeoutSocketCloser(Socket socket) {
        this.socket = socket;
    }

    @Override
    public final IOException newTimeoutException(IOException iOException) {
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        // The cause is null when the timeout was not triggered by an IOException; then the
        // exception has no cause.
        if (iOException != null) {
            socketTimeoutException.initCause(iOException);
        }
        return socketTimeoutException;
    }

    @Override
    public final void timedOut() {
        try {
            this.socket.close();
        } catch (Exception e) {
            // Any Exception from close is logged as a warning instead of propagating into the
            // watchdog.
            IoLogging.logger.log(Level.WARNING, SessionSaver.newStringBuilder("Failed to close timed out socket ").append(this.socket).toString(), (Throwable) e);
        } catch (AssertionError e2) {
            // Some Android versions fail with "getsockname failed" when closing; only that case is logged
            if (e2.getCause() != null && e2.getMessage() != null && e2.getMessage().contains("getsockname failed")) {
                IoLogging.logger.log(Level.WARNING, SessionSaver.newStringBuilder("Failed to close timed out socket ").append(this.socket).toString(), (Throwable) e2);
                return;
            }
            // Any other AssertionError propagates to the caller of timedOut.
            throw e2;
        }
    }
}
