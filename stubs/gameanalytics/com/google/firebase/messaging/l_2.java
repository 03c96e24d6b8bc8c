/*
 * Stand-in for the GameAnalytics SDK's activity lifecycle callbacks, under the shrunk name the app
 * uses: the session follows the activities' resumes and pauses.
 */
package com.google.firebase.messaging;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public class l_2 implements Application.ActivityLifecycleCallbacks {
    public l_2(int kind, Object receiver) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.i("GameAnalytics", "session resumed in " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.i("GameAnalytics", "session paused in " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
