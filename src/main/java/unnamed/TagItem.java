package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A popular search tag. The id -11 marks the list's loading footer.
 */
public class TagItem implements Serializable {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("tag_name")
    @Expose
    private String tagName;

    public TagItem(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }
}
