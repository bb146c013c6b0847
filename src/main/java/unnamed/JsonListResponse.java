/*
 * Gson fills this reply. The outer data object holds a Page, whose own data array holds the items,
 * and is_next_page says whether more follow.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the template-list endpoint: one page of templates.
 */
public class JsonListResponse extends ServerResponse {
    @SerializedName("data")
    @Expose
    private Page data;

    public Page getData() {
        return data;
    }

    public static class Page implements Serializable {
        @SerializedName("data")
        @Expose
        private ArrayList<JsonListItem> result;
        @SerializedName("is_next_page")
        @Expose
        private Boolean isNextPage;

        public ArrayList<JsonListItem> getData() {
            return result;
        }

        /**
         * Returns the same list as getData, under a second name.
         */
        public ArrayList<JsonListItem> getSampleCards() {
            return result;
        }

        /**
         * This is a boxed Boolean that is null when the reply omits is_next_page, so unboxing it
         * directly can throw.
         */
        public Boolean getIsNextPage() {
            return isNextPage;
        }
    }
}
