/*
 * Gson model of a sync reply: the envelope inherited from ServerResponse plus one data object.
 * That object holds paging fields, a sync timestamp and the returned lists, the in-house ads lists
 * included. Each field maps to a snake_case key, and a key missing from the JSON leaves its field
 * null.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SyncResponse extends ServerResponse {

    /**
     * Null when the reply has no data key, so callers must check it before reading any list.
     */
    public SyncResponseData getData() {
        return data;
    }

    public void setData(SyncResponseData data) {
        this.data = data;
    }

    /**
     * Non-static, so each instance belongs to an enclosing SyncResponse.
     */
    public class SyncResponseData implements Serializable {
        public ArrayList<Category> getCategoryList() {
            return categoryList;
        }

        public ArrayList<JsonListItem> getData() {
            return data;
        }

        public Boolean getIsNextPage() {
            return isNextPage;
        }

        public String getLastSyncTime() {
            return lastSyncTime;
        }

        public ArrayList<JsonListItem> getTemplateList() {
            return templateList;
        }

        public Integer getTotalRecord() {
            return totalRecord;
        }

        public void setCategoryList(ArrayList<Category> categoryList) {
            this.categoryList = categoryList;
        }

        public void setData(ArrayList<JsonListItem> data) {
            this.data = data;
        }

        public void setIsNextPage(Boolean isNextPage) {
            this.isNextPage = isNextPage;
        }

        public void setLastSyncTime(String lastSyncTime) {
            this.lastSyncTime = lastSyncTime;
        }

        public void setTemplateList(ArrayList<JsonListItem> templateList) {
            this.templateList = templateList;
        }

        public void setTotalRecord(Integer totalRecord) {
            this.totalRecord = totalRecord;
        }

        /**
         * Boxed, so a missing key reads as null rather than false, and unboxing it directly would
         * throw.
         */
        @SerializedName(value="is_next_page")
        @Expose
        private Boolean isNextPage;

        /**
         * Uses the same JSON key as the outer field. The outer data is this object; the inner data
         * is the item list inside it.
         */
        @SerializedName(value="data")
        @Expose
        private ArrayList<JsonListItem> data = null;

        /**
         * Kept as the raw string from the reply, with no parsing.
         */
        @SerializedName(value="last_sync_time")
        @Expose
        private String lastSyncTime;

        /**
         * Boxed like isNextPage, and null when the key is absent.
         */
        @SerializedName(value="total_record")
        @Expose
        private Integer totalRecord;

        @SerializedName(value="category_list")
        @Expose
        private ArrayList<Category> categoryList = null;

        @SerializedName(value="template_list")
        @Expose
        private ArrayList<JsonListItem> templateList = null;

        // The in-house ads sync answers with the same envelope: ids deleted since the last
        // sync, and the advertises added or changed.
        @SerializedName(value="advertise_id_list")
        @Expose
        private ArrayList<Integer> advertiseIdList = null;

        @SerializedName(value="link_list")
        @Expose
        private ArrayList<AdvertiseItem> linkList = null;

        /**
         * The ads lists have getters only, so they are filled from JSON rather than set in code.
         */
        public ArrayList<Integer> getAdvertiseIdList() {
            return advertiseIdList;
        }

        public ArrayList<AdvertiseItem> getLinkList() {
            return linkList;
        }
    }

    @SerializedName(value="data")
    @Expose
    private SyncResponseData data;
}
