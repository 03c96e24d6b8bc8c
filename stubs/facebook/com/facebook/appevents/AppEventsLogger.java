/*
 * Stand-in for the Facebook SDK's app events logger (Facebook cannot be reached from here): the
 * events and purchases it would send are logged under the tag "Facebook", with the user id it keeps.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {
    private static String sUserId;

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static synchronized String getUserID() {
        return sUserId;
    }

    public static synchronized void setUserID(String userId) {
        sUserId = userId;
    }

    public void logEvent(String eventName) {
        Log.i("Facebook", "app event " + eventName + " user " + getUserID());
    }

    public void logPurchase(BigDecimal amount, Currency currency, Bundle parameters) {
        Log.i("Facebook", "purchase " + amount + " " + currency.getCurrencyCode() + " " + parameters + " user "
                + getUserID());
    }
}
