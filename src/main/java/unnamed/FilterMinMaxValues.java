package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds the lower and upper bounds for each filter adjustment, both as slider progress values and
 * as the values shown to the user. Gson reads and writes it through the annotations on the fields,
 * and it is also Java-serializable. No serialVersionUID is declared, so the stream ID is computed
 * from the class shape. Adding, removing or retyping a field, or changing a non-private member,
 * therefore stops copies serialized earlier from loading.
 */
public class FilterMinMaxValues implements Serializable {

    /**
     * Creates a new FilterMinMaxValues object.
     */
    public FilterMinMaxValues() {
        // Gson builds the object through this no-argument constructor before filling in the keys
        // it finds. Any key missing from the JSON keeps the default set here. Most progress ranges
        // run 0 to 200, and vignette runs 0 to 100.
        this.maxBrightnessProgress = 200;
        this.minBrightnessProgress = 0;
        this.maxContrastProgress = 200;
        this.minContrastProgress = 0;
        this.maxSaturationProgress = 200;
        this.minSaturationProgress = 0;
        this.maxTintProgress = 200;
        this.minTintProgress = 0;
        this.maxTintOpacityProgress = 200;
        this.minTintOpacityProgress = 0;
        this.maxBlurProgress = 200;
        this.minBlurProgress = 0;
        this.maxTemperatureProgress = 200;
        this.minTemperatureProgress = 0;
        this.maxVignetteProgress = 100;
        this.minVignetteProgress = 0;
        // The general display range of -100 to 100 is 200 wide, the same width as the 0 to 200
        // progress ranges. A linear mapping between them would take progress 0 to -100, progress
        // 100 to 0, and progress 200 to 100.
        this.maxDisplayValue = 100;
        this.minDisplayValue = -100;
        // Tint opacity shows 0 to 100, but its progress range runs 0 to 200. Under a linear
        // mapping, two progress steps make one display unit, so progress 50 would show as 25.
        this.maxTintOpacityDisplayValue = 100;
        this.minTintOpacityDisplayValue = 0;
        // Vignette progress and display both run 0 to 100, so their spans match one to one.
        this.maxVignetteDisplayValue = 100;
        this.minVignetteDisplayValue = 0;
    }

    /**
     * Returns the maxBlurProgress field.
     *
     * @return The maxBlurProgress field.
     */
    public int getMaxBlurProgress() {
        return maxBlurProgress;
    }

    /**
     * Returns the maxBrightnessProgress field.
     *
     * @return The maxBrightnessProgress field.
     */
    public int getMaxBrightnessProgress() {
        return maxBrightnessProgress;
    }

    /**
     * Returns the maxContrastProgress field.
     *
     * @return The maxContrastProgress field.
     */
    public int getMaxContrastProgress() {
        return maxContrastProgress;
    }

    /**
     * Returns the maxDisplayValue field.
     *
     * @return The maxDisplayValue field.
     */
    public int getMaxDisplayValue() {
        return maxDisplayValue;
    }

    /**
     * Returns the maxSaturationProgress field.
     *
     * @return The maxSaturationProgress field.
     */
    public int getMaxSaturationProgress() {
        return maxSaturationProgress;
    }

    /**
     * Returns the maxTemperatureProgress field.
     *
     * @return The maxTemperatureProgress field.
     */
    public int getMaxTemperatureProgress() {
        return maxTemperatureProgress;
    }

    /**
     * Returns the maxTintOpacityDisplayValue field.
     *
     * @return The maxTintOpacityDisplayValue field.
     */
    public int getMaxTintOpacityDisplayValue() {
        return maxTintOpacityDisplayValue;
    }

    /**
     * Returns the maxTintOpacityProgress field.
     *
     * @return The maxTintOpacityProgress field.
     */
    public int getMaxTintOpacityProgress() {
        return maxTintOpacityProgress;
    }

    /**
     * Returns the maxTintProgress field.
     *
     * @return The maxTintProgress field.
     */
    public int getMaxTintProgress() {
        return maxTintProgress;
    }

    /**
     * Returns the maxVignetteDisplayValue field.
     *
     * @return The maxVignetteDisplayValue field.
     */
    public int getMaxVignetteDisplayValue() {
        return maxVignetteDisplayValue;
    }

