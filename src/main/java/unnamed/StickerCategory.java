/*
 * Holds one sticker sub-category read from JSON by Gson: its id plus two integer id lists under
 * json_id_list and catalog_id_list.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class StickerCategory implements Serializable {

    @SerializedName("sub_category_id")
    @Expose
    private Integer subCategoryId;
    @SerializedName("json_id_list")
    @Expose
    private ArrayList<Integer> jsonIdList = null;
    @SerializedName("catalog_id_list")
    @Expose
    private ArrayList<Integer> catalogIdList = null;

    public ArrayList<Integer> getCatalogIdList() {
        return catalogIdList;
    }

    public void setCatalogIdList(ArrayList<Integer> catalogIdList) {
        this.catalogIdList = catalogIdList;
    }

    public ArrayList<Integer> getJsonIdList() {
        return jsonIdList;
    }

    public void setJsonIdList(ArrayList<Integer> jsonIdList) {
        this.jsonIdList = jsonIdList;
    }

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }
}
