/*
 * Stand-in for the GameAnalytics SDK's task scheduler (the GameAnalytics service cannot be reached
 * from here): one GA thread runs the tasks in order, delayed ones after their delay.
 */
package scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TaskScheduler {
    private static final ScheduledExecutorService sThread = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "GA Thread");
        thread.setDaemon(true);
        return thread;
    });

    public static void schedule(Runnable task) {
        sThread.execute(task);
    }

    public static void schedule(Runnable task, int delaySeconds) {
        sThread.schedule(task, delaySeconds, TimeUnit.SECONDS);
    }

    public static void execute(Runnable task) {
        sThread.execute(task);
    }

    public static void post(Runnable task) {
        sThread.execute(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        sThread.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
