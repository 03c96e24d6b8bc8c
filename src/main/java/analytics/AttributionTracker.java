/*
 * Contract with three tracking callbacks: one without arguments, two taking a non-null event id
 * and source.
 */
package analytics;

import org.jetbrains.annotations.NotNull;

public interface AttributionTracker {

    void trackInfluenceOpenEvent();

    void trackOpenedEvent(@NotNull String eventId, @NotNull String source);

    void trackReceivedEvent(@NotNull String eventId, @NotNull String source);
}
