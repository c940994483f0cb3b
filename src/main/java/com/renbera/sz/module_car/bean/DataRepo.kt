package com.renbera.sz.module_car.bean

/**
 * 添加或编辑跟进
 */
const val ADD_FOLLOW_RECORD = 0x101

/**
 * 编辑客户信息
 */
const val EDIT_CUSTOMER_INFO = 0x102

/**
 * 编辑车辆信息
 */
const val EDIT_CAR_INFO = 0x103
