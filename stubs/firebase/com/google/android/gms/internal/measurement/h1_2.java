/*
 * Stand-in for Firebase Analytics' measurement, under the shrunk name the app uses: it runs the
 * operations handed to it (x0_2, t0_2) and keeps the user id and user properties they set.
 */
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

public class h1_2 {
    static final String TAG = "Firebase";

    String userId;
    final Map<String, Object> userProperties = new HashMap<>();

    public synchronized void a(Runnable operation) {
        operation.run();
    }
}
