/*
 * Carries h5key, number, imgurl and recognizetype, all four typed as String.
 */
package com.renbera.sz.pickupcar_tablet.bean

data class H5Vin(var h5key: String,var number:String,var imgurl:String,var recognizetype:String)
