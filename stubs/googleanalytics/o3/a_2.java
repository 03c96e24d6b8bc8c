/*
 * Stand-in for Google Analytics' analytics instance, under the shrunk name the app uses: it
 * reports activity starts and stops (logged under the tag "GoogleAnalytics").
 */
package o3;

import android.app.Activity;
import android.util.Log;

import a3.c_2;

import com.google.android.gms.internal.gtm.zzbu;

public class a_2 extends c_2 {
    static final String TAG = "GoogleAnalytics";

    // Set when the app opts out of activity reports.
    public boolean u;

    public a_2(zzbu service) {
        super(service);
    }

    public void A(Activity activity) {
        Log.i(TAG, "activity start " + activity.getClass().getSimpleName());
    }

    public void B() {
        Log.i(TAG, "activity stop");
    }
}
