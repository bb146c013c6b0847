package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the catalog-images endpoint, data {image_list}. A saved image list without the
 * envelope, {image_list}, reads through getImageList.
 */
public class ImageListResponse extends ServerResponse {
    @SerializedName("data")
    @Expose
    private ImageListPayload response;
    @SerializedName("image_list")
    @Expose
    private ArrayList<ImageData> imageList;

    public ImageListPayload getResponse() {
        return response;
    }

    public ArrayList<ImageData> getImageList() {
        return imageList;
    }
}