    /**
     * Returns the maxVignetteProgress field.
     *
     * @return The maxVignetteProgress field.
     */
    public int getMaxVignetteProgress() {
        return maxVignetteProgress;
    }

    /**
     * Returns the minBlurProgress field.
     *
     * @return The minBlurProgress field.
     */
    public int getMinBlurProgress() {
        return minBlurProgress;
    }

    /**
     * Returns the minBrightnessProgress field.
     *
     * @return The minBrightnessProgress field.
     */
    public int getMinBrightnessProgress() {
        return minBrightnessProgress;
    }

    /**
     * Returns the minContrastProgress field.
     *
     * @return The minContrastProgress field.
     */
    public int getMinContrastProgress() {
        return minContrastProgress;
    }

    /**
     * Returns the minDisplayValue field.
     *
     * @return The minDisplayValue field.
     */
    public int getMinDisplayValue() {
        return minDisplayValue;
    }

    /**
     * Returns the minSaturationProgress field.
     *
     * @return The minSaturationProgress field.
     */
    public int getMinSaturationProgress() {
        return minSaturationProgress;
    }

    /**
     * Returns the minTemperatureProgress field.
     *
     * @return The minTemperatureProgress field.
     */
    public int getMinTemperatureProgress() {
        return minTemperatureProgress;
    }

    /**
     * Returns the minTintOpacityDisplayValue field.
     *
     * @return The minTintOpacityDisplayValue field.
     */
    public int getMinTintOpacityDisplayValue() {
        return minTintOpacityDisplayValue;
    }

    /**
     * Returns the minTintOpacityProgress field.
     *
     * @return The minTintOpacityProgress field.
     */
    public int getMinTintOpacityProgress() {
        return minTintOpacityProgress;
    }

    /**
     * Returns the minTintProgress field.
     *
     * @return The minTintProgress field.
     */
    public int getMinTintProgress() {
        return minTintProgress;
    }

    /**
     * Returns the minVignetteDisplayValue field.
     *
     * @return The minVignetteDisplayValue field.
     */
    public int getMinVignetteDisplayValue() {
        return minVignetteDisplayValue;
    }

    /**
     * Returns the minVignetteProgress field.
     *
     * @return The minVignetteProgress field.
     */
    public int getMinVignetteProgress() {
        return minVignetteProgress;
    }

    /**
     * Sets the new maxBlurProgress field.
     *
     * @param maxBlurProgress The new maxBlurProgress field.
     */
    public void setMaxBlurProgress(int maxBlurProgress) {
        // Like every setter in this class, this stores the value as given. Negative numbers are
        // accepted, and nothing here keeps a min at or below its max.
        this.maxBlurProgress = maxBlurProgress;
    }

    /**
     * Sets the new maxBrightnessProgress field.
     *
     * @param maxBrightnessProgress The new maxBrightnessProgress field.
     */
    public void setMaxBrightnessProgress(int maxBrightnessProgress) {
        this.maxBrightnessProgress = maxBrightnessProgress;
    }

    /**
     * Sets the new maxContrastProgress field.
     *
     * @param maxContrastProgress The new maxContrastProgress field.
     */
    public void setMaxContrastProgress(int maxContrastProgress) {
        this.maxContrastProgress = maxContrastProgress;
    }

    /**
     * Sets the new maxDisplayValue field.
     *
     * @param maxDisplayValue The new maxDisplayValue field.
     */
    public void setMaxDisplayValue(int maxDisplayValue) {
        this.maxDisplayValue = maxDisplayValue;
    }

    /**
     * Sets the new maxSaturationProgress field.
     *
     * @param maxSaturationProgress The new maxSaturationProgress field.
     */
    public void setMaxSaturationProgress(int maxSaturationProgress) {
        this.maxSaturationProgress = maxSaturationProgress;
    }

    /**
     * Sets the new maxTemperatureProgress field.
     *
     * @param maxTemperatureProgress The new maxTemperatureProgress field.
     */
    public void setMaxTemperatureProgress(int maxTemperatureProgress) {
        this.maxTemperatureProgress = maxTemperatureProgress;
    }

    /**
     * Sets the new maxTintOpacityDisplayValue field.
     *
     * @param maxTintOpacityDisplayValue The new maxTintOpacityDisplayValue field.
     */
    public void setMaxTintOpacityDisplayValue(int maxTintOpacityDisplayValue) {
        this.maxTintOpacityDisplayValue = maxTintOpacityDisplayValue;
    }

