/*
 * Stand-in for Google Analytics' tracker settings, under the shrunk name the app uses: a() applies
 * them, which is logged.
 */
package o3;

import android.util.Log;

public class p_2 {
    public boolean d;
    public long i;

    public void a() {
        Log.i(a_2.TAG, "tracker settings: exception reporting " + d + ", session timeout " + i + " ms");
    }
}
