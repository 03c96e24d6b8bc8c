/*
 * Stand-in for the Facebook SDK's callback manager. Login and game requests start Facebook's
 * activity for result; the result that comes back is answered here: an "error" extra calls
 * onError, RESULT_OK calls onSuccess with the result built from the extras, anything else onCancel.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class CallbackManager {
    private final Map<Integer, BiConsumer<Integer, Bundle>> mCallbacks = new HashMap<>();

    public <T> void register(int requestCode, FacebookCallback<T> callback, Function<Bundle, T> result) {
        mCallbacks.put(requestCode, (resultCode, extras) -> {
            if (extras.getString("error") != null) {
                callback.onError(new FacebookException(extras.getString("error")));
            } else if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(result.apply(extras));
            } else {
                callback.onCancel();
            }
        });
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        BiConsumer<Integer, Bundle> callback = mCallbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        callback.accept(resultCode, data != null && data.getExtras() != null ? data.getExtras() : new Bundle());
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
