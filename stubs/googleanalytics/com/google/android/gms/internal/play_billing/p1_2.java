/*
 * Stand-in for a shrunk helper class that the app calls for two outside parties: x builds a Google
 * Analytics metric key, i logs a GameAnalytics message.
 */
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public class p1_2 {
    public static String x(int index, String prefix) {
        return prefix + index;
    }

    public static void i(String message) {
        Log.i("GameAnalytics", message);
    }
}
