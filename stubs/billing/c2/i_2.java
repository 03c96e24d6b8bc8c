/*
 * Stand-in for Google Play Billing's consume params and product builder, under the shrunk name
 * GoogleStore uses for both: e the purchase token or the product id.
 */
package c2;

public class i_2 {
    public String e;

    public i_2(int kind) {
    }
}
