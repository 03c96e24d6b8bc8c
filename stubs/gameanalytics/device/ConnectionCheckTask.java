/*
 * Stand-in for the GameAnalytics SDK's connection check: on the GA thread it reads the device's
 * connectivity and logs it.
 */
package device;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import scheduler.TaskScheduler;

public class ConnectionCheckTask implements Runnable {
    public Activity activity;

    public void execute() {
        TaskScheduler.execute(this);
    }

    @Override
    public void run() {
        Log.i("GameAnalytics", "connection: " + state(activity));
    }

    static String state(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected() ? "online" : "offline";
    }
}
