/*
 * Stand-in for Google Play Billing's product details, under the shrunk name GoogleStore uses,
 * parsed from the product JSON. Its one-time offer comes from a(); the catalogue lists no offer
 * list (j).
 */
package c2;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class l_2 {
    public final JSONObject b;
    public final String c;
    public final String d;
    public final String e;
    public final String f;
    public ArrayList j;
    private final k_2 mOneTimeOffer;

    public l_2(String json) throws JSONException {
        b = new JSONObject(json);
        c = b.getString("productId");
        d = b.optString("type");
        e = b.optString("title");
        f = b.optString("description");
        JSONObject offer = b.optJSONObject("oneTimePurchaseOfferDetails");
        mOneTimeOffer = offer == null ? null : new k_2(offer);
    }

    public k_2 a() {
        return mOneTimeOffer;
    }
}
