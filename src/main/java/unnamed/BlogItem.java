package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A blog post of the Learn screens. gradient_id is set by the app to colour its card.
 */
public class BlogItem implements Serializable {
    @SerializedName("blog_id")
    @Expose
    private Integer blogId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("compressed_img")
    @Expose
    private String compressedImg;
    @SerializedName("width")
    @Expose
    private Integer width;
    @SerializedName("height")
    @Expose
    private Integer height;
    @SerializedName("blog_json")
    @Expose
    private String blogJson;
    private Integer gradient_id;

    public BlogItem() {
    }

    /** A list row that stands for no post, such as the refresh row (blog id -11). */
    public BlogItem(Integer blogId) {
        this.blogId = blogId;
    }

    public Integer getBlogId() {
        return blogId;
    }

    public String getTitle() {
        return title;
    }

    public String getCompressedImg() {
        return compressedImg;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    public String getBlogJson() {
        return blogJson;
    }

    public Integer getGradient_id() {
        return gradient_id;
    }

    public void setGradient_id(Integer gradient_id) {
        this.gradient_id = gradient_id;
    }
}
