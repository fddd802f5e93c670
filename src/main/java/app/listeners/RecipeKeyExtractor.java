/*
 * Holds no state, so the single instance can be shared; a non-Recipe argument throws
 * ClassCastException.
 */
package app.listeners;

import java.util.function.Function;

import app.recipe.Recipe;

/**
 * Same mapping as RecipeKeyMapper: a Recipe becomes String.valueOf of its key.
 */
public final class RecipeKeyExtractor implements Function<Object, String> {
    @SuppressWarnings("unchecked")
    @Override
    public final String apply(Object object) {
        Recipe recipe = (Recipe) object;
        // For example, a key of 42 yields "42".
        return String.valueOf(recipe.key);
    }

    public static final RecipeKeyExtractor instance = new RecipeKeyExtractor();
}
