/*
 * Moshi-mapped paged search request whose nullable pageIndex and keyword serialize under keys of
 * the same name.
 */
package com.renbera.sz.module_vip.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class VipRechargeCardTemplateDto (
        /** 	页码 */
        @Json(name = "pageIndex")
        val pageIndex: Int?,
        /** 	关键字 */
        @Json(name = "keyword")
        val keyword: String?
):BaseRequest()
