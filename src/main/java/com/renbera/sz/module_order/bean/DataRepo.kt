package com.renbera.sz.module_order.bean

/**
 * 0x231 is 561 in decimal, so it differs from 531, 801 and 291.
 */
val OUT_CHECK = 801
//签名
val SIGN_NAME = 531
//选择车辆
val SELECT_CAR_OBJS = 0x231
//选择客户
val CHOOSE_CUSTOMER = 291
