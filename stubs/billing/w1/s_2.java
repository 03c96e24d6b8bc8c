/*
 * Stand-in for Google Play Billing's product details params builder, under the shrunk name
 * GoogleStore uses: d the product details, e the offer token.
 */
package w1;

import c2.l_2;

public class s_2 {
    public l_2 d;
    public String e;

    public s_2(int kind) {
    }
}
