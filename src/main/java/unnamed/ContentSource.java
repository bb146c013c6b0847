/*
 * Describes a body to send: its content type, file name, length, and how its bytes are written
 * out.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public interface ContentSource {
    String getContentType();

    String getFileName();

    long getContentLength();

    void writeTo(ByteArrayOutputStream out);
}
