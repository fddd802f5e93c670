/*
 * Lookups for the timer: the weights a cut has, and the one record matching an exact weight, cut
 * and doneness.
 */
package cooktimesdao;

import java.util.List;

import cookTime.CookTimeRecord;

/**
 * Access to the `cooktimes` table of CookTimesDatabase.
 */
public interface CookTimeDao {
    /**
     * The weights stored for a cut, lightest first, one entry per row (so repeated per doneness).
     */
    List<Double> getWeights(long cutKey);

    /**
     * The record for this weight, cut and doneness, or null when there is none.
     */
    CookTimeRecord findCookTime(Double weight, Long cutKey, Integer doneness);

    /**
     * Replaces any row with the same key.
     */
    void insert(CookTimeRecord cookTime);
}
