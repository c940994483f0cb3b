/*
 * Moshi-mapped brand entry that also implements CN, handing its name back through chinese().
 */
package com.renbera.sz.module_query.bean

import com.renbera.sz.baselibs.view.choosecar.cn.CN
import com.squareup.moshi.Json

data class CarBrandResultDto(
    @Json(name = "id") val id: Int?,
    @Json(name = "brandId") val brandId: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "firstLetter") val firstLetter: String?,
    @Json(name = "logo") val logo: String?,
    @Json(name = "isPopular") val isPopular: Boolean?,
) : CN {
    override fun chinese(): String {
        // The non-null assertion throws NullPointerException whenever the JSON left name out or
        // sent null.
        return name!!
    }
}
