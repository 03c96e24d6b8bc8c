/*
 * Stand-in for the OneSignal SDK's lazy holder: the value is created on first use, once.
 */
package common;

import java.util.function.Supplier;

public final class Lazy<T> {
    private final Supplier<T> mInitializer;
    private T mValue;

    public Lazy(Supplier<T> initializer) {
        mInitializer = initializer;
    }

    public synchronized T getValue() {
        if (mValue == null) {
            mValue = mInitializer.get();
        }
        return mValue;
    }
}
