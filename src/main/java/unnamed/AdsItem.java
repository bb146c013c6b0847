/*
 * Gson data holder for one ad entry. Four nullable Integer fields are bound to the JSON keys
 * ads_format_id, ads_id, app_id and is_app_store. @Expose marks each field for Gson when unexposed
 * fields are excluded, and a field stays null when its key is absent. Serializable lets it be
 * passed in Bundles and Intents.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdsItem implements Serializable {

    @SerializedName("ads_format_id")
    @Expose
    private Integer adsFormatId;
    @SerializedName("ads_id")
    @Expose
    private Integer adsId;
    @SerializedName("app_id")
    @Expose
    private Integer appId;

    @SerializedName("is_app_store")
    @Expose
    private Integer isAppStore;

    public Integer getAdsFormatId() {
        return adsFormatId;
    }

    public Integer getAdsId() {
        return adsId;
    }

    public Integer getAppId() {
        return appId;
    }

    public Integer getIsAppStore() {
        return isAppStore;
    }

    public void setAdsFormatId(Integer adsFormatId) {
        this.adsFormatId = adsFormatId;
    }

    public void setAdsId(Integer adsId) {
        this.adsId = adsId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public void setIsAppStore(Integer isAppStore) {
        this.isAppStore = isAppStore;
    }
}
