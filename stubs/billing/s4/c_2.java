/*
 * Stand-in for Google Play Billing's query timeout, under the shrunk name GoogleStore uses: when
 * the owned purchases query times out, the listener gets an empty list.
 */
package s4;

import c2.h_2;
import c2.n_2;

import com.google.android.gms.internal.play_billing.v_2;

public class c_2 implements Runnable {
    private final c2.c_2 mClient;
    private final n_2 mListener;

    public c_2(int kind, c2.c_2 client, n_2 listener) {
        mClient = client;
        mListener = listener;
    }

    @Override
    public void run() {
        h_2 result = new h_2(-3, "Timeout communicating with service.");
        mClient.y(24, 9, result);
        mListener.onQueryPurchasesResponse(result, v_2.s);
    }
}
