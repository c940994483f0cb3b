/*
 * Mutable data holder for a single roleid, typed as a String.
 */
package com.renbera.sz.pickupcar_tablet.bean

data class H5HomeRole(var roleid: String)
