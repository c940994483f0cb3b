// Part of the RxPermissions stand-in (com.tbruyelle.rxpermissions2): a view-less fragment added to the activity
// so the answer to a permission request comes back to RxPermissions.
package com.tbruyelle.rxpermissions2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class PermissionRequestFragment : Fragment() {
    private val pending = HashMap<Int, () -> Unit>()
    private var lastCode = 0

    internal fun request(permissions: Array<String>, answered: () -> Unit) {
        lastCode = lastCode % 0xff + 1
        pending[lastCode] = answered
        requestPermissions(permissions, lastCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        pending.remove(requestCode)?.invoke()
    }

    internal companion object {
        private const val TAG = "com.tbruyelle.rxpermissions2.request"

        fun of(activity: FragmentActivity): PermissionRequestFragment {
            val manager = activity.supportFragmentManager
            (manager.findFragmentByTag(TAG) as? PermissionRequestFragment)?.let { return it }
            val fragment = PermissionRequestFragment()
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss()
            return fragment
        }
    }
}
