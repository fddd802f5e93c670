/*
 * Holds one row of the cuts table, with fields named as its columns, which CutDao writes and reads
 * and which the list and click code reads directly. Two instances are equal when their
 * subPrimalKey and description match, whatever their key or other fields hold, and hashCode uses
 * those same two values, so the two methods agree.
 */
package app.cuts;

import java.io.Serializable;

public class Cut implements Serializable {

    /**
     * Primary key in the cuts table; both update methods in CutDao choose the row to change by
     * this value.
     */
    public long key;

    /**
     * The list and the click handler read 1 as "$", 2 as "$$" and any other value, including 0, as
     * "$$$".
     */
    public long costRank;

    public long servingSizePounds;

    /**
     * Used as a fraction: the click handler divides by 1 minus this value, so 0.25 turns 12 oz of
     * cooked meat into 16 oz of raw weight.
     */
    public double cookingYieldLoss;

    public float servingSizeOunces;

    public long servingSizeLbs;

    public String name;

    public String description;

    public String alternativeNamesCsv;

    /**
     * The click handler parses this text as a JSON array.
     */
    public String cookingMethodKeys;

    public String hash;

    public byte[] url;

    /**
     * When the path contains "png", the list loads the image by cut name from the Cuts directory;
     * otherwise it opens the path under the assets folder "cutsnew/".
     */
    public String imgPath;

    public long subPrimalKey;

    public String subPrimalDescription;

    /**
     * CutDao stores this flag as 1 or 0; the 14-argument constructor leaves it false.
     */
    public boolean isImageUpdate;

    public Cut(){

    }

    /**
     * Sets every column except servingSizePounds and isImageUpdate, which CutDao assigns on the
     * new object after it builds it from a row.
     */
    public Cut(long key, long subPrimalKey, long costRank , float servingSizeOunces, long servingSizeLbs, double cookingYieldLoss, String imgPath, byte[] url, String name, String description, String hash, String alternativeNames, String subPrimalDescription, String cookingMethods){
        this.key = key;
        this.subPrimalKey = subPrimalKey;
        this.costRank = costRank;
        this.servingSizeOunces = servingSizeOunces;
        this.servingSizeLbs = servingSizeLbs;
        this.cookingYieldLoss = cookingYieldLoss;
        this.imgPath = imgPath;
        this.url = url;
        this.name = name;
        this.description = description;
        this.hash = hash;
        this.alternativeNamesCsv = alternativeNames;
        this.subPrimalDescription = subPrimalDescription;
        this.cookingMethodKeys = cookingMethods;

    }

    public Cut(String name){
        this.name = name;
    }

    public long getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public float getServingSizeOunces() {
        return servingSizeOunces;
    }

    public double getCookingYieldLoss() {
        return cookingYieldLoss;
    }

    public String getDescription() {
        return description;
    }

    public String getAlternativeNamesCsv() {
        return alternativeNamesCsv;
    }

    public String getCookingMethodKeys() {
        return cookingMethodKeys;
    }

    public String getImgPath() {
        return imgPath;
    }

    public long getCostRank() {
        return costRank;
    }



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Cut)) return false;
        Cut cut = (Cut) o;
        if (subPrimalKey != cut.subPrimalKey) return false;
        return description != null ? description.equals(cut.description) : cut.description == null;
    }

    @Override
    public int hashCode() {
        // The cast keeps only the low 32 bits of subPrimalKey; for subPrimalKey 5 and a null
        // description, the result is 31 * 5 + 0 = 155.
        int result = (int)subPrimalKey;
        result = 31 * result + (description != null ? description.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The label reads "Cuts", and the text leaves out cookingYieldLoss, cookingMethodKeys,
        // imgPath and isImageUpdate.
        return "Cuts{" +
                "description=" +
                description +
                ", name='" +
                name +
                '\'' +
                ", hash='" +
                hash +
                '\'' +
                ", url='" +
                url +
                '\'' +
                ", servingSizeLbs='" +
                servingSizeLbs +
                '\'' +
                ", servingSizePounds='" +
                servingSizePounds +
                '\'' +
                ", servingSizeOunces='" +
                servingSizeOunces +
                '\'' +
                ", costRank='" +
                costRank +
                '\'' +
                ", subPrimalKey='" +
                subPrimalKey +
                '\'' +
                ", subPrimalDescription='" +
                subPrimalDescription +
                '\'' +
                ", alternativeNamesCsv='" +
                alternativeNamesCsv +
                '\'' +
                ", key='" +
                key +
                '\'' +
                '}';
    }



}
