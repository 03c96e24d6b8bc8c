/*
 * Stand-in for Google Play Billing's consume listener, under the shrunk name GoogleStore uses.
 */
package c2;

public interface j_2 {
    void onConsumeResponse(h_2 billingResult, String purchaseToken);
}
