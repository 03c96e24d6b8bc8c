/*
 * Stand-in for Google Play Billing's connection listener, under the shrunk name GoogleStore uses.
 */
package c2;

public interface d_2 {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(h_2 billingResult);
}
