package updateutil;

/**
 * Stand-in for the update library's debug switch (XUpdate is refused by the registry): when on,
 * update errors are also written to the log.
 */
public final class DebugSwitch {
    public static boolean enabled;

    private DebugSwitch() {
    }
}
