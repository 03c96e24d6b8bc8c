package app.coroutines;

/**
 * A suspending function that takes one value.
 */
public interface SuspendFunction {
    /**
     * Implementations may throw instead of returning, as ThrowingSuspendFunction always does.
     */
    Object invoke(Object input, ua.c_2 completion);
}
