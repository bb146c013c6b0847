/*
 * Gson-mapped model of one image sticker layer: position, size, rotation angle, roundness,
 * opacity, status flags, a nine-float array and a Drawable, each tied to a JSON key by
 * @SerializedName and @Expose. Instances come from either constructor or from Gson and are then
 * filled through setters. setAllValues overwrites this object with another's values and turns a
 * NaN angle into 0. clone gives a copy with its own values array but the same Drawable and boxed
 * values as the source.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class ImageStickerJson implements Serializable, Cloneable {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("xPos")
    @Expose
    private Float xPos;
    @SerializedName("yPos")
    @Expose
    private Float yPos;
    @SerializedName("image_sticker_image")
    @Expose
    private String imageStickerImage;
    /**
     * Starts at 0.0, but a setter or JSON can make it null, and setAllValues unboxes the source
     * angle, so a null there throws NullPointerException.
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
    @SerializedName("opacity")
    @Expose
    private Integer opacity = 100;
    @SerializedName("field_type")
    @Expose
    private Integer fieldType = -1;
    @SerializedName("isReEdited")
    @Expose
    private Boolean isReEdited = false;
    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("isModified")
    @Expose
    private boolean isModified = false;

    /**
     * Each new instance gets its own nine-element array, but setValues and setAllValues store the
     * caller's array reference, so two instances can end up sharing and mutating one array.
     */
    @SerializedName("values")
    @Expose
    private float[] values = new float[9];

    @SerializedName("drawable")
    @Expose
    private Drawable drawable;

    /**
     * Only id is set here; every other field keeps its declared default, such as opacity 100 and
     * angle 0.0.
     */
    public ImageStickerJson(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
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

    public String getImageStickerImage() {
        return imageStickerImage;
    }

    public void setImageStickerImage(String imageStickerImage) {
        this.imageStickerImage = imageStickerImage;
    }

    public Double getAngle() {
        return angle;
    }

    public void setAngle(Double angle) {
        this.angle = angle;
    }

    public Integer getIsRound() {
        return isRound;
    }

    public void setIsRound(Integer isRound) {
        this.isRound = isRound;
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

    public Integer getOpacity() {
        return opacity;
    }

    public void setOpacity(Integer opacity) {
        this.opacity = opacity;
    }

    public Integer getFieldType() {
        return fieldType;
    }

    public void setFieldType(Integer fieldType) {
        this.fieldType = fieldType;
    }

    public Boolean getReEdited() {
        return isReEdited;
    }

    public void setReEdited(Boolean reEdited) {
        isReEdited = reEdited;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setModified(boolean modified) {
        isModified = modified;
    }

    public boolean isModified() {
        return isModified;
    }

    public float[] getValues() {
        return values;
    }

    public void setValues(float[] values) {
        this.values = values;
    }

    /**
     * Copies every field from layerView in turn, replacing this object's state entirely. The
     * values array and the Drawable are assigned by reference, not copied, so later changes to
     * layerView's values array show up here too.
     */
    public void setAllValues(ImageStickerJson layerView) {
        setId(layerView.getId());
        setXPos(layerView.getXPos());
        setYPos(layerView.getYPos());
        setImageStickerImage(layerView.getImageStickerImage());
        // Auto-unboxing throws NullPointerException if the source angle is null; a NaN angle
        // becomes 0, so NaN is stored as 0.0.
        double doubleValue = layerView.getAngle();
        if (Double.isNaN(doubleValue)) {
            doubleValue = 0;
        }
        setAngle(doubleValue);
        setIsRound(layerView.getIsRound());
        setHeight(layerView.getHeight());
        setWidth(layerView.getWidth());
        setOpacity(layerView.getOpacity());
        setFieldType(layerView.getFieldType());
        setReEdited(layerView.getReEdited());
        setStatus(layerView.getStatus());
        setModified(layerView.isModified());
        setDrawable(layerView.getDrawable());
        setValues(layerView.getValues());

    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public String toString() {
        return "ImageStickerJson{" +
                "id=" + id +
                ", xPos=" + xPos +
                ", yPos=" + yPos +
                ", imageStickerImage='" + imageStickerImage + '\'' +
                ", angle=" + angle +
                ", isRound=" + isRound +
                ", height=" + height +
                ", width=" + width +
                ", opacity=" + opacity +
                ", fieldType=" + fieldType +
                ", isReEdited=" + isReEdited +
                ", status=" + status +
                ", isModified=" + isModified +
                ", values=" + Arrays.toString(values) +
                ", drawable=" + drawable +
                '}';
    }

    /**
     * super.clone already copies every field shallowly, so the explicit assignments give the same
     * result. Only values is replaced by a fresh array copy, so editing the clone's matrix leaves
     * the original's untouched, while drawable is shared. A null values array makes values.clone()
     * throw NullPointerException.
     */
    public ImageStickerJson clone() {
        ImageStickerJson newModel = null;
        try {
            newModel = (ImageStickerJson) super.clone();
            newModel.id = this.id;
            newModel.xPos = this.xPos;
            newModel.yPos = this.yPos;
            newModel.imageStickerImage = this.imageStickerImage;
            newModel.angle = this.angle;
            newModel.isRound = this.isRound;
            newModel.height = this.height;
            newModel.width = this.width;
            newModel.opacity = this.opacity;
            newModel.fieldType = this.fieldType;
            newModel.isReEdited = this.isReEdited;
            newModel.status = this.status;
            newModel.isModified = this.isModified;
            newModel.values = this.values.clone();
            newModel.drawable = this.drawable;
        } catch (CloneNotSupportedException e) {
            throw sneakyThrow(e);
        }
        return newModel;
    }

    /**
     * Leaves id null and the other fields at their declared defaults; Gson uses a no-arg
     * constructor like this when one exists.
     */
    public ImageStickerJson() {
    }

    // Rethrows the given exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
