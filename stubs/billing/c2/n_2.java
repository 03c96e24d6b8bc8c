/*
 * Stand-in for Google Play Billing's purchases query listener, under the shrunk name GoogleStore uses.
 */
package c2;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface n_2 {
    void onQueryPurchasesResponse(h_2 billingResult, List<Purchase> purchases);
}
