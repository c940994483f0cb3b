/*
 * Holds an item id with its price, discount and new price, all exact BigDecimal amounts.
 */
package com.renbera.sz.module_order.bean

import java.io.Serializable
import java.math.BigDecimal

data class PartsPercentDto(val discount: BigDecimal,
                           val id: Int, val newPrice: BigDecimal,
                           val price: BigDecimal) :Serializable
