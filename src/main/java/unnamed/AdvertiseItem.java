/*
 * Plain Gson model: each @Expose field maps to a server JSON key through @SerializedName, while
 * the two cache flags carry no Gson annotations and start at 0. The getters and setters read and
 * write fields directly, with no checks, so a value the server leaves out stays null. Being
 * Serializable, an item can be put in an Intent or Bundle.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One in-house advertise (an app of the maker) as the ads server sends it and as
 * tbl_ob_ads_master stores it.
 */
public class AdvertiseItem implements Serializable {

    /**
     * Holds the server's advertise id; tbl_ob_ads_master stores this in adv_id, apart from its own
     * id key.
     */
    @SerializedName("adv_id")
    @Expose
    private Integer adsId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("app_description")
    @Expose
    private String appDescription;
    /**
     * Boxed, so a missing rating stays null; code that unboxes it must check first.
     */
    @SerializedName("rating")
    @Expose
    private Float rating;
    @SerializedName("cta_text")
    @Expose
    private String ctaText;
    @SerializedName("cta_bg_color")
    @Expose
    private String ctaBgColor;
    @SerializedName("cta_text_color")
    @Expose
    private String ctaTextColor;
    /**
     * An Integer flag, matching the INTEGER column adv_call_to_action_is_visible.
     */
    @SerializedName("cta_is_visible")
    @Expose
    private Integer ctaIsVisible;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * AdvertisePagerAdapter always shows this image; AdvertiseAdapter shows it only when
     * featureGraphicGif is null.
     */
    @SerializedName("fg_compressed_img")
    @Expose
    private String fgCompressedImg;
    @SerializedName("feature_graphic_gif")
    @Expose
    private String featureGraphicGif;
    @SerializedName("app_logo_thumbnail_img")
    @Expose
    private String appLogoThumbnailImg;
    @SerializedName("content_type")
    @Expose
    private Integer contentType;
    /**
     * Text from the server; no setter exists, so only deserialization fills it.
     */
    @SerializedName("update_time")
    @Expose
    private String updateTime;
    /**
     * 0 means not cached, the same as the DEFAULT 0 of adv_is_banner_cache and adv_is_logo_cache.
     */
    private Integer isBannerCache = 0;
    private Integer isLogoCache = 0;

    public Integer getAdsId() {
        return adsId;
    }

    public void setAdsId(Integer adsId) {
        this.adsId = adsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public Float getRating() {
        return rating;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

    public String getCtaText() {
        return ctaText;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public String getCtaBgColor() {
        return ctaBgColor;
    }

    public void setCtaBgColor(String ctaBgColor) {
        this.ctaBgColor = ctaBgColor;
    }

    public String getCtaTextColor() {
        return ctaTextColor;
    }

    public void setCtaTextColor(String ctaTextColor) {
        this.ctaTextColor = ctaTextColor;
    }

    public Integer getCtaIsVisible() {
        return ctaIsVisible;
    }

    public void setCtaIsVisible(Integer ctaIsVisible) {
        this.ctaIsVisible = ctaIsVisible;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFgCompressedImg() {
        return fgCompressedImg;
    }

    public void setFgCompressedImg(String fgCompressedImg) {
        this.fgCompressedImg = fgCompressedImg;
    }

    public String getFeatureGraphicGif() {
        return featureGraphicGif;
    }

    /**
     * Sets featureGraphicGif, the value getFeatureGraphicGif returns.
     */
    public void setFgGifImg(String featureGraphicGif) {
        this.featureGraphicGif = featureGraphicGif;
    }

    public String getAppLogoThumbnailImg() {
        return appLogoThumbnailImg;
    }

    public void setAppLogoThumbnailImg(String appLogoThumbnailImg) {
        this.appLogoThumbnailImg = appLogoThumbnailImg;
    }

    public Integer getContentType() {
        return contentType;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * The setter accepts null, so callers that unbox this must be sure nothing has set it to null.
     */
    public Integer getIsBannerCache() {
        return isBannerCache;
    }

    public void setIsBannerCache(Integer isBannerCache) {
        this.isBannerCache = isBannerCache;
    }

    public Integer getIsLogoCache() {
        return isLogoCache;
    }

    public void setIsLogoCache(Integer isLogoCache) {
        this.isLogoCache = isLogoCache;
    }
}
