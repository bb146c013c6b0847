/*
 * Requires startTimeMillis and endTimeMillis to be present and readable as longs, throwing
 * JSONException otherwise; the object keeps no values.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class TimeRange {

    public TimeRange(JSONObject jsonObject) throws JSONException {
        jsonObject.getLong("startTimeMillis");
        jsonObject.getLong("endTimeMillis");
    }
}
