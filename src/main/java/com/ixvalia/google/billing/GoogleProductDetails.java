/*
 * Pairs an l_2 value with one k_2 value chosen from it and exposes their fields as getters for
 * GoogleStore. Instances come only from create, so every instance holds a non-null productDetails
 * and offerDetails.
 */
package com.ixvalia.google.billing;

import c2.k_2;
import c2.l_2;

import java.util.ArrayList;

public final class GoogleProductDetails {
    private final l_2 productDetails;
    private final k_2 offerDetails;

    private GoogleProductDetails(l_2 productDetails,
                                 k_2 offerDetails) {
        this.productDetails = productDetails;
        this.offerDetails = offerDetails;
    }

    public static GoogleProductDetails create(l_2 productDetails) {
        if (productDetails == null) {
            return null;
        }

        k_2 offerDetails = null;
        ArrayList offerList = productDetails.j;
        // When the list field j is non-empty its first element is used, and otherwise the value
        // from productDetails.a() is used.
        if(offerList != null && !offerList.isEmpty()) {
            offerDetails = (k_2) offerList.get(0);
        } else {
            offerDetails = productDetails.a();
        }

        // Returns null when neither source gives a k_2, so GoogleStore.queryItems leaves such a
        // product out.
        return offerDetails == null ? null : new GoogleProductDetails(productDetails, offerDetails);
    }

    public String getDescription() {
        return productDetails.f;
    }

    public String getOfferToken() {
        return offerDetails.d;
    }

    public String getPrice() {
        return offerDetails.a;
    }

    public long getPriceAmountMicros() {
        return offerDetails.b;
    }

    public String getPriceCurrencyCode() {
        return offerDetails.c;
    }

    public l_2 getProductDetails() {
        return productDetails;
    }

    public String getSku() {
        return productDetails.c;
    }

    public String getTitle() {
        return productDetails.e;
    }

    public String getType() {
        return productDetails.d;
    }
}
