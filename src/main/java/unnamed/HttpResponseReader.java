/*
 * Wraps an HttpURLConnection to turn a non-2xx response into a readable message and to disconnect
 * the connection on close. readErrorBody returns null for any 2xx status. Otherwise it returns
 * "Unable to fetch <url>. Failed with <code>" followed by the error stream's lines, or an
 * IOException's message if building that text fails.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public final class HttpResponseReader implements Closeable {
  public final HttpURLConnection connection;

  public HttpResponseReader(final HttpURLConnection connection) {
    this.connection = connection;
  }

  public final String readErrorBody() {
    boolean ok = true;
    try {
      int code = connection.getResponseCode();
      // Integer division gives the status class: 204 gives 2 and counts as success, while 404
      // gives 4 and does not.
      int statusClass = code / 100;
      ok = statusClass == 2; // true if HTTP 2xx response
    } catch (IOException e) {
      // If this call threw, the getResponseCode call while building the message can throw again,
      // and the method then returns that exception's message.
      ok = false; // treat exception as not ok
    }
    if (!ok) {
      try {
        StringBuilder errorMessage = new StringBuilder();
        errorMessage.append("Unable to fetch ");
        errorMessage.append(connection.getURL());
        errorMessage.append(". Failed with ");
        errorMessage.append(connection.getResponseCode());
        errorMessage.append("\n");

        BufferedReader reader = null;
        try {
          InputStream errorStream = connection.getErrorStream();
          // With no error stream, only the one-line header is returned.
          if (errorStream == null) {
            return errorMessage.toString();
          }
          BufferedReader in = new BufferedReader(new InputStreamReader(errorStream));
          reader = in;
          StringBuilder lines = new StringBuilder();

          String line;
          // Each line is rejoined with '\n', so the original line terminators are not kept.
          while ((line = in.readLine()) != null) {
            lines.append(line);
            lines.append('\n');
          }

          errorMessage.append(lines.toString());
        } finally {
          try {
            reader.close();
          } catch (Exception e) {
            // ignore
          }
        }

        return errorMessage.toString();
      } catch (IOException e) {
        LogUtils.warn("get error failed ", e);
        return e.getMessage();
      }
    }

    return null;
  }

  /**
   * close only disconnects, so call it after readErrorBody, for example at the end of a
   * try-with-resources block.
   */
  @Override
  public final void close() {
    connection.disconnect();
  }
}
