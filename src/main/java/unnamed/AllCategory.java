/*
 * Holds one category record read from JSON by Gson: each field is bound to the JSON key in its
 * SerializedName annotation, and the getters, setters and toString only read, write or print those
 * fields. Two constructors exist, an empty one for Gson and one that sets only the catalog id,
 * leaving every other field null.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AllCategory implements Serializable {
    /**
     * Integer rather than int, so a missing catalog_id stays null instead of 0; every field also
     * carries Expose, so a Gson set to skip unexposed fields still reads and writes all of them.
     */
    @SerializedName("catalog_id")
    @Expose
    private Integer catalogId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The image fields are plain strings copied from the JSON as they are; this class never checks
     * or builds them.
     */
    @SerializedName("compressed_img")
    @Expose
    private String compressedImg;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("compressed_landscape_img")
    @Expose
    private String compressedLandscapeImg;
    @SerializedName("compressed_portrait_img")
    @Expose
    private String compressedPortraitImg;
    /**
     * The three webp fields follow the same pattern as the three compressed ones, a plain, a
     * landscape and a portrait variant, each read from its own key.
     */
    @SerializedName("webp_original_img")
    @Expose
    private String webpOriginalImg;
    @SerializedName("webp_original_landscape_img")
    @Expose
    private String webpOriginalLandscapeImg;
    @SerializedName("webp_original_portrait_img")
    @Expose
    private String webpOriginalPortraitImg;
    /**
     * Boxed like catalogId, so an absent is_free key leaves null; the code puts no limit on which
     * numbers may appear.
     */
    @SerializedName("is_free")
    @Expose
    private Integer isFree;
    @SerializedName("is_featured")
    @Expose
    private Integer isFeatured;
    /**
     * Kept as the raw string from updated_at; nothing here parses it.
     */
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * Leaves every field null until Gson or the setters fill it.
     */
    public AllCategory() {
    }

    /**
     *
     * @return
     * The catalogId
     */
    public Integer getCatalogId() {
        // May return null; unboxing it straight into an int throws NullPointerException.
        return catalogId;
    }

    /**
     *
     *
     * @return
     * The compressedImg
     */
    public String getCompressedImg() {
        return compressedImg;
    }

    /**
     *
     * @return
     * The icon
     */
    public String getIcon() {
        return icon;
    }

    /**
     *
     * @return
     * The compressedLandscapeImg
     */
    public String getCompressedLandscapeImg() {
        return compressedLandscapeImg;
    }

    /**
     *
     * @return
     * The compressedPortraitImg
     */
    public String getCompressedPortraitImg() {
        return compressedPortraitImg;
    }


    /**
     *
     * @return
     * The isFeatured
     */
    public Integer getIsFeatured() {

        // Can be null when is_featured was absent, so check before unboxing.
        return isFeatured;
    }

    /**
     *
     * @param isFeatured
     * The is_featured
     */
    public void setIsFeatured(Integer isFeatured) {

        // Accepts null, which toString then prints as null.
        this.isFeatured = isFeatured;
    }

    /**
     *
     * @return
     * The isFree
     */
    public Integer getIsFree() {

        // Same null rule as getIsFeatured: an absent is_free key gives null here.
        return isFree;
    }

    /**
     *
     * @param catalogId
     * The catalog_id
     */
    public void setCatalogId(Integer catalogId) {
        // Replaces the id with no check, so null or any number is kept as given.
        this.catalogId = catalogId;
    }

    /**
     *
     * @param isFree
     * The is_free
     */
    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }

    /**
     *
     * @return
     * The name
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @param name
     * The name
     */
    public void setName(String name) {
        // Stores the name as given, null included.
        this.name = name;
    }

    /**
     *
     * @param compressedImg
     * The compressed_img
     */
    public void setCompressedImg(String compressedImg) {
        this.compressedImg = compressedImg;
    }

    /**
     *
     * @param icon
     * The icon
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     *
     * @param compressedLandscapeImg
     * The compressed_landscape_img
     */
    public void setCompressedLandscapeImg(String compressedLandscapeImg) {
        this.compressedLandscapeImg = compressedLandscapeImg;
    }

    /**
     *
     * @param compressedPortraitImg
     * The compressed_portrait_img
     */
    public void setCompressedPortraitImg(String compressedPortraitImg) {
        this.compressedPortraitImg = compressedPortraitImg;
    }

    /**
     *
     * @return
     * The webpOriginalImg
     */
    public String getWebpOriginalImg() {
        return webpOriginalImg;
    }

    /**
     *
     * @param webpOriginalImg
     * The webp_original_img
     */
    public void setWebpOriginalImg(String webpOriginalImg) {
        this.webpOriginalImg = webpOriginalImg;
    }

    /**
     *
     * @return
     * The webpOriginalLandscapeImg
     */
    public String getWebpOriginalLandscapeImg() {
        return webpOriginalLandscapeImg;
    }

    /**
     *
     * @param webpOriginalLandscapeImg
     * The webp_original_landscape_img
     */
    public void setWebpOriginalLandscapeImg(String webpOriginalLandscapeImg) {
        this.webpOriginalLandscapeImg = webpOriginalLandscapeImg;
    }

    /**
     *
     * @return
     * The webpOriginalPortraitImg
     */
    public String getWebpOriginalPortraitImg() {
        return webpOriginalPortraitImg;
    }

    /**
     *
     * @param webpOriginalPortraitImg
     * The webp_original_portrait_img
     */
    public void setWebpOriginalPortraitImg(String webpOriginalPortraitImg) {
        this.webpOriginalPortraitImg = webpOriginalPortraitImg;
    }

    /**
     *
     * @return
     * The updatedAt
     */
    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     *
     * @param updatedAt
     * The updated_at
     */
    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not, so catalogId 5 and name Nature
        // start the result as AllCategory{catalogId=5, name='Nature', and a null string field
        // prints as 'null'.
        return "AllCategory{" +
                "catalogId=" + catalogId +
                ", name='" + name + '\'' +
                ", compressedImg='" + compressedImg + '\'' +
                ", icon='" + icon + '\'' +
                ", compressedLandscapeImg='" + compressedLandscapeImg + '\'' +
                ", compressedPortraitImg='" + compressedPortraitImg + '\'' +
                ", webpOriginalImg='" + webpOriginalImg + '\'' +
                ", webpOriginalLandscapeImg='" + webpOriginalLandscapeImg + '\'' +
                ", webpOriginalPortraitImg='" + webpOriginalPortraitImg + '\'' +
                ", isFree=" + isFree +
                ", isFeatured=" + isFeatured +
                ", updatedAt='" + updatedAt + '\'' +
                '}';
    }

    /**
     * Sets only catalogId; every other field stays null, as with the empty constructor.
     */
    public AllCategory(Integer catalogId) {
        this.catalogId = catalogId;
    }
}
