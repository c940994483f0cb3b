/*
 * Pairs an h5key with a roleid typed as Int, unlike the String roleid in H5HomeRole and
 * H5OrderInfo.
 */
package com.renbera.sz.pickupcar_tablet.bean

data class H5RoleRight(var h5key: String, var roleid: Int)
