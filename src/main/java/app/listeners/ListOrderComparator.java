/*
 * Applies the same ordering as ArrayOrderComparator to any List: key position first, unlisted keys
 * at 1000, then name. A pair in which either name is null compares as equal.
 */
package app.listeners;

import java.util.Comparator;
import java.util.List;

import app.recipe.Recipe;

public final class ListOrderComparator implements Comparator {
    public final List order;

    public ListOrderComparator(List order) {
        this.order = order;
    }

    @Override
    public final int compare(Object a, Object b) {
        // These casts throw ClassCastException if either item is not a Recipe.
        Recipe recipeA = (Recipe) a;
        Recipe recipeB = (Recipe) b;
        int orderIndexA = this.order.indexOf(String.valueOf(recipeA.key));
        int orderIndexB = this.order.indexOf(String.valueOf(recipeB.key));
        // Example: an unlisted key compared with a key at index 2 gives 1000 - 2 = 998, so the
        // unlisted recipe sorts later.
        if (orderIndexA == -1) {
            orderIndexA = 1000;
        }
        if (orderIndexB == -1) {
            orderIndexB = 1000;
        }
        int orderIndexDiff = orderIndexA - orderIndexB;
        if (orderIndexDiff != 0) {
            return orderIndexDiff;
        } else if (recipeA.name != null && recipeB.name != null) {
            return recipeA.name.compareTo(recipeB.name);
        } else {
            return 0;
        }
    }
}
