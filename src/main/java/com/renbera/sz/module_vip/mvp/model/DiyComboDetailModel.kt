/*
 * Fetches a DIY combo's detail, handing the request body unchanged to the VIP service's DIY detail
 * endpoint.
 */
package com.renbera.sz.module_vip.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_vip.bean.HttpResult
import com.renbera.sz.module_vip.bean.VipPackagesTemplateDetailResultDto
import com.renbera.sz.module_vip.http.VipApi
import com.renbera.sz.module_vip.http.VipRetrofit
import com.renbera.sz.module_vip.mvp.contract.DiyComboDetailContract
import io.reactivex.Observable
import okhttp3.RequestBody

class DiyComboDetailModel() : BaseModel(), DiyComboDetailContract.Model {

    /**
     * Returns the same VipPackagesTemplateDetailResultDto as the regular combo detail, so both
     * screens share one DTO while calling separate endpoints (getDiyDetail versus getComboDetail).
     */
    override fun queryDiyComboDetail(body: RequestBody): Observable<HttpResult<VipPackagesTemplateDetailResultDto>> {
        return VipRetrofit().getService().getDiyDetail(body)
    }
}
