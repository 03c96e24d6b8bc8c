/*
 * Static bridge between the C++ game layer and Android, reporting device, locale, app and account
 * details, and opening intents. Most methods use the activity stored by init. Some check it for
 * null, but many call it directly and so need init to have run first. Asynchronous requests from
 * native code carry a handler value, and the result is passed back through native completion
 * methods with that same handler.
 */
package com.ixvalia.bingo.lib;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import androidx.core.content.FileProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixvalia.bingopartyland.R;

import notifications.PermissionCallback;
import notifications.PermissionManager;
import notifications.NotificationsHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.TimeZone;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import kotlin.Lazy;

/**
 * PlatformHelper for Android
 *
 * Provide some native functions to use in C++ layer.
 *
 */
public class PlatformHelper {

	/**
	 * Native completions. pHandler identifies the pending C++ request and must be passed back
	 * unchanged.
	 */
	static private native void getAdvertisingIDComplete(long pHandler, String advertisingID);
	static private native void getAllValidAccountEmailsComplete(long pHandler, String[] emails);
	static public native long getCurrentUserID();
	static public native int getCurrentUserLevel();
	static public native boolean isProduction();

	/**
	 * Set by init. Read by nearly every method here.
	 */
	private static Activity sActivity = null;
	/**
	 * Optional source of the advertising ID. When it is null, getAdvertisingID reports a null ID.
	 */
	private static PlatformAdvertisingID sAdvertisingIDBuilder = null;

	/**
	 * The digest of the string's UTF-8 bytes as 32 hex digits.
	 */
	public static String MD5(String text) {
		// A null input returns null, and so does a missing MD5 provider after the stack trace is
		// printed. The %032x format zero-pads, because the BigInteger drops leading zero bytes.
		try {
			if (text == null)
				return null;
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, md.digest()));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Activity getSavedActivity() {
		return sActivity;
	}
	public static PlatformAdvertisingID getAdvertisingIDBuilder() {
		return sAdvertisingIDBuilder;
	}

	/**
	 * Public entry point, so Java code can finish a pending advertising-ID request.
	 */
	public static void notifyAdvertisingIDComplete(long pHandler, String advertisingID) {
		PlatformHelper.getAdvertisingIDComplete(pHandler, advertisingID);
	}

