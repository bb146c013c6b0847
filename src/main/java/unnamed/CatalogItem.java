package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A catalog of a catalog list (stickers, backgrounds, patterns), which may also be bundled with
 * the app.
 */
public class CatalogItem extends AllCategory {
    @SerializedName("is_offline")
    @Expose
    private Integer isOffline;

    public boolean isOffline() {
        return isOffline != null && isOffline == 1;
    }
}
