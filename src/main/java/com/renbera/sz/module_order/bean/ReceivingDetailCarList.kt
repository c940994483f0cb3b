/*
 * Describes one image entry with an id, a URL, a size and a state, each mapped from its JSON key
 * through Moshi's @Json names.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

import java.io.Serializable

/**
 * Serializable lets instances be written with Java serialization, since every field is a nullable
 * Int or String.
 */
data class ReceivingDetailCarList(

    /**
     *图片id
     */
    @Json(name = "id")
    val id: Int?,


    /**
     *图片路径
     */
    @Json(name = "picUrl")
    val picUrl: String?,

    /**
     *宽度
     */
    @Json(name = "width")
    val width: Int?,

    /**
     *高度
     */
    @Json(name = "height")
    val height: Int?,

    /**
     *状态id
     */
    @Json(name = "stateId")
    val stateId: Int?,


) : Serializable
