/*
 * Keeps the state of a suspended call into delegate.a. Resuming stores the result, sets label's
 * top bit and calls delegate.a again with this object as its only non-null argument.
 */
package app.continuation;

import app.continuation.d_2;

/**
 * Continuation that re-enters {@code delegate.a} when it is resumed.
 */
public final class DelegatingContinuation extends wa.c_2 {

    public final d_2 delegate;

    public d_2 function;

    public Object result;

    public int label;

    public DelegatingContinuation(
            d_2 dispatcher,
            wa.c_2 completion
    ) {
        super(completion);
        this.delegate = dispatcher;
    }

    @Override
    public final Object invokeSuspend(Object output) {
        this.result = output;
        // OR with Integer.MIN_VALUE sets only the top bit and keeps the lower 31 bits, so a label
        // of 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return delegate.a(null, this);
    }
}
