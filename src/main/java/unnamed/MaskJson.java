/*
 * Gson-mapped holder of four Integer mask flags, each tied to a JSON key by @SerializedName and
 * @Expose. Plain getters and setters read and replace them, and toString prints them under the
 * label "Mask".
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MaskJson implements Serializable {
    /**
     * All four flags are boxed Integers with no default, so they stay null unless a setter or the
     * JSON supplies them, and callers that unbox them must handle null.
     */
    @SerializedName("isMaskEnable")
    @Expose
    private Integer isMaskEnable;
    @SerializedName("isNormal")
    @Expose
    private Integer isNormal;
    @SerializedName("isInner")
    @Expose
    private Integer isInner;
    @SerializedName("isOuter")
    @Expose
    private Integer isOuter;

    public Integer getIsMaskEnable() {
        return isMaskEnable;
    }

    public void setIsMaskEnable(Integer isMaskEnable) {
        this.isMaskEnable = isMaskEnable;
    }

    public Integer getIsNormal() {
        return isNormal;
    }

    public void setIsNormal(Integer isNormal) {
        this.isNormal = isNormal;
    }

    public Integer getIsInner() {
        return isInner;
    }

    public void setIsInner(Integer isInner) {
        this.isInner = isInner;
    }

    public Integer getIsOuter() {
        return isOuter;
    }

    public void setIsOuter(Integer isOuter) {
        this.isOuter = isOuter;
    }

    @Override
    public String toString() {
        return "Mask{" +
                "isMaskEnable=" + isMaskEnable +
                ", isNormal=" + isNormal +
                ", isInner=" + isInner +
                ", isOuter=" + isOuter +
                '}';
    }
}
