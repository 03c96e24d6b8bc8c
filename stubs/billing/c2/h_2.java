/*
 * Stand-in for Google Play Billing's result, under the shrunk name GoogleStore uses: a the response
 * code, c the debug message.
 */
package c2;

public class h_2 {
    public final int a;
    public final String c;

    public h_2(int responseCode, String debugMessage) {
        a = responseCode;
        c = debugMessage;
    }
}
