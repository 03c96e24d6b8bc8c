/*
 * Stand-in for Google Play Billing's purchases listener, under the shrunk name GoogleStore uses.
 */
package c2;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface o {
    void onPurchasesUpdated(h_2 billingResult, List<Purchase> purchases);
}
