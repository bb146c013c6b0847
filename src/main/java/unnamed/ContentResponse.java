/*
 * Gson model of a server response whose data object holds catalog items, content images and paging
 * details. Each field is filled from the JSON key named in its SerializedName annotation. A key
 * missing from the JSON leaves its field null, so the lists start as null and the flags use boxed
 * Boolean and Integer types. Callers must check getIsNextPage and getTotalRecord for null before
 * unboxing them.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ContentResponse extends ServerResponse {

    @SerializedName("data")
    @Expose
    private ContentData data;

    public ContentData getData() {
        return data;
    }

    public void setData(ContentData data) {
        this.data = data;
    }

    public class ContentData implements Serializable {

        @SerializedName("catalog_list")
        @Expose
        private ArrayList<CatalogItem> catalogList = null;

        @SerializedName("content_list")
        @Expose
        private ArrayList<ImageData> contentList = null;

        /**
         * Whether another page exists; it is null when the server leaves the key out.
         */
        @SerializedName("is_next_page")
        @Expose
        private Boolean isNextPage;

        @SerializedName("total_record")
        @Expose
        private Integer totalRecord;


        public ArrayList<CatalogItem> getCatalogList() {
            return catalogList;
        }

        public ArrayList<ImageData> getContentList() {
            return contentList;
        }

        public Boolean getIsNextPage() {
            return isNextPage;
        }

        public Integer getTotalRecord() {
            return totalRecord;
        }

        public void setCatalogList(ArrayList<CatalogItem> catalogList) {
            this.catalogList = catalogList;
        }

        public void setContentList(ArrayList<ImageData> contentList) {
            this.contentList = contentList;
        }

        public void setIsNextPage(Boolean isNextPage) {
            this.isNextPage = isNextPage;
        }

        public void setTotalRecord(Integer totalRecord) {
            this.totalRecord = totalRecord;
        }

    }
}
