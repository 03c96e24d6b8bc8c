/*
 * Stand-in for a GameAnalytics SDK business event task: it logs the purchase that it would send.
 */
package analytics;

import android.util.Log;

public class AnalyticsEvent implements Runnable {
    private final String mDescription;

    public AnalyticsEvent(String currency, int amount, String itemType, String itemId, String cartType,
            String receipt, String signature, int code) {
        mDescription = "business event " + code + ": " + amount + " " + currency + " " + itemType + ":" + itemId
                + " cart " + cartType + (receipt != null ? " with receipt" : "");
    }

    @Override
    public void run() {
        Log.i("GameAnalytics", mDescription);
    }
}
