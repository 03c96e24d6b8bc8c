/*
 * Keeps a p_2 delegate while owner.a is suspended. Resuming writes the incoming result into value,
 * not into result, sets label's top bit and calls owner.a(null, this) again.
 */
package app.coroutines;

import app.coroutines.p_2;

/**
 * Continuation for the suspending call on {@code p_2}.
 */
public final class ValueContinuation extends wa.c_2 {
    public final p_2 owner;
    public p_2 delegate;
    public Object value;
    public Object result;
    public int label;

    public ValueContinuation(p_2 owner, ua.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.label |= Integer.MIN_VALUE;
        return owner.a(null, this);
    }
}
