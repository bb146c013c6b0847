/*
 * Joins a URL's encoded path and query; for example, /a with x=1 gives /a?x=1, and with no query
 * it gives /a.
 */
package unnamed;

import okhttp3.HttpUrl;

public final class UrlFormatter {

    public static String formatUrl(final HttpUrl httpUrl) {
        String url = httpUrl.encodedPath();
        String query = httpUrl.encodedQuery();
        return query != null ? url + "?" + query : url;
    }
}
