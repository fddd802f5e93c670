package com.tormelio.roastperfect.recipesroomdb;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import t0.e_2;
import t0.h_2;

public final class RecipesDatabase_Impl extends RecipesDatabase {
    @Override
    public w0.c_2 e(t0.a_2 configuration) {
        // The identity hash inserted into room_master_table must stay equal to the first hash
        // string passed to h_2 here.
        final h_2 _openHelper = new h_2(configuration, new h_2.a_2(1) {
            // recipes_id is AUTOINCREMENT, so SQLite never reuses ids of deleted rows; the unique
            // index rejects a second row with the same roast_id, while NULL roast_id may repeat.
            @Override
            public void a(w0.b_2 _db) {
                ((x0.a_2) _db).j.execSQL("CREATE TABLE IF NOT EXISTS `recipes` (`recipes_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Id` INTEGER NOT NULL, `image12` BLOB, `roast_id` TEXT, `description` TEXT, `datetime` TEXT, `image` TEXT, `externalLink` TEXT)");
                ((x0.a_2) _db).j.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_recipes_roast_id` ON `recipes` (`roast_id`)");
                ((x0.a_2) _db).j.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ((x0.a_2) _db).j.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '11426bed55d34058929954293c4f9d97')");
            }

            @Override
            public void b(w0.b_2 _db) {
                if (RecipesDatabase_Impl.this.h != null) {
                    int _size = RecipesDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // Only null-checks each entry; a null element throws NullPointerException.
                        Objects.requireNonNull(RecipesDatabase_Impl.this.h.get(_i));
                    }
                }
            }

            @Override
            public void c(w0.b_2 _db) {
                RecipesDatabase_Impl.this.a = _db;
                RecipesDatabase_Impl.this.h(_db);
                if (RecipesDatabase_Impl.this.h != null) {
                    int _size = RecipesDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        Objects.requireNonNull(RecipesDatabase_Impl.this.h.get(_i));
                    }
                }
            }

            @Override
            public void d(w0.b_2 _db) {
            }

            @Override
            public void e(w0.b_2 _db) {
                v0.b_2.a(_db);
            }

            @Override
            public h_2.b_2 f(w0.b_2 _db) {
                final HashMap<String, v0.c_2.a_2> _columnsRecipes = new HashMap<String, v0.c_2.a_2>(8);
                // Must mirror the CREATE TABLE statement: only recipes_id and Id are NOT NULL, so
                // only they carry true.
                _columnsRecipes.put("recipes_id", new v0.c_2.a_2("recipes_id", "INTEGER", true, 1, null, 1));
                _columnsRecipes.put("Id", new v0.c_2.a_2("Id", "INTEGER", true, 0, null, 1));
                _columnsRecipes.put("image12", new v0.c_2.a_2("image12", "BLOB", false, 0, null, 1));
                _columnsRecipes.put("roast_id", new v0.c_2.a_2("roast_id", "TEXT", false, 0, null, 1));
                _columnsRecipes.put("description", new v0.c_2.a_2("description", "TEXT", false, 0, null, 1));
                _columnsRecipes.put("datetime", new v0.c_2.a_2("datetime", "TEXT", false, 0, null, 1));
                _columnsRecipes.put("image", new v0.c_2.a_2("image", "TEXT", false, 0, null, 1));
                _columnsRecipes.put("externalLink", new v0.c_2.a_2("externalLink", "TEXT", false, 0, null, 1));
                final HashSet<v0.c_2.b_2> _foreignKeysRecipes = new HashSet<v0.c_2.b_2>(0);
                final HashSet<v0.c_2.d> _indicesRecipes = new HashSet<v0.c_2.d>(1);
                // Listed because the DDL creates this unique index; leaving it out makes the
                // comparison below fail.
                _indicesRecipes.add(new v0.c_2.d("index_recipes_roast_id", true, Arrays.asList("roast_id")));
                final v0.c_2 _infoRecipes = new v0.c_2("recipes", _columnsRecipes, _foreignKeysRecipes, _indicesRecipes);
                final v0.c_2 _existingRecipes = v0.c_2.a(_db, "recipes");
                // Any difference from the live table yields a failed result carrying both
                // descriptions.
                if (!_infoRecipes.equals(_existingRecipes)) {
                    return new h_2.b_2(false, "recipes(com.tormelio.roastperfect.recipesroomdb.RecipesDbModel).\n"
                            + " Expected:\n" + _infoRecipes + "\n"
                            + " Found:\n" + _existingRecipes);
                }
                return new h_2.b_2(true, null);
            }
        }, "11426bed55d34058929954293c4f9d97", "f7ddfab54965fbbf72f6995898e4c656");
        final Context _context = configuration.b;
        final String _name = configuration.c;
        // A null context throws before the factory is called.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final w0.c_2.b_2 _sqliteConfig = new w0.c_2.b_2(_context, _name, _openHelper);
        final w0.c_2 _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public e_2 d() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only recipes is tracked; there are no shadow tables or views.
        return new e_2(this, _shadowTablesMap, _viewTables, "recipes");
    }
}
