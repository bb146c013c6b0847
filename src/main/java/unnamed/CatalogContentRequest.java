/*
 * Holds the catalog id, page size and page number for one request; each setter only stores its
 * value, and Gson reads the fields by their JSON names.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of getContentByCatalogId: one page of a catalog's shapes.
 */
public class CatalogContentRequest {
    @SerializedName("catalog_id")
    @Expose
    private int catalogId;

    @SerializedName("item_count")
    @Expose
    private int itemCount;

    /**
     * Boxed, so page can stay null, while the two int fields go out as 0 if never set.
     */
    @SerializedName("page")
    @Expose
    private Integer page;

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setPage(Integer page) {
        this.page = page;
    }
}
