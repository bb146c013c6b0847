/*
 * Gson model for an error reply whose response object carries a type string and an integer value.
 * Any key missing from the JSON stays null.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An error reply that says whose error it is: response {type, value}.
 */
public class ErrorDetails extends ServerResponse {
    @SerializedName("response")
    @Expose
    private Detail response;

    public Detail getResponse() {
        return response;
    }

    public static class Detail {
        @SerializedName("type")
        @Expose
        private String type;
        /**
         * This is an Integer rather than an int, so a missing value reads as null, not 0.
         */
        @SerializedName("value")
        @Expose
        private Integer value;

        public String getType() {
            return type;
        }

        public Integer getValue() {
            return value;
        }
    }
}
