/*
 * Holds the boxed Boolean TRUE and FALSE values as shared constants.
 */
package app.advert.adapter;

public abstract class Flags {
    public static final Boolean TRUE_FLAG = Boolean.TRUE;
    public static final Boolean FALSE_FLAG = Boolean.FALSE;
}
