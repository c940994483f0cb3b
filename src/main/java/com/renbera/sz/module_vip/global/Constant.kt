/*
 * Distinct Int type codes, 257 to 260, kept as compile-time constants.
 */
package com.renbera.sz.module_vip.global

object Constant {
    const val TYPE_SUPPLEMENT_LIST = 257//补差升级
    const val TYPE_PRESENT_COMBO = 258//赠送的套餐包
    const val TYPE_PRESENT_DIY_COMBO = 259//赠送的自定义套餐包
    const val TYPE_DISCOUNT = 260//折扣
}
