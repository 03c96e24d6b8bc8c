/*
 * Stand-in for Google Analytics' e-commerce product action, under the shrunk name the app uses.
 */
package n1;

import java.util.HashMap;
import java.util.Map;

public class f_2 {
    public final Map<String, String> a = new HashMap<>();

    public f_2(int kind) {
    }

    public void b(String key, String value) {
        a.put(key, value);
    }
}
