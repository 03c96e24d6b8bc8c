/*
 * Once connected, calls D on the session's service a single time, ignores a RemoteException, then
 * unbinds itself using the stored context. A disconnect needs no handling.
 */
package app.customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;

// 서비스에 연결되면 서비스를 한 번 호출한 뒤 바로 바인딩을 해제하는 연결
public final class CustomTabsUnbindingConnection extends CustomTabsServiceConnection {

    public final Context context;

    public CustomTabsUnbindingConnection(Context context) {
        this.context = context;
    }

    @Override
    public final void onCustomTabsServiceConnected(ComponentName name, CustomTabsSession session) {
        try {
            ((c.a_2) session.service).D();
        } catch (RemoteException ignore) {
        }
        // Runs whether D returns normally or throws RemoteException, so in both cases the binding
        // ends inside this callback.
        context.unbindService(this);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
