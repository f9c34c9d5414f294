/*
 * Creates the serverlist table the first time the database is opened; a schema version change
 * leaves existing tables untouched.
 */
package com.tencent.b.serverlist;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.nettrace.NetContext;

/**
 * Opens the server-list database in the net library's context.
 */
class DatabaseHelper extends SQLiteOpenHelper {

  public DatabaseHelper(String name, SQLiteDatabase.CursorFactory factory, int version) {
    super(NetContext.getContext(), name, factory, version);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // IF NOT EXISTS lets this statement run again without error when the table is already there.
    db.execSQL("CREATE TABLE IF NOT EXISTS serverlist (ID INTEGER PRIMARY KEY, Key VARCHAR, Content VARCHAR);");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }
}
