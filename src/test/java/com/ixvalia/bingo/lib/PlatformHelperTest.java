/*
 * Tests PlatformHelper's device and app queries and its actions against the launched activity.
 * Robolectric shadows observe the started intents, the clipboard, accounts and permissions.
 * Answers the helper sends to the game are read from the "game" log, and awaitLogged covers those
 * that arrive later. Where a test calls PlatformHelper.init with another activity or null, that
 * call comes after the checks that need the launched activity.
 */
package com.ixvalia.bingo.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;

import app.device.DeviceInfo;

import com.ixvalia.bingopartyland.BingoTestCase;
import com.ixvalia.bingopartyland.R;

import java.io.File;
import java.nio.file.Files;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAccountManager;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

public class PlatformHelperTest extends BingoTestCase {
    /** An activity of a build whose resources have no appstore name. */
    public static class NoAppstoreActivity extends Activity {
        /**
         * Wraps the real resources so that only R.string.appstore throws NotFoundException, as a
         * missing resource would; every other lookup passes through.
         */
        @Override
        public Resources getResources() {
            Resources resources = super.getResources();
            return new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
                @Override
                public String getString(int id) {
                    if (id == R.string.appstore) {
                        throw new NotFoundException();
                    }
                    return super.getString(id);
                }
            };
        }
    }

    @Test
    public void deviceAndAppInfoComeFromTheRunningApp() {
        // The values come from the Robolectric runtime: the app's name and version, the default
        // en_US locale and the build strings. The user agent joins name, version, device, Android
        // version, store name and locale.
        assertEquals("Bingo", PlatformHelper.getApplicationName());
        assertEquals("1.0", PlatformHelper.getApplicationVersion());
        assertEquals("en_US", PlatformHelper.getLocale());
        assertEquals("Bingo 1.0 (robolectric robolectric; Android 15; GooglePlay; en_US)", PlatformHelper.getUserAgentString());
        assertEquals("market://details?id=com.ixvalia.bingopartyland", PlatformHelper.getAppReviewLink());
        assertTrue(PlatformHelper.isApplicationInstalled("com.ixvalia.bingopartyland"));
        assertFalse(PlatformHelper.isApplicationInstalled("com.example.missing"));
        assertFalse(PlatformHelper.isAmazonDevice());
        // isAmazonDevice reads the manufacturer on each call, so it follows ShadowBuild. The
        // manufacturer is set back so that later calls see the default.
        ShadowBuild.setManufacturer("Amazon");
        assertTrue(PlatformHelper.isAmazonDevice());
        ShadowBuild.setManufacturer("robolectric");
        assertEquals("15", DeviceInfo.osVersion);

        // When the appstore string is missing, the store segment is left out of the user agent and
        // nothing fails.
        PlatformHelper.init(Robolectric.setupActivity(NoAppstoreActivity.class));
        assertEquals("Bingo 1.0 (robolectric robolectric; Android 15; en_US)", PlatformHelper.getUserAgentString());
    }

    @Test
    public void timeZoneGivesTheOffsetInHours() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // Kolkata's offset of five hours thirty, with no daylight saving, gives "5.5", so
            // fractional hours are kept. The finally restores the default zone for later tests.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            assertEquals("5.5", PlatformHelper.getTimeZone());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void md5GivesThirtyTwoHexDigitsOfAllTheBytes() {
        // The first digest begins with a zero and the second input is not ASCII, so these check
        // that all 32 hex digits are kept and that every byte of the string is hashed; null yields
        // null.
        assertEquals("0d9a91fa62bf69be897c7caf0a045bdc", PlatformHelper.MD5("bingo4"));
        assertEquals("a763ca073cfda1fce8a14f2f0cc84591", PlatformHelper.MD5("Straße"));
        assertNull(PlatformHelper.MD5(null));
    }

    @Test
    public void isValidEmailAcceptsOnlyAddresses() {
        assertTrue(PlatformHelper.isValidEmail("player@example.com"));
        // An address with no domain fails, and null answers false without throwing.
        assertFalse(PlatformHelper.isValidEmail("player@"));
        assertFalse(PlatformHelper.isValidEmail(null));
    }

    @Test
    public void actionsStartTheirActivities() throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying null leaves the clipboard empty; a string becomes the first item of the primary
        // clip.
        PlatformHelper.copyToClipboard(null);
        assertFalse(clipboard.hasPrimaryClip());
        PlatformHelper.copyToClipboard("BINGO-42");
        assertEquals("BINGO-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // gotoURL returns true and starts a view of exactly this URI.
        assertTrue(PlatformHelper.gotoURL("https://example.com/news"));
        assertEquals(Uri.parse("https://example.com/news"), shadow.getNextStartedActivity().getData());

        // An uninstalled package starts nothing; an installed one starts its launch activity, here
        // Bingo.
        PlatformHelper.gotoApplication("com.example.missing");
        assertNull(shadow.getNextStartedActivity());
        PlatformHelper.gotoApplication("com.ixvalia.bingopartyland");
        assertEquals("com.ixvalia.bingopartyland.Bingo", shadow.getNextStartedActivity().getComponent().getClassName());

        PlatformHelper.sendMessage("Join my bingo room");
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Join my bingo room", share.getStringExtra(Intent.EXTRA_TEXT));

        // The app is left by starting the home screen.
        PlatformHelper.exitApplication();
        assertTrue(shadow.getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void gotoURLFallsBackToTheWebStoreOnlyForMarketLinks() {
        // With checkActivities(true), startActivity fails for any intent nothing resolves, and
        // only the web store URL gets a resolver here.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=x.y"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);

        // The market link has no handler, so gotoURL falls back to the http store page for the
        // same id, which the browser resolves; a custom scheme has no web fallback and returns
        // false.
        assertTrue(PlatformHelper.gotoURL("market://details?id=x.y"));
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(PlatformHelper.gotoURL("bingo://room/7"));
    }

    @Test
    public void openEmailSendsTheAttachmentAsErrorLog() throws Exception {
        File log = new File(activity.getCacheDir(), "game.log");
        Files.writeString(log.toPath(), "crash at level 5");
        // The started intent wraps the email in EXTRA_INTENT. The attachment is copied into the
        // external files dir as errorlog.txt with its content intact, and the email streams that
        // copy.
        PlatformHelper.openEmail("support@example.com", "Problem", "Details", log.getPath());
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Problem", email.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri stream = email.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.getPath().endsWith("/errorlog.txt"));
        assertEquals("crash at level 5",
                Files.readString(new File(activity.getExternalFilesDir(null), "errorlog.txt").toPath()));

        // With a null path, the email carries no stream extra.
        PlatformHelper.openEmail("support@example.com", "Problem", "Details", null);
        email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertFalse(email.hasExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void accountEmailsReachTheGame() {
        // With no accounts the game gets null, and the request number 5 is echoed at the start of
        // the answer.
        PlatformHelper.getAllValidAccountEmails(5);
        assertEquals("getAllValidAccountEmailsComplete 5 null", lastLogged("game"));

        ShadowAccountManager accounts = shadowOf(AccountManager.get(activity));
        // While it is the only account, the non-Google address is returned; once com.google
        // accounts are added, their address is returned instead.
        accounts.addAccount(new Account("fan@example.com", "com.facebook.auth.login"));
        assertEquals("fan@example.com", PlatformHelper.getValidAccountEmail());
        accounts.addAccount(new Account("player@example.com", "com.google"));
        accounts.addAccount(new Account("player@example.com", "com.android.email"));
        accounts.addAccount(new Account("Player One", "com.google.android.legacyimap"));
        assertEquals("player@example.com", PlatformHelper.getValidAccountEmail());

        // Once the other account is removed, the address shared by two accounts is listed once and
        // the name without @ is left out.
        AccountManager.get(activity).removeAccountExplicitly(new Account("fan@example.com", "com.facebook.auth.login"));
        PlatformHelper.getAllValidAccountEmails(6);
        assertEquals("getAllValidAccountEmailsComplete 6 [player@example.com]", lastLogged("game"));
    }

    @Test
    public void advertisingIdReachesTheGameOnTheGLThread() {
        // The ID is produced asynchronously, so awaitLogged settles until the answer appears; it
        // must match the id stored in the "advertising_id" preferences.
        PlatformHelper.getAdvertisingID(8);
        String answer = awaitLogged("game", "getAdvertisingIDComplete 8");
        String id = activity.getSharedPreferences("advertising_id", Context.MODE_PRIVATE).getString("id", "none");
        assertEquals("getAdvertisingIDComplete 8 " + id, answer);

        // With no activity the answer is null and is logged at once, so lastLogged reads it
        // without settling.
        PlatformHelper.init(null);
        PlatformHelper.getAdvertisingID(9);
        assertEquals("getAdvertisingIDComplete 9 null", lastLogged("game"));
    }

    @Test
    public void notificationPermissionFollowsTheGrant() throws Exception {
        // With POST_NOTIFICATIONS granted, notifications count as enabled, no prompt is wanted and
        // registering requests no permission.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertTrue(PlatformHelper.isRemoteNotificationEnabled());
        assertFalse(PlatformHelper.shouldPromptNotification());
        PlatformHelper.registerRemoteNotification();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // After the denial every answer flips, and registering asks for POST_NOTIFICATIONS.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertFalse(PlatformHelper.isRemoteNotificationEnabled());
        assertTrue(PlatformHelper.shouldPromptNotification());
        PlatformHelper.registerRemoteNotification();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void crashLogAddsTheMessage() {
        clearLog();
        PlatformHelper.crashLog("level 5 loaded");
        // A null message adds nothing to the crash log.
        PlatformHelper.crashLog(null);
        assertEquals(java.util.List.of("level 5 loaded"), logged("Crashlytics"));
    }
}
