package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Body of the in-house ads sync request: the app, the platform, the advertises already stored
 * and the time of the last sync.
 */
public class SyncRequest {
    @SerializedName("app_id")
    @Expose
    private Integer appId;
    @SerializedName("platform")
    @Expose
    private Integer platform;
    @SerializedName("advertise_id_list")
    @Expose
    private ArrayList<Integer> advertiseIdList;
    @SerializedName("last_sync_time")
    @Expose
    private String lastSyncTime;

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    public void setAdvertiseIdList(ArrayList<Integer> advertiseIdList) {
        this.advertiseIdList = advertiseIdList;
    }

    public void setLastSyncTime(String lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }
}
