/*
 * Gson model that pairs a category id with a platform value, read from the JSON keys category_id
 * and platform. Both are boxed Integers, so a key missing from the JSON leaves its field null.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryPlatformInfo implements Serializable {

    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    @SerializedName("platform")
    @Expose
    private Integer platform;

    public Integer getCategoryId() {
        return categoryId;
    }

    public Integer getPlatform() {
        return platform;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

}
