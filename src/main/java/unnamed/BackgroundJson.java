/*
 * Holds the settings of one background (image, colour, gradient, filter, blend, texture, blur,
 * scale and border) as a bean that Gson maps to and from snake_case JSON keys. Gson reads and
 * writes each field under its @SerializedName key, and the field initializers supply the values
 * for keys that a JSON document leaves out. Instances are copied in one of two ways. setAllValues
 * overwrites an existing object and shares the source's GradientColor objects, while clone builds
 * a new object with its own GradientColor copies. toString prints all 21 fields.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Because the class is Serializable, Java serialization also writes the two GradientColor fields,
 * so it succeeds only when GradientColor is itself serializable. Cloneable is what lets
 * super.clone() in clone() copy the object instead of throwing CloneNotSupportedException.
 */
public class BackgroundJson implements Serializable, Cloneable {

    @SerializedName("background_blend_name")
    @Expose
    private String backgroundBlendName;

    @SerializedName("background_blend_opacity")
    @Expose
    private int backgroundBlendOpacity;

    @SerializedName("background_border_gradient_color")
    @Expose
    private GradientColor backgroundBorderGradientColor;

    @SerializedName("background_border_texture")
    @Expose
    private String backgroundBorderTexture;

    @SerializedName("background_border_texture_type")
    @Expose
    private int backgroundBorderTextureType;

    @SerializedName("background_color")
    @Expose
    private String backgroundColor;

    /**
     * Boxed, so a JSON document without background_custom_filter_id leaves this null rather than
     * 0, and getBackgroundCustomFilterId can return null; a caller that unboxes the result has to
     * check for null first.
     */
    @SerializedName("background_custom_filter_id")
    @Expose
    private Integer backgroundCustomFilterId;

    @SerializedName("background_custom_filter_intensity")
    @Expose
    private int backgroundCustomFilterIntensity;

    @SerializedName("background_filter_intensity")
    @Expose
    private int backgroundFilterIntensity;

    @SerializedName("background_filter_name")
    @Expose
    private String backgroundFilterName;

    @SerializedName("background_image")
    @Expose
    private String backgroundImage;

    @SerializedName("background_texture")
    @Expose
    private String backgroundTexture;

    @SerializedName("background_gradient")
    @Expose
    private GradientColor obGradientColor;

    /**
     * Boxed like the custom filter id, so it stays null until it is set or read from JSON.
     * setAllValues does not copy it, while clone does.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    /**
     * Fields from here down have initializers. The class has an implicit no-argument constructor,
     * which Gson uses to build instances, so an input of {} yields backgroundBlur 0,
     * backgroundImageScale 1, backgroundTextureType 1, border disabled, backgroundBorderSize -1,
     * backgroundBorderSolidColor 9999 and isBackgroundChange 1. The uninitialised fields above
     * stay null or 0.
     */
    @SerializedName("background_blur")
    @Expose
    private int backgroundBlur = 0;

    @SerializedName("background_image_scale")
    @Expose
    private int backgroundImageScale = 1;

    @SerializedName("background_texture_type")
    @Expose
    private int backgroundTextureType = 1;

    @SerializedName("background_border_enabled")
    @Expose
    private boolean backgroundBorderEnabled = false;

    @SerializedName("background_border_size")
    @Expose
    private int backgroundBorderSize = -1;

    @SerializedName("background_border_solid_color")
    @Expose
    private int backgroundBorderSolidColor = 9999;

    /**
     * Neither setAllValues nor the field-by-field block in clone() assigns this field.
     * setAllValues therefore leaves the target's value in place, and clone keeps the value only
     * through the copy that super.clone() makes.
     */
    @SerializedName("is_background_change")
    @Expose
    private int isBackgroundChange = 1;

    public String getBackgroundBlendName() {
        return this.backgroundBlendName;
    }

    public int getBackgroundBlendOpacity() {
        return this.backgroundBlendOpacity;
    }

    public int getBackgroundBlur() {
        return this.backgroundBlur;
    }

    public GradientColor getBackgroundBorderGradientColor() {
        return this.backgroundBorderGradientColor;
    }

    public int getBackgroundBorderSize() {
        return this.backgroundBorderSize;
    }

    /**
     * Boxes the stored int on each call, so the result is never null; with the default value it
     * returns 9999.
     */
    public Integer getBackgroundBorderSolidColor() {
        return this.backgroundBorderSolidColor;
    }

    public String getBackgroundBorderTexture() {
        return this.backgroundBorderTexture;
    }

    public int getBackgroundBorderTextureType() {
        return this.backgroundBorderTextureType;
    }

    public String getBackgroundColor() {
        return this.backgroundColor;
    }

    public Integer getBackgroundCustomFilterId() {
        return this.backgroundCustomFilterId;
    }

    public int getBackgroundCustomFilterIntensity() {
        return this.backgroundCustomFilterIntensity;
    }

    public int getBackgroundFilterIntensity() {
        return this.backgroundFilterIntensity;
    }

    public String getBackgroundFilterName() {
        return this.backgroundFilterName;
    }

