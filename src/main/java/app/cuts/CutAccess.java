/*
 * Declares a lookup by key, a full listing, an insert and two full-row update methods for cuts.
 */
package app.cuts;

import java.util.List;

/**
 * Access to the `cuts` table of CutsDatabase; CutDao implements it.
 */
public interface CutAccess {
    Cut findByKey(Long key);

    List<Cut> getAllCuts();

    void insert(Cut cut);

    /**
     * Every column value is passed by position, so callers must keep this order; several
     * neighbouring parameters share a type.
     */
    void updateCut(String hash, long key, String imgPath, byte[] url, long subPrimalKey, long costRank,
            float servingSizeOunces, long servingSizeLbs, double cookingYieldLoss, String name,
            String description, String alternativeNamesCsv, String subPrimalDescription,
            String cookingMethodKeys);

    /**
     * Takes every updateCut argument except imgPath, in the same order.
     */
    void updateCutNoImage(String hash, long key, byte[] url, long subPrimalKey, long costRank,
            float servingSizeOunces, long servingSizeLbs, double cookingYieldLoss, String name,
            String description, String alternativeNamesCsv, String subPrimalDescription,
            String cookingMethodKeys);
}
