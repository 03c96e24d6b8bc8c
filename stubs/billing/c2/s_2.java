/*
 * Stand-in for Google Play Billing's unfetched product, under the shrunk name GoogleStore uses:
 * b the product id, d the status code.
 */
package c2;

public class s_2 {
    public final String b;
    public final int d;

    public s_2(String productId, int statusCode) {
        b = productId;
        d = statusCode;
    }
}
