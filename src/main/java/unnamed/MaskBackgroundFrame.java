/*
 * Gson-mapped record of one mask frame: position, size, mask image and colour, gradient, and
 * texture settings. @SerializedName fixes each JSON key, and @Expose keeps the field when Gson
 * filters on exposure. Instances can be copied in two ways: clone() copies every field shallowly,
 * and setAllValues copies only the appearance fields and leaves position, size and mask image
 * alone.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MaskBackgroundFrame implements Serializable, Cloneable {

    /**
     * id is a boxed Integer, so it stays null after the no-argument constructor until it is set or
     * read from JSON.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("xPos")
    @Expose
    private float xPos;

    @SerializedName("yPos")
    @Expose
    private float yPos;

    @SerializedName("mask_image")
    @Expose
    private String maskImage;

    @SerializedName("mask_color")
    @Expose
    private String maskColor;

    @SerializedName("width")
    @Expose
    private float width;

    @SerializedName("height")
    @Expose
    private float height;

    @SerializedName("gradientColor")
    @Expose
    private GradientColor obGradientColor;

    /**
     * Defaults to 3. Gson builds this class through its no-argument constructor, so the 3 remains
     * when the JSON has no texture_value key.
     */
    @SerializedName("texture_value")
    @Expose
    private Integer textureType = 3;

    @SerializedName("texture_image")
    @Expose
    private String textureImage;


    public MaskBackgroundFrame(Integer id) {
        this.id = id;
    }

    public MaskBackgroundFrame() {
    }

    /**
     * getyPos and getYPos both return the same field, as do getxPos and getXPos, so either
     * spelling can be used.
     */
    public float getyPos() {
        return yPos;
    }

    public float getxPos() {
        return xPos;
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }

    public String getMaskColor() {
        return maskColor;
    }

    public String getMaskImage() {
        return maskImage;
    }

    public GradientColor getObGradientColor() {
        return obGradientColor;
    }

    public String getTextureImage() {
        return textureImage;
    }

    public Integer getTextureType() {
        return textureType;
    }

    public float getXPos() {
        return xPos;
    }

    public float getYPos() {
        return yPos;
    }


    public void setxPos(float xPos) {
        this.xPos = xPos;
    }

    public void setyPos(float yPos) {
        this.yPos = yPos;
    }

    public Integer getId() {
        return id;
    }

    public void setTextureType(Integer textureType) {
        this.textureType = textureType;
    }

    /**
     * Copies id, mask colour, gradient, texture image and texture type from frame, while xPos,
     * yPos, width, height and maskImage keep this object's values. The GradientColor is copied by
     * reference, so both frames then share one instance. A null frame throws NullPointerException
     * on the first getter.
     */
    public void setAllValues(MaskBackgroundFrame frame) {
        setId(frame.getId());
        setMaskColor(frame.getMaskColor());
        setObGradientColor(frame.getObGradientColor());
        setTextureImage(frame.getTextureImage());
        setTextureType(frame.getTextureType());
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setMaskColor(String maskColor) {
        this.maskColor = maskColor;
    }

    public void setMaskImage(String maskImage) {
        this.maskImage = maskImage;
    }

    public void setObGradientColor(GradientColor obGradientColor) {
        this.obGradientColor = obGradientColor;
    }

    public void setTextureImage(String textureImage) {
        this.textureImage = textureImage;
    }

    /**
     * The output is labelled MaskFrameBackgroundImageJson and shows textureType under the key
     * textureValue, so searches in logs must use those labels.
     */
    @Override
    public String toString() {
        return "MaskFrameBackgroundImageJson{" +
                "yPos=" + yPos +
                ", maskImage='" + maskImage + '\'' +
                ", width=" + width +
                ", maskColor='" + maskColor + '\'' +
                ", xPos=" + xPos +
                ", height=" + height +
                ", id=" + id +
                ", textureImage='" + textureImage + '\'' +
                ", textureValue=" + textureType +
                ", obGradientColor=" + obGradientColor +
                '}';
    }

    /**
     * super.clone() already copies every field as-is, and the assignments below set the same
     * values. The copy is shallow: obGradientColor stays a shared reference, so a change made to
     * the gradient through one frame shows through the other.
     */
    @Override
    public MaskBackgroundFrame clone() {
        try {
            MaskBackgroundFrame clone = (MaskBackgroundFrame) super.clone();
            clone.id = this.id;
            clone.xPos = this.xPos;
            clone.yPos = this.yPos;
            clone.width = this.width;
            clone.height = this.height;
            clone.maskImage = this.maskImage;
            clone.maskColor = this.maskColor;
            clone.obGradientColor = this.obGradientColor;
            clone.textureImage = this.textureImage;
            clone.textureType = this.textureType;
            return clone;
        } catch (CloneNotSupportedException e) {
            // Object.clone throws CloneNotSupportedException only for classes that do not
            // implement Cloneable, which this class does.
            throw sneakyThrow(e);
        }
    }

    // Rethrows the given exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // At the call site E is inferred as RuntimeException, so the compiler accepts the call.
        // The cast is erased, so the original exception propagates unwrapped. The RuntimeException
        // return type exists only so callers can write throw before the call, and the method never
        // returns.
        throw (E) thrown;
    }
}
