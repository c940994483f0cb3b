/*
 * Holds one car brand record read from JSON, with each property bound to its key by @Json. Year,
 * model and displacement are read-only, while the other fields can be changed. It is Serializable
 * and, through CN, gives the brand name as its Chinese text.
 */
package com.renbera.sz.baselibs.bean

import com.renbera.sz.baselibs.view.choosecar.cn.CN
import com.squareup.moshi.Json
import java.io.Serializable

/**
 * 车辆品牌
 */
data class KzCarBrandResultDto(
        @Json(name = "id")
        var id: Int?,//id
        @Json(name = "brandName")
        var brandName: String?,//车型品牌名称
        @Json(name = "firstLetter")
        var firstLetter: String?,//车型品牌首字母
        @Json(name = "icon")
        var icon: String?,//图标
        @Json(name = "factory")
        var factory: String?,//制造商
        @Json(name = "cars")
        var cars: String?,//车型
        @Json(name = "carYear")
    val carYear: String?,//年代
        @Json(name = "carModel")
    val carModel: String?,//型号
        @Json(name = "displacement")
    val displacement: String?//排量
) : Serializable, CN {
    /**
     * Throws NullPointerException when brandName is null.
     */
    override fun chinese(): String {
       return this.brandName!!
    }
}
