package com.renbera.sz.module_repository.bean

import java.math.BigDecimal

/**
 * 付款信息
 */
data class PayInfo(
    val payItem: String?,
    val payMoney: BigDecimal?
)
