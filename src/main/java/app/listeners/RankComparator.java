/*
 * Raw Comparator over RoastResults; one shared instance serves all callers because it holds no
 * state.
 */
package app.listeners;

import java.util.Comparator;

import slider.RoastResult;

/**
 * Orders RoastResults by rank, lowest first. The rank difference is cast to int.
 */
public final class RankComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        RoastResult res1 = (RoastResult) a;
        RoastResult res2 = (RoastResult) b;
        // Ranks 3 and 5 give -2, so the rank-3 result sorts first; equal ranks give 0.
        return (int) (res1.rank - res2.rank);
    }
    public static final RankComparator instance = new RankComparator();
}
