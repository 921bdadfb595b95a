package options;

import values.StringValuesBuilder;

/**
 * A string-values builder whose build step yields Parameters.
 */
public interface Builder extends StringValuesBuilder {
    Parameters build();
}
