/*
 * Stand-in for Google Analytics' analytics base type, under the shrunk name the app uses: it holds
 * the analytics service.
 */
package a3;

import com.google.android.gms.internal.gtm.zzbu;

public class c_2 {
    public final zzbu r;

    public c_2(zzbu service) {
        r = service;
    }
}
