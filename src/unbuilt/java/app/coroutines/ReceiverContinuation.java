/*
 * Holds function and a y3.e_2 delegate between suspensions of owner.i. Resuming saves the result,
 * sets label's top bit, and calls owner.i(null, this) to continue from the saved state.
 */
package app.coroutines;

/**
 * Continuation for the suspending call on {@code y3.e_2}.
 */
public final class ReceiverContinuation extends wa.c_2 {
    public final y3.e_2 owner;
    public SuspendFunction function;
    public y3.e_2 delegate;
    public Object result;
    public int label;

    public ReceiverContinuation(y3.e_2 owner, wa.c_2 completion) {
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
