/*
 * Holds the full state of one styled, positioned text element (position, rotation, flips, text and
 * font settings, colours, textures, shadow, stroke, mask, curve) as a plain bean that Gson reads
 * and writes under the keys in each @SerializedName. There are two ways to copy state between
 * instances. setAllValues overwrites this object in place from another one and turns NaN angles
 * into 0.0. clone returns a new object. Both keep the gradient, stroke and mask objects shared,
 * but only clone gives the nine-float values array its own copy. Fields set by no constructor,
 * JSON key or setter keep their initializer defaults.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class TextSticker2 implements Serializable, Cloneable
{
    /**
     * The only field a constructor can set; TextSticker2(Integer) stores it directly and the
     * no-arg constructor leaves it null.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    /**
     * Stored under the JSON key "index", not "stickerIndex", so renaming the field is harmless but
     * changing the annotation changes the stored format. It starts at -1 until JSON or
     * setStickerIndex replaces it.
     */
    @SerializedName("index")
    @Expose
    private Integer stickerIndex = -1;

    /**
     * Boxed Float with no initializer, so it stays null until JSON or setXPos supplies a value;
     * yPos below behaves the same way.
     */
    @SerializedName("xPos")
    @Expose
    private Float xPos;

    @SerializedName("yPos")
    @Expose
    private Float yPos;

    /**
     * Starts at 0.0, but a JSON null overwrites it with null because Gson sets null on
     * non-primitive fields. setAllValues unboxes this value from its source, so a null here makes
     * that call throw NullPointerException. The same applies to xAngle and yAngle.
     */
    @SerializedName("angle")
    @Expose
    private Double angle = 0.0;

    @SerializedName("x_angle")
    @Expose
    private Double xAngle = 0.0;

    @SerializedName("y_angle")
    @Expose
    private Double yAngle = 0.0;

    /**
     * Wrapper Boolean defaulting to false; getFlipHorizontal returns the wrapper, so a caller that
     * unboxes it fails if JSON stored null.
     */
    @SerializedName("flip_horizontal")
    @Expose
    private Boolean isFlipHorizontal = false;

    @SerializedName("flip_vertical")
    @Expose
    private Boolean isFlipVertical = false;

    @SerializedName("shadowDistance")
    @Expose
    private Float shadowDistance = 0.0f;

    @SerializedName("text")
    @Expose
    private String text;

    @SerializedName("alignment")
    @Expose
    private Integer textAlign;

    /**
     * Starts at -1, like stickerIndex, until JSON or setFieldType replaces it.
     */
    @SerializedName("field_type")
    @Expose
    private Integer fieldType = -1;

    /**
     * Both spacing values are boxed and have no default, so they are null unless the JSON has
     * "line_spacing" or "latter_spacing".
     */
    @SerializedName("line_spacing")
    @Expose
    private Float line_spacing;

    @SerializedName("latter_spacing")
    @Expose
    private Float latter_spacing;

    @SerializedName("isReEdited")
    @Expose
    private Boolean isReEdited = false;

    @SerializedName("isStickerVisible")
    @Expose
    private Boolean isStickerVisible = true;

    @SerializedName("isStickerLock")
    @Expose
    private Boolean isStickerLock = false;

    @SerializedName("status")
    @Expose
    private Integer status;

    /**
     * Defaults to a new array of nine zeros. setValues and setAllValues replace the array
     * reference rather than writing into it, and getValues hands out the live array. clone is the
     * only place that makes a separate copy.
     */
    @SerializedName("values")
    @Expose
    private float[] values = new float[9];

    @SerializedName("isUnderline")
    @Expose
    private Boolean isUnderline = false;

    @SerializedName("text_style")
    @Expose
    private Integer textStyle = 0;

    /**
     * Plain String with no default; nothing in this class parses or checks its format.
     */
    @SerializedName("color")
    @Expose
    private String color;

    @SerializedName("texture_image")
    @Expose
    private String textureImage;

    /**
     * Starts at 3, while bgTextureValue below has no initializer and starts null.
     */
    @SerializedName("texture_value")
    @Expose
    private Integer textureValue = 3;

    @SerializedName("bg_image")
    @Expose
    private String bgImage;

    @SerializedName("bg_texture_image")
    @Expose
    private String bgTextureImage;

    @SerializedName("bg_texture_value")
    @Expose
    private Integer bgTextureValue;

    @SerializedName("bg_color")
    @Expose
    private String bgColor;

    /**
     * The JSON key is "gradientColor" although the field name differs. setAllValues and clone both
     * copy the reference, so the object is shared rather than duplicated.
     */
    @SerializedName("gradientColor")
    @Expose
    private HexGradientColor textOBGradientColor;

    @SerializedName("bgGradientColor")
    @Expose
    private HexGradientColor textBgOBGradientColor;

    /**
     * Despite its name this is a nullable Integer, not a boolean, and it has no default. The
     * getter isShadowEnable returns it unchanged.
     */
    @SerializedName("isShadowEnable")
    @Expose
    private Integer isShadowEnable;

    /**
     * shadowWidth, shadowHeight and shadowOpacity are primitives, so they start at 0 and can never
     * be null. When the JSON has null for them, Gson leaves the current value in place.
     */
    @SerializedName("shadowWidth")
    @Expose
    private float shadowWidth;

    @SerializedName("shadowHeight")
    @Expose
    private float shadowHeight;

    @SerializedName("shadowOpacity")
    @Expose
    private int shadowOpacity;

    @SerializedName("shadowRadius")
    @Expose
    private Double shadowRadius;

    @SerializedName("shadowColor")
    @Expose
    private String shadowColor;

    @SerializedName("stroke")
    @Expose
    private StrokeStyle textStroke;

    @SerializedName("mask")
    @Expose
    private MaskJson textMask;

    /**
     * Bold, italic and strike are each kept as a nullable Integer with no default, not as a
     * Boolean like isUnderline.
     */
    @SerializedName("text_bold")
    @Expose
    private Integer isTextBold;

    @SerializedName("text_italic")
    @Expose
    private Integer isTextItalic;

    @SerializedName("text_strike")
    @Expose
    private Integer isTextStrike;

    /**
     * Primitive float, so it starts at 0.0f and is never null; getSize and setSize pass it through
     * unchanged.
     */
    @SerializedName("size")
    @Expose
    private float size;

    @SerializedName("opacity")
    @Expose
    private Integer opacity;

    /**
     * The JSON key is "fontPath" while the field and its accessors say fontName. A maintainer
     * searching the JSON for "fontName" will not find it.
     */
    @SerializedName("fontPath")
    @Expose
    private String fontName;

    @SerializedName("auto_alignment")
    @Expose
    private Float autoAlignment = 0.0f;

    @SerializedName("curve")
    @Expose
    private Float curve = 0.0f;

    /**
     * Stored under the JSON key "curveType" and starts at 0, alongside curve, which starts at
     * 0.0f.
     */
    @SerializedName("curveType")
    @Expose
    private Integer currentType = 0;

    @SerializedName("mask_image")
    @Expose
    private String maskImage;

    @SerializedName("blend_filter")
    @Expose
    private String blendFilter;

    @SerializedName("bullet")
    @Expose
    private String bullet;

    /**
     * The only boolean field that is primitive rather than boxed, so it defaults to false and
     * cannot be null.
     */
    @SerializedName("isUpdatedTextSize")
    @Expose
    private boolean isUpdatedTextSize = false;


    /**
     * startTextColor and startFontPath are only stored, copied by setAllValues and clone, and
     * printed by toString; no other method here reads them.
     */
    @SerializedName("start_text_color")
    @Expose
    private String startTextColor;

    @SerializedName("start_font_path")
    @Expose
    private String startFontPath;


    /**
     * Returns the boxed value, which can be null after a JSON null; setAllValues calls
     * doubleValue() on the result without a null check.
     */
    public Double getAngle() {
        return this.angle;
    }

    public Float getAutoAlignment() {
        return this.autoAlignment;
    }

    public String getBgColor() {
        return this.bgColor;
    }

    public String getBgImage() {
        return this.bgImage;
    }

    public String getBgTextureImage() {
        return this.bgTextureImage;
    }

    public Integer getBgTextureValue() {
        return this.bgTextureValue;
    }

    public String getBlendFilter() {
        return this.blendFilter;
    }

    public String getBullet() {
        return this.bullet;
    }

    public String getColor() {
        return this.color;
    }

    public Integer getCurrentType() {
        return this.currentType;
    }

    public Float getCurve() {
        return this.curve;
    }

    public Integer getFieldType() {
        return this.fieldType;
    }

    /**
     * Returns the wrapper as stored, so the result is false by default but null if JSON or
     * setFlipHorizontal put null there.
     */
    public Boolean getFlipHorizontal() {
        return this.isFlipHorizontal;
    }

    public Boolean getFlipVertical() {
        return this.isFlipVertical;
    }

    public String getFontName() {
        return this.fontName;
    }

    public Integer getId() {
        return this.id;
    }

    public Integer getIsTextBold() {
        return this.isTextBold;
    }

    public Integer getIsTextItalic() {
        return this.isTextItalic;
    }

    public Integer getIsTextStrike() {
        return this.isTextStrike;
    }

    public Float getLatter_spacing() {
        return this.latter_spacing;
    }

    public Float getLine_spacing() {
        return this.line_spacing;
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

    public String getShadowColor() {
        return this.shadowColor;
    }

    public Float getShadowDistance() {
        return this.shadowDistance;
    }

    public float getShadowHeight() {
        return this.shadowHeight;
    }

    public int getShadowOpacity() {
        return this.shadowOpacity;
    }

    public Double getShadowRadius() {
        return this.shadowRadius;
    }

    public float getShadowWidth() {
        return this.shadowWidth;
    }

    /**
     * Returns the primitive size, so callers always get a number, 0.0f when nothing set it.
     */
    public float getSize() {
        return this.size;
    }

    public String getStartFontPath() {
        return this.startFontPath;
    }

    public String getStartTextColor() {
        return this.startTextColor;
    }

    public Integer getStatus() {
        return this.status;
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

    public String getText() {
        return this.text;
    }

    public Integer getTextAlign() {
        return this.textAlign;
    }

    public HexGradientColor getTextBgOBGradientColor() {
        return this.textBgOBGradientColor;
    }

    public MaskJson getTextMask() {
        return this.textMask;
    }

    public HexGradientColor getTextOBGradientColor() {
        return this.textOBGradientColor;
    }

    public StrokeStyle getTextStroke() {
        return this.textStroke;
    }

    public Integer getTextStyle() {
        return this.textStyle;
    }

    public String getTextureImage() {
        return this.textureImage;
    }

    public Integer getTextureValue() {
        return this.textureValue;
    }

    public Boolean getUnderline() {
        return this.isUnderline;
    }

    /**
     * Returns the field itself, not a copy, so writing into the returned array changes this
     * object's values directly.
     */
    public float[] getValues() {
        return this.values;
    }

    public Float getXPos() {
        return this.xPos;
    }

    public Float getYPos() {
        return this.yPos;
    }

    public Double getxAngle() {
        return this.xAngle;
    }

    public Double getyAngle() {
        return this.yAngle;
    }

    /**
     * Named like a boolean test but returns the nullable Integer field, which stays null unless
     * JSON or setShadowEnable set it.
     */
    public Integer isShadowEnable() {
        return this.isShadowEnable;
    }

    public boolean isUpdatedTextSize() {
        return this.isUpdatedTextSize;
    }

    /**
     * Overwrites every field of this object with the matching value from textJson, so after the
     * call the two objects hold equal data; nothing new is created. A null textJson throws
     * NullPointerException at the first getter call. Null fields in the source are copied as null,
     * except the three angles, which must be non-null because they are unboxed.
     */
    public void setAllValues(TextSticker2 textJson) {
        setId(textJson.getId());
        setStickerIndex(textJson.getStickerIndex());
        setXPos(textJson.getXPos());
        setYPos(textJson.getYPos());
        setFontName(textJson.getFontName());
        setSize(textJson.getSize());
        setOpacity(textJson.getOpacity());
        // The angle is unboxed and a NaN is replaced with 0.0 before re-boxing. For example, NaN
        // becomes 0.0 and 45.0 stays 45.0. Infinite values are not NaN and pass through unchanged.
        double textJsonAngle = textJson.getAngle().doubleValue();
        setAngle(Double.valueOf(Double.isNaN(textJsonAngle) ? 0.0d : textJsonAngle));
        double textJsonxAngle = textJson.getxAngle().doubleValue();
        setxAngle(Double.valueOf(Double.isNaN(textJsonxAngle) ? 0.0d : textJsonxAngle));
        double textJsonyAngle = textJson.getyAngle().doubleValue();
        setyAngle(Double.valueOf(Double.isNaN(textJsonyAngle) ? 0.0d : textJsonyAngle));
        setFlipHorizontal(textJson.getFlipHorizontal());
        setFlipVertical(textJson.getFlipVertical());
        setShadowColor(textJson.getShadowColor());
        setShadowDistance(textJson.getShadowDistance());
        setText(textJson.getText());
        setTextAlign(textJson.getTextAlign());
        setFieldType(textJson.getFieldType());
        setLine_spacing(textJson.getLine_spacing());
        setLatter_spacing(textJson.getLatter_spacing());
        // Shares the source's array rather than copying it, so later writes through either
        // object's getValues show up in both; clone is the method that makes a separate copy.
        setValues(textJson.getValues());
        setReEdited(textJson.getReEdited());
        setStickerVisible(textJson.getStickerVisible());
        setStickerLock(textJson.getStickerLock());
        setStatus(textJson.getStatus());
        setUnderline(textJson.getUnderline());
        setTextStyle(textJson.getTextStyle());
        setColor(textJson.getColor());
        // HexGradientColor, StrokeStyle and MaskJson objects below are shared by reference. Changing
        // one in place changes it for both stickers.
        setTextOBGradientColor(textJson.getTextOBGradientColor());
        setTextureImage(textJson.getTextureImage());
        setTextureValue(textJson.getTextureValue());
        setBgColor(textJson.getBgColor());
        setTextBgOBGradientColor(textJson.getTextBgOBGradientColor());
        setBgImage(textJson.getBgImage());
        setBgTextureImage(textJson.getBgTextureImage());
        setBgTextureValue(textJson.getBgTextureValue());
        // Copies the nullable Integer as is, without converting it to a flag, so null stays null.
        setShadowEnable(textJson.isShadowEnable());
        setShadowColor(textJson.getShadowColor());
        // The shadow width, height and opacity are primitives, so they always copy a number and
        // never a null.
        setShadowWidth(textJson.getShadowWidth());
        setShadowHeight(textJson.getShadowHeight());
        setShadowOpacity(textJson.getShadowOpacity());
        setShadowRadius(textJson.getShadowRadius());
        setTextStroke(textJson.getTextStroke());
        setTextMask(textJson.getTextMask());
        setIsTextBold(textJson.getIsTextBold());
        setIsTextItalic(textJson.getIsTextItalic());
        setIsTextStrike(textJson.getIsTextStrike());
        setAutoAlignment(textJson.getAutoAlignment());
        setCurve(textJson.getCurve());
        setCurrentType(textJson.getCurrentType());
        setMaskImage(textJson.getMaskImage());
        setBlendFilter(textJson.getBlendFilter());
        setBullet(textJson.getBullet());
        // Reads through the primitive getter, so this copy cannot fail on null the way the angle
        // copies can.
        setUpdatedTextSize(textJson.isUpdatedTextSize());
        setStartTextColor(textJson.getStartTextColor());
        setStartFontPath(textJson.getStartFontPath());
    }

    public void setAngle(Double angle) {
        this.angle = angle;
    }

    public void setAutoAlignment(Float f) {
        this.autoAlignment = f;
    }

    public void setBgColor(String s) {
        this.bgColor = s;
    }

    public void setBgImage(String s) {
        this.bgImage = s;
    }

    public void setBgTextureImage(String s) {
        this.bgTextureImage = s;
    }

    public void setBgTextureValue(Integer i) {
        this.bgTextureValue = i;
    }

    public void setBlendFilter(String s) {
        this.blendFilter = s;
    }

    public void setBullet(String s) {
        this.bullet = s;
    }

    public void setColor(String s) {
        this.color = s;
    }

    public void setCurrentType(Integer i) {
        this.currentType = i;
    }

    public void setCurve(Float f) {
        this.curve = f;
    }

    public void setFieldType(Integer i) {
        this.fieldType = i;
    }

    public void setFlipHorizontal(Boolean bool) {
        this.isFlipHorizontal = bool;
    }

    public void setFlipVertical(Boolean bool) {
        this.isFlipVertical = bool;
    }

    public void setFontName(String s) {
        this.fontName = s;
    }

    public void setId(Integer i) {
        this.id = i;
    }

    public void setIsTextBold(Integer i) {
        this.isTextBold = i;
    }

    public void setIsTextItalic(Integer i) {
        this.isTextItalic = i;
    }

    public void setIsTextStrike(Integer i) {
        this.isTextStrike = i;
    }

    public void setLatter_spacing(Float f) {
        this.latter_spacing = f;
    }

    public void setLine_spacing(Float f) {
        this.line_spacing = f;
    }

    public void setMaskImage(String s) {
        this.maskImage = s;
    }

    public void setOpacity(Integer i) {
        this.opacity = i;
    }

    public void setReEdited(Boolean bool) {
        this.isReEdited = bool;
    }

    public void setShadowColor(String s) {
        this.shadowColor = s;
    }

    public void setShadowDistance(Float f) {
        this.shadowDistance = f;
    }

    public void setShadowEnable(Integer i) {
        this.isShadowEnable = i;
    }

    public void setShadowHeight(float f) {
        this.shadowHeight = f;
    }

    public void setShadowOpacity(int i) {
        this.shadowOpacity = i;
    }

    public void setShadowRadius(Double d) {
        this.shadowRadius = d;
    }

    public void setShadowWidth(float f) {
        this.shadowWidth = f;
    }

    public void setSize(float f) {
        this.size = f;
    }

    public void setStartFontPath(String s) {
        this.startFontPath = s;
    }

    public void setStartTextColor(String s) {
        this.startTextColor = s;
    }

    public void setStatus(Integer i) {
        this.status = i;
    }

    public void setStickerIndex(Integer i) {
        this.stickerIndex = i;
    }

    public void setStickerLock(Boolean bool) {
        this.isStickerLock = bool;
    }

    public void setStickerVisible(Boolean bool) {
        this.isStickerVisible = bool;
    }

    public void setText(String s) {
        this.text = s;
    }

    public void setTextAlign(Integer i) {
        this.textAlign = i;
    }

    public void setTextBgOBGradientColor(HexGradientColor gradientColor) {
        this.textBgOBGradientColor = gradientColor;
    }

    public void setTextMask(MaskJson maskJson) {
        this.textMask = maskJson;
    }

    public void setTextOBGradientColor(HexGradientColor gradientColor) {
        this.textOBGradientColor = gradientColor;
    }

    public void setTextStroke(StrokeStyle strokeStyle) {
        this.textStroke = strokeStyle;
    }

    public void setTextStyle(Integer i) {
        this.textStyle = i;
    }

    public void setTextureImage(String s) {
        this.textureImage = s;
    }

    public void setTextureValue(Integer i) {
        this.textureValue = i;
    }

    public void setUnderline(Boolean bool) {
        this.isUnderline = bool;
    }

    public void setUpdatedTextSize(boolean updatedTextSize) {
        this.isUpdatedTextSize = updatedTextSize;
    }

    /**
     * Stores the given reference, including null. A null here later makes clone fail when it calls
     * values.clone().
     */
    public void setValues(float[] values) {
        this.values = values;
    }

    public void setXPos(Float f) {
        this.xPos = f;
    }

    public void setYPos(Float f) {
        this.yPos = f;
    }

    public void setxAngle(Double d) {
        this.xAngle = d;
    }

    public void setyAngle(Double d) {
        this.yAngle = d;
    }

    /**
     * Builds a readable dump of every field under the label "TextJson". The values array goes
     * through Arrays.toString so its contents print instead of an identity hash. String fields are
     * wrapped in single quotes, so a null color prints as color='null'. Nested gradient, stroke
     * and mask objects print through their own toString.
     */
    @Override
    public String toString() {
        return "TextJson{id=" + this.id + ", stickerIndex=" + this.stickerIndex + ", xPos=" + this.xPos + ", yPos=" + this.yPos + ", fontName='" + this.fontName + '\'' + ", size=" + this.size + ", opacity=" + this.opacity + ", angle=" + this.angle + ", xAngle=" + this.xAngle + ", yAngle=" + this.yAngle + ", isFlipHorizontal=" + this.isFlipHorizontal + ", isFlipVertical=" + this.isFlipVertical + ", shadowDistance=" + this.shadowDistance + ", text='" + this.text + '\'' + ", textAlign=" + this.textAlign + ", fieldType=" + this.fieldType + ", line_spacing=" + this.line_spacing + ", latter_spacing=" + this.latter_spacing + ", isReEdited=" + this.isReEdited + ", isStickerVisible=" + this.isStickerVisible + ", isStickerLock=" + this.isStickerLock + ", status=" + this.status + ", values=" + Arrays.toString(this.values) + ", isUnderline=" + this.isUnderline + ", textStyle=" + this.textStyle + ", color='" + this.color + '\'' + ", textureImage='" + this.textureImage + '\'' + ", textureValue=" + this.textureValue + ", textOBGradientColor=" + this.textOBGradientColor + ", bgImage='" + this.bgImage + '\'' + ", bgTextureImage='" + this.bgTextureImage + '\'' + ", bgTextureValue=" + this.bgTextureValue + ", bgColor='" + this.bgColor + '\'' + ", textBgOBGradientColor=" + this.textBgOBGradientColor + ", isShadowEnable=" + this.isShadowEnable + ", shadowWidth=" + this.shadowWidth + ", shadowHeight=" + this.shadowHeight + ", shadowColor='" + this.shadowColor + '\'' + ", shadowRadius=" + this.shadowRadius + ", shadowOpacity=" + this.shadowOpacity + ", textStroke=" + this.textStroke + ", textMask=" + this.textMask + ", isTextBold=" + this.isTextBold + ", isTextItalic=" + this.isTextItalic + ", isTextStrike=" + this.isTextStrike + ", autoAlignment=" + this.autoAlignment + ", curve=" + this.curve + ", currentType=" + this.currentType + ", maskImage='" + this.maskImage + '\'' + ", blendFilter='" + this.blendFilter + '\'' + ", bullet='" + this.bullet + '\'' + ", isUpdatedTextSize=" + this.isUpdatedTextSize + ", startFontPath='" + this.startFontPath + '\'' + ", startTextColor='" + this.startTextColor + '\'' + '}';
    }

    /**
     * Sets only id; every other field keeps its initializer default, for example stickerIndex -1
     * and textureValue 3.
     */
    public TextSticker2(Integer i) {
        this.id = i;
    }

    /**
     * Leaves every field at its initializer default. When Gson can find a no-arg constructor it
     * uses it, so keys missing from the JSON keep these defaults.
     */
    public TextSticker2() {
    }

    /**
     * Returns a new object of the same runtime class whose fields match this one, with one
     * exception: values is a fresh array. The gradient, stroke and mask objects stay shared.
     * Strings and boxed numbers are immutable, so sharing them has no effect.
     */
    @Override
    public TextSticker2 clone() {
        TextSticker2 clone;
        try {
            // super.clone() already copies every field reference into the new object, so the
            // assignments after it set the same references again. Only the values line below
            // changes what the copy holds.
            TextSticker2 clone2 = (TextSticker2) super.clone();
            clone2.id = this.id;
            clone2.stickerIndex = this.stickerIndex;
            clone2.xPos = this.xPos;
            clone2.yPos = this.yPos;
            clone2.fontName = this.fontName;
            clone2.size = this.size;
            clone2.bgImage = this.bgImage;
            clone2.opacity = this.opacity;
            clone2.angle = this.angle;
            clone2.xAngle = this.xAngle;
            clone2.yAngle = this.yAngle;
            clone2.isFlipVertical = this.isFlipVertical;
            clone2.isFlipHorizontal = this.isFlipHorizontal;
            clone2.shadowColor = this.shadowColor;
            clone2.shadowDistance = this.shadowDistance;
            clone2.text = this.text;
            clone2.textAlign = this.textAlign;
            clone2.fieldType = this.fieldType;
            clone2.line_spacing = this.line_spacing;
            clone2.latter_spacing = this.latter_spacing;
            clone2.isReEdited = this.isReEdited;
            clone2.isStickerVisible = this.isStickerVisible;
            clone2.isStickerLock = this.isStickerLock;
            clone2.status = this.status;
            // Gives the copy its own nine-float array, so editing one object's values after
            // cloning does not affect the other. If values is null this line throws
            // NullPointerException, which the catch block rethrows.
            clone2.values = (float[]) this.values.clone();
            clone2.isUnderline = this.isUnderline;
            clone2.textStyle = this.textStyle;
            clone2.color = this.color;
            clone2.textureImage = this.textureImage;
            clone2.textureValue = this.textureValue;
            // Like textBgOBGradientColor, textStroke and textMask below, this copies a reference,
            // so changing the nested object in place affects both the original and the clone.
            clone2.textOBGradientColor = this.textOBGradientColor;
            clone2.bgColor = this.bgColor;
            clone2.bgImage = this.bgImage;
            clone2.bgTextureImage = this.bgTextureImage;
            clone2.bgTextureValue = this.bgTextureValue;
            clone2.textBgOBGradientColor = this.textBgOBGradientColor;
            clone2.isShadowEnable = this.isShadowEnable;
            clone2.shadowWidth = this.shadowWidth;
            clone2.shadowHeight = this.shadowHeight;
            clone2.shadowRadius = this.shadowRadius;
            clone2.shadowOpacity = this.shadowOpacity;
            clone2.shadowColor = this.shadowColor;
            clone2.textStroke = this.textStroke;
            clone2.textMask = this.textMask;
            clone2.isTextBold = this.isTextBold;
            clone2.isTextItalic = this.isTextItalic;
            clone2.isTextStrike = this.isTextStrike;
            clone2.autoAlignment = this.autoAlignment;
            clone2.curve = this.curve;
            clone2.currentType = this.currentType;
            clone2.maskImage = this.maskImage;
            clone2.blendFilter = this.blendFilter;
            clone2.bullet = this.bullet;
            clone2.isUpdatedTextSize = this.isUpdatedTextSize;
            clone2.startTextColor = this.startTextColor;
            clone2.startFontPath = this.startFontPath;
            clone = clone2;
            return clone;
        } catch (Throwable throwable) {
            // Because the class implements Cloneable, super.clone() cannot throw
            // CloneNotSupportedException. This block is reached by runtime failures such as the
            // null-array case, and passes them through unchanged. sneakyThrow always throws; the
            // throw keyword here only tells the compiler the method cannot fall through without a
            // return.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so it never throws ClassCastException.
        // The original throwable leaves this method unchanged, whatever its type.
        throw (T) thrown;
    }
}
