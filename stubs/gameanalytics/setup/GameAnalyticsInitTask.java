/*
 * Stand-in for the GameAnalytics SDK's init task: it marks the SDK ready.
 */
package setup;

import android.util.Log;

import flags.BuildFlags;

public class GameAnalyticsInitTask implements Runnable {
    private final String mGameKey;

    public GameAnalyticsInitTask(String gameKey, String gameSecret, int code, boolean verbose) {
        mGameKey = gameKey;
    }

    @Override
    public void run() {
        BuildFlags.INSTANCE.ready = true;
        Log.i("GameAnalytics", "initialized with game key " + mGameKey);
    }
}
