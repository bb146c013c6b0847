package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a request made with an expired token: its data carries the new session token.
 */
public class SessionErrorBody extends ServerResponse {
    @SerializedName("data")
    @Expose
    private SessionResponse.SessionData response;

    public SessionResponse.SessionData getResponse() {
        return response;
    }
}
