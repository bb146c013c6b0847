/*
 * Gson-mapped stroke settings: four Integer flags for line, dots, dash and triangle, a colour
 * string, a Float width and an Integer opacity. Boxed types let an absent JSON key stay null
 * rather than defaulting to zero. toString prints every field under the label "Stroke".
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StrokeStyle implements Serializable {
    @Expose
    @SerializedName("isStrokeEnable")
    private Integer isStrokeEnable;

    @Expose
    @SerializedName("isLine")
    private Integer isLine;

    @Expose
    @SerializedName("isDots")
    private Integer isDots;

    @Expose
    @SerializedName("isDash")
    private Integer isDash;

    @Expose
    @SerializedName("isTriangle")
    private Integer isTriangle;

    @Expose
    @SerializedName("strokeColor")
    private String strokeColor;

    @Expose
    @SerializedName("strokeWidth")
    private Float strokeWidth;

    @Expose
    @SerializedName("strokeOpacity")
    private Integer strokeOpacity;


    /**
     * May return null when the key was absent; unboxing it straight to int would throw
     * NullPointerException. The same applies to every boxed getter here.
     */
    public Integer getIsStrokeEnable() {
        return isStrokeEnable;

    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public Integer getStrokeDash() {
        return isDash;
    }

    public Integer getStrokeDots() {
        return isDots;
    }

    public Integer getStrokeLine() {
        return isLine;
    }

    public Integer getStrokeOpacity() {
        return strokeOpacity;

    }

    public Integer getStrokeTriangle() {
        return isTriangle;
    }

    public Float getStrokeWidth() {
        return strokeWidth;
    }

    public void setIsStrokeEnable(Integer isStrokeEnable) {

        this.isStrokeEnable = isStrokeEnable;

    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeDash(Integer isDash) {
        this.isDash = isDash;
    }

    public void setStrokeDots(Integer isDots) {
        this.isDots = isDots;
    }

    public void setStrokeLine(Integer isLine) {
        this.isLine = isLine;
    }

    public void setStrokeOpacity(Integer strokeOpacity) {
        this.strokeOpacity = strokeOpacity;

    }

    public void setStrokeTriangle(Integer isTriangle) {
        this.isTriangle = isTriangle;
    }

    public void setStrokeWidth(Float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * Only strokeColor is quoted, so a null colour prints as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "Stroke{" +
                "isStrokeEnable=" + isStrokeEnable +
                ", isLine=" + isLine +
                ", isDots=" + isDots +
                ", isDash=" + isDash +
                ", isTriangle=" + isTriangle +
                ", strokeColor='" + strokeColor + '\'' +
                ", strokeWidth=" + strokeWidth +
                ", strokeOpacity=" + strokeOpacity +
                '}';
    }
}
