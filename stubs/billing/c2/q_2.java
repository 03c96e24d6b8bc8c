/*
 * Stand-in for Google Play Billing's queried product, under the shrunk name GoogleStore uses.
 */
package c2;

public class q_2 {
    public final String a;

    public q_2(i_2 builder) {
        a = builder.e;
    }
}
