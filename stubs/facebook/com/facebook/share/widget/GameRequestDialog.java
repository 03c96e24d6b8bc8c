/*
 * Stand-in for the Facebook SDK's game request dialog (Facebook cannot be reached from here): it
 * starts Facebook's request activity for result with the content as extras; an OK result carries
 * the extras "request" and "to" (the recipients).
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;

public class GameRequestDialog {
    public static final int REQUEST_CODE = 64213;
    private final Activity mActivity;

    public GameRequestDialog(Activity activity) {
        mActivity = activity;
    }

    // Without the Facebook app the request goes through the web dialog, which is always there.
    public static boolean canShow() {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        callbackManager.register(REQUEST_CODE, callback,
                extras -> new Result(extras.getString("request"), extras.getStringArrayList("to")));
    }

    public void show(GameRequestContent content) {
        Intent intent = new Intent("com.facebook.GAME_REQUEST")
                .putExtra("message", content.message)
                .putExtra("title", content.title)
                .putExtra("data", content.data)
                .putExtra("object_id", content.objectId)
                .putStringArrayListExtra("to", new ArrayList<>(content.recipients))
                .putExtra("action_type", content.actionType == null ? null : content.actionType.name())
                .putExtra("filters", content.filters == null ? null : content.filters.name());
        Log.i("Facebook", "game request " + intent.getExtras());
        mActivity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static class Result {
        private final String mRequestId;
        private final List<String> mRequestRecipients;

        Result(String requestId, List<String> requestRecipients) {
            mRequestId = requestId;
            mRequestRecipients = requestRecipients;
        }

        public String getRequestId() {
            return mRequestId;
        }

        public List<String> getRequestRecipients() {
            return mRequestRecipients;
        }
    }
}
