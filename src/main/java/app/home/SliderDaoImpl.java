package app.home;

import java.util.concurrent.atomic.AtomicBoolean;

import t0.b_2;
import t0.g_2;
import t0.l_2;
import x0.f_2;

/**
 * Reads and writes the homeMainSlider table for Slide rows.
 */
public final class SliderDaoImpl implements SliderDao {
  public final g_2 database;

  public final b_2 insertAdapter;

  public final l_2 updateStatement;

  public final l_2 updateStatementNoImage;

  public SliderDaoImpl(g_2 database) {
    this.database = database;
    this.insertAdapter = new b_2(database) {
      @Override
      public String c() {
        // With OR IGNORE, SQLite skips a row that breaks a constraint and keeps the existing one,
        // raising no error.
        return "INSERT OR IGNORE INTO `homeMainSlider` (`key`,`sortOrder`,`url`,`imgPath`,`isImageUpdate`,`link`,`title`,`name`,`hash`,`startDate`,`endDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void e(f_2 statement, Object object) {
        Slide entity = (Slide) object;
        statement.j.bindLong(1, entity.key);
        statement.j.bindLong(2, entity.sortOrder);
        if (entity.url == null) {
          statement.j.bindNull(3);
        } else {
          statement.j.bindBlob(3, entity.url);
        }
        if (entity.imgPath == null) {
          statement.j.bindNull(4);
        } else {
          statement.j.bindString(4, entity.imgPath);
        }
        // the boolean column is stored as 0/1
        final int _tmp;
        _tmp = entity.imageUpdate ? 1 : 0;
        statement.j.bindLong(5, _tmp);
        if (entity.link == null) {
          statement.j.bindNull(6);
        } else {
          statement.j.bindString(6, entity.link);
        }
        if (entity.title == null) {
          statement.j.bindNull(7);
        } else {
          statement.j.bindString(7, entity.title);
        }
        if (entity.name == null) {
          statement.j.bindNull(8);
        } else {
          statement.j.bindString(8, entity.name);
        }
        if (entity.hash == null) {
          statement.j.bindNull(9);
        } else {
          statement.j.bindString(9, entity.hash);
        }
        if (entity.startDate == null) {
          statement.j.bindNull(10);
        } else {
          statement.j.bindString(10, entity.startDate);
        }
        if (entity.endDate == null) {
          statement.j.bindNull(11);
        } else {
          statement.j.bindString(11, entity.endDate);
        }
      }
    };
    new AtomicBoolean(false);
    this.updateStatement = new l_2(database) {
      @Override
      public String c() {
        // Parameters in order are hash, imgPath, url, name, title, link and key. updateByKey binds
        // them as indexes 1 to 7.
        final String _query = "UPDATE homeMainSlider SET hash =(?), imgPath = (?)" + " ,url =(?), name =(?), title =(?), link =(?) WHERE `key`=?";
        return _query;
      }
    };
    this.updateStatementNoImage = new l_2(database) {
      @Override
      public String c() {
        // This form has six parameters, in order hash, url, name, title, link and key. imgPath is
        // not touched.
        final String _query = "UPDATE homeMainSlider SET hash =(?), url =(?), name =(?), title =(?), link =(?) WHERE `key`=?";
        return _query;
      }
    };
    new AtomicBoolean(false);
  }

  /**
   * filePath goes to imgPath and iconDrawable to the url column. Null arguments write SQL NULL and
   * clear that column. A key with no row changes nothing.
   */
  @Override
  public void updateByKey(String hash, long key, String filePath, byte[] iconDrawable, String name,
      String title, String link) {
    database.b();
    final f_2 stmt = updateStatement.a();
    int _argIndex = 1;
    if (hash == null) {
      stmt.j.bindNull(_argIndex);
    } else {
      stmt.j.bindString(_argIndex, hash);
    }
    _argIndex = 2;
    if (filePath == null) {
      stmt.j.bindNull(_argIndex);
    } else {
      stmt.j.bindString(_argIndex, filePath);
    }
    _argIndex = 3;
    if (iconDrawable == null) {
      stmt.j.bindNull(_argIndex);
    } else {
      stmt.j.bindBlob(_argIndex, iconDrawable);
    }
    _argIndex = 4;
    if (name == null) {
      stmt.j.bindNull(_argIndex);
    } else {
      stmt.j.bindString(_argIndex, name);
    }
    _argIndex = 5;
    if (title == null) {
      stmt.j.bindNull(_argIndex);
    } else {
      stmt.j.bindString(_argIndex, title);
    }
    _argIndex = 6;
    if (link == null) {
      stmt.j.bindNull(_argIndex);
    } else {
      stmt.j.bindString(_argIndex, link);
    }
    _argIndex = 7;
    stmt.j.bindLong(_argIndex, key);
    // d() runs between c() and f(). f() sits in finally so it runs even if d() throws, and k() is
    // reached only when d() returns.
    database.c();
    try {
      stmt.d();
      database.k();
    } finally {
      database.f();
      if (stmt == updateStatement.c) {
        updateStatement.a.set(false);
      }
    }
  }
}
