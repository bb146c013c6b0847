// Stand-in for okio's logger (okio keeps Okio.logger package-private).
package unnamed;

import java.util.logging.Logger;

import okio.Okio;

/**
 * Stand-in: okio's own logger is the package-private field Okio.logger in okio 1.17.6, so the one
 * field TimeoutSocketCloser reads stands here, under the same logger name.
 */
public final class IoLogging {
    public static final Logger logger = Logger.getLogger(Okio.class.getName());
}
