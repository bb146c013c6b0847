/*
 * Gson reads image_list into ImageItem entries, each with an img_id and an original_img URL, and
 * getImageList returns that same list.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The images of a catalog as the shape-crop's pattern list reads them: data {image_list}.
 */
public class CatalogModel implements Serializable {
    /**
     * Null, not empty, when the JSON lacks image_list, so a caller iterating it should check
     * first.
     */
    @SerializedName("image_list")
    @Expose
    private ArrayList<ImageItem> imageList;

    public ArrayList<ImageItem> getImageList() {
        return imageList;
    }

    public static class ImageItem implements Serializable {
        /**
         * The id is read as a String here, unlike the numeric ids of the request bodies.
         */
        @SerializedName("img_id")
        @Expose
        private String id;
        @SerializedName("original_img")
        @Expose
        private String imageUrl;

        public String getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
