/*
 * Stand-in for Firebase Analytics' set-user-property operation, under the shrunk name the app uses.
 */
package com.google.android.gms.internal.measurement;

import android.util.Log;

public class t0_2 implements Runnable {
    private final h1_2 mMeasurement;
    private final String mName;
    private final Object mValue;

    public t0_2(h1_2 measurement, String origin, String name, Object value, boolean fromApp) {
        mMeasurement = measurement;
        mName = name;
        mValue = value;
    }

    @Override
    public void run() {
        mMeasurement.userProperties.put(mName, mValue);
        Log.i(h1_2.TAG, "user property " + mName + "=" + mValue);
    }
}
