/*
 * Stand-in for Google Play Billing's owned purchases query, under the shrunk name GoogleStore uses:
 * it runs on the client's executor and answers on the main thread.
 */
package c2;

import java.util.concurrent.Callable;

public class w_2 implements Callable<Void> {
    private final c_2 mClient;
    private final n_2 mListener;

    public w_2(c_2 client, n_2 listener) {
        mClient = client;
        mListener = listener;
    }

    @Override
    public Void call() {
        mClient.q().post(() -> mListener.onQueryPurchasesResponse(new h_2(0, ""), mClient.ownedPurchases()));
        return null;
    }
}
