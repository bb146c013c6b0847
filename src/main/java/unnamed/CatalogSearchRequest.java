/*
 * Holds the parameters of a catalog query as a serializable Gson bean. Each field is read and
 * written under the JSON key named in its SerializedName annotation, and the accessors only read
 * and assign.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson reads and writes the fields directly. The Expose annotations only matter when the Gson
 * instance is built to require them.
 */
public class CatalogSearchRequest implements Serializable {

    /**
     * The boxed Integer and String fields stay null until set. A default Gson instance leaves null
     * fields out of the JSON it writes.
     */
    @SerializedName("platform")
    @Expose
    private Integer platform;

    @SerializedName("last_sync_time")
    @Expose
    private String lastSyncTime;

    @SerializedName("catalog_id")
    @Expose
    private Integer catalogId;

    @SerializedName("is_featured")
    @Expose
    private Integer isFeatured;

    @SerializedName("is_free")
    @Expose
    private Integer isFree;

    @SerializedName("country_code")
    @Expose
    private String countryCode;

    /**
     * page, itemCount and isTemplate are primitive ints, so an unset value is 0 and is still
     * written to the JSON.
     */
    @SerializedName("page")
    @Expose
    private int page;

    @SerializedName("item_count")
    @Expose
    private int itemCount;

    @SerializedName("is_template")
    @Expose
    private int isTemplate;

    @SerializedName("search_category")
    @Expose
    private String searchCategory;

    /**
     * A boxed Integer like catalogId, so it can be absent from the request rather than sent as 0.
     */
    @SerializedName("sub_category_id")
    @Expose
    private Integer subCategoryId;

    public Integer getCatalogId() {
        return catalogId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public Integer getIsFeatured() {
        return isFeatured;
    }

    public Integer getIsFree() {
        return isFree;
    }

    public int getIsTemplate() {
        return isTemplate;
    }

    public int getItemCount() {
        return itemCount;
    }

    public String getLastSyncTime() {
        return lastSyncTime;
    }

    public int getPage() {
        return page;
    }

    public Integer getPlatform() {
        return platform;
    }

    public String getSearchCategory() {
        return searchCategory;
    }

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    /**
     * Boxed setters accept null, which clears the field so it is dropped from the written JSON.
     */
    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setIsFeatured(Integer isFeatured) {
        this.isFeatured = isFeatured;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }

    public void setIsTemplate(int isTemplate) {
        this.isTemplate = isTemplate;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setLastSyncTime(String lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    public void setSearchCategory(String searchCategory) {
        this.searchCategory = searchCategory;
    }

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

}
