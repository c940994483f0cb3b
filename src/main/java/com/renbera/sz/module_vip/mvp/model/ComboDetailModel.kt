/*
 * Fetches a single combo's detail from the VIP service by passing the request body straight to the
 * detail endpoint and returning the resulting observable for the presenter to subscribe to.
 */
package com.renbera.sz.module_vip.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_vip.bean.HttpResult
import com.renbera.sz.module_vip.bean.VipPackagesTemplateDetailResultDto
import com.renbera.sz.module_vip.http.VipApi
import com.renbera.sz.module_vip.http.VipRetrofit
import com.renbera.sz.module_vip.mvp.contract.ComboDetailContract
import io.reactivex.Observable
import okhttp3.RequestBody

class ComboDetailModel: BaseModel(), ComboDetailContract.Model {

    /**
     * A new VipRetrofit is built on every call, and the body is sent unchanged, so the caller must
     * supply the fully encoded query.
     */
    override fun queryComboDetail(body: RequestBody): Observable<HttpResult<VipPackagesTemplateDetailResultDto>> {
        return VipRetrofit().getService().getComboDetail(body)
    }
}
