/*
 * Carries one image's record as a Serializable bean whose fields Gson maps to and from the
 * snake_case JSON keys named in @SerializedName; the getters and setters only read and write those
 * fields.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageData implements Serializable {

    @Expose
    @SerializedName("img_id")
    private Integer imgId = null;
    @Expose
    @SerializedName("original_img")
    private String originalImg;
    @Expose
    @SerializedName("thumbnail_img")
    private String thumbnailImg;
    @Expose
    @SerializedName("sample_image")
    private String sampleImage;
    @Expose
    @SerializedName("compressed_img")
    private String compressedImg;
    /**
     * Starts at 1 for objects built with the constructor, and only setIsFree changes it
     * afterwards.
     */
    @Expose
    @SerializedName("is_free")
    private int isFree = 1;

    /**
     * Sets only the id; the four image strings stay null until their setters run.
     */
    public ImageData(Integer integer) {
        this.imgId = integer;
    }

    public String getCompressedImg() {
        return compressedImg;
    }

    public void setCompressedImg(String compressedImg) {
        this.compressedImg = compressedImg;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }

    public String getThumbnailImg() {
        return thumbnailImg;
    }

    public void setThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
    }

    public String getSampleImage() {
        return sampleImage;
    }

    public void setSampleImage(String sampleImage) {
        this.sampleImage = sampleImage;
    }

    public Integer getImgId() {
        return imgId;
    }

    public void setImgId(Integer imgId) {
        this.imgId = imgId;
    }


    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }
}
