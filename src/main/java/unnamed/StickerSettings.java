/*
 * Holds the editable properties of one sticker as Gson-mapped fields: position, size, three
 * angles, flips, colour, opacity, visibility and lock, shadow, filter and image adjustments, mask
 * and blend. Field initialisers supply the defaults seen by both constructors, and by Gson when a
 * key is absent. setAllValues overwrites this instance from another through the setters,
 * normalising NaN angles and sharing references such as the drawable and the values array. clone
 * instead returns a shallow copy that gets its own values array. toString lists every field on one
 * line.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class StickerSettings implements Serializable, Cloneable {

    /**
     * Null unless set by JSON, setId or the Integer constructor.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    /**
     * The position fields have no initialiser, so getXPos and getYPos return null until JSON or a
     * setter supplies them; callers that unbox them must check first.
     */
    @Expose
    @SerializedName("xPos")
    private Float xPos;
    @Expose
    @SerializedName("yPos")
    private Float yPos;
    @Expose
    @SerializedName("sticker_image")
    private String stickerImage;
    /**
     * The three angles start at 0.0 rather than null. setAllValues turns a NaN source angle into
     * 0.0, but setAngle, setXAngle and setYAngle themselves store any value given, NaN or null
     * included.
     */
    @Expose
    @SerializedName("angle")
    private Double angle = 0.0;
    @Expose
    @SerializedName("xAngle")
    private Double xAngle = 0.0;
    @Expose
    @SerializedName("yAngle")
    private Double yAngle = 0.0;
    /**
     * Both flip flags start false.
     */
    @Expose
    @SerializedName("flip_horizontal")
    private Boolean isFlipHorizontal = false;
    @Expose
    @SerializedName("flip_vertical")
    private Boolean isFlipVertical = false;
    /**
     * Width and height have no default and read null until set.
     */
    @Expose
    @SerializedName("height")
    private Float height;
    @Expose
    @SerializedName("width")
    private Float width;
    /**
     * The colour string is stored and copied exactly as given; nothing here parses or checks it.
     */
    @Expose
    @SerializedName("color")
    private String color;
    @Expose
    @SerializedName("isStickerColorChange")
    private Boolean isStickerColorChange = false;
    /**
     * Defaults to 100 for both constructors and when JSON omits the key; setOpacity applies no
     * range check.
     */
    @Expose
    @SerializedName("opacity")
    private Integer opacity = 100;
    @Expose
    @SerializedName("isReEdited")
    private Boolean isReEdited = false;
    /**
     * Null until set.
     */
    @Expose
    @SerializedName("status")
    private Integer status;
    /**
     * Both setAllValues and clone leave the copy pointing at this same Drawable instance rather
     * than a duplicate.
     */
    @Expose
    @SerializedName("drawable")
    private Drawable drawable;
    /**
     * The only Boolean flag that starts true; the other flags start false, apart from
     * isShadowEnable, which starts null.
     */
    @Expose
    @SerializedName("isStickerVisible")
    private Boolean isStickerVisible = true;
    @Expose
    @SerializedName("isStickerLock")
    private Boolean isStickerLock = false;
    /**
     * A nine-element array created fresh for each instance. setValues replaces the reference
     * without checking its length. clone copies the array, while setAllValues shares it.
     */
    @Expose
    @SerializedName("values")
    private float[] values = new float[9];


    /**
     * Starts at -1 and keeps it until set; in JSON the key is "index", not the field name.
     */
    @Expose
    @SerializedName("index")
    private Integer stickerIndex= -1;

    /**
     * No shadow field has an initialiser, the isShadowEnable flag included, so all read null until
     * set; getShadowEnable can therefore return null, unlike most other flags.
     */
    @Expose
    @SerializedName("shadowColor")
    private String shadowColor;

    @Expose
    @SerializedName("shadowHeight")
    private Float shadowHeight;

    @Expose
    @SerializedName("shadowWidth")
    private Float shadowWidth;

    @Expose
    @SerializedName("shadowOpacity")
    private Integer shadowOpacity;

    @Expose
    @SerializedName("shadowRadius")
    private Float shadowRadius;

    @Expose
    @SerializedName("isShadowEnable")
    private Boolean isShadowEnable;

    @Expose
    @SerializedName("filter_name")
    private String filterName;

    /**
     * Null until set.
     */
    @Expose
    @SerializedName("filter_value")
    private Integer filterValue;

    /**
     * Brightness, contrast, exposure, saturation, warmth and sharpness all start at 50.0.
     * Highlights has no default, and vignette and blur start at 0.0; no setter enforces a range on
     * any of them.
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
    private Float highlights;

    @Expose
    @SerializedName("vignette")
    private Float vignette = 0.0f;

    @Expose
    @SerializedName("blur_value")
    private Float blurValue = 0.0f;

    /**
     * Mask image and blend filter strings read null until set.
     */
    @Expose
    @SerializedName("mask_image")
    private String maskImage;

    @Expose
    @SerializedName("blend_filter")
    private String blendFilter;

    /**
     * A primitive boolean, unlike the other flags, so it can never be null and an absent JSON key
     * leaves it false.
     */
    @Expose
    @SerializedName("is_drawing_sticker")
    private boolean isDrawingSticker = false;

    /**
     * Gson uses this no-argument constructor when present, so the field initialisers above give
     * the value of every key missing from the JSON.
     */
    public StickerSettings() {
    }

    public Double getAngle() {
        return this.angle;
    }

    public String getBlendFilter() {
        return this.blendFilter;
    }

    public Float getBlurValue() {
        return this.blurValue;
    }

    public Float getBrightness() {
        return this.brightness;
    }

    public String getColor() {
        return this.color;
    }

    public Float getContrast() {
        return this.contrast;
    }

    public Drawable getDrawable() {
        return this.drawable;
    }

    public Float getExposure() {
        return this.exposure;
    }

    public String getFilterName() {
        return this.filterName;
    }

    public Integer getFilterValue() {
        return this.filterValue;
    }

    public Float getHeight() {
        return this.height;
    }

    public Float getHighlights() {
        return this.highlights;
    }

    public Integer getId() {
        return this.id;
    }

    public Boolean getIsFlipHorizontal() {
        return this.isFlipHorizontal;
    }

    public Boolean getIsFlipVertical() {
        return this.isFlipVertical;
    }

    public String getMaskImage() {
        return this.maskImage;
    }

    public Integer getOpacity() {
        return this.opacity;
    }

    public Boolean getReEdited() {
        return this.isReEdited;
    }

    public Float getSaturation() {
        return this.saturation;
    }

    public String getShadowColor() {
        return this.shadowColor;
    }

    public Boolean getShadowEnable() {
        return this.isShadowEnable;
    }

    public Float getShadowHeight() {
        return this.shadowHeight;
    }

    public Integer getShadowOpacity() {
        return this.shadowOpacity;
    }

    public Float getShadowRadius() {
        return this.shadowRadius;
    }

    public Float getShadowWidth() {
        return this.shadowWidth;
    }

    public Float getSharpness() {
        return this.sharpness;
    }

    public Integer getStatus() {
        return this.status;
    }

    public Boolean getStickerColorChange() {
        return this.isStickerColorChange;
    }

    public String getStickerImage() {
        return this.stickerImage;
    }

    public Integer getStickerIndex() {
        return this.stickerIndex;
    }

    public Boolean getStickerLock() {
        return this.isStickerLock;
    }

    public Boolean getStickerVisible() {
        return this.isStickerVisible;
    }

    /**
     * Returns the live array, so writes through it change this object's state directly.
     */
    public float[] getValues() {
        return this.values;
    }

    public Float getVignette() {
        return this.vignette;
    }

    public Float getWarmth() {
        return this.warmth;
    }

    public Float getWidth() {
        return this.width;
    }

    public Double getXAngle() {
        return this.xAngle;
    }

    public Float getXPos() {
        return this.xPos;
    }

    public Double getYAngle() {
        return this.yAngle;
    }

    public Float getYPos() {
        return this.yPos;
    }

    public boolean isDrawingSticker() {
        return this.isDrawingSticker;
    }

    /**
     * Copies every field of the given settings into this object through the setters, so this
     * instance takes on the other's state while keeping its own identity. Strings and boxed values
     * are immutable, so sharing them is harmless, but the drawable and the values array end up
     * referenced by both objects.
     */
    public void setAllValues(StickerSettings stickerSettings) {
        this.setId(stickerSettings.getId());
        this.setXPos(stickerSettings.getXPos());
        this.setYPos(stickerSettings.getYPos());

        // NaN angles are reset to 0
        double angleValue = stickerSettings.getXAngle();
        // Only the main angle goes through resolvedAngle: it stays 0.0 when the source angle is
        // NaN and takes the source value otherwise, e.g. NaN gives 0.0 and 45.0 gives 45.0.
        double resolvedAngle = 0.0;
        if (Double.isNaN(angleValue)) {
            angleValue = 0.0;
        }
        this.setXAngle(angleValue);
        // The same local is reused for the y angle. As with the x angle, a null source value
        // throws NullPointerException on unboxing rather than being reset to 0.0.
        angleValue = stickerSettings.getYAngle();
        if (Double.isNaN(angleValue)) {
            angleValue = 0.0;
        }
        this.setYAngle(angleValue);
        // The main angle is unboxed the same way, so a null source angle also throws here.
        angleValue = stickerSettings.getAngle();
        if (!Double.isNaN(angleValue)) {
            resolvedAngle = angleValue;
        }
        this.setAngle(resolvedAngle);
        this.setHeight(stickerSettings.getHeight());
        this.setWidth(stickerSettings.getWidth());
        this.setStickerImage(stickerSettings.getStickerImage());
        this.setColor(stickerSettings.getColor());
        this.setStickerColorChange(stickerSettings.getStickerColorChange());
        this.setOpacity(stickerSettings.getOpacity());
        this.setReEdited(stickerSettings.getReEdited());
        // Status, like the other plain boxed fields, is copied as is, null included.
        this.setStatus(stickerSettings.getStatus());
        this.setDrawable(stickerSettings.getDrawable());
        this.setStickerVisible(stickerSettings.getStickerVisible());
        this.setStickerLock(stickerSettings.getStickerLock());
        this.setStickerIndex(stickerSettings.getStickerIndex());
        this.setIsFlipVertical(stickerSettings.getIsFlipVertical());
        this.setIsFlipHorizontal(stickerSettings.getIsFlipHorizontal());
        this.setShadowColor(stickerSettings.getShadowColor());
        this.setShadowHeight(stickerSettings.getShadowHeight());
        this.setShadowWidth(stickerSettings.getShadowWidth());
        this.setShadowOpacity(stickerSettings.getShadowOpacity());
        this.setShadowRadius(stickerSettings.getShadowRadius());
        this.setShadowEnable(stickerSettings.getShadowEnable());
        this.setFilterName(stickerSettings.getFilterName());
        // setFilterValue takes an int, so the source's filterValue is unboxed here and must be
        // non-null, or this call throws NullPointerException; it has no initialiser, so it is null
        // until set.
        this.setFilterValue(stickerSettings.getFilterValue());
        this.setBrightness(stickerSettings.getBrightness());
        this.setContrast(stickerSettings.getContrast());
        this.setExposure(stickerSettings.getExposure());
        this.setSaturation(stickerSettings.getSaturation());
        this.setWarmth(stickerSettings.getWarmth());
        this.setSharpness(stickerSettings.getSharpness());
        this.setHighlights(stickerSettings.getHighlights());
        this.setVignette(stickerSettings.getVignette());
        this.setBlurValue(stickerSettings.getBlurValue());
        this.setMaskImage(stickerSettings.getMaskImage());
        this.setBlendFilter(stickerSettings.getBlendFilter());
        // Shares the source's array. After this call both objects point at one array, so a later
        // write through either shows in both, unlike after clone.
        this.setValues(stickerSettings.getValues());
        this.setDrawingSticker(stickerSettings.isDrawingSticker());
    }

    public void setAngle(Double angle) {
        this.angle = angle;
    }

    public void setBlendFilter(String blendFilter) {
        this.blendFilter = blendFilter;
    }

    public void setBlurValue(Float blurValue) {
        this.blurValue = blurValue;
    }

    public void setBrightness(Float brightness) {
        this.brightness = brightness;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setContrast(Float contrast) {
        this.contrast = contrast;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setDrawingSticker(boolean isDrawingSticker) {
        this.isDrawingSticker = isDrawingSticker;
    }

    public void setExposure(Float exposure) {
        this.exposure = exposure;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    /**
     * Boxes the int into the Integer field, so once set this way the value can no longer read
     * null.
     */
    public void setFilterValue(int filterValue) {
        this.filterValue = filterValue;
    }

    public void setHeight(Float height) {
        this.height = height;
    }

    public void setHighlights(Float highlights) {
        this.highlights = highlights;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsFlipHorizontal(Boolean isFlipHorizontal) {
        this.isFlipHorizontal = isFlipHorizontal;
    }

    public void setIsFlipVertical(Boolean isFlipVertical) {
        this.isFlipVertical = isFlipVertical;
    }

    public void setMaskImage(String maskImage) {
        this.maskImage = maskImage;
    }

    /**
     * Stores any Integer, including null or values outside a 0 to 100 range.
     */
    public void setOpacity(Integer opacity) {
        this.opacity = opacity;
    }

    public void setReEdited(Boolean isReEdited) {
        this.isReEdited = isReEdited;
    }

    public void setSaturation(Float saturation) {
        this.saturation = saturation;
    }

    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setShadowEnable(Boolean isShadowEnable) {
        this.isShadowEnable = isShadowEnable;
    }

    public void setShadowHeight(Float shadowHeight) {
        this.shadowHeight = shadowHeight;
    }

    public void setShadowOpacity(Integer shadowOpacity) {
        this.shadowOpacity = shadowOpacity;
    }

    public void setShadowRadius(Float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public void setShadowWidth(Float shadowWidth) {
        this.shadowWidth = shadowWidth;
    }

    public void setSharpness(Float sharpness) {
        this.sharpness = sharpness;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStickerColorChange(Boolean isStickerColorChange) {
        this.isStickerColorChange = isStickerColorChange;
    }

    public void setStickerImage(String stickerImage) {
        this.stickerImage = stickerImage;
    }

    public void setStickerIndex(Integer stickerIndex) {
        this.stickerIndex = stickerIndex;
    }

    public void setStickerLock(Boolean isStickerLock) {
        this.isStickerLock = isStickerLock;
    }

    public void setStickerVisible(Boolean isStickerVisible) {
        this.isStickerVisible = isStickerVisible;
    }

    /**
     * Accepts an array of any length, or null; a null array prints as "null" in toString, and
     * clone then throws NullPointerException at values.clone().
     */
    public void setValues(float[] values) {
        this.values = values;
    }

    public void setVignette(Float vignette) {
        this.vignette = vignette;
    }

    public void setWarmth(Float warmth) {
        this.warmth = warmth;
    }

    public void setWidth(Float width) {
        this.width = width;
    }

    public void setXAngle(Double xAngle) {
        this.xAngle = xAngle;
    }

    public void setXPos(Float xPos) {
        this.xPos = xPos;
    }

    public void setYAngle(Double yAngle) {
        this.yAngle = yAngle;
    }

    public void setYPos(Float yPos) {
        this.yPos = yPos;
    }

    @Override
    public String toString() {
        // Builds one line labelled StickerJson listing every field as name=value, with null
        // printed as "null". String fields and isDrawingSticker are wrapped in single quotes, and
        // the order differs from the declarations, e.g. shadowWidth comes before shadowHeight.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("StickerJson{id=");
        stringBuilder.append(this.id);
        stringBuilder.append(", xPos=");
        stringBuilder.append(this.xPos);
        stringBuilder.append(", yPos=");
        stringBuilder.append(this.yPos);
        stringBuilder.append(", stickerImage='");
        stringBuilder.append(this.stickerImage);
        stringBuilder.append('\'');
        stringBuilder.append(", angle=");
        stringBuilder.append(this.angle);
        stringBuilder.append(", xAngle=");
        stringBuilder.append(this.xAngle);
        stringBuilder.append(", yAngle=");
        stringBuilder.append(this.yAngle);
        stringBuilder.append(", isFlipHorizontal=");
        stringBuilder.append(this.isFlipHorizontal);
        stringBuilder.append(", isFlipVertical=");
        stringBuilder.append(this.isFlipVertical);
        stringBuilder.append(", height=");
        stringBuilder.append(this.height);
        stringBuilder.append(", width=");
        stringBuilder.append(this.width);
        stringBuilder.append(", color='");
        stringBuilder.append(this.color);
        stringBuilder.append('\'');
        stringBuilder.append(", isStickerColorChange=");
        stringBuilder.append(this.isStickerColorChange);
        stringBuilder.append(", opacity=");
        stringBuilder.append(this.opacity);
        stringBuilder.append(", isReEdited=");
        stringBuilder.append(this.isReEdited);
        stringBuilder.append(", status=");
        stringBuilder.append(this.status);
        stringBuilder.append(", drawable=");
        stringBuilder.append(this.drawable);
        stringBuilder.append(", isStickerVisible=");
        stringBuilder.append(this.isStickerVisible);
        stringBuilder.append(", isStickerLock=");
        stringBuilder.append(this.isStickerLock);
        stringBuilder.append(", stickerIndex=");
        stringBuilder.append(this.stickerIndex);
        stringBuilder.append(", values=");
        // Arrays.toString prints the elements, e.g. [0.0, 0.0, ...], where appending the array
        // directly would print only its type and hash.
        stringBuilder.append(Arrays.toString(this.values));
        stringBuilder.append(", shadowWidth=");
        stringBuilder.append(this.shadowWidth);
        stringBuilder.append(", shadowHeight=");
        stringBuilder.append(this.shadowHeight);
        stringBuilder.append(", shadowOpacity=");
        stringBuilder.append(this.shadowOpacity);
        stringBuilder.append(", shadowRadius=");
        stringBuilder.append(this.shadowRadius);
        stringBuilder.append(", shadowColor='");
        stringBuilder.append(this.shadowColor);
        stringBuilder.append('\'');
        stringBuilder.append(", isShadowEnable=");
        stringBuilder.append(this.isShadowEnable);
        stringBuilder.append(", filterName='");
        stringBuilder.append(this.filterName);
        stringBuilder.append('\'');
        stringBuilder.append(", filterValue=");
        stringBuilder.append(this.filterValue);
        stringBuilder.append(", brightness=");
        stringBuilder.append(this.brightness);
        stringBuilder.append(", contrast=");
        stringBuilder.append(this.contrast);
        stringBuilder.append(", exposure=");
        stringBuilder.append(this.exposure);
        stringBuilder.append(", saturation=");
        stringBuilder.append(this.saturation);
        stringBuilder.append(", warmth=");
        stringBuilder.append(this.warmth);
        stringBuilder.append(", sharpness=");
        stringBuilder.append(this.sharpness);
        stringBuilder.append(", highlights=");
        stringBuilder.append(this.highlights);
        stringBuilder.append(", vignette=");
        stringBuilder.append(this.vignette);
        stringBuilder.append(", blurValue=");
        stringBuilder.append(this.blurValue);
        stringBuilder.append(", maskImage='");
        stringBuilder.append(this.maskImage);
        stringBuilder.append('\'');
        stringBuilder.append(", blendFilter='");
        stringBuilder.append(this.blendFilter);
        stringBuilder.append('\'');
        stringBuilder.append(", isDrawingSticker='");
        stringBuilder.append(this.isDrawingSticker);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }


    @Override
    public StickerSettings clone(){
        try {
            // Object.clone already copies every field by reference, xAngle and yAngle included,
            // although the assignments below do not name them.
            StickerSettings stickerSettings = (StickerSettings) super.clone();
            stickerSettings.id = id;
            stickerSettings.xPos = xPos;
            stickerSettings.yPos = yPos;
            stickerSettings.stickerImage = stickerImage;
            stickerSettings.angle = angle;
            stickerSettings.height = height;
            stickerSettings.width = width;
            stickerSettings.color = color;
            stickerSettings.isStickerColorChange = isStickerColorChange;
            stickerSettings.opacity = opacity;
            stickerSettings.isReEdited = isReEdited;
            stickerSettings.status = status;
            stickerSettings.drawable = drawable;
            stickerSettings.isStickerVisible = isStickerVisible;
            stickerSettings.isStickerLock = isStickerLock;
            stickerSettings.stickerIndex = stickerIndex;
            stickerSettings.isFlipHorizontal = isFlipHorizontal;
            stickerSettings.isFlipVertical = isFlipVertical;
            stickerSettings.shadowColor = shadowColor;
            stickerSettings.shadowHeight = shadowHeight;
            stickerSettings.shadowWidth = shadowWidth;
            stickerSettings.shadowOpacity = shadowOpacity;
            stickerSettings.shadowRadius = shadowRadius;
            stickerSettings.isShadowEnable = isShadowEnable;
            stickerSettings.filterName = filterName;
            stickerSettings.filterValue = filterValue;
            stickerSettings.brightness = brightness;
            stickerSettings.contrast = contrast;
            stickerSettings.exposure = exposure;
            stickerSettings.saturation = saturation;
            stickerSettings.warmth = warmth;
            stickerSettings.sharpness = sharpness;
            stickerSettings.highlights = highlights;
            stickerSettings.vignette = vignette;
            stickerSettings.blurValue = blurValue;
            stickerSettings.maskImage = maskImage;
            stickerSettings.blendFilter = blendFilter;
            // Gives the copy its own array, so editing one object's values leaves the other's
            // untouched.
            stickerSettings.values = values.clone();
            stickerSettings.isDrawingSticker = isDrawingSticker;
            return stickerSettings;
        } catch (CloneNotSupportedException e) {
            // StickerSettings implements Cloneable, so Object.clone does not throw here; the catch
            // exists only because the exception is checked.
            throw new AssertionError();
        }
    }

    /**
     * Sets only the id; every other field keeps its initialiser default, as with the no-argument
     * constructor.
     */
    public StickerSettings(Integer id) {
        this.id = id;
    }
}
