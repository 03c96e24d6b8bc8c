/*
 * Stand-in for AndroidX's lifecycle method-call log, under the shrunk name that the generated
 * lifecycle adapter uses: it approves each method name once.
 */
package androidx.lifecycle;

import java.util.HashSet;
import java.util.Set;

public class y_2 {
    private final Set<String> mCalledMethods = new HashSet<>();

    public boolean a(String name) {
        return mCalledMethods.add(name);
    }
}
