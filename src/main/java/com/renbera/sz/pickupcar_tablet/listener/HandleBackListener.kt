package com.renbera.sz.pickupcar_tablet.listener

/**
 * 处理返回键等事件
 */
interface HandleBackListener {
    /** 返回false，表示未处理 */
    fun onBackPressed():Boolean
}
