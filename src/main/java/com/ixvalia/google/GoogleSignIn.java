/*
 * Finds a Google account email for native code and passes it back through the native
 * GoogleAccountLoginCallback. setup must be called first to store the activity. A login first
 * tries PlatformHelper's stored valid email and only opens the system account chooser when that is
 * null. The chosen account comes back through onActivityResult, which must be forwarded the
 * activity's results, and is passed to the callback on the Cocos2d-x GL thread.
 */
package com.ixvalia.google;

import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import com.ixvalia.bingo.lib.PlatformHelper;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GoogleSignIn {

    private static Activity sActivity;
    private static final int GOOGLE_SIGNIN_CODE = 212121;

    private static native void GoogleAccountLoginCallback(String emailAddress);

    @SuppressLint("NewApi")
    public static void GoogleAccountLogin()
    {
        // Without setup, or with no AccountManager, native gets a null email at once and no
        // chooser is shown.
        if (sActivity == null)
        {
            GoogleAccountLoginCallback(null);
        }
        else
        {
            AccountManager accountManager = AccountManager.get(sActivity);

            if (accountManager == null)
            {
                GoogleAccountLoginCallback(null);
            }
            else
            {
                String accountEmail = PlatformHelper.getValidAccountEmail();

                if (accountEmail != null)
                {
                    GoogleAccountLoginCallback(accountEmail);
                }
                else
                {
                    // Only accounts of type com.google are offered, and the text argument is the
                    // description shown in the chooser.
                    Intent intent = AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"},
                            false, "Log in Google Account to play", null, null, null);

                    sActivity.startActivityForResult(intent, GOOGLE_SIGNIN_CODE);
                }
            }
        }
    }

    /**
     * onActivityResult reaches this from the GL thread, and it can also be called directly to hand
     * an email to native.
     */
    public static void onGoogleAccountSelected(final String accountEmail) {
        GoogleAccountLoginCallback(accountEmail);
    }

    /**
     * Returns true only for GOOGLE_SIGNIN_CODE, which tells the caller that the result was handled
     * here.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, final Intent data) {
        if(requestCode == GOOGLE_SIGNIN_CODE)
        {
            // A selection that is cancelled or fails, meaning any result other than RESULT_OK,
            // yields a null email, so native still gets a callback for this request.
            final String accountName = resultCode == Activity.RESULT_OK ? data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) : null;
            Cocos2dxGLSurfaceView.queueRunnable(new Runnable() {
                @Override
                public void run() {
                    onGoogleAccountSelected(accountName);
                }
            });

            return true;
        }

        return false;
    }

    public static void setup(Activity activity) {
        sActivity = activity;
    }
}
