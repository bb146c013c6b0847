/*
 * Gson model of a server reply: a numeric code, a message and a cause, plus a data block that
 * holds a page of FontTag entries, the total record count and whether another page follows. Gson
 * fills each field from the JSON key named in its @SerializedName, and the setters let callers
 * build or change a reply.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseResponse implements Serializable {
    @SerializedName("cause")
    @Expose
    private String cause;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Page payload. A caller reads isNextPage and totalRecord to decide whether to ask for more.
     * Gson leaves tagList null when the key is missing, so check it before iterating.
     */
    public class Data implements Serializable {
        @SerializedName("is_next_page")
        private boolean isNextPage;
        @SerializedName("tag_list")
        private ArrayList<FontTag> tagList;
        @SerializedName("total_record")
        private int totalRecord;

        public ArrayList<FontTag> getTagList() {
            return this.tagList;
        }

        public int getTotalRecord() {
            return this.totalRecord;
        }

        public boolean isIsNextPage() {
            return this.isNextPage;
        }
    }

    public String getCause() {
        return this.cause;
    }

    /**
     * The code is boxed, so a reply with no "code" key gives null rather than 0. Check for null
     * before unboxing.
     */
    public Integer getCode() {
        return this.code;
    }

    public Data getData() {
        return this.data;
    }

    public String getMessage() {
        return this.message;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
