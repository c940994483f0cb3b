/*
 * Pairs an h5key string with an integer imageCount in one mutable value.
 */
package com.renbera.sz.pickupcar_tablet.bean

data class H5Media(var h5key: String, var imageCount: Int)
