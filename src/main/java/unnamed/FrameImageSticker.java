/*
 * Holds the editable state of one image sticker in a frame: position, size, rotation, colour and
 * opacity, filter adjustments, mask and background settings, placeholder geometry and a float
 * array of nine values. Each field carries a Gson @SerializedName key, so instances can be read
 * from and written to JSON under those keys, and the no-argument constructor lets Gson keep the
 * field initializers as defaults for missing keys. Apart from plain accessors, setAllValues
 * overwrites this object from another sticker but leaves a fixed set of fields alone, and clone()
 * returns a shallow copy whose values array alone is duplicated.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements Cloneable so that super.clone() in clone() succeeds, and Serializable so instances
 * can go through Java object streams.
 */
public class FrameImageSticker implements Serializable, Cloneable {
    /**
     * Boxed position and size fields have no initializer, so they stay null until set or read from
     * JSON, and callers that unbox them must handle that.
     */
    @SerializedName("xPos")
    @Expose
    private Float xPos;
    @SerializedName("yPos")
    @Expose
    private Float yPos;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("image_sticker_image")
    @Expose
    private String stickerImage;
    /**
     * Stored as a Double while imageAngle is a Float; setAllValues turns a NaN angle into 0.0, and
     * unboxes it, so the source's angle must not be null.
     */
    @SerializedName("angle")
    @Expose
    private Double angle = 0.0;
    @SerializedName("is_round")
    @Expose
    private Integer isRound;
    @SerializedName("height")
    @Expose
    private Float height;
    @SerializedName("width")
    @Expose
    private Float width;
    @SerializedName("color")
    @Expose
    private String color = "";
    /**
     * Defaults to 100, the same starting value as maskOpacity; nothing here clamps either setter's
     * input.
     */
    @SerializedName("opacity")
    @Expose
    private Integer opacity = 100;
    @SerializedName("isStickerColorChange")
    @Expose
    private Boolean isStickerColorChange = false;
    @SerializedName("isReEdited")
    @Expose
    private Boolean isReEdited = false;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("isStickerVisible")
    @Expose
    private Boolean isStickerVisible = true;
    @SerializedName("isStickerLock")
    @Expose
    private Boolean isStickerLock = false;
    /**
     * Starts as nine zeros, but setValues can replace it with an array of any length or with null.
     */
    @Expose
    @SerializedName("values")
    private float[] values = new float[9];
    /**
     * Held by reference only: setAllValues and clone() both leave the copy pointing at the same
     * Drawable as the original.
     */
    @SerializedName("drawable")
    @Expose
    private Drawable drawable;
    /**
     * Defaults to 1; the code here gives no other values any meaning.
     */
    @SerializedName("isScaleType")
    @Expose
    private Integer isScaleType = 1;
    /*Filter*/
    @Expose
    @SerializedName("blur_value")
    private Float blurValue = 0.0f;
    @Expose
    @SerializedName("blend_filter")
    private String blendFilter = "";
    @Expose
    @SerializedName("filter_name")
    private String filterName = "";
    @Expose
    @SerializedName("filter_value")
    private Integer filterValue = -1;
    /**
     * Filter defaults are 50 for brightness, contrast, exposure, saturation, warmth and sharpness,
     * 100 for highlights, 0 for blur and vignette, and -1 for filterValue; a freshly built sticker
     * starts from these.
     */
    @Expose
    @SerializedName("brightness")
    private Float brightness = 50.0f;
    @Expose
    @SerializedName("contrast")
    private Float contrast = 50.0f;
    @Expose
    @SerializedName("exposure")
    private Float exposure = 50.0f;
    @Expose
    @SerializedName("saturation")
    private Float saturation = 50.0f;
    @Expose
    @SerializedName("warmth")
    private Float warmth = 50.0f;
    @Expose
    @SerializedName("sharpness")
    private Float sharpness = 50.0f;
    @Expose
    @SerializedName("highlights")
    private Float highlights = 100.0f;
    /**
     * setAllValues does not copy vignette, so after it runs this object keeps its own vignette
     * value; clone() does copy it.
     */
    @Expose
    @SerializedName( "vignette")
    private Float vignette = 0.0f;
    /**
     * Primitive, so it can never be null; setAllValues leaves it unchanged and clone() copies it
     * through super.clone().
     */
    @Expose
    @SerializedName("isQualitySolutionApply")
    private boolean isQualitySolutionApply = false;
    @Expose
    @SerializedName("mask_image")
    private String maskImage = "";
    @Expose
    @SerializedName("mask_color")
    private String maskColor = "";
    /**
     * Both offset lists start empty; setAllValues never touches them, and clone() gives the copy
     * the very same list objects, so adding to one copy's list changes the other's.
     */
    @Expose
    @SerializedName("image_offset")
    private ArrayList<ImageOffset> imageOffset = new ArrayList<>();
    @Expose
    @SerializedName("placeholder_offset")
    private ArrayList<ImageOffset> placeHolderOffset = new ArrayList<>();
    /**
     * Defaults to a fixed file name rather than an empty string; setAllValues keeps this object's
     * name and placeholder geometry.
     */
    @Expose
    @SerializedName("placeholder_name")
    private String placeHolderName = "mockup_text_4.png";
    /**
     * Primitive placeholder floats default to 0.0f rather than null when JSON omits them.
     */
    @Expose
    @SerializedName("placeholder_xPos")
    private float placeholderXPos;
    @Expose
    @SerializedName("placeholder_yPos")
    private float placeholderYPos;
    @Expose
    @SerializedName("placeholder_height")
    private float placeholderHeight;
    @Expose
    @SerializedName("placeholder_width")
    private float placeholderWidth;
    @Expose
    @SerializedName("mask_opacity")
    private int maskOpacity = 100;
    /**
     * The JSON keys differ from the field names: image_height feeds imageScaleY and image_width
     * feeds imageScaleX, so renaming either key breaks reading of stored data.
     */
    @Expose
    @SerializedName("image_height")
    private Float imageScaleY;
    @Expose
    @SerializedName("image_width")
    private Float imageScaleX;
    @Expose
    @SerializedName("image_xPos")
    private Float imageXPos;
    @Expose
    @SerializedName("image_yPos")
    private Float imageYPos;
    @Expose
    @SerializedName("image_angle")
    private Float imageAngle;
    @Expose
    @SerializedName("mask_bg_color")
    private String maskBgColor = "";
    /**
     * Null by default and shared by reference, not copied, in both setAllValues and clone().
     */
    @Expose
    @SerializedName("mask_bg_gradient")
    private GradientColor maskBgGradient;
    @Expose
    @SerializedName("mask_bg_texture")
    private String maskBgTexture = "";
    /**
     * Primitive int, so it reads as 0 when absent from JSON.
     */
    @Expose
    @SerializedName("mask_bg_texture_type")
    private int maskBgTextureType;

