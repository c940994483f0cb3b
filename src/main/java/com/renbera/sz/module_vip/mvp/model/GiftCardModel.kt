/*
 * Loads the list of gift card templates from the VIP service, passing the caller's request body
 * through unchanged.
 */
package com.renbera.sz.module_vip.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_vip.bean.HttpResult
import com.renbera.sz.module_vip.bean.VipRechargeCardTemplateResultDto
import com.renbera.sz.module_vip.http.VipApi
import com.renbera.sz.module_vip.http.VipRetrofit
import com.renbera.sz.module_vip.mvp.contract.GiftCardContract
import io.reactivex.Observable
import okhttp3.RequestBody

/**
 *  @Description: 赠卡列表
 */
class GiftCardModel: BaseModel(), GiftCardContract.Model {

    /**
     * Each call builds its own VipRetrofit and returns the observable without subscribing, so no
     * request is started here; the caller decides when it runs.
     */
    override fun getGiftCards(body: RequestBody): Observable<HttpResult<List<VipRechargeCardTemplateResultDto>>> {
        return VipRetrofit().getService().getGiftCards(body)
    }
}