    public String getBackgroundImage() {
        return this.backgroundImage;
    }

    public int getBackgroundImageScale() {
        return this.backgroundImageScale;
    }

    public String getBackgroundTexture() {
        return this.backgroundTexture;
    }

    public int getBackgroundTextureType() {
        return this.backgroundTextureType;
    }

    public int getIsBackgroundChange() {
        return this.isBackgroundChange;
    }

    public GradientColor getObGradientColor() {
        return this.obGradientColor;
    }

    public Integer getStatus() {
        return this.status;
    }

    public boolean isBackgroundBorderEnabled() {
        return this.backgroundBorderEnabled;
    }

    /**
     * Copies 19 of the 21 properties from backgroundJson into this object, leaving status and
     * isBackgroundChange untouched, and shares Strings and boxed values by reference. A null
     * argument throws NullPointerException at the first getter call. Example: after
     * target.setAllValues(src), target.getBackgroundBorderSize() equals src's value, but
     * target.getStatus() keeps its old value.
     */
    public void setAllValues(BackgroundJson backgroundJson) {
        setBackgroundImage(backgroundJson.getBackgroundImage());
        setBackgroundColor(backgroundJson.getBackgroundColor());
        setBackgroundBlur(backgroundJson.getBackgroundBlur());
        // The GradientColor object itself is shared, not copied, so a later change to the source's
        // gradient also shows through this object; the same holds for the border gradient below.
        // clone(), by contrast, gives each copy its own gradient.
        setObGradientColor(backgroundJson.getObGradientColor());
        setBackgroundFilterName(backgroundJson.getBackgroundFilterName());
        setBackgroundFilterIntensity(backgroundJson.getBackgroundFilterIntensity());
        setBackgroundBlendName(backgroundJson.getBackgroundBlendName());
        setBackgroundBlendOpacity(backgroundJson.getBackgroundBlendOpacity());
        setBackgroundImageScale(backgroundJson.getBackgroundImageScale());
        setBackgroundTexture(backgroundJson.getBackgroundTexture());
        setBackgroundTextureType(backgroundJson.getBackgroundTextureType());
        setBackgroundCustomFilterId(backgroundJson.getBackgroundCustomFilterId());
        setBackgroundCustomFilterIntensity(backgroundJson.getBackgroundCustomFilterIntensity());
        setBackgroundBorderEnabled(backgroundJson.isBackgroundBorderEnabled());
        setBackgroundBorderSize(backgroundJson.getBackgroundBorderSize());
        setBackgroundBorderSolidColor(backgroundJson.getBackgroundBorderSolidColor());
        setBackgroundBorderGradientColor(backgroundJson.getBackgroundBorderGradientColor());
        setBackgroundBorderTexture(backgroundJson.getBackgroundBorderTexture());
        setBackgroundBorderTextureType(backgroundJson.getBackgroundBorderTextureType());
    }

    public void setBackgroundBlendName(String backgroundBlendName) {
        this.backgroundBlendName = backgroundBlendName;
    }

    public void setBackgroundBlendOpacity(int backgroundBlendOpacity) {
        this.backgroundBlendOpacity = backgroundBlendOpacity;
    }

    public void setBackgroundBlur(int backgroundBlur) {
        this.backgroundBlur = backgroundBlur;
    }

    public void setBackgroundBorderEnabled(boolean backgroundBorderEnabled) {
        this.backgroundBorderEnabled = backgroundBorderEnabled;
    }

    public void setBackgroundBorderGradientColor(
            GradientColor gradientColor) {
        this.backgroundBorderGradientColor = gradientColor;
    }

    public void setBackgroundBorderSize(int backgroundBorderSize) {
        this.backgroundBorderSize = backgroundBorderSize;
    }

    /**
     * Unboxes the Integer into the int field, so passing null throws NullPointerException and the
     * previous value stays.
     */
    public void setBackgroundBorderSolidColor(Integer backgroundBorderSolidColor) {
        this.backgroundBorderSolidColor = backgroundBorderSolidColor;
    }

    public void setBackgroundBorderTexture(String backgroundBorderTexture) {
        this.backgroundBorderTexture = backgroundBorderTexture;
    }

