/*
 * Turns a raw service bind into a session. On connect, the IBinder becomes a c.c_2: either the
 * binder's local interface when it is of that type, or a new c.a_2 whose field a holds the binder.
 * A NamedCustomTabsSession built from it is passed to the subclass's onCustomTabsServiceConnected.
 */
package app.customtabs;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

// IBinder를 CustomTabs 서비스 인터페이스로 변환
public abstract class CustomTabsServiceConnection implements ServiceConnection {

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // 클래스 초기화를 위한 정적 필드 읽기
        int ignored = c.b_2.a;
        c.c_2 customTabsService;
        if (service == null) {
            // A null binder still produces a session, but one whose service is null.
            customTabsService = null;
        } else {
            IInterface localInterface = service.queryLocalInterface("android.support.customtabs.ICustomTabsService");
            // queryLocalInterface gives a non-null object only for a binder in the same process,
            // and the instanceof check keeps the cast from failing on an object of another type.
            if (localInterface != null && localInterface instanceof c.c_2) {
                customTabsService = (c.c_2) localInterface;
            } else {
                c.a_2 proxy = new c.a_2();
                proxy.a = service;
                customTabsService = proxy;
            }
        }
        NamedCustomTabsSession session = new NamedCustomTabsSession(customTabsService, name);

        onCustomTabsServiceConnected(name, session);
    }

    public abstract void onCustomTabsServiceConnected(ComponentName name, CustomTabsSession session);
}
