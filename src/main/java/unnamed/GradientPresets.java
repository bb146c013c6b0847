/*
 * Serializable gradient preset mapped by Gson: a color array, a gradient type and a free flag,
 * with a toString that prints all three.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class GradientPresets implements Serializable {
    @Expose
    @SerializedName("colors")
    private int[] colorList = null;
    /**
     * These defaults apply when the no-arg constructor is used and the JSON lacks the key: type 0,
     * isFree 1 and colors null.
     */
    @Expose
    @SerializedName("gradientType")
    private Integer gradientType = 0;
    @Expose
    @SerializedName("isFree")
    private int isFree = 1;

    public GradientPresets() {
    }

    /**
     * Boxes gradientType into the Integer field. The getter can still return null if a null is set
     * later or comes from JSON.
     */
    public GradientPresets(int[] colorList, int gradientType, int isFree) {
        this.colorList = colorList;
        this.gradientType = gradientType;
        this.isFree = isFree;
    }

    public int[] getColorList() {
        return colorList;
    }

    public Integer getGradientType() {
        return gradientType;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setColorList(int[] colorList) {
        this.colorList = colorList;
    }

    public void setGradientType(Integer gradientType) {
        this.gradientType = gradientType;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ObColorPickerGradientPresets{");
        // Arrays.toString prints "null" when no colors are set, so toString does not throw on a
        // bare preset.
        sb.append("colors=").append(Arrays.toString(colorList));
        sb.append(", gradientType=").append(gradientType);
        sb.append(", isFree=").append(isFree);
        sb.append('}');
        return sb.toString();
    }
}
