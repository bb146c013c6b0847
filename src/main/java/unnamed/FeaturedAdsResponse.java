/*
 * Gson model for the featured ads reply, where the data object holds advertise_list as a list of
 * AdvertiseItem. getData and getAdvertiseList return null when their key is missing.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The ads server's featured list.
 */
public class FeaturedAdsResponse extends ServerResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        @SerializedName("advertise_list")
        @Expose
        private ArrayList<AdvertiseItem> advertiseList;

        public ArrayList<AdvertiseItem> getAdvertiseList() {
            return advertiseList;
        }
    }
}
