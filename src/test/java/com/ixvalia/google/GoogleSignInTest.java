/*
 * Tests GoogleSignIn.GoogleAccountLogin, which reports its result to the game as
 * "GoogleAccountLoginCallback" followed by an account name or null. With no stored Google account
 * it starts an account chooser for result with request code 212121 and passes on the chosen name,
 * or null on cancel. A stored account is used at once without a chooser, and after setup(null) the
 * game gets null.
 */
package com.ixvalia.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.ixvalia.bingopartyland.BingoTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class GoogleSignInTest extends BingoTestCase {
    @Test
    public void chosenAccountReachesTheGameOnTheGLThread() {
        GoogleSignIn.GoogleAccountLogin();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(212121, chooser.requestCode);
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player@example.com"));
        assertEquals("GoogleAccountLoginCallback player@example.com", awaitLogged("game", "GoogleAccountLoginCallback"));
    }

    @Test
    public void storedAccountCancelAndNoSetupAnswerWithoutAChoice() {
        GoogleSignIn.GoogleAccountLogin();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertEquals("GoogleAccountLoginCallback null", awaitLogged("game", "GoogleAccountLoginCallback"));

        // Only an account of type "com.google" is added, so the next login finds it and answers
        // synchronously, as lastLogged shows.
        shadowOf(AccountManager.get(activity)).addAccount(new Account("stored@example.com", "com.google"));
        GoogleSignIn.GoogleAccountLogin();
        assertEquals("GoogleAccountLoginCallback stored@example.com", lastLogged("game"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // Clearing the setup makes login answer null without starting anything.
        GoogleSignIn.setup(null);
        GoogleSignIn.GoogleAccountLogin();
        assertEquals("GoogleAccountLoginCallback null", lastLogged("game"));
    }
}
