// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): asks for Android runtime permissions and emits
// their state as RxJava Observables.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

class RxPermissions private constructor(private val host: () -> FragmentActivity) {

    constructor(activity: FragmentActivity) : this({ activity })

    constructor(fragment: Fragment) : this({ fragment.requireActivity() })

    /** One Permission for each name, in the order given. */
    fun requestEach(vararg permissions: String): Observable<Permission> =
        ask(permissions).flatMapIterable { it }

    /** One Permission for all the names together. */
    fun requestEachCombined(vararg permissions: String): Observable<Permission> =
        ask(permissions).map { Permission.combined(it) }

    /**
     * Emits the permissions' state once: at once when all are granted, else after the system has answered the
     * request for the ones that aren't (ActivityCompat.requestPermissions, through a fragment that gets the result).
     */
    private fun ask(permissions: Array<out String>): Observable<List<Permission>> =
        Observable.create<List<Permission>> { emitter ->
            val activity = host()
            val missing = permissions.filter { !isGranted(activity, it) }
            if (missing.isEmpty()) {
                emitter.onNext(states(activity, permissions))
                emitter.onComplete()
            } else {
                PermissionRequestFragment.of(activity).request(missing.toTypedArray()) {
                    emitter.onNext(states(activity, permissions))
                    emitter.onComplete()
                }
            }
        }

    private fun states(activity: FragmentActivity, permissions: Array<out String>): List<Permission> =
        permissions.map {
            val granted = isGranted(activity, it)
            Permission(it, granted, !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, it))
        }

    private fun isGranted(activity: FragmentActivity, permission: String) =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
}
