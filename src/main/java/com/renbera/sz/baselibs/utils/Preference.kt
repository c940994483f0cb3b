package com.renbera.sz.baselibs.utils

import android.content.Context
import android.content.SharedPreferences
import com.renbera.sz.baselibs.app.BaseApp
import kotlin.reflect.KProperty

/**
 * Property delegate backed by the app's SharedPreferences: reading returns the value stored under
 * name (or default when none is stored), assigning stores it. Holds String, Int, Long, Boolean and
 * Float values.
 */
class Preference<T>(val name: String, private val default: T) {

    private var context: Context? = null

    constructor(context: Context, name: String, default: T) : this(name, default) {
        this.context = context
    }

    // Looked up on each use (the context caches it), so a delegate held in a long-lived object
    // follows the current Application.
    private val prefs: SharedPreferences
        get() = (context ?: BaseApp.instance).getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = getPreference(name, default)

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        putPreference(name, value)
    }

    @Suppress("UNCHECKED_CAST")
    private fun getPreference(name: String, default: T): T = with(prefs) {
        val res: Any = when (default) {
            is Long -> getLong(name, default)
            is String -> getString(name, default) ?: default
            is Int -> getInt(name, default)
            is Boolean -> getBoolean(name, default)
            is Float -> getFloat(name, default)
            else -> throw IllegalArgumentException("Preference $name: unsupported type")
        }
        res as T
    }

    private fun putPreference(name: String, value: T) = with(prefs.edit()) {
        when (value) {
            is Long -> putLong(name, value)
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            null -> remove(name)
            else -> throw IllegalArgumentException("Preference $name: unsupported type")
        }.apply()
    }

    companion object {
        const val FILE_NAME = "kw_preference"
    }
}
