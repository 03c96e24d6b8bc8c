/*
 * Stand-in for Google Play Billing's client type, under the shrunk names GoogleStore uses:
 * d starts the connection, c queries product details, b launches a billing flow, a consumes.
 */
package c2;

import android.app.Activity;

public abstract class b_2 {
    public abstract void a(i_2 consumeParams, j_2 listener);

    public abstract h_2 b(Activity activity, f_2 params);

    public abstract void c(p_2 params, m_2 listener);

    public abstract void d(d_2 listener);
}
