/*
 * Tests how one EventLogging call fans out to Facebook, GameAnalytics, Google Analytics and
 * Firebase, each read back from its own log tag, and which arguments each of them needs. Google
 * Analytics hits are checked through their Measurement Protocol parameters: &ec category, &ea
 * action, &el label, &ev value, and &cm and &cd for custom metrics and dimensions.
 */
package com.ixvalia.bingo.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvalia.bingopartyland.BingoTestCase;

import java.util.List;

import org.junit.Test;

import flags.BuildFlags;

public class EventLoggingTest extends BingoTestCase {
    private static String lastHit() {
        return lastLogged("GoogleAnalytics");
    }

    @Test
    public void logEventReachesEachPartWhoseKeyIsGiven() {
        clearLog();
        // The arguments are a Facebook event name, a GameAnalytics design event, then the Google
        // category, action and label; each party gets the event only when its own arguments are
        // present.
        EventLogging.logEvent("fb_bingo", "bingo_called", "Gameplay", "Bingo", "room_7");
        settle();
        assertEquals("app event fb_bingo user null", lastLogged("Facebook"));
        assertEquals("event 10: bingo_called", lastLogged("GameAnalytics"));
        assertTrue(lastHit().contains("&ea=Bingo") && lastHit().contains("&ec=Gameplay") && lastHit().contains("&el=room_7"));
        assertTrue(lastHit().contains("&tid=UA-00000000-0") && lastHit().contains("&t=event"));

        clearLog();
        // With the Facebook and design names null, only the Google hit goes out, and a null label
        // leaves &el out.
        EventLogging.logEvent(null, null, "Gameplay", "Daub", null);
        settle();
        assertTrue(lastHit().contains("&ea=Daub"));
        assertFalse(lastHit().contains("&el="));
        assertTrue(logged("Facebook").isEmpty() && logged("GameAnalytics").isEmpty());

        // A null Google action sends no hit, so the count stays at the single hit from the
        // previous call.
        EventLogging.logEvent("fb_bingo", "bingo_called", "Gameplay", null, null);
        settle();
        assertEquals(1, logged("GoogleAnalytics").size());

        // init(null) leaves the helper with no activity; after that, neither the Google count nor
        // the Facebook count, which the previous call raised to one, grows.
        PlatformHelper.init(null);
        EventLogging.logEvent("fb_bingo", "bingo_called", "Gameplay", "Bingo", null);
        settle();
        assertEquals(1, logged("GoogleAnalytics").size());
        assertEquals(1, logged("Facebook").size());
    }

    @Test
    public void designEventWaitsWhileGameAnalyticsIsNotReady() {
        // With the ready flag cleared, the design event is not logged at once; awaitLogged keeps
        // settling until it appears.
        BuildFlags.INSTANCE.ready = false;
        EventLogging.logEvent(null, "daub", null, null, null);
        assertEquals("event 11: daub", awaitLogged("GameAnalytics", "event 11"));
    }

    @Test
    public void gameCompletionUsesTheBoostedOrUnboostedMetricSlots() {
        clearLog();
        // With the fifth argument 1, the 100 goes to &cm1 and &cm3 gets 2.0, with 100 as the event
        // value, and a second Win Game hit carries the last argument 2 as multiplier; the zero
        // fourth argument adds no &cm17.
        EventLogging.logGameCompletion(3, 100, 2, 0, 1, 2);
        List<String> hits = logged("GoogleAnalytics");
        assertEquals(2, hits.size());
        assertTrue(hits.get(0).contains("&cm1=100.0") && hits.get(0).contains("&cm3=2.0") && hits.get(0).contains("&ev=100"));
        assertFalse(hits.get(0).contains("&cm17"));
        assertTrue(hits.get(1).contains("&ea=Win Game") && hits.get(1).contains("&el=betMultiplier_2") && hits.get(1).contains("&ev=2"));

        clearLog();
        // With the fifth argument 0 the slots change: 50 goes to &cm2, 10 goes to &cm18, the
        // action is Complete Game and no win hit follows. The zero third argument leaves &cm4 out.
        EventLogging.logGameCompletion(3, 50, 0, 10, 0, 1);
        assertEquals(1, logged("GoogleAnalytics").size());
        assertTrue(lastHit().contains("&cm2=50.0") && lastHit().contains("&cm18=10.0") && lastHit().contains("&ea=Complete Game"));
        assertFalse(lastHit().contains("&cm4"));
    }

    @Test
    public void customMetricIndexZeroAddsNoMetric() {
        // Index 5 puts 30 into &cm5 and also into &ev; index 0 adds no metric at all, and the null
        // label drops &el.
        EventLogging.logGoogleEventWithCustomMetrics("Shop", "Buy", "cards", 5, 30);
        assertTrue(lastHit().contains("&cm5=30.0") && lastHit().contains("&ev=30"));
        EventLogging.logGoogleEventWithCustomMetrics("Shop", "Buy", null, 0, 30);
        assertFalse(lastHit().contains("&cm"));
        assertFalse(lastHit().contains("&el="));
    }

    @Test
    public void dimensionsLevelAndStatusReachTheirParties() {
        // Level 5 is padded to Level_005 and sent both as dimension 1 and as a Firebase user
        // property, and room 123 becomes Room_123 in dimension 2; all three dimensions stay on the
        // next hit, the LevelUp timing.
        EventLogging.setUserLevel(5);
        EventLogging.setGoogleCustomDimension(3, "vip");
        EventLogging.setRoomID(123);
        EventLogging.trackUserLevelUpgradeDuration(90);
        assertTrue(lastHit().contains("&cd1=Level_005") && lastHit().contains("&cd3=vip") && lastHit().contains("&cd2=Room_123"));
        assertTrue(lastHit().contains("&ea=LevelUp") && lastHit().contains("&el=duration") && lastHit().contains("&ev=90"));
        assertEquals("user property UserLevel=Level_005", lastLogged("Firebase"));

        // A null status sends nothing, so the last GameAnalytics entry is still the
        // Dragon_Installed event.
        EventLogging.setCrossAppStatus("Dragon_Installed");
        EventLogging.setCrossAppStatus(null);
        settle();
        assertEquals("event 12: Dragon_Installed", lastLogged("GameAnalytics"));
    }
}
