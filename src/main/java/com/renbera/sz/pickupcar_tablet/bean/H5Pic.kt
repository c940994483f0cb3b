/*
 * Wraps one base64 string field; H5BackMedia carries a list of these.
 */
package com.renbera.sz.pickupcar_tablet.bean

data class H5Pic(var base64: String)
