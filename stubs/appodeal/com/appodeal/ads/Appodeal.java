/*
 * Stand-in for the Appodeal ads SDK (the ad networks cannot be reached from here): what it would
 * send is logged under the tag "Appodeal". Caching a rewarded video loads a blank ad on the main
 * thread; showing it plays shown, finished with the placement's reward and closed, and with auto
 * cache on loads the next one the same way. The rewards per placement are the dashboard's
 * settings, which only a test's own call sets.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

public class Appodeal {
    public static final int REWARDED_VIDEO = 128;
    public static final Map<String, Pair<Double, String>> rewards = new HashMap<>();

    private static final String TAG = "Appodeal";
    private static int sInitialized;
    private static int sAutoCache;
    private static int sLoaded;
    private static RewardedVideoCallbacks sCallbacks;

    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
        sInitialized |= adTypes;
        Log.i(TAG, "initialize " + appKey + " ad types " + adTypes + " consent " + consent);
    }

    public static boolean isInitialized(int adTypes) {
        return (sInitialized & adTypes) != 0;
    }

    public static void disableLocationPermissionCheck() {
        Log.i(TAG, "location permission check disabled");
    }

    public static void updateConsent(boolean consent) {
        Log.i(TAG, "consent " + consent);
    }

    public static void disableNetwork(Context context, String network) {
        Log.i(TAG, "network disabled " + network);
    }

    public static void setUserId(String userId) {
        Log.i(TAG, "user id " + userId);
    }

    public static void trackInAppPurchase(Context context, double amount, String currency) {
        Log.i(TAG, "in-app purchase " + amount + " " + currency);
    }

    public static void setSegmentFilter(String name, Object value) {
        Log.i(TAG, "segment filter " + name + "=" + value);
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        sCallbacks = callbacks;
    }

    public static boolean isAutoCacheEnabled(int adTypes) {
        return (sAutoCache & adTypes) == adTypes;
    }

    public static void setAutoCache(int adTypes, boolean enabled) {
        sAutoCache = enabled ? sAutoCache | adTypes : sAutoCache & ~adTypes;
    }

    public static void cache(Activity activity, int adTypes) {
        if (!isInitialized(adTypes)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            sLoaded |= adTypes;
            sCallbacks.onRewardedVideoLoaded(false);
        });
    }

    public static boolean isLoaded(int adTypes) {
        return (sLoaded & adTypes) != 0;
    }

    public static boolean canShow(int adTypes) {
        return isLoaded(adTypes);
    }

    public static boolean canShow(int adTypes, String placement) {
        return isLoaded(adTypes);
    }

    public static void show(Activity activity, int adTypes) {
        show(activity, adTypes, "default");
    }

    public static void show(Activity activity, int adTypes, String placement) {
        if (!isLoaded(adTypes)) {
            sCallbacks.onRewardedVideoShowFailed();
            return;
        }
        sLoaded &= ~adTypes;
        Log.i(TAG, "showing rewarded video at " + placement);
        sCallbacks.onRewardedVideoShown();
        Pair<Double, String> reward = getRewardParameters(placement);
        sCallbacks.onRewardedVideoFinished(reward == null ? 0 : reward.first, reward == null ? null : reward.second);
        sCallbacks.onRewardedVideoClosed(true);
        if (isAutoCacheEnabled(adTypes)) {
            cache(activity, adTypes);
        }
    }

    public static Pair<Double, String> getRewardParameters(String placement) {
        return rewards.get(placement);
    }
}