    /**
     * Sets the new maxTintOpacityProgress field.
     *
     * @param maxTintOpacityProgress The new maxTintOpacityProgress field.
     */
    public void setMaxTintOpacityProgress(int maxTintOpacityProgress) {
        this.maxTintOpacityProgress = maxTintOpacityProgress;
    }

    /**
     * Sets the new maxTintProgress field.
     *
     * @param maxTintProgress The new maxTintProgress field.
     */
    public void setMaxTintProgress(int maxTintProgress) {
        this.maxTintProgress = maxTintProgress;
    }

    /**
     * Sets the new maxVignetteDisplayValue field.
     *
     * @param maxVignetteDisplayValue The new maxVignetteDisplayValue field.
     */
    public void setMaxVignetteDisplayValue(int maxVignetteDisplayValue) {
        this.maxVignetteDisplayValue = maxVignetteDisplayValue;
    }

    /**
     * Sets the new maxVignetteProgress field.
     *
     * @param maxVignetteProgress The new maxVignetteProgress field.
     */
    public void setMaxVignetteProgress(int maxVignetteProgress) {
        this.maxVignetteProgress = maxVignetteProgress;
    }

    /**
     * Sets the new minBlurProgress field.
     *
     * @param minBlurProgress The new minBlurProgress field.
     */
    public void setMinBlurProgress(int minBlurProgress) {
        this.minBlurProgress = minBlurProgress;
    }

    /**
     * Sets the new minBrightnessProgress field.
     *
     * @param minBrightnessProgress The new minBrightnessProgress field.
     */
    public void setMinBrightnessProgress(int minBrightnessProgress) {
        this.minBrightnessProgress = minBrightnessProgress;
    }

    /**
     * Sets the new minContrastProgress field.
     *
     * @param minContrastProgress The new minContrastProgress field.
     */
    public void setMinContrastProgress(int minContrastProgress) {
        this.minContrastProgress = minContrastProgress;
    }

    /**
     * Sets the new minDisplayValue field.
     *
     * @param minDisplayValue The new minDisplayValue field.
     */
    public void setMinDisplayValue(int minDisplayValue) {
        this.minDisplayValue = minDisplayValue;
    }

    /**
     * Sets the new minSaturationProgress field.
     *
     * @param minSaturationProgress The new minSaturationProgress field.
     */
    public void setMinSaturationProgress(int minSaturationProgress) {
        this.minSaturationProgress = minSaturationProgress;
    }

    /**
     * Sets the new minTemperatureProgress field.
     *
     * @param minTemperatureProgress The new minTemperatureProgress field.
     */
    public void setMinTemperatureProgress(int minTemperatureProgress) {
        this.minTemperatureProgress = minTemperatureProgress;
    }

    /**
     * Sets the new minTintOpacityDisplayValue field.
     *
     * @param minTintOpacityDisplayValue The new minTintOpacityDisplayValue field.
     */
    public void setMinTintOpacityDisplayValue(int minTintOpacityDisplayValue) {
        this.minTintOpacityDisplayValue = minTintOpacityDisplayValue;
    }

    /**
     * Sets the new minTintOpacityProgress field.
     *
     * @param minTintOpacityProgress The new minTintOpacityProgress field.
     */
    public void setMinTintOpacityProgress(int minTintOpacityProgress) {
        this.minTintOpacityProgress = minTintOpacityProgress;
    }

    /**
     * Sets the new minTintProgress field.
     *
     * @param minTintProgress The new minTintProgress field.
     */
    public void setMinTintProgress(int minTintProgress) {
        this.minTintProgress = minTintProgress;
    }

    /**
     * Sets the new minVignetteDisplayValue field.
     *
     * @param minVignetteDisplayValue The new minVignetteDisplayValue field.
     */
    public void setMinVignetteDisplayValue(int minVignetteDisplayValue) {
        this.minVignetteDisplayValue = minVignetteDisplayValue;
    }

