/*
 * Stand-in for the OneSignal SDK's notifications manager: it keeps the app id and context, reads
 * the POST_NOTIFICATIONS grant and asks the activity for it.
 */
package notifications;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class PermissionManager {
    private Context mContext;
    private String mAppId;

    public void initWithContext(Context context, String appId) {
        mContext = context;
        mAppId = appId;
        Log.i("OneSignal", "initialized for app " + mAppId);
    }

    public PermissionManager getNotifications() {
        return this;
    }

    public boolean getPermission() {
        return mContext.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean getCanRequestPermission() {
        return !getPermission();
    }

    public void requestPermission(boolean fallbackToSettings, PermissionCallback callback) {
        ((Activity) mContext).requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
    }
}
