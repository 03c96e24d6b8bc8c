/*
 * Handles Google Play in-app purchases for the native game layer and reports results through the
 * native purchaseItemComplete and queryItemsComplete methods, with asynchronous results posted to
 * the Cocos2d-x GL thread. setup must run first: it builds billingClient with this instance as the
 * purchase listener and calls connectBilling, whose setup callback restores purchases and replays
 * a product query that was stashed while disconnected. queryItems fills productDetailsMap, and
 * purchaseItem needs that cache before it can launch a flow. Purchases from onPurchasesUpdated or
 * restorePurchases go through processPurchaseUpdated, which takes back the caller's tag, tracks
 * analytics and consumes the item. Failed connections retry with a doubling delay.
 */
package com.ixvalia.google.billing;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import c2.b_2;
import c2.c_2;
import c2.d0_2;
import c2.d_2;
import c2.e_2;
import c2.f_2;
import c2.h_2;
import c2.i_2;
import c2.j_2;
import c2.l_2;
import c2.m_2;
import c2.n_2;
import c2.o;
import c2.p_2;
import c2.q_2;
import c2.w_2;

import com.android.billingclient.api.Purchase;
import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.internal.play_billing.r_2;
import com.google.android.gms.internal.play_billing.v_2;
import com.ixvalia.bingopartyland.Bingo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

import w1.s_2;

import analytics.AnalyticsEvent;
import flags.BuildFlags;
import scheduler.TaskScheduler;

public class GoogleStore implements o {

    static final String TAG = "BingoIAP";

    /**
     * This is set in setup, and purchaseItem, queryItems, restorePurchases and onRestart cast and
     * dereference it without a null check, so setup must run before any of them.
     */
    static b_2 billingClient;
    /**
     * Delay in milliseconds before the next reconnect attempt; it doubles after each scheduled
     * retry and goes back to 100 on success or when the retry limit is hit.
     */
    static int retryDelay = 100;
    /**
     * Number of retries scheduled in the current backoff chain, compared against
     * CONNECTION_MAX_RETRY.
     */
    static int retryCount = 0;

    static final int CONNECTION_MAX_RETRY = 3;
    
    /**
     * Activity used to start purchase flows on its UI thread and as the context for AppsFlyer and
     * the Facebook logger.
     */
    static Activity sActivity;

    //Key: Sku, Value: ProductDetails
    static Map<String, GoogleProductDetails> productDetailsMap = Collections.synchronizedMap(new HashMap<>());
    //Key: Sku, Value: Tag
    static Map<String, String> purchaseUserDataMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * Holds the sku list from a queryItems call made before the client was ready. The setup
     * callback replays it, and the next query that passes both the readiness and null checks
     * clears it.
     */
    static String[] pending_skuList = null;

    /**
     * Public entry point for reconnecting; it also runs from the timer posted by
     * retryGoogleBillingConnection.
     */
    public static void reconnect() {
        connectBilling();
    }

    /**
     * Receives purchase results on the native side. Restored purchases arrive with registered set
     * and userData 'recover', and error paths fill the purchase string fields with empty values.
     */
    public static native void purchaseItemComplete(boolean registered, boolean canceled, int responseCode, String debugMessage,
                                            String sku, int purchasedQuantity, String orderId, String originalJson,
                                            String signature, String purchaseToken, String userData);

    /**
     * Answers a queryItems call with the caller's handle, the billing response code and message,
     * and either an array of GoogleProductDetails or null.
     */
    public static native void queryItemsComplete(long handle, int resultCode, String debugMessage, Object ils[]);

    /**
     * Sends each purchase from restorePurchases into the common purchase path with the restore
     * flag set.
     */
    public static void handlePurchaseRestored(h_2 billingResult, Purchase purchase) {
        processPurchaseUpdated(billingResult, purchase, true);
    }

    public static void onBillingRetry() {
        retryGoogleBillingConnection();
    }

