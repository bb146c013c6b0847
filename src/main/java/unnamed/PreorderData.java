/*
 * Checks that a JSON object holds "preorderReleaseTimeMillis" and "preorderPresaleEndTimeMillis"
 * as longs, throwing JSONException otherwise. The values themselves are not kept.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class PreorderData {
    public PreorderData(JSONObject jSONObject) throws JSONException {
        jSONObject.getLong("preorderReleaseTimeMillis");
        jSONObject.getLong("preorderPresaleEndTimeMillis");
    }
}
