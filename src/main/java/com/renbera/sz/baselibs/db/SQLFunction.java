/*
 * Wraps the repocheckpart table in static calls, most of them keyed by stockPartsId. Each call
 * builds a DBManager and hands it SQL with ? placeholders plus the caller's Values array, whose
 * order must match those placeholders. initTable and insert close and replace the shared helper.
 * Opening its database makes DBHelper create the table on a new file, so update, the check calls
 * and clearData open it first.
 */
package com.renbera.sz.baselibs.db;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class SQLFunction {
    static DBHelper helper ;

    /**
     * Closes any earlier helper so only one stays open, then opens a readable database, which runs
     * DBHelper.onCreate if the file is new.
     */
    public static void initTable (Context context){
        if (helper != null) helper.close();
        helper = new DBHelper(context);
        helper.getReadableDatabase();
    }

    /**
     * Values must hold eight items in column order: stockPartsId, stockName, stockNo, location,
     * systemRmaind, checkRmaind, costPrice, isCheck.
     */
    public static void insert (Context context,Object[] Values){
        Log.i("TAG:","插入数据到数据库表：person中:"+Values.toString());
        DBManager dbManager = new DBManager(context);
        // 获得可写数据库实例
        if (helper != null) helper.close();
        helper = new DBHelper(context);
        helper.getWritableDatabase();
        dbManager.updateSQLite ("insert into repocheckpart (stockPartsId,stockName,stockNo,location,systemRmaind,checkRmaind,costPrice,isCheck) values (?,?,?,?,?,?,?,?)", Values);
    }

    /**
     * Returns true when at least one row has the given stockPartsId; a null id skips the query and
     * yields false from the empty list.
     */
    public static Boolean query (Context context,String query){
        DBManager dbManager = new DBManager(context);
        ArrayList<HashMap<String, String>> result = new ArrayList<>();
        if (query !=null){
            result=dbManager.querySQLite ("select * from repocheckpart where stockPartsId = ? ",new String[]{query} );
        }
        Boolean isFind =  false;
        if(result.size()>0){
            isFind = true;
        }
        Log.i("TAG:","查询完毕，返回数据：" +result.size());
        return isFind;
    }

    public static ArrayList<HashMap<String,String>> queryCheck(Context context,String query){
        DBManager dbManager = new DBManager(context);
        ArrayList<HashMap<String, String>> result = new ArrayList<>();
        if (query !=null){
            result=dbManager.querySQLite ("select * from repocheckpart where isCheck = ? ",new String[]{query} );
        }
        Log.i("TAG:","查询完毕，返回数据：" +result.size());
        return result;
    }

    public static ArrayList<HashMap<String,String>> query(Context context){
        DBManager dbManager = new DBManager(context);
        ArrayList<HashMap<String, String>> result = new ArrayList<>();
        result=dbManager.querySQLite ("repocheckpart");
        Log.i("TAG:","查询完毕，返回数据：" +result.size());
        return result;
    }

    /**
     * Values is a one-item array holding the stockPartsId to remove.
     */
    public static void delete (Context context,Object[] Values){
        DBManager dbManager = new DBManager(context);
        dbManager.updateSQLite ("delete from repocheckpart where stockPartsId =  ? ", Values);
    }

    /**
     * Values holds the seven new column values in SET order, followed by stockPartsId last, so an
     * eight-item array has the id at index 7.
     */
    public static void update (Context context,Object[] Values){
        // 获得可读数据库实例
        initTable(context);
        DBManager dbManager = new DBManager(context);
        dbManager.updateSQLite ("update repocheckpart set stockName=?,stockNo=?,location=?,systemRmaind=?," +
                "checkRmaind=?,costPrice=?,isCheck=? where stockPartsId=?", Values);
    }

    /**
     * Values is {isCheck, stockPartsId}, whereas checkAllData takes only {isCheck} and sets it on
     * every row.
     */
    public static void checkData (Context context,Object[] Values){
        // 获得可读数据库实例
        initTable(context);
        DBManager dbManager = new DBManager(context);
        dbManager.updateSQLite ("update repocheckpart set isCheck=? where stockPartsId=?", Values);
    }

    public static void checkAllData (Context context,Object[] Values){
        // 获得可读数据库实例
        initTable(context);
        DBManager dbManager = new DBManager(context);
        dbManager.updateSQLite ("update repocheckpart set isCheck=? ", Values);
    }

    public static void clearData (Context context){
        // 获得可读数据库实例
        initTable(context);
        DBManager dbManager = new DBManager(context);
        dbManager.deleteAll("repocheckpart");
    }
}
