package app.cuts;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import dbutil.DbUtil;
import persistence.AppDatabase;
import persistence.InsertionAdapter;
import persistence.SharedStatement;
import persistence.SqlStatement;
import sqlite.CompiledStatement;
import util.CursorUtil;

/**
 * Data access for the `cuts` table. Every statement binds its values by position, so each SQL
 * column list and its bind indices must stay in the same order.
 */
public final class CutDao implements CutAccess {
  public final AppDatabase database;

  public final InsertionAdapter insertAdapter;

  public final SharedStatement updateAdapter;

  public final SharedStatement updateAdapterNoImage;

  public CutDao(AppDatabase database) {
    this.database = database;
    this.insertAdapter = new InsertionAdapter(database) {
      @Override
      public String createQuery() {
        // INSERT OR IGNORE skips a row whose key or other unique constraint already exists and
        // keeps the stored row unchanged. The 16 placeholders follow the column list in order.
        return "INSERT OR IGNORE INTO `cuts` (`key`,`isImageUpdate`,`imgPath`,`subPrimalKey`,`costRank`,`servingSizePounds`,`servingSizeLbs`,`cookingYieldLoss`,`servingSizeOunces`,`url`,`description`,`name`,`hash`,`alternativeNamesCsv`,`cookingMethodKeys`,`subPrimalDescription`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(CompiledStatement stmt, Object entity) {
        final Cut value = (Cut) entity;
        // Bind indices 1 to 16 must match the column order in createQuery.
        stmt.delegate.bindLong(1, value.key);
        // The boolean is stored as 1 or 0, and findByKey and getAllCuts read it back as non-zero
        // means true.
        final int tmp = value.isImageUpdate ? 1 : 0;
        stmt.delegate.bindLong(2, tmp);
        if (value.imgPath == null) {
          stmt.delegate.bindNull(3);
        } else {
          stmt.delegate.bindString(3, value.imgPath);
        }
        stmt.delegate.bindLong(4, value.subPrimalKey);
        stmt.delegate.bindLong(5, value.costRank);
        // servingSizePounds and servingSizeLbs are two separate columns, and both are written.
        stmt.delegate.bindLong(6, value.servingSizePounds);
        stmt.delegate.bindLong(7, value.servingSizeLbs);
        stmt.delegate.bindDouble(8, value.cookingYieldLoss);
        // servingSizeOunces is a float field widened to double for binding.
        stmt.delegate.bindDouble(9, value.servingSizeOunces);
        if (value.url == null) {
          stmt.delegate.bindNull(10);
        } else {
          // url is a byte array stored as a blob and read back with getBlob.
          stmt.delegate.bindBlob(10, value.url);
        }
        if (value.description == null) {
          stmt.delegate.bindNull(11);
        } else {
          stmt.delegate.bindString(11, value.description);
        }
        if (value.name == null) {
          stmt.delegate.bindNull(12);
        } else {
          stmt.delegate.bindString(12, value.name);
        }
        if (value.hash == null) {
          stmt.delegate.bindNull(13);
        } else {
          stmt.delegate.bindString(13, value.hash);
        }
        if (value.alternativeNamesCsv == null) {
          stmt.delegate.bindNull(14);
        } else {
          stmt.delegate.bindString(14, value.alternativeNamesCsv);
        }
        if (value.cookingMethodKeys == null) {
          stmt.delegate.bindNull(15);
        } else {
          stmt.delegate.bindString(15, value.cookingMethodKeys);
        }
        if (value.subPrimalDescription == null) {
          stmt.delegate.bindNull(16);
        } else {
          stmt.delegate.bindString(16, value.subPrimalDescription);
        }
      }
    };
    new AtomicBoolean(false);
    this.updateAdapter = new SharedStatement(database) {
      @Override
      public String createQuery() {
        // 14 placeholders: 13 SET values in this order, then key at position 14 for the WHERE
        // clause. isImageUpdate and servingSizePounds are not touched.
        return "UPDATE cuts SET hash =(?), imgPath = (?) ,url =(?), subPrimalKey =(?), costRank =(?), servingSizeOunces =(?), servingSizeLbs =(?), cookingYieldLoss =(?), name =(?), description =(?), alternativeNamesCsv =(?), subPrimalDescription =(?), cookingMethodKeys =(?) WHERE `key`=?";
      }
    };
    this.updateAdapterNoImage = new SharedStatement(database) {
      @Override
      public String createQuery() {
        // Same as updateAdapter without imgPath, so there are 13 placeholders and key sits at
        // position 13.
        return "UPDATE cuts SET hash =(?) ,url =(?), subPrimalKey =(?), costRank =(?), servingSizeOunces =(?), servingSizeLbs =(?), cookingYieldLoss =(?), name =(?), description =(?), alternativeNamesCsv =(?), subPrimalDescription =(?), cookingMethodKeys =(?) WHERE `key`=?";
      }
    };
    new AtomicBoolean(false);
  }

