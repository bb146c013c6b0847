/*
 * Gson model for a font page reply: the shared ServerResponse fields plus a FontResponse read from
 * the "data" key.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FontFamilyPageResponse extends ServerResponse {

    @Expose
    @SerializedName("data")
    private FontResponse data;

    public FontResponse getData() {
        return data;
    }

    public void setData(FontResponse data) {
        this.data = data;
    }
}
