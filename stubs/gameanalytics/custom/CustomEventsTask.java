/*
 * Stand-in for a GameAnalytics SDK custom-values task: it logs the values that it would send.
 */
package custom;

import android.util.Log;

import java.util.Arrays;

public class CustomEventsTask implements Runnable {
    private final int mCode;
    private final String[] mValues;

    public CustomEventsTask(int code, String[] values) {
        mCode = code;
        mValues = values;
    }

    @Override
    public void run() {
        Log.i("GameAnalytics", "custom values " + mCode + ": " + Arrays.toString(mValues));
    }
}
