package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the catalog endpoint: one page of a catalog's templates, or the catalogs of a
 * sub-category.
 */
public class CatalogResponse extends BaseResponse2 {
    @SerializedName("data")
    @Expose
    private CatalogData data;

    public CatalogData getData() {
        return data;
    }

    public CatalogData getResponse() {
        return data;
    }

    public static class CatalogData implements Serializable {
        @SerializedName("catalog_list")
        @Expose
        private ArrayList<CatalogItem> catalogList;
        @SerializedName("result")
        @Expose
        private ArrayList<JsonListItem> result;
        @SerializedName("is_next_page")
        @Expose
        private Boolean isNextPage;

        public ArrayList<CatalogItem> getCatalogList() {
            return catalogList;
        }

        public ArrayList<JsonListItem> getData() {
            return result;
        }

        public Boolean getIsNextPage() {
            return isNextPage;
        }
    }
}
