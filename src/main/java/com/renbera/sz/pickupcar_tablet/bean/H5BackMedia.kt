/*
 * Pairs an h5key string with a list of H5Pic images, each carrying a base64 string.
 */
package com.renbera.sz.pickupcar_tablet.bean

data class H5BackMedia(
    var h5key: String,
    var images: List<H5Pic>
)
