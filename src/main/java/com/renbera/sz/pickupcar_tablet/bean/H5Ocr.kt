package com.renbera.sz.pickupcar_tablet.bean

/**
 * 手机ocr
 */
data class H5Ocr(var h5key: String)
