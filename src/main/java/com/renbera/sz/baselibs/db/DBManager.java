package com.renbera.sz.baselibs.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs statements and queries on the app database (DBHelper). Query rows come back as maps from
 * column name to the value as text.
 */
public class DBManager {

    private final DBHelper helper;

    public DBManager(Context context) {
        helper = new DBHelper(context);
    }

    /**
     * Runs a statement that returns no rows, with bindArgs in place of its ? marks.
     */
    public void updateSQLite(String sql, Object[] bindArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.execSQL(sql, bindArgs);
        } finally {
            helper.close();
        }
    }

    /**
     * Runs a query with selectionArgs in place of its ? marks.
     */
    public ArrayList<HashMap<String, String>> querySQLite(String sql, String[] selectionArgs) {
        SQLiteDatabase db = helper.getReadableDatabase();
        try (Cursor cursor = db.rawQuery(sql, selectionArgs)) {
            return rows(cursor);
        } finally {
            helper.close();
        }
    }

    /**
     * Every row of the table.
     */
    public ArrayList<HashMap<String, String>> querySQLite(String table) {
        SQLiteDatabase db = helper.getReadableDatabase();
        try (Cursor cursor = db.query(table, null, null, null, null, null, null)) {
            return rows(cursor);
        } finally {
            helper.close();
        }
    }

    /**
     * Removes every row of the table.
     */
    public void deleteAll(String table) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.delete(table, null, null);
        } finally {
            helper.close();
        }
    }

    private static ArrayList<HashMap<String, String>> rows(Cursor cursor) {
        ArrayList<HashMap<String, String>> result = new ArrayList<>();
        String[] columns = cursor.getColumnNames();
        while (cursor.moveToNext()) {
            HashMap<String, String> row = new HashMap<>();
            for (int i = 0; i < columns.length; i++) {
                row.put(columns[i], cursor.getString(i));
            }
            result.add(row);
        }
        return result;
    }
}
