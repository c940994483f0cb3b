package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/*仓管工单人工项目列表*/
data class StockLabourProject(
    @Json(name = "id") val id: Int?,
    @Json(name = "labourProjectId") val labourProjectId: Int?,/*	int	labourProjectId	*/
    @Json(name = "name") val name: String?

): BaseRequest()
