/*
 * Runs without launching Bingo, unlike BingoTestCase subclasses, so every bridge call here comes
 * before any setup. Each Google Analytics, Firebase and AppsFlyer call must log nothing, and the
 * AppsFlyer UID must be null.
 */
package com.ixvalia.bingopartyland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixvalia.appsflyer.AppsFlyer;
import com.ixvalia.bingo.lib.EventLogging;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The bridges that the game may call before Bingo has set them up send nothing. */
@RunWith(RobolectricTestRunner.class)
public class BeforeSetupTest {
    @Test
    public void googleCallsAndAppsFlyerSendNothingBeforeSetup() {
        EventLogging.logGameCompletion(1, 100, 2, 3, 1, 2);
        EventLogging.logGoogleEvent("Gameplay", "Daub", null, 1);
        EventLogging.logGoogleEventWithCustomMetrics("Shop", "Buy", null, 5, 30);
        EventLogging.setGoogleCustomDimension(3, "vip");
        EventLogging.setRoomID(7);
        EventLogging.setUserLevel(5);
        EventLogging.trackUserLevelUpgradeDuration(90);
        EventLogging.clearRoomID();
        AppsFlyer.setCustomerID("player-42");
        AppsFlyer.trackEvent("level_up");
        assertNull(AppsFlyer.getAppsFlyerUID());

        // Only the three tags whose services need setup are checked, so output logged under other
        // tags does not fail the test.
        List<String> sent = ShadowLog.getLogs().stream().map(item -> item.tag)
                .filter(List.of("GoogleAnalytics", "Firebase", "AppsFlyer")::contains).collect(Collectors.toList());
        assertEquals(List.of(), sent);
    }
}
