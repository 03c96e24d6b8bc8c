/*
 * Stand-in for Google Play Billing's product details result, under the shrunk name GoogleStore
 * uses: a the details found, b the products not fetched.
 */
package c2;

import java.util.List;

public class r_2 {
    public final List<l_2> a;
    public final List<s_2> b;

    public r_2(List<l_2> productDetails, List<s_2> unfetchedProducts) {
        a = productDetails;
        b = unfetchedProducts;
    }
}
