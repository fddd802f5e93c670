/*
 * Sorts Recipe objects by the position of each key's text form in a given ArrayList. Unlisted keys
 * count as position 1000, and ties are broken by name.
 */
package app.listeners;

import java.util.ArrayList;
import java.util.Comparator;

import app.recipe.Recipe;

public final class ArrayOrderComparator implements Comparator {
    public final ArrayList order;

    public ArrayOrderComparator(ArrayList order) {
        this.order = order;
    }

    @Override
    public final int compare(Object a, Object b) {
        Recipe recipeA = (Recipe) a;
        Recipe recipeB = (Recipe) b;
        int orderIndexA = this.order.indexOf(String.valueOf(recipeA.key));
        int orderIndexB = this.order.indexOf(String.valueOf(recipeB.key));
        // Example: order ["7","3"] puts key 7 (index 0) before key 3 (index 1).
        if (orderIndexA == -1) {
            orderIndexA = 1000;
        }
        if (orderIndexB == -1) {
            orderIndexB = 1000;
        }
        int orderIndexDiff = orderIndexA - orderIndexB;
        if (orderIndexDiff != 0) {
            return orderIndexDiff;
        } else {
            // Both names must be non-null here, or compareTo throws.
            return recipeA.name.compareTo(recipeB.name);
        }
    }
}
