/*
 * Stand-in for the OneSignal SDK's callback for a permission request; the app passes one and reads
 * nothing back from it.
 */
package notifications;

public class PermissionCallback {
}
