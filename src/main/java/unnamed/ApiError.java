package unnamed;

import com.android.volley.VolleyError;

/**
 * An error reply of the content server: its code, its message and a cause (on a 401, the new
 * session token).
 */
public class ApiError extends VolleyError {
    private final Integer code;
    private final String errCause;

    public ApiError(Integer code, String message, String errCause) {
        super(message);
        this.code = code;
        this.errCause = errCause;
    }

    public Integer getCode() {
        return code;
    }

    public String getErrCause() {
        return errCause;
    }
}
