/*
 * Narrows the builder's result type, so callers get Parameters from build directly.
 */
package options;

import io.ktor.http.Parameters;
import io.ktor.util.StringValuesBuilder;

/**
 * A string-values builder whose build step yields Parameters.
 */
public interface ParametersBuilder extends StringValuesBuilder {
    Parameters build();
}
