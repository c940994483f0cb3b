/*
 * Loads the list of VIP level cards by forwarding the request body to the VIP service's rank list
 * endpoint.
 */
package com.renbera.sz.module_vip.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_vip.bean.HttpResult
import com.renbera.sz.module_vip.bean.VipLevelCardResultDto
import com.renbera.sz.module_vip.http.VipApi
import com.renbera.sz.module_vip.http.VipRetrofit
import com.renbera.sz.module_vip.mvp.contract.VipContract
import io.reactivex.Observable
import okhttp3.RequestBody

class VipModel : BaseModel(), VipContract.Model {

    /**
     * Pairs with VipDetailModel: this returns the list of VipLevelCardResultDto, and the rank
     * detail endpoint serves a single card.
     */
    override fun queryVipCards(body: RequestBody): Observable<HttpResult<List<VipLevelCardResultDto>>> {
        return VipRetrofit().getService().getVipRankList(body)
    }
}
