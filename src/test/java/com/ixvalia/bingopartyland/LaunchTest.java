/*
 * Checks that the single launch done by BingoTestCase sets up every integration, as read from each
 * one's log tag. It then takes the activity through a full lifecycle and checks what Google
 * Analytics and Crashlytics record at each step.
 */
package com.ixvalia.bingopartyland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.gms.internal.gtm.zzbu;
import com.ixvalia.bingo.lib.PlatformHelper;
import com.ixvalia.google.GooglePlayAdvertisingID;

import java.util.List;

import org.junit.Test;

import flags.BuildFlags;

/** The start: Bingo launched as the launcher does, then taken through its lifecycle. */
public class LaunchTest extends BingoTestCase {
    @Test
    public void launchSetsUpEveryPartAndTheLifecycleReachesAnalytics() {
        // The launched activity is the one PlatformHelper holds, and the Google Play advertising
        // ID builder is the one chosen.
        assertSame(activity, PlatformHelper.getActivity());
        assertTrue(PlatformHelper.getAdvertisingIDBuilder() instanceof GooglePlayAdvertisingID);
        assertTrue(logged("OneSignal").contains("initialized for app YOUR_ONESIGNAL_APP_ID"));
        assertEquals(List.of("user id 1001"), logged("Firebase"));
        assertTrue(logged("GameAnalytics").containsAll(List.of(
                "custom values 16: [Regular, Dragon_Installed, Dragon_Uninstalled]", "event 14: 1.0",
                "rooted device: false", "connection: online", "startup step 12", "startup step 14",
                "initialized with game key YOUR_GAMEANALYTICS_GAME_KEY", "session resumed in Bingo")));
        assertTrue(BuildFlags.INSTANCE.ready);
        // A connectivity broadcast reaches GameAnalytics only once the main looper has run, so
        // settle comes before the check.
        activity.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        settle();
        assertTrue(logged("GameAnalytics").contains("connectivity changed: online"));
        assertTrue(logged("PlayBilling").contains("connecting"));
        assertTrue(logged("GoogleAnalytics").contains("tracker settings: exception reporting true, session timeout 120000 ms"));
        assertEquals("UA-00000000-0", Bingo.getGoogleTracker().d.get("&tid"));
        assertTrue(logged("AppsFlyer").contains("customer user id " + zzbu.zzg(activity).zzb()));

        // The lifecycle passes through start and stop twice before destroy. The first two Google
        // Analytics entries are skipped, and the next four must be the two start and stop pairs.
        controller.pause().stop().restart().resume().pause().stop().destroy();
        settle();
        assertEquals(List.of("activity start Bingo", "activity stop", "activity start Bingo", "activity stop"),
                logged("GoogleAnalytics").subList(2, 6));
        // Each activity callback is logged before its lifecycle counterpart, user id 1001 follows
        // right after create, and onRestart has no counterpart.
        assertEquals(List.of("onCreate", "lifecycleOnCreate", "user id 1001", "onStart", "lifecycleOnStart",
                "onResume", "lifecycleOnResume", "onPause", "lifecycleOnPause", "onStop", "lifecycleOnStop",
                "onRestart", "onStart", "lifecycleOnStart", "onResume", "lifecycleOnResume", "onPause",
                "lifecycleOnPause", "onStop", "lifecycleOnStop", "onDestroy", "lifecycleOnDestroy"), logged("Crashlytics"));
    }
}
