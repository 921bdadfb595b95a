/*
 * Supplies a Ktor HeadersBuilder through a single getter.
 */
package options;

import io.ktor.http.HeadersBuilder;

public interface RightProvider {
    HeadersBuilder getSecond();
}
