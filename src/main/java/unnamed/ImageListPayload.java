/*
 * Gson model mapping the JSON key image_list to a list of ImageData; it implements Serializable.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageListPayload implements Serializable {

    /**
     * Null until set or parsed from JSON holding the key.
     */
    @SerializedName("image_list")
    @Expose
    private ArrayList<ImageData> ImageList = null;


    public ArrayList<ImageData> getImageList() {
        return ImageList;
    }


    public void setImageList(ArrayList<ImageData> thisHasList) {
        this.ImageList = thisHasList;
    }
}
