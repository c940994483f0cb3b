/*
 * Supplies the addition list for its contract's Model role by forwarding the caller-built request
 * body to the order service and returning the service's Observable as is, with no caching, mapping
 * or error handling.
 */
package com.renbera.sz.module_order.synthesize.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_order.bean.AdditionDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.http.OrderApi
import com.renbera.sz.module_order.http.OrderRetrofit
import com.renbera.sz.module_order.synthesize.mvp.contract.AdditionalContact

import io.reactivex.Observable

import okhttp3.RequestBody

class AdditionalModel: BaseModel(), AdditionalContact.Model {
    override fun getAdditionList(requestBody: RequestBody): Observable<HttpResult<List<AdditionDto>>> {
        return OrderRetrofit.getService().getAdditionList(requestBody)
    }
}
