package com.tormelio.roastperfect.recipescategoriesdb;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import t0.e_2;
import t0.h_2;

public final class RecipeCategoriesDatabase_Impl extends RecipeCategoriesDatabase {
  @Override
  public w0.c_2 e(t0.a_2 configuration) {
    // The first string must equal the value inserted into room_master_table in a(), so the two
    // must change together.
    final h_2 _openCallback = new h_2(configuration, new h_2.a_2(1) {
      @Override
      public void a(w0.b_2 _db) {
        ((x0.a_2) _db).j.execSQL("CREATE TABLE IF NOT EXISTS `recipecategories` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
        ((x0.a_2) _db).j.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_recipecategories_key` ON `recipecategories` (`key`)");
        ((x0.a_2) _db).j.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((x0.a_2) _db).j.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '27fab09dc49327ad7b383024ce6ad005')");
      }

      @Override
      public void b(w0.b_2 _db) {
        // The callbacks do no work here; each one must still be non-null.
        if (RecipeCategoriesDatabase_Impl.this.h != null) {
          // A null list is skipped, but a null entry throws NullPointerException.
          for (int _i = 0, _size = RecipeCategoriesDatabase_Impl.this.h.size(); _i < _size; _i++) {
            Objects.requireNonNull(RecipeCategoriesDatabase_Impl.this.h.get(_i));
          }
        }
      }

      @Override
      public void c(w0.b_2 _db) {
        // The handle is stored in a before h(_db) runs, then each entry of list h must be
        // non-null.
        RecipeCategoriesDatabase_Impl.this.a = _db;
        RecipeCategoriesDatabase_Impl.this.h(_db);
        if (RecipeCategoriesDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = RecipeCategoriesDatabase_Impl.this.h.size(); _i < _size; _i++) {
            Objects.requireNonNull(RecipeCategoriesDatabase_Impl.this.h.get(_i));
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
        // The two entries must match the CREATE TABLE in a() by name, type, NOT NULL flag and
        // primary-key position. Key is position 1.
        final HashMap<String, v0.c_2.a_2> _columnsRecipecategories = new HashMap<String, v0.c_2.a_2>(2);
        _columnsRecipecategories.put("key", new v0.c_2.a_2("key", "INTEGER", true, 1, null, 1));
        _columnsRecipecategories.put("name", new v0.c_2.a_2("name", "TEXT", false, 0, null, 1));
        final HashSet<v0.c_2.b_2> _foreignKeysRecipecategories = new HashSet<v0.c_2.b_2>(0);
        final HashSet<v0.c_2.d> _indicesRecipecategories = new HashSet<v0.c_2.d>(1);
        _indicesRecipecategories.add(new v0.c_2.d("index_recipecategories_key", true, Arrays.asList("key")));
        final v0.c_2 _infoRecipecategories = new v0.c_2("recipecategories", _columnsRecipecategories, _foreignKeysRecipecategories, _indicesRecipecategories);
        final v0.c_2 _existingRecipecategories = v0.c_2.a(_db, "recipecategories");
        // A mismatch returns a failed result listing the expected and found tables.
        if (! _infoRecipecategories.equals(_existingRecipecategories)) {
          return new h_2.b_2(false, "recipecategories(com.tormelio.roastperfect.recipescategoriesdb.RecipeCategoriesDbModel).\n"
                  + " Expected:\n" + _infoRecipecategories + "\n"
                  + " Found:\n" + _existingRecipecategories);
        }
        return new h_2.b_2(true, null);
      }
    }, "27fab09dc49327ad7b383024ce6ad005", "a310165095dce08646c45742b2842e84");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // A null context throws before any helper is built.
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
    // Only the recipecategories table is tracked, with no shadow tables or views.
    return new e_2(this, _shadowTablesMap, _viewTables, "recipecategories");
  }
}
