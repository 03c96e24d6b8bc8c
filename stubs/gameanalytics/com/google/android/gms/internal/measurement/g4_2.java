/*
 * Stand-in for the GameAnalytics SDK's platform state, under the shrunk name the app uses: the
 * set-up flags, the app context, hex encoding and the device description.
 */
package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

public class g4_2 {
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static boolean f;
    public static boolean g;
    public static String h;
    public static Context c;

    public static char[] a(byte[] bytes) {
        char[] hex = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            hex[2 * i] = HEX_DIGITS[(bytes[i] >> 4) & 0xf];
            hex[2 * i + 1] = HEX_DIGITS[bytes[i] & 0xf];
        }
        return hex;
    }

    public static String b() {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + " (SDK "
                + Build.VERSION.SDK_INT + ")";
    }

    public static void e(Activity activity) {
        Log.e("GameAnalytics", "connection check could not start in " + activity.getClass().getSimpleName());
    }
}
