/*
 * Holds app metadata as four String fields that Gson maps to the JSON keys app_id, is_debug,
 * is_human and platform. @Expose keeps each field when Gson is set to skip unannotated fields, and
 * Serializable allows Java serialization.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppInfo implements Serializable {

    @Expose
    @SerializedName("app_id")
    private String applicationId;

    /**
     * is_debug and is_human are kept as text, not booleans, so readers must interpret the string
     * themselves.
     */
    @Expose
    @SerializedName("is_debug")
    private String isDebug;

    @Expose
    @SerializedName("is_human")
    private String isHuman;

    @Expose
    @SerializedName("platform")
    private String userPlatform;

    // GETTER SETTERS
    public String getApplicationId() {
        return this.applicationId;
    }

    public String getIsDebug() {
        return this.isDebug;
    }

    public String getIsHuman() {
        return this.isHuman;
    }

    public String getUserPlatform() {
        return this.userPlatform;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setIsDebug(String isDebug) {
        this.isDebug = isDebug;
    }

    public void setIsHuman(String isHuman) {
        this.isHuman = isHuman;
    }

    public void setUserPlatform(String userPlatform) {
        this.userPlatform = userPlatform;
    }
}
