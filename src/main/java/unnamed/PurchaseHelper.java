/*
 * Looks up a product's offers in PurchaseManager's productDetailsById map and turns them into
 * purchase data: currency symbols, savings percentages, trimmed prices and the offer token to buy
 * with. Each lookup first checks that the map holds the product. When it does not, the lookup
 * reports only if the billing client is connected and the network is up, so gaps while offline
 * stay silent. Among a product's subscription offers, the last entry is taken as the base plan and
 * earlier entries as promotional offers. getOfferToken2 prefers a promotional token and falls back
 * to the base plan's.
 */
package unnamed;

import android.app.Activity;

import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads product details cached in PurchaseManager. Lookups that fail return null or an empty string
 * and are reported through AppUtils.reportBillingState instead of thrown.
 */
public final class PurchaseHelper {

    /**
     * Returns the first run of characters in the formatted price that are not digits, '.', '_' or
     * ','. "$4.99" gives "$", and "4,99 €" gives " €" with its leading space. A price with no such
     * run, such as "4.99", falls back to the currency code, and then to fallback when that code is
     * null or empty.
     */
    public static String extractCurrencySymbol(ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails, String fallback) {
        // everything but digits and separators is taken as the currency symbol
        Matcher matcher = Pattern.compile("[^\\d._,]+").matcher(oneTimePurchaseOfferDetails.getFormattedPrice());
        // Because of the + quantifier, a successful find yields at least one character, so only a
        // failed find reaches the fallbacks.
        String currencySymbol = matcher.find() ? matcher.group() : null;
        if (currencySymbol == null || currencySymbol.isEmpty()) {
            String currencyCode = oneTimePurchaseOfferDetails.getPriceCurrencyCode();
            return (currencyCode == null || currencyCode.isEmpty()) ? fallback : oneTimePurchaseOfferDetails.getPriceCurrencyCode();
        }
        return currencySymbol;
    }

    /**
     * Same extraction as the one-time overload, applied to the formatted price of a subscription
     * pricing phase.
     */
    public static String extractCurrencySymbol(ProductDetails.PricingPhase pricingPhase, String fallback) {
        // everything but digits and separators is taken as the currency symbol
        Matcher matcher = Pattern.compile("[^\\d._,]+").matcher(pricingPhase.getFormattedPrice());
        String currencySymbol = matcher.find() ? matcher.group() : null;
        if (currencySymbol == null || currencySymbol.isEmpty()) {
            String currencyCode = pricingPhase.getPriceCurrencyCode();
            return (currencyCode == null || currencyCode.isEmpty()) ? fallback : pricingPhase.getPriceCurrencyCode();
        }
        return currencySymbol;
    }

