package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 *
 *@Description 销售纪录数据参数
 *
 */
class DisplayCheck (

    // 岗位ID
    @Json(name = "postionId")
    var postionId: Int?,

    // 服务人员id
    @Json(name = "checkValueId")
    var checkValueId: Int?

) : Serializable
