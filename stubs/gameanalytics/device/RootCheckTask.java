/*
 * Stand-in for the GameAnalytics SDK's root check task: it logs the result.
 */
package device;

import android.util.Log;

public class RootCheckTask implements Runnable {
    private final boolean mRooted;

    public RootCheckTask(boolean rooted, int code) {
        mRooted = rooted;
    }

    @Override
    public void run() {
        Log.i("GameAnalytics", "rooted device: " + mRooted);
    }
}
