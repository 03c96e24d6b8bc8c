package com.ixvalia.bingopartyland;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import scheduler.TaskScheduler;

/**
 * Launches Bingo as the launcher would, and reads what the app and its stand-ins log. Each test
 * class runs in a JVM of its own, as the app runs in a process of its own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BingoTestCase {
    protected ActivityController<Bingo> controller;
    protected Bingo activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(Bingo.class).setup();
        activity = controller.get();
        settle();
    }

    /** Runs what the main looper, the GL thread and the GA thread have queued, until all are idle. */
    protected static void settle() {
        for (int round = 0; round < 4; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            await(Cocos2dxGLSurfaceView::queueRunnable);
            await(TaskScheduler::execute);
        }
    }

    private static void await(Consumer<Runnable> queue) {
        CountDownLatch done = new CountDownLatch(1);
        queue.accept(done::countDown);
        try {
            done.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The messages logged under the tag since the test began. */
    protected static List<String> logged(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    protected static String lastLogged(String tag) {
        List<String> messages = logged(tag);
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Settles until a message under the tag starts with the prefix, and returns it. */
    protected static String awaitLogged(String tag, String prefix) {
        for (int attempt = 0; attempt < 250; attempt++) {
            settle();
            for (String message : logged(tag)) {
                if (message.startsWith(prefix)) {
                    return message;
                }
            }
            LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(20));
        }
        throw new AssertionError("nothing logged under " + tag + " starting with " + prefix + ": " + logged(tag));
    }

    protected static void clearLog() {
        ShadowLog.clear();
    }
}
