/*
 * Stand-in for a GameAnalytics SDK start-up step: it logs the step.
 */
package startup;

import android.util.Log;

public class StartupTask implements Runnable {
    private final int mStep;

    public StartupTask(int step) {
        mStep = step;
    }

    @Override
    public void run() {
        Log.i("GameAnalytics", "startup step " + mStep);
    }
}
