/*
 * Gson-serialisable record of one SVG color entry: an id, string and Integer color values, and the
 * list of path indexes it applies to. @Expose and @SerializedName map JSON keys such as path_index
 * and old_color onto the fields, accessors read and write them directly, and clone returns a
 * shallow copy.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SVGColor implements Serializable, Cloneable {
    @SerializedName("color")
    @Expose
    private String color;
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("old_color")
    @Expose
    private String oldColor;
    /**
     * Integer rather than int, so a color missing from the JSON stays null instead of becoming 0
     * as id does.
     */
    @SerializedName("original_color")
    @Expose
    private Integer originalColor;
    /**
     * Stays null until it is set or read from JSON, so callers of getPathIndex must handle null.
     */
    @SerializedName("path_index")
    @Expose
    private List<Integer> pathIndex = null;
    @SerializedName("replace_color")
    @Expose
    private Integer replaceColor;

    public String getColor() {
        return this.color;
    }

    public int getId() {
        return this.id;
    }

    public String getOldColor() {
        return this.oldColor;
    }

    public Integer getOriginalColor() {
        return this.originalColor;
    }

    public List<Integer> getPathIndex() {
        return this.pathIndex;
    }

    public Integer getReplaceColor() {
        return this.replaceColor;
    }

    public void setColor(String str) {
        this.color = str;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOldColor(String str) {
        this.oldColor = str;
    }

    public void setOriginalColor(Integer num) {
        this.originalColor = num;
    }

    public void setPathIndex(List<Integer> list) {
        this.pathIndex = list;
    }

    public void setReplaceColor(Integer num) {
        this.replaceColor = num;
    }

    @Override
    public String toString() {
        StringBuilder builder = SessionSaver.newBuilder("SVGColor{id=");
        builder.append(this.id);
        builder.append(", originalColor=");
        builder.append(this.originalColor);
        builder.append(", replaceColor=");
        builder.append(this.replaceColor);
        builder.append(", color=");
        builder.append(this.color);
        builder.append(", oldColor=");
        builder.append(this.oldColor);
        builder.append(", pathIndex=");
        builder.append(this.pathIndex);
        builder.append('}');
        return builder.toString();
    }

    @Override
    public SVGColor clone() {
        try {
            // super.clone already copies each field. The copy is shallow, so the clone and the
            // original share one pathIndex list, and a change to that list's contents shows in
            // both.
            SVGColor svgColor = (SVGColor) super.clone();
            svgColor.id = this.id;
            svgColor.originalColor = this.originalColor;
            svgColor.replaceColor = this.replaceColor;
            svgColor.oldColor = this.oldColor;
            svgColor.color = this.color;
            svgColor.pathIndex = this.pathIndex;
            return svgColor;
        } catch (CloneNotSupportedException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
