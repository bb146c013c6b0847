/*
 * Gson fills data from the reply; callers read getData().getResult() for the page's shapes and
 * getIsNextPage() for whether another page exists.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of getContentByCatalogId: data {content_list, is_next_page}.
 */
public class CatalogContentResponse extends ServerResponse {
    /**
     * Null when the reply has no data field.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        @SerializedName("content_list")
        @Expose
        private ArrayList<ImageListData.ImageItem> result;

        /**
         * Boxed Boolean: a reply without is_next_page leaves it null rather than false, and
         * unboxing it then throws.
         */
        @SerializedName("is_next_page")
        @Expose
        private Boolean isNextPage;

        public ArrayList<ImageListData.ImageItem> getResult() {
            return result;
        }

        public Boolean getIsNextPage() {
            return isNextPage;
        }
    }
}
