/*
 * Application subclass whose startup is entirely the inherited BaseApp behaviour; it adds nothing
 * of its own.
 */
package debug

import com.renbera.sz.baselibs.app.BaseApp

class LoginApplication : BaseApp() {

    override fun onCreate() {
        super.onCreate()
    }
}
