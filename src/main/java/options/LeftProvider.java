package options;

/**
 * Source of a Headers value, read through getFirst.
 */
public interface LeftProvider {
    Headers getFirst();
}
