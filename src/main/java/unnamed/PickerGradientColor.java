/*
 * Holds one gradient definition that Gson reads from or writes to JSON, with each field bound to a
 * key through SerializedName and Expose. It is Serializable, so Java serialization can store or
 * pass it whole. toString lists every field, the colors included.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class PickerGradientColor implements Serializable {

    public int getAngle() {
        return this.angle;
    }

    public float getCalculatedGradientRadiusPercentage() {
        return this.calculatedGradientRadiusPercentage;
    }

    /**
     * Returns the internal array itself, so changing its elements changes this object.
     */
    public int[] getColorArray() {
        return this.colorArray;
    }

    public float getGradientRadius() {
        return this.gradientRadius;
    }

    /**
     * Boxed, so JSON without gradient_type leaves it null rather than 0. Callers must check it
     * before unboxing, and the same holds for shape.
     */
    public Integer getGradientType() {
        return this.gradientType;
    }

    public int getIsFree() {
        return this.isFree;
    }

    public Integer getShape() {
        return this.shape;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setCalculatedGradientRadiusPercentage(float calculatedGradientRadiusPercentage) {
        this.calculatedGradientRadiusPercentage = calculatedGradientRadiusPercentage;
    }

    public void setColorArray(int[] colorArray) {
        this.colorArray = colorArray;
    }

    public void setGradientRadius(float gradientRadius) {
        this.gradientRadius = gradientRadius;
    }

    public void setGradientType(Integer gradientType) {
        this.gradientType = gradientType;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public void setShape(Integer shape) {
        this.shape = shape;
    }

    @Override  // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder("ObColorPickerGradientColor{colorArray=");
        sb.append(Arrays.toString(this.colorArray));
        sb.append(", gradientType=");
        sb.append(this.gradientType);
        sb.append(", shape=");
        sb.append(this.shape);
        sb.append(", angle=");
        sb.append(this.angle);
        sb.append(", gradientRadius=");
        sb.append(this.gradientRadius);
        sb.append(", calculatedGradientRadiusPercentage=");
        sb.append(this.calculatedGradientRadiusPercentage);
        sb.append(", isFree=");
        sb.append(this.isFree);
        sb.append('}');
        return sb.toString();
    }

    @SerializedName(value="color_array")
    @Expose
    private int[] colorArray;
    @SerializedName(value="gradient_type")
    @Expose
    private Integer gradientType;
    @SerializedName(value="shape")
    @Expose
    private Integer shape;
    /**
     * Stored under the JSON key orientation. It stays 0 when that key is absent.
     */
    @SerializedName(value="orientation")
    @Expose
    private int angle = 0;
    /**
     * Both radius fields start at 0.1 and keep that value when their keys are missing.
     */
    @SerializedName(value="gradient_radius")
    @Expose
    private float gradientRadius = 0.1f;
    @SerializedName(value="calculated_gradient_radius_percentage")
    @Expose
    private float calculatedGradientRadiusPercentage = 0.1f;
    /**
     * A plain int that starts at 1, so an item whose JSON has no isFree key reads as 1.
     */
    @SerializedName(value="isFree")
    @Expose
    private int isFree = 1;

}
