package options;

public interface Filter {
    /**
     * Returns true when the given content type passes this filter.
     */
    boolean accepts(ContentType item);
}
