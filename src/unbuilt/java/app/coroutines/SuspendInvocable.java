package app.coroutines;

/**
 * Both a SuspendInterceptor and a SuspendFunction.
 */
public interface SuspendInvocable extends SuspendInterceptor, SuspendFunction {
}
