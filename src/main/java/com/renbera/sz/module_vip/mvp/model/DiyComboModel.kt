/*
 * Loads the DIY combo list by forwarding the request body to the VIP service's DIY list endpoint.
 */
package com.renbera.sz.module_vip.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_vip.bean.HttpResult
import com.renbera.sz.module_vip.bean.VipPackAgeTemplateResultDto
import com.renbera.sz.module_vip.http.VipApi
import com.renbera.sz.module_vip.http.VipRetrofit
import com.renbera.sz.module_vip.mvp.contract.DiyComboContract
import io.reactivex.Observable
import okhttp3.RequestBody

/**
 *  @Description: DIY数字商品套餐列表
 */
class DiyComboModel: BaseModel(), DiyComboContract.Model {
    /**
     * Yields the same VipPackAgeTemplateResultDto list type as ComboModel, so both list screens
     * can read the same item fields even though the endpoints differ.
     */
    override fun queryDiyCombos(body: RequestBody): Observable<HttpResult<List<VipPackAgeTemplateResultDto>>> {
        return VipRetrofit().getService().getDiyList(body)
    }
}
