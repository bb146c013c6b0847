/*
 * Gson model for a filter catalogue: a response holds categories, and each category holds filter
 * items with integer image adjustment values. Fields take part in JSON only under their
 * SerializedName keys, and the Expose annotations matter when Gson is built to require them. All
 * three classes are Serializable, so whole trees can go into Bundles or Intents. The transient
 * Bitmap is the only field left out of both JSON and Java serialization.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FilterResponse implements Serializable {

    /**
     * Stays null when the JSON has no filter_cat_list key, so callers must check for null before
     * iterating.
     */
    @Expose
    @SerializedName("filter_cat_list")
    private List<FilterCategory> filterCatList = null;

    public List<FilterCategory> getFilterCatList() {
        return filterCatList;
    }

    public void setFilterCatList(List<FilterCategory> filterCatList) {
        this.filterCatList = filterCatList;
    }

    /**
     * Uses the one-letter keys A to C. Gson builds it through the implicit no-arg constructor, so
     * an id of -1 and an empty name remain when those keys are missing.
     */
    public static class FilterCategory implements Serializable {
        @Expose
        @SerializedName("A")
        private Integer id = -1;

        @Expose
        @SerializedName("B")
        private String name = "";

        @Expose
        @SerializedName("C")
        private List<FilterItem> filterList = null;

        public List<FilterItem> getFilterList() {
            return filterList;
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setFilterList(List<FilterItem> filterList) {
            this.filterList = filterList;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Uses keys A, B and D through K. No field here reads key C.
     */
    public static class FilterItem implements Serializable {

        @Expose
        @SerializedName("A")
        private Integer id = -1;

        @Expose
        @SerializedName("B")
        private String name = "";

        /**
         * Not serialized by Java or by Gson by default. It is null after any deserialization and
         * has to be set again through setFilterBitmap.
         */
        private transient Bitmap filterBitmap = null;

        @Expose
        @SerializedName("D")
        private Integer brightness = 0;

        @SerializedName("E")
        @Expose
        private Integer contrast = 0;

        @SerializedName("F")
        @Expose
        private Integer saturation = 0;

        @SerializedName("G")
        @Expose
        private Integer blur = 0;

        @SerializedName("H")
        @Expose
        private Integer temperature = 0;

        @SerializedName("I")
        @Expose
        private Integer tint = 0;

        /**
         * Unlike the other adjustments, which default to 0, this one defaults to 9 when the key is
         * missing.
         */
        @SerializedName("J")
        @Expose
        private Integer tintOpacity = 9;

        @SerializedName("K")
        @Expose
        private Integer vignette = 0;

        /**
         * Because this no-arg constructor exists, Gson calls it and the field initializers supply
         * defaults for missing keys.
         */
        public FilterItem() {
            int defaultSize = AppHelper.DEFAULT_FLAG;
        }

        /**
         * The numeric getters return Integer. An explicit JSON null is stored as null, and
         * unboxing it throws NullPointerException.
         */
        public Integer getBlur() {
            return blur;
        }

        public Integer getBrightness() {
            return brightness;
        }

        public Integer getContrast() {
            return contrast;
        }

        public Bitmap getFilterBitmap() {
            return filterBitmap;
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Integer getSaturation() {
            return saturation;
        }

        public Integer getTemperature() {
            return temperature;
        }

        public Integer getTint() {
            return tint;
        }

        public Integer getTintOpacity() {
            return tintOpacity;
        }

        public Integer getVignette() {
            return vignette;
        }

        public void setBlur(Integer blur) {
            this.blur = blur;
        }

        public void setBrightness(Integer brightness) {
            this.brightness = brightness;
        }

        public void setContrast(Integer contrast) {
            this.contrast = contrast;
        }

        public void setFilterBitmap(Bitmap filterBitmap) {
            this.filterBitmap = filterBitmap;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSaturation(Integer saturation) {
            this.saturation = saturation;
        }

        public void setTemperature(Integer temperature) {
            this.temperature = temperature;
        }

        public void setTint(Integer tint) {
            this.tint = tint;
        }

        public void setTintOpacity(Integer tintOpacity) {
            this.tintOpacity = tintOpacity;
        }

        public void setVignette(Integer vignette) {
            this.vignette = vignette;
        }
    }

}
