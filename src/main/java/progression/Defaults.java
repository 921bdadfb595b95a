package progression;

import platform.JvmPlatformImplementations;

public abstract class Defaults {
    /**
     * Shared default platform implementation, created once when the class loads.
     */
    public static final PlatformImplementations DEFAULT = new JvmPlatformImplementations();
}
