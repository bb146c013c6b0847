/*
 * One body shape serves several endpoints: each caller sets just the ids and paging values its
 * endpoint reads, and every field is boxed so an unset one can stay null.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of the catalog, template, blog and detail requests. Fields left unset stay out of the JSON.
 */
public class CatalogRequest implements Serializable {
    @SerializedName("sub_category_id")
    @Expose
    private Integer subCategoryId;

    @SerializedName("catalog_id")
    @Expose
    private Integer catalogId;

    @SerializedName("json_id")
    @Expose
    private Integer jsonId;

    @SerializedName("blog_id")
    @Expose
    private Integer blogId;

    @SerializedName("page")
    @Expose
    private Integer page;

    @SerializedName("item_count")
    @Expose
    private Integer itemCount;

    @SerializedName("is_template")
    @Expose
    private Integer isTemplate;

    @SerializedName("platform")
    @Expose
    private Integer platform;

    @SerializedName("last_sync_time")
    @Expose
    private String lastSyncTime;

    @SerializedName("is_cache_enable")
    @Expose
    private Integer isCacheEnable;

    /**
     * Like the other int setters, this boxes its argument, so once set a field can't go back to
     * null, and a reused request keeps sending it.
     */
    public void setSubCategoryId(int subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setJsonId(int jsonId) {
        this.jsonId = jsonId;
    }

    public void setBlogId(int blogId) {
        this.blogId = blogId;
    }

    /**
     * Takes an Integer, unlike the numeric setters above and below, so passing null clears page
     * again.
     */
    public void setPage(Integer page) {
        this.page = page;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setIsTemplate(int isTemplate) {
        this.isTemplate = isTemplate;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    /**
     * Sent as text, as given; nothing here checks its format.
     */
    public void setLastSyncTime(String lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public void setIsCacheEnable(int isCacheEnable) {
        this.isCacheEnable = isCacheEnable;
    }
}
