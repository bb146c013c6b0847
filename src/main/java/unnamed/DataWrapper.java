/*
 * A server response that also carries one object, which Gson reads from the JSON key "data".
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataWrapper extends ServerResponse {

    @SerializedName("data")
    @Expose
    private JsonListItem data;

    public JsonListItem getData() {
        return data;
    }

    public void setData(JsonListItem data) {
        this.data = data;
    }

}
