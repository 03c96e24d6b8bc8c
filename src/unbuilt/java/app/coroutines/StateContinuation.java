/*
 * Keeps a delegate and a state object while owner.a is suspended. Resuming stores the result, sets
 * label's top bit, and calls owner.a(null, this) again; the completion type is ua.c_2.
 */
package app.coroutines;

import app.coroutines.s_2;

/**
 * Continuation for the suspending call on {@code s_2}.
 */
public final class StateContinuation extends wa.c_2 {
    public final s_2 owner;
    public s_2 delegate;
    public Object state;
    public Object result;
    public int label;

    public StateContinuation(s_2 owner, ua.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.a(null, this);
    }
}
