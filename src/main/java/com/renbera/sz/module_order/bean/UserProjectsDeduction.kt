package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

/**
 * 项目抵扣列表选择
 */
class UserProjectsDeduction(
    /**
     * 项目 ID
     */
    @Json(name = "id")
    var id: Int?,
    /**
     * 抵扣类型
     */
    @Json(name = "typeId")
    var typeId: Int?,
    /**
     * 仓库 Id
     */
    @Json(name = "stockPartId")
    var stockPartId: Int?,
    /**
     * 金额
     */
    @Json(name = "money")
    var money: Double?,
    /**
     * 次数
     */
    @Json(name = "times")
    var times: Int?,
    /**
     * 使用项目
     */
    @Json(name = "projectId")
    var projectId: Int?,
    /**
     * 劵 id
     */
    @Json(name = "yxUserProjectId")
    var yxUserProjectId: Int?
) : java.io.Serializable
