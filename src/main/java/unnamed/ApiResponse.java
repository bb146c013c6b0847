/*
 * Holds one paged API reply as Gson maps it: a status code, a message and a cause, plus a nested
 * page of tag items with a next-page flag and a total record count. When Gson is built to honour
 * @Expose, only the marked fields are read or written, and each one uses the JSON key given in its
 * @SerializedName.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ApiResponse implements Serializable {
    @Expose
    @SerializedName("cause")
    private String cause;
    @Expose
    @SerializedName("code")
    private Integer code;
    @Expose
    @SerializedName("data")
    private PagedData data;
    @Expose
    @SerializedName("message")
    private String message;

    public String getCause() {
        return this.cause;
    }

    public Integer getCode() {
        return this.code;
    }

    public PagedData getData() {
        return this.data;
    }

    public String getMessage() {
        return this.message;
    }

    public void setCause(String str) {
        this.cause = str;
    }

    public void setCode(Integer num) {
        this.code = num;
    }

    public void setData(PagedData pagedData) {
        this.data = pagedData;
    }

    public void setMessage(String str) {
        this.message = str;
    }

    /**
     * PagedData is a non-static inner class, so each instance belongs to an enclosing ApiResponse.
     * It has getters only, so its values come from deserializing the "data" object.
     */
    public class PagedData {
        @Expose
        @SerializedName("is_next_page")
        private Boolean hasNextPage;
        @Expose
        @SerializedName("tag_list")
        private ArrayList<TagItem> tagList;
        @Expose
        @SerializedName("total_record")
        private Integer totalRecord;

        public final Boolean getHasNextPage() {
            return this.hasNextPage;
        }

        public final ArrayList<TagItem> getTagList() {
            return this.tagList;
        }
    }
}
