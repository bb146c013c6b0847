/*
 * Gson maps "data" to HomeData, and its two lists come from category_list and collection_list. Any
 * key missing from the reply leaves its field null.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the home endpoint: the featured catalogs and the featured templates (collections).
 */
public class HomeDataResponse extends ServerResponse {
    @SerializedName("data")
    @Expose
    private HomeData data;

    public HomeData getData() {
        return data;
    }

    /**
     * The getters return the parsed lists themselves, so changes by callers are seen by every
     * later reader.
     */
    public static class HomeData implements Serializable {
        @SerializedName("category_list")
        @Expose
        private ArrayList<Category> categories;
        @SerializedName("collection_list")
        @Expose
        private ArrayList<CollectionItem> collections;

        public ArrayList<Category> getCategories() {
            return categories;
        }

        public ArrayList<CollectionItem> getCollections() {
            return collections;
        }
    }
}
