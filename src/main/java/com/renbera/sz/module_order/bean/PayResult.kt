/*
 * Pairs a payment type name with its mutable list of detail lines.
 */
package com.renbera.sz.module_order.bean

class PayResult(var payTypeName: String, var payDetail: List<PayResultDetail>)
