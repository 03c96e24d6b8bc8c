/*
 * Static bridge between native game code and the Facebook SDK. Each native caller passes pHandler
 * and userdata, which are carried unchanged through the SDK callbacks and returned through the
 * native completion methods. Login, permission, game-request and Graph operations register a
 * callback, start the SDK work on the UI thread, and report the result by queueing a runnable on
 * the Cocos2dx GL thread. The shared callbackManager is created in setup and only receives results
 * that the activity passes to onActivityResult.
 */
package com.ixvalia.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.ixvalia.bingo.lib.PlatformHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class FacebookAndroid
{
    /**
     * Null until setup runs. login, requestNewReadPermissions and presentRequestDialog register
     * their callbacks on it.
     */
    private static CallbackManager callbackManager;

    /**
     * Returns null when no token is current. Expiry is not checked here, so an expired token's
     * string is still returned.
     */
    public static String accesstoken()
    {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (null == accessToken) {
            return null;
        }

        return accessToken.getToken();
    }

    /**
     * All three conditions must hold. For example, a valid unexpired token with no loaded profile
     * gives false. requestGraphAPI uses this as its gate.
     */
    public static boolean active()
    {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        Profile profile = Profile.getCurrentProfile();

        boolean isActive = null != accessToken
            && !accessToken.isExpired()
            && null != profile;
        return isActive;
    }

    // Facebook Call Back functions (implemented in game, declare by JNI)
    private static native  void onLoginComplete(long pHandler, long userdata, boolean success, String msg);
    private static native  void onRequestNewReadPermissionsComplete(long pHandler, long userdata, String msg);
    /**
     * recipients is null when the dialog returned no recipients, and request_id and recipients are
     * both null on cancel or error.
     */
    private static native  void onPresentRequestDialogComplete(long pHandler, long userdata, String request_id, String[] recipients, String msg);
    private static native  void onRequestGraphAPIComplete(long pHandler, long userdata, String response, String msg);

    // Callbacks from Java to C++ with pHandler identifying the native caller.
    private static void notifyLoginComplete(final long pHandler, final long userdata, boolean success, String msg)
    {
        // Apart from the early-failure paths in presentRequestDialog and requestGraphAPI, every
        // notify call runs inside a runnable queued on the GL thread.
        FacebookAndroid.onLoginComplete(pHandler, userdata, success, msg);
    }

    private static void notifyRequestNewReadPermissionsComplete(final long pHandler, final long userdata, String msg)
    {
        FacebookAndroid.onRequestNewReadPermissionsComplete(pHandler, userdata, msg);
    }

    private static void notifyPresentRequestDialogComplete(final long pHandler, final long userdata, String request_id, String[] recipients, String msg)
    {
        FacebookAndroid.onPresentRequestDialogComplete(pHandler, userdata, request_id, recipients, msg);
    }

    private static void notifyRequestGraphAPIComplete(final long pHandler, final long userdata, String response, String msg)
    {
        FacebookAndroid.onRequestGraphAPIComplete(pHandler, userdata, response, msg);
    }

    /**
     * The id comes from the current access token, so it is null after logout.
     */
    public static String getFacebookID() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (null == accessToken)
            return null;

        return accessToken.getUserId();
    }

    /**
     * This is the id stored through setUserID on AppEventsLogger, not the token's user id that
     * getFacebookID returns.
     */
    public static String getUserID() {
        return AppEventsLogger.getUserID();
    }

    /**
     * The permission name must match exactly; with no token the answer is false.
     */
    public static boolean isPermissionGranted(String permission) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (null == accessToken)
            return false;

        return accessToken.getPermissions().contains(permission);
    }

    /**
     * When there is no activity, the method returns with no callback, so the native caller never
     * hears back.
     */
    public static void login(final long pHandler, final long userdata)
    {
        final Activity activity = PlatformHelper.getActivity();

        if(activity == null)
        {
            return; // no activities here
        }

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        // Success is delayed by 100 ms before it is queued to the GL thread. The
                        // Handler is bound to the looper of the thread running onSuccess.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxGLSurfaceView.queueRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        FacebookAndroid.notifyLoginComplete(pHandler, userdata, true, null);
                                    }
                                });
                            }
                        }, 100);

                    }

                    @Override
                    public void onCancel() {
                        Cocos2dxGLSurfaceView.queueRunnable(new Runnable() {
                            @Override
                            public void run() {
                                FacebookAndroid.notifyLoginComplete(pHandler, userdata, false, null);
                            }
                        });
                    }

                    @Override
                    public void onError(final FacebookException exception) {
                        // The error is logged under the tag "Bingo", and its message goes to
                        // native code null-safely.
                        Log.e("Bingo", "Facebook login error " +exception.getMessage());
                        Cocos2dxGLSurfaceView.queueRunnable(new Runnable() {
                            @Override
                            public void run() {
                                FacebookAndroid.notifyLoginComplete(pHandler, userdata, false, exception == null ? null : exception.getMessage());
                            }
                        });
                    }
                });

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the public_profile and email read permissions are asked for here.
                LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
            }
        });

    }

    /**
     * Only the current token is cleared. Afterwards accesstoken and getFacebookID return null and
     * active returns false.
     */
    public static void logout() {
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * Returns true only when the callback manager handled the result; it returns false before
     * setup has run.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(callbackManager!=null)
            return  callbackManager.onActivityResult(requestCode, resultCode, data) ;
        return false;
    }

    public static void presentRequestDialog(final long pHandler, final long userdata, Bundle parameters) {
        final Activity activity = PlatformHelper.getActivity();

        if(activity == null)
        {
            return; // no activities here
        }

        // This failure and the build failure below call the notifier directly on the calling
        // thread, not through the GL queue.
        if (!GameRequestDialog.canShow())
        {
            notifyPresentRequestDialogComplete(pHandler, userdata, null, null, "Cannot show game request");
            return;
        }

        GameRequestContent.Builder builder = new GameRequestContent.Builder();

        if (parameters != null) {
            if (parameters.getString("message") != null)
                builder.setMessage(parameters.getString("message"));
            if (parameters.getString("title") != null)
                builder.setTitle(parameters.getString("title"));
            if (parameters.getString("data") != null)
                builder.setData(parameters.getString("data"));
            if (parameters.getString("object_id") != null)
                builder.setObjectId(parameters.getString("object_id"));
            if (parameters.getString("recipients") != null) {
                String recipients = parameters.getString("recipients");
                // The split uses bare commas with no trimming. For example, "12,34" gives
                // ["12","34"], while "12, 34" gives "12" and " 34".
                builder.setRecipients(new ArrayList<>(Arrays.asList(recipients.split(","))));
            }

            // Matching is exact and case-sensitive, so "Send" sets no action type. Only a missing
            // action sets the APP_NON_USERS filter, and a null bundle sets neither.
            String action = parameters.getString("action");
            if (action != null)
            {
                if (action.equals("send"))
                    builder.setActionType(GameRequestContent.ActionType.SEND);
                if (action.equals("askfor"))
                    builder.setActionType(GameRequestContent.ActionType.ASKFOR);
                if (action.equals("turn"))
                    builder.setActionType(GameRequestContent.ActionType.TURN);
            } else
                builder.setFilters(GameRequestContent.Filters.APP_NON_USERS);
        }

        final GameRequestContent content = builder.build();

        if (content == null) {
            notifyPresentRequestDialogComplete(pHandler, userdata, null, null, "Error creating game request content");
            return;
        }

        final GameRequestDialog requestDialog = new GameRequestDialog(activity);

        requestDialog.registerCallback(FacebookAndroid.callbackManager,
                new FacebookCallback<GameRequestDialog.Result>() {
                    public void onSuccess(GameRequestDialog.Result result) {

                        Cocos2dxGLSurfaceView.queueRunnable(new Runnable() {
                            @Override
                            public void run() {
                                String request_id = result.getRequestId();

                                List<String> recipients = result.getRequestRecipients();
                                String[] ids = null;
                                // An empty or null recipient list leaves ids null, so native code
                                // receives null rather than an empty array.
                                if(recipients!=null && !recipients.isEmpty())
                                {
                                    ids= new String[recipients.size()];
                                    ids=recipients.toArray(ids);
                                }
                                FacebookAndroid.notifyPresentRequestDialogComplete(pHandler, userdata, request_id, ids, null);
                            }
                        });
                    }

                    public void onCancel() {
                        Cocos2dxGLSurfaceView.queueRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // A cancel is reported with every value null, so native code can
                                // tell it apart only by the missing request_id and message.
                                FacebookAndroid.notifyPresentRequestDialogComplete(pHandler, userdata, null, null, null);
                            }
                        });
                    }

                    public void onError(final FacebookException error) {
                        Cocos2dxGLSurfaceView.queueRunnable(new Runnable() {
                            @Override
                            public void run() {
                                FacebookAndroid.notifyPresentRequestDialogComplete(pHandler, userdata, null, null, error == null ? null : error.getMessage());
                            }
                        });
                    }
                });

        activity.runOnUiThread(new Runnable() {
            public void run() {
                requestDialog.show(content);
            }
        });
    }

    // The raw response is passed back through onRequestGraphAPIComplete on the GL thread.
    public static void requestGraphAPI(long pHandler, final String graph_path,final String httpMethod,final  Bundle bundle, final long userdata )    {
        final Activity activity = PlatformHelper.getActivity();

        // A null path or a missing activity returns silently with no callback. An inactive session
        // is reported as an error instead.
        if(graph_path == null || activity == null)
        {
            return;
        }

        if(!active()) {
            notifyRequestGraphAPIComplete(pHandler,userdata,null,"access token not valid");
            return;
        }

        // The default is GET. "post" and "delete" are matched without regard to case, and any
        // other value, for example "PUT", stays GET.
        HttpMethod httpMethodObj = HttpMethod.GET;
        if(httpMethod!=null &&!httpMethod.equalsIgnoreCase("get")){
            if(httpMethod.equalsIgnoreCase("post"))
            {
                httpMethodObj = HttpMethod.POST;
            }
            else  if(httpMethod.equalsIgnoreCase("delete"))
            {
                httpMethodObj = HttpMethod.DELETE;
            }
        }

        final GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                graph_path,
                bundle,
                httpMethodObj,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(final GraphResponse response)
                    {
                        Cocos2dxGLSurfaceView.queueRunnable(new Runnable() {
                            @Override
                            public void run() {
                                String error = null;
                                String content = null;
                                // The raw content is kept even when an error is present, so both
                                // values can be non-null. A null response gives null for both.
                                if(response!=null){
                                    if(response.getError()!=null)
                                    {
                                        error = response.getError().getErrorMessage();

                                    }
                                    content = response.getRawResponse();
                                }
                                notifyRequestGraphAPIComplete(pHandler,userdata,content,error);
                            }
                        });
                    }
                });

        activity.runOnUiThread(new Runnable() {
            public void run()
            {
                // The request is built on the calling thread but started from the UI thread.
                request.executeAsync();
            }
        });
    }

    /**
     * This works like login but asks for the caller's permission list. Success reports a null
     * message, and cancel reports "Cancelled".
     */
    public static void requestNewReadPermissions(final long pHandler, final long userdata, final String[] permissions) {
        final Activity activity = PlatformHelper.getActivity();
         if(activity == null)
        {
            return; //  no activities here
        }

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Cocos2dxGLSurfaceView.queueRunnable(new Runnable() {
                    @Override
                    public void run() {
                        FacebookAndroid.notifyRequestNewReadPermissionsComplete(pHandler,userdata,null);
                    }
                });
            }
            @Override
            public void onCancel() {
                Cocos2dxGLSurfaceView.queueRunnable(new Runnable() {
                    @Override
                    public void run() {
                        FacebookAndroid.notifyRequestNewReadPermissionsComplete(pHandler,userdata,"Cancelled");
                    }
                });
            }
            @Override
            public void onError(final FacebookException exception) {
                Cocos2dxGLSurfaceView.queueRunnable(new Runnable() {
                    @Override
                    public void run() {
                        FacebookAndroid.notifyRequestNewReadPermissionsComplete(pHandler,userdata,exception ==null?null:exception.getMessage());
                    }
                });
            }
        });
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(permissions));
            }
        });

    }

    /**
     * A null id is ignored, so the id set earlier stays in place.
     */
    public static void setUserID(String jsonUserID) {
        if(jsonUserID!=null)
            AppEventsLogger.setUserID(jsonUserID);
    }

    /**
     * Each call creates a new manager that replaces the old one, so callbacks registered on the
     * old manager stop receiving results forwarded through onActivityResult.
     */
    public static void setup(Activity activity) {
        // set-up the callback manager
        callbackManager = CallbackManager.Factory.create();
    }
}
