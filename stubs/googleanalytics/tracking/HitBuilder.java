/*
 * Stand-in for Google Analytics' hit builder: the params of one hit.
 */
package tracking;

import java.util.HashMap;
import java.util.Map;

public class HitBuilder {
    private final Map<String, String> mParams = new HashMap<>();

    public HitBuilder set(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<>(mParams);
    }
}
