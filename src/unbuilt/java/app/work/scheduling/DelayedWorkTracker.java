/*
 * Pairs a b_2 and an e_2 with a HashMap of runnables that starts empty for each instance. TAG is
 * computed once at class load by passing the class name to q_2.f.
 */
package app.work.scheduling;

import java.util.HashMap;

import k.e_2;

import n1.q_2;

import app.work.scheduling.b_2;

public final class DelayedWorkTracker {
    public static final String TAG = q_2.f("DelayedWorkTracker");

    public final b_2 workManager;
    public final e_2 scheduler;
    public final HashMap runnables;

    public DelayedWorkTracker(b_2 workManager, e_2 scheduler) {
        this.workManager = workManager;
        this.scheduler = scheduler;
        this.runnables = new HashMap();
    }
}
