/*
 * Gson model of the session-token reply. The data object maps to SessionData, whose session_token
 * SessionSaver.saveSession stores.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of the session-token endpoint: data {session_token}.
 */
public class SessionResponse extends ServerResponse {
    @SerializedName("data")
    @Expose
    private SessionData response;

    public SessionData getResponse() {
        return response;
    }

    /**
     * Declared as a static nested class so Gson can create it without an outer instance.
     */
    public static class SessionData implements Serializable {
        @SerializedName("session_token")
        @Expose
        private String sessionToken;

        public String getSessionToken() {
            return sessionToken;
        }
    }
}