    /**
     * Starts a connection only when billingClient exists and fails the y / o() check; the listener
     * below then decides whether to retry or finish setup.
     */
    private static void connectBilling() {
        if(billingClient != null)
        {
            c_2 clientImpl = (c_2) billingClient;
            // Only connect when the client is not ready yet
            if (!clientImpl.y && !clientImpl.o()) {
                billingClient.d(new d_2() {
                    @Override
                    public void onBillingServiceDisconnected() {
                        // On disconnect, a retry is scheduled only when the connection state, read
                        // under the client's a_4 lock, is 3 or 0; in any other state nothing
                        // happens.
                        if (billingClient != null) {
                            c_2 clientImpl = (c_2) billingClient;
                            int connectionState;
                            synchronized (clientImpl.a_4) {
                                connectionState = clientImpl.b;
                            }
                            if (connectionState == 3 || connectionState == 0) {
                                onBillingRetry();
                            }
                        }
                    }

                    @Override
                    public void onBillingSetupFinished(@NonNull h_2 billingResult) {
                        int responseCode = billingResult.a;
                        c_2 clientImpl = (c_2) billingClient;
                        int connectionState;
                        synchronized (clientImpl.a_4) {
                            connectionState = clientImpl.b;
                        }
                        // A nonzero response retries only when the state is 3 or 0. Any other
                        // outcome goes down the success path and resets the backoff, so a later
                        // failure starts again at 100 ms.
                        if (responseCode != 0 && (connectionState == 3 || connectionState == 0)) {
                            onBillingRetry();
                        } else {
                            retryDelay = 100; // Reset retry delay.
                            retryCount = 0; // Reset retry count.
                            // restorePurchases runs its own readiness check, so on this path it
                            // does nothing if the client still fails the y / o() test.
                            restorePurchases();
                            // A stashed query is replayed only when nothing is cached yet, and it
                            // reports back with handle 0 because the original caller's handle was
                            // not kept.
                            if(productDetailsMap.isEmpty()){
                                if (pending_skuList != null) {
                                    queryItems(0, pending_skuList);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Passes the purchase token to billingClient.a and reports the consume response to native;
     * when isRestore is true, 'recover' is sent in place of the tag.
     */
    private static void consumeItem(final Purchase purchase, final String tag, final boolean isRestore) {
        if (purchase == null) {
            // A null purchase is reported at once with response code 6 and empty fields.
            purchaseItemComplete(isRestore, false, 6, "", "", 0, "", "", "", "", isRestore ? "recover" : tag);
            return;
        }
        String sku = "";
        // The first entry of purchase.a() is used as the sku, and an empty list leaves it as an
        // empty string.
        List<String> skuList = purchase.a();
        if (skuList.size() > 0)
            sku = skuList.get(0);
        JSONObject purchaseJson = purchase.c;
        // The token is read from the 'token' key, falling back to 'purchaseToken' when that key is
        // absent.
        String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        i_2 consumeParams = new i_2(0);
        consumeParams.e = purchaseToken;
        final String skuName = sku;
        j_2 listener = new j_2() {
            @Override
            public void onConsumeResponse(h_2 billingResult, String s) {
                // The consume callback is queued onto the GL thread so that the native
                // purchaseItemComplete runs there.
                Cocos2dxGLSurfaceView.queueRunnable(new Runnable() {
                    @Override
                    public void run() {
                        boolean sessionRegistered = isRestore;
                        int responseCode = billingResult.a;
                        // Response code 1 is flagged as canceled, and every code is passed through
                        // unchanged as responseCode.
                        boolean canceled = responseCode == 1;
                        // Quantity defaults to 1 when the JSON has none, and an empty orderId is
                        // sent as null rather than as an empty string.
                        int purchasedQuantity = purchase.c.optInt("quantity", 1);

                        String rawOrderId = purchase.c.optString("orderId");
                        String orderId = TextUtils.isEmpty(rawOrderId) ? null : rawOrderId;
                        String originalJson = purchase.a;
                        String signature = purchase.b;
                        String purchaseToken = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
                        purchaseItemComplete(sessionRegistered, canceled, responseCode,
                                billingResult.c, skuName, purchasedQuantity, orderId, originalJson,
                                signature, purchaseToken, isRestore ? "recover" : tag);
                    }
                });
            }
        };
        billingClient.a(consumeParams, listener);
    }

    /**
     * Returns a fixed base64 key string, which trackPurchaseItemBeforeValidation passes to
     * AppsFlyer's purchase validation.
     */
    public static String getApplicationPublicKey() {
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAijLK7sKzBa6i7hl2ewm9idt/ZRthwInI9Esz80m61Bg5spFVTGzrskMwLOStHOllk8eRCMaHKd2n8VdAiu6eX0PdVRj4i76+sI2re3gxs5rXocT5MnMfE4Pvn5RKSEnwYNrh68FOZTzF91G/N5sYJdcGckpolpi94l+9NpZEqZBYo8IIxufJbXh2eRWpqYdSao1ZNQCyJg1B93J/r1RZoSOt6QwZoM+dr72vq8PRCx3TRt5QtUs52DQLMkBEiwpOEx7TRFusmmcYxw4vsha/mtNDK+vpY9JJY2Ow2yFQ+bqcjdrwjvkSR9Xm3ahsl0kojM4THL+hemmKm9m7GeRDKQIDAQAB";
    }

    /**
     * Maps a product id to an analytics category by substring, checked in order: an id containing
     * both 'ruby' and 'combo' gives 'Ruby', and an id with none of the words gives an empty
     * string.
     */
    private static String getItemType(String pItemId) {
        if (pItemId.contains("ruby")) {
            return "Ruby";
        } else if (pItemId.contains("combo")) {
            return "Combo";
        } else if (pItemId.contains("boost")) {
            return "Boost";
        } else {
            return "";
        }
    }

    /**
     * This is the listener registered in setup. Each purchase in a non-null list goes through
     * processPurchaseUpdated as a non-restore, while a null list is reported once as a failure
     * with empty fields.
     */
    @Override
    public void onPurchasesUpdated(@NonNull final h_2 billingResult, List<Purchase> purchases) {
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                processPurchaseUpdated(billingResult, purchase, false);
            }
        } else {
            // With no purchase there is no sku to match, so the tag stored by purchaseItem is not
            // looked up and userData is sent empty.
            Cocos2dxGLSurfaceView.queueRunnable(new Runnable() {
                @Override
                public void run() {
                    boolean sessionRegistered = false;
                    int responseCode = billingResult.a;
                    boolean canceled = responseCode == 1;
                    String debugMessage = billingResult.c;
                    String skuName = "";
                    int purchasedQuantity = 0;

                    String orderId = "";
                    String originalJson = "";
                    String signature = "";
                    String purchaseToken = "";
                    String userData = "";
                    purchaseItemComplete(
                            sessionRegistered,
                            canceled,
                            responseCode,
                            debugMessage,
                            skuName,
                            purchasedQuantity,
                            orderId,
                            originalJson,
                            signature,
                            purchaseToken,
                            userData);
                }
            });
            // Item already owned: restore it so it gets consumed
            if (billingResult.a == 7) {
                restorePurchases();
            }
        }
    }

    /**
     * Launches a purchase flow for a sku whose details were cached by an earlier successful
     * queryItems. Failures before launch are reported to native synchronously with response code
     * -1.
     */
    public static void purchaseItem(final String sku, String userData) {
        c_2 clientImpl = (c_2) billingClient;
        if (!clientImpl.y && !clientImpl.o()) {
            purchaseItemComplete(false, false, -1, "Store not yet setup", sku, 0, "", "", "", "", userData);
            return;
        }
        GoogleProductDetails gameDetails = productDetailsMap.get(sku);
        if (gameDetails == null) {
            purchaseItemComplete(false, false, -1, sku + " ProductDetails not found", sku, 0, "", "", "", "", userData);
            return;
        }

        // The builder gets the cached l_2 as d and an offer token as e. The token from
        // productDetails.a() is set first, then replaced by the GoogleProductDetails token when
        // that is non-empty, so a token from the first j entry wins.
        s_2 productDetailsParamsBuilder = new s_2(0);
        l_2 productDetails = gameDetails.getProductDetails();
        productDetailsParamsBuilder.d = productDetails;

        if (productDetails.a() != null) {
            String offerToken = productDetails.a().d;
            if (offerToken != null) {
                productDetailsParamsBuilder.e = offerToken;
            }
        }

        String offerToken = gameDetails.getOfferToken();
        if (null != offerToken && !offerToken.isEmpty()) {
            //Set Offer Token to open correct UI, the offer token cannot be empty
            if (TextUtils.isEmpty(offerToken)) {
                throw new IllegalArgumentException("offerToken can not be empty");
            }
            productDetailsParamsBuilder.e = offerToken;
        }

        if (productDetailsParamsBuilder.d == null) {
            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        e_2 params = new e_2(productDetailsParamsBuilder);

        ArrayList<e_2> paramsList = new ArrayList<>(Collections.singletonList(params));
        boolean paramsEmpty = paramsList.isEmpty();
        if (paramsEmpty) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        for (e_2 param : paramsList) {
            if (param == null) {
                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
            }
        }

        final f_2 purchaseParams = new f_2();
        purchaseParams.a = !paramsEmpty && !paramsList.get(0).a.b.optString("packageName").isEmpty();
        boolean hasOldPurchaseInfo = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
        boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
        if (hasOldPurchaseInfo && hasExternalTransactionId) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        purchaseParams.b = new x5.d_2(9);
        purchaseParams.d = new ArrayList<>();
        purchaseParams.c = r_2.k(paramsList);

        // The tag is keyed by sku, so a second purchaseItem for the same sku before the first one
        // arrives replaces the earlier tag; processPurchaseUpdated removes it when the purchase
        // comes in.
        if (userData != null)
            purchaseUserDataMap.put(sku, userData);

        // The flow is started on the activity's UI thread, and its results come back later through
        // onPurchasesUpdated rather than from this method.
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                billingClient.b(sActivity, purchaseParams);
            }
        });
    }

    /**
     * Queries product details for the given skus and caches them, echoing pHandler back unchanged
     * in queryItemsComplete.
     */
    public static void queryItems(final long pHandler, String[] skuList) {
        c_2 clientImpl = (c_2) billingClient;
        // Before the client is ready, the list is stashed in pending_skuList and failure is
        // reported at once; the setup callback replays the list later.
        if(!clientImpl.y && !clientImpl.o()) {
            queryItemsComplete(pHandler, -1, "Store not yet setup", null);
            pending_skuList = skuList;
            return;
        }

        if (skuList == null) {
            queryItemsComplete(pHandler, -1, "Sku array is invalid", null);
            return;
        }

        pending_skuList = null;

        List<q_2> productList = new ArrayList<>();
        // Each sku becomes one q_2 entry. A null sku or an empty array throws
        // IllegalArgumentException here instead of being reported through queryItemsComplete.
        for (String sku : skuList) {
            i_2 queryProductBuilder = new i_2(1);
            queryProductBuilder.e = sku;
            if (sku == null) {
                throw new IllegalArgumentException("Product id must be provided.");
            }
            productList.add(new q_2(queryProductBuilder));
        }
        p_2 queryParamsBuilder = new p_2();
        if (productList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        // Every queried product is an in-app product
        HashSet<String> productTypes = new HashSet<>();
        for (int i = 0; i < productList.size(); i++) {
            productTypes.add("inapp");
        }
        if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        queryParamsBuilder.a = r_2.k(productList);
        if (queryParamsBuilder.a == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }
        p_2 queryProductDetailsParams = new p_2();
        queryProductDetailsParams.a = queryParamsBuilder.a;
        // The response callback caches details only for response code 0; other codes are still
        // reported to native, with a null array.
        billingClient.c(queryProductDetailsParams, new m_2() {
            @Override
            public void onProductDetailsResponse(@NonNull h_2 billingResult, @NonNull c2.r_2 productDetailsResult) {
                final List<GoogleProductDetails> storeProducts = new ArrayList<>();
                if (billingResult.a == 0) {
                    List<l_2> productDetails = productDetailsResult.a;
                    for (l_2 productDetail : productDetails) {
                        // Products for which create finds no offer are left out of both the cache
                        // and the reply.
                        GoogleProductDetails details = GoogleProductDetails.create(productDetail);
                        if(details != null) {
                            // Entries are keyed by getSku and overwrite any earlier entry for that
                            // sku; nothing in this class removes them.
                            productDetailsMap.put(details.getSku(), details);
                            storeProducts.add(details);
                        }
                    }
                    List<c2.s_2> unfetchedProductsList = productDetailsResult.b;
                    for (c2.s_2 unfetchedProduct : unfetchedProductsList) {
                        Log.w(TAG, "Unable to fetch product " + unfetchedProduct.b + ", status: " + unfetchedProduct.d);
                    }
                }

                Cocos2dxGLSurfaceView.queueRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // An empty result is sent as null rather than as an empty array, for
                        // example after a successful query where every product lacks an offer.
                        Object[] skuArray = null;
                        if (!storeProducts.isEmpty())
                            skuArray = storeProducts.toArray();
                        queryItemsComplete(pHandler, billingResult.a, billingResult.c, skuArray);
                    }
                });

            }
        });
    }
    
    /**
     * Schedules reconnect on the main looper with a doubling delay: starting from 100 ms, the
     * attempts wait 100, 200 and 400 ms, and the fourth call resets both counters and returns
     * without scheduling anything.
     */
    private static void retryGoogleBillingConnection() {
        if (retryCount >= CONNECTION_MAX_RETRY) {
            retryCount = 0;
            retryDelay = 100;
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                reconnect();
            }
        };
        handler.postDelayed(runnable, retryDelay);
        retryCount++;
        retryDelay *= 2;
    }

    /**
     * When the client passes the y / o() check, asks billingClient for existing purchases and
     * feeds each one into processPurchaseUpdated as a restore; otherwise it does nothing.
     */
    public static void restorePurchases() {
        c_2 clientImpl = (c_2) billingClient;
        if (clientImpl.y || clientImpl.o()) {
            n_2 purchasesResponseListener = new n_2() {
                @Override
                public void onQueryPurchasesResponse(@NonNull h_2 billingResult, @NonNull List<Purchase> list) {
                    // Every purchase receives the same list-level billingResult, so a nonzero code
                    // reports each purchase as a failure without consuming it.
                    for (Purchase purchase : list) {
                        handlePurchaseRestored(billingResult, purchase);
                    }
                }
            };
            // When the query cannot be started, report an empty purchase list
            if (c_2.f(new w_2(clientImpl, purchasesResponseListener), 30000L,
                    new s4.c_2(4, clientImpl, purchasesResponseListener), clientImpl.q(), clientImpl.e()) == null) {
                // In this fallback the listener is called directly, on the calling thread, with
                // the result from clientImpl.t().
                h_2 billingResult = clientImpl.t();
                clientImpl.y(25, 9, billingResult);
                purchasesResponseListener.onQueryPurchasesResponse(billingResult, v_2.s);
            }
        }
    }

    /**
     * A client that passes the check only re-queries purchases. Otherwise connectBilling runs, and
     * its setup callback restores purchases once connected.
     */
    public void onRestart() {
        c_2 clientImpl = (c_2) billingClient;
        if (clientImpl.y || clientImpl.o()) {
            restorePurchases();
        } else {
            connectBilling();
        }
    }

    /**
     * Builds the billing client with this instance as the builder's listener, stores it in
     * billingClient and starts connecting; this must happen before any other method of this class
     * is used.
     */
    public void setup(Activity activity) {
        sActivity = activity;

        x5.d_2 pendingPurchasesParams = new x5.d_2(10);
        c2.a_2 billingClientBuilder = new c2.a_2(activity);
        billingClientBuilder.c = this;
        billingClientBuilder.a = pendingPurchasesParams;
        billingClientBuilder.d = true;
        // A null activity fails here with IllegalArgumentException, so no client is stored and no
        // connection is started.
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if (billingClientBuilder.c == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if (billingClientBuilder.a == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        c_2 clientImpl;
        if (billingClientBuilder.c != null) {
            // billingClientBuilder.a() decides whether a d0_2 or a c_2 is built, and both receive
            // the same a, activity, listener and builder.
            clientImpl = billingClientBuilder.a()
                    ? new d0_2(billingClientBuilder.a, activity, billingClientBuilder.c, billingClientBuilder)
                    : new c_2(billingClientBuilder.a, activity, billingClientBuilder.c, billingClientBuilder);
        } else {
            clientImpl = billingClientBuilder.a()
                    ? new d0_2(billingClientBuilder.a, activity, billingClientBuilder)
                    : new c_2(billingClientBuilder.a, activity, billingClientBuilder);
        }
        billingClient = clientImpl;

        connectBilling();

        // The AppsFlyer validation listener has empty callbacks, so the results of the validation
        // started in trackPurchaseItemBeforeValidation are not acted on here.
        AppsFlyerLib.getInstance().registerValidatorListener(sActivity, new AppsFlyerInAppPurchaseValidatorListener() {
            @Override
            public void onValidateInApp() {

            }

            @Override
            public void onValidateInAppFailure(String error) {

            }
        });
    }

    /**
     * Common path for new and restored purchases: it takes the sku's stored tag, reports nonzero
     * response codes to native, skips pending purchases, and tracks and then consumes the rest.
     */
    private static void processPurchaseUpdated(@NonNull final h_2 billingResult, @NonNull final Purchase purchase, final boolean isRestore) {
        final int code = billingResult.a;
        List<String> skuList = purchase.a();
        String sku = "";
        String tag = "";
        if (skuList.size() > 0) {
            sku = skuList.get(0);
            // The tag is removed as it is read, so a later purchase of the same sku does not reuse
            // it.
            if (purchaseUserDataMap.containsKey(sku)) {
                tag = purchaseUserDataMap.get(sku);
                purchaseUserDataMap.remove(sku);
            }
        }

        final String skuName = sku;
        final String userData = tag;
        // Failure reports carry the sku and tag but send empty purchase fields and quantity 0, and
        // code 1 is flagged as canceled.
        if (code != 0) {

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    boolean sessionRegistered = isRestore;
                    boolean canceled = code == 1;
                    int responseCode = code;
                    String debugMessage = billingResult.c;
                    int purchasedQuantities = 0;
                    String orderId = "";
                    String originalJson = "";
                    String signature = "";
                    String purchaseToken = "";
                    purchaseItemComplete(sessionRegistered, canceled, responseCode, debugMessage, skuName, purchasedQuantities, orderId, originalJson,
                            signature, purchaseToken, userData);
                }
            };
            Cocos2dxGLSurfaceView.queueRunnable(runnable);

        } else {
            // Raw purchase state 4 marks a pending purchase
            int purchaseState = purchase.c.optInt("purchaseState", 1);
            // A pending purchase is only logged: it is not tracked, consumed or reported to
            // native. A missing purchaseState defaults to 1 and so goes on to tracking and
            // consuming.
            if (purchaseState == 4) {
                Log.d(TAG, "Purchase PENDING");
            }else {
                // Tracking runs before consumption and receives the stored tag as placement, even
                // on restores, where consumeItem sends 'recover' instead.
                trackPurchaseItemBeforeValidation(purchase, sku, userData);
                consumeItem(purchase,userData,isRestore);
            }
        }
    }

    /**
     * Public entry point for post-validation tracking; it only forwards its arguments.
     */
    public static void trackPurchaseItem(final String pProductID, String pTransactionID, String pPlacementID) {
        trackPurchaseItemAfterValidation(pProductID, pTransactionID, pPlacementID);
    }

    /**
     * Sends a purchase to the Google tracker and to Facebook app events, returning quietly when
     * the product id is null or its details were never cached.
     */
    private static void trackPurchaseItemAfterValidation(String pProductID, String pTransactionID, String pPlacementID) {
        if (pProductID == null)
            return;

        GoogleProductDetails gameDetails = productDetailsMap.get(pProductID);
        if (gameDetails == null)
            return;

        // Micros become whole cents by integer division: 4,990,000 micros gives 499, which is
        // reported as 4.99, and fractions of a cent are dropped.
        int revenueInCents = (int)(gameDetails.getPriceAmountMicros() / 10000L);
        String itemName = getItemType(pProductID);
        // A null placement is reported as 'lobby'.
        if(pPlacementID == null){
            pPlacementID = "lobby";
        }

        // When Bingo.getGoogleTracker returns null, only the Facebook event is logged.
        o3.e_2 googleTracker = Bingo.getGoogleTracker();

        if (googleTracker != null) {
            p3.a_2 product = new p3.a_2();
            product.b("id", pProductID);
            product.b("nm", gameDetails.getTitle());
            product.b("ca", itemName);
            product.b("pr", Double.toString(revenueInCents / 100.0));
            product.b("qt", Integer.toString(1));

            n1.f_2 productAction = new n1.f_2(1);
            productAction.b("&ti", pTransactionID);
            productAction.b("&ta", pPlacementID);
            productAction.b("&tr", Double.toString(revenueInCents / 100.0));
            productAction.b("&tt", Double.toString(0));
            productAction.b("&ts", Double.toString(0));

            o3.c_2 builder = new o3.b_2(0);
            builder.d("&t", "screenview");
            builder.e.add(product);
            builder.c = productAction;
            googleTracker.b("&cu", gameDetails.getPriceCurrencyCode());  // currency the user viewed prices in.
            googleTracker.a(builder.a());
        }

        // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO 4217
        // currency, so the cached currency code has to be one.
        AppEventsLogger fbLogger = AppEventsLogger.newLogger(sActivity);
        if (fbLogger != null) {
            Bundle params = new Bundle();
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, itemName);
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, pProductID);
            params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1);
            fbLogger.logPurchase(BigDecimal.valueOf(revenueInCents / 100.0), Currency.getInstance(gameDetails.getPriceCurrencyCode()), params);
        }

    }

    /**
     * Queues an AnalyticsEvent with the price in cents, then asks AppsFlyer to validate and log
     * the purchase using its signature and original JSON; it returns early if the purchase or id
     * is null or no details are cached.
     */
    private static void trackPurchaseItemBeforeValidation(Purchase purchase, String pProductID, String pPlacementID) {
        if (purchase == null || pProductID == null)
            return;

        GoogleProductDetails gameDetails = productDetailsMap.get(pProductID);
        if (gameDetails == null)
            return;

        int revenueInCents = (int)(gameDetails.getPriceAmountMicros() / 10000L);
        String itemName = getItemType(pProductID);
        // As after validation, a null placement becomes 'lobby' in the queued event.
        if(pPlacementID == null){
            pPlacementID = "lobby";
        }

        String currency = gameDetails.getPriceCurrencyCode();

        String originalJson = purchase.a;
        String signature = purchase.b;

        // Posted at once when BuildFlags is ready. Otherwise it is delayed 1 ms, and the
        // last argument is 1.
        if (BuildFlags.INSTANCE.ready) {
            TaskScheduler.post(new AnalyticsEvent(currency, revenueInCents, itemName, pProductID, pPlacementID, originalJson, signature, 0));
        } else {
            TaskScheduler.postDelayed(new AnalyticsEvent(currency, revenueInCents, itemName, pProductID, pPlacementID, originalJson, signature, 1), 1L);
        }

        // AppsFlyer receives the signature before the original JSON, the price as micros / 1e6
        // (4,990,000 micros becomes the string '4.99'), and null for extra parameters.
        AppsFlyerLib.getInstance().validateAndLogInAppPurchase(sActivity, getApplicationPublicKey(), purchase.b, purchase.a, String.valueOf(gameDetails.getPriceAmountMicros() / 1e6), gameDetails.getPriceCurrencyCode(), null);
    }
}
