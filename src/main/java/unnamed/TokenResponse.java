/*
 * Gson model of the guest login reply, whose data object carries the header token.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of the background remover's guest login: data {header_token}.
 */
public class TokenResponse extends ServerResponse {
    @SerializedName("data")
    @Expose
    private TokenData responseData;

    public TokenData getResponseData() {
        return responseData;
    }

    public static class TokenData implements Serializable {
        @SerializedName("header_token")
        @Expose
        private String headerToken;

        /**
         * Null when the reply had no header_token field, or when no data object was parsed.
         */
        public String getHeaderToken() {
            return headerToken;
        }
    }
}
