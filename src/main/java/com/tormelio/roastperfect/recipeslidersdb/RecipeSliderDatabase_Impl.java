package com.tormelio.roastperfect.recipeslidersdb;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import dao.RecipeSliderDao;
import dao.RecipeSliderDao_Impl;
import t0.e_2;
import t0.h_2;

public final class RecipeSliderDatabase_Impl extends RecipeSliderDatabase {
    /**
     * Volatile so the unlocked read in getRecipeSliderDao sees a fully built DAO once another
     * thread has set it.
     */
    public volatile RecipeSliderDao _recipeSliderDao;

    @Override
    public w0.c_2 e(t0.a_2 configuration) {
        // The identity hash inserted into room_master_table must stay equal to the first hash
        // string passed to h_2 here.
        final h_2 _openHelper = new h_2(configuration, new h_2.a_2(1) {
            @Override
            public void a(w0.b_2 _db) {
                ((x0.a_2) _db).j.execSQL("CREATE TABLE IF NOT EXISTS `recipeSlider` (`key` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `title` TEXT, `isLargeSlider` INTEGER NOT NULL, `featuredRecipeKeys` TEXT, `categoryKeys` TEXT, PRIMARY KEY(`key`))");
                ((x0.a_2) _db).j.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_recipeSlider_key` ON `recipeSlider` (`key`)");
                ((x0.a_2) _db).j.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ((x0.a_2) _db).j.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1d8f55994748bb86f53b619f4f932d8b')");
            }

            @Override
            public void b(w0.b_2 _db) {
                if (RecipeSliderDatabase_Impl.this.h != null) {
                    int _size = RecipeSliderDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // Only null-checks each entry; a null element throws NullPointerException
                        // and nothing else is done with the list.
                        Objects.requireNonNull(RecipeSliderDatabase_Impl.this.h.get(_i));
                    }
                }
            }

            @Override
            public void c(w0.b_2 _db) {
                RecipeSliderDatabase_Impl.this.a = _db;
                RecipeSliderDatabase_Impl.this.h(_db);
                if (RecipeSliderDatabase_Impl.this.h != null) {
                    int _size = RecipeSliderDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        Objects.requireNonNull(RecipeSliderDatabase_Impl.this.h.get(_i));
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
                final HashMap<String, v0.c_2.a_2> _columnsRecipeSlider = new HashMap<String, v0.c_2.a_2>(6);
                // Each entry mirrors the CREATE TABLE statement: the boolean tracks NOT NULL, so
                // key, sortOrder and isLargeSlider are true and the TEXT columns false.
                _columnsRecipeSlider.put("key", new v0.c_2.a_2("key", "INTEGER", true, 1, null, 1));
                _columnsRecipeSlider.put("sortOrder", new v0.c_2.a_2("sortOrder", "INTEGER", true, 0, null, 1));
                _columnsRecipeSlider.put("title", new v0.c_2.a_2("title", "TEXT", false, 0, null, 1));
                _columnsRecipeSlider.put("isLargeSlider", new v0.c_2.a_2("isLargeSlider", "INTEGER", true, 0, null, 1));
                _columnsRecipeSlider.put("featuredRecipeKeys", new v0.c_2.a_2("featuredRecipeKeys", "TEXT", false, 0, null, 1));
                _columnsRecipeSlider.put("categoryKeys", new v0.c_2.a_2("categoryKeys", "TEXT", false, 0, null, 1));
                final HashSet<v0.c_2.b_2> _foreignKeysRecipeSlider = new HashSet<v0.c_2.b_2>(0);
                final HashSet<v0.c_2.d> _indicesRecipeSlider = new HashSet<v0.c_2.d>(1);
                // The DDL creates this unique index, so it is listed here even though key is also
                // the primary key.
                _indicesRecipeSlider.add(new v0.c_2.d("index_recipeSlider_key", true, Arrays.asList("key")));
                final v0.c_2 _infoRecipeSlider = new v0.c_2("recipeSlider", _columnsRecipeSlider, _foreignKeysRecipeSlider, _indicesRecipeSlider);
                final v0.c_2 _existingRecipeSlider = v0.c_2.a(_db, "recipeSlider");
                // Any difference from the live table, such as a missing column or index, yields a
                // failed result carrying both descriptions.
                if (!_infoRecipeSlider.equals(_existingRecipeSlider)) {
                    return new h_2.b_2(false, "recipeSlider(com.tormelio.roastperfect.recipeslidersdb.RecipeSliderDbModel).\n"
                            + " Expected:\n" + _infoRecipeSlider + "\n"
                            + " Found:\n" + _existingRecipeSlider);
                }
                return new h_2.b_2(true, null);
            }
        }, "1d8f55994748bb86f53b619f4f932d8b", "a7de77741fc12618e3c2e68d00fe0324");
        final Context _context = configuration.b;
        final String _name = configuration.c;
        // Checked only after the open helper is built; a null context throws before the factory is
        // called.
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
        return new e_2(this, _shadowTablesMap, _viewTables, "recipeSlider");
    }

    @Override
    public RecipeSliderDao getRecipeSliderDao() {
        // Double-checked lazy creation: at most one DAO is built even with concurrent callers, and
        // the lock is skipped once it exists.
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
