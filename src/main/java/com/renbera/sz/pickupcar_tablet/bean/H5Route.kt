/*
 * Wraps a single mutable route string as a data class value.
 */
package com.renbera.sz.pickupcar_tablet.bean

data class H5Route(var route: String)
