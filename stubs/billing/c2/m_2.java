/*
 * Stand-in for Google Play Billing's product details listener, under the shrunk name GoogleStore uses.
 */
package c2;

public interface m_2 {
    void onProductDetailsResponse(h_2 billingResult, r_2 productDetailsResult);
}
