/*
 * Holds the saved values of a suspended call to owner.i: holder, function, input, delegate, value
 * and context. Resuming writes the result into value, sets label's top bit and calls owner.i(null,
 * this), but it discards whatever owner.i returns.
 */
package app.coroutines;

import lb.a1_2;

import app.coroutines.a0;
import app.coroutines.y_2;

/**
 * Continuation for the suspending call on {@code y_2}; resuming it always
 * reports a suspension.
 */
public final class SuspendingContinuation extends wa.c_2 {
    public final y_2 owner;
    public a1_2 holder;
    public SuspendFunction function;
    public Object input;
    public y_2 delegate;
    public Object value;
    public a0 context;
    public int label;

    public SuspendingContinuation(y_2 owner, wa.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.label |= Integer.MIN_VALUE;
        owner.i(null, this);
        // The suspension marker is returned even when owner.i has already finished, so the resumer
        // never receives a value directly from this method.
        return va.a_2.COROUTINE_SUSPENDED;
    }
}
