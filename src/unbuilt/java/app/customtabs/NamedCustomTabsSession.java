/*
 * Adds nothing to the abstract CustomTabsSession; onServiceConnected creates its sessions through
 * this class.
 */
package app.customtabs;

import android.content.ComponentName;

// CustomTabsSession의 구체 클래스
public final class NamedCustomTabsSession extends CustomTabsSession {

    public NamedCustomTabsSession(c.c_2 service, ComponentName componentName) {
        super(service, componentName);
    }
}
