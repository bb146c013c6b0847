package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The images of a catalog, as the shape-crop screens list them.
 */
public class ImageListData {

    /** One listed image; is_free stays null when the server leaves it out. */
    public static class ImageItem implements Serializable {
        @Expose
        @SerializedName("img_id")
        private Integer imgId;
        @Expose
        @SerializedName("original_img")
        private String originalImg;
        @Expose
        @SerializedName("compressed_img")
        private String compressedImg;
        @Expose
        @SerializedName("is_free")
        private Integer isFree;

        public ImageItem(Integer imgId) {
            this.imgId = imgId;
        }

        public Integer getImgId() {
            return imgId;
        }

        public String getOriginalImg() {
            return originalImg;
        }

        public String getCompressedImg() {
            return compressedImg;
        }

        public Integer getIsFree() {
            return isFree;
        }
    }
}
