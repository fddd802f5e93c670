package app.listeners;

import java.util.function.Function;

import app.recipe.Recipe;

/**
 * Same mapping as IngredientNameMapper: a Recipe becomes String.valueOf of its key.
 */
public final class IngredientNameExtractor implements Function<Object, String> {
    @SuppressWarnings("unchecked")
    @Override
    public final String apply(Object object) {
        Recipe recipe = (Recipe) object;
        return String.valueOf(recipe.key);
    }

    public static final IngredientNameExtractor instance = new IngredientNameExtractor();
}
