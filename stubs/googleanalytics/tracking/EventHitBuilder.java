/*
 * Stand-in for Google Analytics' event hit builder.
 */
package tracking;

public class EventHitBuilder extends HitBuilder {
    public EventHitBuilder() {
        set("&t", "event");
    }
}
