/*
 * Declares one integer category code that each implementer must supply.
 */
package com.renbera.sz.module_vip.bean

/**
 * 分类
 */
interface DetailBase {
    val type: Int
}
