package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the catalog endpoint: one page of a catalog's templates, or the catalogs of a
 * sub-category.
 */
public class CatalogResponse extends ServerResponse {
    @SerializedName("data")
    @Expose
    private CatalogData data;

    public CatalogData getData() {
        return data;
    }

    public CatalogData getResponse() {
        return data;
    }

    /** One page of templates, the catalog list, or (for the text effects) the category list. */
    public static class CatalogData extends JsonListResponse.Page {
        @SerializedName("catalog_list")
        @Expose
        private ArrayList<CatalogItem> catalogList;
        @SerializedName("category_list")
        @Expose
        private ArrayList<Category> categoryList;

        public ArrayList<CatalogItem> getCatalogList() {
            return catalogList;
        }

        public ArrayList<Category> getCategoryList() {
            return categoryList;
        }
    }
}
