/*
 * Stand-in for the OneSignal SDK's entry point (the push service cannot be reached from here): the
 * one lazily created notifications manager, under both names the app reads.
 */
package notifications;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class NotificationsHolder {
    public static final Lazy<PermissionManager> permissionManager = LazyKt.lazy(PermissionManager::new);
    public static final Lazy<PermissionManager> INSTANCE = permissionManager;
}
