/*
 * Outcome of a meal purchase, with non-null code and message strings.
 */
package com.renbera.sz.module_order.bean

data class BuyMealResultDto(val code:String,val msg:String)
