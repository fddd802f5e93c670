/*
 * Stateless Function whose shared instance turns a recipe into its key text, giving the same
 * output as RecipeKeyExtractor.
 */
package app.listeners;

import java.util.function.Function;

import app.recipe.Recipe;

/**
 * Maps a Recipe to String.valueOf of its key. Input must be a Recipe.
 */
public final class RecipeKeyMapper implements Function<Object, String> {
    @SuppressWarnings("unchecked")
    @Override
    public final String apply(Object object) {
        Recipe recipe = (Recipe) object;
        // For key 7 the result is "7"; a null recipe throws NullPointerException.
        return String.valueOf(recipe.key);
    }
    public static final RecipeKeyMapper instance = new RecipeKeyMapper();
}
