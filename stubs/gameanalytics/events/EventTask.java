/*
 * Stand-in for a GameAnalytics SDK event task: it logs the event that it would send.
 */
package events;

import android.util.Log;

public class EventTask implements Runnable {
    private final String mValue;
    private final int mCode;

    public EventTask(String value, int code) {
        mValue = value;
        mCode = code;
    }

    @Override
    public void run() {
        Log.i("GameAnalytics", "event " + mCode + ": " + mValue);
    }
}
