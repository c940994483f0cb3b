/*
 * Fetches the detail of one VIP level card by sending the request body to the VIP service's rank
 * detail endpoint.
 */
package com.renbera.sz.module_vip.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_vip.bean.HttpResult
import com.renbera.sz.module_vip.bean.VipLevelCardDetailResultDto
import com.renbera.sz.module_vip.http.VipApi
import com.renbera.sz.module_vip.http.VipRetrofit
import com.renbera.sz.module_vip.mvp.contract.VipDetailContract
import io.reactivex.Observable
import okhttp3.RequestBody

class VipDetailModel: BaseModel(), VipDetailContract.Model {
    /**
     * Unlike VipModel, this yields a single VipLevelCardDetailResultDto rather than a list, and a
     * new VipRetrofit is built for every call.
     */
    override fun queryVipDetail(body: RequestBody): Observable<HttpResult<VipLevelCardDetailResultDto>> {
        return VipRetrofit().getService().getVipRankDetail(body)
    }
}
