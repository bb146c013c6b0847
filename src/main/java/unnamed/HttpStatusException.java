/*
 * IOException for a failed HTTP request that keeps the status code and appends it to the message.
 * Each constructor delegates to the three-argument one, so new HttpStatusException(404) reads
 * "Http request failed, status code: 404". The message-only constructor records -1.
 */
package unnamed;

import java.io.IOException;

public final class HttpStatusException extends IOException {
    public static final int UNKNOWN = -1;
    private static final long serialVersionUID = 1;
    private final int statusCode;

    public HttpStatusException(int i) {
        this("Http request failed", i);
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    @Deprecated
    public HttpStatusException(String str) {
        this(str, -1);
    }

    public HttpStatusException(String str, int i) {
        this(str, i, null);
    }

    public HttpStatusException(String str, int i, Throwable th) {
        super(str + ", status code: " + i, th);
        this.statusCode = i;
    }
}
