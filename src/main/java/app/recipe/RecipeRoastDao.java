/*
 * Stores, updates and queries recipe rows in the SQLite table reciperoasts through Room, mapping
 * each row to a Recipe object and back. The constructor builds the writers once: an insertion
 * adapter for whole rows, plus three shared update statements. Each write runs in its own
 * transaction, and every shared statement is released in a finally block so it can be reused.
 * Reads are either blocking cursor lookups (findByKey, getAll) or filtered lists returned as
 * LiveData, which Room's invalidation tracker queries again whenever reciperoasts changes.
 * readRecipes turns a cursor into Recipe objects for getAll and for the LiveData callables written
 * out in this class. Every filter goes through `isFavourite IN (?, 1)`, so binding 0 keeps all
 * rows and 1 keeps only favourites.
 */
package app.recipe;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import converters.DateConverters;

/**
 * Implements RecipeRoastsDao on a RoomDatabase. Every statement here targets reciperoasts, so each
 * write through this class is a change that the LiveData queries below watch for.
 */
public final class RecipeRoastDao implements RecipeRoastsDao {
    /**
     * The database that every query and transaction runs against. The LiveData queries also
     * register with its invalidation tracker.
     */
    public final RoomDatabase database;
    /**
     * Writes one whole Recipe, all 23 columns, with INSERT OR IGNORE.
     */
    public final EntityInsertionAdapter insertionAdapterOfRecipe;
    /**
     * Full-row update that also sets imagerecipe. It has 21 placeholders, and the key is the last
     * one.
     */
    public final SharedSQLiteStatement preparedStmtOfUpdateWithImage;
    /**
     * The same update without imagerecipe. It has 20 placeholders, and the key is again last.
     */
    public final SharedSQLiteStatement preparedStmtOfUpdate;
    /**
     * Two placeholders: the favourite flag first, then the key.
     */
    public final SharedSQLiteStatement preparedStmtOfSetFavourite;

