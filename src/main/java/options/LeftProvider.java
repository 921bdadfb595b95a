/*
 * Supplies a Ktor Headers value through a single getter.
 */
package options;

import io.ktor.http.Headers;

public interface LeftProvider {
    Headers getFirst();
}
