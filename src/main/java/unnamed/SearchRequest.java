/*
 * Holds search parameters as nullable fields that Gson maps to snake_case keys through
 * @SerializedName and @Expose. Only searchCategory can be read back; the other fields only have
 * setters, used to build the request.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of the template and sticker search requests. Fields left unset stay out of the JSON.
 */
public class SearchRequest implements Serializable {
    @SerializedName("sub_category_id")
    @Expose
    private String subCategoryId;

    @SerializedName("search_category")
    @Expose
    private String searchCategory;

    @SerializedName("page")
    @Expose
    private Integer page;

    @SerializedName("item_count")
    @Expose
    private Integer itemCount;

    @SerializedName("platform")
    @Expose
    private Integer platform;

    @SerializedName("country_code")
    @Expose
    private String countryCode;

    /**
     * An Integer, so the value is sent as a number rather than a JSON boolean.
     */
    @SerializedName("is_cache_enable")
    @Expose
    private Integer isCacheEnable;

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getSearchCategory() {
        return searchCategory;
    }

    public void setSearchCategory(String searchCategory) {
        this.searchCategory = searchCategory;
    }

    /**
     * Takes a boxed Integer, so passing null clears the page again.
     */
    public void setPage(Integer page) {
        this.page = page;
    }

    /**
     * Takes a primitive that is boxed on assignment, so itemCount cannot be reset to null through
     * this setter. setIsCacheEnable works the same way.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setIsCacheEnable(int isCacheEnable) {
        this.isCacheEnable = isCacheEnable;
    }
}
