/*
 * Keeps scope, job, flag and function for a suspended call to the static z_2.b. Resuming stores
 * the result, sets label's top bit and calls z_2.b again, with every argument except this object
 * passed as null or false.
 */
package app.coroutines;

import app.coroutines.z_2;

/**
 * Continuation that re-enters {@code z_2.b} when it is resumed.
 */
public final class ContinuationState extends wa.c_2 {
    public nb.q_2 scope;
    public nb.b_2 job;
    public boolean flag;
    public SuspendFunction function;
    public Object result;
    public int label;

    public ContinuationState(ua.c_2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return z_2.b(null, null, false, this);
    }
}
