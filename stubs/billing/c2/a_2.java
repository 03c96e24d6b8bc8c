/*
 * Stand-in for Google Play Billing's client builder, under the shrunk names GoogleStore uses:
 * a the pending purchases params, c the purchases listener, d the choice of the d0_2 variant.
 */
package c2;

import android.content.Context;

public class a_2 {
    public x5.d_2 a;
    public o c;
    public boolean d;

    public a_2(Context context) {
    }

    public boolean a() {
        return d;
    }
}
