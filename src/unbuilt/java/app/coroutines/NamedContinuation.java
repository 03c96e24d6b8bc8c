/*
 * State for a suspended call to owner.a, where owner is fixed and delegate can be assigned.
 * Resuming stores the result, sets label's top bit and calls owner.a(null, this); the completion
 * here is a ua.c_2.
 */
package app.coroutines;

import app.coroutines.n_2;

/**
 * Continuation for the suspending call on {@code n_2}.
 */
public final class NamedContinuation extends wa.c_2 {
    public final n_2 owner;
    public n_2 delegate;
    public Object result;
    public int label;

    public NamedContinuation(n_2 owner, ua.c_2 completion) {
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
