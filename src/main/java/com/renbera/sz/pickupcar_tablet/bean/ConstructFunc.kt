/*
 * Immutable pair of a nullable Int pic and nullable String name.
 */
package com.renbera.sz.pickupcar_tablet.bean

data class ConstructFunc(
    val pic: Int?,
    val name: String?)