    /**
     * Builds the adapter and the three shared statements. No SQL runs here; it runs only when a
     * DAO method is called.
     */
    public RecipeRoastDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapterOfRecipe = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                // The adapter receives an Object, so anything other than a Recipe fails here with
                // a ClassCastException.
                final Recipe entity = (Recipe) value;
                // Placeholder numbers follow the column list in createQuery one for one: 1 is
                // `key`, 13 is `imagerecipe`, 14 is `updatedDateTime`, 18 is `url` and 23 is
                // `isImageUpdate`.
                stmt.bindLong(1, entity.key);
                stmt.bindLong(2, entity.peopleServedMin);
                stmt.bindLong(3, entity.peopleServedMax);
                stmt.bindLong(4, entity.durationRank);
                // Each nullable text field binds NULL when it is absent, because bindString does
                // not take null.
                if (entity.name == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.name);
                }
                if (entity.hash == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.hash);
                }
                if (entity.startDate == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.startDate);
                }
                if (entity.endDate == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, entity.endDate);
                }
                if (entity.prepTime == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, entity.prepTime);
                }
                if (entity.cookTime == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, entity.cookTime);
                }
                if (entity.ingredients == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, entity.ingredients);
                }
                if (entity.instructions == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, entity.instructions);
                }
                if (entity.imageRecipe == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, entity.imageRecipe);
                }
                // The Date becomes a Long through DateConverters, and a null result leaves
                // updatedDateTime NULL. In SQLite, NULLs sort first under the ASC filters below
                // and last under the DESC ones.
                final Long _tmpUpdatedDateTime = DateConverters.dateToTimestamp(entity.updatedDate);
                if (_tmpUpdatedDateTime == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, _tmpUpdatedDateTime);
                }
                if (entity.websiteUrl == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, entity.websiteUrl);
                }
                // Primitive fields cannot be null, so they are bound directly without a null
                // branch.
                stmt.bindLong(16, entity.recommendedCutKey);
                stmt.bindLong(17, entity.costRank);
                // The byte array imageBlob goes into column 18, which the SQL names `url`. Both
                // readers read `url` back as a blob into the same Recipe field.
                if (entity.imageBlob == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindBlob(18, entity.imageBlob);
                }
                if (entity.description == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, entity.description);
                }
                if (entity.categoryKeys == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, entity.categoryKeys);
                }
                if (entity.cookingMethodKeys == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, entity.cookingMethodKeys);
                }
                // Booleans are stored as 1 or 0, the encoding the favourite filters below match.
                stmt.bindLong(22, entity.favourite ? 1 : 0);
                stmt.bindLong(23, entity.imageUpdated ? 1 : 0);
            }

            @Override
            public String createQuery() {
                // OR IGNORE turns a constraint conflict into a silent no-op rather than an error.
                // A changed recipe therefore reaches an existing row only through update or
                // updateWithImage.
                return "INSERT OR IGNORE INTO `reciperoasts` (`key`,`peopleServedMin`,`peopleServedMax`,`durationRank`,`name`,`hash`,`startDate`,`endDate`,`prepTime`,`cookTime`,`ingredients`,`instructions`,`imagerecipe`,`updatedDateTime`,`websiteUrl`,`recommendedCutKey`,`costRank`,`url`,`description`,`categoryKeys`,`cookingMethodKeys`,`isFavourite`,`isImageUpdate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // flags created and discarded
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.preparedStmtOfUpdateWithImage = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // runUpdate binds in this order: hash, imagerecipe, url, the three counts, the
                // text fields, updatedDateTime, websiteUrl, the two ranks and the three key lists,
                // with the row key as placeholder 21.
                return "UPDATE reciperoasts SET hash =(?), imagerecipe =(?) ,url =(?), peopleServedMin =(?), peopleServedMax =(?),  durationRank =(?), name =(?), startDate =(?), endDate =(?),  prepTime =(?), cookTime =(?), ingredients =(?), instructions =(?), updatedDateTime =(?), websiteUrl =(?), recommendedCutKey = (?), costRank =(?), description =(?), categoryKeys = (?), cookingMethodKeys = (?) WHERE `key`=?";
            }
        };
        this.preparedStmtOfUpdate = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Identical to the image statement minus imagerecipe, so url becomes placeholder 2
                // and the row key becomes placeholder 20.
                return "UPDATE reciperoasts SET hash =(?), url =(?), peopleServedMin =(?), peopleServedMax =(?),  durationRank =(?), name =(?), startDate =(?), endDate =(?),  prepTime =(?), cookTime =(?), ingredients =(?), instructions =(?), updatedDateTime =(?), websiteUrl =(?), recommendedCutKey = (?), costRank =(?), description =(?), categoryKeys = (?), cookingMethodKeys = (?) WHERE `key`=?";
            }
        };
        this.preparedStmtOfSetFavourite = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // SQLite matches table names without regard to case, so recipeRoasts is the same
                // table as reciperoasts.
                return "UPDATE recipeRoasts SET isFavourite = ? WHERE `key` =?";
            }
        };
        new AtomicBoolean(false);
    }

    /**
     * Returns a live list of the favourite rows, or of every row when the argument is false.
     */
    public LiveData<List<Recipe>> getFavourites(final boolean isFavorite) {
        // `isFavourite` IN (1, 1) keeps the favourites; IN (0, 1) keeps every row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE `isFavourite` IN (?, 1)", 1);
        // Bound once here; every rerun of the query reuses this binding.
        _statement.bindLong(1, isFavorite ? 1 : 0);
        // Room reruns the callable each time reciperoasts is invalidated while the LiveData is
        // observed. Passing false means the query is not wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false, new Callable<List<Recipe>>() {
            @Override
            public List<Recipe> call() {
                // false means the cursor is read in place rather than copied, and null means no
                // cancellation signal is given.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    return readRecipes(_cursor);
                } finally {
                    // Only the cursor is closed per run. The statement must stay acquired because
                    // the next invalidation runs it again.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The statement is released only when the callable itself is garbage-collected,
                // after the LiveData holding it is gone.
                _statement.release();
            }
        });
    }

    /**
     * name is used as a LIKE pattern exactly as given. "beef" matches only names equal to beef
     * (ASCII case ignored), while "%beef%" matches any name containing it. A null name gives `LIKE
     * NULL`, which matches no row.
     */
    public LiveData<List<Recipe>> searchRecipesByName(final String name, final boolean isFavorite) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE name LIKE ? and `isFavourite` IN (?, 1)", 2);
        if (name == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, name);
        }
        // The boolean becomes 0 or 1 for the same `IN (?, 1)` filter as getFavourites.
        _statement.bindLong(2, isFavorite ? 1 : 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false, new Callable<List<Recipe>>() {
            @Override
            public List<Recipe> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    return readRecipes(_cursor);
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * A null key binds NULL, and `key IN (NULL)` matches nothing. The method then returns null,
     * just as it does for a key with no row.
     */
    public Recipe findByKey(Long key) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE `key` IN (?)", 1);
        if (key == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, key);
        }
        // Room fails fast here if this blocking query is called inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Columns are looked up by name, so a schema missing any of them throws
            // IllegalArgumentException before a row is read.
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfPeopleServedMin = CursorUtil.getColumnIndexOrThrow(_cursor, "peopleServedMin");
            final int _cursorIndexOfPeopleServedMax = CursorUtil.getColumnIndexOrThrow(_cursor, "peopleServedMax");
            final int _cursorIndexOfDurationRank = CursorUtil.getColumnIndexOrThrow(_cursor, "durationRank");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            final int _cursorIndexOfPrepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "prepTime");
            final int _cursorIndexOfCookTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cookTime");
            final int _cursorIndexOfIngredients = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredients");
            final int _cursorIndexOfInstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions");
            final int _cursorIndexOfImageRecipe = CursorUtil.getColumnIndexOrThrow(_cursor, "imagerecipe");
            final int _cursorIndexOfUpdatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDateTime");
            final int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "websiteUrl");
            final int _cursorIndexOfRecommendedCutKey = CursorUtil.getColumnIndexOrThrow(_cursor, "recommendedCutKey");
            final int _cursorIndexOfCostRank = CursorUtil.getColumnIndexOrThrow(_cursor, "costRank");
            // The `url` column holds the image bytes that the insert adapter wrote from imageBlob.
            final int _cursorIndexOfImageBlob = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfCategoryKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryKeys");
            final int _cursorIndexOfCookingMethodKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "cookingMethodKeys");
            final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
            final int _cursorIndexOfImageUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "isImageUpdate");
            final Recipe _result;
            // Only the first matching row is turned into a Recipe; any further rows are ignored.
            if (_cursor.moveToFirst()) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfKey);
                final long _tmpPeopleServedMin = _cursor.getLong(_cursorIndexOfPeopleServedMin);
                final long _tmpPeopleServedMax = _cursor.getLong(_cursorIndexOfPeopleServedMax);
                final long _tmpDurationRank = _cursor.getLong(_cursorIndexOfDurationRank);
                final String _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpHash = _cursor.getString(_cursorIndexOfHash);
                final String _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
                final String _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
                final String _tmpPrepTime = _cursor.getString(_cursorIndexOfPrepTime);
                final String _tmpCookTime = _cursor.getString(_cursorIndexOfCookTime);
                final String _tmpIngredients = _cursor.getString(_cursorIndexOfIngredients);
                final String _tmpInstructions = _cursor.getString(_cursorIndexOfInstructions);
                final String _tmpImageRecipe = _cursor.getString(_cursorIndexOfImageRecipe);
                // isNull is checked first because a primitive getLong cannot report NULL. A NULL
                // timestamp therefore reaches DateConverters.fromTimestamp as null rather than as
                // 0.
                final Date _tmpUpdatedDateTime = DateConverters.fromTimestamp(_cursor.isNull(_cursorIndexOfUpdatedDateTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfUpdatedDateTime)));
                final String _tmpWebsiteUrl = _cursor.getString(_cursorIndexOfWebsiteUrl);
                final long _tmpRecommendedCutKey = _cursor.getLong(_cursorIndexOfRecommendedCutKey);
                final long _tmpCostRank = _cursor.getLong(_cursorIndexOfCostRank);
                final byte[] _tmpImageBlob = _cursor.getBlob(_cursorIndexOfImageBlob);
                final String _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                final String _tmpCategoryKeys = _cursor.getString(_cursorIndexOfCategoryKeys);
                final String _tmpCookingMethodKeys = _cursor.getString(_cursorIndexOfCookingMethodKeys);
                // Any nonzero stored value reads as true, not only 1.
                final boolean _tmpIsFavourite = _cursor.getInt(_cursorIndexOfIsFavourite) != 0;
                // The constructor's argument order differs from the column order: the blob comes
                // before imageRecipe, and imageUpdated is not an argument.
                _result = new Recipe(_tmpKey, _tmpPeopleServedMin, _tmpPeopleServedMax, _tmpDurationRank, _tmpName, _tmpHash, _tmpStartDate, _tmpEndDate, _tmpPrepTime, _tmpCookTime, _tmpIngredients, _tmpInstructions, _tmpUpdatedDateTime, _tmpWebsiteUrl, _tmpRecommendedCutKey, _tmpCostRank, _tmpImageBlob, _tmpImageRecipe, _tmpDescription, _tmpCategoryKeys, _tmpCookingMethodKeys, _tmpIsFavourite);
                // Set after construction because the constructor has no parameter for it.
                _result.imageUpdated = _cursor.getInt(_cursorIndexOfImageUpdated) != 0;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Both the cursor and the statement are freed in finally, so they are freed on an
            // exception as well.
            _statement.release();
        }
    }

    /**
     * Blocking call that returns a plain list. An empty table gives an empty list, not null.
     */
    public List<Recipe> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts", 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            return readRecipes(_cursor);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Sets the favourite flag (1 or 0) of the row with this key. LiveData queries on reciperoasts
     * run again afterwards.
     */
    @Override
    public void updateFavourite(final int favourite, final long key) {
        // Binding happens before the transaction starts. A key that matches no row simply updates
        // zero rows without any error.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = preparedStmtOfSetFavourite.acquire();
        // The int is stored as given. A stored 2 would read as true in Recipe objects, yet neither
        // `IN (0, 1)` nor `IN (1, 1)` would match it.
        _stmt.bindLong(1, favourite);
        _stmt.bindLong(2, key);
        // The change commits only if setTransactionSuccessful is reached. If executeUpdateDelete
        // throws, endTransaction rolls the change back and the exception propagates.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Releasing in finally returns the shared statement for reuse, even after a failure.
            preparedStmtOfSetFavourite.release(_stmt);
        }
    }

    // Each filter below binds its values in the order of the placeholders, and observes the
    // result through one of the row-mapping callables, which releases the statement.
    @Override
    public LiveData<List<Recipe>> observeResponse() {
        // No parameters and no ORDER BY, so the result is the whole table in SQLite's own order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false, new AllRecipesCallable(this, _statement));
    }

    @Override
    public LiveData<List<Recipe>> getFilteredNameUpdatedDesc(final String name, final int favourite) {
        // Newest updatedDateTime first; rows whose timestamp is NULL come last.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE name LIKE ? and `isFavourite` IN (?, 1) ORDER BY updatedDateTime DESC", 2);
        if (name == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, name);
        }
        _statement.bindLong(2, favourite);
        return database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false, new NameUpdatedDescCallable(this, _statement));
    }

    @Override
    public LiveData<List<Recipe>> getFilteredNameCostRankAsc(final String name, final int favourite) {
        // Cheapest costRank first.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE name LIKE ? and `isFavourite` IN (?, 1) ORDER BY costRank ASC", 2);
        if (name == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, name);
        }
        _statement.bindLong(2, favourite);
        return database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false, new NameCostRankAscCallable(this, _statement));
    }

    @Override
    public LiveData<List<Recipe>> getFilteredNameCostRankDesc(final String name, final int favourite) {
        // Highest costRank first.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE name LIKE ? and `isFavourite` IN (?, 1) ORDER BY costRank DESC", 2);
        if (name == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, name);
        }
        _statement.bindLong(2, favourite);
        return database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false, new NameCostRankDescCallable(this, _statement));
    }

    @Override
    public LiveData<List<Recipe>> getFilteredNameCutKeyCostRankAsc(final String name, final long cutKey, final int favourite) {
        // `recommendedCutKey IN (?)` with a single bound value acts as an equality test.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE name LIKE ? and `isFavourite` IN (?, 1) and `recommendedCutKey` IN (?) ORDER BY costRank ASC", 3);
        if (name == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, name);
        }
        _statement.bindLong(2, favourite);
        // Binding follows the placeholders (name, favourite, cutKey), not the method's parameter
        // order, where cutKey comes before favourite.
        _statement.bindLong(3, cutKey);
        return database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false, new NameCutKeyCostRankAscCallable(this, _statement));
    }

    @Override
    public LiveData<List<Recipe>> getFilteredNameCutKeyCostRankDesc(final String name, final long cutKey, final int favourite) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE name LIKE ? and `isFavourite` IN (?, 1) and `recommendedCutKey` IN (?) ORDER BY costRank DESC", 3);
        if (name == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, name);
        }
        _statement.bindLong(2, favourite);
        _statement.bindLong(3, cutKey);
        return database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false, new NameCutKeyCostRankDescCallable(this, _statement));
    }

    @Override
    public LiveData<List<Recipe>> getFilteredNameCutKeyUpdatedAsc(final String name, final long cutKey, final int favourite) {
        // Oldest update first; rows whose timestamp is NULL come first.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE name LIKE ? and `isFavourite` IN (?, 1) and `recommendedCutKey` IN (?) ORDER BY updatedDateTime ASC", 3);
        if (name == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, name);
        }
        _statement.bindLong(2, favourite);
        _statement.bindLong(3, cutKey);
        return database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false, new NameCutKeyUpdatedAscCallable(this, _statement));
    }

    @Override
    public LiveData<List<Recipe>> getFilteredNameCutKeyUpdatedDesc(final String name, final long cutKey, final int favourite) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE name LIKE ? and `isFavourite` IN (?, 1) and `recommendedCutKey` IN (?) ORDER BY updatedDateTime DESC", 3);
        if (name == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, name);
        }
        _statement.bindLong(2, favourite);
        _statement.bindLong(3, cutKey);
        return database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false, new NameCutKeyUpdatedDescCallable(this, _statement));
    }

    @Override
    public LiveData<List<Recipe>> getFilteredCostRank(final int costRank, final int favourite) {
        // There is no ORDER BY, so row order is left to SQLite.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE `isFavourite` IN (?, 1) and `costRank` IN (?)", 2);
        // favourite is placeholder 1 here even though it is the second parameter.
        _statement.bindLong(1, favourite);
        _statement.bindLong(2, costRank);
        return database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false, new CostRankCallable(this, _statement));
    }

    @Override
    public LiveData<List<Recipe>> getFilteredCostRankUpdatedAsc(final int costRank, final int favourite) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE `isFavourite` IN (?, 1) and `costRank` IN (?) ORDER BY updatedDateTime ASC", 2);
        _statement.bindLong(1, favourite);
        _statement.bindLong(2, costRank);
        return database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false, new CostRankUpdatedAscCallable(this, _statement));
    }

    @Override
    public LiveData<List<Recipe>> getFilteredCostRankUpdatedDesc(final int costRank, final int favourite) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE `isFavourite` IN (?, 1) and `costRank` IN (?) ORDER BY updatedDateTime DESC", 2);
        _statement.bindLong(1, favourite);
        _statement.bindLong(2, costRank);
        return database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false, new CostRankUpdatedDescCallable(this, _statement));
    }

    @Override
    public LiveData<List<Recipe>> getFilteredDbCutKeyCostRank(final long cutKey, final int favourite, final int costRank) {
        // There is no ORDER BY here either, unlike the similar filter below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE `isFavourite` IN (?, 1) and `recommendedCutKey` IN (?) and `costRank` IN (?)", 3);
        // The parameters arrive as cutKey, favourite, costRank but are bound as favourite, cutKey,
        // costRank to match the WHERE clause.
        _statement.bindLong(1, favourite);
        _statement.bindLong(2, cutKey);
        _statement.bindLong(3, costRank);
        return database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false, new CutKeyCostRankCallable(this, _statement));
    }

    @Override
    public LiveData<List<Recipe>> getFilteredFavouriteCutKeyCostRank(final int favourite, final long cutKey, final int costRank) {
        // Same filter as getFilteredDbCutKeyCostRank, but ordered by oldest update first, and
        // favourite comes first among the parameters.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE `isFavourite` IN (?, 1) and `recommendedCutKey` IN (?) and `costRank` IN (?) ORDER BY updatedDateTime ASC", 3);
        _statement.bindLong(1, favourite);
        _statement.bindLong(2, cutKey);
        _statement.bindLong(3, costRank);
        return database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false, new CutKeyCostRankUpdatedAscCallable(this, _statement));
    }

    /**
     * Adds the recipe unless a row with its key exists; the stored row is then kept.
     */
    @Override
    public void insert(final Recipe recipe) {
        // The check runs before beginTransaction, so a misuse fails without opening a transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The adapter binds the Recipe through bind above and runs the INSERT OR IGNORE from
            // createQuery.
            insertionAdapterOfRecipe.insert(recipe);
            database.setTransactionSuccessful();
        } finally {
            // endTransaction commits if setTransactionSuccessful ran and rolls back otherwise.
            database.endTransaction();
        }
    }

    /**
     * Rewrites the row with this key, image path included. isFavourite and isImageUpdate keep
     * their stored values.
     */
    @Override
    public void updateWithImage(final String hash, final long key, final String imageRecipe, final byte[] url,
            final long peopleServedMin, final long peopleServedMax, final long durationRank, final String name,
            final String startDate, final String endDate, final String prepTime, final String cookTime,
            final String ingredients, final String instructions, final Date updatedDate, final String websiteUrl,
            final long recommendedCutKey, final long costRank, final String description, final String categoryKeys,
            final String cookingMethodKeys) {
        // The image statement makes runUpdate bind imageRecipe as placeholder 2, giving 21 bound
        // values.
        runUpdate(preparedStmtOfUpdateWithImage, hash, key, imageRecipe, url, peopleServedMin, peopleServedMax,
                durationRank, name, startDate, endDate, prepTime, cookTime, ingredients, instructions, updatedDate,
                websiteUrl, recommendedCutKey, costRank, description, categoryKeys, cookingMethodKeys);
    }

    /**
     * Same as updateWithImage, but the stored image path (`imagerecipe`) is kept.
     */
    @Override
    public void update(final String hash, final long key, final byte[] url, final long peopleServedMin,
            final long peopleServedMax, final long durationRank, final String name, final String startDate,
            final String endDate, final String prepTime, final String cookTime, final String ingredients,
            final String instructions, final Date updatedDate, final String websiteUrl, final long recommendedCutKey,
            final long costRank, final String description, final String categoryKeys, final String cookingMethodKeys) {
        // The null passed for imageRecipe is never bound, because runUpdate skips that placeholder
        // for preparedStmtOfUpdate.
        runUpdate(preparedStmtOfUpdate, hash, key, null, url, peopleServedMin, peopleServedMax, durationRank, name,
                startDate, endDate, prepTime, cookTime, ingredients, instructions, updatedDate, websiteUrl,
                recommendedCutKey, costRank, description, categoryKeys, cookingMethodKeys);
    }

    // Binds the SET values in the order of both update statements; imagerecipe (placeholder 2) is
    // bound only for the image variant, which moves every later placeholder up by one.
    private void runUpdate(final SharedSQLiteStatement statement, final String hash, final long key,
            final String imageRecipe, final byte[] url, final long peopleServedMin, final long peopleServedMax,
            final long durationRank, final String name, final String startDate, final String endDate,
            final String prepTime, final String cookTime, final String ingredients, final String instructions,
            final Date updatedDate, final String websiteUrl, final long recommendedCutKey, final long costRank,
            final String description, final String categoryKeys, final String cookingMethodKeys) {
        // Same flow as updateFavourite: bind all values, run one statement in a transaction, and
        // release it in finally.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = statement.acquire();
        // One counter serves both statements. With the image: hash=1, imagerecipe=2, url=3, and so
        // on to cookingMethodKeys=20 and key=21. Without it: url=2, cookingMethodKeys=19 and
        // key=20.
        int _argIndex = 1;
        bindText(_stmt, _argIndex++, hash);
        // This is an identity test against the field. Only the image statement has an imagerecipe
        // placeholder, so any other statement skips it.
        if (statement == preparedStmtOfUpdateWithImage) {
            bindText(_stmt, _argIndex++, imageRecipe);
        }
        // The byte array goes into the `url` column as a blob, or as NULL when absent.
        if (url == null) {
            _stmt.bindNull(_argIndex++);
        } else {
            _stmt.bindBlob(_argIndex++, url);
        }
        _stmt.bindLong(_argIndex++, peopleServedMin);
        _stmt.bindLong(_argIndex++, peopleServedMax);
        _stmt.bindLong(_argIndex++, durationRank);
        bindText(_stmt, _argIndex++, name);
        bindText(_stmt, _argIndex++, startDate);
        bindText(_stmt, _argIndex++, endDate);
        bindText(_stmt, _argIndex++, prepTime);
        bindText(_stmt, _argIndex++, cookTime);
        bindText(_stmt, _argIndex++, ingredients);
        bindText(_stmt, _argIndex++, instructions);
        // The Date is converted as in the insert adapter; a null result binds NULL.
        final Long _tmpUpdatedDateTime = DateConverters.dateToTimestamp(updatedDate);
        if (_tmpUpdatedDateTime == null) {
            _stmt.bindNull(_argIndex++);
        } else {
            _stmt.bindLong(_argIndex++, _tmpUpdatedDateTime);
        }
        bindText(_stmt, _argIndex++, websiteUrl);
        _stmt.bindLong(_argIndex++, recommendedCutKey);
        _stmt.bindLong(_argIndex++, costRank);
        bindText(_stmt, _argIndex++, description);
        bindText(_stmt, _argIndex++, categoryKeys);
        bindText(_stmt, _argIndex++, cookingMethodKeys);
        // The key takes the final index without an increment because it fills the WHERE
        // placeholder.
        _stmt.bindLong(_argIndex, key);
        database.beginTransaction();
        try {
            // The affected-row count is discarded, so a key with no row passes silently.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            statement.release(_stmt);
        }
    }

    /**
     * Binds a nullable String, using bindNull for null because bindString does not take it.
     */
    private static void bindText(final SupportSQLiteStatement stmt, final int index, final String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    // Reads every remaining row of the cursor into a list of recipes.
    private static List<Recipe> readRecipes(final Cursor _cursor) {
        // Column indices are resolved once per cursor rather than once per row.
        final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
        final int _cursorIndexOfPeopleServedMin = CursorUtil.getColumnIndexOrThrow(_cursor, "peopleServedMin");
        final int _cursorIndexOfPeopleServedMax = CursorUtil.getColumnIndexOrThrow(_cursor, "peopleServedMax");
        final int _cursorIndexOfDurationRank = CursorUtil.getColumnIndexOrThrow(_cursor, "durationRank");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
        final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
        final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
        final int _cursorIndexOfPrepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "prepTime");
        final int _cursorIndexOfCookTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cookTime");
        final int _cursorIndexOfIngredients = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredients");
        final int _cursorIndexOfInstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions");
        final int _cursorIndexOfImageRecipe = CursorUtil.getColumnIndexOrThrow(_cursor, "imagerecipe");
        final int _cursorIndexOfUpdatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDateTime");
        final int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "websiteUrl");
        final int _cursorIndexOfRecommendedCutKey = CursorUtil.getColumnIndexOrThrow(_cursor, "recommendedCutKey");
        final int _cursorIndexOfCostRank = CursorUtil.getColumnIndexOrThrow(_cursor, "costRank");
        // The `url` column holds the image bytes, read back into the Recipe's blob argument.
        final int _cursorIndexOfImageBlob = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfCategoryKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryKeys");
        final int _cursorIndexOfCookingMethodKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "cookingMethodKeys");
        final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
        final int _cursorIndexOfImageUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "isImageUpdate");
        // The list is sized from getCount up front. An empty cursor yields an empty list.
        final ArrayList<Recipe> _result = new ArrayList<>(_cursor.getCount());
        // A freshly queried cursor starts before its first row, so on the cursors passed here the
        // loop visits all rows.
        while (_cursor.moveToNext()) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfKey);
            final long _tmpPeopleServedMin = _cursor.getLong(_cursorIndexOfPeopleServedMin);
            final long _tmpPeopleServedMax = _cursor.getLong(_cursorIndexOfPeopleServedMax);
            final long _tmpDurationRank = _cursor.getLong(_cursorIndexOfDurationRank);
            final String _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpHash = _cursor.getString(_cursorIndexOfHash);
            final String _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            final String _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            final String _tmpPrepTime = _cursor.getString(_cursorIndexOfPrepTime);
            final String _tmpCookTime = _cursor.getString(_cursorIndexOfCookTime);
            final String _tmpIngredients = _cursor.getString(_cursorIndexOfIngredients);
            final String _tmpInstructions = _cursor.getString(_cursorIndexOfInstructions);
            final String _tmpImageRecipe = _cursor.getString(_cursorIndexOfImageRecipe);
            // The isNull check keeps a NULL timestamp as null instead of a primitive 0, as in
            // findByKey.
            final Date _tmpUpdatedDateTime = DateConverters.fromTimestamp(_cursor.isNull(_cursorIndexOfUpdatedDateTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfUpdatedDateTime)));
            final String _tmpWebsiteUrl = _cursor.getString(_cursorIndexOfWebsiteUrl);
            final long _tmpRecommendedCutKey = _cursor.getLong(_cursorIndexOfRecommendedCutKey);
            final long _tmpCostRank = _cursor.getLong(_cursorIndexOfCostRank);
            final byte[] _tmpImageBlob = _cursor.getBlob(_cursorIndexOfImageBlob);
            final String _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpCategoryKeys = _cursor.getString(_cursorIndexOfCategoryKeys);
            final String _tmpCookingMethodKeys = _cursor.getString(_cursorIndexOfCookingMethodKeys);
            final boolean _tmpIsFavourite = _cursor.getInt(_cursorIndexOfIsFavourite) != 0;
            // Uses the same argument order as findByKey, with the blob ahead of imageRecipe.
            final Recipe _item = new Recipe(_tmpKey, _tmpPeopleServedMin, _tmpPeopleServedMax, _tmpDurationRank, _tmpName, _tmpHash, _tmpStartDate, _tmpEndDate, _tmpPrepTime, _tmpCookTime, _tmpIngredients, _tmpInstructions, _tmpUpdatedDateTime, _tmpWebsiteUrl, _tmpRecommendedCutKey, _tmpCostRank, _tmpImageBlob, _tmpImageRecipe, _tmpDescription, _tmpCategoryKeys, _tmpCookingMethodKeys, _tmpIsFavourite);
            // imageUpdated is not a constructor argument, so it is set here for every row.
            _item.imageUpdated = _cursor.getInt(_cursorIndexOfImageUpdated) != 0;
            _result.add(_item);
        }
        return _result;
    }
}
