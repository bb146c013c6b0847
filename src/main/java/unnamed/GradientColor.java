/*
 * Gson-mapped, serializable and cloneable description of a gradient: its color array, gradient
 * type, radius, angle and a free flag, read from the JSON keys colors, gradientType,
 * gradient_radius, gradient_angle and isFree. Getters and setters only store and return fields,
 * and toString prints all five.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class GradientColor implements Serializable, Cloneable {

    @SerializedName("colors")
    @Expose
    private int[] colors;
    @SerializedName("gradientType")
    @Expose
    private int gradientType;
    @SerializedName("gradient_radius")
    @Expose
    private float gradientRadius;
    @SerializedName("gradient_angle")
    @Expose
    private int angle = -1;

    @SerializedName("isFree")
    @Expose
    private Integer isFree = 1;

    /**
     * @return The angle
     */
    public int getAngle() {
        return angle;
    }

    /**
     * @return The colors
     */
    public int[] getColors() {
        // Returns the stored array itself, so writing into its elements changes this object.
        return colors;
    }


    /**
     * @return The gradientRadius
     */
    public float getGradientRadius() {
        return gradientRadius;
    }

    /**
     * @return The gradientType
     */
    public int getGradientType() {
        return gradientType;
    }

    /**
     *
     * @return
     * The isFree
     */
    public Integer getIsFree() {
        return isFree;
    }

    /**
     * @param angle The gradient_angle
     */
    public void setAngle(int angle) {
        this.angle = angle;
    }

    /**
     * @param colors The colors
     */
    public void setColors(int[] colors) {
        // Stores the caller's array without copying it.
        this.colors = colors;
    }

    /**
     * @param gradientRadius The gradientRadius
     */
    public void setGradientRadius(float gradientRadius) {
        this.gradientRadius = gradientRadius;
    }

    /**
     * @param gradientType The gradientType
     */
    public void setGradientType(int gradientType) {
        this.gradientType = gradientType;
    }


    /**
     *
     * @param isFree
     * The isFree
     */
    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }

    @Override
    public String toString() {
        return "OBGradientColor{"
                + "colors=" + Arrays.toString(colors)
                + ", gradientType=" + gradientType
                + ", gradientRadius=" + gradientRadius
                + ", angle=" + angle
                + ", isFree=" + isFree
                + '}';
    }

    @Override
    public GradientColor clone() {
        try {
            GradientColor obGradientColor = (GradientColor) super.clone();
            obGradientColor.colors = colors;
            obGradientColor.gradientRadius = this.gradientRadius;
            obGradientColor.gradientType = this.gradientType;
            obGradientColor.angle = this.angle;
            obGradientColor.isFree = this.isFree;
            return obGradientColor;
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable; rethrowUnchecked passes the
            // exception on unchanged instead of wrapping it.
            throw rethrowUnchecked(e);
        }
    }

    // rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the checked exception is thrown
        // without being declared; the return type lets callers write throw.
        throw (T) thrown;
    }
}
