/*
 * Stand-in for a Google Play Billing params object, under the shrunk name GoogleStore uses for the
 * pending purchases params and the billing flow's sub-params.
 */
package x5;

public class d_2 {
    public d_2(int kind) {
    }
}
