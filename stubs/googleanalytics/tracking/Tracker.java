/*
 * Stand-in for Google Analytics' tracker type that EventLogging uses; o3.e_2 is the tracker.
 */
package tracking;

import java.util.Map;

public interface Tracker {
    void set(String key, String value);

    void send(Map<String, String> hit);
}