    /**
     * Sets the new minVignetteProgress field.
     *
     * @param minVignetteProgress The new minVignetteProgress field.
     */
    public void setMinVignetteProgress(int minVignetteProgress) {
        this.minVignetteProgress = minVignetteProgress;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Lists all 22 fields in a fixed order. A field added to the class shows up here only if a
        // matching pair of appends is added as well.
        return new StringBuilder("ObCustomFilterMinMaxValues{maxBrightnessProgress=").append(this.maxBrightnessProgress)
                .append(", minBrightnessProgress=")
                .append(this.minBrightnessProgress)
                .append(", maxContrastProgress=")
                .append(this.maxContrastProgress)
                .append(", minContrastProgress=")
                .append(this.minContrastProgress)
                .append(", maxSaturationProgress=")
                .append(this.maxSaturationProgress)
                .append(", minSaturationProgress=")
                .append(this.minSaturationProgress)
                .append(", maxTintProgress=")
                .append(this.maxTintProgress)
                .append(", minTintProgress=")
                .append(this.minTintProgress)
                .append(", maxTintOpacityProgress=")
                .append(this.maxTintOpacityProgress)
                .append(", minTintOpacityProgress=")
                .append(this.minTintOpacityProgress)
                .append(", maxBlurProgress=")
                .append(this.maxBlurProgress)
                .append(", minBlurProgress=")
                .append(this.minBlurProgress)
                .append(", maxTemperatureProgress=")
                .append(this.maxTemperatureProgress)
                .append(", minTemperatureProgress=")
                .append(this.minTemperatureProgress)
                .append(", maxVignetteProgress=")
                .append(this.maxVignetteProgress)
                .append(", minVignetteProgress=")
                .append(this.minVignetteProgress)
                .append(", maxDisplayValue=")
                .append(this.maxDisplayValue)
                .append(", minDisplayValue=")
                .append(this.minDisplayValue)
                .append(", maxTintOpacityDisplayValue=")
                .append(this.maxTintOpacityDisplayValue)
                .append(", minTintOpacityDisplayValue=")
                .append(this.minTintOpacityDisplayValue)
                .append(", maxVignetteDisplayValue=")
                .append(this.maxVignetteDisplayValue)
                .append(", minVignetteDisplayValue=")
                .append(this.minVignetteDisplayValue)
                .append('}').toString();
    }

    @Expose
    @SerializedName("maxBrightnessProgress")
    private int maxBrightnessProgress;
    @Expose
    @SerializedName("minBrightnessProgress")
    private int minBrightnessProgress;
    @Expose
    @SerializedName("maxContrastProgress")
    private int maxContrastProgress;
    @Expose
    @SerializedName("minContrastProgress")
    private int minContrastProgress;
    @Expose
    @SerializedName("maxSaturationProgress")
    private int maxSaturationProgress;
    @Expose
    @SerializedName("minSaturationProgress")
    private int minSaturationProgress;
    @Expose
    @SerializedName("maxTintProgress")
    private int maxTintProgress;
    @Expose
    @SerializedName("minTintProgress")
    private int minTintProgress;
    @Expose
    @SerializedName("maxTintOpacityProgress")
    private int maxTintOpacityProgress;
    @Expose
    @SerializedName("minTintOpacityProgress")
    private int minTintOpacityProgress;
    @Expose
    @SerializedName("maxBlurProgress")
    private int maxBlurProgress;
    @Expose
    @SerializedName("minBlurProgress")
    private int minBlurProgress;
    @Expose
    @SerializedName("maxTemperatureProgress")
    private int maxTemperatureProgress;
    @Expose
    @SerializedName("minTemperatureProgress")
    private int minTemperatureProgress;
    @Expose
    @SerializedName("maxVignetteProgress")
    private int maxVignetteProgress;
    @Expose
    @SerializedName("minVignetteProgress")
    private int minVignetteProgress;
    @Expose
    @SerializedName("maxDisplayValue")
    private int maxDisplayValue;
    @Expose
    @SerializedName("minDisplayValue")
    private int minDisplayValue;
    @Expose
    @SerializedName("maxTintOpacityDisplayValue")
    private int maxTintOpacityDisplayValue;
    @Expose
    @SerializedName("minTintOpacityDisplayValue")
    private int minTintOpacityDisplayValue;
    @Expose
    @SerializedName("maxVignetteDisplayValue")
    private int maxVignetteDisplayValue;
    @Expose
    @SerializedName("minVignetteDisplayValue")
    private int minVignetteDisplayValue;
}
