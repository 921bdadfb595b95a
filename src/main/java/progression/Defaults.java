/*
 * Holds one shared JDK 8 PlatformImplementations instance, created when the class loads.
 */
package progression;

import kotlin.internal.PlatformImplementations;
import kotlin.internal.jdk8.JDK8PlatformImplementations;

public abstract class Defaults {
    public static final PlatformImplementations DEFAULT = new JDK8PlatformImplementations();
}
