/*
 * Gson fills each featured template from JSON; the public constructor takes only a json id, so an
 * entry built by hand, such as the -1 placeholder, has all other fields null.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A featured template of the home page's collections. The id -1 marks a loading placeholder.
 */
public class CollectionItem implements Serializable {
    @SerializedName("json_id")
    @Expose
    private Integer jsonId;
    @SerializedName("sample_image")
    @Expose
    private String sampleImage;
    /**
     * width and height are boxed Floats, null when absent, so code unboxing them for sizing throws
     * on such an entry.
     */
    @SerializedName("width")
    @Expose
    private Float width;
    @SerializedName("height")
    @Expose
    private Float height;
    /**
     * Kept as the raw Integer from the reply, null when absent.
     */
    @SerializedName("is_free")
    @Expose
    private Integer isFree;

    public CollectionItem(Integer jsonId) {
        this.jsonId = jsonId;
    }

    public Integer getJsonId() {
        return jsonId;
    }

    public String getSampleImage() {
        return sampleImage;
    }

    public Float getWidth() {
        return width;
    }

    public Float getHeight() {
        return height;
    }

    public Integer getIsFree() {
        return isFree;
    }
}
