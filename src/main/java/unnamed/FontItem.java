package unnamed;

import android.graphics.Typeface;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one font in a font catalog (FontFamily2.font_list). fontUrl is the server URL of a
 * catalog font, a "fonts/..." asset path of a bundled one, or a file URL once it is downloaded.
 * typeface has no JSON key and holds the loaded face at run time.
 */
public class FontItem implements Serializable {
    @SerializedName("catalog_id")
    @Expose
    private Integer catalogId;
    @SerializedName("font_name")
    @Expose
    private String fontName;
    @SerializedName("font_file")
    @Expose
    private String fontFile;
    @SerializedName("font_url")
    @Expose
    private String fontUrl;
    private transient Typeface typeface;

    public Integer getCatalogId() {
        return catalogId;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getFontFile() {
        return fontFile;
    }

    public void setFontFile(String fontFile) {
        this.fontFile = fontFile;
    }

    public String getFontUrl() {
        return fontUrl;
    }

    public void setFontUrl(String fontUrl) {
        this.fontUrl = fontUrl;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
