/*
 * Opens the renbera.db SQLite database at version 2 and, when the file is first created, builds
 * the repocheckpart table that SQLFunction reads and writes.
 */
package com.renbera.sz.baselibs.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {

  //数据库名称
  private static final String DATABASE_NAME = "renbera.db";
  //数据库版本号
  private static final int DATABASE_VERSION = 2;

  public DBHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    Log.i("TAG:", "创建person数据库表！");
    // Each row is one stock part: the remainder and price columns are FLOAT and the rest are text,
    // while IF NOT EXISTS keeps a repeated call harmless.
    db.execSQL("CREATE TABLE IF NOT EXISTS repocheckpart(_id INTEGER PRIMARY KEY AUTOINCREMENT, stockPartsId VARCHAR,stockName VARCHAR,stockNo VARCHAR,location VARCHAR,systemRmaind FLOAT,checkRmaind FLOAT,costPrice FLOAT,isCheck VARCHAR)");
  }

  public void onOpen(SQLiteDatabase db) {
    super.onOpen(db);
  }
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

}
