package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the blog-content endpoint: the requested blog post.
 */
public class BlogResponse extends ServerResponse {
    @SerializedName("data")
    @Expose
    private ArrayList<BlogItem> data;

    public ArrayList<BlogItem> getData() {
        return data;
    }
}
