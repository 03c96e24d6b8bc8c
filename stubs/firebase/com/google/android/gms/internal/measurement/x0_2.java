/*
 * Stand-in for Firebase Analytics' set-user-id operation, under the shrunk name the app uses.
 */
package com.google.android.gms.internal.measurement;

import android.util.Log;

public class x0_2 implements Runnable {
    private final h1_2 mMeasurement;
    private final String mUserId;

    public x0_2(h1_2 measurement, String userId) {
        mMeasurement = measurement;
        mUserId = userId;
    }

    @Override
    public void run() {
        mMeasurement.userId = mUserId;
        Log.i(h1_2.TAG, "user id " + mUserId);
    }
}
