/*
 * Gson model that adds a "data" field holding a CatalogModel to the base server response.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CatalogModelResponse extends ServerResponse {
    @SerializedName("data")
    @Expose
    private CatalogModel data;

    public CatalogModel getData() {
        return data;
    }

    public void setData(CatalogModel data) {
        this.data = data;
    }
}
