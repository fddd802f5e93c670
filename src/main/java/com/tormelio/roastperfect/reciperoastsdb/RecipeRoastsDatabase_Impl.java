package com.tormelio.roastperfect.reciperoastsdb;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import app.recipe.RecipeRoastDao;
import app.recipe.RecipeRoastsDao;
import t0.e_2;
import t0.h_2;

public final class RecipeRoastsDatabase_Impl extends RecipeRoastsDatabase {
  /**
   * Volatile so the unlocked read in recipeRoastsDao() sees either null or a fully built object.
   */
  public volatile RecipeRoastsDao _recipeRoastsDao;

  @Override
  public w0.c_2 e(t0.a_2 configuration) {
    // The first string must equal the value inserted into room_master_table in a(); any schema
    // change has to update both together.
    final h_2 _openCallback = new h_2(configuration, new h_2.a_2(1) {
      @Override
      public void a(w0.b_2 _db) {
        ((x0.a_2) _db).j.execSQL("CREATE TABLE IF NOT EXISTS `reciperoasts` (`key` INTEGER NOT NULL, `peopleServedMin` INTEGER NOT NULL, `peopleServedMax` INTEGER NOT NULL, `durationRank` INTEGER NOT NULL, `name` TEXT, `hash` TEXT, `startDate` TEXT, `endDate` TEXT, `prepTime` TEXT, `cookTime` TEXT, `ingredients` TEXT, `instructions` TEXT, `imagerecipe` TEXT, `updatedDateTime` INTEGER, `websiteUrl` TEXT, `recommendedCutKey` INTEGER NOT NULL, `costRank` INTEGER NOT NULL, `url` BLOB, `description` TEXT, `categoryKeys` TEXT, `cookingMethodKeys` TEXT, `isFavourite` INTEGER NOT NULL, `isImageUpdate` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        ((x0.a_2) _db).j.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_reciperoasts_key` ON `reciperoasts` (`key`)");
        ((x0.a_2) _db).j.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((x0.a_2) _db).j.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '87278d5f660f2504f62f694f6b03a1dc')");
      }

      @Override
      public void b(w0.b_2 _db) {
        // The callbacks do no work here; each one must still be non-null.
        if (RecipeRoastsDatabase_Impl.this.h != null) {
          // A null list is skipped, but a null entry in it throws NullPointerException.
          for (int _i = 0, _size = RecipeRoastsDatabase_Impl.this.h.size(); _i < _size; _i++) {
            Objects.requireNonNull(RecipeRoastsDatabase_Impl.this.h.get(_i));
          }
        }
      }

      @Override
      public void c(w0.b_2 _db) {
        // The handle is stored in a before h(_db) runs. Then each entry of list h is checked, and
        // a null entry throws NullPointerException.
        RecipeRoastsDatabase_Impl.this.a = _db;
        RecipeRoastsDatabase_Impl.this.h(_db);
        if (RecipeRoastsDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = RecipeRoastsDatabase_Impl.this.h.size(); _i < _size; _i++) {
            Objects.requireNonNull(RecipeRoastsDatabase_Impl.this.h.get(_i));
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
        // This map must match the CREATE TABLE in a() column for column, with the same type and
        // NOT NULL flag. 23 is that column count, and key alone carries primary-key position 1.
        final HashMap<String, v0.c_2.a_2> _columnsReciperoasts = new HashMap<String, v0.c_2.a_2>(23);
        _columnsReciperoasts.put("key", new v0.c_2.a_2("key", "INTEGER", true, 1, null, 1));
        _columnsReciperoasts.put("peopleServedMin", new v0.c_2.a_2("peopleServedMin", "INTEGER", true, 0, null, 1));
        _columnsReciperoasts.put("peopleServedMax", new v0.c_2.a_2("peopleServedMax", "INTEGER", true, 0, null, 1));
        _columnsReciperoasts.put("durationRank", new v0.c_2.a_2("durationRank", "INTEGER", true, 0, null, 1));
        _columnsReciperoasts.put("name", new v0.c_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsReciperoasts.put("hash", new v0.c_2.a_2("hash", "TEXT", false, 0, null, 1));
        _columnsReciperoasts.put("startDate", new v0.c_2.a_2("startDate", "TEXT", false, 0, null, 1));
        _columnsReciperoasts.put("endDate", new v0.c_2.a_2("endDate", "TEXT", false, 0, null, 1));
        _columnsReciperoasts.put("prepTime", new v0.c_2.a_2("prepTime", "TEXT", false, 0, null, 1));
        _columnsReciperoasts.put("cookTime", new v0.c_2.a_2("cookTime", "TEXT", false, 0, null, 1));
        _columnsReciperoasts.put("ingredients", new v0.c_2.a_2("ingredients", "TEXT", false, 0, null, 1));
        _columnsReciperoasts.put("instructions", new v0.c_2.a_2("instructions", "TEXT", false, 0, null, 1));
        _columnsReciperoasts.put("imagerecipe", new v0.c_2.a_2("imagerecipe", "TEXT", false, 0, null, 1));
        _columnsReciperoasts.put("updatedDateTime", new v0.c_2.a_2("updatedDateTime", "INTEGER", false, 0, null, 1));
        _columnsReciperoasts.put("websiteUrl", new v0.c_2.a_2("websiteUrl", "TEXT", false, 0, null, 1));
        _columnsReciperoasts.put("recommendedCutKey", new v0.c_2.a_2("recommendedCutKey", "INTEGER", true, 0, null, 1));
        _columnsReciperoasts.put("costRank", new v0.c_2.a_2("costRank", "INTEGER", true, 0, null, 1));
        _columnsReciperoasts.put("url", new v0.c_2.a_2("url", "BLOB", false, 0, null, 1));
        _columnsReciperoasts.put("description", new v0.c_2.a_2("description", "TEXT", false, 0, null, 1));
        _columnsReciperoasts.put("categoryKeys", new v0.c_2.a_2("categoryKeys", "TEXT", false, 0, null, 1));
        _columnsReciperoasts.put("cookingMethodKeys", new v0.c_2.a_2("cookingMethodKeys", "TEXT", false, 0, null, 1));
        _columnsReciperoasts.put("isFavourite", new v0.c_2.a_2("isFavourite", "INTEGER", true, 0, null, 1));
        _columnsReciperoasts.put("isImageUpdate", new v0.c_2.a_2("isImageUpdate", "INTEGER", true, 0, null, 1));
        final HashSet<v0.c_2.b_2> _foreignKeysReciperoasts = new HashSet<v0.c_2.b_2>(0);
        final HashSet<v0.c_2.d> _indicesReciperoasts = new HashSet<v0.c_2.d>(1);
        // This must match the unique index created in a(), by name, by uniqueness and by its
        // single column.
        _indicesReciperoasts.add(new v0.c_2.d("index_reciperoasts_key", true, Arrays.asList("key")));
        final v0.c_2 _infoReciperoasts = new v0.c_2("reciperoasts", _columnsReciperoasts, _foreignKeysReciperoasts, _indicesReciperoasts);
        final v0.c_2 _existingReciperoasts = v0.c_2.a(_db, "reciperoasts");
        // Any difference between the expected and found tables returns a failed result carrying
        // both descriptions instead of throwing here.
        if (! _infoReciperoasts.equals(_existingReciperoasts)) {
          return new h_2.b_2(false, "reciperoasts(com.tormelio.roastperfect.reciperoastsdb.RecipeRoastsDbModel).\n"
                  + " Expected:\n" + _infoReciperoasts + "\n"
                  + " Found:\n" + _existingReciperoasts);
        }
        return new h_2.b_2(true, null);
      }
    }, "87278d5f660f2504f62f694f6b03a1dc", "4e62b41ecc72e94aac6b622a02659174");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // Checked before the helper is built, so a missing context fails here and not later inside
    // w0.c_2.b_2.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final w0.c_2.b_2 _sqliteConfig = new w0.c_2.b_2(_context, _name, _openCallback);
    final w0.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public e_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables and no views, and reciperoasts is the only table listed.
    return new e_2(this, _shadowTablesMap, _viewTables, "reciperoasts");
  }

  @Override
  public RecipeRoastsDao recipeRoastsDao() {
    // Double-checked: the lock is taken only while no DAO exists yet, so at most one
    // RecipeRoastDao is made per database instance.
    if (_recipeRoastsDao != null) {
      return _recipeRoastsDao;
    } else {
      synchronized(this) {
        if(_recipeRoastsDao == null) {
          _recipeRoastsDao = new RecipeRoastDao(this);
        }
        return _recipeRoastsDao;
      }
    }
  }
}
