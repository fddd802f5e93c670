/*
 * Defines the Room table row for one recipe, with each public field stored as a column under the
 * name in its annotation. The class is Serializable, so a whole recipe can be passed around as one
 * object. Category keys are kept as JSON text and parsed into integers on demand by getCategories.
 * Equality and hashing look only at recommendedCutKey and description, so two rows with different
 * keys can still compare equal.
 */
package app.recipe;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import converters.DateConverters;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

@Entity
public class Recipe implements Serializable {


    @PrimaryKey
    public long key;

    @ColumnInfo(name = "peopleServedMin")
    public long peopleServedMin;

    @ColumnInfo(name = "peopleServedMax")
    public long peopleServedMax;

    @ColumnInfo(name = "durationRank")
    public long durationRank;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "hash")
    public String hash;

    @ColumnInfo(name = "startDate")
    public String startDate;

    @ColumnInfo(name = "endDate")
    public String endDate;

    @ColumnInfo(name = "prepTime")
    public String prepTime;

    @ColumnInfo(name = "cookTime")
    public String cookTime;

    @ColumnInfo(name = "ingredients")
    public String ingredients;

    @ColumnInfo(name = "instructions")
    public String instructions;

    /**
     * DateConverters handles conversion between Date and the stored column value for this field
     * only.
     */
    @TypeConverters({DateConverters.class})
    @ColumnInfo(name = "updatedDateTime")
    public Date updatedDate;

    @ColumnInfo(name = "websiteUrl")
    public String websiteUrl;

    @ColumnInfo(name = "recommendedCutKey")
    public long recommendedCutKey;

    @ColumnInfo(name = "costRank")
    public long costRank;

    /**
     * Room stores a byte array as a BLOB, here under the column name "url" rather than the field
     * name.
     */
    @ColumnInfo(name = "url")
    public byte[] imageBlob;

    @ColumnInfo(name = "imagerecipe")
    public String imageRecipe;

    @ColumnInfo(name = "description")
    public String description;

    /**
     * Holds JSON array text such as "[3,7]", which getCategories reads.
     */
    @ColumnInfo(name = "categoryKeys")
    public String categoryKeys;

    @ColumnInfo(name = "cookingMethodKeys")
    public String cookingMethodKeys;

    @ColumnInfo(name = "isFavourite")
    public boolean favourite;

    @ColumnInfo(name = "isImageUpdate")
    public boolean imageUpdated;

    /**
     * Leaves every field at its Java default of 0, null or false.
     */
    public Recipe() {
    }

    // Parses the JSON list stored in categoryKeys.
    public List<Integer> getCategories() {
        // The anonymous TypeToken subclass keeps the generic List<Integer> type, so Gson builds
        // Integer elements rather than its default number type.
        Type listType = new TypeToken<List<Integer>>() {
        }.getType();
        // A new Gson is built on each call, so nothing is cached. For example, "[3,7]" yields [3,
        // 7], while a null categoryKeys gives null rather than an empty list.
        return new Gson().fromJson(categoryKeys, listType);
    }

    /**
     * imageUpdated is not a parameter, so it stays false until set afterwards.
     */
    public Recipe(long key, long peopleServedMin, long peopleServedMax, long durationRank, String name,
                   String hash, String startDate, String endDate, String prepTime, String cookTime,
                   String ingredients, String instructions, Date updatedDate, String websiteUrl, long recommendedCutKey,
                   long costRank, byte[] imageBlob, String imageRecipe, String description, String categoryKeys,
                   String cookingMethodKeys, boolean favourite) {
        this.key = key;
        this.peopleServedMin = peopleServedMin;
        this.peopleServedMax = peopleServedMax;
        this.durationRank = durationRank;
        this.name = name;
        this.hash = hash;
        this.startDate = startDate;
        this.endDate = endDate;
        this.prepTime = prepTime;
        this.cookTime = cookTime;
        this.ingredients = ingredients;
        this.instructions = instructions;
        this.updatedDate = updatedDate;
        this.websiteUrl = websiteUrl;
        this.recommendedCutKey = recommendedCutKey;
        this.costRank = costRank;
        this.imageBlob = imageBlob;
        this.imageRecipe = imageRecipe;
        this.description = description;
        this.categoryKeys = categoryKeys;
        this.cookingMethodKeys = cookingMethodKeys;
        this.favourite = favourite;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Recipe)) return false;

        Recipe recipe = (Recipe) o;

        // Only recommendedCutKey and description take part in the comparison, and name, key and
        // the other fields are ignored.
        if (recommendedCutKey != recipe.recommendedCutKey) return false;
        return description != null ? description.equals(recipe.description) : recipe.description == null;
    }

    @Override
    public int hashCode() {
        // The cast keeps only the low 32 bits of the long. For example, recommendedCutKey 5 with a
        // null description gives 5*31+0 = 155, which keeps the hash consistent with equals.
        int result = (int) recommendedCutKey;
        result = 31 * result + (description != null ? description.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The label is "Home", description is printed as title, and recommendedCutKey is printed
        // as sortOrder.
        return "Home{" +
                "title=" + description +
                ", name='" + name + '\'' +
                ", hash='" + hash + '\'' +
                ", url='" + imageBlob + '\'' +
                ", sortOrder='" + recommendedCutKey + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", key='" + key + '\'' +
                '}';
    }
}
