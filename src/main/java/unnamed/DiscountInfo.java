/*
 * Requires an int percentageDiscount key, throwing JSONException otherwise; the value is
 * discarded.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class DiscountInfo {

    public DiscountInfo(JSONObject subscriptionJson) throws JSONException {
        subscriptionJson.getInt("percentageDiscount");
    }
}
