// Stand-in for RxPermissions' Permission (com.tbruyelle.rxpermissions2): one permission's state, or the
// combined state of several.
package com.tbruyelle.rxpermissions2

class Permission(
    val name: String,
    val granted: Boolean,
    /** Not granted, and the system would show the user a reason before asking again. */
    val shouldShowRequestPermissionRationale: Boolean
) {
    override fun toString(): String =
        "Permission{name='$name', granted=$granted, shouldShowRequestPermissionRationale=$shouldShowRequestPermissionRationale}"

    companion object {
        /** Granted only when every one is granted. */
        internal fun combined(each: List<Permission>) = Permission(
            each.joinToString(", ") { it.name },
            each.all { it.granted },
            each.any { !it.granted && it.shouldShowRequestPermissionRationale }
        )
    }
}
