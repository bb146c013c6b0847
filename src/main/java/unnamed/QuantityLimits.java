/*
 * Requires integer maximumQuantity and remainingQuantity in the JSON, throwing JSONException
 * otherwise; keeps neither value.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class QuantityLimits {
    public QuantityLimits(JSONObject designJson) throws JSONException {
        designJson.getInt("maximumQuantity");
        designJson.getInt("remainingQuantity");
    }
}
