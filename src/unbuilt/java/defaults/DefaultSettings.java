/*
 * Holds one shared RemoteConfig built from five values returned by o0.c().
 */
package defaults;

import config.RemoteConfig;

import kotlin.collections.o0;

public abstract class DefaultSettings {
    public static final RemoteConfig emptyState = new RemoteConfig(
            o0.c(), o0.c(), o0.c(), o0.c(), o0.c()
    );
}
