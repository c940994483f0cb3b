/*
 * Application subclass whose onCreate only runs the inherited BaseApp startup, adding no extra
 * work.
 */
package debug

import com.renbera.sz.baselibs.app.BaseApp

class QueryApplication : BaseApp() {

    override fun onCreate() {
        super.onCreate()
    }
}
