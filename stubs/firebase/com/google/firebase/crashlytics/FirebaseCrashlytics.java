/*
 * Stand-in for Firebase Crashlytics (the service cannot be reached from here): the breadcrumbs and
 * the user id that a crash report would carry are logged under the tag "Crashlytics".
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics sInstance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return sInstance;
    }

    public void log(String message) {
        Log.i("Crashlytics", message);
    }

    public void setUserId(String userId) {
        Log.i("Crashlytics", "user id " + userId);
    }
}
