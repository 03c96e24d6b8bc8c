/*
 * Stand-in for the GameAnalytics SDK's state flag: ready once the init task has run.
 */
package flags;

public final class BuildFlags {
    public static final BuildFlags INSTANCE = new BuildFlags();

    public volatile boolean ready;
}
