/*
 * Request body listing module ids, plus whatever BaseRequest contributes.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class RightForStoreUserDto (
    @Json(name = "moduleId") val moduleId: List<Int>?
): BaseRequest()
