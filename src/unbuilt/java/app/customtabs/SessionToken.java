/*
 * Groups the service, the registered b_2 callback and the component name that
 * CustomTabsSession.newSession returns. All three fields are final and set once.
 */
package app.customtabs;

import android.content.ComponentName;

import app.customtabs.b_2;

// CustomTabs 세션의 서비스, 콜백, 컴포넌트 이름
public final class SessionToken {

    public final c.c_2 service;
    public final b_2 callback;
    public final ComponentName componentName;

    public SessionToken(c.c_2 service, b_2 callback, ComponentName componentName) {
        this.service = service;
        this.callback = callback;
        this.componentName = componentName;
    }
}
