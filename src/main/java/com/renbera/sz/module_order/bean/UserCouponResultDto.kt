/*
 * Holds one coupon owned by a user, as decoded by Moshi: card number, name, expiry text, prices,
 * deduction type and remarks, remaining times, write-off ids and a nested list of limit settings.
 * Every property is nullable, and each @Json name fixes the wire key, so odd spellings such as
 * projecPrice and remaindTimes must stay exactly as written.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

/**
 * Only qty and projecPrice are var, so the consumed quantity and deal price can be changed after
 * decoding while the other fields stay fixed; since this is a data class, such changes also affect
 * equals, hashCode and copy.
 */
data class UserCouponResultDto(
    /**
     * 优惠券id
     */
    @Json(name = "id")
    val id: Int?,
    /**
     * 优惠券卡号
     */
    @Json(name = "cardNo")
    val cardNo: String?,
    /**
     * 优惠券名称
     */
    @Json(name = "projectName")
    val projectName: String?,
    /**
     * 到期时间字符串
     */
    @Json(name = "expiryDate")
    val expiryDate: String?,
    /**
     * 项目价格
     */
    @Json(name = "projectMoney")
    val projectMoney: Double?,
    /**
     * 优惠券价格
     */
    @Json(name = "money")
    val money: Double?,
    /**
     * 优惠券折扣类型
     */
    @Json(name = "deductionType")
    val deductionType: Int?,
    /**
     * 折扣说明 (限制说明)
     */
    @Json(name = "limitRemark")
    val limitRemark: String?,
    /**
     * 设置说明
     */
    @Json(name = "settingRemark")
    val settingRemark: String?,
    @Json(name = "settingDisabled")
    val settingDisabled: Boolean?,
    @Json(name = "limitDisabled")
    val limitDisabled: Boolean?,
    /**
     * 卡余次
     */
    @Json(name = "remaindTimes")
    val remaindTimes: Double?,
    /**
     * 消耗数量
     */
    @Json(name = "qty")
    var qty: Double?,
    /**
     * 成交价格
     */
    @Json(name = "projecPrice")
    var projecPrice: Double?,
    /**
     * 核销的项目id
     */
    @Json(name = "yxProjectId")
    val yxProjectId: Int?,
    /**
     * 核销的优惠券id
     */
    @Json(name = "yxCouponId")
    val yxCouponId: Int?,
    /**
     * 核销的项目id
     */
    @Json(name = "projectId")
    val projectId: Int?,
    /**
     * 核销的仓库id
     */
    @Json(name = "stockPartId")
    val stockPartId: Int?,
    @Json(name = "yxUserProjectId")
    val yxUserProjectId: Int?,
    /**
     * 优惠券限制项
     */
    @Json(name = "yXCouponLimitSettings")
    val yXCouponLimitSettings: List<CouponLimitResultDto>?
)
