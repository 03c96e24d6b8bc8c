/*
 * Stand-in for the GameAnalytics SDK's connectivity receiver: it logs each connectivity change.
 */
package device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("GameAnalytics", "connectivity changed: " + ConnectionCheckTask.state(context));
    }
}
