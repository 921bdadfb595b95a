/*
 * Turns a TypedValue into text by reading the text field of whatever its getValue returns, for
 * each of eight known subtypes.
 */
package validation;

import kotlin.NoWhenBranchMatchedException;

import variables.TypedValue;

public abstract class ValueTexts {

    /**
     * Public entry; delegates unchanged to resolveValueText.
     */
    public static final String getValueText(TypedValue value) {
        return resolveValueText(value);
    }

    private static final String resolveValueText(TypedValue value) {
        // Subtypes are tested top to bottom and the first match returns; each branch casts before
        // reading the wrapped value.
        if (value instanceof TypedValue.BooleanValue) {
            return ((TypedValue.BooleanValue) value).getValue().text;
        }
        if (value instanceof TypedValue.IntegerValue) {
            return ((TypedValue.IntegerValue) value).getValue().text;
        }
        if (value instanceof TypedValue.NumberValue) {
            return ((TypedValue.NumberValue) value).getValue().text;
        }
        if (value instanceof TypedValue.StringValue) {
            return ((TypedValue.StringValue) value).getValue().text;
        }
        if (value instanceof TypedValue.ColorValue) {
            return ((TypedValue.ColorValue) value).getValue().text;
        }
        if (value instanceof TypedValue.UrlValue) {
            return ((TypedValue.UrlValue) value).getValue().text;
        }
        if (value instanceof TypedValue.DictValue) {
            return ((TypedValue.DictValue) value).getValue().text;
        }
        if (value instanceof TypedValue.ArrayValue) {
            return ((TypedValue.ArrayValue) value).getValue().text;
        }
        // Any other subtype, and also null since instanceof is false for null, ends in
        // NoWhenBranchMatchedException.
        throw new NoWhenBranchMatchedException();
    }
}
