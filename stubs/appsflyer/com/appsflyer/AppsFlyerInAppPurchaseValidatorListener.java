/*
 * Stand-in for the AppsFlyer SDK's receipt validation listener.
 */
package com.appsflyer;

public interface AppsFlyerInAppPurchaseValidatorListener {
    void onValidateInApp();

    void onValidateInAppFailure(String error);
}
