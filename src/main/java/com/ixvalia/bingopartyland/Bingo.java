/*
 * Android game activity that wires the Google and AppsFlyer services at creation. It registers the
 * advertising-ID builder, sets up Google sign-in and the billing store, builds one shared
 * analytics tracker, and starts AppsFlyer with a client id read from that tracker. Its lifecycle
 * hooks pass starts, stops, activity results and restarts on to those services.
 */
package com.ixvalia.bingopartyland;

import a3.c_2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.internal.gtm.zzbu;
import com.ixvalia.appsflyer.AppsFlyer;
import com.ixvalia.bingo.lib.EventLogging;
import com.ixvalia.bingo.lib.PlatformHelper;
import com.ixvalia.google.GooglePlayAdvertisingID;
import com.ixvalia.google.GoogleSignIn;
import com.ixvalia.google.billing.GoogleStore;

import java.util.HashMap;

import o3.a_2;
import o3.e_2;
import o3.p_2;

public class Bingo extends BingoCommon {
    private static final String GOOGLE_TRACKING_ID = "UA-00000000-0";
    /**
     * Static, so it is null until the first setupGoogleTracker call and is then shared by every
     * later instance of the activity.
     */
    private static e_2 mTracker = null;
    /**
     * Created when the class loads and shared by all instances; setup runs on every onCreate, and
     * onRestart is passed on to it.
     */
    private static GoogleStore mGoogleStore = new GoogleStore();

    public static e_2 getGoogleTracker() {
        return mTracker;
    }

    private void setupGoogleTracker() {
        // The null check means the tracker is built and configured once per process; later calls
        // do nothing.
        if (mTracker == null) {
            c_2 analytics = zzbu.zzg(this).zzc();
            e_2 tracker;
            synchronized (analytics) {
                tracker = new e_2(analytics.r);
                tracker.zzW();
                tracker.b("&tid", GOOGLE_TRACKING_ID);
            }
            // Published to the static field only after the synchronized block has configured it.
            mTracker = tracker;
            p_2 settings = tracker.r;
            settings.d = true;
            settings.a();
            // 120000 ms = two minutes
            p_2 timeoutSettings = mTracker.r;
            timeoutSettings.i = 120000L;
            timeoutSettings.a();

            EventLogging.setupGoogleTracker(mTracker);
        }
    }

    @Override
    public void lifecycleOnStart() {
        super.lifecycleOnStart();

        a_2 analytics = zzbu.zzg(this).zzc();
        if (!analytics.u) {
            analytics.A(this); // activity
        }
    }

    @Override
    public void lifecycleOnStop() {
        super.lifecycleOnStop();

        // The room id is cleared on every stop, before the analytics stop call.
        EventLogging.clearRoomID();

        a_2 analytics = zzbu.zzg(this).zzc();
        if (!analytics.u) {
            analytics.B();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        GoogleSignIn.onActivityResult(requestCode, resultCode, data);
    }

     @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PlatformHelper.setPlatformAdvertisingIDBuilder(new GooglePlayAdvertisingID());

        GoogleSignIn.setup(this);

        mGoogleStore.setup(this);

        setupGoogleTracker();

        // AppsFlyer is initialised with the tracker's client id
        e_2 tracker = getGoogleTracker();
        // This depends on setupGoogleTracker having run first, because getGoogleTracker returns
        // null otherwise and this line would throw. The client id comes from the tracker's
        // parameter map under "&cid" when that key is present, and from the tracker's own call
        // chain otherwise.
        HashMap params = tracker.d;
        tracker.zzV();
        String cid = TextUtils.isEmpty("&cid") ? null
                : params.containsKey("&cid") ? (String) params.get("&cid") : tracker.zzv().zzb();
        AppsFlyer.init(this, cid);
     }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();

        mGoogleStore.onRestart();
    }
}
