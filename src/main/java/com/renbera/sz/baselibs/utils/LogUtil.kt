package com.renbera.sz.baselibs.utils

import android.util.Log

/**
 * Log helpers; the one-argument forms log under a common tag.
 */
object LogUtil {

    private const val TAG = "KwLog"

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun i(msg: String) {
        Log.i(TAG, msg)
    }
}
