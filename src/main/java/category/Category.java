/*
 * Holds one slide's data and parses its stored category key list with Gson.
 */
package category;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's recipe slide (one row of `homeRecipeSlider`): its title, the featured recipe
 * keys in display order, and the category keys as JSON text.
 */
public class Category {
    public long key;
    public String title;
    public ArrayList<String> featuredRecipeKeys;
    public String categoryKeysJson;

    // Parses the JSON list stored in categoryKeysJson. A null categoryKeysJson yields null.
    public List<Integer> getCategoryKeyList() {
        // The anonymous TypeToken subclass keeps List<Integer> at runtime; with a raw List, Gson
        // would fill the list with Double values instead.
        Type listType = new TypeToken<List<Integer>>() {
        }.getType();
        return new Gson().fromJson(categoryKeysJson, listType);
    }
}
