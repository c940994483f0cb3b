package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseBean
import com.squareup.moshi.Json

/**@
 * description: description 网络请求中WMS这块返回的数据 通用的类 T是有服务特有的bean封装好的,用来填充到HttpResult对象里面
 */
data class HttpResult<T>(@Json(name = "biz")val biz: T): BaseBean() {
    /** Total rows of a paged list (parts searches). */
    @Json(name = "totalCount")
    var totalCount: Int = 0
}
