/*
 * Groups per-service discount entries under a name; both may be null.
 */
package com.renbera.sz.module_vip.bean

data class Discount(
    val name: String?,
    val discountList: List<VipCardServiceType>?,
)
