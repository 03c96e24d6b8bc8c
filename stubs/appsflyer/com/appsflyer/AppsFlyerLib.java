/*
 * Stand-in for the AppsFlyer SDK (the attribution service cannot be reached from here): what it
 * would send is logged under the tag "AppsFlyer". The uid is made once per install; after start
 * the conversion data comes on the main thread, non-organic only when a test's own call has given
 * an install referrer. Receipts are checked against the app's public key for real.
 */
package com.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib sInstance = new AppsFlyerLib();

    private String[] mInstallReferrer;
    private String mCustomerUserId;
    private AppsFlyerConversionListener mConversionListener;
    private AppsFlyerInAppPurchaseValidatorListener mValidatorListener;

    public static AppsFlyerLib getInstance() {
        return sInstance;
    }

    // The media source and campaign that the store's install referrer names.
    public void setInstallReferrer(String mediaSource, String campaign) {
        mInstallReferrer = new String[]{mediaSource, campaign};
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE);
    }

    public synchronized String getAppsFlyerUID(Context context) {
        SharedPreferences preferences = preferences(context);
        if (!preferences.contains("uid")) {
            preferences.edit().putString("uid", System.currentTimeMillis() + "-" + UUID.randomUUID()).commit();
        }
        return preferences.getString("uid", null);
    }

    public void setCustomerUserId(String customerUserId) {
        mCustomerUserId = customerUserId;
        Log.i(TAG, "customer user id " + customerUserId);
    }

    /**
     * The dev key is only logged and the context ignored, while the real SDK needs the key to
     * reach its service.
     */
    public void init(String devKey, AppsFlyerConversionListener listener, Context context) {
        mConversionListener = listener;
        Log.i(TAG, "init with dev key " + devKey);
    }

    /**
     * Conversion data is built here from local preferences and the referrer a test set, not
     * fetched from AppsFlyer's servers as in the real SDK.
     */
    public void start(Context context) {
        SharedPreferences preferences = preferences(context);
        Map<String, Object> conversionData = new HashMap<>();
        conversionData.put("is_first_launch", !preferences.getBoolean("launched", false));
        preferences.edit().putBoolean("launched", true).commit();
        conversionData.put("af_status", mInstallReferrer == null ? "Organic" : "Non-organic");
        if (mInstallReferrer != null) {
            conversionData.put("media_source", mInstallReferrer[0]);
            conversionData.put("campaign", mInstallReferrer[1]);
        }
        Log.i(TAG, "start uid " + getAppsFlyerUID(context) + " customer user id " + mCustomerUserId);
        AppsFlyerConversionListener listener = mConversionListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onConversionDataSuccess(conversionData));
        }
    }

    public void sendPushNotificationData(Activity activity) {
        if (activity.getIntent().getExtras() != null) {
            Log.i(TAG, "push notification data " + activity.getIntent().getExtras());
        }
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "event " + eventName + " " + eventValues + " customer user id " + mCustomerUserId);
    }

    public void registerValidatorListener(Context context, AppsFlyerInAppPurchaseValidatorListener listener) {
        mValidatorListener = listener;
    }

    /**
     * The receipt is checked locally with the public key and additionalParameters is ignored,
     * whereas the real SDK validates the purchase through AppsFlyer's servers.
     */
    public void validateAndLogInAppPurchase(Context context, String publicKey, String signature, String purchaseData,
            String price, String currency, Map<String, String> additionalParameters) {
        boolean valid;
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
            verifier.update(purchaseData.getBytes(StandardCharsets.UTF_8));
            valid = verifier.verify(Base64.getDecoder().decode(signature));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            valid = false;
        }
        Log.i(TAG, "purchase " + price + " " + currency + (valid ? " validated" : " failed validation"));
        if (mValidatorListener != null) {
            if (valid) {
                mValidatorListener.onValidateInApp();
            } else {
                mValidatorListener.onValidateInAppFailure("Invalid signature");
            }
        }
    }
}
