/*
 * Builds ParametersBuilderImpl instances with a chosen initial capacity.
 */
package options;

public abstract class OptionsFactory {

    public static final ParametersBuilder create(int initialCapacity) {
        return new ParametersBuilderImpl(initialCapacity);
    }

    public static ParametersBuilder createWithDefault(int initialCapacity, int mask, Object type) {
        // When bit 0 of mask is set the capacity becomes 8: mask 1 or 3 forces 8, mask 2 keeps the
        // caller's value.
        if ((mask & 1) != 0) {
            initialCapacity = 8;
        }
        return create(initialCapacity);
    }
}
