package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

/**
 * 支付的种类
 */
data class PaymentTypeResultDto(
    /**
     *
    支付类型编号： -1=全款支付， -2=减免支付，-3 优惠券减免；分期： -4=3期，
     *                  -5=5期，-6=8期，-7=12期， -8=免息分期，-9=美呗分期；
     *
     * SettlementById	支付渠道
    -1	现金
    -2	银行卡刷卡
    -3	绑定网银转账汇款
    -4	网上转账汇款
    -5	微信转账汇款
    -6	支付宝转账
    -7	银联云闪付
     */
    @Json(name = "id")
    val id: Int?,
    @Json(name = "name")
    val name: String?,
    /**
     * 是否开启
     */
    @Json(name = "isOpen")
    val isOpen: Boolean?,
    /**
     * 账户列表
     */
    @Json(name = "acount")
    val acount: List<FinanceAccount>?
)
