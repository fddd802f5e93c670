/*
 * Holds error-code tables as maps from a code to a set of subcodes, with a null set when no
 * subcodes are given, plus three descriptive strings. getInstance lazily builds one shared default
 * under the class lock. That default uses DefaultErrorCodes as the default table, an ErrorCodeMap
 * as the ignored table, and null for the server table and the strings. parseCodeMap turns a JSON
 * object with an items array into such a map, which callers can pass to the public constructor.
 */
package app.errors;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ErrorCodeConfig {

    /**
     * Set by getInstance on its first call. Because the field is public and not final, other code
     * can replace or clear it, and a null value makes the next getInstance build a fresh default.
     */
    public static ErrorCodeConfig instance = null;

    public final Map<Integer, Set<Integer>> serverCodes;

    public final Map<Integer, Set<Integer>> defaultCodes;

    public final Map<Integer, Set<Integer>> ignoredCodes;

    public final String source;
    public final String variant;
    public final String label;


    public static synchronized ErrorCodeConfig getInstance() {
        // The check and the assignment happen under the class lock, so concurrent first callers
        // all get one instance.
        if(instance == null) {
            final DefaultErrorCodes defaultCodes = new DefaultErrorCodes();
            final ErrorCodeMap ignoredCodes = new ErrorCodeMap();
            instance = new ErrorCodeConfig(null, defaultCodes, ignoredCodes, null, null, null);
        }
        return instance;
    }//getInstance()


    public ErrorCodeConfig(final Map<Integer, Set<Integer>> serverCodes
            , final Map<Integer, Set<Integer>> defaultCodes
            , final Map<Integer, Set<Integer>> ignoredCodes
            , final String source
            , final String variant
            , final String label
    ){
        // The maps are stored as given, not copied, so later changes by the caller show through
        // here; any argument may be null.
        this.serverCodes = serverCodes;
        this.defaultCodes = defaultCodes;
        this.ignoredCodes = ignoredCodes;
        this.source = source;
        this.variant = variant;
        this.label = label;
    }//ErrorCodeConfig()


    /**
     * Maps each non-zero code to its non-zero subcodes. Returns null when items is missing or
     * empty, but an empty map when every item is skipped.
     */
    public static Map<Integer, Set<Integer>> parseCodeMap(final JSONObject remoteConfig) {

        // remoteConfig must not be null, since optJSONArray is called on it directly.
        final JSONArray items = remoteConfig.optJSONArray("items");

        if(items == null || items.length() == 0) return null;

        final Map<Integer, Set<Integer>> codes = new HashMap<>();
        Set<Integer> subcodes = null;
        JSONObject item;
        JSONArray subs;
        int code;
        for (int i=0; i<items.length(); i++) {

            item = items.optJSONObject(i);
            if(item == null) continue;

            // optInt gives 0 for a missing or non-numeric code, so such items are skipped along
            // with an explicit 0.
            code = item.optInt("code");
            if(code == 0) continue;

            subs = item.optJSONArray("subcodes");
            if(subs != null && subs.length() > 0) {
                subcodes = new HashSet<>();

                int subcode;
                for (int j=0; j<subs.length(); j++) {
                    subcode = subs.optInt(j);
                    if(subcode == 0) continue;
                    subcodes.add(subcode);
                }//for <subcodes>
            }
            else subcodes = null;

            // A repeated code overwrites the earlier entry; for example, items [{code 5, subcodes
            // [0,7]}, {code 5}] leave 5 mapped to null. Subcodes that are all 0 leave an empty
            // set, not null.
            codes.put(code, subcodes);
        }
        return codes;
    }//parseCodeMap()
}//class
