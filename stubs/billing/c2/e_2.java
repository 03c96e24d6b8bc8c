/*
 * Stand-in for Google Play Billing's product details params, under the shrunk name GoogleStore uses.
 */
package c2;

import w1.s_2;

public class e_2 {
    public final l_2 a;

    public e_2(s_2 builder) {
        a = builder.d;
    }
}
