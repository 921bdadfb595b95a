/*
 * Marker interface with no members.
 */
package app.util;

public interface ItemSource {
}
