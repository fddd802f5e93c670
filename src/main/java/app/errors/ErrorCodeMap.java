/*
 * Preset code table: 102, 190 and 412, each with null subcodes.
 */
package app.errors;

import java.util.HashMap;
import java.util.Set;

public final class ErrorCodeMap extends HashMap<Integer, Set<Integer>> {
    {
        put(102, null);
        put(190, null);
        put(412, null);
    }
}
