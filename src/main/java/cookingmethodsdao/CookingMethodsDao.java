/*
 * The lookup by key returns only the name column, not a CookingMethod.
 */
package cookingmethodsdao;

import cookingmethod.CookingMethod;

/**
 * Access to the `cookingmethods` table of CookingMethodsDatabase.
 */
public interface CookingMethodsDao {
    /**
     * The name of the method with this key, or null when there is none.
     */
    String findByKey(int key);

    /**
     * An existing key is replaced, not rejected.
     */
    void insert(CookingMethod cookingMethod);
}
