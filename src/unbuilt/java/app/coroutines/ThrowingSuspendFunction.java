package app.coroutines;

/**
 * A SuspendFunction that always throws the throwable it was created with.
 */
public final class ThrowingSuspendFunction implements SuspendFunction {
    public final Throwable throwable;

    public ThrowingSuspendFunction(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public final Object invoke(Object input, ua.c_2 completion) {
        // rethrow never returns; this throw only satisfies Java's return rule. A null throwable
        // surfaces as NullPointerException.
        throw ThrowingSuspendFunction.<RuntimeException>rethrow(throwable);
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so checked throwables propagate as they are.
        throw (T) thrown;
    }
}
