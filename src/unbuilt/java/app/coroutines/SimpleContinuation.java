/*
 * Keeps an s_2 delegate while owner.i on a w1.e_2 is suspended. Resuming stores the result, sets
 * label's top bit without touching the lower bits, and calls owner.i(null, this) again.
 */
package app.coroutines;

import app.coroutines.s_2;

/**
 * Continuation for the suspending call on {@code w1.e_2}.
 */
public final class SimpleContinuation extends wa.c_2 {
    public final w1.e_2 owner;
    public s_2 delegate;
    public Object result;
    public int label;

    public SimpleContinuation(w1.e_2 owner, wa.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.i(null, this);
    }
}
