/*
 * Holds one category record that Gson fills through @Expose fields, each bound to a snake_case
 * JSON key by @SerializedName. The class implements Serializable. Getters and setters read and
 * replace fields directly, and three constructors fill chosen subsets. A NativeAd field can be
 * attached in code beside the JSON data.
 */
package unnamed;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Category implements Serializable {


    /**
     * Every JSON field is a boxed type or String, so a key missing from the payload leaves it
     * null, and unboxing such a getter result to int throws NullPointerException.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("index")
    private Integer index;

    @Expose
    @SerializedName("catalog_id")
    private Integer catalogId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("thumbnail_img")
    private String thumbnailImg;

    @Expose
    @SerializedName("compressed_img")
    private String compressedImg;

    @Expose
    @SerializedName("icon")
    private String icon;

    @Expose
    @SerializedName("original_img")
    private String originalImg;

    @Expose
    @SerializedName("is_free")
    private Integer isFree;

    @Expose
    @SerializedName("is_featured")
    private Integer isFeatured;

    @Expose
    @SerializedName("updated_at")
    private String updatedAt;


    /**
     * featuredCards stays null, not empty, until JSON or setFeaturedCards supplies a list.
     */
    @Expose
    @SerializedName("featured_cards")
    private ArrayList<JsonListItem> featuredCards = null;

    @Expose
    @SerializedName("is_offline")
    private Integer is_offline;


    @Expose
    @SerializedName("offline_json")
    private String offline_json;


    /**
     * gradient_id stays -1 in every constructor except the three-argument one, which overwrites
     * it.
     */
    @Expose
    @SerializedName("gradient_id")
    private Integer gradient_id = -1;

    @Expose
    @SerializedName("tag_name")
    private String tagName;

    public Integer getId() {
        return id;
    }

    public Integer getIndex() {
        return index;
    }

    public Integer getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public String getName() {
        return name;
    }

    public String getCompressedImg() {
        return compressedImg;
    }

    public String getIcon() {
        return icon;
    }

    public String getThumbnailImg() {
        return thumbnailImg;
    }

    public void setThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public Integer getIsFree() {
        return isFree;
    }

    public Integer getIsFeatured() {
        return isFeatured;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * The stored list itself is returned, so changes made by callers show up in this object.
     */
    public ArrayList<JsonListItem> getFeaturedCards() {
        return featuredCards;
    }


    public Integer getIs_offline() {
        return is_offline;
    }

    public String getOffline_json() {
        return offline_json;
    }

    public void setCompressedImg(String compressedImg) {
        this.compressedImg = compressedImg;
    }

    public Integer getGradient_id() {
        return gradient_id;
    }

    public void setGradient_id(Integer gradient_id) {
        this.gradient_id = gradient_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Category() {
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }

    public void setIsFeatured(Integer isFeatured) {
        this.isFeatured = isFeatured;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setFeaturedCards(ArrayList<JsonListItem> featuredCards) {
        this.featuredCards = featuredCards;
    }



    public void setIs_offline(Integer is_offline) {
        this.is_offline = is_offline;
    }

    public void setOffline_json(String offline_json) {
        this.offline_json = offline_json;
    }



    //for ad make object
    private NativeAd nativeAd;

    /**
     * nativeAd has no Gson annotations, so only setNativeAd fills it.
     */
    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        // String fields are printed in single quotes, and null values print as null.
        return "Category{" +
                "id=" + id +
                ", index=" + index +
                ", catalogId=" + catalogId +
                ", name='" + name + '\'' +
                ", thumbnailImg='" + thumbnailImg + '\'' +
                ", compressedImg='" + compressedImg + '\'' +
                ", icon='" + icon + '\'' +
                ", originalImg='" + originalImg + '\'' +
                ", isFree=" + isFree +
                ", isFeatured=" + isFeatured +
                ", is_offline=" + is_offline +
                ", offline_json='" + offline_json + '\'' +
                ", gradient_id=" + gradient_id +
                ", updatedAt='" + updatedAt + '\'' +
                ", featuredCards=" + featuredCards +
                ", tagName='" + tagName + '\'' +
                ", nativeAd=" + nativeAd +
                '}';
    }

    /**
     * The id argument is stored in catalogId, not id, so id stays null and gradient_id keeps -1.
     */
    public Category(Integer id, String name, Integer is_offline, String offline_json) {
        this.catalogId = id;
        this.name = name;
        this.is_offline = is_offline;
        this.offline_json = offline_json;
    }

    /**
     * The int is boxed into catalogId; every other field keeps its default.
     */
    public Category(int catalogId) {
        this.catalogId = catalogId;
    }

    /**
     * Passing null for gradient_id replaces the -1 default with null.
     */
    public Category(Integer catalogId, String name, Integer gradient_id) {
        this.catalogId = catalogId;
        this.name = name;
        this.gradient_id = gradient_id;
    }
}
