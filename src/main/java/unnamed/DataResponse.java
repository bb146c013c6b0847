/*
 * A Gson model for a server response. Beyond the base response, it carries a "data" object that
 * holds a "result" list of font families and a "last_sync_time" string.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataResponse extends ServerResponse {

  @Expose
  @SerializedName("data")
  private ResponseData data;

  public ResponseData getData() {
    return this.data;
  }

  public void setData(ResponseData data) {
    this.data = data;
  }

  public class ResponseData {

    @Expose
    @SerializedName("result")
    private ArrayList<FontFamily2> results;

    /**
     * Kept as the raw string from the server. No parsing happens here.
     */
    @Expose
    @SerializedName("last_sync_time")
    private String lastSyncTime;

    public final String getLastSyncTime() {
      return this.lastSyncTime;
    }

    public final ArrayList<FontFamily2> getResults() {
      return this.results;
    }
  }
}
