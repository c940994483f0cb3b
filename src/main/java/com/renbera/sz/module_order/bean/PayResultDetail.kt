/*
 * One item's name with its total and reduction prices, either of which may be null.
 */
package com.renbera.sz.module_order.bean

class PayResultDetail(var payItemName: String, var payTotalPrice: Double?, var payReductionPrice: Double?)
