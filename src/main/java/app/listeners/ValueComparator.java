package app.listeners;

import java.util.Comparator;

import slider.RoastResult;

/**
 * Orders RoastResults by sortOrder, lowest first. The difference is cast to int.
 */
public final class ValueComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        RoastResult res1 = (RoastResult) a;
        RoastResult res2 = (RoastResult) b;
        return (int) (res1.sortOrder - res2.sortOrder);
    }
    public static final ValueComparator instance = new ValueComparator();
}
