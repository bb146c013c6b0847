/*
 * Serializable Gson model of the parameters for an ads query. Each field maps to the snake_case
 * key in its @SerializedName, and the getters and setters move values in and out with no checks or
 * copying. Integers stand for flags and codes, so they serialize as JSON numbers, not booleans.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdvertiseRequest implements Serializable {
    /**
     * Fields use boxed types and a null list, so keys missing from the JSON stay null rather than
     * becoming 0 or empty. Callers must null-check every getter.
     */
    @SerializedName("advertise_id_list")
    @Expose
    private List<Integer> advertiseIdList = null;
    @SerializedName("app_id")
    @Expose
    private Integer appId;
    /**
     * An Integer flag, not a boolean, so Gson writes it as a number.
     */
    @SerializedName("is_cache_enable")
    @Expose
    private Integer isCacheEnable;
    /**
     * Kept as text in whatever form the caller gives; nothing here parses or checks it.
     */
    @SerializedName("last_sync_time")
    @Expose
    private String lastSyncTime;
    @SerializedName("package_name")
    @Expose
    private String packageName;
    /**
     * A numeric code, boxed so it stays null unless set.
     */
    @SerializedName("platform")
    @Expose
    private Integer platform;
    @SerializedName("search_category")
    @Expose
    private String searchCategory;

    public List<Integer> getAdvertiseIdList() {
        return this.advertiseIdList;
    }

    public Integer getAppId() {
        return this.appId;
    }

    public Integer getIsCacheEnable() {
        return this.isCacheEnable;
    }

    public String getLastSyncTime() {
        return this.lastSyncTime;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public Integer getPlatform() {
        return this.platform;
    }

    public String getSearchCategory() {
        return this.searchCategory;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up here and in any
     * serialization that follows.
     */
    public void setAdvertiseIdList(List<Integer> list) {
        this.advertiseIdList = list;
    }

    public void setAppId(Integer num) {
        this.appId = num;
    }

    public void setIsCacheEnable(Integer num) {
        this.isCacheEnable = num;
    }

    public void setLastSyncTime(String str) {
        this.lastSyncTime = str;
    }

    public void setPackageName(String str) {
        this.packageName = str;
    }

    public void setPlatform(Integer num) {
        this.platform = num;
    }

    public void setSearchCategory(String str) {
        this.searchCategory = str;
    }
}
