/*
 * Recursive matcher over Integer category lists. Kind 0 walks a recipe's categories, and kind 1
 * tests one category against the list by handing each entry to CategoryKeyStringPredicate's
 * Integer comparison. Kind 2 parses a string.
 */
package app.listeners;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import app.recipe.Recipe;

/**
 * kind picks the test. 0 takes a Recipe, 1 takes an Integer category, and any other value compares
 * a numeric string with the Integer operand.
 */
public final class CategoryKeyPredicate implements Predicate<Object> {
    public final int kind;
    public final Object operand;

    public CategoryKeyPredicate(Object operand, int kind) {
        this.kind = kind;
        this.operand = operand;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean test(Object o) {
        switch (kind) {
            case 0: {
                List list = (List) operand;
                // A null category list counts as empty, so the recipe never matches.
                return ((List) Optional.ofNullable(((Recipe) o).getCategories()).orElseGet(Collections::emptyList)).stream().anyMatch(new CategoryKeyPredicate(list, 1));
            }
            case 1: {
                List list = (List) operand;
                Integer value = (Integer) o;
                // List entries must be Integers, since CategoryKeyStringPredicate's default kind
                // casts them. For example, operand [4, 9] with category 9 gives true.
                return list.stream().anyMatch(new CategoryKeyStringPredicate(value, 2));
            }
            default: {
                Integer value = (Integer) operand;
                String str = (String) o;
                // Integer.valueOf parses the string, so "012" matches 12, and a non-numeric string
                // throws NumberFormatException.
                return Integer.valueOf(str).equals(value);
            }
        }
    }
}
