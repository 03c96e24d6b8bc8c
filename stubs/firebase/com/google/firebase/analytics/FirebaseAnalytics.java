/*
 * Stand-in for Firebase Analytics (the service cannot be reached from here): one instance per
 * process, whose measurement (h1_2) runs the user operations and logs what it would send.
 */
package com.google.firebase.analytics;

import android.content.Context;

import com.google.android.gms.internal.measurement.h1_2;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics sInstance;

    public final h1_2 a = new h1_2();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }
}
