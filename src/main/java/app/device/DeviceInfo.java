/*
 * Reads device identity values into static fields once, when the class initializes: the OS release
 * trimmed to a dotted number, the model cut to 32 characters, the manufacturer and, below API 26,
 * the serial. The other identifier strings start empty and the two flags start false, and nothing
 * here writes them. getSerial reads the serial at call time instead.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.regex.Pattern;

public abstract class DeviceInfo {
    public static boolean enabled = false;
    public static boolean loaded = false;
    public static final String osVersion = normalizeVersion(Build.VERSION.RELEASE);
    /**
     * A 40-character model keeps its first 32 characters, while a model of 32 or fewer is kept
     * whole.
     */
    public static final String model = Build.MODEL.length() > 32 ? Build.MODEL.substring(0, 32) : Build.MODEL;
    public static final String manufacturer = Build.MANUFACTURER;
    public static String imei = "";
    public static String meid = "";
    public static String imsi = "";
    public static String bluetoothAddress = "";
    public static String wifiAddress = "";
    public static String serial = "";

    // Keeps the leading digits and dots; falls back to "0.0.0" if that is not a version number
    private static String normalizeVersion(String version) {
        int i = 0;
        String str = "0.0.0";
        // Stops at the first character that is neither a digit nor a dot, so "8.1.0-rc" is cut to
        // "8.1.0".
        while (i < version.length()) {
            char c = version.charAt(i);
            if (Character.isDigit(c) || c == '.') {
                i++;
            } else {
                version = version.substring(0, i);
                break;
            }
        }
        if (Pattern.matches("^(\\d){0,5}(\\.(\\d){0,5}){0,2}$", version)) {
            str = version;
        }
        return str;
    }

    static {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            serial = Build.SERIAL;
        } else {
            serial = "";
        }
    }

    public static String getSerial(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return Build.SERIAL;
        }
        // Without READ_PHONE_STATE Build.getSerial throws SecurityException, so "" is returned
        // instead.
        if (context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            return Build.getSerial();
        }
        return "";
    }
}
