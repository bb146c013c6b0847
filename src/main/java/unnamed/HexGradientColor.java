/*
 * A plain Serializable holder whose setters store values without checks, so any type, angle or
 * radius is kept as given.
 */
package unnamed;

import java.io.Serializable;

/** A text or text-background gradient as the design JSON stores it: colours as hex strings. */
public class HexGradientColor implements Serializable {
    private String[] colorList;
    /**
     * GradientAdapter previews 1 as radial, 2 as sweep and others as linear. It compares 0 and 2
     * by angle and treats -1 as matching nothing.
     */
    private int gradientType;
    /**
     * A boxed value, null until set. Its getter returns the Integer itself.
     */
    private Integer linerHorizontal;
    private float angle;
    /**
     * The list preview replaces a value of zero or less with 100.
     */
    private float gradientRadius;
    /**
     * It defaults to 1 when nothing sets it.
     */
    private int isFree = 1;

    public String[] getColorList() {
        return colorList;
    }

    public void setColorList(String[] colorList) {
        this.colorList = colorList;
    }

    public int getGradientType() {
        return gradientType;
    }

    public void setGradientType(int gradientType) {
        this.gradientType = gradientType;
    }

    public Integer isLinerHorizontal() {
        return linerHorizontal;
    }

    public void setLinerHorizontal(Integer linerHorizontal) {
        this.linerHorizontal = linerHorizontal;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getGradientRadius() {
        return gradientRadius;
    }

    public void setGradientRadius(float gradientRadius) {
        this.gradientRadius = gradientRadius;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }
}
