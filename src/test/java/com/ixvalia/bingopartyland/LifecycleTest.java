/*
 * Tests what Bingo does across save, stop and restart: it hands saved state to the engine, clears
 * the room dimension on stop, and on restart either restores owned purchases or reconnects
 * billing.
 */
package com.ixvalia.bingopartyland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import c2.c_2;

import com.android.billingclient.api.Purchase;
import com.ixvalia.bingo.lib.EventLogging;

import java.util.List;

import org.junit.Test;

public class LifecycleTest extends BingoTestCase {
    @Test
    public void savedStateGoesToTheEngine() {
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // The engine logs the bundle's keys separated by ", ", and the view hierarchy key shows
        // the framework's own state is part of what it receives.
        String saved = lastLogged("cocos2dx");
        assertTrue(saved.startsWith("engine state saved: "));
        assertTrue(List.of(saved.substring("engine state saved: ".length()).split(", ")).contains("android:viewHierarchyState"));
        controller.pause().stop().destroy();
        // The new activity is created and restored from the same bundle, and afterwards
        // PlatformHelper holds it instead of the destroyed one.
        Bingo recreated = org.robolectric.Robolectric.buildActivity(Bingo.class).create(state).start()
                .restoreInstanceState(state).get();
        assertTrue(logged("Crashlytics").containsAll(List.of("onSaveInstanceState", "onRestoreInstanceState")));
        assertEquals(recreated, com.ixvalia.bingo.lib.PlatformHelper.getActivity());
    }

    @Test
    public void stopClearsTheRoomId() {
        // Room 7 is padded to Room_07 in &cd2; after stop, the next hit carries no &cd2 at all.
        EventLogging.setRoomID(7);
        EventLogging.logGoogleEvent("Gameplay", "Daub", null, 1);
        assertTrue(lastLogged("GoogleAnalytics").contains("&cd2=Room_07"));
        controller.pause().stop();
        EventLogging.logGoogleEvent("Gameplay", "Daub", null, 1);
        assertFalse(lastLogged("GoogleAnalytics").contains("&cd2"));
    }

    @Test
    public void restartRestoresPurchasesWhenTheStoreIsReady() throws Exception {
        // c_2.owned is keyed by purchase token. The restart reports this purchase to the game with
        // userData=recover and leaves the map empty.
        c_2.owned.put("token-1", new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"ruby_10\","
                + "\"purchaseState\":0,\"purchaseToken\":\"token-1\",\"quantity\":1}", ""));
        controller.pause().stop().restart();
        String restored = awaitLogged("game", "purchaseItemComplete");
        assertTrue(restored.startsWith("purchaseItemComplete registered=true canceled=false code=0"));
        assertTrue(restored.endsWith("token=token-1 userData=recover"));
        assertTrue(c_2.owned.isEmpty());
    }

    @Test
    public void restartReconnectsWhenTheStoreIsNotReady() {
        // serviceAvailable is static, so the finally restores it; otherwise billing would stay
        // unavailable for later tests.
        c_2.serviceAvailable = false;
        try {
            // The activity is rebuilt so that billing starts while the service is unavailable.
            // After the log is cleared, only the restart's reconnect attempt remains.
            controller.pause().stop().destroy();
            controller = org.robolectric.Robolectric.buildActivity(Bingo.class).setup();
            settle();
            clearLog();
            controller.pause().stop().restart();
            assertEquals(List.of("connecting"), logged("PlayBilling"));
        } finally {
            c_2.serviceAvailable = true;
        }
    }
}
