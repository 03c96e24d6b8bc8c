/*
 * Stand-in for the cocos2d-x GL surface view (the engine is not part of this repository): the
 * runnables queued to it run in order on the one GL thread of the process.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.view.View;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxGLSurfaceView extends View {
    private static final ExecutorService sGLThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "GLThread");
        thread.setDaemon(true);
        return thread;
    });

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public static void queueRunnable(Runnable runnable) {
        sGLThread.execute(runnable);
    }

    public void queueEvent(Runnable runnable) {
        sGLThread.execute(runnable);
    }
}
