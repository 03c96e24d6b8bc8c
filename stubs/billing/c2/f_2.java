/*
 * Stand-in for Google Play Billing's billing flow params, under the shrunk name GoogleStore uses.
 */
package c2;

import java.util.ArrayList;

import com.google.android.gms.internal.play_billing.r_2;

public class f_2 {
    public boolean a;
    public x5.d_2 b;
    public r_2 c;
    public ArrayList d;
}
