/*
 * Reads product fields from a JSON object. Only productId is required, since getString throws
 * JSONException when it is missing; the rest fall back to empty strings. A present pricingPhase
 * object is parsed as a ProductDetails.PricePhase.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductInfo {
    public ProductInfo(JSONObject obj ) throws JSONException {
        String productId = obj.getString("productId");
        String title = obj.optString("title");
        String name = obj.optString("name");
        String description = obj.optString("description");
        String basePlanId = obj.optString("basePlanId");

        JSONObject pricingPhase = obj.optJSONObject("pricingPhase");

        if (pricingPhase != null) {
            new  ProductDetails.PricePhase(pricingPhase);
        }

    }
}
