/*
 * Stand-in for Google Play Billing's client variant that the builder picks (a_2.a()), under the
 * shrunk name GoogleStore uses; it behaves as c_2.
 */
package c2;

import android.content.Context;

public class d0_2 extends c_2 {
    public d0_2(x5.d_2 pendingPurchasesParams, Context context, o purchasesListener, a_2 builder) {
        super(pendingPurchasesParams, context, purchasesListener, builder);
    }

    public d0_2(x5.d_2 pendingPurchasesParams, Context context, a_2 builder) {
        super(pendingPurchasesParams, context, builder);
    }
}
