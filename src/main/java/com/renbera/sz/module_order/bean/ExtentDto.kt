package com.renbera.sz.module_order.bean

import java.io.Serializable

/**
 *@Description 扩展类
 */
data class ExtentDto(

    // 字段ID
    val id: Int,

    // 扩展字段名称
    val key: String,

    // 扩展字段内容
    val value: String

) : Serializable
