/*
 * Stand-in for Google Analytics' tracker, under the shrunk name the app uses: it keeps its params
 * and logs each hit it would send, the params merged with the hit and the client id.
 */
package o3;

import android.util.Log;

import com.google.android.gms.internal.gtm.zzbu;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import tracking.Tracker;

public class e_2 implements Tracker {
    public final HashMap<String, String> d = new HashMap<>();
    public final p_2 r = new p_2();
    private final zzbu mService;
    private boolean mInitialized;

    public e_2(zzbu service) {
        mService = service;
    }

    public void zzW() {
        mInitialized = true;
    }

    public void zzV() {
        if (!mInitialized) {
            throw new IllegalStateException("Tracker not initialized");
        }
    }

    public zzbu zzv() {
        return mService;
    }

    public synchronized void b(String key, String value) {
        if (value == null) {
            d.remove(key);
        } else {
            d.put(key, value);
        }
    }

    public synchronized void a(Map<String, String> hit) {
        Map<String, String> params = new TreeMap<>(d);
        params.putIfAbsent("&cid", mService.zzb());
        params.putAll(hit);
        Log.i(a_2.TAG, "hit " + params);
    }

    @Override
    public void set(String key, String value) {
        b(key, value);
    }

    @Override
    public void send(Map<String, String> hit) {
        a(hit);
    }
}
