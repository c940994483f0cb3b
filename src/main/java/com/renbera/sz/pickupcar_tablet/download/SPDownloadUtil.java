/*
 * Singleton that stores long values by key in a private SharedPreferences file named after the app
 * package plus ".downloadSp", obtained from the global app instance. getInstance must be called
 * first. save, get and clear all use the one static preferences object, and the writes commit
 * synchronously.
 */
package com.renbera.sz.pickupcar_tablet.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.renbera.sz.pickupcar_tablet.app.KwApp;

public class SPDownloadUtil {

    private static SPDownloadUtil instance;

    private static SharedPreferences mSharedPreferences;

    private SPDownloadUtil(){

    }

    public static SPDownloadUtil getInstance(){

        //只有instance和mSharedPreferences为空时才创建实例和SharePreferences，进行同步，防止多线程问题
        if(mSharedPreferences == null || instance == null){

            synchronized (SPDownloadUtil.class){

                // Checking again inside the lock means a thread that waited does not create a
                // second instance once another thread has done so.
                if(mSharedPreferences == null || instance == null){
                    instance = new SPDownloadUtil();
                    mSharedPreferences = KwApp.Companion.getGlobalApp().getSharedPreferences(KwApp.Companion.getGlobalApp().getPackageName() + ".downloadSp", Context.MODE_PRIVATE);
                }
            }
        }

        return instance;
    }

    public boolean clear(){
        // Removes every stored value and returns whether the synchronous commit succeeded.
        boolean result = mSharedPreferences.edit().clear().commit();
        return result;
    }

    /**
     * commit writes before returning and gives false if the write failed.
     */
    public boolean save(String key, long value) {
        return mSharedPreferences
                .edit()
                .putLong(key, value)
                .commit();
    }

    /**
     * Returns defValue when nothing is stored under key.
     */
    public long get(String key,long defValue) {
        return mSharedPreferences.getLong(key, defValue);
    }
}
