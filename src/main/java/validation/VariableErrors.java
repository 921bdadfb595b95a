/*
 * Decides from a parsing error's reason whether it counts as erroneous.
 */
package validation;

import parsing.ErrorReason;
import parsing.ParsingError;

public abstract class VariableErrors {
    public static final boolean isErroneous(ParsingError error) {
        return isErrorType(error);
    }

    private static final boolean isErrorType(ParsingError error) {
        // Only MISSING_VARIABLE, INVALID_VALUE and TYPE_MISMATCH give true; every other reason
        // gives false.
        return error.getReason() == ErrorReason.MISSING_VARIABLE || 
               error.getReason() == ErrorReason.INVALID_VALUE || 
               error.getReason() == ErrorReason.TYPE_MISMATCH;
    }
}
