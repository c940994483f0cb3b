/*
 * Holds one item's discount, new price and decimal original price, with an optional
 * car-level-weight flag.
 */
package com.renbera.sz.module_order.bean

import java.io.Serializable
import java.math.BigDecimal

data class WorkingPercentDto (
    val discount : Double,
    val id : Int,
    val newPrice : Double,
    val price : BigDecimal,
    val enableCarLevelWeight : Boolean?
):Serializable
