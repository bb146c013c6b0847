package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one search tag of the font server (BaseResponse.Data.tag_list).
 */
public class FontTag implements Serializable {
    @SerializedName("tag_id")
    private int id;
    @SerializedName("tag_name")
    private String tagName;

    public FontTag() {
    }

    /** A row with no name, such as the refresh row (id -11). */
    public FontTag(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }
}
