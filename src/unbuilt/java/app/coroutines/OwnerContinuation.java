/*
 * Holds function, a pending pb.f_2 and a delegate between suspensions of owner.i. Resuming saves
 * the result, sets label's top bit and runs owner.i again with this continuation as the only
 * non-null argument.
 */
package app.coroutines;

/**
 * Continuation for the suspending call on {@code w1.s_2}.
 */
public final class OwnerContinuation extends wa.c_2 {
    public final w1.s_2 owner;
    public SuspendFunction function;
    public pb.f_2 pending;
    public w1.s_2 delegate;
    public Object result;
    public int label;

    public OwnerContinuation(w1.s_2 owner, wa.c_2 completion) {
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
