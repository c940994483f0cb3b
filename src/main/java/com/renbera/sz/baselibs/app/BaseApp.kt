/*
 * Exposes the running Application globally once onCreate runs; reading instance earlier throws
 * IllegalStateException.
 */
package com.renbera.sz.baselibs.app

import android.app.Application
import kotlin.properties.Delegates

open class BaseApp : Application() {

    companion object {
        var instance: Application by Delegates.notNull()
            private set
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
}
