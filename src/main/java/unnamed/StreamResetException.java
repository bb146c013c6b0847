/*
 * An IOException for a framed stream that was reset, carrying the ErrorCode that also appears in
 * its message.
 */
package unnamed;

import java.io.IOException;

import okhttp3.internal.framed.ErrorCode;

public final class StreamResetException extends IOException {
  public final ErrorCode errorCode;

  public StreamResetException(ErrorCode errorCode) {
    super("stream was reset: " + errorCode);
    this.errorCode = errorCode;
  }
}
