/*
 * Stand-in for Google Play Billing's product details query params, under the shrunk name
 * GoogleStore uses: a the products (q_2).
 */
package c2;

import com.google.android.gms.internal.play_billing.r_2;

public class p_2 {
    public r_2 a;
}
