/*
 * Mutable holder for per-request image fetch settings; the string fields start empty, while
 * headers and options start null.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

public final class ImageRequestConfig {
    public HashMap headers;
    public String userAgent = "";
    public String referer = "";
    public String cookie = "";
    public final HashSet visitedUrls = new HashSet();
    public String cacheKey = "";
    public TtfReader options;
}
