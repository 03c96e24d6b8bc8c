/*
 * Stand-in for Google Play Billing's purchase, under the shrunk member names GoogleStore uses:
 * a the original JSON, b the signature, c the parsed JSON, a() the product ids.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final String a;
    public final String b;
    public final JSONObject c;

    public Purchase(String originalJson, String signature) throws JSONException {
        a = originalJson;
        b = signature;
        c = new JSONObject(originalJson);
    }

    public List<String> a() {
        List<String> productIds = new ArrayList<>();
        if (c.has("productId")) {
            productIds.add(c.optString("productId"));
        }
        return productIds;
    }
}
