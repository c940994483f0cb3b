/*
 * Subclass of BaseApp whose onCreate override adds nothing beyond calling the BaseApp version.
 */
package com.renbera.sz.module_ocr.debug

import com.renbera.sz.baselibs.app.BaseApp

class OcrApplication:BaseApp() {

    override fun onCreate() {
        super.onCreate()
    }
}
