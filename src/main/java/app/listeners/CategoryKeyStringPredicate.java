/*
 * Mirrors CategoryKeyPredicate for lists of numeric strings. A recipe matches when any of its
 * Integer categories equals any parsed entry, and the parsing happens in CategoryKeyPredicate kind
 * 2.
 */
package app.listeners;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;

import app.recipe.Recipe;

/**
 * kind 0 tests a Recipe's categories against the list, 1 tests one Integer category, and any other
 * kind compares two Integers.
 */
public final class CategoryKeyStringPredicate implements Predicate<Object> {

    public final int kind;
    public final Object operand;

    public CategoryKeyStringPredicate(Object operand, int kind) {
        this.kind = kind;
        this.operand = operand;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean test(Object o) {
        switch (kind) {
            case 0: {
                // The operand must be an ArrayList, or the cast throws. With operand ["3", "8"], a
                // recipe whose categories are [8] matches.
                ArrayList list = (ArrayList) operand;
                // Null categories become an empty list, so the result is false.
                return ((List) Optional.ofNullable(((Recipe) o).getCategories()).orElseGet(Collections::emptyList)).stream().anyMatch(new CategoryKeyStringPredicate(list, 1));
            }
            case 1: {
                ArrayList list = (ArrayList) operand;
                Integer value = (Integer) o;
                // List entries must be numeric strings, since CategoryKeyPredicate kind 2 parses
                // them with Integer.valueOf.
                return list.stream().anyMatch(new CategoryKeyPredicate(value, 2));
            }
            default: {
                Integer value = (Integer) operand;
                Integer number = (Integer) o;
                // Objects.equals treats two nulls as equal and a null against a number as unequal,
                // instead of throwing.
                return Objects.equals(number, value);
            }
        }
    }
}
