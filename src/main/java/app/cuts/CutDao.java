/*
 * Implements CutAccess on Room for the cuts table: an insert that does not fail on an existing
 * key, two updates matched by key that differ only in whether imgPath is written, a lookup of one
 * row by key and a full listing sorted by name. The insert adapter and both update statements are
 * built once in the constructor and reused, so each write acquires its statement, binds it, runs
 * it and hands it back. Reads build each Cut through the 14-argument constructor and then set
 * isImageUpdate and servingSizePounds, which that constructor does not take. The queries and both
 * updates refuse to run on the main thread.
 */
package app.cuts;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CutDao implements CutAccess {
  /**
   * Every method runs against this database, and the writes wrap themselves in its transactions.
   */
  public final RoomDatabase database;

  /**
   * Compiles the INSERT once and binds each Cut that insert passes to it.
   */
  public final EntityInsertionAdapter insertAdapter;

  /**
   * Room compiles each shared statement when it is first needed and then reuses it; acquire and
   * release must stay paired, or a later call compiles a fresh statement.
   */
  public final SharedSQLiteStatement updateCutStatement;

  /**
   * Writes the same columns as updateCutStatement except imgPath, so the image path already stored
   * survives the update.
   */
  public final SharedSQLiteStatement updateCutNoImageStatement;

  public CutDao(RoomDatabase database) {
    this.database = database;
    // bind receives the entity as Object and casts it, so passing anything other than a Cut to
    // this adapter throws ClassCastException.
    this.insertAdapter = new EntityInsertionAdapter(database) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a conflicting row raises no error in insert. The sixteen column names
        // appear in the same order as the bind indexes below, so a new column must be added at the
        // same position in both places.
        return "INSERT OR IGNORE INTO `cuts` (`key`,`isImageUpdate`,`imgPath`,`subPrimalKey`,`costRank`,`servingSizePounds`,`servingSizeLbs`,`cookingYieldLoss`,`servingSizeOunces`,`url`,`description`,`name`,`hash`,`alternativeNamesCsv`,`cookingMethodKeys`,`subPrimalDescription`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object entity) {
        final Cut value = (Cut) entity;
        stmt.bindLong(1, value.key);
        // The flag is stored as 1 or 0, and the read methods turn it back into a boolean with !=
        // 0.
        final int tmp = value.isImageUpdate ? 1 : 0;
        stmt.bindLong(2, tmp);
        if (value.imgPath == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.imgPath);
        }
        stmt.bindLong(4, value.subPrimalKey);
        stmt.bindLong(5, value.costRank);
        stmt.bindLong(6, value.servingSizePounds);
        stmt.bindLong(7, value.servingSizeLbs);
        stmt.bindDouble(8, value.cookingYieldLoss);
        // The float is widened to double for binding, and the reads convert it back with getFloat,
        // so a value such as 4.5 comes back unchanged.
        stmt.bindDouble(9, value.servingSizeOunces);
        if (value.url == null) {
          stmt.bindNull(10);
        } else {
          // url is stored as a BLOB, not as text.
          stmt.bindBlob(10, value.url);
        }
        if (value.description == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.description);
        }
        if (value.name == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.name);
        }
        if (value.hash == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.hash);
        }
        if (value.alternativeNamesCsv == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.alternativeNamesCsv);
        }
        if (value.cookingMethodKeys == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.cookingMethodKeys);
        }
        if (value.subPrimalDescription == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.subPrimalDescription);
        }
      }
    };
    this.updateCutStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Thirteen SET placeholders are followed by the key in the WHERE clause, fourteen in all,
        // and updateCut binds them in exactly this order. A key with no matching row changes
        // nothing and raises no error.
        return "UPDATE cuts SET hash =(?), imgPath = (?) ,url =(?), subPrimalKey =(?), costRank =(?), servingSizeOunces =(?), servingSizeLbs =(?), cookingYieldLoss =(?), name =(?), description =(?), alternativeNamesCsv =(?), subPrimalDescription =(?), cookingMethodKeys =(?) WHERE `key`=?";
      }
    };
    this.updateCutNoImageStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Same as updateCutStatement without imgPath, so there are 13 placeholders and key sits at
        // position 13.
        return "UPDATE cuts SET hash =(?) ,url =(?), subPrimalKey =(?), costRank =(?), servingSizeOunces =(?), servingSizeLbs =(?), cookingYieldLoss =(?), name =(?), description =(?), alternativeNamesCsv =(?), subPrimalDescription =(?), cookingMethodKeys =(?) WHERE `key`=?";
      }
    };
  }

  @Override
  public Cut findByKey(final Long key) {
    // The key is bound as an integer and compared with LIKE against the key column; a null key
    // binds NULL, which matches no row.
    final String _sql = "SELECT * FROM cuts WHERE `key` LIKE ?";
    // Takes a pooled query object sized for one argument; the finally block releases it back to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, key);
    }
    // Throws when called on the main thread, unless the database was built to allow main-thread
    // queries.
    database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Looking up each index by name means the column order of SELECT * does not matter; a column
      // missing from the table throws IllegalArgumentException.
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
      // Only the first matching row is used; with no match the method returns null, so callers
      // must check for null.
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
        // The constructor takes its arguments in its own order (key, subPrimalKey, costRank,
        // servingSizeOunces, and so on), not in the table's column order, so each value must go to
        // its matching parameter.
        _result = new Cut(_tmpKey,_tmpSubPrimalKey,_tmpCostRank,_tmpServingSizeOunces,_tmpServingSizeLbs,_tmpCookingYieldLoss,_tmpImgPath,_tmpUrl,_tmpName,_tmpDescription,_tmpHash,_tmpAlternativeNamesCsv,_tmpSubPrimalDescription,_tmpCookingMethodKeys);
        final boolean _tmpIsImageUpdate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsImageUpdate);
        _tmpIsImageUpdate = _tmp != 0;
        // isImageUpdate and servingSizePounds are not constructor parameters, so they are set
        // after the object is built; without these lines they would come back as false and 0.
        _result.isImageUpdate = _tmpIsImageUpdate;
        final long _tmpServingSizePounds;
        _tmpServingSizePounds = _cursor.getLong(_cursorIndexOfServingSizePounds);
        _result.servingSizePounds = _tmpServingSizePounds;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Cut> getAllCuts() {
    // Rows come back sorted by name; an empty table gives an empty list, not null.
    final String _sql = "select * from cuts ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
      // Sizes the list to the row count up front.
      final List<Cut> _result = new ArrayList<Cut>(_cursor.getCount());
      // The cursor starts before the first row, so the loop visits each row once.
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

  @Override
  public void updateCut(final String hash, final long key, final String imgPath, final byte[] url,
      final long subPrimalKey, final long costRank, final float servingSizeOunces,
      final long servingSizeLbs, final double cookingYieldLoss, final String name,
      final String description, final String alternativeNamesCsv, final String subPrimalDescription,
      final String cookingMethodKeys) {
    // The check runs before the statement is acquired, so a call on the main thread fails without
    // touching the shared statement.
    database.assertNotMainThread();
    final SupportSQLiteStatement _stmt = updateCutStatement.acquire();
    // Indexes follow the placeholder order in updateCutStatement, not the parameter order, so each
    // value must be bound at the index of its column in that query.
    int _argIndex = 1;
    if (hash == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hash);
    }
    _argIndex = 2;
    if (imgPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, imgPath);
    }
    _argIndex = 3;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindBlob(_argIndex, url);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, subPrimalKey);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, costRank);
    _argIndex = 6;
    _stmt.bindDouble(_argIndex, servingSizeOunces);
    _argIndex = 7;
    _stmt.bindLong(_argIndex, servingSizeLbs);
    _argIndex = 8;
    _stmt.bindDouble(_argIndex, cookingYieldLoss);
    _argIndex = 9;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 10;
    if (description == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, description);
    }
    _argIndex = 11;
    if (alternativeNamesCsv == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, alternativeNamesCsv);
    }
    _argIndex = 12;
    if (subPrimalDescription == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, subPrimalDescription);
    }
    _argIndex = 13;
    if (cookingMethodKeys == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cookingMethodKeys);
    }
    // key is the second parameter but binds last, at index 14, because it belongs to the WHERE
    // clause.
    _argIndex = 14;
    _stmt.bindLong(_argIndex, key);
    // The single UPDATE runs inside a transaction: setTransactionSuccessful marks it to commit,
    // and endTransaction in finally commits it, or rolls it back if executeUpdateDelete threw.
    database.beginTransaction();
    try {
      // The count of changed rows is discarded, so a caller cannot tell whether the key existed.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Hands the shared statement back for reuse.
      updateCutStatement.release(_stmt);
    }
  }

  /**
   * Adds the cut unless a row with its key exists; the stored row is then kept.
   */
  @Override
  public void insert(final Cut cut) {
    // Unlike the queries and updates, this method checks for a suspending transaction rather than
    // for the main thread.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // insertAdapter acquires, binds and releases its own statement inside the transaction opened
      // above.
      insertAdapter.insert(cut);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Same as updateCut, but the stored imgPath is kept: 13 placeholders, key at position 13.
   */
  @Override
  public void updateCutNoImage(final String hash, final long key, final byte[] url,
      final long subPrimalKey, final long costRank, final float servingSizeOunces,
      final long servingSizeLbs, final double cookingYieldLoss, final String name,
      final String description, final String alternativeNamesCsv, final String subPrimalDescription,
      final String cookingMethodKeys) {
    database.assertNotMainThread();
    // The statement is acquired before binding and released in finally, the same pairing updateCut
    // uses.
    final SupportSQLiteStatement _stmt = updateCutNoImageStatement.acquire();
    int _argIndex = 1;
    if (hash == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hash);
    }
    _argIndex = 2;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindBlob(_argIndex, url);
    }
    // With imgPath dropped, each later index is one lower than in updateCut: subPrimalKey binds at
    // 3 here and at 4 there.
    _argIndex = 3;
    _stmt.bindLong(_argIndex, subPrimalKey);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, costRank);
    _argIndex = 5;
    _stmt.bindDouble(_argIndex, servingSizeOunces);
    _argIndex = 6;
    _stmt.bindLong(_argIndex, servingSizeLbs);
    _argIndex = 7;
    _stmt.bindDouble(_argIndex, cookingYieldLoss);
    _argIndex = 8;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 9;
    if (description == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, description);
    }
    _argIndex = 10;
    if (alternativeNamesCsv == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, alternativeNamesCsv);
    }
    _argIndex = 11;
    if (subPrimalDescription == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, subPrimalDescription);
    }
    _argIndex = 12;
    if (cookingMethodKeys == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cookingMethodKeys);
    }
    _argIndex = 13;
    _stmt.bindLong(_argIndex, key);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Because this sits in finally, a failed update still frees the statement for the next call.
      updateCutNoImageStatement.release(_stmt);
    }
  }
}
