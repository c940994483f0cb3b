/*
 * Application subclass whose onCreate only defers to BaseApp's own startup.
 */
package com.renbera.sz.module_car.debug

import com.renbera.sz.baselibs.app.BaseApp

class CarApplication : BaseApp(){
    override fun onCreate() {
        super.onCreate()
    }
}