    public void setBackgroundBorderTextureType(int backgroundBorderTextureType) {
        this.backgroundBorderTextureType = backgroundBorderTextureType;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundCustomFilterId(Integer backgroundCustomFilterId) {
        this.backgroundCustomFilterId = backgroundCustomFilterId;
    }

    public void setBackgroundCustomFilterIntensity(int backgroundCustomFilterIntensity) {
        this.backgroundCustomFilterIntensity = backgroundCustomFilterIntensity;
    }

    public void setBackgroundFilterIntensity(int backgroundFilterIntensity) {
        this.backgroundFilterIntensity = backgroundFilterIntensity;
    }

    public void setBackgroundFilterName(String backgroundFilterName) {
        this.backgroundFilterName = backgroundFilterName;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setBackgroundImageScale(int backgroundImageScale) {
        this.backgroundImageScale = backgroundImageScale;
    }

    public void setBackgroundTexture(String backgroundTexture) {
        this.backgroundTexture = backgroundTexture;
    }

    public void setBackgroundTextureType(int backgroundTextureType) {
        this.backgroundTextureType = backgroundTextureType;
    }

    public void setIsBackgroundChange(int isBackgroundChange) {
        this.isBackgroundChange = isBackgroundChange;
    }

    public void setObGradientColor(GradientColor gradientColor) {
        this.obGradientColor = gradientColor;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Concatenation turns a null reference into the text null and calls toString() on the
        // gradient objects. A default instance therefore prints, for example,
        // backgroundImage='null' and backgroundBorderSize=-1. backgroundCustomFilterId is wrapped
        // in quotes even though it is a number.
        return "BackgroundJson{backgroundImage='"
                + this.backgroundImage
                + '\''
                + ", backgroundColor='"
                + this.backgroundColor
                + '\''
                + ", status="
                + this.status
                + ", backgroundBlur="
                + this.backgroundBlur
                + ", obGradientColor="
                + this.obGradientColor
                + ", backgroundFilterName='"
                + this.backgroundFilterName
                + '\''
                + ", backgroundFilterIntensity="
                + this.backgroundFilterIntensity
                + ", backgroundBlendName='"
                + this.backgroundBlendName
                + '\''
                + ", backgroundBlendOpacity="
                + this.backgroundBlendOpacity
                + ", backgroundImageScale="
                + this.backgroundImageScale
                + ", backgroundTexture='"
                + this.backgroundTexture
                + '\''
                + ", backgroundTextureType="
                + this.backgroundTextureType
                + ", backgroundCustomFilterId='"
                + this.backgroundCustomFilterId
                + '\''
                + ", backgroundCustomFilterIntensity="
                + this.backgroundCustomFilterIntensity
                + ", backgroundBorderEnabled="
                + this.backgroundBorderEnabled
                + ", backgroundBorderSize="
                + this.backgroundBorderSize
                + ", backgroundBorderSolidColor="
                + this.backgroundBorderSolidColor
                + ", backgroundBorderGradientColor="
                + this.backgroundBorderGradientColor
                + ", backgroundBorderTexture='"
                + this.backgroundBorderTexture
                + '\''
                + ", backgroundBorderTextureType="
                + this.backgroundBorderTextureType
                + ", isBackgroundChange="
                + this.isBackgroundChange
                + '}';
    }

    @Override
    public BackgroundJson clone() {
        try {
            // Object.clone() has already copied every field by value or reference, including
            // backgroundBorderEnabled and isBackgroundChange, which the lines below do not assign.
            // The assignments that follow store the same values again, so only the two gradient
            // fields end up different from a plain shallow copy.
            BackgroundJson backgroundJson = (BackgroundJson) super.clone();
            backgroundJson.backgroundImage = this.backgroundImage;
            backgroundJson.backgroundColor = this.backgroundColor;
            backgroundJson.status = this.status;
            backgroundJson.backgroundBlur = this.backgroundBlur;
            if (this.obGradientColor != null) {
                // Each copy gets its own GradientColor from GradientColor.clone(), so editing the
                // copy's gradient leaves the original's gradient alone; a null gradient stays
                // null.
                backgroundJson.obGradientColor = this.obGradientColor.clone();
            } else {
                backgroundJson.obGradientColor = null;
            }
            backgroundJson.backgroundFilterName = this.backgroundFilterName;
            backgroundJson.backgroundFilterIntensity = this.backgroundFilterIntensity;
            backgroundJson.backgroundBlendName = this.backgroundBlendName;
            backgroundJson.backgroundBlendOpacity = this.backgroundBlendOpacity;
            backgroundJson.backgroundImageScale = this.backgroundImageScale;
            backgroundJson.backgroundTexture = this.backgroundTexture;
            backgroundJson.backgroundTextureType = this.backgroundTextureType;
            backgroundJson.backgroundCustomFilterId = this.backgroundCustomFilterId;
            backgroundJson.backgroundCustomFilterIntensity = this.backgroundCustomFilterIntensity;
            backgroundJson.backgroundBorderSize = this.backgroundBorderSize;
            backgroundJson.backgroundBorderSolidColor = this.backgroundBorderSolidColor;
            if (this.backgroundBorderGradientColor != null) {
                backgroundJson.backgroundBorderGradientColor = this.backgroundBorderGradientColor.clone();
            } else {
                backgroundJson.backgroundBorderGradientColor = null;
            }
            backgroundJson.backgroundBorderTexture = this.backgroundBorderTexture;
            backgroundJson.backgroundBorderTextureType = this.backgroundBorderTextureType;
            return backgroundJson;
        } catch (Throwable thrown) {
            // Any Throwable from super.clone() or GradientColor.clone() leaves unchanged, with no
            // wrapper and no throws clause on clone(). The throw keyword only tells the compiler
            // that this path ends, since sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it checks nothing and the original object is
        // thrown. At the call site T is inferred as RuntimeException, which lets the compiler
        // accept a checked throwable here.
        throw (T) thrown;
    }
}
