/*
 * Stores the serialized server list in a SQLite table "serverlist", one row per key "sosomap" plus
 * a type number. The static initializer creates the helper and the table once, when the class is
 * first used. Each method opens the database and closes it before returning, and errors are logged
 * and turned into null or false rather than thrown.
 */
package com.tencent.b.serverlist;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.nettrace.NetTracer;
import com.tencent.util.StringUtil;

class ServerListDb {
  /**
   * Column index 1 in query results is Content, which getContent reads.
   */
  private static final String[] columns = new String[] { "Key", "Content" };
  private static SQLiteOpenHelper helper;

  static {
    SQLiteDatabase db = null;
    try {
      if (helper == null) {
        helper = new DatabaseHelper("serverlist.db", null, 1);
      }
      db = helper.getWritableDatabase();
      db.execSQL("CREATE TABLE IF NOT EXISTS serverlist (ID INTEGER PRIMARY KEY, Key VARCHAR, Content VARCHAR);");
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      if (db != null) {
        db.close();
      }
    }
  }

  public static String getContent(int type) {
    Cursor cursor = null;
    // The key is built from an int, so it contains only "sosomap" and digits, e.g. type 2 gives
    // key='sosomap2'.
    String where = "key='sosomap" + type + "'";
    SQLiteDatabase db = null;
    try {
      db = helper.getReadableDatabase();
      cursor = db.query("serverlist", columns, where, null, null, null, null);
      // Only the first matching row is read, so callers must keep one row per key.
      cursor.moveToFirst();
      if (cursor.getCount() > 0) {
        String content = cursor.getString(1);
        // An empty stored string is reported as null, the same as a missing row.
        if (StringUtil.isEmpty(content)) {
          content = null;
        }
        return content;
      }
    } catch (SQLException e) {
      e.printStackTrace();
      return null;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      if (db != null) {
        db.close();
      }
    }
    return null;
  }

  public static boolean insertContent(int type, String content) {
    // Opening the database is outside the try, so a failure there propagates to the caller instead
    // of returning false.
    SQLiteDatabase db = helper.getWritableDatabase();
    try {
      String sql = "insert into serverlist (Key, Content) values (?, ?)";
      NetTracer.log("ServerListHelper", "insert sql:" + sql);
      // Values are bound as arguments, so content text needs no escaping; the insert always adds a
      // row rather than replacing one.
      db.execSQL(sql, new Object[] { "sosomap" + type, content });
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    } finally {
      if (db != null) {
        db.close();
      }
    }
  }

  public static boolean deleteAll() {
    SQLiteDatabase db = helper.getWritableDatabase();
    try {
      // Removes every row of every key.
      db.delete("serverlist", null, null);
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    } finally {
      if (db != null) {
        db.close();
      }
    }
    return true;
  }
}
