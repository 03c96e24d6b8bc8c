/*
 * Tests GoogleStore's query, purchase, restore, reconnect and purchase-tracking paths. Each test
 * seeds static fields of c_2 before calling GoogleStore's static methods: catalogue holds product
 * JSON by id, owned holds Purchase objects by token, and payingState and serviceAvailable are also
 * set. The tests then check what is logged under "game", "GameAnalytics", "AppsFlyer",
 * "GoogleAnalytics", "Facebook" and "PlayBilling". A purchase only works once its product is in
 * GoogleStore.productDetailsMap, which queryItems fills; cache() does this. Since all of this is
 * static, resetTheStore puts it back after every test.
 */
package com.ixvalia.google.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import c2.c_2;

import com.android.billingclient.api.Purchase;
import com.ixvalia.bingopartyland.BingoTestCase;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;

public class GoogleStoreTest extends BingoTestCase {
    private static void offer(String id, String title, String price, long micros) {
        // Product JSON in Play Billing's one-time-offer shape; the price is in micros, so 990000
        // is $0.99.
        c_2.catalogue.put(id, "{\"productId\":\"" + id + "\",\"type\":\"inapp\",\"title\":\"" + title
                + "\",\"description\":\"\",\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"" + price
                + "\",\"priceAmountMicros\":" + micros + ",\"priceCurrencyCode\":\"USD\"}}");
    }

    private static void own(String token, String productId) throws Exception {
        // The Purchase constructor parses the JSON and can throw, hence throws Exception. The
        // signature is empty, so receipt checks on it fail.
        c_2.owned.put(token, new Purchase("{\"orderId\":\"GPA.7\",\"productId\":\"" + productId
                + "\",\"purchaseState\":0,\"purchaseToken\":\"" + token + "\",\"quantity\":1}", ""));
    }

    private static List<String> gameAnswers() {
        // Keeps only purchase answers, so tests can count how often the game was told about a
        // purchase.
        return logged("game").stream().filter(message -> message.startsWith("purchaseItemComplete")).collect(Collectors.toList());
    }

    private static void cache(String... skus) {
        // Handle 1 is arbitrary. Settling lets the details reach productDetailsMap before a
        // purchase needs them.
        GoogleStore.queryItems(1, skus);
        settle();
    }

    @After
    public void resetTheStore() {
        c_2.catalogue.clear();
        c_2.owned.clear();
        c_2.payingState = null;
        c_2.serviceAvailable = true;
        GoogleStore.productDetailsMap.clear();
    }

    @Test
    public void queriedProductsReachTheGameAndOnlyKnownOnesAreCached() {
        assertTrue(((c_2) GoogleStore.billingClient).o());
        offer("ruby_10", "10 Rubies", "$0.99", 990000);
        // ghost_item is not in the catalogue, so it is dropped from both the answer and the cache.
        GoogleStore.queryItems(4, new String[]{"ruby_10", "ghost_item"});
        assertEquals("queryItemsComplete 4 code=0 message= items=[ruby_10 $0.99]", awaitLogged("game", "queryItemsComplete 4"));
        assertEquals(Set.of("ruby_10"), GoogleStore.productDetailsMap.keySet());

        // A null array is refused at once with code -1, without a query.
        GoogleStore.queryItems(5, null);
        assertEquals("queryItemsComplete 5 code=-1 message=Sku array is invalid items=null", lastLogged("game"));
    }

    @Test
    public void queryBeforeSetupIsAnsweredThenReplayedWithHandleZero() {
        offer("ruby_10", "10 Rubies", "$0.99", 990000);
        new GoogleStore().setup(activity);
        // Queried before the new client connects, the call is refused at once. Once connected, the
        // query is replayed and answered with handle 0 rather than 6.
        GoogleStore.queryItems(6, new String[]{"ruby_10"});
        assertEquals("queryItemsComplete 6 code=-1 message=Store not yet setup items=null", lastLogged("game"));
        assertEquals("queryItemsComplete 0 code=0 message= items=[ruby_10 $0.99]", awaitLogged("game", "queryItemsComplete 0"));
    }

    @Test
    public void paidPurchaseIsTrackedConsumedAndAnsweredOnce() {
        offer("ruby_10", "10 Rubies", "$0.99", 990000);
        cache("ruby_10");
        c_2.payingState = 0;
        GoogleStore.purchaseItem("ruby_10", "shop");
        String answer = awaitLogged("game", "purchaseItemComplete");
        // Settling after the answer shows the purchase is reported once, not again when it is
        // consumed.
        settle();
        assertEquals(List.of(answer), gameAnswers());
        assertTrue(answer.startsWith("purchaseItemComplete registered=false canceled=false code=0 message= sku=ruby_10 quantity=1 orderId=GPA."));
        assertTrue(answer.contains("json={\"orderId\":\"GPA.") && answer.contains(" signature= token=") && answer.endsWith(" userData=shop"));
        // The purchase was consumed, so nothing is left owned.
        assertTrue(c_2.owned.isEmpty());
        // The business event is in cents, so 990000 micros gives 99.
        assertTrue(logged("GameAnalytics").contains("business event 0: 99 USD Ruby:ruby_10 cart shop with receipt"));
        // AppsFlyerLib verifies the signature itself, and the empty signature fails that check.
        assertEquals("purchase 0.99 USD failed validation", lastLogged("AppsFlyer"));
    }