  @Override
  public Cut findByKey(final Long key) {
    // A null key binds NULL, which matches no row, so the result is null.
    final String _sql = "SELECT * FROM cuts WHERE `key` LIKE ?";
    final SqlStatement _statement = SqlStatement.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, key);
    }
    // Called before the query, so a call from the main thread stops before touching the database.
    database.assertNotMainThread();
    final Cursor _cursor = DbUtil.query(database, _statement, false, null);
    try {
      // Column indices are resolved once, before any row is read, and a missing column throws
      // here.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfIsImageUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isImageUpdate");
      final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imgPath");
      final int _cursorIndexOfSubPrimalKey = CursorUtil.getColumnIndexOrThrow(_cursor, "subPrimalKey");
      final int _cursorIndexOfCostRank = CursorUtil.getColumnIndexOrThrow(_cursor, "costRank");
      final int _cursorIndexOfServingSizePounds = CursorUtil.getColumnIndexOrThrow(_cursor, "servingSizePounds");
      final int _cursorIndexOfServingSizeLbs = CursorUtil.getColumnIndexOrThrow(_cursor, "servingSizeLbs");
      final int _cursorIndexOfCookingYieldLoss = CursorUtil.getColumnIndexOrThrow(_cursor, "cookingYieldLoss");
      final int _cursorIndexOfServingSizeOunces = CursorUtil.getColumnIndexOrThrow(_cursor, "servingSizeOunces");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfAlternativeNamesCsv = CursorUtil.getColumnIndexOrThrow(_cursor, "alternativeNamesCsv");
      final int _cursorIndexOfCookingMethodKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "cookingMethodKeys");
      final int _cursorIndexOfSubPrimalDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subPrimalDescription");
      final Cut _result;
      // Only the first matching row is used. With no row the method returns null.
      if(_cursor.moveToFirst()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        final String _tmpImgPath;
        _tmpImgPath = _cursor.getString(_cursorIndexOfImgPath);
        final long _tmpSubPrimalKey;
        _tmpSubPrimalKey = _cursor.getLong(_cursorIndexOfSubPrimalKey);
        final long _tmpCostRank;
        _tmpCostRank = _cursor.getLong(_cursorIndexOfCostRank);
        final long _tmpServingSizeLbs;
        _tmpServingSizeLbs = _cursor.getLong(_cursorIndexOfServingSizeLbs);
        final double _tmpCookingYieldLoss;
        _tmpCookingYieldLoss = _cursor.getDouble(_cursorIndexOfCookingYieldLoss);
        final float _tmpServingSizeOunces;
        _tmpServingSizeOunces = _cursor.getFloat(_cursorIndexOfServingSizeOunces);
        final byte[] _tmpUrl;
        _tmpUrl = _cursor.getBlob(_cursorIndexOfUrl);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpHash;
        _tmpHash = _cursor.getString(_cursorIndexOfHash);
        final String _tmpAlternativeNamesCsv;
        _tmpAlternativeNamesCsv = _cursor.getString(_cursorIndexOfAlternativeNamesCsv);
        final String _tmpCookingMethodKeys;
        _tmpCookingMethodKeys = _cursor.getString(_cursorIndexOfCookingMethodKeys);
        final String _tmpSubPrimalDescription;
        _tmpSubPrimalDescription = _cursor.getString(_cursorIndexOfSubPrimalDescription);
        // Constructor arguments are in a different order from the columns. isImageUpdate and
        // servingSizePounds are not constructor parameters and are set after construction.
        _result = new Cut(_tmpKey,_tmpSubPrimalKey,_tmpCostRank,_tmpServingSizeOunces,_tmpServingSizeLbs,_tmpCookingYieldLoss,_tmpImgPath,_tmpUrl,_tmpName,_tmpDescription,_tmpHash,_tmpAlternativeNamesCsv,_tmpSubPrimalDescription,_tmpCookingMethodKeys);
        final boolean _tmpIsImageUpdate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsImageUpdate);
        _tmpIsImageUpdate = _tmp != 0;
        _result.isImageUpdate = _tmpIsImageUpdate;
        final long _tmpServingSizePounds;
        _tmpServingSizePounds = _cursor.getLong(_cursorIndexOfServingSizePounds);
        _result.servingSizePounds = _tmpServingSizePounds;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Cut> getAllCuts() {
    // Rows come back sorted by name, and SQLite places NULL names first.
    final String _sql = "select * from cuts ORDER BY name";
    final SqlStatement _statement = SqlStatement.acquire(_sql, 0);
    database.assertNotMainThread();
    final Cursor _cursor = DbUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfIsImageUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isImageUpdate");
      final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imgPath");
      final int _cursorIndexOfSubPrimalKey = CursorUtil.getColumnIndexOrThrow(_cursor, "subPrimalKey");
      final int _cursorIndexOfCostRank = CursorUtil.getColumnIndexOrThrow(_cursor, "costRank");
      final int _cursorIndexOfServingSizePounds = CursorUtil.getColumnIndexOrThrow(_cursor, "servingSizePounds");
      final int _cursorIndexOfServingSizeLbs = CursorUtil.getColumnIndexOrThrow(_cursor, "servingSizeLbs");
      final int _cursorIndexOfCookingYieldLoss = CursorUtil.getColumnIndexOrThrow(_cursor, "cookingYieldLoss");
      final int _cursorIndexOfServingSizeOunces = CursorUtil.getColumnIndexOrThrow(_cursor, "servingSizeOunces");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfAlternativeNamesCsv = CursorUtil.getColumnIndexOrThrow(_cursor, "alternativeNamesCsv");
      final int _cursorIndexOfCookingMethodKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "cookingMethodKeys");
      final int _cursorIndexOfSubPrimalDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subPrimalDescription");
      // An empty table gives an empty list, never null.
      final List<Cut> _result = new ArrayList<Cut>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Cut _item;
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        final String _tmpImgPath;
        _tmpImgPath = _cursor.getString(_cursorIndexOfImgPath);
        final long _tmpSubPrimalKey;
        _tmpSubPrimalKey = _cursor.getLong(_cursorIndexOfSubPrimalKey);
        final long _tmpCostRank;
        _tmpCostRank = _cursor.getLong(_cursorIndexOfCostRank);
        final long _tmpServingSizeLbs;
        _tmpServingSizeLbs = _cursor.getLong(_cursorIndexOfServingSizeLbs);
        final double _tmpCookingYieldLoss;
        _tmpCookingYieldLoss = _cursor.getDouble(_cursorIndexOfCookingYieldLoss);
        final float _tmpServingSizeOunces;
        _tmpServingSizeOunces = _cursor.getFloat(_cursorIndexOfServingSizeOunces);
        final byte[] _tmpUrl;
        _tmpUrl = _cursor.getBlob(_cursorIndexOfUrl);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpHash;
        _tmpHash = _cursor.getString(_cursorIndexOfHash);
        final String _tmpAlternativeNamesCsv;
        _tmpAlternativeNamesCsv = _cursor.getString(_cursorIndexOfAlternativeNamesCsv);
        final String _tmpCookingMethodKeys;
        _tmpCookingMethodKeys = _cursor.getString(_cursorIndexOfCookingMethodKeys);
        final String _tmpSubPrimalDescription;
        _tmpSubPrimalDescription = _cursor.getString(_cursorIndexOfSubPrimalDescription);
        _item = new Cut(_tmpKey,_tmpSubPrimalKey,_tmpCostRank,_tmpServingSizeOunces,_tmpServingSizeLbs,_tmpCookingYieldLoss,_tmpImgPath,_tmpUrl,_tmpName,_tmpDescription,_tmpHash,_tmpAlternativeNamesCsv,_tmpSubPrimalDescription,_tmpCookingMethodKeys);
        final boolean _tmpIsImageUpdate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsImageUpdate);
        _tmpIsImageUpdate = _tmp != 0;
        _item.isImageUpdate = _tmpIsImageUpdate;
        final long _tmpServingSizePounds;
        _tmpServingSizePounds = _cursor.getLong(_cursorIndexOfServingSizePounds);
        _item.servingSizePounds = _tmpServingSizePounds;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Rewrites every listed column of the row with this key, and a null argument stores NULL in that
   * column. If no row has this key, nothing changes and no error is raised.
   */
  @Override
  public void updateCut(final String hash, final long key, final String imgPath, final byte[] url,
      final long subPrimalKey, final long costRank, final float servingSizeOunces,
      final long servingSizeLbs, final double cookingYieldLoss, final String name,
      final String description, final String alternativeNamesCsv, final String subPrimalDescription,
      final String cookingMethodKeys) {
    database.assertNotMainThread();
    // The shared statement is reused across calls, so all 14 indices are bound again on every
    // call.
    final CompiledStatement _stmt = updateAdapter.acquire();
    int _argIndex = 1;
    if (hash == null) {
      _stmt.delegate.bindNull(_argIndex);
    } else {
      _stmt.delegate.bindString(_argIndex, hash);
    }
    _argIndex = 2;
    if (imgPath == null) {
      _stmt.delegate.bindNull(_argIndex);
    } else {
      _stmt.delegate.bindString(_argIndex, imgPath);
    }
    _argIndex = 3;
    if (url == null) {
      _stmt.delegate.bindNull(_argIndex);
    } else {
      _stmt.delegate.bindBlob(_argIndex, url);
    }
    _argIndex = 4;
    _stmt.delegate.bindLong(_argIndex, subPrimalKey);
    _argIndex = 5;
    _stmt.delegate.bindLong(_argIndex, costRank);
    _argIndex = 6;
    // The float is widened to double.
    _stmt.delegate.bindDouble(_argIndex, servingSizeOunces);
    _argIndex = 7;
    _stmt.delegate.bindLong(_argIndex, servingSizeLbs);
    _argIndex = 8;
    _stmt.delegate.bindDouble(_argIndex, cookingYieldLoss);
    _argIndex = 9;
    if (name == null) {
      _stmt.delegate.bindNull(_argIndex);
    } else {
      _stmt.delegate.bindString(_argIndex, name);
    }
    _argIndex = 10;
    if (description == null) {
      _stmt.delegate.bindNull(_argIndex);
    } else {
      _stmt.delegate.bindString(_argIndex, description);
    }
    _argIndex = 11;
    if (alternativeNamesCsv == null) {
      _stmt.delegate.bindNull(_argIndex);
    } else {
      _stmt.delegate.bindString(_argIndex, alternativeNamesCsv);
    }
    _argIndex = 12;
    if (subPrimalDescription == null) {
      _stmt.delegate.bindNull(_argIndex);
    } else {
      _stmt.delegate.bindString(_argIndex, subPrimalDescription);
    }
    _argIndex = 13;
    if (cookingMethodKeys == null) {
      _stmt.delegate.bindNull(_argIndex);
    } else {
      _stmt.delegate.bindString(_argIndex, cookingMethodKeys);
    }
    _argIndex = 14;
    // key is bound last to match the WHERE placeholder.
    _stmt.delegate.bindLong(_argIndex, key);
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the change back.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // The lock is cleared only when the acquired statement is the adapter's own shared instance.
      if(_stmt == updateAdapter.statement) {
        updateAdapter.lock.set(false);
      }
    }
  }
}
