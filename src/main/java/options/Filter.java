/*
 * Predicate deciding whether a given Ktor content type is accepted.
 */
package options;

import io.ktor.http.ContentType;

public interface Filter {
    boolean accepts(ContentType item);
}
