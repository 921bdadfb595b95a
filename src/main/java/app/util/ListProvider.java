/*
 * Abstract ItemSource whose static helper returns the shared immutable empty list.
 */
package app.util;

import java.util.Collections;
import java.util.List;

public abstract class ListProvider implements ItemSource {
    public static List emptyList() {
        return Collections.emptyList();
    }
}
