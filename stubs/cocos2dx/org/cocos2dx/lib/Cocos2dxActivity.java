/*
 * Stand-in for the cocos2d-x engine's activity (the engine is not part of this repository). It
 * creates the GL surface view and turns its own lifecycle callbacks into lifecycle events that the
 * project's Cocos2dxActivity_LifecycleAdapter hands to the lifecycleOn* hooks.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class Cocos2dxActivity extends Activity implements LifecycleOwner {
    private final Cocos2dxActivity_LifecycleAdapter mLifecycleAdapter = new Cocos2dxActivity_LifecycleAdapter(this);
    private Cocos2dxGLSurfaceView mGLSurfaceView;
    private Lifecycle.State mState = Lifecycle.State.INITIALIZED;

    // The activity's lifecycle reports the state that the last event reached; the adapter is the
    // only observer, so others are not kept.
    private final Lifecycle mLifecycle = new Lifecycle() {
        @Override
        public void addObserver(LifecycleObserver observer) {
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
        }

        @Override
        public Lifecycle.State getCurrentState() {
            return mState;
        }
    };

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGLSurfaceView = new Cocos2dxGLSurfaceView(this);
        setContentView(mGLSurfaceView);
        dispatch(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        dispatch(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        dispatch(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        dispatch(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        dispatch(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        dispatch(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    // Each event gets a fresh call log, so every hook can run once per event.
    private void dispatch(Lifecycle.Event event) {
        mState = event.getTargetState();
        mLifecycleAdapter.callMethods(this, event, false, new MethodCallsLogger());
    }

    public Cocos2dxGLSurfaceView getGLSurfaceView() {
        return mGLSurfaceView;
    }

    public void lifecycleOnCreate() {
    }

    public void lifecycleOnStart() {
    }

    public void lifecycleOnResume() {
    }

    public void lifecycleOnPause() {
    }

    public void lifecycleOnStop() {
    }

    public void lifecycleOnDestroy() {
    }
}
