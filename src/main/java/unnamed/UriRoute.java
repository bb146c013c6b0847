package unnamed;

/**
 * The routes of ObAdsContentProvider: each base path under the provider's authority, its
 * UriMatcher code and the MIME type getType reports.
 */
public enum UriRoute {
    ADVERTISE("tbl_ob_ads_master", 1, "vnd.android.cursor.dir/tbl_ob_ads_master");

    public final String uriBasePath;
    public final int uriCode;
    public final String contentType;

    UriRoute(String uriBasePath, int uriCode, String contentType) {
        this.uriBasePath = uriBasePath;
        this.uriCode = uriCode;
        this.contentType = contentType;
    }
}
