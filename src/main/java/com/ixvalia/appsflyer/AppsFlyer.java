/*
 * Wraps the AppsFlyer SDK singleton behind static helpers. init must run first: it stores the
 * activity and sets the flag that every other helper checks, so calls made earlier return null or
 * do nothing. The conversion listener registered in init forwards attribution to native code, but
 * only for a first launch reported as non-organic.
 */
package com.ixvalia.appsflyer;

import android.app.Activity;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.Map;

/**
 * provide some helper functions to interact with appsflyer API.
 */
public class AppsFlyer {

    /**
     * Passes the media source and campaign of a non-organic first launch to native code.
     */
    public static native void nativeUpdateAppsflyerInfo(String mediaSource, String campaign);

    /**
     * Dev key handed to the SDK's init call.
     */
    private static final String APPSFLYER_DEVKEY = "YOUR_APPSFLYER_DEV_KEY";
    /**
     * Context passed to every SDK call; set only by init.
     */
    private static Activity sActivity = null;
    /**
     * Guard read by every helper; once set by init it is never cleared.
     */
    private static boolean sInited = false;

    /**
     * Returns null until init has run.
     */
    static public String getAppsFlyerUID() {
        if (sInited) {
            return AppsFlyerLib.getInstance().getAppsFlyerUID(sActivity);
        }
        return null;
    }

    static public void init(Activity activity, String customerUserId) {
        sActivity = activity;
        sInited = true;

        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                for (String attrName : conversionData.keySet()) {
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData.get(attrName));
                }

                // Both values are read by key and cast without checks; the comparison below
                // compares af_status to the literal exactly.
                Boolean isFirstConversion = (Boolean)conversionData.get("is_first_launch");
                String af_status = (String)conversionData.get("af_status");

                // Later launches and organic installs are logged above but never reach native
                // code.
                if (isFirstConversion && af_status.equals("Non-organic")) {
                    nativeUpdateAppsflyerInfo(
                            (String)conversionData.get("media_source"),
                            (String)conversionData.get("campaign")
                    );
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {}

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {}

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("LOG_TAG", "error onAttributionFailure : " + errorMessage);
            }
        };

        // The customer id is set before init and start, so it is already in place when the session
        // begins.
        AppsFlyerLib.getInstance().setCustomerUserId(customerUserId);
        AppsFlyerLib.getInstance().init(APPSFLYER_DEVKEY, conversionListener, sActivity);
        AppsFlyerLib.getInstance().start(sActivity);
        AppsFlyerLib.getInstance().sendPushNotificationData(sActivity);
    }

    /**
     * Does nothing before init; init takes its own customer id argument.
     */
    static public void setCustomerID(String customerUserId) {
        if (sInited) {
            AppsFlyerLib.getInstance().setCustomerUserId(customerUserId);
        }
    }

    static public void trackEvent(String eventName) {
        if (sInited) {
            // Logs only the event name, with a null value map.
            AppsFlyerLib.getInstance().logEvent(sActivity, eventName, null);
        }
    }
}
