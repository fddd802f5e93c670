/*
 * Opens and checks the SQLite file behind RecipesDatabase, which holds one table, recipes.
 * createOpenHelper gives a RoomOpenHelper delegate to the configured helper factory. That delegate
 * creates, drops, migrates and validates recipes, and its onOpen records the connection and starts
 * change tracking. createInvalidationTracker restricts that tracking to recipes, and
 * clearAllTables deletes its rows and then compacts the file.
 */
package com.tormelio.roastperfect.recipesroomdb;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import androidx.room.InvalidationTracker;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class RecipesDatabase_Impl extends RecipesDatabase {
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The identity hash inserted into room_master_table must stay equal to the first hash
        // string passed to RoomOpenHelper here.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // recipes_id is the AUTOINCREMENT key, so ids of deleted rows are not reused. Id
                // is a separate required integer, and image12 holds raw bytes.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `recipes` (`recipes_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Id` INTEGER NOT NULL, `image12` BLOB, `roast_id` TEXT, `description` TEXT, `datetime` TEXT, `image` TEXT, `externalLink` TEXT)");
                // The unique index is on a nullable column. Two rows may both have a null
                // roast_id, but two equal non-null values make the second insert fail.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_recipes_roast_id` ON `recipes` (`roast_id`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps one row at that id and overwrites any earlier hash.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '11426bed55d34058929954293c4f9d97')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only recipes; room_master_table stays.
                _db.execSQL("DROP TABLE IF EXISTS `recipes`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // A null list means no callbacks were registered; a null entry in the list throws
                // NullPointerException.
                if (RecipesDatabase_Impl.this.mCallbacks != null) {
                    int _size = RecipesDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        Objects.requireNonNull(RecipesDatabase_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set to this connection before invalidation tracking is initialised
                // on it.
                RecipesDatabase_Impl.this.mDatabase = _db;
                RecipesDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (RecipesDatabase_Impl.this.mCallbacks != null) {
                    int _size = RecipesDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        Objects.requireNonNull(RecipesDatabase_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes FTS sync triggers left by an older schema before migrations run; recipes
                // itself is not an FTS table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // In the expected layout, recipes_id has primary-key position 1 and every other
                // column has 0. recipes_id and Id are the only NOT NULL columns, and every default
                // is null.
                final HashMap<String, TableInfo.Column> _columnsRecipes = new HashMap<String, TableInfo.Column>(8);
                _columnsRecipes.put("recipes_id", new TableInfo.Column("recipes_id", "INTEGER", true, 1, null, 1));
                _columnsRecipes.put("Id", new TableInfo.Column("Id", "INTEGER", true, 0, null, 1));
                _columnsRecipes.put("image12", new TableInfo.Column("image12", "BLOB", false, 0, null, 1));
                _columnsRecipes.put("roast_id", new TableInfo.Column("roast_id", "TEXT", false, 0, null, 1));
                _columnsRecipes.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsRecipes.put("datetime", new TableInfo.Column("datetime", "TEXT", false, 0, null, 1));
                _columnsRecipes.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                _columnsRecipes.put("externalLink", new TableInfo.Column("externalLink", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRecipes = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRecipes = new HashSet<TableInfo.Index>(1);
                _indicesRecipes.add(new TableInfo.Index("index_recipes_roast_id", true, Arrays.asList("roast_id")));
                final TableInfo _infoRecipes = new TableInfo("recipes", _columnsRecipes, _foreignKeysRecipes, _indicesRecipes);
                // Compares against the table actually in the file. A file whose roast_id index is
                // not unique, for example, yields a different Index set, so validation fails and
                // the message shows both layouts.
                final TableInfo _existingRecipes = TableInfo.read(_db, "recipes");
                if (!_infoRecipes.equals(_existingRecipes)) {
                    return new RoomOpenHelper.ValidationResult(false, "recipes(com.tormelio.roastperfect.recipesroomdb.RecipesDbModel).\n"
                            + " Expected:\n" + _infoRecipes + "\n"
                            + " Found:\n" + _existingRecipes);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "11426bed55d34058929954293c4f9d97", "f7ddfab54965fbbf72f6995898e4c656");
        final Context _context = configuration.context;
        final String _name = configuration.name;
        // Rejects a null context with IllegalArgumentException before the helper configuration is
        // built.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context)
            .name(_name)
            .callback(_openHelper)
            .build();
        // The configured factory opens the file under configuration.name, with _openHelper as its
        // callback.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // No shadow tables or views are involved; recipes is the only tracked table.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "recipes");
    }

    @Override
    public void clearAllTables() {
        // Refuses to run on the main thread, since every step below does blocking disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Rows go, but the table and its index stay, and SQLite keeps the AUTOINCREMENT
            // counter. After rows up to recipes_id 10 are deleted, the next insert still gets 11.
            _db.execSQL("DELETE FROM `recipes`");
            super.setTransactionSuccessful();
        } finally {
            // Rolls back instead of committing if the DELETE threw before
            // setTransactionSuccessful.
            super.endTransaction();
            // Checkpoints the write-ahead log fully so that VACUUM works on a complete main file;
            // the unused cursor is closed immediately.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