    @Test
    public void unpaidUncachedAndPendingPurchasesAreNotConsumed() {
        GoogleStore.purchaseItem("ruby_10", "shop");
        // Without cached details the purchase is refused with code -1 and quantity 0, but the sku
        // and userData are still echoed.
        assertEquals("purchaseItemComplete registered=false canceled=false code=-1 message=ruby_10 ProductDetails not found sku=ruby_10 "
                + "quantity=0 orderId= json= signature= token= userData=shop", lastLogged("game"));

        offer("ruby_10", "10 Rubies", "$0.99", 990000);
        cache("ruby_10");
        clearLog();
        GoogleStore.purchaseItem("ruby_10", "shop");
        // With payingState left null the purchase comes back as a user cancel (code 1), with the
        // sku and userData blank, unlike the not-found answer.
        assertEquals("purchaseItemComplete registered=false canceled=true code=1 message=User canceled. sku= quantity=0 "
                + "orderId= json= signature= token= userData=", awaitLogged("game", "purchaseItemComplete"));

        c_2.payingState = 4;
        GoogleStore.purchaseItem("ruby_10", "shop");
        settle();
        // With payingState 4, the only purchase answer since clearLog is the earlier cancel. The
        // purchase stays owned and no business event is sent.
        assertEquals(1, gameAnswers().size());
        assertEquals(1, c_2.owned.size());
        assertTrue(logged("GameAnalytics").isEmpty());
    }

    @Test
    public void ownedPurchasesAreRestoredOnConnectAndAlreadyOwnedAnswers() throws Exception {
        own("left-1", "ruby_10");
        new GoogleStore().setup(activity);
        // A purchase owned before setup is restored on connect with userData "recover" and then
        // consumed.
        assertTrue(awaitLogged("game", "purchaseItemComplete").endsWith("token=left-1 userData=recover"));
        assertTrue(c_2.owned.isEmpty());

        offer("ruby_10", "10 Rubies", "$0.99", 990000);
        cache("ruby_10");
        own("left-2", "ruby_10");
        clearLog();
        GoogleStore.purchaseItem("ruby_10", "shop");
        settle();
        List<String> answers = gameAnswers();
        // Buying a product that is still owned first answers code 7. The owned purchase is then
        // restored as registered=true with userData "recover".
        assertTrue(answers.get(0).startsWith("purchaseItemComplete registered=false canceled=false code=7 message=Item is already owned."));
        assertTrue(answers.get(1).startsWith("purchaseItemComplete registered=true canceled=false code=0"));
        assertTrue(answers.get(1).endsWith("token=left-2 userData=recover"));
    }

    @Test
    public void disconnectedClientRetriesThreeTimesThenStops() {
        // With the service unavailable, connecting fails. Clearing the log after setup drops the
        // first attempt, so only retries are counted.
        c_2.serviceAvailable = false;
        new GoogleStore().setup(activity);
        clearLog();
        settle();
        // Each retry should come exactly delay ms after the previous one (100, 200, then 400), and
        // not a millisecond sooner.
        for (long delay : new long[]{100, 200, 400}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay - 1));
            int attempts = logged("PlayBilling").size();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            assertEquals(attempts + 1, logged("PlayBilling").size());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten more seconds bring no fourth retry.
        assertEquals(3, logged("PlayBilling").size());
        assertFalse(((c_2) GoogleStore.billingClient).o());
    }

    @Test
    public void purchaseTrackingSendsTheEcommerceHitAndFacebookPurchase() {
        offer("ruby_combo_1", "Ruby Combo", "$4.99", 4990000);
        offer("combo_boost_2", "Combo Boost", "$1.99", 1990000);
        cache("ruby_combo_1", "combo_boost_2");
        clearLog();
        // The product must be cached. The price 4.99 comes from 4990000 micros, the transaction id
        // from the second argument and the affiliation from the third.
        GoogleStore.trackPurchaseItem("ruby_combo_1", "GPA.9", "daily_offer");
        String hit = lastLogged("GoogleAnalytics");
        for (String param : new String[]{"&pr1id=ruby_combo_1", "&pr1nm=Ruby Combo", "&pr1ca=Ruby", "&pr1pr=4.99",
                "&pr1qt=1", "&ti=GPA.9", "&ta=daily_offer", "&tr=4.99", "&cu=USD", "&t=screenview"}) {
            assertTrue(param + " in " + hit, hit.contains(param));
        }
        assertTrue(lastLogged("Facebook").startsWith("purchase 4.99 USD"));

        GoogleStore.trackPurchaseItem("combo_boost_2", "GPA.10", null);
        // A null third argument gives the affiliation "lobby"; combo_boost_2 falls under category
        // Combo.
        assertTrue(lastLogged("GoogleAnalytics").contains("&pr1ca=Combo") && lastLogged("GoogleAnalytics").contains("&ta=lobby"));

        clearLog();
        // An uncached or null sku sends nothing to either tracker.
        GoogleStore.trackPurchaseItem("ghost_item", "GPA.11", null);
        GoogleStore.trackPurchaseItem(null, "GPA.12", null);
        assertTrue(logged("GoogleAnalytics").isEmpty() && logged("Facebook").isEmpty());
    }
}
