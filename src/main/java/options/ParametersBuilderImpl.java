/*
 * Collects parameter values with case-insensitive names, because true is passed as the
 * case-insensitive flag to ktor's StringValuesBuilderImpl. On build, it turns the gathered values
 * into a ParametersImpl.
 */
package options;

import io.ktor.http.Parameters;
import io.ktor.http.ParametersImpl;
import io.ktor.util.StringValuesBuilderImpl;

public final class ParametersBuilderImpl extends StringValuesBuilderImpl implements ParametersBuilder {
    public ParametersBuilderImpl(int initialCapacity) {
        super(true, initialCapacity);
    }

    @Override
    public Parameters build() {
        // Builds a ParametersImpl from the values gathered so far.
        return new ParametersImpl(getValues());
    }
}
