/*
 * Stand-in for Google Analytics' hit builder with products, under the shrunk name the app uses:
 * each product's params go in as &pr<n><key>, then the product action's params.
 */
package o3;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tracking.HitBuilder;

public class c_2 extends HitBuilder {
    public List<p3.a_2> e = new ArrayList<>();
    public n1.f_2 c;

    public void d(String key, String value) {
        set(key, value);
    }

    public Map<String, String> a() {
        Map<String, String> hit = build();
        for (int i = 0; i < e.size(); i++) {
            for (Map.Entry<String, String> param : e.get(i).a.entrySet()) {
                hit.put("&pr" + (i + 1) + param.getKey(), param.getValue());
            }
        }
        if (c != null) {
            hit.putAll(c.a);
        }
        return hit;
    }
}
