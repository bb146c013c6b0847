package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the template search: one page of matching templates.
 */
public class SearchResponse extends BaseResponse2 {
    @SerializedName("data")
    @Expose
    private Page data;

    public Page getData() {
        return data;
    }

    public static class Page implements Serializable {
        @SerializedName("result")
        @Expose
        private ArrayList<JsonListItem> sampleCards;
        @SerializedName("is_next_page")
        @Expose
        private Boolean isNextPage;

        public ArrayList<JsonListItem> getSampleCards() {
            return sampleCards;
        }

        public Boolean getIsNextPage() {
            return isNextPage;
        }
    }
}
