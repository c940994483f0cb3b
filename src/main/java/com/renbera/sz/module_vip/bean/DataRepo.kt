package com.renbera.sz.module_vip.bean

/**
 * 加值卡
 */
const val TYPE_ADDITIONAL_CARD = 0b100000001

/**
 * 赠送项目（固定）
 */
const val TYPE_GIFT_COMBO = 0b100000010

/**
 * 赠送项目（指定组合）
 */
const val TYPE_GIFT_DIY_COMBO = 0b100000011

/**
 * 服务享折扣
 */
const val TYPE_ENJOY_DISCOUNT = 0b100000100
