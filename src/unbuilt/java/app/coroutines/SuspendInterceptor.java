package app.coroutines;

/**
 * Something that can be run against a {@link SuspendFunction} as a suspending call.
 */
public interface SuspendInterceptor {
    /**
     * @param function the SuspendFunction to run against
     * @param completion the continuation for this call
     * @return the result, or a suspension marker
     */
    Object intercept(SuspendFunction function, wa.c_2 completion);
}
