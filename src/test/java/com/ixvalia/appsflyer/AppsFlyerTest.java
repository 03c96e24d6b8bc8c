/*
 * Tests the AppsFlyer bridge: install attribution reaches the game only on a first start that has
 * a referrer, and the stable UID and the customer ID go out with start and with events.
 */
package com.ixvalia.appsflyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.internal.gtm.zzbu;
import com.ixvalia.bingopartyland.Bingo;
import com.ixvalia.bingopartyland.BingoTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppsFlyerTest extends BingoTestCase {
    private static boolean gameHeardOfTheInstall() {
        return logged("game").stream().anyMatch(message -> message.startsWith("nativeUpdateAppsflyerInfo"));
    }

    @Test
    public void onlyANonOrganicFirstStartReachesTheGame() {
        // The launch in BingoTestCase set no referrer, so the game has heard nothing of the
        // install yet.
        assertFalse(gameHeardOfTheInstall());

        // Clearing the "appsflyer" preferences makes the next launch a first start, and the
        // referrer is set before that activity is built.
        activity.getSharedPreferences("appsflyer", 0).edit().clear().commit();
        AppsFlyerLib.getInstance().setInstallReferrer("facebook_ads", "summer_sale");
        Robolectric.buildActivity(Bingo.class).setup();
        assertEquals("nativeUpdateAppsflyerInfo facebook_ads summer_sale", awaitLogged("game", "nativeUpdateAppsflyerInfo"));

        clearLog();
        // This launch keeps the preferences stored by the previous one, so it is not a first start
        // and nothing is forwarded.
        Robolectric.buildActivity(Bingo.class).setup();
        settle();
        assertFalse(gameHeardOfTheInstall());
    }

    @Test
    public void uidStaysAndEventsCarryTheCustomerId() {
        String uid = AppsFlyer.getAppsFlyerUID();
        assertEquals(uid, AppsFlyer.getAppsFlyerUID());
        assertTrue(logged("AppsFlyer").contains("start uid " + uid + " customer user id " + zzbu.zzg(activity).zzb()));

        // The customer ID set here replaces the one from start on every later event.
        AppsFlyer.setCustomerID("player-42");
        AppsFlyer.trackEvent("level_up");
        assertEquals("event level_up null customer user id player-42", lastLogged("AppsFlyer"));
    }
}
