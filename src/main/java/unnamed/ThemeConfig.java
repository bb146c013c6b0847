/*
 * Gson model that maps text_themes and shadow_themes to lists of JsonListItem. A key missing from
 * the JSON leaves its list null, and being Serializable the object can go in an Intent or Bundle
 * extra.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ThemeConfig implements Serializable {

    @SerializedName("text_themes")
    @Expose
    private ArrayList<JsonListItem> textThemes = null;

    @SerializedName("shadow_themes")
    @Expose
    private ArrayList<JsonListItem> shadowThemes = null;


    // region Getters & Setters

    public ArrayList<JsonListItem> getShadowThemes() {
        return shadowThemes;
    }

    public ArrayList<JsonListItem> getTextThemes() {
        return textThemes;
    }

    public void setShadowThemes(ArrayList<JsonListItem> shadowThemes) {
        this.shadowThemes = shadowThemes;
    }

    public void setTextThemes(ArrayList<JsonListItem> textThemes) {
        this.textThemes = textThemes;
    }

    // endregion
}