    /**
     * Returns the cached product's last subscription offer, its base plan. A product with no
     * subscription offers gives null without a report. A product missing from the map gives null
     * after the connection-gated report. A thrown exception gives null with a report carrying its
     * message.
     */
    public static ProductDetails.SubscriptionOfferDetails getBasePlanFromSubsId2(Activity activity, String productId, String logPrefix) {
        List subscriptionOffers;
        PurchaseManager billingManager = PurchaseManager.getInstance();
        ProductDetails productDetails = null;
        if (billingManager.productDetailsById == null || billingManager.productDetailsById.size() == 0 || billingManager.productDetailsById.get(productId) == null) {
            if (PurchaseManager.getInstance().isBillingClientConnected2() && AppUtils.isNetworkConnected(activity)) {
                AppUtils.reportBillingState(activity, "PURCHASE_SCREEN_V1", BuilderUtils.concat(logPrefix, "> getBasePlanFromSubsId() \n> Product ID:", productId, "\n"));
            }
            return null;
        }
        try {
            productDetails = billingManager.productDetailsById.get(productId);
            if (productDetails != null && (subscriptionOffers = productDetails.getSubscriptionOfferDetails()) != null && subscriptionOffers.size() > 0) {
                ArrayList offerList = new ArrayList(productDetails.getSubscriptionOfferDetails());
                if (offerList.size() - 1 >= 0) {
                    ProductDetails.SubscriptionOfferDetails subscriptionOffer = (ProductDetails.SubscriptionOfferDetails) offerList.get(offerList.size() - 1);
                    // fails on a null entry, which is then reported below
                    subscriptionOffer.getClass();
                    return subscriptionOffer;
                }
                return null;
            }
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            AppUtils.reportBillingState(activity, "PURCHASE_SCREEN_V1", logPrefix + "> getBasePlanFromSubsId() \n > Product Id:" + productId + "\n > Product Details:" + (productDetails != null ? productDetails.toString() : "") + "\n > Exception: " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns the first pricing phase of the product's last subscription offer. If that phase
     * entry is null, the result is null without a report. A null last offer, or one without
     * phases, is reported and gives null. A missing product or a thrown exception gives null with
     * the usual reports.
     */
    public static ProductDetails.PricingPhase getBasePricePhaseFromSubsId(Activity activity, String productId, String logPrefix) {
        ProductDetails.SubscriptionOfferDetails subscriptionOffer = null;
        PurchaseManager billingManager = PurchaseManager.getInstance();
        ProductDetails.PricingPhase pricingPhase = null;
        if (billingManager.productDetailsById == null || billingManager.productDetailsById.size() == 0 || billingManager.productDetailsById.get(productId) == null) {
            if (PurchaseManager.getInstance().isBillingClientConnected2() && AppUtils.isNetworkConnected(activity)) {
                AppUtils.reportBillingState(activity, "PURCHASE_SCREEN_V1", BuilderUtils.concat(logPrefix, " getBasePlanPricePhaseFromSubsId()\n Product ID:", productId, "\n"));
            }
            return null;
        }
        try {
            ProductDetails productDetails = billingManager.productDetailsById.get(productId);
            if (productDetails != null) {
                List list = productDetails.getSubscriptionOfferDetails();
                if (list != null && list.size() > 0) {
                    ArrayList offerList = new ArrayList(productDetails.getSubscriptionOfferDetails());
                    offerList.size();
                    if (offerList.size() - 1 >= 0) {
                        Object lastOffer = offerList.get(offerList.size() - 1);
                        if (lastOffer != null) {
                            ProductDetails.SubscriptionOfferDetails basePlan = (ProductDetails.SubscriptionOfferDetails) lastOffer;
                            ProductDetails.PricingPhases pricingPhases = basePlan.getPricingPhases();
                            List phaseList;
                            if (pricingPhases != null && (phaseList = pricingPhases.getPricingPhaseList()) != null && phaseList.size() > 0) {
                                List phases = basePlan.getPricingPhases().getPricingPhaseList();
                                if (phases.get(0) != null) {
                                    pricingPhase = (ProductDetails.PricingPhase) phases.get(0);
                                }
                                return pricingPhase;
                            }
                            // Kept so the report below prints the offer that lacks phases; a null
                            // last offer leaves it null.
                            subscriptionOffer = basePlan;
                        }
                        AppUtils.reportBillingState(activity, "PURCHASE_SCREEN_V1", logPrefix + "\nProduct ID: " + productId + "\nPricePhase Details: " + (subscriptionOffer == null ? "BasePlan List getting null" : subscriptionOffer.toString()));
                        return pricingPhase;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AppUtils.reportBillingState(activity, "PURCHASE_SCREEN_V1", logPrefix + "getBasePlanPricePhaseFromSubsId() \n Product Id:" + productId + "\n Exception: " + e.getMessage());
            return null;
        }
        // Reached when the product details are null or hold no subscription offers, and returns
        // null without any report.
        return null;
    }

    /**
     * Returns the percentage saved by an offer compared with the base price over the same span,
     * passed through roundToSignificantDigits. Prices arrive in micros and are divided by
     * 1,000,000. billingCycleCount 1, 2 and 3 select a month, six months and a year for the offer.
     * When duration is 5, the base price is scaled by the weeks in that span. Otherwise both codes
     * map to 1, 6 and 12 months.
     */
    public static int calculateSavingsPercent(int duration, int billingCycleCount, long basePriceMicros, long offerPriceMicros) {
        int ceil;
        if (duration == 5) {
            float basePrice = (float) basePriceMicros / 1000000.0f;
            float offerPrice = (float) offerPriceMicros / 1000000.0f;
            float trialWeeks = 0.0f;
            // 4.34524, 26.0715 and 52.1429 are the weeks in a month, a half year and a year
            if (billingCycleCount == 1) {
                trialWeeks = (float) (basePrice * 4.34524d);
            } else if (billingCycleCount == 2) {
                trialWeeks = basePrice * 26.0715f;
            } else if (billingCycleCount == 3) {
                trialWeeks = basePrice * 52.1429f;
            }
            // Example: a base of 1,990,000 micros and an offer of 39,990,000 with
            // billingCycleCount 3 give 1.99 × 52.1429 ≈ 103.76 and (103.76 − 39.99) × 100 / 103.76
            // ≈ 61.46. Ceil makes that 62, and rounding gives 60.
            ceil = (int) Math.ceil(((trialWeeks - offerPrice) * 100.0f) / trialWeeks);
        } else {
            int totalPeriods;
            int periodsPerYear;
            float basePrice2 = (float) basePriceMicros / 1000000.0f;
            float offerPrice2 = (float) offerPriceMicros / 1000000.0f;
            if (billingCycleCount == 1) {
                totalPeriods = 1;
            } else if (billingCycleCount == 2) {
                totalPeriods = 6;
            } else {
                // Any other billingCycleCount yields 0 months.
                totalPeriods = billingCycleCount == 3 ? 12 : 0;
            }
            if (duration == 1) {
                periodsPerYear = 1;
            } else if (duration == 2) {
                periodsPerYear = 6;
            } else {
                periodsPerYear = duration == 3 ? 12 : 0;
            }
            // the ratio of the two periods is a whole-number division
            ceil = (int) Math.ceil(100.0f - ((offerPrice2 / (basePrice2 * (totalPeriods / periodsPerYear))) * 100.0f));
        }
        return (int) roundToSignificantDigits(ceil);
    }

    public static void calculateDiscountPercent(long basePriceMicros, long offerPriceMicros) {
        roundToSignificantDigits((int) Math.ceil(100.0f - ((float) offerPriceMicros / 1000000.0f) / ((float) basePriceMicros / 1000000.0f) * 100.0f));
    }

    /**
     * Returns fallback for a null or empty price. Otherwise it strips ".00" when the price ends
     * with it, so "$10.00" becomes "$10" and "$10.50" stays. String.replace removes every ".00" in
     * the string, not only the last one.
     */
    public static String trimTrailingZeros(String fallback, String price) {
        if (price == null || price.isEmpty()) {
            return fallback;
        }
        return price.endsWith(".00") ? price.replace(".00", "") : price;
    }

    /**
     * Returns the offer token to purchase with, or "" when none is found or a step fails. The
     * position goes through OfferTypeCases. Position 2 selects case 1, which fetches the base plan
     * token. Position 1 selects case 2, which starts from "". Position 3 maps to 0 and returns ""
     * at once. Both cases then try the promotional offer, whose token wins over the case's token.
     */
    public static String getOfferToken2(String productId, int selectedOfferTypePosition, String logPrefix, Activity activity) {
        String result = "";
        if (productId != null && !productId.isEmpty()) {
            Throwable error;
            failed:
            {
                String offerToken;
                try {
                    int[] offerTypeCases = OfferTypeCases.caseIndex;
                    // 0 stands for a missing offer type
                    if (selectedOfferTypePosition == 0) {
                        throw new NullPointerException();
                    }
                    // Positions above 3 or below 0 throw ArrayIndexOutOfBoundsException and end,
                    // like position 0, in the report below with "".
                    switch (offerTypeCases[selectedOfferTypePosition - 1]) {
                        case 1: {
                            ProductDetails.SubscriptionOfferDetails basePlan = getBasePlanFromSubsId2(activity, productId, logPrefix + "> getOfferToken() \n");
                            if (basePlan != null) {
                                offerToken = basePlan.getOfferToken();
                                if (offerToken != null) {
                                    break;
                                }
                            }
                            // A missing base plan or token is reported, and the promotional lookup
                            // still runs, with "" as the fallback.
                            AppUtils.reportBillingState(activity, "PURCHASE_SCREEN_V1", logPrefix + "> getOfferToken() \n > Product Id:" + productId + "\n > Product Details:" + (basePlan != null ? basePlan.toString() : ""));
                            offerToken = "";
                            break;
                        }
                        case 2:
                            offerToken = "";
                            break;
                        default:
                            return result;
                    }
                } catch (Throwable e) {
                    error = e;
                    break failed;
                }
                try {
                    ProductDetails.SubscriptionOfferDetails validOffer = getValidOfferPlanFromSubsId2(activity, productId, logPrefix + "> getOfferToken() \n");
                    if (validOffer != null) {
                        String validOfferToken = validOffer.getOfferToken();
                        if (validOfferToken != null) {
                            return validOfferToken;
                        }
                    }
                    StringBuilder sb = new StringBuilder(logPrefix);
                    sb.append("> getOfferToken() \n > Product Id:");
                    sb.append(productId);
                    sb.append("\n > Product Details:");
                    if (validOffer != null) {
                        result = validOffer.toString();
                    }
                    AppUtils.reportBillingState(activity, "PURCHASE_SCREEN_V1", sb.append(result).toString());
                    // With no promotional token, returns the case's token after the report: the
                    // base plan token or "".
                    return offerToken;
                } catch (Throwable e) {
                    error = e;
                    // Keeping the case's token here means a failure in the promotional lookup
                    // still returns it after the report.
                    result = offerToken;
                }
            }
            // Reached from both catches through the labelled block; a failure before the
            // promotional lookup leaves result as "".
            error.printStackTrace();
            AppUtils.reportBillingState(activity, "PURCHASE_SCREEN_V1", logPrefix + "> getOfferToken() \n > Product Id:" + productId + "\n > Exception: " + error.getMessage());
        }
        return result;
    }

    /**
     * Returns the cached product's one-time purchase offer details. A cached product without them
     * is reported and gives null. A thrown exception is reported with its message and gives null
     * too.
     */
    public static ProductDetails.OneTimePurchaseOfferDetails getOneTimeOfferProductDetails2(Activity activity, String productId, String logPrefix) {
        ProductDetails productDetails = null;
        PurchaseManager billingManager = PurchaseManager.getInstance();
        if (billingManager.productDetailsById == null || billingManager.productDetailsById.isEmpty() || billingManager.productDetailsById.get(productId) == null) {
            if (PurchaseManager.getInstance().isBillingClientConnected2() && AppUtils.isNetworkConnected(activity)) {
                AppUtils.reportBillingState(activity, "PURCHASE_SCREEN_V1", BuilderUtils.concat(logPrefix, " getOneTimeOfferProductDetails()\n Product ID:", productId, "\n"));
            }
            return null;
        }
        try {
            productDetails = billingManager.productDetailsById.get(productId);
            if (productDetails != null && productDetails.getOneTimePurchaseOfferDetails() != null) {
                return productDetails.getOneTimePurchaseOfferDetails();
            }
            AppUtils.reportBillingState(activity, "PURCHASE_SCREEN_V1", logPrefix + "> getOneTimeOfferProductDetails() \n > Product Id:" + productId + "\n > Product Details:" + (productDetails != null ? productDetails.toString() : "") + "\n ");
        } catch (Throwable e) {
            e.printStackTrace();
            AppUtils.reportBillingState(activity, "PURCHASE_SCREEN_V1", logPrefix + "> getOneTimeOfferProductDetails() \n > Product Id:" + productId + "\n > Product Details:" + (productDetails != null ? productDetails.toString() : "") + "\n > Exception: " + e.getMessage());
        }
        return null;
    }

    /**
     * Keeps the leading length / 2 digits, zeroes the rest and rounds toward negative infinity;
     * single digits come back unchanged. For 62, pow is 10, so floor(6.2) × 10 gives 60. For
     * 12345, pow is 10^(5 − 2) = 1000, giving 12000. For −62, floor(−6.2) gives −70.
     */
    public static long roundToSignificantDigits(int number) {
        int length = String.valueOf(Math.abs(number)).length();
        if (length <= 1) {
            return number;
        }
        long pow = (long) Math.pow(10.0d, length - (length / 2));
        return (int) (pow * Math.floor(number / ((float) pow)));
    }

    /**
     * Picks a promotional offer from every subscription offer except the last. An offer qualifies
     * only with a non-empty offer ID and at least one tag. The first qualifying offer tagged "p1"
     * is returned at once. Failing that, the result is the offer at index 0 if it qualified, else
     * null, so a single-offer product gives null. Only Exception is caught, and both the report
     * and the return carry the offer chosen so far.
     */
    public static ProductDetails.SubscriptionOfferDetails getValidOfferPlanFromSubsId2(Activity activity, String productId, String logPrefix) {
        List subscriptionOffers;
        PurchaseManager billingManager = PurchaseManager.getInstance();
        ProductDetails.SubscriptionOfferDetails subscriptionOffer = null;
        if (billingManager.productDetailsById == null || billingManager.productDetailsById.size() == 0 || billingManager.productDetailsById.get(productId) == null) {
            if (PurchaseManager.getInstance().isBillingClientConnected2() && AppUtils.isNetworkConnected(activity)) {
                AppUtils.reportBillingState(activity, "PURCHASE_SCREEN_V1", BuilderUtils.concat(logPrefix, "> getValidOfferPlanFromSubsId()\n> Product ID:", productId, "\n"));
            }
            return null;
        }
        try {
            ProductDetails productDetails = billingManager.productDetailsById.get(productId);
            boolean found = false;
            if (productDetails == null || (subscriptionOffers = productDetails.getSubscriptionOfferDetails()) == null || subscriptionOffers.size() <= 0) {
                return null;
            }
            ArrayList offerList = new ArrayList(productDetails.getSubscriptionOfferDetails());
            // the last entry is taken as the base plan (see getBasePlanFromSubsId2) and is skipped here
            for (int i = 0; i < offerList.size() - 1; i++) {
                if (offerList.get(i) != null) {
                    ProductDetails.SubscriptionOfferDetails offer = (ProductDetails.SubscriptionOfferDetails) offerList.get(i);
                    if (offer != null) {
                        String offerId = offer.getOfferId();
                        if (offerId != null && !offerId.isEmpty()) {
                            List offerTags = offer.getOfferTags();
                            if (offerTags != null && offerTags.size() > 0) {
                                // Only index 0 can become the default; a later qualifying offer
                                // without "p1" is never returned.
                                if (i == 0) {
                                    subscriptionOffer = offer;
                                }
                                ArrayList tagList = new ArrayList(offer.getOfferTags());
                                tagList.toString();
                                // an offer tagged "p1" is taken at once
                                for (int i2 = 0; i2 < tagList.size(); i2++) {
                                    // A null tag throws here and ends in the catch below.
                                    if (((String) tagList.get(i2)).equals("p1")) {
                                        found = true;
                                        subscriptionOffer = offer;
                                        break;
                                    }
                                }
                                if (found) {
                                    return subscriptionOffer;
                                }
                            }
                        }
                    }
                }
            }
            return subscriptionOffer;
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.reportBillingState(activity, "PURCHASE_SCREEN_V1", logPrefix + "> getValidOfferPlanFromSubsId() \n > Product Id:" + productId + "\n > Product Details:" + (subscriptionOffer != null ? subscriptionOffer.toString() : "") + "\n > Exception: " + e.getMessage());
            return subscriptionOffer;
        }
    }

    /** Maps offer types to the cases handled in {@link #getOfferToken2}. */
    public static final class OfferTypeCases {
        /**
         * Indexed by position − 1. Entry 0 holds case 2 and entry 1 holds case 1. Entry 2 stays 0,
         * which the switch treats as default.
         */
        public static final int[] caseIndex = new int[3];

        static {
            try {
                caseIndex[2 - 1] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                caseIndex[1 - 1] = 2;
            } catch (NoSuchFieldError e) {
            }
        }
    }
}
