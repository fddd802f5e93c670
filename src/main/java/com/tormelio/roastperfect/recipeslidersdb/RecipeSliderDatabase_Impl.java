/*
 * Opens and checks the SQLite file behind RecipeSliderDatabase, which holds one table,
 * recipeSlider. createOpenHelper gives a RoomOpenHelper delegate to the configured helper factory.
 * That delegate creates, drops, migrates and validates recipeSlider, and its onOpen records the
 * connection and starts change tracking. createInvalidationTracker limits that tracking to
 * recipeSlider, clearAllTables deletes its rows and then compacts the file, and getRecipeSliderDao
 * lazily builds one DAO that every later call shares.
 */
package com.tormelio.roastperfect.recipeslidersdb;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import dao.RecipeSliderDao;
import dao.RecipeSliderDao_Impl;
import androidx.room.InvalidationTracker;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class RecipeSliderDatabase_Impl extends RecipeSliderDatabase {
    /**
     * Volatile, so a DAO assigned inside the synchronized block in getRecipeSliderDao is seen by
     * threads that take the unsynchronized fast path.
     */
    public volatile RecipeSliderDao _recipeSliderDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The identity hash inserted into room_master_table must stay equal to the first hash
        // string passed to RoomOpenHelper here.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The NOT NULL columns here (key, sortOrder, isLargeSlider) must match the notNull
                // flags in onValidateSchema, or an existing file fails validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `recipeSlider` (`key` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `title` TEXT, `isLargeSlider` INTEGER NOT NULL, `featuredRecipeKeys` TEXT, `categoryKeys` TEXT, PRIMARY KEY(`key`))");
                // The unique index duplicates the primary key's uniqueness on key;
                // onValidateSchema expects exactly this index name and column.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_recipeSlider_key` ON `recipeSlider` (`key`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row at that id, so running creation again
                // overwrites the hash instead of adding rows.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1d8f55994748bb86f53b619f4f932d8b')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only recipeSlider is dropped; room_master_table is left in place.
                _db.execSQL("DROP TABLE IF EXISTS `recipeSlider`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // A null list means no callbacks are registered; a null entry in the list throws
                // NullPointerException.
                if (RecipeSliderDatabase_Impl.this.mCallbacks != null) {
                    int _size = RecipeSliderDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        Objects.requireNonNull(RecipeSliderDatabase_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is assigned first, so the database object already refers to this
                // connection when invalidation tracking is set up on it.
                RecipeSliderDatabase_Impl.this.mDatabase = _db;
                RecipeSliderDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (RecipeSliderDatabase_Impl.this.mCallbacks != null) {
                    int _size = RecipeSliderDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        Objects.requireNonNull(RecipeSliderDatabase_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Runs before any migration so that FTS sync triggers from an older schema are
                // gone before tables change; this schema declares no FTS table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Builds the expected layout. Each Column gives the name, type affinity, NOT NULL
                // flag, primary-key position (1 for key, 0 for the rest), a null default and a
                // source flag.
                final HashMap<String, TableInfo.Column> _columnsRecipeSlider = new HashMap<String, TableInfo.Column>(6);
                _columnsRecipeSlider.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, 1));
                _columnsRecipeSlider.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, 1));
                _columnsRecipeSlider.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsRecipeSlider.put("isLargeSlider", new TableInfo.Column("isLargeSlider", "INTEGER", true, 0, null, 1));
                _columnsRecipeSlider.put("featuredRecipeKeys", new TableInfo.Column("featuredRecipeKeys", "TEXT", false, 0, null, 1));
                _columnsRecipeSlider.put("categoryKeys", new TableInfo.Column("categoryKeys", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRecipeSlider = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRecipeSlider = new HashSet<TableInfo.Index>(1);
                _indicesRecipeSlider.add(new TableInfo.Index("index_recipeSlider_key", true, Arrays.asList("key")));
                final TableInfo _infoRecipeSlider = new TableInfo("recipeSlider", _columnsRecipeSlider, _foreignKeysRecipeSlider, _indicesRecipeSlider);
                // Reads the table actually in the file. If title had been created NOT NULL, for
                // example, the flags would differ, equals would fail and the message below would
                // show both layouts.
                final TableInfo _existingRecipeSlider = TableInfo.read(_db, "recipeSlider");
                if (!_infoRecipeSlider.equals(_existingRecipeSlider)) {
                    return new RoomOpenHelper.ValidationResult(false, "recipeSlider(com.tormelio.roastperfect.recipeslidersdb.RecipeSliderDbModel).\n"
                            + " Expected:\n" + _infoRecipeSlider + "\n"
                            + " Found:\n" + _existingRecipeSlider);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "1d8f55994748bb86f53b619f4f932d8b", "a7de77741fc12618e3c2e68d00fe0324");
        final Context _context = configuration.context;
        final String _name = configuration.name;
        // A null context is rejected with IllegalArgumentException before the helper configuration
        // is built.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context)
            .name(_name)
            .callback(_openHelper)
            .build();
        // The factory from the configuration opens the file named by configuration.name and uses
        // _openHelper as its callback.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // No shadow tables or views are involved; only changes to recipeSlider are tracked and
        // reported to observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "recipeSlider");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, since the delete, checkpoint and VACUUM below all
        // block on disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // DELETE removes only rows; the table and its unique index remain.
            _db.execSQL("DELETE FROM `recipeSlider`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction rolls back instead of committing if the DELETE threw before
            // setTransactionSuccessful was reached.
            super.endTransaction();
            // A full checkpoint copies pending write-ahead log pages into the main file before
            // VACUUM; the cursor's rows are unused, so it is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer
            // transaction opened by the caller is still active.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public RecipeSliderDao getRecipeSliderDao() {
        // This is the lock-free path once the DAO exists. The second null check inside the lock
        // stops two threads that both saw null from each creating a DAO.
        if (_recipeSliderDao != null) {
            return _recipeSliderDao;
        } else {
            synchronized(this) {
                if(_recipeSliderDao == null) {
                    _recipeSliderDao = new RecipeSliderDao_Impl(this);
                }
                return _recipeSliderDao;
            }
        }
    }
}
