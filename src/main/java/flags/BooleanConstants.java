/*
 * Shared boxed Boolean constants for true and false.
 */
package flags;

public abstract class BooleanConstants {
    public static final Boolean TRUE_VALUE = Boolean.TRUE;
    public static final Boolean FALSE_VALUE = Boolean.FALSE;
}
