/*
 * Stand-in for Google Play Billing's one-time offer details, under the shrunk name GoogleStore
 * uses, read from the product JSON.
 */
package c2;

import org.json.JSONObject;

public class k_2 {
    public final String a;
    public final long b;
    public final String c;
    public final String d;

    k_2(JSONObject offer) {
        a = offer.optString("formattedPrice");
        b = offer.optLong("priceAmountMicros");
        c = offer.optString("priceCurrencyCode");
        d = offer.optString("offerToken", null);
    }
}