	@SuppressLint("NewApi")
	public static void copyToClipboard(final String text) {
		// The clipboard write is posted to the UI thread. With null text or no activity, nothing
		// happens.
		if (text != null && sActivity != null)
			sActivity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					ClipboardManager clipboard = (ClipboardManager)getSavedActivity().getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setPrimaryClip(ClipData.newPlainText("username", text));
				}
			});
	}

	public static void crashLog(String msg) {
		if (msg != null) {
			FirebaseCrashlytics.getInstance().log(msg);
		}
	}

	/**
	 * Needs init to have run, since getActivity is dereferenced directly.
	 */
	public static String deviceIdentifier() {
		return Settings.Secure.getString(PlatformHelper.getActivity().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * Sends the home screen to the front and leaves the activity itself alive.
	 * FLAG_ACTIVITY_NEW_TASK starts home in its own task.
	 */
	public static void exitApplication()
	{
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		sActivity.startActivity(startMain);
	}

	/**
	 * Returns the name of the first account whose type matches, ignoring case. Returns null when
	 * nothing matches or the activity is missing.
	 */
	private static String getAccountInfo(String accountType) {
		if (accountType == null || sActivity == null)
			return null;
		Account[] accounts = ((AccountManager)sActivity.getSystemService(Context.ACCOUNT_SERVICE)).getAccounts();
		for (Account account : accounts)
			if (account.type.equalsIgnoreCase(accountType))
				return account.name;
		return null;
	}

	public static final Activity getActivity() {
		return PlatformHelper.sActivity;
	}

	/**
	 * The native completion is called once on every path. With no activity it is called at once.
	 * Otherwise the ID is fetched on a new thread and the callback is queued onto the Cocos2d-x GL
	 * thread, so native code receives it there.
	 */
	public static void getAdvertisingID(final long pHandler) {
		if (sActivity == null) {
			PlatformHelper.getAdvertisingIDComplete(pHandler, null);
			return;
		}

		new Thread(new Runnable(){
			@Override public void run() {
				final String advertisingID =
						(PlatformHelper.getAdvertisingIDBuilder() != null)
								? PlatformHelper.getAdvertisingIDBuilder().getAdvertisingID()
								: null;
				Cocos2dxGLSurfaceView.queueRunnable(new Runnable() {
					@Override public void run() {
						PlatformHelper.getAdvertisingIDComplete(pHandler, advertisingID);
					}
				});
			}
		}).start();
	}

	/**
	 * Account names that pass isValidEmail are gathered in a HashSet, which drops duplicates and
	 * leaves their order unspecified. An empty result is reported as null, not as an empty array.
	 */
	public static void getAllValidAccountEmails(long pHandler) {
		if (sActivity == null) {
			PlatformHelper.getAllValidAccountEmailsComplete(pHandler, null);
			return;
		}

		AccountManager accountManager = AccountManager.get(sActivity);
		if (accountManager == null) {
			PlatformHelper.getAllValidAccountEmailsComplete(pHandler, null);
			return;
		}

		HashSet<String> result = new HashSet<String>();
		Account[] accounts = accountManager.getAccounts();
		for (Account account : accounts) {
			if (PlatformHelper.isValidEmail(account.name)) {
				result.add(account.name);
			}
		}
		if (result.size() > 0) {
			PlatformHelper.getAllValidAccountEmailsComplete(pHandler, result.toArray(new String[result.size()]));
		}
		else {
			PlatformHelper.getAllValidAccountEmailsComplete(pHandler, null);
		}
	}

	/**
	 * A missing string resource is caught and reported as null.
	 */
	public static String getAppReviewLink() {
		if (sActivity != null) {
			try {
				return sActivity.getResources().getString(R.string.appreview_url);
			}
			catch (Resources.NotFoundException e) {
			}
		}
		return null;
	}

	public static String getApplicationName() {
		// All whitespace is stripped from the label, so "Bingo Party" becomes "BingoParty".
		return sActivity.getApplicationInfo()
				.loadLabel(sActivity.getPackageManager())
				.toString()
				.replaceAll("\\s", "");
	}

	public static String getApplicationVersion() {
		try {
		    PackageInfo packageInfo = sActivity.getPackageManager().getPackageInfo(sActivity.getPackageName(), 0);
		    return packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getCountryCode() {
		return Locale.getDefault().getCountry();
	}

	public static String getDeviceName() {
		return String.format("%s %s", android.os.Build.BRAND, android.os.Build.MODEL);
	}

	public static String getExternalCacheDir() {
        return sActivity.getExternalCacheDir().getAbsolutePath();
	}

	private static String getFacebookAccountEmail() {
		return getAccountInfo("com.facebook.auth.login");
	}

	public static String getFilesDir() {
        return sActivity.getFilesDir().getAbsolutePath();
	}

	public static String getGoogleAccountEmail() {
		return getAccountInfo("com.google");
	}

	private static String getIMAPAccountEmail() {
		String email = getAccountInfo("com.google.android.legacyimap");
		if (email == null)
			email = getAccountInfo("com.android.email");
		return email;
	}

	/**
	 * Language and country joined by an underscore, such as "en_US". Either part may be empty.
	 */
	public static String getLocale() {
		return String.format("%s_%s", getPreferredLanguage(), getCountryCode());
	}

	public static String getOSName() {
		if (isAmazonDevice())
			return "Amazon Android";
		return "Android";
	}

	public static String getOSVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	public static String getPreferredLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static float getScreenDensity() {
        Display display = sActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
	    return displayMetrics.density;
	}

    public static String getTimeZone() {
        // The offset for the current instant, so daylight saving is included, converted from
        // milliseconds to hours. For example, 19800000 ms gives "5.5", and -18000000 ms gives
        // "-5.0".
        return Float.toString((float)(TimeZone.getDefault().getOffset(new Date().getTime()) / 3600000.0));
    }

    // format: "<app name> <version> (<device>; <os name> <os version>; [<appstore>; ]<locale>)"
    public static String getUserAgentString() {
		// The app name comes from a resource when an activity exists. The appstore part is added
		// only when its optional resource exists and is non-empty.
		String appName = null, appstoreName = null;
		if (sActivity != null) {
			appName = sActivity.getResources().getString(R.string.useragent_app_name);
			try {
				appstoreName = sActivity.getResources().getString(R.string.appstore);
			}
			catch (Resources.NotFoundException e) {
			}
		}
		else
			appName = getApplicationName();
		String versionName = getApplicationVersion();
		String deviceName = getDeviceName();
		String osName = getOSName();
        String osVersion = getOSVersion();
        String locale = getLocale();

        if (appstoreName != null && !appstoreName.isEmpty())
			return String.format("%1$s %2$s (%3$s; %4$s %5$s; %6$s; %7$s)",
					appName, versionName, deviceName, osName, osVersion, appstoreName, locale);
		else
			return String.format("%1$s %2$s (%3$s; %4$s %5$s; %6$s)",
					appName, versionName, deviceName, osName, osVersion, locale);
    }

	/**
	 * Uses the Google account when there is one, and otherwise the Facebook account. Either may be
	 * null.
	 */
	public static String getValidAccountEmail() {
		String email = getGoogleAccountEmail();
		if (email == null)
			email = getFacebookAccountEmail();
		return email;
	}

	public static void gotoApplication(String pkgStr){

		// Returns silently unless the package is installed. A failed launch is logged, not thrown.
		if (sActivity == null ||
				PlatformHelper.isApplicationInstalled(pkgStr) == false)
			return;

    	Intent launchIntent =
    			sActivity.getPackageManager().getLaunchIntentForPackage(pkgStr);
		try {
			sActivity.startActivity(launchIntent);
		} catch (Exception e) {
			Log.e("BingoDebug", e.toString());
		}
    }

	/**
	 * Returns false only when no activity handles a URI whose scheme is not "market".
	 */
	public static boolean gotoURL(String uri) {
		Uri u = Uri.parse(uri);
		try {
			Intent i = new Intent(Intent.ACTION_VIEW, u);
			sActivity.startActivity(i);
		} catch (ActivityNotFoundException e) {
			if (u.getScheme().equals("market")) {
				String newURL = "http://play.google.com/store/apps/"
						+ u.getSchemeSpecificPart().substring(2);
				Uri newUri = Uri.parse(newURL);
				Intent i = new Intent(Intent.ACTION_VIEW, newUri);
				sActivity.startActivity(i);
			}
			else {
				return false;
			}
		}
		return true;
	}

	public static void init(Activity activity) {
		sActivity = activity;
	}

	public static boolean isAmazonDevice() {
		// Matches the manufacturer string "Amazon" in any letter case.
		return (android.os.Build.MANUFACTURER.compareToIgnoreCase("Amazon") == 0);
	}

	public static boolean isApplicationInstalled(String uri) {
		if (sActivity == null)
			return false;
		PackageManager pm = sActivity.getPackageManager();
		boolean installed = false;
		try {
		   // Any successful lookup counts as installed. Only NameNotFoundException yields false.
		   pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
		   installed = true;
		} catch (PackageManager.NameNotFoundException e) {
		   installed = false;
		}
		return installed;
	}

	public static boolean isRemoteNotificationEnabled() throws Exception {
		// On Android 13 and above this reads the stored permission state. Earlier versions report
		// true.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
			return NotificationsHolder.INSTANCE.getValue().getNotifications().getPermission();
		}

		return true;
	}

	public static final boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}

	/**
	 * Each optional field is added only when non-null. The chooser opens even when every field is
	 * null.
	 */
	public static void openEmail(String to, String emailSubject, String body, String attachmentPath) {
	    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	    emailIntent.setType("message/rfc822");

        String[] recipients = new String[]{ to };
        if (to != null)
	    	emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);

	    if (emailSubject != null)
	    	emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);

        if (body != null)
	    	emailIntent.putExtra(Intent.EXTRA_TEXT, body);

		// The attachment is copied into the external files directory as "errorlog.txt" and then
		// attached through FileProvider.b. Any failure is swallowed, and the email is sent without
		// the attachment.
		if (attachmentPath != null) {
			try {
				File srcFile = new File(attachmentPath);
				File destFile = new File(sActivity.getExternalFilesDir(null), "errorlog.txt");
				try (InputStream in = new FileInputStream(srcFile);
					 OutputStream out = new FileOutputStream(destFile)) {
					byte[] buffer = new byte[1024];
					int read;
					// read returns -1 at end of stream, which ends the loop. Each pass writes only
					// the bytes actually read.
					while((read = in.read(buffer)) > 0){
						out.write(buffer, 0, read);
					}
				}
				emailIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.b(sActivity, destFile));
			} catch (Exception ignored) { }
		}
	   sActivity.startActivity(Intent.createChooser(emailIntent, "Send Email..."));
	}

    public static void registerRemoteNotification() throws Exception {
		// Does nothing below Android 13, or when the permission can no longer be requested.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
			final Lazy<PermissionManager> permission = NotificationsHolder.INSTANCE;
			if (!permission.getValue().getNotifications().getCanRequestPermission()) {
				return;
			}
			permission.getValue().getNotifications().requestPermission(true, new PermissionCallback());
		}
	}

	public static void sendMessage(String msg) {
		Intent share = new Intent();
		share.setAction(Intent.ACTION_SEND);
		share.putExtra(Intent.EXTRA_TEXT, msg);
		share.setType("text/plain");
		// Started directly, without a chooser.
		sActivity.startActivity(share);
	}

	public static void setPlatformAdvertisingIDBuilder(PlatformAdvertisingID advertisingIDBuilder) {
		sAdvertisingIDBuilder = advertisingIDBuilder;
	}

	public static boolean shouldPromptNotification() throws Exception {
		// Below Android 13 there is no runtime prompt, so this returns false.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
			return NotificationsHolder.INSTANCE.getValue().getNotifications().getCanRequestPermission();
		}

		return false;
	}
}
