/*
 * Holds one font catalog entry read from JSON. Each JSON key maps to a field through
 * @SerializedName, and the fonts of the catalog sit in fontList. typeface and isExpand have no
 * JSON mapping and only change through their setters (typeface also through setAllValues).
 * setAllValues refreshes an existing object in place from another one, and toString renders all
 * fields for debugging.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FontFamily2 implements Serializable {
    @SerializedName("catalog_id")
    @Expose
    private Integer catalogId;
    @SerializedName("compressed_img")
    @Expose
    private String compressedImg;
    @SerializedName("is_corrupted_catalog")
    @Expose
    private Boolean isCorruptedCatalog = Boolean.FALSE;
    @SerializedName("is_featured")
    @Expose
    private Integer isFeatured;
    @SerializedName("is_free")
    @Expose
    private Integer isFree;
    @SerializedName("is_offline")
    @Expose
    private Integer isOffline = 0;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("original_img")
    @Expose
    private String originalImg;
    @SerializedName("temp_id")
    @Expose
    private Integer tempId;
    @SerializedName("thumbnail_img")
    @Expose
    private String thumbnailImg;
    /**
     * Not mapped to any JSON key. Only setTypeface and setAllValues set it.
     */
    private Typeface typeface;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("webp_thumbnail_img")
    @Expose
    private String webpThumbnailImg;
    @SerializedName("font_list")
    @Expose
    private ArrayList<FontItem> fontList = null;
    /**
     * Not mapped to JSON and not copied by setAllValues, so an object keeps its own expanded state
     * when refreshed.
     */
    private boolean isExpand = false;

    /**
     * Leaves the field initializers in place: isCorruptedCatalog FALSE, isOffline 0, fontList
     * null, isExpand false.
     */
    public FontFamily2() {
    }

    public Integer getCatalogId() {
        return this.catalogId;
    }

    public String getCompressedImg() {
        return this.compressedImg;
    }

    public Boolean getCorruptedCatalog() {
        return this.isCorruptedCatalog;
    }

    public ArrayList<FontItem> getFontList() {
        return this.fontList;
    }

    public Integer getIsFeatured() {
        return this.isFeatured;
    }

    public Integer getIsFree() {
        return this.isFree;
    }

    public Integer getIsOffline() {
        return this.isOffline;
    }

    public String getName() {
        return this.name;
    }

    public String getOriginalImg() {
        return this.originalImg;
    }

    public Integer getTempId() {
        return this.tempId;
    }

    public String getThumbnailImg() {
        return this.thumbnailImg;
    }

    public Typeface getTypeface() {
        return this.typeface;
    }

    public String getUpdatedAt() {
        return this.updatedAt;
    }

    public String getWebpThumbnailImg() {
        return this.webpThumbnailImg;
    }

    public boolean isExpand() {
        return this.isExpand;
    }

    /**
     * Copies every field except isExpand from the given family. The font list and typeface are
     * shared by reference, so later edits to that list show in both objects. A null argument
     * throws NullPointerException.
     */
    public void setAllValues(FontFamily2 fontFamily2) {
        this.name = fontFamily2.getName();
        this.catalogId = fontFamily2.getCatalogId();
        this.webpThumbnailImg = fontFamily2.getWebpThumbnailImg();
        this.thumbnailImg = fontFamily2.getThumbnailImg();
        this.compressedImg = fontFamily2.getCompressedImg();
        this.originalImg = fontFamily2.getOriginalImg();
        this.isFree = fontFamily2.getIsFree();
        this.isFeatured = fontFamily2.getIsFeatured();
        this.updatedAt = fontFamily2.getUpdatedAt();
        this.isOffline = fontFamily2.getIsOffline();
        this.fontList = fontFamily2.getFontList();
        this.isCorruptedCatalog = fontFamily2.getCorruptedCatalog();
        this.typeface = fontFamily2.getTypeface();
        this.tempId = fontFamily2.getTempId();
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public void setCompressedImg(String compressedImg) {
        this.compressedImg = compressedImg;
    }

    public void setCorruptedCatalog(Boolean isCorruptedCatalog) {
        this.isCorruptedCatalog = isCorruptedCatalog;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public void setFontList(ArrayList<FontItem> fontList) {
        this.fontList = fontList;
    }

    public void setIsFeatured(Integer isFeatured) {
        this.isFeatured = isFeatured;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }

    public void setIsOffline(Integer isOffline) {
        this.isOffline = isOffline;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }

    public void setTempId(Integer tempId) {
        this.tempId = tempId;
    }

    public void setThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setWebpThumbnailImg(String webpThumbnailImg) {
        this.webpThumbnailImg = webpThumbnailImg;
    }

    @Override
    public String toString() {
        // Builds a debug string that starts with "ObFontFamily{". Each string field goes to
        // BuilderUtils.appendField along with the quote character and the label of the next field.
        // Numbers, booleans, the list and the typeface are appended directly, and null values
        // print as "null".
        StringBuilder sb = new StringBuilder("ObFontFamily{catalogId=");
        sb.append(this.catalogId);
        sb.append(", name='");
        BuilderUtils.appendField(sb, this.name, '\'', ", webpThumbnailImg='");
        BuilderUtils.appendField(sb, this.webpThumbnailImg, '\'', ", thumbnailImg='");
        BuilderUtils.appendField(sb, this.thumbnailImg, '\'', ", compressedImg='");
        BuilderUtils.appendField(sb, this.compressedImg, '\'', ", originalImg='");
        BuilderUtils.appendField(sb, this.originalImg, '\'', ", isFree=");
        sb.append(this.isFree);
        sb.append(", isFeatured=");
        sb.append(this.isFeatured);
        sb.append(", updatedAt='");
        BuilderUtils.appendField(sb, this.updatedAt, '\'', ", isOffline=");
        sb.append(this.isOffline);
        sb.append(", fontList=");
        // A non-null list prints through ArrayList.toString, which uses each FontItem's own
        // toString.
        sb.append(this.fontList);
        sb.append(", isCorruptedCatalog=");
        sb.append(this.isCorruptedCatalog);
        sb.append(", typeface=");
        sb.append(this.typeface);
        sb.append(", isExpand=");
        sb.append(this.isExpand);
        sb.append(", tempId=");
        sb.append(this.tempId);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Sets only the catalog id. The other fields keep their initial values: isOffline 0,
     * isCorruptedCatalog FALSE, fontList null, the rest null or false.
     */
    public FontFamily2(Integer catalogId) {
        this.catalogId = catalogId;
    }
}
