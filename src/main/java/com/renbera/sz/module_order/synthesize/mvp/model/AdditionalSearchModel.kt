/*
 * Serves a search variant of the addition list, yet sends the same getAdditionList service call as
 * AdditionalModel, so any difference in results comes only from what the caller puts in the
 * request body.
 */
package com.renbera.sz.module_order.synthesize.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_order.bean.AdditionDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.http.OrderRetrofit
import com.renbera.sz.module_order.synthesize.mvp.contract.AdditionalSearchContact

import io.reactivex.Observable

import okhttp3.RequestBody

class AdditionalSearchModel():BaseModel(),AdditionalSearchContact.Model{
    override fun getSearchAdditionList(requestBody: RequestBody): Observable<HttpResult<List<AdditionDto>>> {
        return OrderRetrofit.getService().getAdditionList(requestBody)
    }
}
