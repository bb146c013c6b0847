/*
 * Lists database tables, each with a numeric URI code, a base path and a MIME content type built
 * from that path.
 */
package unnamed;

public enum TableType {

    USER(1, "user_master", false),
    PURCHASE_ITEM(2, "tbl_purchase_items", false),
    PURCHASE_QUEUE(3, "tbl_purchase_queue", false),
    SAMPLE(4, "Tbl_sample_master", false),
    SYNC(5, "sync_history", false),
    RE_EDIT(6, "tbl_re_edit", false),
    ADVERTISE(7, "tbl_advertise_master", false);

    public int uriCode;
    public String uriBasePath;
    public String contentType;

    TableType(int uriCode, String uriBasePath, Boolean isSingleRow) {
        this.uriCode = uriCode;
        this.uriBasePath = uriBasePath;
        // isSingleRow picks the item prefix and false picks the dir prefix; every constant passes
        // false, and a null Boolean would fail on unboxing.
        this.contentType = isSingleRow ? BuilderUtils.concat("vnd.android.cursor.item/", uriBasePath) : BuilderUtils.concat("vnd.android.cursor.dir/", uriBasePath);
    }
}
