package options;

/**
 * Source of a HeadersBuilder, read through getSecond.
 */
public interface RightProvider {
    HeadersBuilder getSecond();
}
