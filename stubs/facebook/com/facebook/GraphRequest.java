/*
 * Stand-in for the Facebook SDK's Graph API request (the Graph API cannot be reached from here):
 * the request is logged, and the answer, on the main thread, is a JSON body built from the request.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken mAccessToken;
    private final String mGraphPath;
    private final Bundle mParameters;
    private final HttpMethod mHttpMethod;
    private final Callback mCallback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
            Callback callback) {
        mAccessToken = accessToken;
        mGraphPath = graphPath;
        mParameters = parameters != null ? parameters : new Bundle();
        mHttpMethod = httpMethod;
        mCallback = callback;
    }

    public void executeAsync() {
        Log.i("Facebook", "graph request " + mHttpMethod + " " + mGraphPath + " " + mParameters);
        new Handler(Looper.getMainLooper()).post(() -> mCallback.onCompleted(response()));
    }

    /**
     * The body here only echoes the path, method, user id and parameters as strings, and a null or
     * expired token gives an error with no network call, unlike the Facebook SDK, whose body is
     * the Graph API's answer.
     */
    private GraphResponse response() {
        if (mAccessToken == null || mAccessToken.isExpired()) {
            return new GraphResponse(null, new FacebookRequestError("Invalid OAuth access token."));
        }
        try {
            JSONObject body = new JSONObject().put("path", mGraphPath).put("method", mHttpMethod.name())
                    .put("user_id", mAccessToken.getUserId());
            JSONObject parameters = new JSONObject();
            for (String key : mParameters.keySet()) {
                parameters.put(key, String.valueOf(mParameters.get(key)));
            }
            return new GraphResponse(body.put("parameters", parameters).toString(), null);
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookRequestError(e.getMessage()));
        }
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
