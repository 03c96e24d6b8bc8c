/*
 * Stand-in for Google Analytics (the service cannot be reached from here), under the shrunk names
 * the app uses: zzbu is the one analytics service of the process, which holds the analytics
 * instance (o3.a_2) and the client id, made once.
 */
package com.google.android.gms.internal.gtm;

import android.content.Context;

import java.util.UUID;

import o3.a_2;

public class zzbu {
    private static zzbu sInstance;

    private final a_2 mAnalytics = new a_2(this);
    private String mClientId;

    public static synchronized zzbu zzg(Context context) {
        if (sInstance == null) {
            sInstance = new zzbu();
        }
        return sInstance;
    }

    public a_2 zzc() {
        return mAnalytics;
    }

    public synchronized String zzb() {
        if (mClientId == null) {
            mClientId = UUID.randomUUID().toString();
        }
        return mClientId;
    }
}
