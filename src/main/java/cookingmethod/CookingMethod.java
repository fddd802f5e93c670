/*
 * Plain row holder; CookingMethodsDao_Impl binds key and name, writing NULL for a null name.
 */
package cookingmethod;

/**
 * One row of the `cookingmethods` table: a cooking method key and its name ("Roast", "Braise").
 */
public class CookingMethod {
    public long key;
    public String name;

    public CookingMethod(long key, String name) {
        this.key = key;
        this.name = name;
    }
}