    /**
     * Leaves every field at its initializer; Gson relies on a constructor like this to keep those
     * defaults for keys missing from the JSON.
     */
    public FrameImageSticker() {
    }

    /**
     * Sets only the id; all other fields keep their initializer values or stay null.
     */
    public FrameImageSticker(Integer id) {
        this.id = id;
    }

    public Float getXPos() {
        return xPos;
    }

    public void setXPos(Float xPos) {
        this.xPos = xPos;
    }

    public Float getYPos() {
        return yPos;
    }

    public void setYPos(Float yPos) {
        this.yPos = yPos;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getStickerImage() {
        return stickerImage;
    }

    public void setStickerImage(String stickerImage) {
        this.stickerImage = stickerImage;
    }

    public Double getAngle() {
        return angle;
    }

    public void setAngle(Double angle) {
        this.angle = angle;
    }

    public Float getHeight() {
        return height;
    }

    public void setHeight(Float height) {
        this.height = height;
    }

    public Float getWidth() {
        return width;
    }

    public void setWidth(Float width) {
        this.width = width;
    }
    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Integer getOpacity() {
        return this.opacity;
    }

    public void setOpacity(Integer opacity) {
        this.opacity = opacity;
    }

    public Boolean getStickerColorChange() {
        return isStickerColorChange;
    }

    public void setStickerColorChange(Boolean isStickerColorChange) {
        this.isStickerColorChange = isStickerColorChange;
    }

    public Boolean getReEdited() {
        return isReEdited;
    }

    public void setReEdited(Boolean isReEdited) {
        this.isReEdited = isReEdited;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Boolean getStickerVisible() {
        return isStickerVisible;
    }

    public void setStickerVisible(Boolean isStickerVisible) {
        this.isStickerVisible = isStickerVisible;
    }

    public Boolean getStickerLock() {
        return isStickerLock;
    }

    public void setStickerLock(Boolean isStickerLock) {
        this.isStickerLock = isStickerLock;
    }

    /**
     * Returns the live array, so writing into it changes this sticker, and after setAllValues also
     * the source sticker it was copied from.
     */
    public float[] getValues() {
        return values;
    }

    /**
     * Stores the reference as given; a null stored here makes clone() throw NullPointerException
     * at values.clone().
     */
    public void setValues(float[] values) {
        this.values = values;
    }

    public Integer getIsRound() {
        return isRound;
    }


    public void setIsRound(Integer isRound) {
        this.isRound = isRound;
    }
    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public Integer getIsScaleType() {
        return isScaleType;
    }

    public void setIsScaleType(Integer isScaleType) {
        this.isScaleType = isScaleType;
    }

    public Float getBlurValue() {
        return blurValue;
    }

    public void setBlurValue(Float blurValue) {
        this.blurValue = blurValue;
    }

    public String getBlendFilter() {
        return blendFilter;
    }

    public void setBlendFilter(String blendFilter) {
        this.blendFilter = blendFilter;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    /**
     * Returns the boxed field, which holds -1 until set.
     */
    public Integer getFilterValue() {
        return filterValue;
    }

    /**
     * Takes a primitive int, so passing a null Integer throws NullPointerException during
     * unboxing; setAllValues depends on this when it copies filterValue.
     */
    public void setFilterValue(int filterValue) {
        this.filterValue = filterValue;
    }

    public Float getBrightness() {
        return brightness;
    }

    public void setBrightness(Float brightness) {
        this.brightness = brightness;
    }

    public Float getContrast() {
        return contrast;
    }

    public void setContrast(Float contrast) {
        this.contrast = contrast;
    }

    public Float getExposure() {
        return exposure;
    }

    public void setExposure(Float exposure) {
        this.exposure = exposure;
    }

    public Float getSaturation() {
        return saturation;
    }

    public void setSaturation(Float saturation) {
        this.saturation = saturation;
    }

    public Float getWarmth() {
        return warmth;
    }

    public void setWarmth(Float warmth) {
        this.warmth = warmth;
    }

    public Float getSharpness() {
        return sharpness;
    }

    public void setSharpness(Float sharpness) {
        this.sharpness = sharpness;
    }

    public Float getHighlights() {
        return highlights;
    }

    public void setHighlights(Float highlights) {
        this.highlights = highlights;
    }

    public Float getVignette() {
        return vignette;
    }

    public void setVignette(Float vignette) {
        this.vignette = vignette;
    }

    /**
     * Primitive boolean, so unlike the boxed flags this getter never returns null.
     */
    public boolean isQualitySolutionApply() {
        return isQualitySolutionApply;
    }

    public void setIsQualitySolutionApply(boolean qualitySolutionApply) {
        this.isQualitySolutionApply = qualitySolutionApply;
    }

    public String getMaskImage() {
        return maskImage;
    }
    public void setMaskImage(String maskImage) {
        this.maskImage = maskImage;
    }

    public String getMaskColor() {
        return maskColor;
    }

    public void setMaskColor(String maskColor) {
        this.maskColor = maskColor;
    }

    /**
     * Keeps the caller's list instance, so later changes the caller makes to that list show up
     * here.
     */
    public void setImageOffset(ArrayList<ImageOffset> imageOffset) {
        this.imageOffset = imageOffset;
    }

    public ArrayList<ImageOffset> getImageOffset() {
        return imageOffset;
    }

    public void setPlaceHolderOffset(ArrayList<ImageOffset> placeHolderOffset) {
        this.placeHolderOffset = placeHolderOffset;
    }

    public ArrayList<ImageOffset> getPlaceHolderOffset() {
        return placeHolderOffset;
    }
    public void setPlaceHolderName(String placeHolderName) {
        this.placeHolderName = placeHolderName;
    }

    public String getPlaceHolderName() {
        return placeHolderName;
    }

    public void setPlaceholderXPos(float placeholderXPos) {
        this.placeholderXPos = placeholderXPos;
    }

    public float getPlaceholderXPos() {
        return placeholderXPos;
    }

    public void setPlaceholderYPos(float placeholderYPos) {
        this.placeholderYPos = placeholderYPos;
    }

    public float getPlaceholderYPos() {
        return placeholderYPos;
    }

    public void setPlaceholderHeight(float placeholderHeight) {
        this.placeholderHeight = placeholderHeight;
    }

    public float getPlaceholderHeight() {
        return placeholderHeight;
    }

    public void setPlaceholderWidth(float placeholderWidth) {
        this.placeholderWidth = placeholderWidth;
    }

    public float getPlaceholderWidth() {
        return placeholderWidth;
    }

    public void setMaskOpacity(int maskOpacity) {
        this.maskOpacity = maskOpacity;
    }

    public int getMaskOpacity() {
        return maskOpacity;
    }

    public Float getImageScaleX() {
        return imageScaleX;
    }

    public void setImageScaleX(Float imageScaleX) {
        this.imageScaleX = imageScaleX;
    }

    public Float getImageScaleY() {
        return imageScaleY;
    }

    public void setImageScaleY(Float imageScaleY) {
        this.imageScaleY = imageScaleY;
    }

    public Float getImageXPos() {
        return imageXPos;
    }

    public void setImageXPos(Float imageXPos) {
        this.imageXPos = imageXPos;
    }

    public Float getImageYPos() {
        return imageYPos;
    }

    public void setImageYPos(Float imageYPos) {
        this.imageYPos = imageYPos;
    }

    public Float getImageAngle() {
        return imageAngle;
    }

    public void setImageAngle(Float imageAngle) {
        this.imageAngle = imageAngle;
    }

    public String getMaskBgColor() {
        return maskBgColor;
    }

    public void setMaskBgColor(String maskBgColor) {
        this.maskBgColor = maskBgColor;
    }

    public GradientColor getMaskBgGradient() {
        return maskBgGradient;
    }

    public void setMaskBgGradient(GradientColor maskBgGradient) {
        this.maskBgGradient = maskBgGradient;
    }

    public String getMaskBgTexture() {
        return maskBgTexture;
    }

    public void setMaskBgTexture(String maskBgTexture) {
        this.maskBgTexture = maskBgTexture;
    }

    public int getMaskBgTextureType() {
        return maskBgTextureType;
    }

    public void setMaskBgTextureType(int maskBgTextureType) {
        this.maskBgTextureType = maskBgTextureType;
    }

    /**
     * Copies another sticker's state onto this one, field by field. Some fields are not copied and
     * keep this object's current values: isStickerVisible, isStickerLock, vignette,
     * isQualitySolutionApply, imageOffset, placeHolderOffset, placeHolderName, the four
     * placeholder position and size values, and maskOpacity. source's angle and filterValue must be
     * non-null, because both are unboxed here.
     */
    public void setAllValues(FrameImageSticker source) {
        this.setId(source.getId());
        this.setXPos(source.getXPos());
        this.setYPos(source.getYPos());
        this.setStickerImage(source.getStickerImage());
        // A NaN angle is replaced, for example a source angle of NaN gives 0.0 here, while 45.0 is
        // copied unchanged; a null angle throws during the NaN test.
        this.setAngle(Double.isNaN(source.getAngle()) ? 0.0 : source.getAngle());
        this.setImageAngle(source.getImageAngle());
        this.setIsRound(source.getIsRound());
        this.setHeight(source.getHeight());
        this.setWidth(source.getWidth());
        this.setOpacity(source.getOpacity());
        this.setColor(source.getColor());
        this.setStickerColorChange(source.getStickerColorChange());
        this.setReEdited(source.getReEdited());
        this.setStatus(source.getStatus());
        this.setIsScaleType(source.getIsScaleType());
        // Copies the reference, so both stickers then draw with the same Drawable object.
        this.setDrawable(source.getDrawable());
        // Shares the source's array rather than copying it, unlike clone(); a later write to
        // either sticker's values is visible in both.
        this.setValues(source.getValues());
        this.setBlurValue(source.getBlurValue());
        this.setBlendFilter(source.getBlendFilter());
        this.setFilterName(source.getFilterName());
        this.setFilterValue(source.getFilterValue());
        this.setBrightness(source.getBrightness());
        this.setContrast(source.getContrast());
        this.setExposure(source.getExposure());
        this.setSaturation(source.getSaturation());
        this.setWarmth(source.getWarmth());
        this.setSharpness(source.getSharpness());
        this.setHighlights(source.getHighlights());
        this.setImageScaleX(source.getImageScaleX());
        this.setImageScaleY(source.getImageScaleY());
        this.setImageXPos(source.getImageXPos());
        this.setImageYPos(source.getImageYPos());
        this.setImageAngle(source.getImageAngle());
        this.setMaskImage(source.getMaskImage());
        this.setMaskColor(source.getMaskColor());
        this.setMaskBgColor(source.getMaskBgColor());
        // The gradient object is shared, not duplicated, so editing it through either sticker
        // affects both.
        this.setMaskBgGradient(source.getMaskBgGradient());
        this.setMaskBgTexture(source.getMaskBgTexture());
        this.setMaskBgTextureType(source.getMaskBgTextureType());
    }

    @Override
    public String toString() {
        // The label reads FrameImageStickerJson, not the class name, so log searches should use
        // that text.
        return "FrameImageStickerJson{" +
                "id=" + id +
                ", xPos=" + xPos +
                ", yPos=" + yPos +
                ", stickerImage='" + stickerImage + '\'' +
                ", angle=" + angle +
                ", height=" + height +
                ", width=" + width +
                ", color='" + color + '\'' +
                ", isStickerColorChange=" + isStickerColorChange +
                ", opacity=" + opacity +
                ", isReEdited=" + isReEdited +
                ", status=" + status +
                ", drawable=" + drawable +
                ", isStickerVisible=" + isStickerVisible +
                ", isStickerLock=" + isStickerLock +
                ", values=" + Arrays.toString(values) +
                ", isRound=" + isRound +
                ", isScaleType=" + isScaleType+
                ", blurValue=" + blurValue+
                ", blendFilter='" + blendFilter + '\'' +
                ", filterName='" + filterName + '\'' +
                ", filterValue=" + filterValue +
                ", brightness=" + brightness +
                ", contrast=" + contrast +
                ", exposure=" + exposure +
                ", saturation=" + saturation +
                ", warmth=" + warmth +
                ", sharpness=" + sharpness +
                ", highlights=" + highlights +
                ", vignette=" + vignette +
                ", isQualitySolutionApply=" + isQualitySolutionApply +
                ", maskImage='" + maskImage + '\'' +
                ", maskColor='" + maskColor + '\'' +
                ", imageOffset=" + imageOffset +
                ", placeHolderOffset=" + placeHolderOffset +
                ", placeHolderName='" + placeHolderName + '\'' +
                ", placeholderXPos=" + placeholderXPos +
                ", placeholderYPos=" + placeholderYPos +
                ", placeholderHeight=" + placeholderHeight +
                ", placeholderWidth=" + placeholderWidth +
                ", maskOpacity=" + maskOpacity +
                ", imageScaleY=" + imageScaleY +
                ", imageScaleX=" + imageScaleX +
                ", imageXPos=" + imageXPos +
                ", imageYPos=" + imageYPos +
                ", imageAngle=" + imageAngle +
                ", maskBgColor='" + maskBgColor + '\'' +
                ", maskBgGradient=" + maskBgGradient +
                ", maskBgTexture='" + maskBgTexture + '\'' +
                ", maskBgTextureType=" + maskBgTextureType +
                '}';
    }

    /**
     * super.clone() already copies every field, including the offset lists, placeholder values,
     * mask opacity, visibility and lock flags that are not reassigned below; the assignments that
     * follow set the same values again, and only values gets a new object.
     */
    @Override
    public FrameImageSticker clone(){
        FrameImageSticker frameImageSticker;
        try {
            frameImageSticker = (FrameImageSticker) super.clone();
            frameImageSticker.id = this.id;
            frameImageSticker.xPos = this.xPos;
            frameImageSticker.yPos = this.yPos;
            frameImageSticker.stickerImage = this.stickerImage;
            frameImageSticker.angle = this.angle;
            frameImageSticker.isRound = this.isRound;
            frameImageSticker.height = this.height;
            frameImageSticker.width = this.width;
            frameImageSticker.opacity = this.opacity;
            frameImageSticker.color = this.color;
            frameImageSticker.isStickerColorChange = this.isStickerColorChange;
            frameImageSticker.isScaleType = this.isScaleType;
            frameImageSticker.isReEdited = this.isReEdited;
            frameImageSticker.status = this.status;
            // Gives the copy its own nine-value array, so changing the clone's values does not
            // alter the original's; a null values field throws NullPointerException here.
            frameImageSticker.values = this.values.clone();
            frameImageSticker.drawable = this.drawable;
            frameImageSticker.blurValue = this.blurValue;
            frameImageSticker.blendFilter = this.blendFilter;
            frameImageSticker.filterName = this.filterName;
            frameImageSticker.filterValue = this.filterValue;
            frameImageSticker.brightness = this.brightness;
            frameImageSticker.contrast = this.contrast;
            frameImageSticker.exposure = this.exposure;
            frameImageSticker.saturation = this.saturation;
            frameImageSticker.warmth = this.warmth;
            frameImageSticker.sharpness = this.sharpness;
            frameImageSticker.highlights = this.highlights;
            frameImageSticker.vignette = this.vignette;
            frameImageSticker.imageScaleX = this.imageScaleX;
            frameImageSticker.imageScaleY = this.imageScaleY;
            frameImageSticker.imageXPos = this.imageXPos;
            frameImageSticker.imageYPos = this.imageYPos;
            frameImageSticker.imageAngle = this.imageAngle;
            frameImageSticker.maskBgColor = this.maskBgColor;
            frameImageSticker.maskBgGradient = this.maskBgGradient;
            frameImageSticker.maskBgTexture = this.maskBgTexture;
            frameImageSticker.maskBgTextureType = this.maskBgTextureType;
            return frameImageSticker;
        }catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so Object.clone() does not throw
            // CloneNotSupportedException and this branch is only reached if that interface is
            // removed.
            throw new AssertionError(); // should never happen
        }
    }
}
