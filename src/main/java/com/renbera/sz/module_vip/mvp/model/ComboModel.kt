/*
 * Supplies ComboPresenter with the combo list by forwarding the request body to the VIP service's
 * list endpoint.
 */
package com.renbera.sz.module_vip.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_vip.bean.HttpResult
import com.renbera.sz.module_vip.bean.VipPackAgeTemplateResultDto
import com.renbera.sz.module_vip.http.VipApi
import com.renbera.sz.module_vip.http.VipRetrofit
import com.renbera.sz.module_vip.mvp.contract.ComboContract
import io.reactivex.Observable
import okhttp3.RequestBody

/**
 *  @Description: 数字商品套餐列表
 */
class ComboModel: BaseModel(), ComboContract.Model {
    /**
     * A fresh VipRetrofit is constructed on each call, and the list comes back wrapped in
     * HttpResult, the same envelope the DIY list uses.
     */
    override fun queryCombos(body: RequestBody): Observable<HttpResult<List<VipPackAgeTemplateResultDto>>> {
        return VipRetrofit().getService().getComboList(body)
    }
}
