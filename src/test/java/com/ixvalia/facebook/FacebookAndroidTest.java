/*
 * Tests FacebookAndroid's Java bridge under Robolectric, where each login, permission or request
 * dialog starts an activity for result. The answer helper plays back that activity's reply through
 * the shadow activity. Each test then checks both the request intent that the bridge built and the
 * line the bridge reports to the game under the "game" tag. Session state set by one call (token,
 * user id, granted permissions) is read by the calls after it, so tests log in or out first. A
 * login's game callback is held back until the main looper has advanced 100 ms.
 */
package com.ixvalia.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.ixvalia.bingo.lib.PlatformHelper;
import com.ixvalia.bingopartyland.BingoTestCase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class FacebookAndroidTest extends BingoTestCase {
    /** Answers the Facebook activity that the app started, as the user's choice would. */
    private Intent answer(int resultCode, Intent result) {
        // Takes the intent of the activity most recently started for result; if nothing was
        // started this is null and the next line throws, so callers must only answer after a call
        // that starts one.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Delivers the result back to the activity with the started intent's request code. The
        // request intent, not the result, is returned so tests can check what the app asked for.
        shadowOf(activity).receiveResult(started.intent, resultCode, result);
        return started.intent;
    }

    /**
     * A successful Facebook result with a fixed token "token-1" and user "fb-1", granting exactly
     * the permissions passed; List.of rejects a null permission.
     */
    private static Intent token(String... permissions) {
        return new Intent().putExtra("access_token", "token-1").putExtra("user_id", "fb-1").putExtra("name", "Player")
                .putStringArrayListExtra("permissions", new ArrayList<>(List.of(permissions)));
    }

    /**
     * Leaves the user logged in with public_profile and email. It also waits past the 100 ms
     * delay, so the login callback is already logged before the test goes on.
     */
    private void logIn() {
        FacebookAndroid.login(1, 2);
        answer(Activity.RESULT_OK, token("public_profile", "email"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        awaitLogged("game", "onLoginComplete 1 2 success=true");
    }

    @Test
    public void loginMakesTheUserActiveAfterItsDelay() {
        FacebookAndroid.login(1, 2);
        Intent login = answer(Activity.RESULT_OK, token("public_profile", "email"));
        // The app asks for exactly public_profile and email on login; the result only echoes them
        // back.
        assertEquals(List.of("public_profile", "email"), login.getStringArrayListExtra("permissions"));
        // Session state is set as soon as the result arrives, well before the game hears about it.
        assertTrue(FacebookAndroid.active());
        assertEquals("token-1", FacebookAndroid.accesstoken());
        assertEquals("fb-1", FacebookAndroid.getFacebookID());
        assertTrue(FacebookAndroid.isPermissionGranted("email"));
        // Granted permissions come from the result's list, so a permission not in it reads as not
        // granted.
        assertFalse(FacebookAndroid.isPermissionGranted("user_friends"));
        settle();
        // Settling the queue alone does not deliver the callback; it waits on the looper clock.
        assertNull(lastLogged("game"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("onLoginComplete 1 2 success=true message=null", awaitLogged("game", "onLoginComplete"));

        // Logout drops the token and the granted permissions together.
        FacebookAndroid.logout();
        assertFalse(FacebookAndroid.active());
        assertNull(FacebookAndroid.accesstoken());
        assertFalse(FacebookAndroid.isPermissionGranted("email"));
    }

    @Test
    public void cancelledFailedAndActivityLessLoginsAnswerAsSuch() {
        FacebookAndroid.login(1, 2);
        answer(Activity.RESULT_CANCELED, null);
        // A cancel is a failure with no message, while an error extra on an OK result becomes the
        // message.
        assertEquals("onLoginComplete 1 2 success=false message=null", awaitLogged("game", "onLoginComplete"));
        clearLog();
        FacebookAndroid.login(1, 2);
        answer(Activity.RESULT_OK, new Intent().putExtra("error", "Network unreachable"));
        assertEquals("onLoginComplete 1 2 success=false message=Network unreachable", awaitLogged("game", "onLoginComplete"));

        // With no activity registered, login neither starts the Facebook activity nor answers the
        // game at all.
        PlatformHelper.init(null);
        clearLog();
        FacebookAndroid.login(1, 2);
        settle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNull(lastLogged("game"));
    }

    @Test
    public void newReadPermissionsAnswerNullCancelledOrTheError() {
        logIn();
        FacebookAndroid.requestNewReadPermissions(3, 4, new String[]{"user_friends"});
        Intent request = answer(Activity.RESULT_OK, token("public_profile", "email", "user_friends"));
        // The request carries only the newly asked permission, not those already granted.
        assertEquals(List.of("user_friends"), request.getStringArrayListExtra("permissions"));
        assertEquals("onRequestNewReadPermissionsComplete 3 4 message=null", awaitLogged("game", "onRequestNewReadPermissionsComplete"));
        // The grants are replaced by the result's permission list, which now includes
        // user_friends.
        assertTrue(FacebookAndroid.isPermissionGranted("user_friends"));

        // Each row is result code, result intent and the message the game should get: a cancel
        // reports "Cancelled", an error extra reports its own text.
        for (Object[] outcome : new Object[][]{{Activity.RESULT_CANCELED, new Intent(), "Cancelled"},
                {Activity.RESULT_OK, new Intent().putExtra("error", "Permission denied"), "Permission denied"}}) {
            clearLog();
            FacebookAndroid.requestNewReadPermissions(3, 4, new String[]{"user_birthday"});
            answer((Integer) outcome[0], (Intent) outcome[1]);
            assertEquals("onRequestNewReadPermissionsComplete 3 4 message=" + outcome[2],
                    awaitLogged("game", "onRequestNewReadPermissionsComplete"));
        }
    }

    @Test
    public void gameRequestIsBuiltFromItsParametersAndAnswered() {
        // The recipients are a comma string here and are expected back as the "to" list in the
        // request.
        Bundle parameters = new Bundle();
        parameters.putString("message", "Play with me");
        parameters.putString("title", "Bingo");
        parameters.putString("data", "room=7");
        parameters.putString("object_id", "ticket");
        parameters.putString("recipients", "a1,b2");
        parameters.putString("action", "askfor");
        FacebookAndroid.presentRequestDialog(5, 6, parameters);
        Intent request = answer(Activity.RESULT_OK,
                new Intent().putExtra("request", "req-1").putStringArrayListExtra("to", new ArrayList<>(List.of("a1", "b2"))));
        assertEquals("Play with me", request.getStringExtra("message"));
        assertEquals("room=7", request.getStringExtra("data"));
        assertEquals("ticket", request.getStringExtra("object_id"));
        assertEquals(List.of("a1", "b2"), request.getStringArrayListExtra("to"));
        // The action string is upper-cased into action_type, so "askfor" becomes "ASKFOR".
        assertEquals("ASKFOR", request.getStringExtra("action_type"));
        // With recipients named, no filters extra is set.
        assertNull(request.getStringExtra("filters"));
        assertEquals("onPresentRequestDialogComplete 5 6 request=req-1 recipients=[a1,b2] message=null",
                awaitLogged("game", "onPresentRequestDialogComplete"));

        // Without action or recipients there is no action_type, and the filters fall back to
        // APP_NON_USERS.
        parameters.remove("action");
        parameters.remove("recipients");
        clearLog();
        FacebookAndroid.presentRequestDialog(5, 6, parameters);
        request = answer(Activity.RESULT_OK, new Intent().putExtra("request", "req-2"));
        assertNull(request.getStringExtra("action_type"));
        assertEquals("APP_NON_USERS", request.getStringExtra("filters"));
        // A result without a "to" list reports recipients=null.
        assertEquals("onPresentRequestDialogComplete 5 6 request=req-2 recipients=null message=null",
                awaitLogged("game", "onPresentRequestDialogComplete"));

        clearLog();
        FacebookAndroid.presentRequestDialog(5, 6, parameters);
        answer(Activity.RESULT_CANCELED, null);
        // A cancelled request reports null for the request, the recipients and the message, not an
        // error.
        assertEquals("onPresentRequestDialogComplete 5 6 request=null recipients=null message=null",
                awaitLogged("game", "onPresentRequestDialogComplete"));
    }

    @Test
    public void graphRequestNeedsAnActiveUserAndSendsTheGivenMethod() {
        // With no user logged in the request is refused with "access token not valid". The refusal
        // is checked with lastLogged, without waiting.
        FacebookAndroid.logout();
        FacebookAndroid.requestGraphAPI(7, "me", "GET", null, 8);
        assertEquals("onRequestGraphAPIComplete 7 8 response=null message=access token not valid", lastLogged("game"));

        logIn();
        clearLog();
        Bundle fields = new Bundle();
        fields.putString("fields", "id,name");
        // The method is upper-cased, so "post" is sent as POST. The response echoes the path, with
        // its slash escaped as JSON does, along with the user id and the parameters.
        FacebookAndroid.requestGraphAPI(7, "me/friends", "post", fields, 8);
        assertEquals("onRequestGraphAPIComplete 7 8 response={\"path\":\"me\\/friends\",\"method\":\"POST\",\"user_id\":\"fb-1\","
                + "\"parameters\":{\"fields\":\"id,name\"}} message=null", awaitLogged("game", "onRequestGraphAPIComplete"));
        FacebookAndroid.requestGraphAPI(7, "me/permissions", "Delete", null, 8);
        FacebookAndroid.requestGraphAPI(7, "me", "PUT", null, 8);
        settle();
        // The log shows every request in call order: "Delete" becomes DELETE and "PUT" is sent as
        // GET. A null parameter bundle is logged as an empty Bundle.
        assertEquals(List.of("graph request POST me/friends Bundle[{fields=id,name}]", "graph request DELETE me/permissions Bundle[{}]",
                "graph request GET me Bundle[{}]"), logged("Facebook"));
    }

    @Test
    public void appEventsUserIdIsKeptUntilReplaced() {
        FacebookAndroid.setUserID("player-42");
        // A null user id leaves the earlier one in place.
        FacebookAndroid.setUserID(null);
        assertEquals("player-42", FacebookAndroid.getUserID());
    }
}
