/*
 * Holds a connected service and its component name. bindCustomTabsService starts a bind whose
 * outcome arrives later through the given CustomTabsServiceConnection. newSession registers a
 * fresh b_2 callback through the service and wraps service, callback and name in a SessionToken.
 */
package app.customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import app.customtabs.b_2;

// CustomTabsService의 콜을 위한 헬퍼 클래스
public abstract class CustomTabsSession {

    public final c.c_2 service;
    public final ComponentName componentName;

    public CustomTabsSession(c.c_2 service, ComponentName componentName) {
        this.service = service;
        this.componentName = componentName;
    }

    // CustomTabsService에 바인딩하고 bindService 결과를 반환
    public static boolean bindCustomTabsService(Context context,
                                                String packageName,
                                                CustomTabsServiceConnection connection) {
        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
        // With a null or empty packageName the intent stays implicit, so any app exporting this
        // action may be bound.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        // BIND_AUTO_CREATE starts the service if needed, and BIND_WAIVE_PRIORITY keeps the binding
        // from raising the target process's priority. A true result means only that the bind was
        // requested.
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE | Context.BIND_WAIVE_PRIORITY);
    }

    // 콜백을 등록해 새 세션을 만들고, 실패하면 null 반환
    public final SessionToken newSession() {
        b_2 cb = new b_2();
        // After attachInterface, queryLocalInterface on cb for this descriptor returns cb itself.
        cb.attachInterface(cb, "android.support.customtabs.ICustomTabsCallback");
        new Handler(Looper.getMainLooper());
        try {
            // Requires service to be a non-null c.a_2. A false answer and a RemoteException both
            // give null, so callers cannot tell them apart.
            if (!((c.a_2) service).C(cb)) {
                return null;
            }
        } catch (RemoteException e) {
            return null;
        }
        return new SessionToken(service, cb, componentName);
    }
}
