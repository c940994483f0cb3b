/*
 * Mutable Serializable holder of mileage, oil, part, fault and pick-up person values, all
 * nullable.
 */
package com.renbera.sz.module_order.bean

import java.io.Serializable

class PickUpInfo(
    var lastMileAge: Int?,
    var mileage: Int?,
    var restOil: String?,
    var oldStockPart: Int?,
    var faultDesc: String?,
    var pickPeople: String?
): Serializable {
}
