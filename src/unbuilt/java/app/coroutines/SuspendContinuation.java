/*
 * Keeps a pending pb.f_2 while function.i is suspended, where function is the fixed k.e_2 given at
 * construction. Resuming stores the result, sets label's top bit and calls function.i(null, this).
 */
package app.coroutines;

/**
 * Continuation that re-enters {@code function.i} when it is resumed.
 */
public final class SuspendContinuation extends wa.c_2 {
    public final k.e_2 function;
    public pb.f_2 pending;
    public Object result;
    public int label;

    public SuspendContinuation(k.e_2 function, wa.c_2 completion) {
        super(completion);
        this.function = function;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return function.i(null, this);
    }
}
