/*
 * Saves function, input and value for a suspended call to owner.i. Resuming writes the result into
 * value, since there is no result field, sets label's top bit and calls owner.i(null, this) again.
 */
package app.coroutines;

import app.coroutines.h_2;

/**
 * Continuation for the suspending call on {@code h_2}.
 */
public final class HolderContinuation extends wa.c_2 {
    public final h_2 owner;
    public SuspendFunction function;
    public Object input;
    public Object value;
    public int label;

    public HolderContinuation(h_2 owner, wa.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.label |= Integer.MIN_VALUE;
        return owner.i(null, this);
    }
}
