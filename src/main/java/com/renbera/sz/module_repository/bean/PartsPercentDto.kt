package com.renbera.sz.module_repository.bean

import java.io.Serializable
import java.math.BigDecimal

/**
 * 配件
 */
data class PartsPercentDto(
    val discount: BigDecimal, //打折
    val id: Int,
    val newPrice: BigDecimal,
    val price: BigDecimal
) : Serializable
