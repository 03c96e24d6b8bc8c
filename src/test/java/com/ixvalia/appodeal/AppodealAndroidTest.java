/*
 * Tests the AppodealAndroid bridge inside a launched Bingo activity and reads both of its sides
 * from log tags: "Appodeal" for calls that reach the ad SDK and "game" for callbacks sent back to
 * the game. Before each test, reflection resets the bridge's static state so it starts
 * uninitialized. After each test, the static reward table is cleared and the consent server goes
 * back to UNKNOWN on all three axes. The consent tests set the server answer before calling
 * initialize, because initialize asks for a consent info update and the branch it takes depends on
 * the reply.
 */
package com.ixvalia.appodeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.appodeal.ads.Appodeal;
import com.ixvalia.bingopartyland.BingoTestCase;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import f.c.a.ConsentInfo;
import f.c.a.ConsentInfoUpdateListener;
import f.c.a.ConsentManager;
import f.c.a.j.ConsentError;

public class AppodealAndroidTest extends BingoTestCase {
    /** The bridge as a new process has it: not initialized, no consent form. */
    @Before
    public void freshBridge() throws Exception {
        // sInited goes back to false and sConsentForm to null, because static fields keep the
        // previous test's values while the class stays loaded for the whole test class.
        for (String name : new String[]{"sInited", "sConsentForm"}) {
            Field field = AppodealAndroid.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("sInited") ? false : null);
        }
        // The superclass launch runs first, so clearing here drops its output and later assertions
        // see only what the test itself triggers.
        clearLog();
    }

    @After
    public void resetTheServers() {
        // Both tables are static and shared by every test in the class, so without this reset one
        // test's rewards or consent answer would leak into the next.
        Appodeal.rewards.clear();
        ConsentManager.serverState = new ConsentInfo(ConsentInfo.Status.UNKNOWN, ConsentInfo.Personalization.UNKNOWN,
                ConsentInfo.Region.UNKNOWN);
    }

    private static List<String> gameHeard(String prefix) {
        // Keeps only game messages with the prefix, so the consent assertions ignore other
        // callbacks such as rewarded video loads.
        return logged("game").stream().filter(message -> message.startsWith(prefix)).collect(Collectors.toList());
    }

    private void consentServerSays(ConsentInfo.Status status, ConsentInfo.Personalization personalization,
            ConsentInfo.Region region) {
        // Sets the reply that the next consent info update returns, so it has to run before
        // initialize or before the explicit request in the loop below.
        ConsentManager.serverState = new ConsentInfo(status, personalization, region);
    }

    @Test
    public void callsBeforeInitializeAnswerFalseOrDoNothing() {
        // With sInited false, every query answers false and every command is dropped; the settle
        // lets queued work run, so the two empty logs show that nothing was sent late either.
        assertFalse(AppodealAndroid.isRewardVideoLoaded());
        assertFalse(AppodealAndroid.canShow_RewardVideo(null));
        assertFalse(AppodealAndroid.shouldShowConsent());
        AppodealAndroid.showAd_RewardVideo("bonus");
        AppodealAndroid.showConsentDialog();
        AppodealAndroid.setUserId("player-42");
        AppodealAndroid.trackPurchase(4.99, "USD");
        AppodealAndroid.setSegmentFilter("level", 5);
        AppodealAndroid.setSegmentFilter("vip", "gold");
        settle();
        assertEquals(List.of(), logged("Appodeal"));
        assertEquals(List.of(), logged("game"));
    }

    @Test
    public void cachedVideoShowsAndRewardsThePlacement() {
        // Each reward entry pairs an amount with a currency; 50.0 coins comes back to the game as
        // "50 coins", printed without a decimal part.
        Appodeal.rewards.put("bonus", new Pair<>(50.0, "coins"));
        AppodealAndroid.initialize();
        // The second initialize adds nothing to the expected three-line log, so a repeated call
        // has no effect.
        AppodealAndroid.initialize();
        assertEquals(List.of("location permission check disabled", "initialize YOUR_APPODEAL_APP_KEY ad types 128 consent false",
                "consent info update for YOUR_APPODEAL_APP_KEY"), logged("Appodeal"));
        // Initialize leaves auto-caching off, so no video exists until setAutoCache(true) below.
        assertFalse(Appodeal.isAutoCacheEnabled(Appodeal.REWARDED_VIDEO));
        assertFalse(AppodealAndroid.isRewardVideoLoaded());

        AppodealAndroid.setAutoCache(true);
        // The load is asynchronous, so awaitLogged keeps settling until the load callback reaches
        // the game.
        assertEquals("onRewardedVideoLoaded precache=false", awaitLogged("game", "onRewardedVideoLoaded"));
        assertTrue(AppodealAndroid.isRewardVideoLoaded());
        assertTrue(AppodealAndroid.canShow_RewardVideo(null));
        // Once a video is cached, canShow accepts both a null placement and a named one.
        assertTrue(AppodealAndroid.canShow_RewardVideo("bonus"));

        AppodealAndroid.showAd_RewardVideo("bonus");
        settle();
        // The expected order is shown, finished with the placement's reward, closed, then another
        // load, so auto-cache refills the cache after each close.
        assertEquals(List.of("onRewardedVideoLoaded precache=false", "onRewardedVideoShown", "onRewardedVideoFinished 50 coins",
                "onRewardedVideoClosed finished=true", "onRewardedVideoLoaded precache=false"), logged("game"));

        clearLog();
        assertTrue(AppodealAndroid.canShow_RewardVideo("bonus"));
        AppodealAndroid.showAd_RewardVideo("bonus");
        // Checked before settle: canShow is already false right after showAd, so the cached video
        // is used up at once while its callbacks are still queued.
        assertFalse(AppodealAndroid.canShow_RewardVideo("bonus"));
        settle();
        assertEquals(List.of("onRewardedVideoShown", "onRewardedVideoFinished 50 coins", "onRewardedVideoClosed finished=true",
                "onRewardedVideoLoaded precache=false"), logged("game"));
    }

    @Test
    public void rewardForPlacementReadsTheDashboard() {
        Appodeal.rewards.put("bonus", new Pair<>(50.0, "coins"));
        Appodeal.rewards.put("default", new Pair<>(10.0, "coins"));
        // A named placement gets its own amount, null falls back to the "default" entry, and a
        // name with no entry gives 0.0; none of this needs initialize.
        assertEquals(50.0, AppodealAndroid.rewardForPlacement("bonus"), 0);
        assertEquals(10.0, AppodealAndroid.rewardForPlacement(null), 0);
        assertEquals(0.0, AppodealAndroid.rewardForPlacement("unknown"), 0);
    }

    @Test
    public void networksUserPurchasesAndSegmentsReachTheSdk() {
        AppodealAndroid.initialize();
        // Clearing after initialize leaves only the calls below in the expected list.
        clearLog();
        AppodealAndroid.disableAdNetworks(new String[]{"admob", "vungle"});
        AppodealAndroid.disableAdNetworks(null);
        AppodealAndroid.setUserId("player-42");
        AppodealAndroid.trackPurchase(4.99, "USD");
        AppodealAndroid.trackPurchase(0, "USD");
        AppodealAndroid.trackPurchase(1.99, null);
        AppodealAndroid.setSegmentFilter("level", 5);
        AppodealAndroid.setSegmentFilter("spent", 9.5);
        AppodealAndroid.setSegmentFilter("payer", true);
        AppodealAndroid.setSegmentFilter("vip", "gold");
        // The cast selects the String overload, so the null goes in as a string filter value.
        AppodealAndroid.setSegmentFilter("vip", (String) null);
        // The list has no line for the null network array, the purchase of 0, the purchase with a
        // null currency or the null string filter, so each of these is dropped; the two-name array
        // logs one line per network, and int, double, boolean and string values each log as
        // name=value.
        assertEquals(List.of("network disabled admob", "network disabled vungle", "user id player-42", "in-app purchase 4.99 USD",
                "segment filter level=5", "segment filter spent=9.5", "segment filter payer=true", "segment filter vip=gold"),
                logged("Appodeal"));
    }

    @Test
    public void consentFalseWithPersonalizationUpdatesConsentWithoutAForm() {
        // Status FALSE with a known personalization makes the bridge pass consent true to the SDK
        // without keeping a form, so shouldShowConsent stays false and showConsentDialog sends the
        // game no completion.
        consentServerSays(ConsentInfo.Status.FALSE, ConsentInfo.Personalization.PERSONALIZED, ConsentInfo.Region.GDPR);
        AppodealAndroid.initialize();
        settle();
        assertEquals("consent true", lastLogged("Appodeal"));
        assertFalse(AppodealAndroid.shouldShowConsent());
        AppodealAndroid.showConsentDialog();
        settle();
        assertEquals(List.of(), gameHeard("nativeShowConsentDialogComplete"));
    }

    @Test
    public void consentFormShowsOnceAndItsCloseReportsTheRegion() {
        // Status TRUE with unknown personalization in the GDPR region leaves a form to show, and
        // closing it reports unknownPersonalization=true, updateConsent=false and region 2.
        consentServerSays(ConsentInfo.Status.TRUE, ConsentInfo.Personalization.UNKNOWN, ConsentInfo.Region.GDPR);
        AppodealAndroid.initialize();
        settle();
        assertTrue(AppodealAndroid.shouldShowConsent());
        AppodealAndroid.showConsentDialog();
        settle();
        assertEquals(List.of("nativeShowConsentDialogComplete unknownPersonalization=true updateConsent=false region=2"),
                gameHeard("nativeShowConsentDialogComplete"));

        // Each row holds a status, a personalization, a region and the expected message tail.
        // Together with the first check they give region codes NONE 1, GDPR 2, CCPA 3 and UNKNOWN
        // 0. Among these four cases, updateConsent is true only for status FALSE.
        Object[][] states = {
                {ConsentInfo.Status.FALSE, ConsentInfo.Personalization.PERSONALIZED, ConsentInfo.Region.NONE, "false updateConsent=true region=1"},
                {ConsentInfo.Status.TRUE, ConsentInfo.Personalization.NON_PERSONALIZED, ConsentInfo.Region.CCPA, "false updateConsent=false region=3"},
                {ConsentInfo.Status.TRUE, ConsentInfo.Personalization.PERSONALIZED, ConsentInfo.Region.UNKNOWN, "false updateConsent=false region=0"}};
        for (Object[] state : states) {
            consentServerSays((ConsentInfo.Status) state[0], (ConsentInfo.Personalization) state[1], (ConsentInfo.Region) state[2]);
            // Initialize takes effect only once, so each new server answer is fetched straight
            // from ConsentManager; the listener ignores the reply because the test reads the
            // outcome from the completion message.
            ConsentManager.getInstance(activity).requestConsentInfoUpdate("YOUR_APPODEAL_APP_KEY", new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentInfo consentInfo) {
                }

                @Override
                public void onFailedToUpdateConsentInfo(ConsentError error) {
                }
            });
            // The log is cleared after the update and before the dialog, so each row sees exactly
            // one completion message.
            clearLog();
            AppodealAndroid.showConsentDialog();
            settle();
            assertEquals(List.of("nativeShowConsentDialogComplete unknownPersonalization=" + state[3]),
                    gameHeard("nativeShowConsentDialogComplete"));
        }
    }
}
