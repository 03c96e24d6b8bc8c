/*
 * Keeps a Throwable and the result for a suspended call to the static j_2.a. Resuming stores the
 * result, sets label's top bit and re-enters j_2.a with only this object non-null.
 */
package app.coroutines;

import app.coroutines.j_2;

/**
 * Continuation that re-enters {@code j_2.a} when it is resumed.
 */
public final class ExceptionContinuation extends wa.c_2 {
    public Throwable error;
    public Object result;
    public int label;

    public ExceptionContinuation(ua.c_2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return j_2.a(null, null, null, this);
    }
}
