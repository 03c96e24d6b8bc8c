/*
 * Stand-in for Google Analytics' e-commerce product, under the shrunk name the app uses.
 */
package p3;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    public final Map<String, String> a = new HashMap<>();

    public void b(String key, String value) {
        a.put(key, value);
    }
}
