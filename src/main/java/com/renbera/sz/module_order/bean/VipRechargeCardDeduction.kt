package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

//开单选择储值卡
class VipRechargeCardDeduction(
    @Json(name = "id") var id: Int?,   //储值卡Id
    @Json(name = "actualAmount") var actualAmount: Double?,  //储值卡实际金额
    @Json(name = "giftAccount") var giftAccount: Double?,
    @Json(name = "amount") var amount: Double?,   //储值卡有效金额
    @Json(name = "typeId") var typeId: Int?,     //储值卡类型
) : java.io.Serializable
