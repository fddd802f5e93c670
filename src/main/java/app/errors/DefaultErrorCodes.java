/*
 * HashMap pre-filled with five integer keys, each mapped to null rather than to a set.
 */
package app.errors;

import java.util.HashMap;
import java.util.Set;

public final class DefaultErrorCodes extends HashMap<Integer, Set<Integer>> {
    {
        put(2, null);
        put(4, null);
        put(9, null);
        put(17, null);
        put(341, null);
    }
}
